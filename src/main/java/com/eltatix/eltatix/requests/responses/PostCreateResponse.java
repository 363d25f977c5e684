/*
 * Gson reads id and date_time; the setters also let code build or adjust one without JSON.
 * date_time stays an unparsed string.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A newly created story: its id and creation date.
 */
public class PostCreateResponse {

	@SerializedName("id")
	private int id;

	@SerializedName("date_time")
	private String dateTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
