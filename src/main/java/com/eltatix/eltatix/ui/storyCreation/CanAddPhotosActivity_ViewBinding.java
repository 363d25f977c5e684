/*
 * Connects CanAddPhotosActivity to its layout. The constructor looks up fourteen widgets under a
 * root view and stores them in the activity's fields. It then attaches click handlers to the save,
 * cancel and manage-groups views, which call the matching activity methods. The three clickable
 * views are kept in fields so that unbind() can detach their listeners later. unbind() may run at
 * most once, after the constructor, and it clears both the activity fields and the listeners so
 * the views stop calling back into the activity.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

/**
 * Butterknife Binder class for {@link CanAddPhotosActivity}
 */
public class CanAddPhotosActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses null to detect a second call.
     */
    private CanAddPhotosActivity target;

    /**
     * Save view, kept only so unbind() can remove its click listener; the next two fields do the
     * same for the cancel and manage-groups views.
     */
    private View view2131231230;
    private View view2131230815;
    private View view2131231073;

    @UiThread
    public CanAddPhotosActivity_ViewBinding(CanAddPhotosActivity target) {
        // Binding to an activity uses its window's decor view as the search root, so every id
        // below must be inside the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CanAddPhotosActivity_ViewBinding(final CanAddPhotosActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing under source or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.canAddOptions = Utils.findRequiredViewAsType(source, R.id.rgRight, "field 'canAddOptions'", RadioGroup.class);
        target.manageGroupView = Utils.findRequiredViewAsType(source, R.id.groups_view, "field 'manageGroupView'", LinearLayout.class);
        target.followersRv = Utils.findRequiredViewAsType(source, R.id.followers_rv, "field 'followersRv'", RecyclerView.class);
        target.followersView = Utils.findRequiredViewAsType(source, R.id.followers_view, "field 'followersView'", LinearLayout.class);
        target.groupsRv = Utils.findRequiredViewAsType(source, R.id.groups_rv, "field 'groupsRv'", RecyclerView.class);
        target.chooseFollowers = Utils.findRequiredViewAsType(source, R.id.chose_followers, "field 'chooseFollowers'", RadioButton.class);
        target.chooseGroup = Utils.findRequiredViewAsType(source, R.id.choose_group, "field 'chooseGroup'", RadioButton.class);
        target.followersProgress = Utils.findRequiredViewAsType(source, R.id.followersProgress, "field 'followersProgress'", ProgressBar.class);
        target.groupProgress = Utils.findRequiredViewAsType(source, R.id.groupsProgress, "field 'groupProgress'", ProgressBar.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.allFollowers = Utils.findRequiredViewAsType(source, R.id.all_followers, "field 'allFollowers'", RadioButton.class);
        target.everyone = Utils.findRequiredViewAsType(source, R.id.everyone, "field 'everyone'", RadioButton.class);
        target.canShareView = Utils.findRequiredViewAsType(source, R.id.can_share, "field 'canShareView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        view2131231230 = view;
        // The debouncing listener ignores further clicks until the main thread has run its posted
        // reset, so a fast double tap calls save() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        view2131230815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_groups, "method 'openManageGroups'");
        view2131231073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openManageGroups();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CanAddPhotosActivity target = this.target;
        // A second unbind() fails here instead of dereferencing the saved views, which have
        // already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown, so the guard above still rejects a repeat call
        // even if a later step throws.
        this.target = null;

        target.canAddOptions = null;
        target.manageGroupView = null;
        target.followersRv = null;
        target.followersView = null;
        target.groupsRv = null;
        target.chooseFollowers = null;
        target.chooseGroup = null;
        target.followersProgress = null;
        target.groupProgress = null;
        target.searchView = null;
        target.title = null;
        target.allFollowers = null;
        target.everyone = null;
        target.canShareView = null;

        // The anonymous listeners capture the activity, so detaching them keeps views that outlive
        // this binding from holding on to it.
        view2131231230.setOnClickListener(null);
        view2131231230 = null;
        view2131230815.setOnClickListener(null);
        view2131230815 = null;
        view2131231073.setOnClickListener(null);
        view2131231073 = null;
    }
}
