package com.eltatix.eltatix.requests.responses;

import com.eltatix.eltatix.base.BaseActivity;

/**
 * Base activity for screens that send follow and unfollow requests.
 */

public abstract class FollowRequestContext extends BaseActivity {
    /**
     * The user id is passed as text and the position as an int; isPrivate comes from the caller.
     */
    public abstract void requestFollow(String userId, int position, boolean isPrivate);

    public abstract void requestUnFollow(String userId, int position);
}
