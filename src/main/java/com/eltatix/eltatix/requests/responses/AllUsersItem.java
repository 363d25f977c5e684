/*
 * Holds one user entry as Gson reads it, matched to each SerializedName key. Every field is text,
 * including the relation values friends, requested and blocked. A key that is absent from the JSON
 * leaves its field null.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class AllUsersItem {

    @SerializedName("profile_pic")
    private String profilePic;
    @SerializedName("usernamesort")
    private String usernamesort;
    @SerializedName("userid")
    private String userid;
    /**
     * The JSON key is private, which is a Java keyword, so the value lands in this differently
     * named field.
     */
    @SerializedName("private")
    private String jsonMemberPrivate;
    @SerializedName("friends")
    private String friends;
    @SerializedName("requested")
    private String requested;
    @SerializedName("blocked")
    private String blocked;
    @SerializedName("username")
    private String username;
    @SerializedName("name")
    private String name;

    public String getJsonMemberPrivate() {
        return jsonMemberPrivate;
    }

    public String getRequested() {
        return requested;
    }

    public String getBlocked() {
        return blocked;
    }

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUserid() {
        return userid;
    }

    public String getFriends() {
        return friends;
    }

    /**
     * friends and requested are the only fields with setters, so only these two can change after
     * parsing.
     */
    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getUsername() {
        return username;
    }

    public String getUsernamesort() {
        return usernamesort;
    }

    public void setRequested(String requested) {
        this.requested = requested;
    }
}
