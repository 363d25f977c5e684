/*
 * Gson-mapped summary of view, viewer, contributor, repost, comment and per-reaction like counts,
 * plus a list of image items. The reaction counts feed getStoryLikeIt, which derives its value
 * from them on each call.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageData {

	public List<AllimagesItem> getAllimages() {
		return allimages;
	}

	public int getPiklistId() {
		return piklistId;
	}

	public int getStoryLikes() {
		return storyLikes;
	}

	// Likes that are not counted under one of the specific reactions
	public int getStoryLikeIt(){
		// Example: storyLikes 10 with cool 2, loveit 1, wow 0, greatshot 3 and cute 1 gives 10 - 7
		// = 3; if the reaction counts together exceed storyLikes the result is negative.
		return getStoryLikes() - (getStoryCool() + getStoryLoveit() + getStoryWow() + getStoryGreatshot() + getStoryCute());
	}

	/**
	 * Public and without SerializedName, so Gson fills it from a key named storyLikeIt;
	 * getStoryLikeIt never reads it and returns the computed value instead.
	 */
	public int storyLikeIt;

	public void setStoryLikeIt(int storyLikeIt) {
		this.storyLikeIt = storyLikeIt;
	}

	public int getStoryWow() {
		return storyWow;
	}

	public int getStoryComments() {
		return storyComments;
	}

	public int getTotalReposts() {
		return totalReposts;
	}

	public int getViewersGroup() {
		return viewersGroup;
	}

	public int getViewers() {
		return viewers;
	}

	public int getStoryCute() {
		return storyCute;
	}

	public int getStoryCool() {
		return storyCool;
	}

	public int getContributorsGroup() {
		return contributorsGroup;
	}

	public int getStoryGreatshot() {
		return storyGreatshot;
	}

	public int getStoryLoveit() {
		return storyLoveit;
	}

	public int getTotalViews() {
		return totalViews;
	}

	public int getContributors() {
		return contributors;
	}



	@SerializedName("viewers")
	private int viewers;

	@SerializedName("contributorsGroup")
	private int contributorsGroup;

	@SerializedName("piklist_id")
	private int piklistId;

	@SerializedName("storyWow")
	private int storyWow;

	@SerializedName("totalViews")
	private int totalViews;

	/**
	 * Stays null when the JSON has no allimages key, so callers iterating it must check first.
	 */
	@SerializedName("allimages")
	private List<AllimagesItem> allimages;

	@SerializedName("totalReposts")
	private int totalReposts;

	@SerializedName("viewersGroup")
	private int viewersGroup;

	@SerializedName("storyLikes")
	private int storyLikes;

	@SerializedName("storyCute")
	private int storyCute;

	@SerializedName("storyCool")
	private int storyCool;

	@SerializedName("contributors")
	private int contributors;

	@SerializedName("storyGreatshot")
	private int storyGreatshot;

	@SerializedName("storyLoveit")
	private int storyLoveit;

	@SerializedName("storyComments")
	private int storyComments;

}
