/*
 * Connects ImageVideoFeedFragment to its layout. The constructor looks up the image, video player
 * and mute views, casting each to the type of the fragment's field, and attaches a debounced click
 * on the mute view that calls muteAudio. unbind clears those three fields and the click listener.
 */
package com.eltatix.eltatix.ui.pikstream;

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

public class ImageVideoFeedFragment_ViewBinding implements Unbinder {
  private ImageVideoFeedFragment target;

  private View muteClickView;

  @UiThread
  public ImageVideoFeedFragment_ViewBinding(final ImageVideoFeedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. Its message
    // names the field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CustomMainImage.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.videoPlayeri, "field 'playerView'", VideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.mute, "field 'mute' and method 'muteAudio'");
    target.mute = Utils.castView(view, R.id.mute, "field 'mute'", AppCompatImageView.class);
    muteClickView = view;
    // The click is debounced, so quick repeated taps toggle the sound only once.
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
    ImageVideoFeedFragment target = this.target;
    // unbind works once, and a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.playerView = null;
    target.mute = null;

    // Removing the listener drops the view's reference to the fragment.
    muteClickView.setOnClickListener(null);
    muteClickView = null;
  }
}
