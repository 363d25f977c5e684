/*
 * Two callbacks: a like click with no data, and a comment click carrying a pikId.
 */
package com.eltatix.eltatix.listeners;

public interface OnLikeClickedListener {
    void onLikeClicked();

    void onCommentClicked(int pikId);
}
