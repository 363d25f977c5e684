/*
 * Wires a BlockedUsersViewholder to its row views: the constructor finds the picture, username and
 * full name views in the source view and stores them in the holder, then makes the add-user icon
 * call unblock. unbind clears the fields and the listener so neither side keeps the other.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class BlockedUsersViewholder_ViewBinding implements Unbinder {
  private BlockedUsersViewholder target;

  /**
   * Kept only so unbind can remove the click listener set below.
   */
  private View view7f080027;

  @UiThread
  public BlockedUsersViewholder_ViewBinding(final BlockedUsersViewholder target, View source) {
    this.target = target;

    View view;
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.fullname = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'fullname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_user_icon, "method 'unblock'");
    view7f080027 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled this one,
    // so a quick double tap calls unblock once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unblock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedUsersViewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.username = null;
    target.fullname = null;

    view7f080027.setOnClickListener(null);
    view7f080027 = null;
  }
}
