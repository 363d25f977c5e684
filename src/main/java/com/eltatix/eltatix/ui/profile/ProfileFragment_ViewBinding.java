/*
 * Connects a ProfileFragment to its inflated layout. The constructor assigns each view field, and
 * a missing required view or one of the wrong type fails at this point rather than later. It also
 * sends debounced clicks on several views to fragment methods. Two lookups tolerate absence:
 * username and settings. unbind clears every field and listener in one pass and refuses a second
 * call. The optional settings view is null-checked on both sides, so layouts without it still bind
 * and unbind.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.CoverView;
import com.eltatix.eltatix.utils.ProfileTabWidget;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Each view that gets a click listener is held in one of these fields so unbind can detach it.
   * The settings entry stays null when that view is absent.
   */
  private View view2131231462;

  private View view2131231466;

  private View view2131230786;

  private View view2131231464;

  private View view2131231288;

  private View view2131230977;

  private View view2131231489;

  private View view2131230809;

  private View view2131231268;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // username is optional: when the layout has no such view the field is null and binding carries
    // on.
    target.username = Utils.findOptionalViewAsType(source, R.id.username, "field 'username'", TextView.class);
    // Full name, username and bio all send clicks to openStats, so tapping any of the three does
    // the same thing.
    view = Utils.findRequiredView(source, R.id.user_full_name, "field 'userFullname' and method 'openStats'");
    target.userFullname = Utils.castView(view, R.id.user_full_name, "field 'userFullname'", TextView.class);
    view2131231462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openStats();
      }
    });
    // The description names only the method, yet the view is also cast and stored in userUsername,
    // so it must be a TextView.
    view = Utils.findRequiredView(source, R.id.user_username, "method 'openStats'");
    target.userUsername = Utils.castView(view, R.id.user_username, "field 'userUsername'", TextView.class);
    view2131231466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openStats();
      }
    });
    view = Utils.findRequiredView(source, R.id.bio, "field 'bio' and method 'openStats'");
    target.bio = Utils.castView(view, R.id.bio, "field 'bio'", TextView.class);
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openStats();
      }
    });
    // The avatar is both stored and clickable, and its clicks go to onUserImgClicked.
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onUserImgClicked'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", ImageView.class);
    view2131231464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImgClicked();
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CoverView.class);
    target.profileRv = Utils.findRequiredViewAsType(source, R.id.profile_rv, "field 'profileRv'", RecyclerView.class);
    // settings is fetched with a plain findViewById, so it can be missing. The listener is
    // attached only when it exists, which matches the null check in unbind.
    view = source.findViewById(R.id.settings);
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", AppCompatImageView.class);
    if (view != null) {
      view2131231288 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.checkSettings();
        }
      });
    }
    target.pikstreamRv = Utils.findRequiredViewAsType(source, R.id.pikstreamRv, "field 'pikstreamRv'", RecyclerView.class);
    target.noStories = Utils.findRequiredViewAsType(source, R.id.no_stories, "field 'noStories'", LinearLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.profileTabWidget = Utils.findRequiredViewAsType(source, R.id.profile_tab_widget, "field 'profileTabWidget'", ProfileTabWidget.class);
    // The view with id following backs the field follow, and its clicks toggle the relation
    // through followUnFollow.
    view = Utils.findRequiredView(source, R.id.following, "field 'follow' and method 'followUnFollow'");
    target.follow = Utils.castView(view, R.id.following, "field 'follow'", TextView.class);
    view2131230977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followUnFollow();
      }
    });
    target.hasWebsite = Utils.findRequiredViewAsType(source, R.id.has_website, "field 'hasWebsite'", LinearLayout.class);
    // website is shown inside the hasWebsite container, and its clicks go to open.
    view = Utils.findRequiredView(source, R.id.website, "field 'website' and method 'open'");
    target.website = Utils.castView(view, R.id.website, "field 'website'", TextView.class);
    view2131231489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    // buyTotalAccess is a FrameLayout whose clicks go to openTotalAcces.
    view = Utils.findRequiredView(source, R.id.buy_total_access, "field 'buyTotalAccess' and method 'openTotalAcces'");
    target.buyTotalAccess = Utils.castView(view, R.id.buy_total_access, "field 'buyTotalAccess'", FrameLayout.class);
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTotalAcces();
      }
    });
    target.noStoriesText = Utils.findRequiredViewAsType(source, R.id.no_stories_text, "field 'noStoriesText'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // search_with_website only has a click handler; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.search_with_website, "method 'search'");
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Only one unbind is allowed per binding. Clearing target first makes any repeat call fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding on to the old view hierarchy after
    // unbind.
    target.username = null;
    target.userFullname = null;
    target.userUsername = null;
    target.bio = null;
    target.userImg = null;
    target.banner = null;
    target.profileRv = null;
    target.settings = null;
    target.pikstreamRv = null;
    target.noStories = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.profileTabWidget = null;
    target.follow = null;
    target.hasWebsite = null;
    target.website = null;
    target.buyTotalAccess = null;
    target.noStoriesText = null;
    target.swipeRefreshLayout = null;
    target.price = null;

    // Listeners are removed so the old views can no longer call into the fragment.
    view2131231462.setOnClickListener(null);
    view2131231462 = null;
    view2131231466.setOnClickListener(null);
    view2131231466 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131231464.setOnClickListener(null);
    view2131231464 = null;
    // This null check mirrors the optional settings lookup in the constructor.
    if (view2131231288 != null) {
      view2131231288.setOnClickListener(null);
      view2131231288 = null;
    }
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131231489.setOnClickListener(null);
    view2131231489 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;
  }
}
