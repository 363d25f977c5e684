/*
 * Shows blocked users in a RecyclerView. Each row is inflated from item_user and filled by
 * BlockedUsersViewholder, which receives the listener so that a row can report an unblock back to
 * the screen.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnBlockedUserClickListener;
import com.eltatix.eltatix.requests.responses.BlockedUsersResponse;

import java.util.ArrayList;
import java.util.List;

public class BlockedUsersAdapter extends RecyclerView.Adapter<BlockedUsersViewholder> {

    /**
     * The adapter's own list, refilled only by setData.
     */
    List<BlockedUsersResponse> blockedUsers = new ArrayList<>();

    OnBlockedUserClickListener onBlockedUserClickListener;

    public BlockedUsersAdapter(OnBlockedUserClickListener onBlockedUserClickListener) {
        this.onBlockedUserClickListener = onBlockedUserClickListener;
    }

    @NonNull
    @Override
    public BlockedUsersViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user, viewGroup, false);
        // Each holder gets the same listener, so an unblock from any row reaches the activity.
        return new BlockedUsersViewholder(view, onBlockedUserClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BlockedUsersViewholder viewHolder, int position) {
        viewHolder.bindData(blockedUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return blockedUsers.size();
    }

    /**
     * Copies the caller's list instead of keeping it, so the activity can clear its master list
     * without changing the rows; notifyDataSetChanged rebinds every row because no diff is
     * computed.
     */
    public void setData(List<BlockedUsersResponse> userDatas) {
        blockedUsers.clear();
        blockedUsers.addAll(userDatas);
        notifyDataSetChanged();
    }
}
