/*
 * Connects ChangeOrderOfMediaActivity to its layout. It looks up the image grid, the done button,
 * the delete button and the progress bar. It wires clicks on done, delete and select to done(),
 * delteImages() and select(). The clickable views are kept so that unbind(), which may run only
 * once, can detach their listeners and clear the activity's fields.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

/**
 * Butterknife Binder class for {@link ChangeOrderOfMediaActivity}
 */
public class ChangeOrderOfMediaActivity_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind(); the null check there detects a repeat call.
     */
    private ChangeOrderOfMediaActivity target;
    private View view2131230885;
    private View view2131230900;
    private View view2131231274;

    @UiThread
    public ChangeOrderOfMediaActivity_ViewBinding(ChangeOrderOfMediaActivity target) {
        // Searches from the window's decor view, so the layout must already be set; the activity's
        // onCreate calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeOrderOfMediaActivity_ViewBinding(final ChangeOrderOfMediaActivity target, View view) {
        this.target = target;

        View source;
        target.images = Utils.findRequiredViewAsType(view, R.id.images, "field 'images'", RecyclerView.class);
        // done and delete_selected are each both a field and a click target, so each is looked up
        // once and then cast to its field type; a wrong type throws an error naming the field.
        source = Utils.findRequiredView(view, R.id.done, "field 'done' and method 'done'");
        target.done = Utils.castView(source, R.id.done, "field 'done'", TextView.class);
        view2131230900 = source;
        // Debounced: clicks that arrive before the main thread resets the shared flag are dropped,
        // so a double tap runs done() only once.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.done();
            }
        });
        source = Utils.findRequiredView(view, R.id.delete_selected, "field 'deleteSelected' and method 'delteImages'");
        target.deleteSelected = Utils.castView(source, R.id.delete_selected, "field 'deleteSelected'", AppCompatImageButton.class);
        view2131230885 = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delteImages();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
        // select has no field, only a click handler, so its view is kept just for unbind().
        source = Utils.findRequiredView(view, R.id.select, "method 'select'");
        view2131231274 = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeOrderOfMediaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.images = null;
        target.done = null;
        target.deleteSelected = null;
        target.progressBar = null;

        // Detaching the listeners drops the views' references to the activity, which the anonymous
        // handlers hold.
        view2131230900.setOnClickListener(null);
        view2131230900 = null;
        view2131230885.setOnClickListener(null);
        view2131230885 = null;
        view2131231274.setOnClickListener(null);
        view2131231274 = null;
    }
}
