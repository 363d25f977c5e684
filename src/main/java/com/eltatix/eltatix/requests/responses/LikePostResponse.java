/*
 * Gson-mapped record of a like: its id, the pic and user ids, its type string and a raw date-time
 * string, all read-only after parsing.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class LikePostResponse{

	@SerializedName("date_time")
	private String dateTime;

	@SerializedName("pic_id")
	private int picId;

	@SerializedName("user_id")
	private int userId;

	@SerializedName("id")
	private int id;

	@SerializedName("type")
	private String type;

	public String getDateTime() {
		return dateTime;
	}

	public int getPicId() {
		return picId;
	}

	public int getUserId() {
		return userId;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}


}
