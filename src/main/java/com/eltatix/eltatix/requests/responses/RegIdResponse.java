/*
 * Holds a device registration record as read by Gson: a token id, an identifier, android and
 * sandbox strings, a user id and a record id. It has only getters, so every value comes from
 * deserialization, and absent keys leave strings null and ints 0.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class RegIdResponse {

    @SerializedName("identifier")
    private String identifier;

    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("android")
    private String android;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("sandbox")
    private String sandbox;

    @SerializedName("id")
    private int id;

    public String getIdentifier() {
        return identifier;
    }

    public String getTokenId() {
        return tokenId;
    }

    public int getUserId() {
        return userId;
    }

    public String getAndroid() {
        return android;
    }

    public String getSandbox() {
        return sandbox;
    }

    public int getId() {
        return id;
    }
}
