/*
 * Feeds the websites list to a RecyclerView and lets the user reorder it by dragging. Rows are
 * WebsitesViewHolder instances that carry the delete listener. A long click on a row installs a
 * touch listener that starts a drag on the next touch-down. The ItemTouchHelper callback calls
 * onItemMove, which reorders the local list, reports the whole list to the order listener, then
 * animates the move.
 */
package com.eltatix.eltatix.ui.profile;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.ChangeOrderOFWebsites;
import com.eltatix.eltatix.listeners.OnWebsiteDeleted;
import com.eltatix.eltatix.requests.responses.WebsiteResponse;
import com.eltatix.eltatix.ui.storyCreation.OnStartDragListener;
import com.eltatix.eltatix.utils.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class WebsitesAdapter extends RecyclerView.Adapter<WebsitesViewHolder> implements ItemTouchHelperAdapter {
    OnWebsiteDeleted onWebsiteDeleted;
    /**
     * Owned by the adapter. Lists from outside are copied in, but onItemMove hands this list
     * itself to the listener.
     */
    private ArrayList<WebsiteResponse> websites = new ArrayList<>();
    private OnStartDragListener onStartDragListener;
    private ChangeOrderOFWebsites onChangedOrderListenr;

    public WebsitesAdapter(OnWebsiteDeleted onWebsiteDeleted, ChangeOrderOFWebsites onChangedOrderListenr, OnStartDragListener onStartDragListener) {
        this.onWebsiteDeleted = onWebsiteDeleted;
        this.onChangedOrderListenr = onChangedOrderListenr;
        this.onStartDragListener = onStartDragListener;
    }

    @NonNull
    @Override
    public WebsitesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_websites_list, parent, false);
        return new WebsitesViewHolder(view, onWebsiteDeleted);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull WebsitesViewHolder holder, final int position) {
        holder.bindData(websites.get(position));
        // A long click arms dragging on the next touch-down
        holder.itemView.setOnLongClickListener(view -> {
            // Returning false lets the touch carry on to the row's normal handling.
            holder.itemView.setOnTouchListener((v, event) -> {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    onStartDragListener.onStartDrag(holder);
                }
                return false;
            });
            // Returning true consumes the long click so no plain click follows it.
            return true;
        });
    }

    public void setWebsites(ArrayList<WebsiteResponse> websites) {
        this.websites.clear();
        this.websites.addAll(websites);
        // Full redraw, since any part of the content may have changed.
        this.notifyDataSetChanged();
    }

    public void setAfterDelete(ArrayList<WebsiteResponse> websites, int removedIndex) {
        this.websites.clear();
        this.websites.addAll(websites);
        // removedIndex must be the row's position before removal, and the list passed in must
        // already lack that item, or the count and the animation disagree.
        this.notifyItemRemoved(removedIndex);
    }

    @Override
    public int getItemCount() {
        return websites.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves the item by swapping neighbours one step at a time, shifting everything in
        // between; from 1 to 3 on [A,B,C,D] swaps 1-2 then 2-3, giving [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(websites, i, i + 1);
            }
        } else {
            // Moving up mirrors this: from 3 to 1 on [A,B,C,D] swaps 3-2 then 2-1, giving
            // [A,D,B,C].
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(websites, i, i - 1);
            }
        }
        // Reported after the swaps, so the listener receives the new order.
        this.onChangedOrderListenr.onWebsitesOrderChanged(websites);
        notifyItemMoved(fromPosition, toPosition);
        // true tells ItemTouchHelper the move was accepted.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }
}
