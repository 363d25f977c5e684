package com.eltatix.eltatix.listeners;

/**
 * This Interface listen user swipe for viewing comments.
 */
public interface OnSwipeCommentListener {
    /**
     * Passes the swiped position, its userId and the isToUsersComment flag.
     */
    void onCommentSwiped(int position, String userId, boolean isToUsersComment);
}
