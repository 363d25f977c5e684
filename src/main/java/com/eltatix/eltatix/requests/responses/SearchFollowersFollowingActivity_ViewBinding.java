/*
 * Connects the activity's RecyclerView, SearchView and done button to their layout views, and
 * unbind undoes it. The one-argument constructor searches the window's decor view, and each
 * findRequired call throws if its id is missing, naming the field or method in the message.
 */
package com.eltatix.eltatix.requests.responses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class SearchFollowersFollowingActivity_ViewBinding implements Unbinder {
  private SearchFollowersFollowingActivity target;

  private View view2131230900;

  @UiThread
  public SearchFollowersFollowingActivity_ViewBinding(SearchFollowersFollowingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFollowersFollowingActivity_ViewBinding(final SearchFollowersFollowingActivity target,
      View source) {
    this.target = target;

    View view;
    target.followersRv = Utils.findRequiredViewAsType(source, R.id.followers_rv, "field 'followersRv'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'done'");
    view2131230900 = view;
    // The debouncing listener drops rapid repeat clicks, so done runs once per burst of taps.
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
    SearchFollowersFollowingActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followersRv = null;
    target.searchView = null;

    // Clearing the listener stops the button from holding a reference to the finished activity.
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
  }
}
