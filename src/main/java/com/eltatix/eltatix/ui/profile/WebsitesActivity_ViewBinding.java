/*
 * Connects WebsitesActivity to its layout through ButterKnife. The constructor looks up the
 * RecyclerView and the three clickable views, wiring cancel and done to cancel() and add_website
 * to addWebsite(). unbind reverses this and may run only once. The one-argument constructor
 * searches from the activity's decor view, so the content view must already be set.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class WebsitesActivity_ViewBinding implements Unbinder {
  private WebsitesActivity target;

  /**
   * Kept so unbind can detach the cancel view's click listener.
   */
  private View view2131230815;

  /**
   * Kept so unbind can detach the done view's click listener.
   */
  private View view2131230900;

  /**
   * Kept so unbind can detach the add_website view's click listener.
   */
  private View view2131230760;

  @UiThread
  public WebsitesActivity_ViewBinding(WebsitesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebsitesActivity_ViewBinding(final WebsitesActivity target, View source) {
    this.target = target;

    View view;
    // findRequired lookups throw if the id is absent from the layout, so a missing view fails at
    // bind time instead of later.
    target.websitesContainer = Utils.findRequiredViewAsType(source, R.id.websites_container, "field 'websitesContainer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view2131230815 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // being handled, so a double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'cancel'");
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_website, "method 'addWebsite'");
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWebsite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsitesActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.websitesContainer = null;

    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
  }
}
