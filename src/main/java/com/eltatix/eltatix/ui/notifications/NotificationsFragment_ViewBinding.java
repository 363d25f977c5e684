/*
 * Fills the three view fields of NotificationsFragment from the inflated layout, and unbind clears
 * them. Each lookup fails if the id is missing or the view has another type. A second call to
 * unbind throws, because the first one sets target to null.
 */
package com.eltatix.eltatix.ui.notifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  @UiThread
  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'",
            SwipeRefreshLayout.class);
    target.selectNotificationType =
        Utils.findRequiredViewAsType(source, R.id.premium_notifciations, "field 'selectNotificationType'",
            RadioGroup.class);
    target.notificationsRv =
        Utils.findRequiredViewAsType(source, R.id.notifications_rv, "field 'notificationsRv'",
            RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the null check in the fragment's setRefreshing skips refresh updates.
    target.swipeRefreshLayout = null;
    target.selectNotificationType = null;
    target.notificationsRv = null;
  }
}
