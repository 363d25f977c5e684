/*
 * Feeds the horizontal thumbnail strip, whose positions are a blank header, one thumbnail per
 * PhotoModel, then a blank footer. The adapter keeps its own copy of the list, refilled by
 * setUriList or setDataAfterRemoval, and reports removals back through OnSelectedMediaListener.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class SelectedMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types by position: 0 is the header, uriList.size()+1 the footer, and everything between
     * is an item.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;

    ArrayList<PhotoModel> uriList = new ArrayList<>();
    List<FrameLayout> itemViewList = new ArrayList<>();
    OnSelectedMediaListener onSelectedMediaListener;

    public SelectedMediaAdapter(OnSelectedMediaListener onSelectedMediaListener) {
        this.onSelectedMediaListener = onSelectedMediaListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The header and the footer inflate the same blank layout and differ only by type.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_video_thumbnail_view, parent, false);
            return new SelectedMediaViwHolder(view, onSelectedMediaListener);
        }else
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_blank, parent, false);
            return new BlankViewHolder(view);
        }else
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_blank, parent, false);
            return new BlankViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each item holder is handed the whole list rather than a single element.
        if (holder instanceof SelectedMediaViwHolder) {
            ((SelectedMediaViwHolder) holder).bindData(uriList);
        }

        if (holder instanceof BlankViewHolder) {
            BlankViewHolder blankViewHolder = (BlankViewHolder) holder;
        }
    }

    void setUriList(ArrayList<PhotoModel> uriList) {
        // Copies the contents, so later changes to the caller's list do not show until the next
        // call.
        this.uriList.clear();
        this.uriList.addAll(uriList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // one blank header and one blank footer around the media items
        return uriList.size()+2;
    }

    public void removeItem(PhotoModel model, int position) {
        // Removes by equality; position must be the adapter position, which is the list index plus
        // one because of the header, and the listener then receives the adapter's own list.
        uriList.remove(model);
        notifyItemRemoved(position);
        onSelectedMediaListener.onItemRemoved(uriList);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else
        if (position == (uriList.size() + 1)) {
            return TYPE_FOOTER;
        } else
        {
            return TYPE_ITEM;
        }
    }

    /**
     * Same copy and full refresh as setUriList.
     */
    public void setDataAfterRemoval(ArrayList<PhotoModel> uriList) {
        this.uriList.clear();
        this.uriList.addAll(uriList);
        notifyDataSetChanged();
    }
}
