/*
 * Gson-mapped wrapper exposing a list of strings read from the JSON key "Hash Tags", which
 * contains a space.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HashTagResponse {

    public List<String> getHashTags() {
        return hashTags;
    }

    @SerializedName("Hash Tags")
	private List<String> hashTags;

}
