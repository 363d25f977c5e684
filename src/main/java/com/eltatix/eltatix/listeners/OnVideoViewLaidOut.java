/*
 * Single no-argument callback signalling that a video view has finished layout.
 */
package com.eltatix.eltatix.listeners;

public interface OnVideoViewLaidOut {
    void onVideoViewLaidOut();
}
