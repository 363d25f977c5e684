/*
 * Single no-argument callback asking the implementer to load more items.
 */
package com.eltatix.eltatix.listeners;

public interface OnLoadMoreListener {
    void loadMore();
}
