/*
 * Assigns the four view fields of FollowersSearchViewHolder from a row layout and clears them
 * again in unbind. Each lookup requires the view to exist and to have the stated type, and fails
 * at construction otherwise. No click listeners are set, so unbind only has fields to null.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class FollowersSearchViewHolder_ViewBinding implements Unbinder {
  private FollowersSearchViewHolder target;

  @UiThread
  public FollowersSearchViewHolder_ViewBinding(FollowersSearchViewHolder target, View source) {
    this.target = target;

    // The description strings name the field, and they appear in the exception when a view is
    // missing or has another type.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
    target.userFullName = Utils.findRequiredViewAsType(source, R.id.user_full_name, "field 'userFullName'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowersSearchViewHolder target = this.target;
    // Clearing target on the first unbind makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userFullName = null;
    target.username = null;
    target.option = null;
  }
}
