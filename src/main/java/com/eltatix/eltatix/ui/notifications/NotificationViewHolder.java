/*
 * Shows one notification row. bindData picks the picture folder from the pik id and loads the
 * picture, the sender's avatar and an icon chosen from the type text, then turns the date into a
 * relative time. The item and its type string are kept so the click handlers, wired by the
 * companion binding class, can open the story behind the picture or the sender's profile. The type
 * text is matched by substring in a fixed order, so the first phrase found decides.
 */
package com.eltatix.eltatix.ui.notifications;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.ResultsItem;
import com.eltatix.eltatix.ui.pikstream.FullScreenPikItem;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.utils.GetDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.jetbrains.annotations.Nullable;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.notification_title) TextView notificationTitle;
  @BindView(R.id.notification_subtitle) TextView notificationSubtitle;
  @BindView(R.id.notification_date) TextView notificationDate;
  @BindView(R.id.user_image) ImageView userImg;
  @Nullable @BindView(R.id.notifications_image) ImageView notificationImage;
  @BindView(R.id.notifications_icon) AppCompatImageView notificationIcon;

  private ResultsItem notification;

  private final int TYPE_LIKE = 0;
  private final int TYPE_ADDED = 1;
  private final int FOLLOWED_YOUR_STORY = 2;
  private final int COMMENTED = 3;
  private final int TAGGED = 4;
  private final int CAN_VIEW = 5;
  private final int CAN_ADD = 6;
  private final int SHARED = 7;
  private final int REPOSTED = 8;
  private final int ISFOLLOWING_YOU = 10;
  private String type;

  /**
   * Shared by every bind of this holder; bindData sets its zone to EST before each parse, so the
   * date string is read in that zone.
   */
  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public NotificationViewHolder(View itemView) {
    super(itemView);

    ButterKnife.bind(this, itemView);
  }

  /**
   * Runs on taps of the picture and expects bindData to have run, since type comes from there;
   * story types open the story, and a following notice swaps the picture for a check mark.
   */
  @OnClick(R.id.notifications_image) void openStoryFromImage() {

    // Case matters for the checks that do not lowercase type first, such as this one and the
    // "tagged" check.
    if (type.contains("liked")) {
      openStory();
    } else if (type.toLowerCase()
        .contains("added")) {
      openStory();
    } else if (type.contains("Followed your story")) {
      openStory();
    } else if (type.toLowerCase()
        .contains("commented")) {
      openStory();
    } else if (type.contains("tagged")) {
      openStory();
    } else if (type.toLowerCase()
        .contains("can view")) {
      openStory();
    } else if (type.toLowerCase()
        .contains("can add")) {
      openStory();
    } else if (type.toLowerCase()
        .contains("shared")) {
      openStory();
    } else if (type.toLowerCase()
        .contains("is following")) {
      Glide.with(itemView.getContext())
          .load(R.drawable.ic_check)
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(notificationImage);
    }
  }

  public void bindData(ResultsItem item) {

    // A pik id containing "profile" in any case points at the profile folder and any other at the
    // piks folder; the pik name is appended either way.
    String image_url = item.getPikId().toLowerCase()
        .contains("profile") ? "https://s3.amazonaws.com/eltatix_piks/profile/" + item.getPikName()
        : "https://s3.amazonaws.com/eltatix_piks/piks/" + item.getPikName();
    notification = item;
    type = item.getType();
    Glide.with(itemView.getContext())
        .load(image_url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(notificationImage);

    // The star is the fallback when no phrase matches; the types given 0 get no icon resource.
    int drawable = R.drawable.ic_star_black_24dp;
    if (type.contains("liked")) {
      drawable = R.drawable.ic_like;
    } else if (type.toLowerCase()
        .contains("added")) {
      drawable = R.drawable.ic_star_black_24dp;
    } else if (type.contains("Followed your story")) {
      drawable = 0;
    } else if (type.contains("commented")) {
      drawable = R.drawable.comment_outline;
    } else if (type.contains("tagged")) {
      drawable = R.drawable.ic_tag;
    } else if (type.contains("can view")) {
      drawable = R.drawable.ic_people_black_24dp;
    } else if (type.contains("can add")) {
      drawable = R.drawable.great_shot;
    } else if (type.contains("shared")) {
      drawable = 0;
    } else if (type.contains("Is following")) {
      // For following notices this later load into the same view takes the place of the pik image
      // load started above.
      Glide.with(itemView.getContext())
          .load(R.drawable.ic_check)
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(notificationImage);
      drawable = 0;
    }

    Glide.with(itemView.getContext())
        .load(drawable)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(notificationIcon);
    notificationTitle.setText(item.getUserName());
    notificationSubtitle.setText(item.getType());

    // If parsing throws, date stays null and is passed on as it is to GetDate.getTimeAgo.
    format.setTimeZone(TimeZone.getTimeZone("EST"));
    Date date = null;
    try {
      date = format.parse(item.getDateTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    notificationDate.setText(GetDate.getTimeAgo(date, itemView.getContext()));

    // The avatar comes from the profile folder with a circle crop, and the placeholder shows until
    // it loads.
    Glide.with(itemView.getContext())
        .load("https://s3.amazonaws.com/eltatix_piks/profile/" + item.getProfilePic())
        .transition(DrawableTransitionOptions.withCrossFade())
        .apply(RequestOptions.circleCropTransform()
            .placeholder(R.drawable.placeholder))
        .into(userImg);
  }

  @Optional @OnClick(R.id.notifications_image) public void notificationImageClicked() {

  }

  /**
   * Opens the sender's profile by user name; the item view's context must be an AppCompatActivity
   * for the cast.
   */
  @OnClick(R.id.notification_item) public void notificationClicked() {
    UserProfileActivcity.openUserProfile((AppCompatActivity) itemView.getContext(),
        notification.getUserName());
  }

  /**
   * A pik id containing "profile" (the picture is the user's, as in bindData) opens no story; any
   * other must parse as an int. The context must be an AppCompatActivity for the cast.
   */
  void openStory() {
    if (!notification.getPikId().toLowerCase().contains("profile"))
      FullScreenPikItem.openStory((AppCompatActivity) itemView.getContext(),
          Integer.valueOf(notification.getPikId()));
  }
}
