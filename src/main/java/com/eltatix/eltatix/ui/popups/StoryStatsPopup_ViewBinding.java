/*
 * Connects the popup's five annotated fields to views found under a source view and clears them
 * again on unbind. The one-argument constructor uses the dialog window's decor view as the source,
 * so the content view must already be set. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time with the field name in the message.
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

public class StoryStatsPopup_ViewBinding implements Unbinder {
  private StoryStatsPopup target;

  @UiThread
  public StoryStatsPopup_ViewBinding(StoryStatsPopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryStatsPopup_ViewBinding(StoryStatsPopup target, View source) {
    this.target = target;

    target.created = Utils.findRequiredViewAsType(source, R.id.created, "field 'created'", TextView.class);
    target.canAdd = Utils.findRequiredViewAsType(source, R.id.can_add, "field 'canAdd'", TextView.class);
    target.canView = Utils.findRequiredViewAsType(source, R.id.can_view, "field 'canView'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", LinearLayout.class);
    target.reactions = Utils.findRequiredViewAsType(source, R.id.reactions, "field 'reactions'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryStatsPopup target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.created = null;
    target.canAdd = null;
    target.canView = null;
    target.views = null;
    target.reactions = null;
  }
}
