/*
 * Wraps a row view with no fields or bound data, and only supplies a RecyclerView holder type.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
