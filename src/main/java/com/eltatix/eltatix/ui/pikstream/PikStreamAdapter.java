/*
 * Feeds a RecyclerView from a list of PikStreamResponse rows shown in one of four layouts:
 * horizontal story row, grid cell, profile tray row, or a loading footer represented by a trailing
 * null. setPostItems replaces or appends a page and manages that footer. getItemViewType picks the
 * layout from isTray and each item's isGrid, and onCreateViewHolder and onBindViewHolder build and
 * fill the matching holder. The fragment manager and listeners given to the constructor are passed
 * on to the holders. thePosition is consumed by the next horizontal bind.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnGridClickedListener;
import com.eltatix.eltatix.listeners.OnSavePhotoListener;
import com.eltatix.eltatix.listeners.OnUpdatePikStream;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.ui.profile.ProfileStoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PikStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType and matched in onCreateViewHolder; only their
     * distinctness matters.
     */
    private static final int HORIZONTAL_VIEW = 1;
    private static final int GRID_VIEW = 2;
    private static final int LOADING_ITEMVIEW = 3;
    private static final int TRAY_VIEW = 4;
    /**
     * Backing list, which can end in one null acting as the loading footer, so code reading items
     * must null-check them.
     */
    private ArrayList<PikStreamResponse> pikstreamItems = new ArrayList<>();
    private FragmentManager childFragmentManager;
    private OnUpdatePikStream onUpdatePikstream;
    /**
     * Listener from the constructor, handed to every horizontal and tray holder created.
     */
    OnUpdatePikStream onUpdatePikStream;
    private OnGridClickedListener onGridClickedListener;
    private OnSavePhotoListener onSavePhotoListener;
    public boolean isLastPage;
    /**
     * Public flag set from outside; getItemViewType checks it before any item's isGrid.
     */
    public boolean isTray;
    /**
     * -1 means unset. It is passed to the next horizontal holder bound and reset to -1
     * immediately, so a value set from outside affects one bind only.
     */
    public int thePosition = -1;
    public boolean fromFullStory;
    /**
     * Last profile value given to setPostItems, forwarded to every horizontal bind.
     */
    private boolean profile;


    /**
     * Returns the live backing list, footer null included, not a copy.
     */
    public ArrayList<PikStreamResponse> getPikstreamItems() {
        return pikstreamItems;
    }

    /**
     * Fixed at construction and given to each horizontal holder, unlike the per-page profile flag.
     */
    private boolean fromProfile;

    public PikStreamAdapter(FragmentManager childFragmentManager, OnGridClickedListener onGridClickedListener, OnSavePhotoListener onSavePhotoListener,
                            OnUpdatePikStream onUpdatePikStream, boolean fromProfile) {
        this.childFragmentManager = childFragmentManager;
        this.onGridClickedListener = onGridClickedListener;
        this.onSavePhotoListener = onSavePhotoListener;
        this.onUpdatePikStream = onUpdatePikStream;
        this.fromProfile = fromProfile;
    }

    /**
     * Each type code inflates its own layout and holder; getItemViewType produces only these four
     * codes.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HORIZONTAL_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pikstream, parent, false);
            return new PikStreamViewHolder(fromProfile, childFragmentManager, onGridClickedListener, onSavePhotoListener, onUpdatePikStream, view);
        }
        if (viewType == TRAY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_story, parent, false);
            return new ProfileStoryViewHolder(childFragmentManager, onGridClickedListener, onSavePhotoListener, onUpdatePikStream, view);
        }

        if (viewType == GRID_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pikstore_grid_view, parent, false);
            return new PikStreamGridViewHolder(onGridClickedListener, view);
        }
        if (viewType == LOADING_ITEMVIEW) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);

        }


        return null;

    }

    /**
     * Loading holders get no binding. Horizontal and grid holders receive the whole list plus
     * position, while the tray holder gets just its own item.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PikStreamViewHolder) {
            ((PikStreamViewHolder) holder).bindData(pikstreamItems, position, thePosition, profile);
            // Reset right after use so the value reaches only the first horizontal row bound after
            // it was set.
            thePosition = -1;
        }

        if (holder instanceof PikStreamGridViewHolder) {
            ((PikStreamGridViewHolder) holder).bindData(pikstreamItems, position);
        }

        if (holder instanceof ProfileStoryViewHolder) {
            ((ProfileStoryViewHolder) holder).bindData(pikstreamItems.get(position));
        }


    }

    @Override
    public int getItemCount() {
        return pikstreamItems.size();
    }


    /**
     * With isFirst the list is cleared for a fresh first page; otherwise the old footer is removed
     * before appending. A page of 10 or more posts adds a new null footer. For example, 10 items
     * plus footer (11 rows) receiving 10 more becomes 20 items plus footer, 21 rows. A page of 7
     * adds no footer, so the loading row disappears.
     */
    public void setPostItems(List<PikStreamResponse> posts, boolean isFirst, boolean profile) {
        this.profile = profile;
        if (isFirst) {
            pikstreamItems.clear();
        }

        if (pikstreamItems.size() > 0) {
            // Only a null last entry is removed. remove(Object) drops the first null in the list,
            // which is this footer as long as it is the only null.
            if (pikstreamItems.get(pikstreamItems.size() - 1) == null) {
                pikstreamItems.remove(pikstreamItems.get(pikstreamItems.size() - 1));
            }
        }
        pikstreamItems.addAll(posts);

        if (posts.size() >= 10) {
            pikstreamItems.add(null);
        }
        // Refreshes every row, since removing the footer and appending shift several positions at
        // once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // In tray mode every row uses the tray layout; the null footer stays the loading row.
        if (isTray && pikstreamItems.get(position) != null) {
            return TRAY_VIEW;
        }


        // Outside tray mode a null entry is the footer, and a real item picks grid or horizontal
        // from its own isGrid.
        if (pikstreamItems.get(position) == null) {
            return LOADING_ITEMVIEW;
        } else {
            if (pikstreamItems.get(position).isGrid()) {
                return GRID_VIEW;
            } else {
                return HORIZONTAL_VIEW;
            }
        }

    }


    /**
     * Compares every item with every ImageData by piklistId and copies images into matches in
     * place, skipping the null footer. If several ImageData share an id, the last one wins. The
     * adapter is not notified, so visible rows change only when next rebound.
     */
    public void updateImages(List<ImageData> imageData) {

        for (PikStreamResponse item : pikstreamItems) {
            for (ImageData image : imageData) {
                if (item != null && item.getPiklistId() == image.getPiklistId()) {
                    item.setAllimages(image.getAllimages());
                    item.setImageData(image);
                }
            }
        }
    }

    public void setOnUpdatePikstream(OnUpdatePikStream onUpdatePikstream) {
        this.onUpdatePikstream = onUpdatePikstream;

    }
}
