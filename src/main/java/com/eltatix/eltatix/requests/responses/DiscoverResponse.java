/*
 * Holds one titled, typed section. values is parsed as a list of ValuesItem and stays null when
 * the key is missing.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoverResponse {

    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("values")
    private List<ValuesItem> values;

    public List<ValuesItem> getValues() {
        return values;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
