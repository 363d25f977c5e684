/*
 * Connects the activity's three text fields and its save and cancel buttons to views under a
 * source view, and undoes this on unbind. Button clicks go through DebouncingOnClickListener,
 * which drops rapid repeat clicks, before save or cancel is called on the activity. The button
 * views are kept in fields so unbind can remove their listeners. Each lookup is required and fails
 * at bind time if the id is missing or the type differs.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class AddEditWebsiteActivity_ViewBinding implements Unbinder {
  private AddEditWebsiteActivity target;

  private View saveView;
  private View cancelView;

  @UiThread
  public AddEditWebsiteActivity_ViewBinding(AddEditWebsiteActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEditWebsiteActivity_ViewBinding(final AddEditWebsiteActivity target, View source) {
    this.target = target;

    View view;
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", EditText.class);
    target.website = Utils.findRequiredViewAsType(source, R.id.website, "field 'website'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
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
    AddEditWebsiteActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.website = null;
    target.title = null;

    // Removing the listeners stops later clicks from reaching the detached activity.
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
