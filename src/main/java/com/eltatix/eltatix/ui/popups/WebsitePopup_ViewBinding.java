/*
 * Butter Knife binding for WebsitePopup: the constructors look up the options container and the
 * cancel view and store them in the popup's fields, and unbind clears them again. The one-argument
 * constructor searches the dialog window's decor view. findRequiredViewAsType throws if a view is
 * missing or has another type, and calling unbind a second time throws IllegalStateException.
 */
package com.eltatix.eltatix.ui.popups;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

/**
 * Binds the websites container and the cancel button of WebsitePopup.
 */
public class WebsitePopup_ViewBinding implements Unbinder {
  private WebsitePopup target;

  @UiThread
  public WebsitePopup_ViewBinding(WebsitePopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebsitePopup_ViewBinding(WebsitePopup target, View source) {
    this.target = target;

    target.websitesContainer = Utils.findRequiredViewAsType(source, R.id.options, "field 'websitesContainer'", LinearLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsitePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.websitesContainer = null;
    target.cancel = null;
  }
}
