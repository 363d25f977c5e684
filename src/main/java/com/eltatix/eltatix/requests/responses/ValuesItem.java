/*
 * Holds one Gson-mapped item that can carry either pik fields (name, width, height) or user fields
 * (first name, profile picture, user name), next to a shared id and type. Keys missing from a
 * given object leave Strings null and ints 0. The getters return the stored values unchanged.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class ValuesItem{

	@SerializedName("id")
	private int id;

	@SerializedName("type")
	private String type;

	@SerializedName("pik_name")
	private String pikName;

	@SerializedName("height")
	private int height;

	/**
	 * These fields keep the JSON's underscore names, and their getters follow the same form
	 * (getFirst_name and the others).
	 */
	@SerializedName("first_name")
	private String first_name;

	@SerializedName("width")
	private int width;

	@SerializedName("profile_pic")
	private String profile_pic;

	@SerializedName("user_name")
	private String user_name;

	public int getWidth() {
		return width;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getPikName() {
		return pikName;
	}

	public int getHeight() {
		return height;
	}

	public String getFirst_name() {
		return first_name;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public String getUser_name() {
		return user_name;
	}
}
