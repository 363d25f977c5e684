package com.eltatix.eltatix.utils;

/**
 * Implemented by view holders that change their look while SimpleItemTouchHelperCallback drags
 * or swipes them.
 */
public interface ItemTouchHelperViewHolder {
    /**
     * Called when the item is picked up for a drag or swipe.
     */
    void onItemSelected();

    /**
     * Called when the drag or swipe has ended.
     */
    void onItemClear();
}
