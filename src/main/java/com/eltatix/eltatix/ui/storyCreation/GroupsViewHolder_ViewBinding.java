/*
 * Wires a GroupsViewHolder to its row layout. The constructor binds the checkbox and name fields
 * and routes taps on R.id.item to onGroupSelected through a debouncing click listener. unbind
 * nulls both fields and removes the listener, and throws if it is called a second time.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class GroupsViewHolder_ViewBinding implements Unbinder {
  private GroupsViewHolder target;

  /**
   * Holds the R.id.item view so unbind can clear its click listener, since the holder has no field
   * for it.
   */
  private View view2131231037;

  @UiThread
  public GroupsViewHolder_ViewBinding(final GroupsViewHolder target, View source) {
    this.target = target;

    View view;
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", CheckBox.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item, "method 'onGroupSelected'");
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw instead of dereferencing the
    // listener view after it was nulled.
    this.target = null;

    target.option = null;
    target.groupName = null;

    view2131231037.setOnClickListener(null);
    view2131231037 = null;
  }
}
