/*
 * Connects EditGroupViewHolder's annotated fields and click methods to views in a row layout, and
 * undoes that in unbind. The constructor looks up each required view by id, assigns the holder's
 * fields, and attaches debouncing click listeners that call onItemClick and delete. It keeps the
 * clicked views so unbind can remove their listeners.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.eltatix.eltatix.R;

public class EditGroupViewHolder_ViewBinding implements Unbinder {
  private EditGroupViewHolder target;

  private View groupNameView;

  private View deleteView;

  @UiThread
  public EditGroupViewHolder_ViewBinding(final EditGroupViewHolder target, View source) {
    this.target = target;

    // The group name view is both a bound field and a click source, so it is looked up once and
    // used for both.
    View view;
    view = Utils.findRequiredView(source, R.id.group_name, "field 'groupName' and method 'onItemClick'");
    target.groupName = Utils.castView(view, R.id.group_name, "field 'groupName'", TextView.class);
    groupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.item, "field 'swipe'", SwipeRevealLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_view, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
    target.swipe = null;

    // Listeners are removed through the views stored here rather than through the holder, since
    // the delete view has no field on the holder.
    groupNameView.setOnClickListener(null);
    groupNameView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
