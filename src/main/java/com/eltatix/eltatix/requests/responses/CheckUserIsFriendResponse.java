/*
 * Holds the result of a relation check: requested, blocked and blockedby as text, plus a numeric
 * id and the value under private. userId is text here while id is an int, so comparisons must
 * match each type.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class CheckUserIsFriendResponse {

    @SerializedName("requested")
    private String requested;
    @SerializedName("blocked")
    private String blocked;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("id")
    private int id;
    @SerializedName("blockedby")
    private String blockedby;

    @SerializedName("private")
    private int jsonMemberPrivate;

    public String getRequested() {
        return requested;
    }

    public int getJsonMemberPrivate() {
        return jsonMemberPrivate;
    }

    public String getBlocked() {
        return blocked;
    }

    public String getUserId() {
        return userId;
    }

    public int getId() {
        return id;
    }

    public String getBlockedby() {
        return blockedby;
    }

}
