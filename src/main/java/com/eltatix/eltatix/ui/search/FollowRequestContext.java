package com.eltatix.eltatix.ui.search;

import com.eltatix.eltatix.base.BaseFragment;

/**
 * Base fragment for screens whose result rows send follow and unfollow requests through it.
 */
public abstract class FollowRequestContext extends BaseFragment {
    /**
     * position is the adapter position of the row, so the reply can update it.
     */
    public abstract void requestFollow(String userId, int position, boolean isPrivate);

    public abstract void requestUnFollow(String userId);
}
