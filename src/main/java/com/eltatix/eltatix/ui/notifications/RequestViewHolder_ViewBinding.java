/*
 * Connects a RequestViewHolder to its row layout. It looks up each view by id, stores it in the
 * holder's fields, and attaches click listeners that call openStoru, confirmRequest and deny.
 * unbind reverses this, clearing the fields and listeners and dropping the holder.
 */
package com.eltatix.eltatix.ui.notifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class RequestViewHolder_ViewBinding implements Unbinder {
  private RequestViewHolder target;

  private View addPhotoView;

  private View confirmView;

  private View ignoreView;

  @UiThread
  public RequestViewHolder_ViewBinding(final RequestViewHolder target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout or a view has the wrong type,
    // so the layout must contain all five bound views plus confirm and ignore.
    target.notificationTitle = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'notificationTitle'", TextView.class);
    target.notificationSubtitle = Utils.findRequiredViewAsType(source, R.id.notification_subtitle, "field 'notificationSubtitle'", TextView.class);
    target.notificationDate = Utils.findRequiredViewAsType(source, R.id.notification_date, "field 'notificationDate'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_photo, "field 'addphot' and method 'openStoru'");
    target.addphot = Utils.castView(view, R.id.add_photo, "field 'addphot'", ImageView.class);
    // Kept so unbind can remove the listener; add_photo is both a bound field and a click target.
    addPhotoView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openStoru();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirmRequest'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.ignore, "method 'deny'");
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deny();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestViewHolder target = this.target;
    // A second unbind call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTitle = null;
    target.notificationSubtitle = null;
    target.notificationDate = null;
    target.userImg = null;
    target.addphot = null;

    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
  }
}
