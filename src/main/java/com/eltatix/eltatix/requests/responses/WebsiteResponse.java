/*
 * Gson fills id, name and url from matching keys; the class is read-only, with getters and no
 * setters.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One website on a user's profile.
 */
public class WebsiteResponse {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	@SerializedName("url")
	private String url;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
