/*
 * Connects an ImageThumbnailsViewHolder to its layout. The constructor finds the required image
 * view, stores it in the holder's field and attaches a debounced click that calls onImageClick.
 * unbind reverses this once.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.CustomThumbnailImage;

public class ImageThumbnailsViewHolder_ViewBinding implements Unbinder {
  private ImageThumbnailsViewHolder target;

  private View imageClickView;

  @UiThread
  public ImageThumbnailsViewHolder_ViewBinding(final ImageThumbnailsViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks R.id.image. The description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.image, "field 'imageThumb' and method 'onImageClick'");
    target.imageThumb = Utils.castView(view, R.id.image, "field 'imageThumb'", CustomThumbnailImage.class);
    imageClickView = view;
    // A DebouncingOnClickListener drops taps that arrive before the previous click has been
    // posted, so a rapid double tap calls onImageClick only once.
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
    ImageThumbnailsViewHolder target = this.target;
    // target is cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageThumb = null;

    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
