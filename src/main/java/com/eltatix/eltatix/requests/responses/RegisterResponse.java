/*
 * Holds a short account record read by Gson: id, user name, email, profile picture, account type
 * and start date. All fields are set only by deserialization and exposed through getters. The
 * start date stays a raw string, and absent keys leave strings null and the id 0.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    @SerializedName("account_type")
    private String accountType;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("profile_pic")
    private String profilePic;

    @SerializedName("id")
    private int id;

    @SerializedName("email")
    private String email;

    @SerializedName("start_date")
    private String startDate;

    public String getAccountType() {
        return accountType;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getStartDate() {
        return startDate;
    }
}
