/*
 * A ViewHolder that wraps a row view and adds no fields or binding of its own.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BlankViewHolder extends RecyclerView.ViewHolder {
    public BlankViewHolder(View itemView) {
        super(itemView);
    }
}
