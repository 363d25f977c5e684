/*
 * Single no-argument callback invoked to report a single tap.
 */
package com.eltatix.eltatix.listeners;

public interface  OnSingleTapListener {
    void onSingleTapListener();
}
