/*
 * Callbacks that a BaseView implementation receives: fetched followers and groups, selected ids or
 * entries, confirmation that viewers or editors were saved, and a notice when there are no groups.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.FollowersResponse;
import com.eltatix.eltatix.requests.responses.GroupsResponse;

import java.util.List;

public interface CanViewCanAddView extends BaseView {

    void onFollowersRetreived(List<FollowersResponse> response);

    void onGroupsRetreived(List<GroupsResponse> response);

    void onSelectedGroups(List<Integer> list);

    void onSelectedFollowers(List<Integer> list);
    void onViewersSaved();
    void onEditorsSaved();
    void onSelectedGroupEditors(GroupsResponse response);
    void onSelectedEditors(List<FollowersResponse> response);
    void noGroups();
}
