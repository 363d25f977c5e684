/*
 * Carries the result of a follow request, parsed by Gson from the annotated keys, plus three
 * fields other code may set afterwards.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class RequestFollowResponse {

	@SerializedName("date_time")
	private String dateTime;

	@SerializedName("from_id")
	private int fromId;

	@SerializedName("piklist_id")
	private int piklistId;

	@SerializedName("to_id")
	private int toId;

	@SerializedName("id")
	private int id;

	@SerializedName("type")
	private int type;

	/**
	 * These lack SerializedName, so Gson fills them only from JSON keys spelled exactly friends,
	 * requested and position; their setters, like the one for toId, let callers change them after
	 * parsing.
	 */
	String friends;
	String requested;
	int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getFriends() {
		return friends;
	}

	public String getRequested() {
		return requested;
	}

	public void setRequested(String requested) {
		this.requested = requested;
	}

	public void setFriends(String friends) {
		this.friends = friends;
	}

	public void setToId(int toId) {
		this.toId = toId;
	}

	public int getFromId() {
		return fromId;
	}

	public int getPiklistId() {
		return piklistId;
	}

	public String getDateTime() {
		return dateTime;
	}

	public int getToId() {
		return toId;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}
}
