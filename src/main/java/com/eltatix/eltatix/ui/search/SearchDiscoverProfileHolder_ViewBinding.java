/*
 * Wires a SearchDiscoverProfileHolder to its row layout. The constructor looks up each required
 * view in source, stores it in the holder's fields and routes two clicks to the holder's handlers,
 * and unbind undoes all of it. Both listeners are debounced, so rapid repeat taps do not fire a
 * handler twice.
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

public class SearchDiscoverProfileHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private SearchDiscoverProfileHolder target;

    /**
     * These two view fields keep the clicked views so unbind can detach the listeners from the
     * same instances.
     */
    private View view2131230977;

    private View view2131231253;

    @UiThread
    public SearchDiscoverProfileHolder_ViewBinding(final SearchDiscoverProfileHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing from source or the view has another type, so a
        // layout mismatch shows up at bind time rather than at first use.
        target.search_requested_follow = Utils.findRequiredViewAsType(source, R.id.search_requested_follow, "field 'search_requested_follow'", TextView.class);
        target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", ImageView.class);
        target.search_title = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'search_title'", TextView.class);
        target.search_subtitle = Utils.findRequiredViewAsType(source, R.id.search_subtitle, "field 'search_subtitle'", TextView.class);
        // following is both a field and a click target, so it is found once, cast for the field
        // and reused for the listener.
        view = Utils.findRequiredView(source, R.id.following, "field 'following' and method 'onFollowClick'");
        target.following = Utils.castView(view, R.id.following, "field 'following'", AppCompatImageView.class);
        view2131230977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClick();
            }
        });
        // The whole result item is clickable but is not stored in the holder; only this binding
        // keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.search_profile_item_result, "method 'onUsernameClick'");
        view2131231253 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUsernameClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDiscoverProfileHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_requested_follow = null;
        target.user_image = null;
        target.search_title = null;
        target.search_subtitle = null;
        target.following = null;

        // Removing the listeners drops the anonymous classes that reference target.
        view2131230977.setOnClickListener(null);
        view2131230977 = null;
        view2131231253.setOnClickListener(null);
        view2131231253 = null;
    }
}
