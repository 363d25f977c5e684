package com.eltatix.eltatix.listeners;

/**
 * This Interface listens for the selection of a profile tab option.
 */
public interface OnProfileTabListener {
    /**
     * positon is the index of the profile tab option that was chosen.
     */
    void onTabOptionSelectd(int positon);
}
