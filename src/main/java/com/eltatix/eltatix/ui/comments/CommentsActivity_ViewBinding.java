/*
 * Binds CommentsActivity's annotated fields and click handler to views. The constructor finds the
 * list, toolbar and text field by id and stores them in the activity's fields. It also wires the
 * post button to postComment through a debouncing listener. unbind nulls those fields and removes
 * the listener. Both constructors must run after setContentView, because lookups fail when an id
 * is not in the layout.
 */
package com.eltatix.eltatix.ui.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  private View postView;

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set as
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the view is missing or
    // has another type.
    target.commentsRV = Utils.findRequiredViewAsType(source, R.id.comments_rv, "field 'commentsRV'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.post, "method 'postComment'");
    postView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap does not post the same comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.postComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of working on fields already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentsRV = null;
    target.toolbar = null;
    target.commentEditText = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    postView.setOnClickListener(null);
    postView = null;
  }
}
