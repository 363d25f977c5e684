/*
 * Single no-argument callback invoked to report a double tap.
 */
package com.eltatix.eltatix.listeners;

public interface OnDoubleTapListener {
    void onDoubleTapListener();
}
