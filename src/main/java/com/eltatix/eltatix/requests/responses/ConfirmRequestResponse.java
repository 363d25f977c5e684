/*
 * Holds a friend link record with its id, user_id, friend_id and a date kept as text. Missing
 * numeric keys read as 0, and there are only getters.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class ConfirmRequestResponse {

    @SerializedName("friend_id")
    private int friendId;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("id")
    private int id;

    public int getFriendId() {
        return friendId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getId() {
        return id;
    }
}
