/*
 * Row holder for the editable group list. It shows a group's name inside a swipe-reveal layout and
 * forwards taps on the name and the delete view to two callbacks supplied by the adapter. bindData
 * must run before either click handler, since both read the stored group.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnGroupDeleted;
import com.eltatix.eltatix.requests.responses.GroupsResponse;

public class EditGroupViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.group_name)
    TextView groupName;
    private GroupsResponse groupsResponse;
    private final OnGroupDeleted onGroupDeleted;
    @BindView(R.id.item)
    SwipeRevealLayout swipe;
    private OnGroupAndFollowersSelected onGroupAndFollowersSelected;

    /**
     * Closes the swipe panel, animated, before reporting the selection, so a row left swiped open
     * does not stay open after it is chosen. The current adapter position is passed along.
     */
    @OnClick(R.id.group_name)
    void onItemClick() {
        swipe.close(true);
        onGroupAndFollowersSelected.onGroupSelected(groupsResponse, getAdapterPosition());
    }

    /**
     * Reports only the group id and the position; removing the row is left to the callback.
     */
    @OnClick(R.id.delete_view)
    void delete() {
        onGroupDeleted.deleteGroup(groupsResponse.getId(), getAdapterPosition());
    }

    public EditGroupViewHolder(View itemView, OnGroupAndFollowersSelected onGroupAndFollowersSelected, OnGroupDeleted onGroupDeleted) {
        super(itemView);
        this.onGroupDeleted = onGroupDeleted;
        this.onGroupAndFollowersSelected = onGroupAndFollowersSelected;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Keeps the response so the click handlers can report it later.
     */
    void bindData(GroupsResponse groupsResponse) {
        this.groupsResponse = groupsResponse;
        groupName.setText(groupsResponse.getGroupName());
    }
}
