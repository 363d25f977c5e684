/*
 * Binds the views of one comment row to the fields of a CommentsViewHolder, sends clicks on the
 * image, name, report and delete views to its methods, and undoes all of it in unbind. The
 * constructor finds each view by id in source and casts it to the field's type, throwing if the id
 * is missing or the type differs. Each clickable view is also kept in a private field so unbind
 * can detach its listener after the holder's fields are nulled. unbind may run only once per
 * binding.
 */
package com.eltatix.eltatix.ui.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.eltatix.eltatix.R;

public class CommentsViewHolder_ViewBinding implements Unbinder {
  private CommentsViewHolder target;

  /**
   * These four views keep a reference here only so unbind can remove their click listeners later.
   */
  private View view7f0801de;

  private View view7f080251;

  private View view7f08017b;

  private View view7f080137;

  @UiThread
  public CommentsViewHolder_ViewBinding(final CommentsViewHolder target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler method, and it is used in the
    // exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'openProfileFromImage'");
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", ImageView.class);
    view7f0801de = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been handled, so a quick double tap opens the profile only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openProfileFromImage();
      }
    });
    // Date and comment have no handlers, so they are looked up with their type directly and no
    // extra reference is kept.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.username, "field 'username' and method 'openProfile'");
    target.username = Utils.castView(view, R.id.username, "field 'username'", TextView.class);
    view7f080251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openProfile();
      }
    });
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.report_view, "field 'reportView' and method 'report'");
    target.reportView = Utils.castView(view, R.id.report_view, "field 'reportView'", TextView.class);
    view7f08017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.report();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_view, "field 'deleteView' and method 'delete'");
    target.deleteView = Utils.castView(view, R.id.delete_view, "field 'deleteView'", TextView.class);
    view7f080137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.delete();
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRevealLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsViewHolder target = this.target;
    // The target is the only sign of a live binding, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are touched, so a repeat call fails at the guard
    // above.
    this.target = null;

    target.userImage = null;
    target.date = null;
    target.comment = null;
    target.username = null;
    target.viewForeground = null;
    target.reportView = null;
    target.deleteView = null;
    target.swipe = null;

    // Detaching the listeners drops the anonymous classes' hold on the holder, so the views no
    // longer keep it reachable.
    view7f0801de.setOnClickListener(null);
    view7f0801de = null;
    view7f080251.setOnClickListener(null);
    view7f080251 = null;
    view7f08017b.setOnClickListener(null);
    view7f08017b = null;
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
  }
}
