/*
 * Wires the intro screen's views to an IntroActivity. The constructor finds the image view and
 * five clickable views under a root view. It stores the image view on the activity and sends each
 * view's clicks to one activity method. unbind undoes all of this. Binding must happen on the UI
 * thread before the activity reads imageView, and each binding can be unbound only once.
 */
package com.eltatix.eltatix.ui.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  /**
   * This field and the four below keep the clicked views only so unbind can remove their
   * listeners; nothing else reads them.
   */
  private View view2131231351;

  private View view2131231179;

  private View view2131231406;

  private View view2131231184;

  private View view2131230952;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field or method, when an id is not in the layout,
    // so a layout lacking any of these ids cannot be bound.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.terms_and_conditions, "method 'termsAndConditions'");
    view2131231351 = view;
    // DebouncingOnClickListener drops clicks that come before the previous one has been handled on
    // the main thread, so a fast double tap calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsAndConditions();
      }
    });
    view = Utils.findRequiredView(source, R.id.privac_statement, "method 'privacyStatement'");
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyStatement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tryItButton, "method 'onTryItNowClick'");
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryItNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileLogin, "method 'onLoginClick'");
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookLoginButton, "method 'facebookLogin'");
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of calling
    // methods on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Each listener holds the activity, so removing them stops the views from keeping the activity
    // reachable.
    view2131231351.setOnClickListener(null);
    view2131231351 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
  }
}
