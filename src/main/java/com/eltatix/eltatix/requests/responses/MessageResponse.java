/*
 * Gson-mapped wrapper exposing the single message string from a response.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {
	@SerializedName("message")
	private String message;

	public String getMessage() {
		return message;
	}


}
