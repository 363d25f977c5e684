/*
 * Looks up the ProfileTabWidget's child views by id, stores them in the widget's fields and
 * attaches click listeners that forward to its handler methods; unbind undoes both. The
 * constructor must run on the UI thread once the widget holds these ids. The widget's fields and
 * the five listened-to views are the shared state between the two: unbind nulls the fields, then
 * detaches each listener before dropping its view reference.
 */
package com.eltatix.eltatix.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class ProfileTabWidget_ViewBinding implements Unbinder {
  private ProfileTabWidget target;

  /**
   * Each view that got a click listener is kept in its own field so unbind can detach it; the
   * scroll view gets no listener and so has no such field.
   */
  private View view2131231330;

  private View view2131230953;

  private View view2131231175;

  private View view2131231243;

  private View view2131231187;

  @UiThread
  public ProfileTabWidget_ViewBinding(ProfileTabWidget target) {
    // The widget itself is the root searched for ids, so this form fits when the views are its own
    // descendants.
    this(target, target);
  }

  @UiThread
  public ProfileTabWidget_ViewBinding(final ProfileTabWidget target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with the quoted description in the message,
    // so a missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.stories, "field 'stories' and method 'storiesClciked'");
    target.stories = Utils.castView(view, R.id.stories, "field 'stories'", TextView.class);
    view2131231330 = view;
    // The debouncing listener drops clicks that arrive before the next frame after a handled
    // click, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storiesClciked();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorites, "field 'favorites' and method 'favoritesClicked'");
    target.favorites = Utils.castView(view, R.id.favorites, "field 'favorites'", TextView.class);
    view2131230953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favoritesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.premium, "field 'premium' and method 'premiumClicked'");
    target.premium = Utils.castView(view, R.id.premium, "field 'premium'", TextView.class);
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.premiumClicked();
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'serachMyStories'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", AppCompatImageView.class);
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serachMyStories();
      }
    });
    // Bound for its click only; no widget field receives this view.
    view = Utils.findRequiredView(source, R.id.profile_stream_view, "method 'profileStream'");
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileStream();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileTabWidget target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stories = null;
    target.favorites = null;
    target.premium = null;
    target.scroll = null;
    target.search = null;

    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
  }
}
