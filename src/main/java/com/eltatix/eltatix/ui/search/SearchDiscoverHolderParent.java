package com.eltatix.eltatix.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the search result rows. It binds the subclass's views, so subclasses must not give
 * their bound fields initializers (those would run after this constructor and clear them).
 */
public abstract class SearchDiscoverHolderParent extends RecyclerView.ViewHolder {
    FollowRequestContext context;

    public SearchDiscoverHolderParent(View itemView, FollowRequestContext context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(Object data);
}
