/*
 * Unpacks a JSON object whose user list sits under the key "All Users", space included; the list
 * is null when the key is absent.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsersSuggest
{

    @SerializedName("All Users")
    private List<AllUsersItem> allUsers;

    public List<AllUsersItem> getAllUsers(){
        return allUsers;
    }
}
