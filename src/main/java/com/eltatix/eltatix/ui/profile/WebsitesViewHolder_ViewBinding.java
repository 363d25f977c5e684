/*
 * Wires a WebsitesViewHolder row through ButterKnife. The website TextView is both the bound field
 * and the tap target for openToEdit, and the delete view calls deleteWebsite. unbind clears the
 * field and both listeners, and throws if it is called twice.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class WebsitesViewHolder_ViewBinding implements Unbinder {
  private WebsitesViewHolder target;

  /**
   * Held so unbind can remove the website view's click listener.
   */
  private View view2131231489;

  /**
   * Held so unbind can remove the delete view's click listener.
   */
  private View view2131230887;

  @UiThread
  public WebsitesViewHolder_ViewBinding(final WebsitesViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.website, "field 'website' and method 'openToEdit'");
    // The single lookup is reused: castView checks that the view is a TextView before assigning
    // the field.
    target.website = Utils.castView(view, R.id.website, "field 'website'", TextView.class);
    view2131231489 = view;
    // A click that arrives before the previous one has finished being handled is dropped, so one
    // fast double tap does not open two edit screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openToEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_view, "method 'deleteWebsite'");
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteWebsite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsitesViewHolder target = this.target;
    // Fails on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.website = null;

    view2131231489.setOnClickListener(null);
    view2131231489 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
  }
}
