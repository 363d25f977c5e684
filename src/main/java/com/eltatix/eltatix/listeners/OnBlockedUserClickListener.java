/*
 * Single no-argument callback reporting a click on a blocked user.
 */
package com.eltatix.eltatix.listeners;

public interface OnBlockedUserClickListener {
    void onBlockedUserClick();
}
