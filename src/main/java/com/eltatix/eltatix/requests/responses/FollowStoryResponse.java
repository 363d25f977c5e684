/*
 * Holds the message text of a reply, or null when the key is absent.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class FollowStoryResponse {
    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }
}
