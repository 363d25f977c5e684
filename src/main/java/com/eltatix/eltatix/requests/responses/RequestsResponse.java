/*
 * Describes one request entry as Gson parses it, with getters only; the field types follow the
 * JSON, so piklistId and friendId are ints while pikId is a String.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class RequestsResponse{

	@SerializedName("piklist_id")
	private int piklistId;

	@SerializedName("date_time")
	private String dateTime;

	@SerializedName("first_name")
	private String firstName;

	/**
	 * The JSON key private is a Java keyword, so the value lives in jsonMemberPrivate and the
	 * annotation maps it back; it is 0 when the key is absent.
	 */
	@SerializedName("private")
	private int jsonMemberPrivate;

	@SerializedName("request_id")
	private int requestId;

	@SerializedName("piklist_name")
	private String piklistName;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("profile_pic")
	private String profilePic;

	@SerializedName("type")
	private int type;

	@SerializedName("pik_name")
	private String pikName;

	@SerializedName("friends")
	private String friends;

	/**
	 * Kept as a String, this accepts either a JSON number or text; as an int, Gson would throw on
	 * any non-numeric value.
	 */
	@SerializedName("pik_id")
	private String pikId;

	@SerializedName("friend_id")
	private int friendId;

	@SerializedName("requested")
	private String requested;


	public int getJsonMemberPrivate(){
		return jsonMemberPrivate;
	}


	public int getPiklistId(){
		return piklistId;
	}

	public String getPiklistName() {
		return piklistName;
	}

	public String getUserName() {
		return userName;
	}

	public String getProfilePic() {
		return profilePic;
	}

	public int getType(){
		return type;
	}

	public String getPikName(){
		return pikName;
	}

	public String getFriends(){
		return friends;
	}

	public String getPikId(){
		return pikId;
	}

	public int getFriendId(){
		return friendId;
	}

	public String getRequested(){
		return requested;
	}

	public String getDateTime(){
		return dateTime;
	}

	public String getFirstName(){
		return firstName;
	}

	public int getRequestId() {
		return requestId;
	}
}
