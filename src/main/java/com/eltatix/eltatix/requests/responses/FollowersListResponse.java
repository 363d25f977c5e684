/*
 * Gson fills all seven fields from the JSON keys named in the annotations; a missing key leaves a
 * String null and id 0.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One user in someone's followers or following list. friends and requested are "yes" / "no";
 * private is "0" for a public account.
 */
public class FollowersListResponse {

	@SerializedName("id")
	private int id;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("profile_pic")
	private String profilePic;

	/**
	 * Named jsonMemberPrivate because private is a Java keyword and cannot be a field name.
	 */
	@SerializedName("private")
	private String jsonMemberPrivate;

	@SerializedName("friends")
	private String friends;

	@SerializedName("requested")
	private String requested;

	public int getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getProfilePic() {
		return profilePic;
	}

	public String getJsonMemberPrivate() {
		return jsonMemberPrivate;
	}

	public String getFriends() {
		return friends;
	}

	/**
	 * friends and requested are the only fields with setters, so a row's follow state can be
	 * changed in place without parsing the reply again.
	 */
	public void setFriends(String friends) {
		this.friends = friends;
	}

	public String getRequested() {
		return requested;
	}

	public void setRequested(String requested) {
		this.requested = requested;
	}
}
