/*
 * Gson-mapped list of result items with a raw refresh date string; the list stays null, not empty,
 * when the results key is missing.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsResponses {

    public String getRefreshDate() {
        return refreshDate;
    }

    public List<ResultsItem> getResults() {
        return results;
    }

    @SerializedName("refresh_date")
	private String refreshDate;

	@SerializedName("results")
	private List<ResultsItem> results;
}
