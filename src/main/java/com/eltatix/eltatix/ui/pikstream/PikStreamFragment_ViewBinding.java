/*
 * Fills PikStreamFragment's four view fields from the inflated layout when ButterKnife.bind runs,
 * and sets them back to null on unbind so the fragment holds no views after that.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class PikStreamFragment_ViewBinding implements Unbinder {
  private PikStreamFragment target;

  @UiThread
  public PikStreamFragment_ViewBinding(PikStreamFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, naming the field in the message;
    // closeGrid is looked up as a plain View, so only its presence is checked.
    target.pikstreamRv = Utils.findRequiredViewAsType(source, R.id.pikstreamRv, "field 'pikstreamRv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.closeGrid = Utils.findRequiredView(source, R.id.closeGrid, "field 'closeGrid'");
    target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'llBottomSheet'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PikStreamFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pikstreamRv = null;
    target.swipeRefreshLayout = null;
    target.closeGrid = null;
    target.llBottomSheet = null;
  }
}
