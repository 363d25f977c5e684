/*
 * Callback reporting a FollowingFollowersResponse, its list position, and whether it is now
 * selected.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.requests.responses.FollowingFollowersResponse;

public interface OnFollowersFollowingLiostener {
  void onFollowersSelected(FollowingFollowersResponse followersResponse, int pos, boolean selected);
}
