/*
 * Single no-argument callback reporting that a load-image control was clicked.
 */
package com.eltatix.eltatix.listeners;

public interface OnLoadImageClickListener {
    void onLoadImageClicked();
}
