/*
 * Callback reporting the chosen PikListNamesItem and its position in the list.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.requests.responses.PikListNamesItem;

public interface OnStorySelected {
  void onStorySelected(PikListNamesItem pikListNamesItem, int pos);
}
