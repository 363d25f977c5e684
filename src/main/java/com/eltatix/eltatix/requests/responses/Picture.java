/*
 * Gson-mapped wrapper holding a single nested data object.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class Picture{

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

}
