/*
 * Callbacks an adapter implements to move an item between two positions or remove a dismissed one.
 */
package com.eltatix.eltatix.utils;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
