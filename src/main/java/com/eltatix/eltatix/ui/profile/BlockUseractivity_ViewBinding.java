/*
 * Binds five fields and four listeners of the block screen to views under a source view and
 * releases them on unbind. Both switches are stored as fields and wired to onBlockSwitch and
 * onReportSwitch through OnCheckedChangeListener, so every checked change, including one made in
 * code, reaches the activity. The cancel and block buttons use DebouncingOnClickListener to ignore
 * rapid repeat clicks. Each view that carries a listener is kept in a field so unbind can detach
 * it. Lookups are required and fail at bind time on a missing id or a wrong type.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class BlockUseractivity_ViewBinding implements Unbinder {
  private BlockUseractivity target;

  private View blockSwitchView;
  private View reportSwitchView;
  private View cancelView;
  private View blockView;

  @UiThread
  public BlockUseractivity_ViewBinding(BlockUseractivity target) {
    // Looks up views in the window's decor view, which holds them once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockUseractivity_ViewBinding(final BlockUseractivity target, View source) {
    this.target = target;

    View view;
    target.blockUsername = Utils.findRequiredViewAsType(source, R.id.blockuser, "field 'blockUsername'", TextView.class);
    // One lookup serves both the field and its listener, and the description string names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.block_switch, "field 'blockSwitch' and method 'onBlockSwitch'");
    // castView checks that the found view is a SwitchCompat before it is assigned.
    target.blockSwitch = Utils.castView(view, R.id.block_switch, "field 'blockSwitch'", SwitchCompat.class);
    blockSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards the new checked state unchanged to the activity.
        target.onBlockSwitch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_switch, "field 'reportSwitch' and method 'onReportSwitch'");
    target.reportSwitch = Utils.castView(view, R.id.report_switch, "field 'reportSwitch'", SwitchCompat.class);
    reportSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onReportSwitch(p0, p1);
      }
    });
    // The reason field gets no listener and is only stored.
    target.reportReason = Utils.findRequiredViewAsType(source, R.id.report_reason, "field 'reportReason'", EditText.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.block, "method 'block'");
    blockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing wrapper limits how fast repeated taps reach block, which would otherwise
        // enqueue one request per tap.
        target.block();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockUseractivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are cleared first, then each stored view loses its listener so it no longer
    // calls the activity.
    target.blockUsername = null;
    target.blockSwitch = null;
    target.reportSwitch = null;
    target.reportReason = null;
    target.info = null;

    ((CompoundButton) blockSwitchView).setOnCheckedChangeListener(null);
    blockSwitchView = null;
    ((CompoundButton) reportSwitchView).setOnCheckedChangeListener(null);
    reportSwitchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    blockView.setOnClickListener(null);
    blockView = null;
  }
}
