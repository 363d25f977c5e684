/*
 * Binds FollowersViewHolder's image, two text views and checkbox from the row layout, and routes
 * clicks on the item view to clickitem through a debouncing listener. The clicked view is kept in
 * a field so unbind can remove its listener after nulling the holder's fields. unbind works once
 * and throws if called again.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class FollowersViewHolder_ViewBinding implements Unbinder {
  private FollowersViewHolder target;

  private View itemView;

  @UiThread
  public FollowersViewHolder_ViewBinding(final FollowersViewHolder target, View source) {
    this.target = target;

    View view;
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
    target.userFullName = Utils.findRequiredViewAsType(source, R.id.user_full_name, "field 'userFullName'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", CheckBox.class);
    // The item view is needed only for its click method, so it is stored here rather than on the
    // holder.
    view = Utils.findRequiredView(source, R.id.item, "method 'clickitem'");
    itemView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls clickitem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickitem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userFullName = null;
    target.username = null;
    target.option = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
