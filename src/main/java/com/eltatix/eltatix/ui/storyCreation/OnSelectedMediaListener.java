/*
 * Media list callbacks: the remaining PhotoModel list after a removal, and the chosen position and
 * view.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.view.View;

import com.eltatix.eltatix.requests.requestModels.PhotoModel;

import java.util.ArrayList;

public interface OnSelectedMediaListener {
  void onItemRemoved(ArrayList<PhotoModel> uris);
  void onSelectedMedia(int pos, View view);
}
