/*
 * Holds one thumbnail cell. The constructor stores the click listener and binds the image view
 * through ButterKnife. bindImage builds a thumbnail URL from the item's name and hands it, with
 * the item's type, to the custom image view. A tap forwards the holder's current adapter position
 * to the listener.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnImagesClickListener;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.utils.CustomThumbnailImage;

public class ImageThumbnailsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    CustomThumbnailImage imageThumb;
    private OnImagesClickListener onImagesClickListener;

    @OnClick(R.id.image)
    void onImageClick() {
        // getAdapterPosition is read at tap time, so it follows items that have moved. It can be
        // RecyclerView.NO_POSITION (-1) while a layout update is pending.
        onImagesClickListener.onImageClicked(getAdapterPosition());

    }
    public ImageThumbnailsViewHolder(View view, OnImagesClickListener onImagesClickListener) {
        super(view);
        this.onImagesClickListener=onImagesClickListener;
        ButterKnife.bind(this, view);
    }

    public void bindImage(AllimagesItem image) {
        // The URL is a fixed bucket path plus the pik name, so a name "a.jpg" ends in
        // "/thumbpiks/a.jpg".
        String url = "https://s3.amazonaws.com/eltatix_piks/thumbpiks/" + image.getPikName();
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        imageThumb.setImage(url, image.getType());
    }
}
