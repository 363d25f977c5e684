/*
 * Two callbacks deliver hashtag and user suggestion lists, each with a requestId so implementers
 * can match results to their request.
 */
package com.eltatix.eltatix.listeners;

import com.eltatix.eltatix.requests.responses.HashTagResponse;
import com.eltatix.eltatix.requests.responses.UsersSuggest;

import java.util.ArrayList;

public interface OnUserAndHashtagSuggestionListener {
    void onHashTagsReceived(ArrayList<HashTagResponse> hashTagResponses, int requestId);

    void onUsersReceived(ArrayList<UsersSuggest> users, int requestId);
}
