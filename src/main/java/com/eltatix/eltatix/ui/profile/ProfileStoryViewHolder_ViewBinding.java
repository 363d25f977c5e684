/*
 * Butter Knife binding for a profile story row: the constructor finds each view under source,
 * stores it in the holder's fields and attaches debounced click listeners, and unbind reverses all
 * of it. The story_oprions view is both a holder field and the trigger for onStoryOptions, while
 * the myStoriesGrid and favoritesFrid views are kept only here, to route their clicks to gridView.
 * The three listener views are held by this object so that unbind can detach their listeners;
 * unbind may run only once.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

/**
 * Binds the story row's views to ProfileStoryViewHolder fields; both grid buttons call gridView().
 */
public class ProfileStoryViewHolder_ViewBinding implements Unbinder {
  private ProfileStoryViewHolder target;

  /**
   * Kept only so unbind can remove its click listener; the holder's field is the cast copy of the
   * same view.
   */
  private View storyOprionsView;

  private View myStoriesGridView;

  private View favoritesFridView;

  @UiThread
  public ProfileStoryViewHolder_ViewBinding(final ProfileStoryViewHolder target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener.
    View view;
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", RelativeLayout.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", TextView.class);
    target.postDate = Utils.findRequiredViewAsType(source, R.id.post_date, "field 'postDate'", TextView.class);
    target.privateStory = Utils.findRequiredViewAsType(source, R.id.privateStory, "field 'privateStory'", AppCompatImageView.class);
    target.thumbnailsRv = Utils.findRequiredViewAsType(source, R.id.thumbnails_rv, "field 'thumbnailsRv'", RecyclerView.class);
    target.myStoriesOptions = Utils.findRequiredViewAsType(source, R.id.my_stories_options, "field 'myStoriesOptions'", GridLayout.class);
    target.favoritesOptions = Utils.findRequiredViewAsType(source, R.id.favorites_options, "field 'favoritesOptions'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.story_oprions, "field 'storyOprions' and method 'onStoryOptions'");
    // castView checks that the view already found is an AppCompatImageView, so a single lookup
    // serves both the field and the listener.
    target.storyOprions = Utils.castView(view, R.id.story_oprions, "field 'storyOprions'", AppCompatImageView.class);
    storyOprionsView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the first,
    // so a quick double tap calls onStoryOptions once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryOptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.myStoriesGrid, "method 'gridView'");
    myStoriesGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gridView();
      }
    });
    // Same handler as the myStoriesGrid button; gridView receives no argument, so it cannot tell
    // which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.favoritesFrid, "method 'gridView'");
    favoritesFridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gridView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileStoryViewHolder target = this.target;
    // A second unbind fails here instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backdrop = null;
    target.postTitle = null;
    target.postDate = null;
    target.privateStory = null;
    target.thumbnailsRv = null;
    target.myStoriesOptions = null;
    target.favoritesOptions = null;
    target.storyOprions = null;

    // Removing the listeners drops the anonymous classes that refer to the holder, so these views
    // no longer keep it reachable.
    storyOprionsView.setOnClickListener(null);
    storyOprionsView = null;
    myStoriesGridView.setOnClickListener(null);
    myStoriesGridView = null;
    favoritesFridView.setOnClickListener(null);
    favoritesFridView = null;
  }
}
