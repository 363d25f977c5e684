/*
 * Represents one story entry, parsed by Gson from the annotated keys and editable through a setter
 * for every field, so other code can build or adjust entries without JSON.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class StoriesResponse {

	@SerializedName("last_pik_date")
	private String lastPikDate;

	@SerializedName("pik_name")
	private String pikName;

	/**
	 * pikTotal and vidTotal are boxed Long, so a missing key yields null rather than 0; unboxing
	 * either into long arithmetic then throws NullPointerException.
	 */
	@SerializedName("pik_total")
	private Long pikTotal;

	/**
	 * piklistId is a String here, so Gson accepts either a numeric or a text value for it.
	 */
	@SerializedName("piklist_id")
	private String piklistId;

	@SerializedName("piklist_name")
	private String piklistName;

	@SerializedName("profile_pic")
	private String profilePic;

	@SerializedName("store_name")
	private String storeName;

	@SerializedName("store_profile_pic")
	private String storeProfilePic;

	@SerializedName("story_type")
	private String storyType;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("vid_total")
	private Long vidTotal;

	public String getLastPikDate() {
		return lastPikDate;
	}

	/**
	 * Setters overwrite the field with no checks, and null is accepted for every field.
	 */
	public void setLastPikDate(String lastPikDate) {
		this.lastPikDate = lastPikDate;
	}

	public String getPikName() {
		return pikName;
	}

	public void setPikName(String pikName) {
		this.pikName = pikName;
	}

	public Long getPikTotal() {
		return pikTotal;
	}

	public void setPikTotal(Long pikTotal) {
		this.pikTotal = pikTotal;
	}

	public String getPiklistId() {
		return piklistId;
	}

	public void setPiklistId(String piklistId) {
		this.piklistId = piklistId;
	}

	public String getPiklistName() {
		return piklistName;
	}

	public void setPiklistName(String piklistName) {
		this.piklistName = piklistName;
	}

	public String getProfilePic() {
		return profilePic;
	}

	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreProfilePic() {
		return storeProfilePic;
	}

	public void setStoreProfilePic(String storeProfilePic) {
		this.storeProfilePic = storeProfilePic;
	}

	public String getStoryType() {
		return storyType;
	}

	public void setStoryType(String storyType) {
		this.storyType = storyType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Long getVidTotal() {
		return vidTotal;
	}

	public void setVidTotal(Long vidTotal) {
		this.vidTotal = vidTotal;
	}
}
