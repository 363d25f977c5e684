/*
 * Row holder for a follower search result. It shows a username, first name and picture, plus a
 * follow button whose icon and label reflect the friendship and request state. bindData stores the
 * item and sets every view on each call, and the click handlers read that stored item, so they
 * depend on bindData having run. The follow button sends either a follow or an unfollow request
 * through the FollowRequestContext given by the adapter, passing the item id as a string and the
 * current adapter position.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.FollowRequestContext;
import com.eltatix.eltatix.requests.responses.FollowersListResponse;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.utils.Preferences;

public class FollowingFollowerViewHolder extends RecyclerView.ViewHolder  {
    private final FollowRequestContext context;

    @BindView(R.id.user_image)
    ImageView user_image;
    @BindView(R.id.search_title)
    TextView search_title;
    @BindView(R.id.search_subtitle)
    TextView search_subtitle;
    @BindView(R.id.search_requested_follow)
    TextView search_requested_follow;
    @BindView(R.id.following)
    AppCompatImageView following;
    private FollowersListResponse fromProfileData;

    public FollowingFollowerViewHolder(View itemView, FollowRequestContext context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context=context;
    }

    public void bindData(FollowersListResponse fromProfileData) {
        this.fromProfileData=fromProfileData;
        search_title.setText(fromProfileData.getUserName());
        search_subtitle.setText(fromProfileData.getFirstName());

        // An empty picture name loads the placeholder drawable instead of building a URL; a null
        // name would throw here.
        if(!fromProfileData.getProfilePic().equals("")) {
            Glide.with(itemView.getContext())
                    .load("https://media.example/profile/" + fromProfileData.getProfilePic())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.circleCropTransform())
                    .into(user_image);
        } else {
            Glide.with(itemView.getContext())
                    .load(R.drawable.placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.circleCropTransform())
                    .into(user_image);
        }

        // Compares the row against the username stored in Preferences, creating a new Preferences
        // object on each bind. The signed-in user's own row hides the follow button and clears the
        // label.
        if(fromProfileData.getUserName().equals(new Preferences(itemView.getContext()).getUsername())){
            following.setVisibility(View.GONE);
            search_requested_follow.setText("");
        }else {
                // Every branch sets both the button's visibility and the label text, because a
                // recycled row keeps whatever the last bind set. A friends value of "yes" shows a
                // check icon and no label; any other value shows an add icon.
                if(fromProfileData.getFriends().equals("yes")) {
                    following.setVisibility(View.VISIBLE);
                    search_requested_follow.setText("");
                    Glide.with(itemView.getContext())
                        .load(R.drawable.ic_check).into(following);
                }else {
                    Glide.with(itemView.getContext())
                            .load(R.drawable.ic_add).into(following);
                    following.setVisibility(View.VISIBLE);
                    // "Requested" appears only when a request is pending and the account is
                    // private. For example, requested "yes" with private "1" shows it, while
                    // private "0" leaves the label blank. Integer.valueOf throws
                    // NumberFormatException if the private flag is not numeric.
                    if (fromProfileData.getRequested().equals("yes") && Integer.valueOf(fromProfileData.getJsonMemberPrivate()) == 1) {
                        search_requested_follow.setText("Requested");
                    } else {
                        search_requested_follow.setText("");
                    }
                }
        }
    }

    @OnClick(R.id.search_title)
    void onUsernameClick(){
        // The cast to AppCompatActivity holds only when the row was inflated with an activity
        // context.
        UserProfileActivcity.openUserProfile((AppCompatActivity) itemView.getContext(),fromProfileData.getUserName());
    }

    @OnClick(R.id.following)
    void onFollowClick(){
        // For anyone who is not a friend, this asks to follow, telling the context whether the
        // account is private (flag equal to 1). For a friend, it asks to unfollow. This method
        // leaves the stored item and the row unchanged.
        if(!fromProfileData.getFriends().equals("yes")){
            context.requestFollow(String.valueOf(fromProfileData.getId()), getAdapterPosition(),Integer.valueOf(fromProfileData.getJsonMemberPrivate())==1);
        }
            else
            if(fromProfileData.getFriends().equals("yes")){
                context.requestUnFollow(String.valueOf(fromProfileData.getId()), getAdapterPosition());
            }
    }
}
