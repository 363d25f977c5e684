/*
 * Renders one group row with a checkbox and a name, and makes group choice single-select. bindData
 * keeps a reference to the adapter's whole list and reads the item at the holder's adapter
 * position. A row tap clears selected on every group, marks this one, and reports it with its
 * position through OnGroupAndFollowersSelected. onCheckedChanged is empty, so the checkbox only
 * mirrors the item's flag when bindData runs.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnGroupDeleted;
import com.eltatix.eltatix.requests.responses.GroupsResponse;

import java.util.ArrayList;

public class GroupsViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
  private ArrayList<GroupsResponse> groupsResponseArrayList;
  private GroupsResponse groupsResponse;
  private OnGroupAndFollowersSelected onGroupAndFollowersSelected;
  private OnGroupDeleted onGroupDeleted;

  public GroupsViewHolder(View itemView, OnGroupAndFollowersSelected onGroupAndFollowersSelected) {
    super(itemView);
    this.onGroupAndFollowersSelected = onGroupAndFollowersSelected;
    ButterKnife.bind(this, itemView);
    option.setOnCheckedChangeListener(this);
  }

  void bindData(ArrayList<GroupsResponse> groups) {
    this.groupsResponseArrayList = groups;
    // The index comes from getAdapterPosition, not from a parameter. The holder must therefore be
    // bound at a valid position; NO_POSITION (-1) would make get throw.
    groupsResponse = groupsResponseArrayList.get(getAdapterPosition());

    if (groupsResponseArrayList.get(getAdapterPosition()).isSelected()) {
      option.setChecked(true);
    } else {
      option.setChecked(false);
    }

    groupName.setText(groups.get(getAdapterPosition()).getGroupName());
  }

  @BindView(R.id.option) CheckBox option;
  @BindView(R.id.group_name) TextView groupName;

  @OnClick(R.id.item) void onGroupSelected() {
    for (GroupsResponse group : groupsResponseArrayList) {
      group.setSelected(false);
    }

    // The loop has already cleared this same object, so the toggle always ends at true. For
    // example, tapping a group that is already selected leaves it selected.
    groupsResponse.setSelected(!groupsResponse.isSelected());
    groupsResponseArrayList.set(getAdapterPosition(), groupsResponse);
    // The position passed on is the holder's current adapter position, read after the list update.
    onGroupAndFollowersSelected.onGroupSelected(groupsResponse, getAdapterPosition());
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  }
}
