/*
 * Binds CreateNewGroupActivity to its layout: the constructor finds the follower list, the save
 * text, the group name field and the search view, stores them in the activity, and attaches
 * debouncing click listeners that call save() and cancel(). unbind clears the four fields and both
 * listeners, and throws if it is called a second time.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class CreateNewGroupActivity_ViewBinding implements Unbinder {
  private CreateNewGroupActivity target;

  /**
   * The save view, kept so unbind can remove its listener.
   */
  private View view7f0801fe;

  /**
   * The cancel view, which has a click handler but no field in the activity.
   */
  private View view7f08005f;

  @UiThread
  public CreateNewGroupActivity_ViewBinding(CreateNewGroupActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNewGroupActivity_ViewBinding(final CreateNewGroupActivity target, View source) {
    this.target = target;

    View view;
    target.followersRv = Utils.findRequiredViewAsType(source, R.id.followers_rv, "field 'followersRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view7f0801fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    // Only the click is bound here; a layout without a cancel view makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view7f08005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followersRv = null;
    target.save = null;
    target.groupName = null;
    target.searchView = null;

    view7f0801fe.setOnClickListener(null);
    view7f0801fe = null;
    view7f08005f.setOnClickListener(null);
    view7f08005f = null;
  }
}
