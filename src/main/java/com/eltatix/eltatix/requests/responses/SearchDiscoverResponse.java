/*
 * Groups discover search results into three Gson-parsed lists, whose keys contain spaces and so
 * need explicit annotations, and flattens them into one index space: users, then hashtags, then
 * piklist names.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchDiscoverResponse{

	@SerializedName("All Users")
	private List<AllUsersItem> allUsers;

	@SerializedName("PikList Names")
	private List<PikListNamesItem> pikListNames;

	@SerializedName("Hash Tags")
	private List<String> hashTags;

	public List<AllUsersItem> getAllUsers(){
		return allUsers;
	}

	public List<PikListNamesItem> getPikListNames(){
		return pikListNames;
	}

	public List<String> getHashTags() {
		return hashTags;
	}

	/**
	 * With 2 users, 3 hashtags and 4 names, positions 0–1 return users, 2–4 return
	 * hashTags.get(position-2), and 5–8 return pikListNames.get(position-5); null comes back only
	 * when no earlier branch matches and pikListNames is empty.
	 */
	public Object getQueryResultInPosition(int position) {
		if (position < getAllUsers().size() && getAllUsers().size() > 0) {
			return getAllUsers().get(position);
		} else if (position < getHashTags().size() + getAllUsers().size() && getHashTags().size() > 0) {
			return getHashTags().get(position - getAllUsers().size());
		} else if (getPikListNames().size() > 0) {
			return getPikListNames().get(position - (getAllUsers().size() + getHashTags().size()));
		} else {
			return null;
		}
	}

}
