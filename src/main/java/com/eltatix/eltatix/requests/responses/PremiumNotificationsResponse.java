/*
 * Wraps the JSON "results" array as a list of ResultsItem; null when that key is absent.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PremiumNotificationsResponse {

	@SerializedName("results")
	private List<ResultsItem> results;

	public List<ResultsItem> getResults() {
		return results;
	}
}
