/*
 * Pairs a media Uri with a selected flag. convert wraps each Uri of the given list, in order, into
 * a new unselected model, and returns an empty list for an empty input.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.net.Uri;

import java.util.ArrayList;

public class ImageVideoStoryModel {
  Uri uri;
  boolean selected;

  public Uri getUri() {
    return uri;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public ImageVideoStoryModel(Uri uri, boolean selected) {
    this.uri = uri;
    this.selected = selected;
  }

  public ImageVideoStoryModel() {
  }

  /**
   * convert reads no instance state, so any instance, including one made with the no-argument
   * constructor, can run it.
   */
  public ArrayList<ImageVideoStoryModel> convert(ArrayList<Uri> photosUri) {
    ArrayList<ImageVideoStoryModel> imageVideoStoryModels = new ArrayList<>();
    for (Uri uri : photosUri) {
      imageVideoStoryModels.add(new ImageVideoStoryModel(uri, false));
    }

    return imageVideoStoryModels;
  }
}
