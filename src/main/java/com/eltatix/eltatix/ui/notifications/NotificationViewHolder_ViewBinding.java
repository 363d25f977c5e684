/*
 * Connects the views of a notification row to the NotificationViewHolder fields and click methods,
 * and unbind undoes it. The constructor finds each view by id and fails if one is missing or has
 * the wrong type. The two clickable views are kept in fields so unbind can remove their listeners,
 * and unbind may run only once.
 */
package com.eltatix.eltatix.ui.notifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationViewHolder target;

  /**
   * Kept so unbind can remove the picture's click listener.
   */
  private View view2131231135;

  private View view2131231127;

  @UiThread
  public NotificationViewHolder_ViewBinding(final NotificationViewHolder target, View source) {
    this.target = target;

    View view;
    target.notificationTitle =
        Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'notificationTitle'",
            TextView.class);
    target.notificationSubtitle =
        Utils.findRequiredViewAsType(source, R.id.notification_subtitle, "field 'notificationSubtitle'",
            TextView.class);
    target.notificationDate =
        Utils.findRequiredViewAsType(source, R.id.notification_date, "field 'notificationDate'",
            TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImg'",
        ImageView.class);
    // Looked up as a plain view first so one reference serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.notifications_image, "method 'openStoryFromImage'");
    target.notificationImage = Utils.castView(view, R.id.notifications_image, "field 'notificationImage'", ImageView.class);
    view2131231135 = view;
    // The debouncing listener suppresses rapid repeat taps, and each tap runs both handlers,
    // openStoryFromImage first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openStoryFromImage();
        target.notificationImageClicked();
      }
    });
    target.notificationIcon =
        Utils.findRequiredViewAsType(source, R.id.notifications_icon, "field 'notificationIcon'",
            AppCompatImageView.class);
    // A tap anywhere on the row opens the sender's profile through notificationClicked.
    view = Utils.findRequiredView(source, R.id.notification_item, "method 'notificationClicked'");
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationViewHolder target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTitle = null;
    target.notificationSubtitle = null;
    target.notificationDate = null;
    target.userImg = null;
    target.notificationImage = null;
    target.notificationIcon = null;

    // The listeners are removed so the views no longer call back into the released holder.
    view2131231135.setOnClickListener(null);
    view2131231135 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
  }
}
