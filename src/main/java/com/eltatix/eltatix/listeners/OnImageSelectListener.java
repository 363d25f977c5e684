package com.eltatix.eltatix.listeners;

import com.eltatix.eltatix.requests.requestModels.PhotoModel;

import java.util.ArrayList;

/**
 * This Interface listen User selected images from gallery.
 */
public interface OnImageSelectListener {
    /**
     * All selected photos arrive together as PhotoModel items in one list.
     */
    void onIamgesSelectedListener(ArrayList<PhotoModel> uris);
}
