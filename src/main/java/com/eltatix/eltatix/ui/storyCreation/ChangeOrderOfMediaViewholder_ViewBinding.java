/*
 * Connects a ChangeOrderOfMediaViewholder to its item views: the constructor finds the image and
 * selectedImage views under the given source view and stores them in the holder's fields, and
 * unbind sets those fields back to null.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.CustomGridThumbnailImage;

public class ChangeOrderOfMediaViewholder_ViewBinding implements Unbinder {
  private ChangeOrderOfMediaViewholder target;

  @UiThread
  public ChangeOrderOfMediaViewholder_ViewBinding(ChangeOrderOfMediaViewholder target, View source) {
    this.target = target;

    target.imageThumbnail = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageThumbnail'", CustomGridThumbnailImage.class);
    target.selectedImage = Utils.findRequiredViewAsType(source, R.id.selectedImage, "field 'selectedImage'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderOfMediaViewholder target = this.target;
    // Target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageThumbnail = null;
    target.selectedImage = null;
  }
}
