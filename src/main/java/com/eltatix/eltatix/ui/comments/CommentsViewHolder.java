/*
 * Holds one comment row. bind fills in the name, the text with clickable @mentions and #hashtags,
 * the avatar and a relative date, and shows either a delete or a report button. Each button passes
 * the adapter position, the comment id and true (delete) or false (report) to the
 * OnSwipeCommentListener given at construction. Tapping the name or avatar opens that user's
 * profile unless it is the current user. The item view's context is cast to AppCompatActivity to
 * start those screens, so the list must sit in one.
 */
package com.eltatix.eltatix.ui.comments;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnSwipeCommentListener;
import com.eltatix.eltatix.requests.responses.CommentsResponse;
import com.eltatix.eltatix.ui.hashtag.HashtagActivity;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.utils.PatternEditableBuilder;
import com.eltatix.eltatix.utils.Preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class CommentsViewHolder extends RecyclerView.ViewHolder {

    Context context;
    @BindView(R.id.username)
    TextView username;

    @BindView(R.id.user_image)
    ImageView userImage;

    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.comment)
    TextView comment;

    @BindView(R.id.swipe)
    SwipeRevealLayout swipe;

    @BindView(R.id.view_foreground)
    public RelativeLayout viewForeground;

    @BindView(R.id.delete_view)
    public TextView deleteView;

    @BindView(R.id.report_view)
    public TextView reportView;

    /**
     * Given once in the constructor and used by both row buttons.
     */
    private OnSwipeCommentListener onSwipeCommentListener;

    @OnClick(R.id.delete_view)
    void delete() {
        onSwipeCommentListener.onCommentSwiped(getAdapterPosition(), commentsResponse.getId(), true);
    }

    @OnClick(R.id.report_view)
    void report() {
        onSwipeCommentListener.onCommentSwiped(getAdapterPosition(), commentsResponse.getId(), false);
    }

    /**
     * Set by bind; every click handler reads it, so it must be bound before a click arrives.
     */
    public CommentsResponse commentsResponse;

    public CommentsViewHolder(View itemView, OnSwipeCommentListener onSwipeCommentListener) {
        super(itemView);

        this.onSwipeCommentListener = onSwipeCommentListener;
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    // Makes @mentions open the user's profile and #hashtags open the hashtag results
    private void commentText(TextView commentText, String text) {
        // "\@(\w+)" matches "@" plus word characters: "nice @sam_1!" gives "@sam_1". The own-user
        // check compares that text with the "@" still on, while openUserProfile gets it stripped.
        // A hashtag is passed on with its "#".
        new PatternEditableBuilder().
                addPattern(Pattern.compile("\\@(\\w+)"), Color.GRAY,
                        s -> {
                            if (!s.equals(Preferences.getInstance().getUsername())) {
                                UserProfileActivcity.openUserProfile((AppCompatActivity) context, s.replace("@", ""));
                            }
                        }).
                addPattern(Pattern.compile("\\#(\\w+)"), Color.GRAY,
                        s -> HashtagActivity.displayHashTagResults((AppCompatActivity) context, s)).into(commentText);
    }

    public void bind(CommentsResponse commentsResponse) {
        this.commentsResponse = commentsResponse;
        comment.setText(commentsResponse.getComment());

        commentText(comment, commentsResponse.getComment());

        username.setText(commentsResponse.getUserName());
        // Exactly one of the two buttons is visible. The delete button shows only when the
        // comment's user name equals the one stored in Preferences.
        if (commentsResponse.getUserName().equals(new Preferences(context).getUsername())) {
            deleteView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.GONE);
        } else {
            reportView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        }
        // The profile picture's file name is appended to a fixed storage base, and the image is
        // circle-cropped with a cross-fade.
        Glide.with(context)
                .load("https://s3.amazonaws.com/eltatix_piks/profile/" + commentsResponse.getProfilePic())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform())
                .into(userImage);

        // The pattern expects "yyyy-MM-dd HH:mm:ss" and parses in the device's default time zone.
        // If parsing fails, datePosted stays at the current time.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date datePosted = new Date();

        try {
            datePosted = parser.parse(commentsResponse.getDateTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date currentDate = new Date();
        // With DAY_IN_MILLIS as the finest unit, anything posted in the last day reads as "Today",
        // and so does a failed parse; older comments read as "Yesterday" or "N days ago".
        date.setText(DateUtils.getRelativeTimeSpanString(datePosted.getTime(), currentDate.getTime(), DateUtils.DAY_IN_MILLIS));


    }

    @OnClick(R.id.user_image)
    void openProfileFromImage() {
        // The same own-user check as openProfile: tapping your own avatar does nothing.
        if (!commentsResponse.getUserName().equals(Preferences.getInstance().getUsername())) {
            UserProfileActivcity.openUserProfile(((AppCompatActivity) context), commentsResponse.getUserName());
        }
    }

    @OnClick(R.id.username)
    void openProfile() {
        // Reads the current user from Preferences.getInstance(), while bind builds a new
        // Preferences from the context.
        if (!commentsResponse.getUserName().equals(Preferences.getInstance().getUsername())) {
            UserProfileActivcity.openUserProfile(((AppCompatActivity) context), commentsResponse.getUserName());
        }
    }
}
