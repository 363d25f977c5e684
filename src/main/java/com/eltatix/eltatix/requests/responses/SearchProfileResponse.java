/*
 * Holds profile search hits parsed by Gson into caption and piklist-name lists of the same element
 * type.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchProfileResponse{

	@SerializedName("Captions")
	private List<PikListSearchResponse> captions;

	@SerializedName("PikList Names")
	private List<PikListSearchResponse> pikListNames;

	public List<PikListSearchResponse> getCaptions(){
		return captions;
	}

	public List<PikListSearchResponse> getPikListNames(){
		return pikListNames;
	}

	/**
	 * Returns a new list with piklist names before captions, so index 0 is the first name hit
	 * whenever any exist.
	 */
	public List<PikListSearchResponse> getSearches(){
		List<PikListSearchResponse> list = new ArrayList<>();
		list.addAll(pikListNames);
		list.addAll(captions);
		return list;
	}

}
