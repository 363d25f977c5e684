/*
 * Callbacks the story presenter uses to deliver the profile, each page of stories tagged with its
 * list, and search results.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.MyProfileRepsonse;
import com.eltatix.eltatix.requests.responses.PikListNamesItem;

import java.util.List;

public interface AddToStoryView extends BaseView {

    void onMyProfile(MyProfileRepsonse repsonse);

    void setStories(List<PikListNamesItem> stories, boolean premium, boolean loadMore);

    void setSearchStories(List<PikListNamesItem> stories, boolean premium);
}
