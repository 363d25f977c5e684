package com.eltatix.eltatix.ui.comments;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnSwipeCommentListener;
import com.eltatix.eltatix.requests.responses.CommentsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment rows of one pik. Delete and report taps go to the listener given at construction.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsViewHolder> {
    private final OnSwipeCommentListener onSwipeCommentListener;
    // Own copy, so the caller removing from its list and then calling remove() drops one row only.
    private final List<CommentsResponse> comments = new ArrayList<>();

    public CommentsAdapter(OnSwipeCommentListener onSwipeCommentListener) {
        this.onSwipeCommentListener = onSwipeCommentListener;
    }

    @NonNull
    @Override
    public CommentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentsViewHolder(view, onSwipeCommentListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentsViewHolder holder, int position) {
        holder.bind(comments.get(position));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setData(List<CommentsResponse> data) {
        comments.clear();
        comments.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        comments.remove(position);
        notifyItemRemoved(position);
    }
}
