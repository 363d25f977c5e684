/*
 * Connects NotificationsActivity's notification list and its pull-to-refresh layout to the
 * activity's fields, and sets both fields back to null on unbind.
 */
package com.eltatix.eltatix.ui.notifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

/**
 * Binds the list and the swipe-refresh layout of NotificationsActivity.
 */
public class NotificationsActivity_ViewBinding implements Unbinder {
  private NotificationsActivity target;

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    this.target = target;

    // Both views are required, so a layout missing either id throws IllegalStateException; the
    // quoted text names the field in that error.
    target.notificationsRv = Utils.findRequiredViewAsType(source, R.id.notifications_rv, "field 'notificationsRv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsActivity target = this.target;
    // The first call sets target to null, so a second unbind fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationsRv = null;
    target.swipeRefreshLayout = null;
  }
}
