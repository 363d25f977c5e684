/*
 * Adapter for selectable follower rows in story creation, holding two lists. getItemCount and
 * onBindViewHolder both read searchData, so the rows shown come from setSearchData. setData
 * appends to the followers list and setDataForSelection replaces it; each of these also triggers a
 * full refresh.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.FollowersResponse;
import com.eltatix.eltatix.requests.responses.FollowingFollowersResponse;

import java.util.ArrayList;
import java.util.List;

public class FollowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnGroupAndFollowersSelected onGroupAndFollowersSelected;
    OnFollowersFollowingLiostener onFollowersFollowingLiostener;

    private ArrayList<FollowersResponse> followers = new ArrayList<>();
    private ArrayList<FollowingFollowersResponse> searchData = new ArrayList<>();

    FollowersAdapter(OnGroupAndFollowersSelected onGroupAndFollowersSelected,OnFollowersFollowingLiostener onFollowersFollowingLiostener) {
        this.onGroupAndFollowersSelected = onGroupAndFollowersSelected;
        this.onFollowersFollowingLiostener=onFollowersFollowingLiostener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_follower, parent, false);

        // Every row is created as a FollowersViewHolder, which is what makes the cast in
        // onBindViewHolder hold. Checkbox changes are reported through the listener passed here.
        return new FollowersViewHolder(v, onFollowersFollowingLiostener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FollowersViewHolder) holder).bindData(searchData.get(position));
    }

    /**
     * Appends without clearing, so passing the same list twice stores each follower twice.
     */
    void setData(List<FollowersResponse> followersResponse) {
        followers.addAll(followersResponse);
        notifyDataSetChanged();
    }

    /**
     * Clears first, so the list ends up holding exactly the given followers.
     */
    void setDataForSelection(List<FollowersResponse> followersResponse) {
        followers.clear();
        followers.addAll(followersResponse);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return searchData.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not alter the rows until the next call.
     */
    public void setSearchData(ArrayList<FollowingFollowersResponse> searchlist) {
        searchData.clear();
       searchData.addAll(searchlist);
       notifyDataSetChanged();
    }
}
