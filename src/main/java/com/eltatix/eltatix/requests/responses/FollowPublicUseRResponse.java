package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to following a public user: the id of the user now followed.
 */
public class FollowPublicUseRResponse {

	@SerializedName("friend_id")
	private int friendId;

	public int getFriendId() {
		return friendId;
	}
}
