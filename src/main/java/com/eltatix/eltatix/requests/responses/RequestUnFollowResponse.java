package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an unfollow; error is set when it failed. profileId and position are filled in by the
 * app to find the row to update.
 */
public class RequestUnFollowResponse {

	@SerializedName("error")
	private String error;

	String profileId;
	int position;

	public String getError() {
		return error;
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
