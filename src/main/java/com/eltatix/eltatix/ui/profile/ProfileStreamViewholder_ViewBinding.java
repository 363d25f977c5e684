/*
 * Binds every view that a stream list row uses and routes the row's button clicks to
 * ProfileStreamViewholder. Most lookups are required and fail at once if the view is missing or
 * has another type. viewsSection, storyDesc, imagereactions, like and shareOnfacebook are optional
 * and may stay null, so code that uses them must check. Each clickable view is also kept in a
 * private field so unbind can remove its listener; unbind runs once, clears every bound field, and
 * throws on a second call.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class ProfileStreamViewholder_ViewBinding implements Unbinder {
  private ProfileStreamViewholder target;

  /**
   * One field per clickable view, set in the order the listeners are attached; unbind clears them
   * in the same order.
   */
  private View view2131230991;

  private View view2131230971;

  private View view2131231290;

  private View view2131231221;

  private View view2131230983;

  private View view2131231337;

  private View view2131231203;

  private View view2131231171;

  private View view2131230855;

  @UiThread
  public ProfileStreamViewholder_ViewBinding(final ProfileStreamViewholder target, View source) {
    this.target = target;

    View view;
    // Optional lookup: a layout without view_section leaves the field null instead of failing.
    target.viewsSection = Utils.findOptionalViewAsType(source, R.id.view_section, "field 'viewsSection'", LinearLayout.class);
    target.storyDesc = Utils.findOptionalViewAsType(source, R.id.storydescription, "field 'storyDesc'", TextView.class);
    target.descriptionRelative = Utils.findRequiredViewAsType(source, R.id.descriptionRelative, "field 'descriptionRelative'", RelativeLayout.class);
    target.imagereactions = Utils.findOptionalViewAsType(source, R.id.imagereactions, "field 'imagereactions'", LinearLayout.class);
    target.like = Utils.findOptionalViewAsType(source, R.id.like, "field 'like'", TextView.class);
    // A click on gridView calls onClick with no arguments; the lookup is required because a
    // listener must be attached to it.
    view = Utils.findRequiredView(source, R.id.gridView, "method 'onClick'");
    target.gridView = Utils.castView(view, R.id.gridView, "field 'gridView'", TextView.class);
    view2131230991 = view;
    // Debounced, so rapid repeat clicks are dropped and each tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.piklistName = Utils.findRequiredViewAsType(source, R.id.piklist_name, "field 'piklistName'", TextView.class);
    target.piklistUsername = Utils.findRequiredViewAsType(source, R.id.piklist_username, "field 'piklistUsername'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
    // addComment is kept as a plain View, so no cast is made and any view type is accepted.
    target.addComment = Utils.findRequiredView(source, R.id.addComment, "field 'addComment'");
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentEditText'", EditText.class);
    target.commentSection = Utils.findRequiredViewAsType(source, R.id.comment_section, "field 'commentSection'", LinearLayout.class);
    // The same found view is cast into the follow field, stored for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'followUnfollowPost'");
    target.follow = Utils.castView(view, R.id.follow, "field 'follow'", TextView.class);
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followUnfollowPost();
      }
    });
    target.imageVideoPager = Utils.findRequiredViewAsType(source, R.id.imagevideoslider, "field 'imageVideoPager'", ViewPager.class);
    // shareButton is stored uncast as a View, like addComment.
    view = Utils.findRequiredView(source, R.id.share, "field 'shareButton' and method 'shareButtonClicked'");
    target.shareButton = view;
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareButtonClicked();
      }
    });
    target.positionOfImage = Utils.findRequiredViewAsType(source, R.id.position_of_image, "field 'positionOfImage'", TextView.class);
    // rewind and forward call goToStart and goToEnd; each one gets its own listener and its own
    // stored view.
    view = Utils.findRequiredView(source, R.id.rewind, "field 'rewind' and method 'goToStart'");
    target.rewind = Utils.castView(view, R.id.rewind, "field 'rewind'", AppCompatImageView.class);
    view2131231221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'goToEnd'");
    target.forward = Utils.castView(view, R.id.forward, "field 'forward'", AppCompatImageView.class);
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToEnd();
      }
    });
    // A click on story_options calls onStoryOptionsClick.
    view = Utils.findRequiredView(source, R.id.story_options, "field 'storyOprions' and method 'onStoryOptionsClick'");
    target.storyOprions = Utils.castView(view, R.id.story_options, "field 'storyOprions'", AppCompatImageView.class);
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryOptionsClick();
      }
    });
    // Required text and layout fields with no click handling.
    target.created = Utils.findRequiredViewAsType(source, R.id.created, "field 'created'", TextView.class);
    target.canAdd = Utils.findRequiredViewAsType(source, R.id.can_add, "field 'canAdd'", TextView.class);
    target.canView = Utils.findRequiredViewAsType(source, R.id.can_view, "field 'canView'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", LinearLayout.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", RelativeLayout.class);
    // Optional like the fields bound at the top; it stays null when the layout lacks
    // share_on_facebook.
    target.shareOnfacebook = Utils.findOptionalViewAsType(source, R.id.share_on_facebook, "field 'shareOnfacebook'", TextView.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", HorizontalScrollView.class);
    target.privateStory = Utils.findRequiredViewAsType(source, R.id.privateStory, "field 'privateStory'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.readmore, "field 'readmore' and method 'readMore'");
    target.readmore = Utils.castView(view, R.id.readmore, "field 'readmore'", TextView.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readMore();
      }
    });
    // post and comment get listeners but no field, so they are looked up only to attach clicks and
    // to be kept for unbind.
    view = Utils.findRequiredView(source, R.id.post, "method 'postComment'");
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'commentClick'");
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileStreamViewholder target = this.target;
    // Clearing target first makes any second unbind fail here, before it reaches views that have
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are cleared first; the stored views still refer to the clickable views,
    // so their listeners can be removed afterwards.
    target.viewsSection = null;
    target.storyDesc = null;
    target.descriptionRelative = null;
    target.imagereactions = null;
    target.like = null;
    target.gridView = null;
    target.piklistName = null;
    target.piklistUsername = null;
    target.date = null;
    target.comments = null;
    target.userImg = null;
    target.addComment = null;
    target.commentEditText = null;
    target.commentSection = null;
    target.follow = null;
    target.imageVideoPager = null;
    target.shareButton = null;
    target.positionOfImage = null;
    target.rewind = null;
    target.forward = null;
    target.storyOprions = null;
    target.created = null;
    target.canAdd = null;
    target.canView = null;
    target.views = null;
    target.backdrop = null;
    target.shareOnfacebook = null;
    target.indicatorContainer = null;
    target.privateStory = null;
    target.readmore = null;

    // Removing each listener drops the reference that the view holds back to the target.
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131231221.setOnClickListener(null);
    view2131231221 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
  }
}
