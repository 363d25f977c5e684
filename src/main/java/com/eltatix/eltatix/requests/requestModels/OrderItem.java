/*
 * Wraps one pik_id int, set by the constructor and changeable through setPik_id;
 * ChangeOrderOfImagesBody holds a list of these.
 */
package com.eltatix.eltatix.requests.requestModels;

public class OrderItem {

    int pik_id;

    public int getPik_id() {
        return pik_id;
    }

    public void setPik_id(int pik_id) {
        this.pik_id = pik_id;
    }

    public OrderItem(int pik_id) {
        this.pik_id = pik_id;
    }
}
