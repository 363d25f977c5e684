/*
 * Binds the activity's pager field to the view with id imagevideoslider and clears that field on
 * unbind. The one-argument constructor searches the window's decor view, so setContentView must
 * run before binding, as onCreate does.
 */
package com.eltatix.eltatix.ui.fullScreenStory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.HackyViewPager;

public class FullScreenStoryActivity_ViewBinding implements Unbinder {
  private FullScreenStoryActivity target;

  @UiThread
  public FullScreenStoryActivity_ViewBinding(FullScreenStoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenStoryActivity_ViewBinding(FullScreenStoryActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.imagevideoslider, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenStoryActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
