/*
 * Supplies ItemTouchHelper swipe behaviour for comment rows. While a row is swiped, only its
 * foreground view is drawn moved, with a leftward offset capped at a third of the row width. A
 * finished swipe is reported to the listener with the row's adapter position. Dragging never
 * reorders items, since onMove returns false.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.eltatix.eltatix.ui.comments.CommentsViewHolder;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private RecyclerItemTouchHelperListener listener;
    private Context context;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener,Context context) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Every holder must be a CommentsViewHolder, or these casts throw ClassCastException;
        // moving only viewForeground leaves the rest of the row visible behind it.
        final View foregroundView = ((CommentsViewHolder) viewHolder).viewForeground;

        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final View foregroundView = ((CommentsViewHolder) viewHolder).viewForeground;
        // Resets the foreground's drawn offset once the swipe or its settle animation ends.
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((CommentsViewHolder) viewHolder).viewForeground;

        // Limit the foreground offset to a third of the item width
        float newDx;
        if(dX > 0) {
            // A rightward drag is drawn as a leftward shift of the same size, because -dX is below
            // width/3 for any non-negative width. A leftward drag is capped: width 300 and dX -150
            // give max(-150, -100) = -100.
            newDx = Math.min(-dX, viewHolder.itemView.getWidth() / 3);
        }else{
            newDx = Math.max(dX, viewHolder.itemView.getWidth() * -1 / 3);
        }

        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, newDx, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read at swipe time, after the row was selected, not when the swipe
        // began.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
