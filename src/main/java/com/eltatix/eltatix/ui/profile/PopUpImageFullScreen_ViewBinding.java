/*
 * Connects a PopUpImageFullScreen to its inflated view. The constructor looks up the required
 * image view and close view and sends debounced clicks on close to target.close(). unbind undoes
 * both steps and can run only once.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

import uk.co.senab.photoview.PhotoView;

public class PopUpImageFullScreen_ViewBinding implements Unbinder {
  private PopUpImageFullScreen target;

  /**
   * The close view is kept so that unbind can remove its listener.
   */
  private View view2131230839;

  @UiThread
  public PopUpImageFullScreen_ViewBinding(final PopUpImageFullScreen target, View source) {
    this.target = target;

    View view;
    target.theImage = Utils.findRequiredViewAsType(source, R.id.theImage, "field 'theImage'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopUpImageFullScreen target = this.target;
    // A second unbind call throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theImage = null;

    view2131230839.setOnClickListener(null);
    view2131230839 = null;
  }
}
