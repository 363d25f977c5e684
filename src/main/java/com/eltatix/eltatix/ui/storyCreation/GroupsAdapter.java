/*
 * Shows GroupsResponse items in a RecyclerView in one of two modes chosen by the type field for
 * every row at once. Type 0 inflates a selectable group row; any other value inflates an editable
 * row that can report deletion. The adapter keeps its own list, which setGroups or
 * setGroupsAfterDelete fills, and passes the listeners given at construction to each holder it
 * creates.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnGroupDeleted;
import com.eltatix.eltatix.requests.responses.GroupsResponse;

import java.util.ArrayList;

public class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  OnGroupAndFollowersSelected onGroupAndFollowersSelected;
  private OnGroupDeleted onGroupDeleted;
  ArrayList<GroupsResponse> groups = new ArrayList<>();
  /**
   * getItemViewType returns this value for every position, so all rows share one layout. Switching
   * from 0 to 1 makes onCreateViewHolder build edit rows instead.
   */
  private int type = 0;

  public GroupsAdapter(OnGroupAndFollowersSelected onGroupAndFollowersSelected, OnGroupDeleted onGroupDeleted) {
    this.onGroupAndFollowersSelected = onGroupAndFollowersSelected;
    this.onGroupDeleted = onGroupDeleted;
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
      int viewType) {
    if (viewType == 0) {
      View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_groups, viewGroup, false);

      return new GroupsViewHolder(v, onGroupAndFollowersSelected);
    } else {
      View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_edit_group, viewGroup, false);

      return new EditGroupViewHolder(v, onGroupAndFollowersSelected, onGroupDeleted);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    // Selectable rows receive the whole list because their click handler clears the selection on
    // every group. Edit rows receive only their own item.
    if (viewHolder instanceof GroupsViewHolder) {
      ((GroupsViewHolder) viewHolder).bindData(groups);
    } else {
      ((EditGroupViewHolder) viewHolder).bindData(groups.get(i));
    }
  }

  @Override public int getItemViewType(int position) {
    return type;
  }

  /**
   * Copies the elements, so the caller's list and the adapter's list stay separate objects. A
   * later removal from one is not seen by the other until one of these setters runs again.
   */
  void setGroups(ArrayList<GroupsResponse> groups) {
    this.groups.clear();
    this.groups.addAll(groups);
    notifyDataSetChanged();
  }


  /**
   * Replaces the contents without any notify call. The caller sends its own item-level
   * notification, as ManageGroupActivity.deleteGroup does with notifyItemRemoved.
   */
  void setGroupsAfterDelete(ArrayList<GroupsResponse> groups) {
    this.groups.clear();
    this.groups.addAll(groups);
  }

  @Override public int getItemCount() {
    return groups.size();
  }

  public void setType(int type) {
    this.type = type;
    notifyDataSetChanged();
  }
}
