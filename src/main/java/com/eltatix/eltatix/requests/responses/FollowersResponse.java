package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A follower chosen for a story or a group; only the id is read.
 */
public class FollowersResponse {

	@SerializedName("id")
	private int id;

	public int getId() {
		return id;
	}
}
