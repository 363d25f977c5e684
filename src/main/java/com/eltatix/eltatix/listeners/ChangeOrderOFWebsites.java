package com.eltatix.eltatix.listeners;

import com.eltatix.eltatix.requests.responses.WebsiteResponse;

import java.util.ArrayList;

/**
 * Interface to listen change in order of website while updating.
 */

public interface ChangeOrderOFWebsites {
    /**
     * The list passed holds the websites in their new order.
     */
    void onWebsitesOrderChanged(ArrayList<WebsiteResponse> websiteResponses);
}
