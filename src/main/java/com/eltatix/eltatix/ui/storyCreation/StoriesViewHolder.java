/*
 * Shows one story row: a story thumbnail, a circle-cropped profile picture, the title, a photo
 * count, an "Add to" label and a last-updated text. A checkbox mirrors the item's selected flag.
 * Each holder copies the adapter's list on bind and uses its adapter position, with no offset, as
 * the index. A click clears the flag on every item in that copy. Because the items are the same
 * objects the adapter holds, this clears selection across all rows. The click then marks the
 * clicked story and passes it, with its position, to OnStorySelected.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.PikListNamesItem;
import com.eltatix.eltatix.utils.GetDate;

import java.util.ArrayList;

public class StoriesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_story)
    ImageView user_story;
    @BindView(R.id.search_title)
    TextView search_title;
    @BindView(R.id.canadd)
    TextView canAdd;
    @BindView(R.id.search_text_updated)
    TextView search_text_updated;
    @BindView(R.id.search_text_photo_count)
    TextView search_text_photo_count;
    @BindView(R.id.user_image)
    AppCompatImageView user_image;
    @BindView(R.id.option)
    CheckBox option;
    OnStorySelected onStorySelected;
    /**
     * Holds the item drawn by the most recent bindData call.
     */
    PikListNamesItem name_item;
    /**
     * Refilled on every bind. Clicks read it, so a click before the first bind finds an empty
     * list.
     */
    private ArrayList<PikListNamesItem> data = new ArrayList<>();

    public StoriesViewHolder(View itemView, OnStorySelected onStorySelected) {
        super(itemView);
        this.onStorySelected = onStorySelected;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.item)
    void onClick() {
        for (PikListNamesItem story : data) {
            story.setSelected(false);
        }
        data.get(getAdapterPosition()).setSelected(!data.get(getAdapterPosition()).isSelected());
        data.set(getAdapterPosition(), data.get(getAdapterPosition()));
        onStorySelected.onStorySelected(data.get(getAdapterPosition()), getAdapterPosition());
    }

    public void bindData(ArrayList<PikListNamesItem> data) {
        this.data.clear();
        this.data.addAll(data);
        if (data.get(getAdapterPosition()).isSelected()) {
            option.setChecked(true);
        } else {
            option.setChecked(false);
        }
        name_item = data.get(getAdapterPosition());

        // The thumbnail URL is a fixed base followed by the item's pik name; the profile URL is
        // built the same way from the profile picture name.
        Glide.with(itemView.getContext()).load("https://media.example/thumbnails/" + name_item.getPikName()).transition(DrawableTransitionOptions.withCrossFade()).into(user_story);
        Glide.with(itemView.getContext()).load("https://media.example/profile/" + name_item.getProfilePic()).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.circleCropTransform()).into(user_image);

        // An empty profile picture name leaves the label blank; any other value shows "Add to: "
        // followed by the user name.
        if (!name_item.getProfilePic().equals("")) {
            canAdd.setText("Add to: " + name_item.getUserName());
        } else {
            canAdd.setText("");
        }
        search_title.setText(name_item.getPiklistName());
        search_text_photo_count.setText(name_item.getTotalPhotoVideos());

        // An empty last-pik date leaves the text blank; any other value is formatted by
        // GetDate.updatedDate.
        if (!name_item.getLastPikDate().equals("")) {
            search_text_updated.setText(GetDate.updatedDate(name_item.getLastPikDate()));
        } else {
            search_text_updated.setText("");
        }
    }
}
