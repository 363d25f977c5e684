/*
 * Holds the success value of a reply as text, or null when the key is absent.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class DeleteCommentResponse {

    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }
}
