/*
 * Wires a ManageGroupActivity to its layout. The one-argument constructor uses the window's decor
 * view as the search root. The constructor binds the groups RecyclerView and routes taps on
 * R.id.manage_groups to manageGroups. unbind nulls the field, removes the listener, and throws if
 * repeated.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class ManageGroupActivity_ViewBinding implements Unbinder {
  private ManageGroupActivity target;

  /**
   * Keeps the R.id.manage_groups view so unbind can remove its click listener; the activity has no
   * field for it.
   */
  private View view2131231073;

  @UiThread
  public ManageGroupActivity_ViewBinding(ManageGroupActivity target) {
    // The decor view is the root of the whole window, so every id the activity's content view
    // declares can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageGroupActivity_ViewBinding(final ManageGroupActivity target, View source) {
    this.target = target;

    View view;
    target.groupsRv = Utils.findRequiredViewAsType(source, R.id.groups_rv, "field 'groupsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.manage_groups, "method 'manageGroups'");
    view2131231073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageGroups();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of calling methods on the
    // nulled listener view.
    this.target = null;

    target.groupsRv = null;

    view2131231073.setOnClickListener(null);
    view2131231073 = null;
  }
}
