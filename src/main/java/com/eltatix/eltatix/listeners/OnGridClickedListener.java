/*
 * Reports a grid click by position, flagging whether a full bitmap applies.
 */
package com.eltatix.eltatix.listeners;

public interface OnGridClickedListener {
    void onGridClicked(int position, boolean isFullBitMap);
}
