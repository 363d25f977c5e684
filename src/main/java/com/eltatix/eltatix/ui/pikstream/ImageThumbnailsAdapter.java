/*
 * Feeds a RecyclerView with thumbnail cells. setData replaces the whole list and redraws it,
 * onCreateViewHolder inflates one cell layout per holder and gives each holder the same click
 * listener, and onBindViewHolder pushes the item at each position into its holder.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnImagesClickListener;
import com.eltatix.eltatix.requests.responses.AllimagesItem;

import java.util.ArrayList;
import java.util.List;

public class ImageThumbnailsAdapter extends RecyclerView.Adapter<ImageThumbnailsViewHolder> {

    /**
     * The adapter owns this list. setData copies elements into it rather than keeping the caller's
     * list, so later edits to the caller's list are not seen until setData runs again.
     */
    List<AllimagesItem> images = new ArrayList<>();
    OnImagesClickListener onImagesClickListener;

    public ImageThumbnailsAdapter(OnImagesClickListener onImagesClickListener) {
        this.onImagesClickListener = onImagesClickListener;
    }

    @NonNull
    @Override
    public ImageThumbnailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.image_video_thumbnail_view, parent, false);
        return new ImageThumbnailsViewHolder(view, onImagesClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageThumbnailsViewHolder holder, int position) {
        holder.bindImage(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * An empty list clears every cell, and a null list makes addAll throw. notifyDataSetChanged
     * redraws every row because no per-item difference is computed.
     */
    public void setData(List<AllimagesItem> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }
}
