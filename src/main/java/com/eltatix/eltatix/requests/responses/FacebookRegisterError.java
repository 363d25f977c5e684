/*
 * Holds error messages for each field: user_name and email each map to a list of strings, which is
 * null when that field had no entry.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacebookRegisterError {

    @SerializedName("user_name")
    private List<String> userName;
    @SerializedName("email")
    private List<String> email;

    public List<String> getUserName() {
        return userName;
    }

    public List<String> getEmail() {
        return email;
    }
}
