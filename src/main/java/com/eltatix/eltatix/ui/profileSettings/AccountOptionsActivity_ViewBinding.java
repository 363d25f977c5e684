/*
 * Connects AccountOptionsActivity to its layout. It looks up the toolbar and the privacy switch
 * into the activity's fields, then gives each of eight views a click listener that calls the
 * matching @OnClick method. Each clicked view is kept in a field so that unbind can remove its
 * listener later. unbind clears both the activity's fields and these references, and calling it a
 * second time throws IllegalStateException.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class AccountOptionsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it as the marker that bindings are already cleared.
   */
  private AccountOptionsActivity target;

  /**
   * These view fields exist only so unbind can remove each listener; there is one per click target
   * bound below.
   */
  private View view2131231180;

  private View view2131231351;

  private View view2131231204;

  private View view2131230901;

  private View view2131230832;

  private View view2131231286;

  private View view2131231062;

  private View view2131230793;

  @UiThread
  public AccountOptionsActivity_ViewBinding(AccountOptionsActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountOptionsActivity_ViewBinding(final AccountOptionsActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw with the quoted description if an id is missing or has
    // another type, so a layout mismatch fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.privateAccount = Utils.findRequiredViewAsType(source, R.id.privat_account, "field 'privateAccount'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.privacy_statement, "method 'privacy'");
    view2131231180 = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // quick double tap starts one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_and_conditions, "method 'openTermsAndConditions'");
    view2131231351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTermsAndConditions();
      }
    });
    view = Utils.findRequiredView(source, R.id.receipts, "method 'open'");
    view2131231204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile, "method 'openEditProfile'");
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEditProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'openChangePassword'");
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_us_feedbback, "method 'openSendUsFeedback'");
    view2131231286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSendUsFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out, "method 'logOut'");
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.blocked_users, "method 'openBlockedUsers'");
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBlockedUsers();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountOptionsActivity target = this.target;
    // Makes unbind one-shot: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.privateAccount = null;

    // Removing the listeners keeps the views from holding references back to the activity after
    // unbind.
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131231351.setOnClickListener(null);
    view2131231351 = null;
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131231286.setOnClickListener(null);
    view2131231286 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
  }
}
