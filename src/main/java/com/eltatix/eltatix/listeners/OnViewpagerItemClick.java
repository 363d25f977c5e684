/*
 * Single no-argument callback reporting a click on a view pager item.
 */
package com.eltatix.eltatix.listeners;

public interface OnViewpagerItemClick {
    void onViewPagerItemClicked();
}
