/*
 * Shows one media thumbnail in a picker row and tracks which entry of a shared PhotoModel list is
 * selected. Row positions are offset by one from list indices: the row at adapter position 3 shows
 * uris entry 2, so adapter position 0 maps to no entry. bindData stores the list, and onItemClick
 * reads it, so a row must be bound before it can be clicked. A click clears every entry's flag,
 * sets this row's flag, and reports the list index and row view to the listener.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.utils.StoryCreationImageThumbnail;
import com.eltatix.eltatix.utils.Utils;

import java.util.ArrayList;

public class SelectedMediaViwHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    StoryCreationImageThumbnail imageThumbnail;
    @BindView(R.id.item)
    ConstraintLayout item;
    private final Context context;
    private OnSelectedMediaListener onSelectedMediaListener;
    /**
     * This is the caller's own list, not a copy, so the flags a click changes are visible to
     * whoever passed it in.
     */
    private ArrayList<PhotoModel> uris;

    @OnClick(R.id.item)
    void onItemClick() {
        // A row being removed, or waiting for the next layout, has no position yet.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        for (PhotoModel uri : uris) {
            uri.setSelected(false);
        }
        // Clearing all flags first leaves this entry as the only selected one in the list.
        uris.get(getAdapterPosition() - 1).setSelected(true);
        onSelectedMediaListener.onSelectedMedia(getAdapterPosition() - 1, item);
    }

    public SelectedMediaViwHolder(View itemView, OnSelectedMediaListener onSelectedMediaListener) {
        super(itemView);
        this.onSelectedMediaListener = onSelectedMediaListener;
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    void bindData(ArrayList<PhotoModel> uris) {
        this.uris = uris;
        imageThumbnail.layout(0, 0, 0, 0);
        // The row's selected state mirrors the entry's flag on every bind, so recycled rows never
        // keep a previous item's highlight.
        if (uris.get(getAdapterPosition() - 1).isSelected()) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }
        // The thumbnail is drawn as IMAGE when Utils.isImage accepts the uri, and as VIDEO
        // otherwise.
        imageThumbnail.setImage(uris.get(getAdapterPosition() - 1).getUri(), context, Utils.isImage(uris.get(getAdapterPosition() - 1).getUri()) ? StoryCreationImageThumbnail.IMAGE : StoryCreationImageThumbnail.VIDEO);
    }
}
