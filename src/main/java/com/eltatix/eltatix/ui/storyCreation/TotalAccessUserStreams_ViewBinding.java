/*
 * Connects the activity's list, toolbar and title fields to the views with matching ids, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view; the
 * other searches any given view. unbind drops the target reference first, so a second call throws.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class TotalAccessUserStreams_ViewBinding implements Unbinder {
  private TotalAccessUserStreams target;

  @UiThread
  public TotalAccessUserStreams_ViewBinding(TotalAccessUserStreams target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalAccessUserStreams_ViewBinding(TotalAccessUserStreams target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type; the quoted field name labels
    // the error when it does not.
    target.pikstreamRv = Utils.findRequiredViewAsType(source, R.id.total_access_stories, "field 'pikstreamRv'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalAccessUserStreams target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pikstreamRv = null;
    target.toolbar = null;
    target.title = null;
  }
}
