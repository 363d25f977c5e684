/*
 * Binds the hashtag screen's toolbar, result list and title view into the activity's fields, and
 * clears them again in unbind().
 */
package com.eltatix.eltatix.ui.hashtag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class HashtagActivity_ViewBinding implements Unbinder {
  private HashtagActivity target;

  @UiThread
  public HashtagActivity_ViewBinding(HashtagActivity target) {
    // With no root given, the lookup searches the activity window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HashtagActivity_ViewBinding(HashtagActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout
    // mismatch fails in onCreate.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.hashtag_rv = Utils.findRequiredViewAsType(source, R.id.hashtag_rv, "field 'hashtag_rv'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HashtagActivity target = this.target;
    // Guards against a second unbind(), which would otherwise run on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.hashtag_rv = null;
    target.title = null;
  }
}
