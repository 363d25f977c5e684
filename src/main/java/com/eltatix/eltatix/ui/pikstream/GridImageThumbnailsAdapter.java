/*
 * Feeds a grid of thumbnail cells from its own image list; each cell is inflated with the shared
 * click listener and bound to the item at its position.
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

public class GridImageThumbnailsAdapter extends RecyclerView.Adapter<GridImageThumbnailViewHolder> {
	OnImagesClickListener onImagesClickListener;
	/**
	 * The adapter's own copy of the items; setData replaces its contents rather than the
	 * reference, so later changes to the caller's list do not reach the grid.
	 */
	List<AllimagesItem> images = new ArrayList<>();
	public GridImageThumbnailsAdapter(OnImagesClickListener onImagesClickListener) {
		this.onImagesClickListener = onImagesClickListener;
	}

	@NonNull
	@Override
	public GridImageThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View view = layoutInflater.inflate(R.layout.grid_image_video_thumbnail, parent, false);
		return new GridImageThumbnailViewHolder(view, onImagesClickListener);
	}

	@Override
	public void onBindViewHolder(@NonNull GridImageThumbnailViewHolder holder, int position) {
		holder.bindImage(images.get(position));
	}

	@Override
	public int getItemCount() {
		return images.size();
	}

	public void setData(List<AllimagesItem> data) {
		// Clearing first makes setData a full replacement, and a full-change notice follows
		// because no per-item difference is worked out.
		images.clear();
		images.addAll(data);
		notifyDataSetChanged();
	}
}
