/*
 * Shows one user row in search results and turns a tap on its follow icon into a follow or
 * unfollow call on the shared context. bindData must run first: it casts the item to AllUsersItem
 * and stores it in userData, and both click handlers read that field. The icon, the "Requested"
 * label and the click effect all come from the same string flags (blocked, friends and requested,
 * each compared with "yes") plus the private flag, so how the row looks and what a tap does follow
 * one set of rules.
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
import com.eltatix.eltatix.requests.responses.AllUsersItem;
import com.eltatix.eltatix.requests.responses.FollowersListResponse;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.utils.Preferences;

public class SearchDiscoverProfileHolder extends SearchDiscoverHolderParent {
    @BindView(R.id.search_requested_follow)
    TextView search_requested_follow;
    @BindView(R.id.user_image)
    ImageView user_image;
    @BindView(R.id.search_title)
    TextView search_title;
    @BindView(R.id.search_subtitle)
    TextView search_subtitle;
    @BindView(R.id.following)
    AppCompatImageView following;
    /**
     * Set by bindData and read by both click handlers; a click before the first bind finds it
     * null.
     */
    private AllUsersItem userData;
    private FollowersListResponse fromProfileData;

    public SearchDiscoverProfileHolder(View view, FollowRequestContext context) {
        super(view, context);
    }

    @OnClick(R.id.search_profile_item_result)
    void onUsernameClick() {
        // Opens the bound user's profile by username; the cast assumes the row's view context is
        // an AppCompatActivity.
        UserProfileActivcity.openUserProfile((AppCompatActivity) itemView.getContext(), userData.getUsername());
    }

    @OnClick(R.id.following)
    void onFollowClick() {
        // Blocked users get no action. If friends is "yes" and requested is not, an unfollow is
        // sent. If requested is "yes", nothing is sent, whatever friends holds. Otherwise a follow
        // is sent with the adapter position and the private flag, so a getJsonMemberPrivate of "1"
        // gives isPrivate true.
        if (!userData.getBlocked().equals("yes")) {
            if (userData.getFriends().equals("yes") || userData.getRequested().equals("yes")) {
                if (!userData.getRequested().equals("yes"))
                    context.requestUnFollow(userData.getUserid());
            } else {
                // Integer.valueOf throws NumberFormatException when the value is not a decimal
                // number.
                boolean isPrivate = (Integer.valueOf(userData.getJsonMemberPrivate()) == 1);
                context.requestFollow(userData.getUserid(), getAdapterPosition(), isPrivate);
            }
        }
    }

    @Override
    public void bindData(Object body) {
        // Throws ClassCastException if this holder is handed any other item type.
        userData = (AllUsersItem) body;

        search_title.setText(userData.getUsername());
        search_subtitle.setText(userData.getName());

        // An empty picture name falls back to the bundled placeholder; both paths use the same
        // cross-fade and circle crop.
        if (!userData.getProfilePic().equals("")) {
            Glide.with(itemView.getContext()).load("https://s3.amazonaws.com/eltatix_piks/profile/" + userData.getProfilePic())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.circleCropTransform())
                    .into(user_image);
        } else {
            Glide.with(itemView.getContext()).load(R.drawable.placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.circleCropTransform())
                    .into(user_image);
        }
        // Every branch below sets both the icon visibility and the label, because holders are
        // reused and would otherwise keep the previous row's state. A row for the signed-in user,
        // matched by the username saved in Preferences, shows no follow icon and no label.
        if (userData.getUsername().equals(new Preferences(itemView.getContext()).getUsername())) {
            following.setVisibility(View.GONE);
            search_requested_follow.setText("");
        } else {
            if (userData.getBlocked().equals("yes")) {
                following.setVisibility(View.GONE);
                search_requested_follow.setText("");
                Glide.with(itemView.getContext()).load(R.drawable.white_background_rounded).into(following);
            } else if (userData.getFriends().equals("yes")) {
                following.setVisibility(View.VISIBLE);
                search_requested_follow.setText("");
                Glide.with(itemView.getContext()).load(R.drawable.ic_check).into(following);
            } else {
                Glide.with(itemView.getContext()).load(R.drawable.ic_add).into(following);
                following.setVisibility(View.VISIBLE);

                // "Requested" appears only for a pending request to a private account, e.g.
                // requested "yes" with private "1". A pending request to a public account shows
                // the plain add icon with an empty label.
                if (userData.getRequested().equals("yes") && Integer.valueOf(userData.getJsonMemberPrivate()) == 1) {
                    search_requested_follow.setText("Requested");
                } else {
                    search_requested_follow.setText("");
                }
            }
        }
    }
}
