/*
 * Holds one search result row parsed by Gson; every field, ids included, is a String, so Gson
 * stores JSON numbers here as text and callers must parse ids before any numeric use.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class ResultsItem{

	/**
	 * Each annotation names the exact JSON key; a missing key leaves its field null rather than
	 * empty.
	 */
	@SerializedName("pik_id")
	private String pikId;

	@SerializedName("piklist_id")
	private String piklistId;

	@SerializedName("date_time")
	private String dateTime;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("profile_pic")
	private String profilePic;

	@SerializedName("type")
	private String type;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("pik_name")
	private String pikName;

	public String getPikId(){
		return pikId;
	}

	public String getPiklistId(){
		return piklistId;
	}

	public String getDateTime(){
		return dateTime;
	}

	public String getUserId(){
		return userId;
	}

	public String getUserName(){
		return userName;
	}

	public String getProfilePic(){
		return profilePic;
	}

	public String getType(){
		return type;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getPikName(){
		return pikName;
	}
}
