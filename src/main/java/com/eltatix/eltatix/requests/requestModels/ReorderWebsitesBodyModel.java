/*
 * JSON body for orderWebsites. Gson writes the list as the websites array, and each entry keeps
 * its position from the list.
 */
package com.eltatix.eltatix.requests.requestModels;

import com.eltatix.eltatix.requests.responses.WebsiteResponse;

import java.util.ArrayList;

/**
 * The user's websites in their new order.
 */
public class ReorderWebsitesBodyModel {

    ArrayList<WebsiteResponse> websites;

    public ReorderWebsitesBodyModel(ArrayList<WebsiteResponse> websites) {
        this.websites = websites;
    }
}
