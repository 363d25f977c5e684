/*
 * Shows one story result. bindData stores the PikListNamesItem, loads the author's avatar and the
 * story image, and fills in the title, update date, photo count and author. A tap on the row opens
 * the story full screen by its image id. bindData must run before any tap, since onStoryClick
 * reads name_item.
 */
package com.eltatix.eltatix.ui.search;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.PikListNamesItem;
import com.eltatix.eltatix.ui.pikstream.FullScreenPikItem;

public class SearchDiscoverStoryHolder extends SearchDiscoverHolderParent {
    /**
     * Set by bindData and read by onStoryClick.
     */
    PikListNamesItem name_item;
    @BindView(R.id.user_image)
    AppCompatImageView user_image;
    @BindView(R.id.user_story)
    ImageView user_story;
    @BindView(R.id.search_title)
    TextView search_title;
    @BindView(R.id.search_text_updated)
    TextView search_text_updated;
    @BindView(R.id.search_text_photo_count)
    TextView search_text_photo_count;
    @BindView(R.id.search_text_created_by)
    TextView search_text_created_by;

    public SearchDiscoverStoryHolder(View view, FollowRequestContext context) {
        super(view, context);
    }

    @OnClick(R.id.search_story_item_result)
    void onStoryClick() {
        // The cast assumes the row's view context is an AppCompatActivity.
        FullScreenPikItem.openStory((AppCompatActivity) itemView.getContext(), name_item.getImageId());
    }

    @Override
    public void bindData(Object data) {
        name_item = (PikListNamesItem) data;
        // The avatar is circle-cropped; the story image below is loaded without a crop and keeps
        // its own shape.
        Glide.with(context)
                .load("https://s3.amazonaws.com/eltatix_piks/profile/" + name_item.getProfilePic())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform())
                .into(user_image);

        Glide.with(context)
                .load("https://s3.amazonaws.com/eltatix_piks/piks/" + name_item.getPikName())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(user_story);

        search_title.setText(name_item.getPiklistName());
        // Only the first ten characters are shown; a value shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        search_text_updated.setText(name_item.getUpdatedDateTime().substring(0, 10));
        // Concatenating with "" hands setText text, so a numeric total is never routed to the
        // setText(int) overload, which reads its argument as a string resource id.
        search_text_photo_count.setText("" + name_item.getPikTotal());
        search_text_created_by.setText(name_item.getUserName());
    }
}
