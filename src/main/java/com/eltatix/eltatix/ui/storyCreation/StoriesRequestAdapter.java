/*
 * Lists stories in a RecyclerView, one StoriesViewHolder per row, and hands each row's clicks to
 * the shared OnStorySelected callback. The adapter keeps its own list, and setData and
 * setDataOnSelect both replace it entirely and redraw every row. Each bind passes the whole list,
 * and the holder picks its row by adapter position.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.PikListNamesItem;

import java.util.ArrayList;

public class StoriesRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnStorySelected onStorySelected;
    /**
     * Only the list structure is private; the PikListNamesItem objects are shared with the caller,
     * so selection flags set on them show up on both sides.
     */
    private ArrayList<PikListNamesItem> storiesResponses = new ArrayList<>();

    public StoriesRequestAdapter(OnStorySelected onStorySelected) {
        this.onStorySelected = onStorySelected;
    }

    @NonNull
    @Override
    public StoriesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_story, viewGroup, false);
        return new StoriesViewHolder(view, onStorySelected);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only StoriesViewHolder rows are bound; any other holder type is left untouched.
        if (viewHolder instanceof StoriesViewHolder) {
            ((StoriesViewHolder) viewHolder).bindData(storiesResponses);
        }
    }

    public void setData(ArrayList<PikListNamesItem> storiesResponses) {
        this.storiesResponses.clear();
        this.storiesResponses.addAll(storiesResponses);
        // notifyDataSetChanged rebinds every visible row, which also refreshes each checkbox from
        // its item's selected flag.
        notifyDataSetChanged();
    }

    public void setDataOnSelect(ArrayList<PikListNamesItem> storiesResponses) {
        this.storiesResponses.clear();
        this.storiesResponses.addAll(storiesResponses);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return storiesResponses.size();
    }
}
