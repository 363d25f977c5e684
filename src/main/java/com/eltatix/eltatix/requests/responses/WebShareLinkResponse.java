/*
 * Reads the single "url" string from a share-link response; it is null when the key is missing.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class WebShareLinkResponse
{

    @SerializedName("url")
    private String url;

    public String getUrl(){
        return url;
    }
}
