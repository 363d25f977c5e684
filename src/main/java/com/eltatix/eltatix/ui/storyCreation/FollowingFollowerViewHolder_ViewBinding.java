/*
 * Wires a FollowingFollowerViewHolder to its item layout. The constructor looks up five views
 * under the source view, stores them in the holder's fields, and attaches click listeners: taps on
 * the follow icon go to onFollowClick and taps on the whole result row go to onUsernameClick.
 * unbind reverses this by nulling the holder's fields and removing both listeners. It can run only
 * once, because a second call throws.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class FollowingFollowerViewHolder_ViewBinding implements Unbinder {
  private FollowingFollowerViewHolder target;

  /**
   * Keeps the R.id.following view so unbind can detach its click listener after the holder's own
   * field has been nulled.
   */
  private View view2131230977;

  /**
   * Keeps the R.id.search_profile_item_result row view for the same reason. That view has no
   * holder field, only a click method.
   */
  private View view2131231253;

  @UiThread
  public FollowingFollowerViewHolder_ViewBinding(final FollowingFollowerViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.search_requested_follow = Utils.findRequiredViewAsType(source, R.id.search_requested_follow, "field 'search_requested_follow'", TextView.class);
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", ImageView.class);
    // The description string goes into the exception thrown when the id is missing from the
    // layout, so a bad layout fails here and not later on a null field.
    view = Utils.findRequiredView(source, R.id.following, "field 'following' and method 'onFollowClick'");
    target.following = Utils.castView(view, R.id.following, "field 'following'", AppCompatImageView.class);
    view2131230977 = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a double tap does not run onFollowClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    target.search_title = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'search_title'", TextView.class);
    target.search_subtitle = Utils.findRequiredViewAsType(source, R.id.search_subtitle, "field 'search_subtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_profile_item_result, "method 'onUsernameClick'");
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUsernameClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingFollowerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the exception above
    // instead of calling setOnClickListener on views that were already nulled.
    this.target = null;

    target.search_requested_follow = null;
    target.user_image = null;
    target.following = null;
    target.search_title = null;
    target.search_subtitle = null;

    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
  }
}
