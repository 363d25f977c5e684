/*
 * Binds one pik-list search result: an image loaded with Glide from a fixed remote prefix plus the
 * pik name and faded in, the list name, the total count and the update date. bindData keeps the
 * item so that a tap on the result row can open it full screen through FullScreenPikItem by its
 * image id.
 */
package com.eltatix.eltatix.ui.search;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.PikListSearchResponse;
import com.eltatix.eltatix.ui.pikstream.FullScreenPikItem;

public class SearchProfileHolder extends SearchDiscoverHolderParent {

   @BindView(R.id.search_text_photo_count) TextView search_text_photo_count;
   @BindView(R.id.search_text_updated) TextView search_text_updated;
   @BindView(R.id.search_title) TextView search_title;
   @BindView(R.id.user_story) ImageView user_story;
    /**
     * Set by bindData and read by the click handler, so a click always acts on the item most
     * recently bound to this holder.
     */
    private PikListSearchResponse name_item;

    public SearchProfileHolder(View view, FollowRequestContext followRequestContext) {
        super(view, followRequestContext);
    }

    @Override
    public void bindData(Object object) {
        this.name_item = (PikListSearchResponse) object;

        Glide.with(context)
                .load("https://s3.amazonaws.com/eltatix_piks/piks/" + name_item.getPikName())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(user_story);

        search_title.setText(name_item.getPiklistName());
        // The total is appended to an empty string so that setText gets a String rather than an
        // int, which would be read as a resource id.
        search_text_photo_count.setText(name_item.getPikTotal() + "");
        // Keeps the first 10 characters of the update timestamp, so the server value must be at
        // least that long.
        search_text_updated.setText(name_item.getUpdatedDateTime().substring(0, 10));
    }

    @OnClick(R.id.search_story_item_result)
    void onStoryClick() {
        // The holder's context must be an AppCompatActivity for this cast to succeed.
        FullScreenPikItem.openStory((AppCompatActivity) itemView.getContext(), name_item.getImageId());
    }
}
