/*
 * Binds StoryPagerItemFragment's image, player and mute fields to views in the given layout, and a
 * debouncing listener routes clicks on the mute view to muteAudio. unbind undoes all of this once,
 * clearing the fields and the click listener; a second call throws IllegalStateException.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.VideoPlayer;

public class StoryPagerItemFragment_ViewBinding implements Unbinder {
  private StoryPagerItemFragment target;

  private View muteView;

  @UiThread
  public StoryPagerItemFragment_ViewBinding(final StoryPagerItemFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has another type, and the error
    // names the field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CustomStoryCreationMainImage.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.videoPlayeri, "field 'playerView'", VideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.mute, "field 'mute' and method 'muteAudio'");
    target.mute = Utils.castView(view, R.id.mute, "field 'mute'", AppCompatImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.muteAudio();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryPagerItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.playerView = null;
    target.mute = null;

    muteView.setOnClickListener(null);
    muteView = null;
  }
}
