/*
 * Butter Knife binding for SearchProfileHolder. The constructor looks up the holder's four views
 * by id and wires a debounced click on the result row to onStoryClick; unbind clears them again. A
 * lookup throws, naming the field or method, when its id is missing from the layout. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.eltatix.eltatix.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class SearchProfileHolder_ViewBinding implements Unbinder {
  private SearchProfileHolder target;

  /**
   * The clickable result row, kept so that unbind can remove its listener.
   */
  private View view2131231257;

  @UiThread
  public SearchProfileHolder_ViewBinding(final SearchProfileHolder target, View source) {
    this.target = target;

    View view;
    target.user_story = Utils.findRequiredViewAsType(source, R.id.user_story, "field 'user_story'", ImageView.class);
    target.search_title = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'search_title'", TextView.class);
    target.search_text_updated = Utils.findRequiredViewAsType(source, R.id.search_text_updated, "field 'search_text_updated'", TextView.class);
    target.search_text_photo_count = Utils.findRequiredViewAsType(source, R.id.search_text_photo_count, "field 'search_text_photo_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_story_item_result, "method 'onStoryClick'");
    view2131231257 = view;
    // The debouncing listener stops rapid repeated taps from each calling onStoryClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProfileHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so that a second unbind fails the check above.
    this.target = null;

    target.user_story = null;
    target.search_title = null;
    target.search_text_updated = null;
    target.search_text_photo_count = null;

    view2131231257.setOnClickListener(null);
    view2131231257 = null;
  }
}
