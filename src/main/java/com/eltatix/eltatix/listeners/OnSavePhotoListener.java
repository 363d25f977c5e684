package com.eltatix.eltatix.listeners;

import android.graphics.Bitmap;

/**
 * This Interface listens the creation of PiK with Photo frame.
 */
public interface OnSavePhotoListener {
    /**
     * The Bitmap passed is the photo already combined with its frame.
     */
    void onPhotoSavedListener(Bitmap bitmap);
}
