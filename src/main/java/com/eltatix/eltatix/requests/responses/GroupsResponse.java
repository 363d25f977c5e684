package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A group of followers. group_id is set where the group is one chosen for a story; selected is
 * screen state.
 */
public class GroupsResponse {

	@SerializedName("id")
	private int id;

	@SerializedName("group_id")
	private int groupId;

	@SerializedName("group_name")
	private String groupName;

	boolean selected;

	public int getId() {
		return id;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
