package com.eltatix.eltatix.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.eltatix.eltatix.requests.responses.AllimagesItem;

/* This is used to handle click listeners of grid view adapter. */
public interface OnImagesClickListener {
    void onImageClicked(int positon);

    /**
     * Unlike onImageClicked, this passes the item and the Drawable shown for it.
     */
    void onImageGridThumbnailClicked(int position, AllimagesItem allimagesItem, Drawable drawable);

    /**
     * Passes the clicked View and title along with the item and position.
     */
    void onImageClick(View view, String title, AllimagesItem allimagesItem,
                      int position);
}
