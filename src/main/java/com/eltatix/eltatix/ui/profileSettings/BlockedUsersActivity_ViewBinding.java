/*
 * Connects BlockedUsersActivity to its layout: it fills the recycler and search fields and routes
 * clicks on the done view to done(). unbind reverses this and throws if it is called twice.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class BlockedUsersActivity_ViewBinding implements Unbinder {
  private BlockedUsersActivity target;

  /**
   * Kept only so unbind can remove the done view's listener.
   */
  private View view2131230900;

  @UiThread
  public BlockedUsersActivity_ViewBinding(BlockedUsersActivity target) {
    // The decor view is the root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockedUsersActivity_ViewBinding(final BlockedUsersActivity target, View source) {
    this.target = target;

    View view;
    target.blockedRv = Utils.findRequiredViewAsType(source, R.id.blocked_rv, "field 'blockedRv'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'done'");
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedUsersActivity target = this.target;
    // One-shot guard: target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockedRv = null;
    target.searchView = null;

    view2131230900.setOnClickListener(null);
    view2131230900 = null;
  }
}
