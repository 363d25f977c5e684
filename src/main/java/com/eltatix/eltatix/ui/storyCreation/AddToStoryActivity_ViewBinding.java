/*
 * Connects AddToStoryActivity to its layout using ButterKnife: it looks up the radio group, list
 * and search view by id and assigns them to the activity's fields. It also attaches debounced
 * click listeners that call cancel() and next(). The two clicked views are kept so that unbind()
 * can remove their listeners and clear every field.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class AddToStoryActivity_ViewBinding implements Unbinder {
  private AddToStoryActivity target;

  /**
   * Kept so that unbind() can remove the cancel button's listener.
   */
  private View view2131230815;

  private View view2131231114;

  @UiThread
  public AddToStoryActivity_ViewBinding(AddToStoryActivity target) {
    // With no source view given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddToStoryActivity_ViewBinding(final AddToStoryActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field if the id is missing from the
    // layout.
    target.stories = Utils.findRequiredViewAsType(source, R.id.stories, "field 'stories'", RadioGroup.class);
    target.storiesRv = Utils.findRequiredViewAsType(source, R.id.stories_rv, "field 'storiesRv'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToStoryActivity target = this.target;
    // A second unbind() is rejected because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stories = null;
    target.storiesRv = null;
    target.searchView = null;

    // Removing the listeners drops their references to the activity.
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
  }
}
