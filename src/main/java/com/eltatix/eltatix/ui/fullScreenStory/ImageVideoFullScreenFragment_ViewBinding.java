/*
 * Connects a full-screen story fragment to its layout: it looks up each required view under the
 * given root, stores most of them in fields of the fragment, and routes a touch on the image and
 * clicks on six views to the fragment's handler methods. The constructor must run after the layout
 * exists, and unbind() must run once afterwards. Unbinding clears both the fragment fields and the
 * listeners, so neither side keeps the other reachable.
 */
package com.eltatix.eltatix.ui.fullScreenStory;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.SeeMoreTextView;

public class ImageVideoFullScreenFragment_ViewBinding implements Unbinder {
  private ImageVideoFullScreenFragment target;

  /**
   * These six views are kept only so unbind() can remove the listeners set on them. Three of them
   * (close, post, comment) have no matching field on the fragment.
   */
  private View imageView;
  private View likeView;
  private View readMoreView;
  private View closeView;
  private View postView;
  private View commentView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ImageVideoFullScreenFragment_ViewBinding(final ImageVideoFullScreenFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent
    // from the layout. A missing view therefore fails while the fragment is being set up, not
    // later as a null field.
    imageView = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'options'");
    target.image = Utils.castView(imageView, R.id.image, "field 'image'", FullScreenStoryMainImage.class);
    // A touch listener rather than a click listener, so options() sees every touch event on the
    // image. Its boolean return decides whether the event counts as consumed, and true stops other
    // handlers from seeing it.
    imageView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.options();
      }
    });
    // findRequiredViewAsType combines the lookup and the cast, and it throws if the view is
    // missing or has a different type.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.videoPlayeri, "field 'playerView'", PlayerView.class);
    target.options = Utils.findRequiredView(source, R.id.showOptions, "field 'options'");
    likeView = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'likeClicked'");
    target.like = Utils.castView(likeView, R.id.like, "field 'like'", TextView.class);
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls likeClicked() only once.
    likeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeClicked();
      }
    });
    target.storyDesc = Utils.findRequiredViewAsType(source, R.id.storydescription, "field 'storyDesc'", SeeMoreTextView.class);
    readMoreView = Utils.findRequiredView(source, R.id.readmore, "field 'readmore' and method 'readMore'");
    target.readmore = Utils.castView(readMoreView, R.id.readmore, "field 'readmore'", TextView.class);
    readMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readMore();
      }
    });
    target.addComment = Utils.findRequiredView(source, R.id.addComment, "field 'addComment'");
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentEditText'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.storyTitle, "field 'title'", TextView.class);
    target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'llBottomSheet'", CoordinatorLayout.class);
    target.suggestionsRv = Utils.findRequiredViewAsType(source, R.id.suggestions_rv, "field 'suggestionsRv'", RecyclerView.class);
    // The shared local view is reused for the three click-only views. Only the copy saved in the
    // matching field is used later, by unbind().
    view = Utils.findRequiredView(source, R.id.closeFullScreenStory, "method 'closeFullScreenStory'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFullScreenStory();
      }
    });
    view = Utils.findRequiredView(source, R.id.post, "method 'postComment'");
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'commentClick'");
    commentView = view;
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
    ImageVideoFullScreenFragment target = this.target;
    // A second unbind() call fails here instead of dereferencing the views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the views be collected once the fragment's view is
    // destroyed, even while the fragment object itself lives on.
    target.image = null;
    target.playerView = null;
    target.options = null;
    target.like = null;
    target.storyDesc = null;
    target.readmore = null;
    target.addComment = null;
    target.commentEditText = null;
    target.title = null;
    target.llBottomSheet = null;
    target.suggestionsRv = null;

    // The anonymous listeners capture the fragment, so removing them breaks the reference from
    // each view back to the fragment.
    imageView.setOnTouchListener(null);
    imageView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    readMoreView.setOnClickListener(null);
    readMoreView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    postView.setOnClickListener(null);
    postView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
