/*
 * Holds a piklist id and a list of OrderItem entries. The list lives in the field allpiks but is
 * reached through getOrderItem and setOrderItem, whose names differ from the field.
 */
package com.eltatix.eltatix.requests.requestModels;

import java.util.ArrayList;

public class ChangeOrderOfImagesBody {

    int piklistid;
    ArrayList<OrderItem>  allpiks;

    public int getPiklistid() {
        return piklistid;
    }

    public void setPiklistid(int piklistid) {
        this.piklistid = piklistid;
    }

    public ArrayList<OrderItem> getOrderItem() {
        return allpiks;
    }

    public void setOrderItem(ArrayList<OrderItem> orderItem) {
        this.allpiks = orderItem;
    }
}
