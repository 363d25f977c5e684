/*
 * Binds FeedbackActivity's name field, feedback field and toolbar, and makes the send button call
 * sendFeedback; unbind clears all of these again. ButterKnife.bind(this) in onCreate uses the
 * one-argument constructor, which searches the window's decor view, so setContentView must run
 * first.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View view7f080234;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.yourNameEditText = Utils.findRequiredViewAsType(source, R.id.your_name, "field 'yourNameEditText'", EditText.class);
    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedbackEditText'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.send_feedback, "method 'sendFeedback'");
    view7f080234 = view;
    // The debouncing listener drops further clicks until the main thread has handled this one, so
    // a double tap sends the feedback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yourNameEditText = null;
    target.feedbackEditText = null;
    target.toolbar = null;

    view7f080234.setOnClickListener(null);
    view7f080234 = null;
  }
}
