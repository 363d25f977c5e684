package com.eltatix.eltatix.listeners;

/**
 * An interface listener to open the banner image.
 */

public interface OpenBannerImageListner {
    /**
     * No image or link is passed; the implementer supplies the banner.
     */
    void onBannerClicked();
}
