/*
 * Wires ChooseImagesToProceedActivity to its layout: it finds the grid, the done text, the delete
 * button, the title and the progress bar, stores them in the activity's fields, and routes clicks
 * on done to done() through a debouncing listener. unbind clears those fields and removes the
 * click listener, and may run only once.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class ChooseImagesToProceedActivity_ViewBinding implements Unbinder {
  private ChooseImagesToProceedActivity target;

  /**
   * Kept so unbind can detach the click listener from the done view.
   */
  private View view7f0800b4;

  @UiThread
  public ChooseImagesToProceedActivity_ViewBinding(ChooseImagesToProceedActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseImagesToProceedActivity_ViewBinding(final ChooseImagesToProceedActivity target,
      View source) {
    this.target = target;

    View view;
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'done'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", TextView.class);
    view7f0800b4 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap on done calls done() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    target.deleteSelected = Utils.findRequiredViewAsType(source, R.id.delete_selected, "field 'deleteSelected'", AppCompatImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseImagesToProceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.images = null;
    target.done = null;
    target.deleteSelected = null;
    target.title = null;
    target.progressBar = null;

    view7f0800b4.setOnClickListener(null);
    view7f0800b4 = null;
  }
}
