/*
 * A feed image cell that loads photos through Glide and turns touches on the image into tap
 * callbacks. initView inflates the layout, defaults to center-crop scaling, and sends every touch
 * on the image to a GestureDetector. A double tap calls the double-tap listener, and a confirmed
 * single tap calls the viewpager item listener. Remote photos are named by a string appended to
 * the photos base URL. setImage and setFirstimage keep that name in url, which getUrl returns and
 * which a single tap reloads when the item-click call throws. setImageUri loads local content
 * without changing url.
 */
package com.eltatix.eltatix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnDoubleTapListener;
import com.eltatix.eltatix.listeners.OnViewpagerItemClick;

public class CustomMainImage extends FrameLayout {
    private CustomMainImageView imageView;
    private String url;

    public void setOnViewpagerItemClick(OnViewpagerItemClick onViewpagerItemClick) {
        this.onViewpagerItemClick = onViewpagerItemClick;
    }

    private OnViewpagerItemClick onViewpagerItemClick;

    public CustomMainImage(Context context) {
        super(context);
        initView(context);
    }

    public CustomMainImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomMainImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initView(final Context context) {
        inflate(context, R.layout.customview_image_feed, this);
        imageView = getRootView().findViewById(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // onSingleTapConfirmed fires only after the double-tap timeout passes with no second tap,
        // so a double tap never also triggers the single-tap callback.
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any exception from the call, including one raised when no listener has been set,
                // is caught and dropped so gesture handling goes on.
                try {
                    onDoubleTapListener.onDoubleTapListener();
                } catch (Exception e1) {
                }
                return super.onDoubleTap(e);


            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                try {
                    onViewpagerItemClick.onViewPagerItemClicked();
                } catch (Exception e1) {
                    // no click listener set: reload the image fitted to the view
                    setImage(url, null, false);
                }
                // The return value has no effect, because the touch listener below ignores what
                // the detector returns.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

                super.onLongPress(e);


            }
        });

        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                // Returning true claims the touch sequence from its first down event, so the
                // detector receives every event of a gesture from down to up.
                return true;
            }
        });

    }


    /**
     * Stays null until setOnDoubleTapListener is called; the double-tap handler's catch covers
     * that case.
     */
    private OnDoubleTapListener onDoubleTapListener;

    /**
     * Returns the bare photo name last passed to setImage or setFirstimage, without the base URL,
     * or null if neither has run.
     */
    public String getUrl() {
        return url;
    }

    public void setScaleTypeOfImage(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
    }

    /**
     * A spinning progress drawable stands in until the load finishes; centerInside only scales the
     * image down to fit, never up.
     */
    public void setImageUri(Uri uri) {

        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getContext());
        circularProgressDrawable.setStrokeWidth(10f);
        circularProgressDrawable.setCenterRadius(100f);
        circularProgressDrawable.setColorSchemeColors(R.color.white);
        circularProgressDrawable.start();
        Glide.with(getContext()).load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .placeholder(circularProgressDrawable)
                        .centerInside()).into(imageView);
    }

    /**
     * The url argument is a name, not a full address: for example, "a.jpg" is loaded from the
     * photos base URL followed by "a.jpg". isCircleTarget chooses centerCrop, which fills the view
     * and trims the edges, over fitCenter, which keeps the whole image visible.
     */
    public void setImage(String url, Drawable drawable, boolean isCircleTarget) {
        this.url = url;

        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getContext());
        circularProgressDrawable.setStrokeWidth(10f);
        circularProgressDrawable.setCenterRadius(100f);
        circularProgressDrawable.setColorSchemeColors(R.color.white);
        circularProgressDrawable.start();
        RequestOptions requestOptions;
        if (isCircleTarget) {
            requestOptions = new RequestOptions()
                    .centerCrop();
        } else {
            requestOptions = new RequestOptions()
                    .fitCenter();
        }
        // Both listener callbacks return false, so Glide goes on to its normal handling and places
        // the result, or the failure, in the target.
        Glide.with(getContext())
                .asBitmap().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).load("https://media.example/images/photos/" + url)
                .transition(BitmapTransitionOptions.withCrossFade()).apply(requestOptions
                .placeholder(circularProgressDrawable))
                .apply(requestOptions).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);

            }
        });

    }

    /**
     * Loads a quicker, smaller version of the first photo, resized to 400 by 400 pixels whatever
     * the view's size, with a 10% thumbnail shown first. The name is stored in url just as
     * setImage stores it.
     */
    public void setFirstimage(String tumblrImage) {
        this.url = tumblrImage;
        Glide.with(getContext()).asBitmap().load("https://media.example/images/photos/" + tumblrImage).thumbnail(0.1f)
                .transition(BitmapTransitionOptions.withCrossFade())
                .apply(new RequestOptions().override(400, 400))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                    }
                });
    }

}
