/*
 * Gson fills the five strings from the annotated keys; any key missing from the JSON leaves its
 * field null.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One reaction to a pik: who reacted, with which reaction type, and when.
 */
public class LikesResponse {

	@SerializedName("user_name")
	private String userName;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("profile_pic")
	private String profilePic;

	/**
	 * type and date_time stay raw strings; nothing in this class parses them into a reaction kind
	 * or a time.
	 */
	@SerializedName("type")
	private String type;

	@SerializedName("date_time")
	private String dateTime;

	public String getUserName() {
		return userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getProfilePic() {
		return profilePic;
	}

	public String getType() {
		return type;
	}

	public String getDateTime() {
		return dateTime;
	}
}
