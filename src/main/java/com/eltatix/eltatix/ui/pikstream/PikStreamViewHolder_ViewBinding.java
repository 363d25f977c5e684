/*
 * Attaches one pikstream row's views to PikStreamViewHolder fields and sends taps on twelve of
 * those views to methods on the holder. The constructor runs once per row view. It looks up each
 * view by id, casts it to the field's type, and for clickable views adds a debounced listener that
 * calls back into the holder. Four of the clickable views have no holder field and only get a
 * listener. The binding also keeps its own reference to each clickable view. unbind() uses those
 * references to detach every listener after the holder fields are cleared, and it may be called
 * only once.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.utils.SeeMoreTextView;
import com.eltatix.eltatix.R;

/**
 * Binds the pikstream row's views to PikStreamViewHolder fields and routes its clicks to the holder's
 * methods. Views marked @Nullable in the holder are looked up as optional.
 */
public class PikStreamViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the holder's fields; it becomes null after the first unbind.
   */
  private PikStreamViewHolder target;

  /**
   * This field and the eleven view fields below it hold the views that got click listeners, so
   * unbind can still remove the listeners after the holder's fields are cleared. Four of these
   * views have no holder field at all.
   */
  private View readmoreView;

  private View forwardView;

  private View backToFeaturedView;

  private View rewindView;

  private View followView;

  private View shareView;

  private View storyOptionsView;

  private View commentsectionView;

  private View storyStatsView;

  private View sendView;

  /**
   * The gridViewIcon view, which is separate from the optional gridView TextView bound on the
   * holder.
   */
  private View gridViewIconView;

  private View userIconNameSectionView;

  /**
   * source must be the row's root view. Any required id missing from it throws, and the quoted
   * description string is used only to word that error.
   */
  @UiThread
  public PikStreamViewHolder_ViewBinding(final PikStreamViewHolder target, View source) {
    this.target = target;

    // A scratch reference reused for each view that needs both a field and a listener.
    View view;
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
    target.piklistName = Utils.findRequiredViewAsType(source, R.id.piklist_name, "field 'piklistName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.piklistUsername = Utils.findRequiredViewAsType(source, R.id.piklist_username, "field 'piklistUsername'", TextView.class);
    target.descriptionRelative = Utils.findRequiredViewAsType(source, R.id.descriptionRelative, "field 'descriptionRelative'", RelativeLayout.class);
    // An optional lookup: the field is null when the row layout has no storydescription view, so
    // holder code has to null-check it.
    target.storyDesc = Utils.findOptionalViewAsType(source, R.id.storydescription, "field 'storyDesc'", SeeMoreTextView.class);
    // The description names both the field and the method, so an error tells which binding failed.
    view = Utils.findRequiredView(source, R.id.readmore, "field 'readmore' and method 'readMore'");
    // castView checks the found view against TextView and throws if it is another type.
    target.readmore = Utils.castView(view, R.id.readmore, "field 'readmore'", TextView.class);
    readmoreView = view;
    // The debounced listener drops taps that come in too quickly after another one. It calls back
    // through the captured final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readMore();
      }
    });
    target.imageVideoPager = Utils.findRequiredViewAsType(source, R.id.imagevideoslider, "field 'imageVideoPager'", ViewPager.class);
    // Optional like every findOptionalViewAsType lookup here (storyDesc, like, gridView,
    // imagereactions, viewsSection, shareOnfacebook), so it can be null.
    target.like = Utils.findOptionalViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    target.gridView = Utils.findOptionalViewAsType(source, R.id.gridView, "field 'gridView'", TextView.class);
    // Kept as a plain View with no cast, so any view type works for addComment.
    target.addComment = Utils.findRequiredView(source, R.id.addComment, "field 'addComment'");
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentEditText'", EditText.class);
    target.imagereactions = Utils.findOptionalViewAsType(source, R.id.imagereactions, "field 'imagereactions'", LinearLayout.class);
    target.viewsSection = Utils.findOptionalViewAsType(source, R.id.view_section, "field 'viewsSection'", LinearLayout.class);
    target.commentSection = Utils.findRequiredViewAsType(source, R.id.comment_section, "field 'commentSection'", LinearLayout.class);
    target.shareOnfacebook = Utils.findOptionalViewAsType(source, R.id.share_on_facebook, "field 'shareOnfacebook'", TextView.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", HorizontalScrollView.class);
    // The forward, back_to_featured and rewind controls call goToEnd, goToFeatured and goToStart,
    // in that order.
    view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'goToEnd'");
    target.forward = Utils.castView(view, R.id.forward, "field 'forward'", AppCompatImageView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToEnd();
      }
    });
    // The id back_to_featured is bound to the field featuredIcon.
    view = Utils.findRequiredView(source, R.id.back_to_featured, "field 'featuredIcon' and method 'goToFeatured'");
    target.featuredIcon = Utils.castView(view, R.id.back_to_featured, "field 'featuredIcon'", AppCompatImageView.class);
    backToFeaturedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToFeatured();
      }
    });
    view = Utils.findRequiredView(source, R.id.rewind, "field 'rewind' and method 'goToStart'");
    target.rewind = Utils.castView(view, R.id.rewind, "field 'rewind'", AppCompatImageView.class);
    rewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStart();
      }
    });
    target.positionOfImage = Utils.findRequiredViewAsType(source, R.id.position_of_image, "field 'positionOfImage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'followUnfollowPost'");
    target.follow = Utils.castView(view, R.id.follow, "field 'follow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followUnfollowPost();
      }
    });
    target.privateStory = Utils.findRequiredViewAsType(source, R.id.privateStory, "field 'privateStory'", AppCompatImageView.class);
    target.followingContainer = Utils.findRequiredViewAsType(source, R.id.following_container, "field 'followingContainer'", FrameLayout.class);
    // shareButton stays an uncast View and points at the same view as shareView.
    view = Utils.findRequiredView(source, R.id.share, "field 'shareButton' and method 'shareButtonClicked'");
    target.shareButton = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareButtonClicked();
      }
    });
    // storyOprions is spelled as the holder declares it; renaming it in one place breaks the
    // binding.
    view = Utils.findRequiredView(source, R.id.story_options, "field 'storyOprions' and method 'onStoryOptionsClick'");
    target.storyOprions = Utils.castView(view, R.id.story_options, "field 'storyOprions'", AppCompatImageView.class);
    storyOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryOptionsClick();
      }
    });
    target.suggestionsRv = Utils.findRequiredViewAsType(source, R.id.suggestions_rv, "field 'suggestionsRv'", RecyclerView.class);
    // The commentsection id goes to the field comment. It is a different view from comment_section
    // (commentSection) and comments.
    view = Utils.findRequiredView(source, R.id.commentsection, "field 'comment' and method 'commentClick'");
    target.comment = Utils.castView(view, R.id.commentsection, "field 'comment'", FrameLayout.class);
    commentsectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
    target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'llBottomSheet'", CoordinatorLayout.class);
    target.likesection = Utils.findRequiredViewAsType(source, R.id.likesection, "field 'likesection'", FrameLayout.class);
    // The view is required for its click only; the holder has no field for it.
    view = Utils.findRequiredView(source, R.id.story_stats, "method 'openStats'");
    storyStatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openStats();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'postComment'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postComment();
      }
    });
    // This is the holder's no-argument onClick(), not View.OnClickListener.onClick.
    view = Utils.findRequiredView(source, R.id.gridViewIcon, "method 'onClick'");
    gridViewIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userIconNameSection, "method 'openUser'");
    userIconNameSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUser();
      }
    });
  }

  /**
   * Must be called exactly once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    PikStreamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before anything else, so a repeated call fails at the check above.
    this.target = null;

    // Setting the fields to null lets the row's views be released even while the holder object
    // stays alive.
    target.userImg = null;
    target.piklistName = null;
    target.date = null;
    target.piklistUsername = null;
    target.descriptionRelative = null;
    target.storyDesc = null;
    target.readmore = null;
    target.imageVideoPager = null;
    target.like = null;
    target.shareIcon = null;
    target.comments = null;
    target.gridView = null;
    target.addComment = null;
    target.commentEditText = null;
    target.imagereactions = null;
    target.viewsSection = null;
    target.commentSection = null;
    target.shareOnfacebook = null;
    target.indicatorContainer = null;
    target.forward = null;
    target.featuredIcon = null;
    target.rewind = null;
    target.positionOfImage = null;
    target.follow = null;
    target.privateStory = null;
    target.followingContainer = null;
    target.shareButton = null;
    target.storyOprions = null;
    target.suggestionsRv = null;
    target.comment = null;
    target.llBottomSheet = null;
    target.likesection = null;

    // The separate view references are used here because the target fields are already null.
    // Removing each listener stops the view from keeping the holder alive through its anonymous
    // listener.
    readmoreView.setOnClickListener(null);
    readmoreView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    backToFeaturedView.setOnClickListener(null);
    backToFeaturedView = null;
    rewindView.setOnClickListener(null);
    rewindView = null;
    followView.setOnClickListener(null);
    followView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    storyOptionsView.setOnClickListener(null);
    storyOptionsView = null;
    commentsectionView.setOnClickListener(null);
    commentsectionView = null;
    storyStatsView.setOnClickListener(null);
    storyStatsView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    gridViewIconView.setOnClickListener(null);
    gridViewIconView = null;
    userIconNameSectionView.setOnClickListener(null);
    userIconNameSectionView = null;
  }
}
