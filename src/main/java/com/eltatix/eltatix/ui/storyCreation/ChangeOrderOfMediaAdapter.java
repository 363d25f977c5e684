/*
 * Supplies the cells of the reorder grid and applies drag moves to its own copy of the photo list.
 * In drag mode, a touch-down on a thumbnail asks the start-drag listener to begin a drag. In
 * select mode, a tap flips that photo's check flag and reports the whole list. After each move
 * only the first photo is marked selected and the new order is reported; setData replaces the list
 * and rebinds every cell.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnImageSelectListener;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.utils.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class ChangeOrderOfMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {
    /**
     * Own copy filled by setData; moves and dismissals change it in place, and this same object is
     * passed to the listeners.
     */
    ArrayList<PhotoModel> images = new ArrayList<>();
    /**
     * Mode values compared against type, which starts in drag mode.
     */
    int DRAG = 0;
    int SELECT = 1;
    OnStartDragListener onStartDragListener;
    private OnChangedOrderListenr onChangedOrderListenr;
    int type = DRAG;
    private OnImageSelectListener onImageSelectListener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChangeOrderOfMediaAdapter(OnStartDragListener onStartDragListener, OnChangedOrderListenr onChangedOrderListenr, OnImageSelectListener onImageSelectListener) {
        this.onStartDragListener = onStartDragListener;
        this.onChangedOrderListenr = onChangedOrderListenr;
        this.onImageSelectListener = onImageSelectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.grid_image_video_thumbnail, parent, false);
        return new ChangeOrderOfMediaViewholder(view, onImageSelectListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ChangeOrderOfMediaViewholder viewHolder = (ChangeOrderOfMediaViewholder) holder;
        // The holder reads its own item from the full list by its adapter position.
        viewHolder.bindData(images);
        if (type == DRAG) {
            // Returning false lets the touch reach other handlers after the drag request.
            viewHolder.imageThumbnail.setOnTouchListener((v, event) -> {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    onStartDragListener.onStartDrag(holder);
                }
                return false;
            });
        }

        if (type == SELECT) {
            // The drag touch listener is removed so that taps only toggle the check flag.
            viewHolder.imageThumbnail.setOnTouchListener(null);
            viewHolder.imageThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the flag of the photo at the bound position and reports the entire
                    // list, checked and unchecked alike.
                    images.get(position).setChecked(!images.get(position).isChecked());
                    onImageSelectListener.onIamgesSelectedListener(images);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves the item one slot at a time with adjacent swaps, shifting the others along. For
        // example, [A,B,C] moved from 0 to 2 swaps 0-1 and then 1-2, giving [B,C,A]; moved from 2
        // to 0 it gives [C,A,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(images, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(images, i, i - 1);
            }
        }
        // After every move only the photo now in first place has selected set. A move needs a
        // non-empty list, so get(0) always has an item to read.
        for (
                PhotoModel photoModel : images) {
            photoModel.setSelected(false);
        }
        images.get(0).setSelected(true);
        onChangedOrderListenr.onChangedOrder(images);

        // Notified after the list changes so the RecyclerView moves the cell from its old slot to
        // its new one.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setData(ArrayList<PhotoModel> data) {
        // Copies the given list, so the caller's list stays separate from later moves; passing
        // this adapter's own list would empty it.
        images.clear();
        images.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the photo without telling the order listener, so the activity's imagesList keeps
        // the dismissed photo.
        images.remove(position);
        notifyItemRemoved(position);
    }
}
