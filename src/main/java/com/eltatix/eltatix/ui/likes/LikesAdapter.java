/*
 * Shows one item_like row per reaction through LikesViewHolder. setData replaces the whole list
 * and redraws every row; there is no per-row update, so each new set of reactions must be passed
 * in full.
 */
package com.eltatix.eltatix.ui.likes;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.LikesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per reaction on a pik.
 */
public class LikesAdapter extends RecyclerView.Adapter<LikesViewHolder> {
    /**
     * Own copy, starting empty: zero rows until setData runs, and later changes to the caller's
     * list do not reach the rows.
     */
    private final List<LikesResponse> likes = new ArrayList<>();

    @NonNull
    @Override
    public LikesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like, parent, false);
        return new LikesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LikesViewHolder holder, int position) {
        holder.bind(likes.get(position));
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    public void setData(List<LikesResponse> data) {
        likes.clear();
        // ArrayList.addAll throws on null, so callers must pass an empty list rather than null.
        likes.addAll(data);
        notifyDataSetChanged();
    }
}
