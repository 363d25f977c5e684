/*
 * Connects StoriesViewHolder to its row layout. It fills the thumbnail, title, "can add" label,
 * updated text, photo count, profile image and checkbox fields. It also sends clicks on the item
 * view to onClick. unbind nulls every one of those fields and removes the click listener. A second
 * unbind throws.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class StoriesViewHolder_ViewBinding implements Unbinder {
  private StoriesViewHolder target;

  private View itemView;

  @UiThread
  public StoriesViewHolder_ViewBinding(final StoriesViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the layout lacks that id or holds a
    // different view type.
    target.user_story = Utils.findRequiredViewAsType(source, R.id.user_story, "field 'user_story'", ImageView.class);
    target.search_title = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'search_title'", TextView.class);
    target.canAdd = Utils.findRequiredViewAsType(source, R.id.canadd, "field 'canAdd'", TextView.class);
    target.search_text_updated = Utils.findRequiredViewAsType(source, R.id.search_text_updated, "field 'search_text_updated'", TextView.class);
    target.search_text_photo_count = Utils.findRequiredViewAsType(source, R.id.search_text_photo_count, "field 'search_text_photo_count'", TextView.class);
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", AppCompatImageView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", CheckBox.class);
    // The item view has no field of its own; it is looked up only to receive the click listener,
    // and it is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.item, "method 'onClick'");
    itemView = view;
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoriesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes a repeated unbind throw.
    this.target = null;

    target.user_story = null;
    target.search_title = null;
    target.canAdd = null;
    target.search_text_updated = null;
    target.search_text_photo_count = null;
    target.user_image = null;
    target.option = null;

    // Removing the listener drops its reference to the holder, so the holder is no longer
    // reachable through the row view.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
