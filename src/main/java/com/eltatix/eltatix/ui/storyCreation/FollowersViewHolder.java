/*
 * Row holder for a selectable follower. It shows names and a circular picture and keeps a checkbox
 * in step with the bound item's selected flag. The constructor binds the views and installs one
 * checked-change listener, which writes the new state back to the current item and reports it,
 * with the row's position, to the adapter's listener. bindData swaps in a new item on each bind,
 * so the listener acts on whichever item the row shows at that moment.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.FollowingFollowersResponse;

public class FollowersViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.user_full_name)
    TextView userFullName;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.option)
    CheckBox option;
    private FollowingFollowersResponse followingFollowersResponse;
    private boolean profile;
    Context context;
    private OnFollowersFollowingLiostener onFollowersFollowingLiostener;

    public FollowersViewHolder(View itemView, OnFollowersFollowingLiostener onFollowersFollowingLiostener) {
        super(itemView);
        this.onFollowersFollowingLiostener = onFollowersFollowingLiostener;
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        // The listener is set once here rather than in bindData because it reads the item field,
        // which bindData replaces on each bind.
        option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only react to user taps, not to setChecked() calls made while binding
                if (buttonView.isPressed()) {
                    // The item is updated before the listener is notified, so the listener already
                    // sees the new selected state.
                    followingFollowersResponse.setSelected(isChecked);
                    onFollowersFollowingLiostener.onFollowersSelected(followingFollowersResponse, getAdapterPosition(), isChecked);
                }
            }
        });
    }

    void bindData(FollowingFollowersResponse followingFollowersResponse) {
        this.followingFollowersResponse = followingFollowersResponse;
        this.profile = profile;
        userFullName.setText(followingFollowersResponse.getFirstName());
        username.setText(followingFollowersResponse.getUserName());
        if (profile) {
            option.setVisibility(View.GONE);
        }
        // Restores the checkbox from the item on each bind; without this, a recycled row would
        // keep the previous item's state. The press check in the listener stops these calls from
        // being reported as user changes.
        if (followingFollowersResponse.isSelected()) {
            option.setChecked(true);
        } else {
            option.setChecked(false);
        }
        // Loads the circular profile picture from the fixed base path plus getProfilePic(), with a
        // cross-fade.
        Glide.with(context)
                .load("https://media.example/profile/" + followingFollowersResponse.getProfilePic())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform())
                .into(userImage);
    }


    @OnClick(R.id.item)
    void clickitem() {
    }
}
