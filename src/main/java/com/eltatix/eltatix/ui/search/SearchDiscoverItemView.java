/*
 * Declares the callbacks through which a search screen receives its listings: discover entries,
 * discover and profile search results, and the replies to follow and unfollow requests.
 */
package com.eltatix.eltatix.ui.search;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.DiscoverResponse;
import com.eltatix.eltatix.requests.responses.RequestFollowResponse;
import com.eltatix.eltatix.requests.responses.RequestUnFollowResponse;
import com.eltatix.eltatix.requests.responses.SearchDiscoverResponse;
import com.eltatix.eltatix.requests.responses.SearchProfileResponse;

import java.util.List;

public interface SearchDiscoverItemView extends BaseView {
    /**
     * Discover entries arrive as a plain list, while the two search results below arrive as whole
     * response objects.
     */
    void setDiscoverItems(List<DiscoverResponse> discoverResponses);

    void setSearchDiscoverItems(SearchDiscoverResponse searchDiscoverResponse);

    void setSearchProfileItems(SearchProfileResponse searchProfileResponse);

    void setFollowResponse(RequestFollowResponse requestFollowResponse);

    void setUnFollowResponse(RequestUnFollowResponse requestUnFollowResponse);
}
