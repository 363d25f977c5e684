package com.eltatix.eltatix.listeners;

/**
 * Interface to listen on profile in loaded in background.
 */
public interface OnProfileLoaded {
    /**
     * Called with no data; the loaded profile has to be read elsewhere.
     */
    void onProfileLoaded();
}
