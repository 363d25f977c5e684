/*
 * Keeps the profile's stories in a flat list and shows each one as a row. Every row holder is
 * built with the fragment manager and the three listeners given to the constructor. Rows read the
 * list by position, and getItemCount returns its size. setData replaces the rows, updateData
 * appends a page to them and clearData empties them. Each of these ends with a full
 * notifyDataSetChanged rather than a ranged notification.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.google.gson.Gson;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.listeners.OnGridClickedListener;
import com.eltatix.eltatix.listeners.OnSavePhotoListener;
import com.eltatix.eltatix.listeners.OnUpdatePikStream;
import com.eltatix.eltatix.requests.responses.ProfileFavoritesData;
import com.eltatix.eltatix.requests.responses.ProfileStoriesResponse;

import java.util.ArrayList;
import java.util.List;

public class ProfileStoryAdapter extends RecyclerView.Adapter<ProfileStoryViewHolder> {

    /**
     * Backing list for the rows. It is filled from the model but is a separate ArrayList, so
     * clearing it does not clear the list that getProfileStories returned.
     */
    List<ProfileStoriesResponse> profileStoriesResponses = new ArrayList<>();
    /**
     * Last model received. updateData checks it for null to decide between starting over and
     * appending.
     */
    private ProfileFavoritesData profileStories;
    OnGridClickedListener onGridClickedListener;
    OnUpdatePikStream onUpdatePikStream;

    /**
     * Holders are built in onCreateViewHolder, so every row shares these references.
     */
    public ProfileStoryAdapter(FragmentManager childFragmentManager, OnGridClickedListener onGridClickedListener, OnSavePhotoListener onSavePhotoListener, OnUpdatePikStream onUpdatePikStream) {
        this.childFragmentManager = childFragmentManager;
        this.onGridClickedListener = onGridClickedListener;
        this.onSavePhotoListener = onSavePhotoListener;
        this.onUpdatePikStream = onUpdatePikStream;
    }

    FragmentManager childFragmentManager;

    OnSavePhotoListener onSavePhotoListener;

    @NonNull
    @Override
    public ProfileStoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_story, parent,
                false);
        return new ProfileStoryViewHolder(childFragmentManager, onGridClickedListener, onSavePhotoListener, onUpdatePikStream, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileStoryViewHolder holder, int position) {
        // The row binds a PikStreamResponse: the story is carried over through its JSON keys.
        holder.bindData(new Gson().fromJson(new Gson().toJson(profileStoriesResponses.get(position)), PikStreamResponse.class));
    }

    @Override
    public int getItemCount() {
        return profileStoriesResponses.size();
    }

    /**
     * The argument and its story list must be non-null. This replaces all rows and keeps the
     * model, so later updateData calls take the append branch.
     */
    public void setData(ProfileFavoritesData profileStories) {
        this.profileStories = profileStories;
        profileStoriesResponses.clear();
        profileStoriesResponses.addAll(profileStories.getProfileStories());
        notifyDataSetChanged();
    }

    /**
     * The first call with no stored model starts fresh; later calls also append the page to the
     * stored model's list. For example, a page of 10 stories followed by a page of 5 leaves 15
     * rows.
     */
    public void updateData(ProfileFavoritesData profileStories) {
        if (this.profileStories == null) {
            this.profileStories = profileStories;
            profileStoriesResponses.clear();
        } else {
            this.profileStories.getProfileStories().addAll(profileStories.getProfileStories());
        }
        profileStoriesResponses.addAll(profileStories.getProfileStories());
        notifyDataSetChanged();
    }

    /**
     * Leaves a non-null empty model in place, so the next updateData appends rather than resets.
     * The rows come out the same either way, since the row list starts empty.
     */
    public void clearData() {
        profileStories = new ProfileFavoritesData(new ArrayList<>(), false);
        profileStoriesResponses.clear();
        notifyDataSetChanged();
    }
}
