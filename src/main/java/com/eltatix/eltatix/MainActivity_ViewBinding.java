/*
 * Connects MainActivity's bottom bar, profile image and app bar fields to views found under a root
 * view, and routes clicks on the profile image to openProfile. unbind reverses this by nulling the
 * fields and removing the click listener.
 */
package com.eltatix.eltatix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Keeps the profile image view so that unbind can remove its click listener.
   */
  private View view7f0801cf;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    // Throws if the view is missing; the message names both the field and the click method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.profileImage, "field 'prfofileImage' and method 'openProfile'");
    target.prfofileImage = Utils.castView(view, R.id.profileImage, "field 'prfofileImage'", ImageView.class);
    view7f0801cf = view;
    // The debouncing listener filters rapid repeated taps before openProfile runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openProfile();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.prfofileImage = null;
    target.appBarLayout = null;

    view7f0801cf.setOnClickListener(null);
    view7f0801cf = null;
  }
}
