/*
 * Row holder for a follower search result showing a name, a username, a circular profile picture
 * and a checkbox. The constructor binds the views through ButterKnife and takes the context from
 * the row view for later Glide loads. bindData fills the row from a FollowersListResponse.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.FollowersListResponse;
import com.eltatix.eltatix.requests.responses.FollowingFollowersResponse;

public class FollowersSearchViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.user_full_name)
    TextView userFullName;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.option)
    CheckBox option;
    private FollowingFollowersResponse followingFollowersResponse;
    Context context;
    private OnFollowersFollowingLiostener onFollowersFollowingLiostener;

    public FollowersSearchViewHolder(View itemView, OnFollowersFollowingLiostener onFollowersFollowingLiostener) {
        super(itemView);
        this.onFollowersFollowingLiostener = onFollowersFollowingLiostener;
        ButterKnife.bind(this, itemView);
        // The context is captured once, so each bind can start a Glide request with the row's
        // context.
        context = itemView.getContext();
    }

    /**
     * When logegdInUser is true the checkbox is set GONE; false shows it again, as a recycled row
     * may have hidden it.
     */
    void bindData(FollowersListResponse followersListResponse, boolean logegdInUser) {
        // Only the first name goes into the full-name view.
        userFullName.setText(followersListResponse.getFirstName());
        username.setText(followersListResponse.getUserName());
        if (logegdInUser) {
            option.setVisibility(View.GONE);
        } else {
            option.setVisibility(View.VISIBLE);
        }

        // Builds the picture URL by appending getProfilePic() to a fixed base path, crops the
        // image to a circle and cross-fades it in. Glide cancels any earlier request on the same
        // view, so a recycled row does not receive the previous user's picture late.
        Glide.with(context)
                .load("https://media.example/profile/" + followersListResponse.getProfilePic())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform())
                .into(userImage);
    }
}
