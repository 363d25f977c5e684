/*
 * Wraps an inflated layout holding one ImageView, loads story images into it with Glide from a
 * fixed base URL plus a stored name, and turns taps on the image into callbacks. Every constructor
 * runs initView, which inflates the layout, finds the image and feeds its touches to a
 * GestureDetector. Double taps go to the double tap listener and confirmed single taps to the
 * item-click listener; both are set after construction. url holds the last name given to setImage
 * or setFirstimage and is read back by getUrl.
 */
package com.eltatix.eltatix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnDoubleTapListener;
import com.eltatix.eltatix.listeners.OnViewpagerItemClick;

/**
 * A custom view wrapping an image view so the image can be set via
 * publicly available methods; a double tap goes to the double tap listener and a single tap to the
 * item-click listener.
 */
public class CustomStoryPopUpMainImage extends FrameLayout {
    private ImageView imageView;
    private String url;
    @Nullable
    private OnDoubleTapListener onDoubleTapListener;
    @Nullable
    private OnViewpagerItemClick onViewpagerItemClick;

    public void setOnViewpagerItemClick(OnViewpagerItemClick onViewpagerItemClick) {
        this.onViewpagerItemClick = onViewpagerItemClick;
    }

    public CustomStoryPopUpMainImage(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CustomStoryPopUpMainImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomStoryPopUpMainImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each tap goes to its own listener. A null listener throws inside the try and the exception
     * is swallowed, so a tap does nothing until its listener is set. Any exception the listener
     * itself throws is also lost.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void initView(Context context) {
        inflate(context, R.layout.customview_image_popup, this);
        // During construction the view has no parent yet, so the root view is this layout itself
        // and the lookup finds the image just inflated into it.
        imageView = getRootView().findViewById(R.id.imageView);

        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            public boolean onDoubleTap(MotionEvent e) {
                try {
                    onDoubleTapListener.onDoubleTapListener();
                } catch (Exception error){

                }
                // The returned value has no effect, because the touch listener ignores the
                // detector's result.
                return super.onDoubleTap(e);
            }

            // Fires only once the detector rules out a second tap, so a double tap never also
            // counts as a single tap.
            public boolean onSingleTapConfirmed(MotionEvent e) {
                try {
                    onViewpagerItemClick.onViewPagerItemClicked();
                }catch (Exception error){
                }
                return false;
            }

            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }
        });

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Consuming every event gives the detector the whole down, up, down sequence it
                // needs to spot a double tap, and keeps the ImageView's own click handling from
                // seeing any touch.
                return true;
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public void setScaleTypeOfImage(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setOnDoubleTapListener(@Nullable OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
    }


    /**
     * Unlike setFirstimage, no placeholder is applied while the image loads.
     */
    public void setImage(String url, Drawable drawable, boolean isPortrait) {
        this.url = url;
        Glide.with(getContext())
                .load("https://images.example/stories/" + url)
                .into(imageView);
    }

    /**
     * Returns the laid-out height, which is 0 until the view has been through layout.
     */
    public int getHeightOfImage(){
        return imageView.getHeight();
    }

    public void setFirstimage(String url, Drawable drawable) {
        this.url = url;
        // The given drawable is shown as the placeholder until Glide finishes loading the image.
        Glide.with(getContext())
                .load("https://images.example/stories/" + url)
                .apply(new RequestOptions().placeholder(drawable))
                .into(imageView);
    }
}
