/*
 * Gson-mapped user record holding an id, names, email, phone and picture, plus friends and
 * requested strings and an int private flag. Identity and contact fields are read-only after
 * parsing, while friends and selected also have setters so callers can change them locally. Absent
 * JSON keys leave strings null, ints 0 and the flag false.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class FollowingFollowersResponse {

    /**
     * Has no SerializedName, so Gson fills it only from a JSON key literally named selected;
     * otherwise it starts false.
     */
    boolean selected;
    @SerializedName("private")
    private int jsonMemberPrivate;

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @SerializedName("friends")
	private String friends;

    @SerializedName("requested")
    private String requested;


	public String getRequested() {
        return requested;
    }

    public int getJsonMemberPrivate() {
        return jsonMemberPrivate;
    }

    public String getPhone() {
        return phone;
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

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getFriends() {
        return friends;
    }

    @SerializedName("phone")
	private String phone;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("profile_pic")
	private String profilePic;

	@SerializedName("id")
	private int id;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("email")
	private String email;

    public boolean isSelected() {
        return selected;
    }

}
