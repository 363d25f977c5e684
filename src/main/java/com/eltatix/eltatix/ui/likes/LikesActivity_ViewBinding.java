/*
 * Finds the toolbar and the likes RecyclerView of a LikesActivity in a view tree, checks their
 * types and stores them in the activity's fields; unbind sets those fields back to null.
 */
package com.eltatix.eltatix.ui.likes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

/**
 * Binds the toolbar and the likes list of LikesActivity.
 */
public class LikesActivity_ViewBinding implements Unbinder {
  private LikesActivity target;

  @UiThread
  public LikesActivity_ViewBinding(LikesActivity target) {
    // Without a source view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikesActivity_ViewBinding(LikesActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes this throw, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.likesRv = Utils.findRequiredViewAsType(source, R.id.likes_rv, "field 'likesRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.likesRv = null;
  }
}
