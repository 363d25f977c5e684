/*
 * Holds the success value of a Gson-parsed reply as text.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class AddMembersToGroupResponse {

    @SerializedName("success")
    String success;

}
