/*
 * Single no-argument callback reporting that an image was zoomed.
 */
package com.eltatix.eltatix.listeners;

public interface OnZoomEventListener {
    void onZoomedImage();
}
