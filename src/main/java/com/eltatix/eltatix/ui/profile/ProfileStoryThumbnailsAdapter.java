/*
 * Shows a story's images as thumbnails and reports each tap to the listener given at construction.
 * A tap reports the tapped position, its image item and the drawable currently on screen. setData
 * replaces the item list as a whole. Each holder remembers the item it last bound, so a click
 * reports the item it currently shows.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnImagesClickListener;
import com.eltatix.eltatix.requests.responses.AllimagesItem;

import java.util.ArrayList;
import java.util.List;

public class ProfileStoryThumbnailsAdapter extends RecyclerView.Adapter<ProfileStoryThumbnailsAdapter.ImageThumbnailViewHolder> {
    List<AllimagesItem> images = new ArrayList<>();
    OnImagesClickListener onImagesClickListener;

    public ProfileStoryThumbnailsAdapter (OnImagesClickListener onImagesClickListener){
        this.onImagesClickListener = onImagesClickListener;
    }

    @NonNull
    @Override
    public ImageThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_video_thumbnail, parent, false);
        return new ImageThumbnailViewHolder(view,onImagesClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageThumbnailViewHolder holder, int position) {
        holder.bindImage(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not alter the rows until setData runs again.
     */
    public void setData(List<AllimagesItem> allimages) {
        images.clear();
        images.addAll(allimages);
        notifyDataSetChanged();
    }

    class ImageThumbnailViewHolder extends RecyclerView.ViewHolder {

        private OnImagesClickListener onImagesClickListener;
        /**
         * ButterKnife.bind fills imageThumb and attaches the click handler. It must run before
         * bindImage uses imageThumb.
         */
        public ImageThumbnailViewHolder(View itemView, OnImagesClickListener onImagesClickListener) {
            super(itemView);
            this.onImagesClickListener = onImagesClickListener;
            ButterKnife.bind(this, itemView);
        }

        private AllimagesItem allimagesItem;
        @BindView(R.id.image)
        CustomThumbnailImage imageThumb;

        @OnClick(R.id.image)
        void onImageClick(){
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout change is
            // pending, so the listener may receive -1.
            onImagesClickListener.onImageGridThumbnailClicked(getAdapterPosition(), allimagesItem,imageThumb.getDrawable());
        }

        public void bindImage(AllimagesItem allimagesItem) {
            this.allimagesItem = allimagesItem;
            // The thumbnail address is the fixed thumbnail base followed by the item's pik name.
            // The item's type is passed to the image view along with it.
            String thumb = "https://media.example/thumbs/" + allimagesItem.getPikName();
            imageThumb.setImage(thumb, allimagesItem.getType());
        }
    }
}
