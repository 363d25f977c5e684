/*
 * Connects a SearchDiscoverStoryHolder to its row views. The constructor resolves six required
 * views into the holder's fields and sends taps on the row container to onStoryClick, and unbind
 * clears those fields and the listener. unbind can run once; a second call throws.
 */
package com.eltatix.eltatix.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class SearchDiscoverStoryHolder_ViewBinding implements Unbinder {
    private SearchDiscoverStoryHolder target;

    /**
     * The clicked container is held here so unbind can remove its listener; the holder itself has
     * no field for it.
     */
    private View view2131231257;

    @UiThread
    public SearchDiscoverStoryHolder_ViewBinding(final SearchDiscoverStoryHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, when the id is absent or the view has another
        // type, so layout errors appear as soon as the row is bound.
        target.user_story = Utils.findRequiredViewAsType(source, R.id.user_story, "field 'user_story'", ImageView.class);
        target.search_title = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'search_title'", TextView.class);
        target.search_text_updated = Utils.findRequiredViewAsType(source, R.id.search_text_updated, "field 'search_text_updated'", TextView.class);
        target.search_text_photo_count = Utils.findRequiredViewAsType(source, R.id.search_text_photo_count, "field 'search_text_photo_count'", TextView.class);
        target.search_text_created_by = Utils.findRequiredViewAsType(source, R.id.search_text_created_by, "field 'search_text_created_by'", TextView.class);
        // user_image is typed AppCompatImageView, matching the holder field, while user_story is a
        // plain ImageView.
        target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.search_story_item_result, "method 'onStoryClick'");
        view2131231257 = view;
        // The debounced listener ignores taps that follow the first one too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStoryClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDiscoverStoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the guard above.
        this.target = null;

        target.user_story = null;
        target.search_title = null;
        target.search_text_updated = null;
        target.search_text_photo_count = null;
        target.search_text_created_by = null;
        target.user_image = null;

        // Removing the listener releases the anonymous class that references target.
        view2131231257.setOnClickListener(null);
        view2131231257 = null;
    }
}
