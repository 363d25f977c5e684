/*
 * Holds one grid cell: a thumbnail and a check overlay, looked up with ButterKnife. bindData takes
 * the adapter's full list and picks the item at the holder's adapter position. It shows the
 * overlay when that photo is checked and loads the photo's Uri into the thumbnail.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnImageSelectListener;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.utils.CustomGridThumbnailImage;
import com.eltatix.eltatix.utils.ItemTouchHelperViewHolder;

import java.util.ArrayList;

public class ChangeOrderOfMediaViewholder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder{

        Context context;
        @BindView(R.id.image)
        CustomGridThumbnailImage imageThumbnail;
        @BindView(R.id.selectedImage)
        AppCompatImageView selectedImage;
        private OnStartDragListener onStartDragListener;
        private ArrayList<PhotoModel> uri;
    private OnImageSelectListener onImageSelectListener;


    public ChangeOrderOfMediaViewholder(View itemView, OnImageSelectListener onImageSelectListener) {
        super(itemView);
        this.onImageSelectListener = onImageSelectListener;
        // Views are bound here, when the adapter creates the holder, so they exist before bindData
        // first runs.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();

    }


    public void bindData(ArrayList<PhotoModel> uri) {
        this.uri = uri;
        // The position comes from the holder rather than an argument; during binding it matches
        // the position being bound.
        if (this.uri.get(getAdapterPosition()).isChecked()){
            selectedImage.setVisibility(View.VISIBLE);}
        else {
            selectedImage.setVisibility(View.GONE);
        }
        imageThumbnail.setImage(uri.get(getAdapterPosition()).getUri(), context);

    }

    /**
     * Drag start and drag end leave the cell's look unchanged.
     */
    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }
}
