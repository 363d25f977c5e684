/*
 * Connects SelectedMediaViwHolder to its row layout by filling its thumbnail and item fields. It
 * also routes clicks on the item view to onItemClick. unbind reverses this, and it may be called
 * only once.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.StoryCreationImageThumbnail;

public class SelectedMediaViwHolder_ViewBinding implements Unbinder {
  private SelectedMediaViwHolder target;

  private View itemView;

  @UiThread
  public SelectedMediaViwHolder_ViewBinding(final SelectedMediaViwHolder target, View source) {
    this.target = target;

    View view;
    target.imageThumbnail = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageThumbnail'", StoryCreationImageThumbnail.class);
    // The description string names the field and the method that need this view, and it appears in
    // the error raised when the layout lacks it.
    view = Utils.findRequiredView(source, R.id.item, "field 'item' and method 'onItemClick'");
    target.item = Utils.castView(view, R.id.item, "field 'item'", ConstraintLayout.class);
    itemView = view;
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedMediaViwHolder target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageThumbnail = null;
    target.item = null;

    // Removing the listener drops its reference to the holder, so the holder is no longer
    // reachable through the view.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
