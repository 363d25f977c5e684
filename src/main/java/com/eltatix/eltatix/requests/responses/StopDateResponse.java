/*
 * Carries a stop date and a message as Gson parses them; each stays null if its key is absent.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class StopDateResponse {

	@SerializedName("stopdate")
	String stopdate;
	@SerializedName("message")
	String message;

	public String getStopdate() {
		return stopdate;
	}

	public String getMessage() {
		return message;
	}
}
