/*
 * Carries the success string from an unblock call; it stays null if the JSON lacks that key.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class UnBlockUserResponse {

	@SerializedName("success")
	private String success;

	public String getSuccess() {
		return success;
	}
}
