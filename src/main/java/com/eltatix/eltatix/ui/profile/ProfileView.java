/*
 * Contract between the profile screen and the code that loads its data: each method hands the
 * screen one reply type from the requests package to display. Stories are the only data delivered
 * as a list, together with the isRefresh and isLastpage flags that the implementer uses for
 * paging.
 */
package com.eltatix.eltatix.ui.profile;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.CheckUserIsFriendResponse;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;
import com.eltatix.eltatix.requests.responses.ProfileStoriesResponse;
import com.eltatix.eltatix.requests.responses.RequestFollowResponse;
import com.eltatix.eltatix.requests.responses.RequestUnFollowResponse;
import com.eltatix.eltatix.requests.responses.StoreDetailsResponse;
import com.eltatix.eltatix.requests.responses.UserProfileResponse;
import com.eltatix.eltatix.requests.responses.UserStatsResponse;

import java.util.List;

/**
 * Callbacks ProfilePresenter makes on the profile screen.
 */
public interface ProfileView extends BaseView {

    void setProfileData(UserProfileResponse profileData);

    void setProfileStats(UserStatsResponse userStatsResponse);

    /**
     * Takes a whole list, so a single call may deliver many stories at once.
     */
    void setProfileStories(List<ProfileStoriesResponse> result, boolean isRefresh, boolean isLastpage);

    void setUserStats(CheckUserIsFriendResponse userIsFriendResponse);

    void onMyData(ProfileDataResponse my);

    void setStoreInfo(StoreDetailsResponse storeInfo);

    /**
     * Follow and unfollow replies have separate callbacks because they arrive as different
     * response types.
     */
    void setFollowResponse(RequestFollowResponse requestFollowResponse);

    void setUnFollowResponse(RequestUnFollowResponse requestUnFollowResponse);
}
