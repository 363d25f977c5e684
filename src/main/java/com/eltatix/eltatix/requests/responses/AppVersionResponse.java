package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Latest published build of the app and where to download it.
 */
public class AppVersionResponse {

	@SerializedName("build")
	private int build;

	@SerializedName("url")
	private String url;

	public int getBuild() {
		return build;
	}

	public String getUrl() {
		return url;
	}
}
