/*
 * Shows one picture in a frameless full-screen dialog with a zoomable PhotoView and a close
 * control. showPopup puts the url, a banner flag and, when it can, the bytes of the picture
 * already on screen into the arguments, then shows the dialog. Later, onViewCreated binds the
 * views, decodes those bytes into an immediate image and asks Glide to load the url into the same
 * view, using the current drawable as the placeholder. Because of this, the arguments must be set
 * before the view exists, and binding must happen before theImage is used.
 */
package com.eltatix.eltatix.ui.profile;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;

import java.io.ByteArrayOutputStream;

import uk.co.senab.photoview.PhotoView;

public class PopUpImageFullScreen extends DialogFragment {

  /**
   * These argument keys are shared by showPopup, which writes them, and onViewCreated, which reads
   * them. Renaming one without the other silently loses that value.
   */
  private static String URL = "url";
  private static String DRAWABLE = "drawable";
  private static String BANNER = "banner";
  /**
   * This field stays null until ButterKnife.bind runs in onViewCreated.
   */
  @BindView(R.id.theImage)
  PhotoView theImage;

  /**
   * A tap on the close view only dismisses the dialog; nothing else is cleaned up here.
   */
  @OnClick(R.id.close)
  void close() {
    dismiss();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.view_image_popup_fullscreen, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The style has to be set in onCreate, before the dialog is built. STYLE_NO_FRAME drops the
    // frame and title so the picture can fill the screen.
    setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding fills theImage and wires the close click, so it must come before any use of theImage
    // below.
    ButterKnife.bind(this, view);
    // This expects arguments set by showPopup. A missing DRAWABLE entry just skips the preview.
    byte[] byteArray = this.getArguments().getByteArray(DRAWABLE);
    // Shown until the url's picture arrives, and kept when it never does.
    if (byteArray != null) {
      Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
      theImage.setImageDrawable(new BitmapDrawable(getResources(), bmp));
    }
    String url = this.getArguments().getString(URL);
    boolean isBanner = this.getArguments().getBoolean(BANNER);
    if (isBanner) {
      setPic(url);
    } else {
      setPic(url);
    }
  }

  /**
   * Glide is tied to the application context, so the request is not scoped to this fragment's
   * lifecycle. The placeholder is whatever theImage shows at call time, so calling this after the
   * preview is set keeps the preview visible until the url's bitmap replaces it.
   */
  public void setPic(String pic) {
    Glide.with(this.getActivity().getApplicationContext()).asBitmap().load(pic)
        .apply(RequestOptions.placeholderOf(theImage.getDrawable())).into(theImage);

  }

  /**
   * A BitmapDrawable is re-encoded as lossless PNG into the arguments (PNG ignores the quality
   * value); any other drawable, or none (a picture that has not loaded), is not passed on.
   */
  public static void showPopup(FragmentManager manager, String url, Drawable drawable,
      boolean banner) {
    PopUpImageFullScreen fragment = new PopUpImageFullScreen();
    Bundle args = new Bundle();
    args.putString(URL, url);
    args.putBoolean(BANNER, banner);
    if (drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      byte[] byteArray = stream.toByteArray();
      args.putByteArray(DRAWABLE, byteArray);
    }
    fragment.setArguments(args);
    // The fragment is shown with a null tag, so it cannot be found again by tag through the
    // manager.
    fragment.show(manager, null);
  }
}
