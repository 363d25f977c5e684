/*
 * Unpacks the "results" array of a response into WebsiteResponse objects; the list is null when
 * the key is missing.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebsitesResponse
{

    @SerializedName("results")
    private List<WebsiteResponse> results;

    public List<WebsiteResponse> getResults(){
        return results;
    }
}
