package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a Facebook sign-in; access_token is null when no account uses that Facebook login.
 */
public class UserFacebookResponse {

	@SerializedName("access_token")
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}
}
