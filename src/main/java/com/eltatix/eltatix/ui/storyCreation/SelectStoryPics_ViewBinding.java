/*
 * Connects SelectStoryPics to its layout: two views are stored on the activity's fields, and five
 * more get click listeners that forward to selectPhotos, remove, next, close and changeOrder. Each
 * clickable view is kept in a field only so unbind can detach its listener; unbind nulls the
 * activity's fields and fails if it is called a second time.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class SelectStoryPics_ViewBinding implements Unbinder {
  private SelectStoryPics target;

  private View view2131230755;

  private View view2131230883;

  private View view2131231114;

  private View view2131230815;

  private View view2131230830;

  @UiThread
  public SelectStoryPics_ViewBinding(SelectStoryPics target) {
    // Searches ids in the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStoryPics_ViewBinding(final SelectStoryPics target, View source) {
    this.target = target;

    View view;
    target.selectedMediaRv = Utils.findRequiredViewAsType(source, R.id.selected_media_rv, "field 'selectedMediaRv'", RecyclerView.class);
    target.imageVideoSlider = Utils.findRequiredViewAsType(source, R.id.imagevideoslider, "field 'imageVideoSlider'", ViewPager.class);
    // These five views have a handler but no matching field, so they are fetched untyped.
    view = Utils.findRequiredView(source, R.id.add_photo, "method 'selectPhotos'");
    view2131230755 = view;
    // The debouncing listener ignores a click that follows another before the main thread
    // re-enables clicks, so a fast double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhotos();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'remove'");
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'close'");
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_order, "method 'changeOrder'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStoryPics target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails at the check above.
    this.target = null;

    target.selectedMediaRv = null;
    target.imageVideoSlider = null;

    // Listeners are removed so that no click reaches the activity after unbinding, and then each
    // view reference is dropped.
    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
  }
}
