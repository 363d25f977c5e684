/*
 * Binds a hashtag grid cell's holder to its item view: it finds the image view, stores it in the
 * holder's imageThumb field and sends clicks to onImageClick(). unbind() reverses both steps and
 * may be called only once.
 */
package com.eltatix.eltatix.ui.hashtag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.SquareGridImageView;

public class HashTagAdapter$ImageThumbnailViewHolder_ViewBinding implements Unbinder {
  private HashTagAdapter.ImageThumbnailViewHolder target;

  private View imageView;

  @UiThread
  public HashTagAdapter$ImageThumbnailViewHolder_ViewBinding(
      final HashTagAdapter.ImageThumbnailViewHolder target, View source) {
    this.target = target;

    // The view must exist and be a SquareGridImageView. Otherwise the lookup or the cast throws
    // with the quoted description.
    imageView = Utils.findRequiredView(source, R.id.image, "field 'imageThumb' and method 'onImageClick'");
    target.imageThumb = Utils.castView(imageView, R.id.image, "field 'imageThumb'", SquareGridImageView.class);
    imageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HashTagAdapter.ImageThumbnailViewHolder target = this.target;
    // The target is nulled first, so a repeated unbind() throws instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageThumb = null;

    // Removing the listener drops the view's reference to the holder captured by the anonymous
    // class.
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
