/*
 * Holds one website link entry as Gson reads it: a numeric id, user_id and sort_order, plus a text
 * name and url. There are only getters, so values stay as parsed, and absent number keys read as
 * 0.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class AllwebsitesItem {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("sort_order")
    private int sortOrder;
    @SerializedName("user_id")
    private int userId;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getUrl() {
        return url;
    }
}
