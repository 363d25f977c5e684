/*
 * Wires a thumbnail holder to its layout. It finds the required image view, stores it in the
 * holder's imageThumb field and forwards its clicks to onImageClick; unbind undoes both steps.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class ProfileStoryThumbnailsAdapter$ImageThumbnailViewHolder_ViewBinding implements Unbinder {
  private ProfileStoryThumbnailsAdapter.ImageThumbnailViewHolder target;

  private View viewImage;

  @UiThread
  public ProfileStoryThumbnailsAdapter$ImageThumbnailViewHolder_ViewBinding(
      final ProfileStoryThumbnailsAdapter.ImageThumbnailViewHolder target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and the method if the layout has no R.id.image view.
    view = Utils.findRequiredView(source, R.id.image, "field 'imageThumb' and method 'onImageClick'");
    target.imageThumb = Utils.castView(view, R.id.image, "field 'imageThumb'", CustomThumbnailImage.class);
    viewImage = view;
    // Debounced listener: further taps are dropped until the pending click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileStoryThumbnailsAdapter.ImageThumbnailViewHolder target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageThumb = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
