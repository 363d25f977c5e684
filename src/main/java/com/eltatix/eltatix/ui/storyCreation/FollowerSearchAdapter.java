/*
 * RecyclerView adapter for a follower search list that keeps its own copy of FollowersListResponse
 * items. setData replaces the whole list. The follow and unfollow update methods patch single
 * rows: each scans for the item whose id matches the response and refreshes only that row. Every
 * row holder receives the FollowRequestContext given to the constructor, and row taps reach follow
 * and unfollow requests through it.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.FollowRequestContext;
import com.eltatix.eltatix.requests.responses.FollowersListResponse;
import com.eltatix.eltatix.requests.responses.RequestFollowResponse;
import com.eltatix.eltatix.requests.responses.RequestUnFollowResponse;

import java.util.ArrayList;
import java.util.List;

public class FollowerSearchAdapter extends RecyclerView.Adapter<FollowingFollowerViewHolder> {

    public boolean profile;
    ArrayList<FollowersListResponse> followingFollowersResponses = new ArrayList<>();
private FollowRequestContext context;


    public FollowerSearchAdapter(FollowRequestContext context) {
        this.context=context;
    }

    @NonNull
    @Override
    public FollowingFollowerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_profile_result, parent, false);

        return new FollowingFollowerViewHolder(v,context);
    }

    /**
     * Does nothing when the response carries an error. Otherwise it parses the profile id as an
     * integer, which throws NumberFormatException for a non-numeric id, and marks the first
     * matching item as neither friend nor requested. For example, id "42" matching the third item
     * sets both flags to "no" and refreshes position 2. If no item matches, nothing changes.
     */
    public void updateUnFollowRequstItem(RequestUnFollowResponse requestUnFollowResponse) {
        if(requestUnFollowResponse.getError()!=null){
            return;
        }
        // index counts positions alongside the for-each loop, so notifyItemChanged refreshes the
        // row that matched.
        int index=0;

        for(FollowersListResponse item:followingFollowersResponses) {

            if (Integer.valueOf(requestUnFollowResponse.getProfileId()).intValue() == item.getId()) {
                item.setFriends("no");
                item.setRequested("no");

                notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FollowingFollowerViewHolder holder, int position) {
        holder.bindData(followingFollowersResponses.get(position));
    }

    /**
     * Unlike the unfollow path, this does not check for an error. It finds the first item whose id
     * equals the response's to-id and copies the response's requested and friends values onto it
     * in either branch, then refreshes that row. getJsonMemberPrivate must not be null, or the
     * equals call throws.
     */
    public void updateFollowRequstItem(RequestFollowResponse requestFollowResponse) {
        int index=0;

                for(FollowersListResponse item:followingFollowersResponses) {

                    if(requestFollowResponse.getToId()==item.getId()){


                        if (item.getJsonMemberPrivate().equals("0"))
                        {
                            item.setRequested(requestFollowResponse.getRequested());
                            item.setFriends(requestFollowResponse.getFriends());

                        } else {

                            item.setFriends(requestFollowResponse.getFriends());
                            item.setRequested(requestFollowResponse.getRequested());
                        }

                        notifyItemChanged(index);
                        break;
                    }
                    index++;
                }

    }



    @Override
    public int getItemCount() {
        return followingFollowersResponses.size();
    }

    /**
     * Clears before adding, so each call replaces the list rather than appending to it, and
     * notifyDataSetChanged redraws every row. A null list throws from addAll.
     */
    public void setData(List<FollowersListResponse> followers) {
        followingFollowersResponses.clear();
        followingFollowersResponses.addAll(followers);

        notifyDataSetChanged();
    }
}
