/*
 * Holds one row of the likes list. bind fills the full name, username, circular profile photo,
 * reaction icon and a relative date from a LikesResponse. It keeps that response so the photo and
 * username click handlers can open that user's profile, except when the name is the signed-in
 * user's own.
 */
package com.eltatix.eltatix.ui.likes;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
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
import com.eltatix.eltatix.requests.responses.LikesResponse;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LikesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.reaction)
    AppCompatImageView reaction;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.user_full_name)
    TextView userFullName;
    @BindView(R.id.username)
    TextView username;
    /**
     * Set by bind and read by both click handlers, so a click only works after bind has run for
     * this holder.
     */
    private LikesResponse likesResponse;
    Context context;

    @OnClick(R.id.user_image)
    void openProfileFromImage() {
        // The cast requires the row's context to be an AppCompatActivity; the comparison skips
        // opening a profile for the signed-in user's own username.
        if (!likesResponse.getUserName().equals(Preferences.getInstance().getUsername()))
            UserProfileActivcity.openUserProfile((AppCompatActivity) context, likesResponse.getUserName());
    }

    @OnClick(R.id.username)
    void openProfile() {
        if (!likesResponse.getUserName().equals(Preferences.getInstance().getUsername()))
            UserProfileActivcity.openUserProfile((AppCompatActivity) context, likesResponse.getUserName());

    }


    public LikesViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void bind(LikesResponse likesResponse) {
        this.likesResponse = likesResponse;

        userFullName.setText(likesResponse.getFirstName());
        username.setText(likesResponse.getUserName());

        Glide.with(context)
                .load("https://storage.example/profile/" + likesResponse.getProfilePic())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform())
                .into(userImage);
        reaction.setImageDrawable(Utils.returnDrawable(likesResponse.getType(), context));

        // Starts as the current time, so a server string that fails to parse shows the like as
        // happening now.
        Date dateTime = new Date();
        // The server value must match this pattern exactly, a four-digit year, month, day and
        // 24-hour time with seconds. It is read in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            dateTime = simpleDateFormat.parse(likesResponse.getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date now = new Date();
        // With DAY_IN_MILLIS as the minimum resolution, a span under a day is not shown in hours
        // or minutes; it is reported by day, such as yesterday or 3 days ago.
        date.setText(DateUtils.getRelativeTimeSpanString(dateTime.getTime(),
                now.getTime(), DateUtils.DAY_IN_MILLIS));
    }
}
