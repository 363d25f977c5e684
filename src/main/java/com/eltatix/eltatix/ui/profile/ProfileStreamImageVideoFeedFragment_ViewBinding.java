/*
 * Binds the fragment's image, player view and mute button from the inflated layout and sends mute
 * button clicks to muteAudio. Each lookup is required and fails at once if the view is missing or
 * has another type. unbind clears the three fields and the click listener, and it may run only
 * once, because a second call throws IllegalStateException.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.CustomMainImage;
import com.eltatix.eltatix.utils.VideoPlayer;

public class ProfileStreamImageVideoFeedFragment_ViewBinding implements Unbinder {
  private ProfileStreamImageVideoFeedFragment target;

  /**
   * Holds the mute button so that unbind can remove its click listener after the fragment's field
   * is cleared.
   */
  private View view2131231102;

  @UiThread
  public ProfileStreamImageVideoFeedFragment_ViewBinding(final ProfileStreamImageVideoFeedFragment target,
      View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CustomMainImage.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.videoPlayeri, "field 'playerView'", VideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.mute, "field 'mute' and method 'muteAudio'");
    target.mute = Utils.castView(view, R.id.mute, "field 'mute'", AppCompatImageView.class);
    view2131231102 = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap toggles the volume once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.muteAudio();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileStreamImageVideoFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.playerView = null;
    target.mute = null;

    view2131231102.setOnClickListener(null);
    view2131231102 = null;
  }
}
