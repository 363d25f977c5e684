/*
 * Wires a LikesViewHolder to its row layout. The constructor looks up each required view by id,
 * casts it into the holder's fields and attaches debounced click listeners that call the holder's
 * two profile-opening methods. unbind reverses this once, nulling the fields and detaching the
 * listeners.
 */
package com.eltatix.eltatix.ui.likes;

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

public class LikesViewHolder_ViewBinding implements Unbinder {
    private LikesViewHolder target;

    private View userImageClickView;
    private View usernameClickView;

    @UiThread
    public LikesViewHolder_ViewBinding(final LikesViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the row, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'openProfileFromImage'");
        target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", ImageView.class);
        // Kept so that unbind can later remove the listener from this same view.
        userImageClickView = view;
        // DebouncingOnClickListener drops further clicks until a posted task re-enables it on the
        // main thread, so a quick double tap opens the profile only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openProfileFromImage();
            }
        });
        target.reaction = Utils.findRequiredViewAsType(source, R.id.reaction, "field 'reaction'", AppCompatImageView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.userFullName = Utils.findRequiredViewAsType(source, R.id.user_full_name, "field 'userFullName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.username, "field 'username' and method 'openProfile'");
        target.username = Utils.castView(view, R.id.username, "field 'username'", TextView.class);
        usernameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openProfile();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LikesViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userImage = null;
        target.reaction = null;
        target.date = null;
        target.userFullName = null;
        target.username = null;

        userImageClickView.setOnClickListener(null);
        userImageClickView = null;
        usernameClickView.setOnClickListener(null);
        usernameClickView = null;
    }
}
