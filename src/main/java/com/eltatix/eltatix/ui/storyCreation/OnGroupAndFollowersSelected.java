/*
 * Callbacks for picking a follower, with its position and new selection state, or a group with its
 * position.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.requests.responses.FollowersResponse;
import com.eltatix.eltatix.requests.responses.GroupsResponse;

public interface OnGroupAndFollowersSelected {
  void onFollowersSelected(FollowersResponse followersResponse, int pos, boolean selected);
  void onGroupSelected(GroupsResponse groupsResponse, int pos);
}
