/*
 * A frame that shows one image, which Glide loads from a fixed base path joined to a name.
 * setImage stores the name and picks crop or fit-centre scaling from the isSmall flag. A click on
 * the image and each touch event the frame receives both call the zoom listener. Neither call
 * checks for null, so setOnZoomEventListener must be called before the view can be touched.
 */
package com.eltatix.eltatix.ui.fullScreenStory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnViewpagerItemClick;
import com.eltatix.eltatix.listeners.OnZoomEventListener;
import com.eltatix.eltatix.utils.CustomMainFullmageView;

public class FullScreenStoryMainImage extends FrameLayout {

    private CustomMainFullmageView imageView;
    private OnViewpagerItemClick onViewpagerItemClick;
    private String url;
    OnZoomEventListener onZoomEventListener;

    public void setOnZoomEventListener(OnZoomEventListener onZoomEventListener) {
        this.onZoomEventListener = onZoomEventListener;
    }

    public void setOnViewpagerItemClick(OnViewpagerItemClick onViewpagerItemClick) {
        this.onViewpagerItemClick = onViewpagerItemClick;
    }

    public FullScreenStoryMainImage(Context context) {
        super(context);
        initView(context);
    }

    public FullScreenStoryMainImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FullScreenStoryMainImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @SuppressLint("ClickableViewAccessibility")
    protected void initView(Context context) {
        inflate(context, R.layout.customview_image_fullscreen, this);
        // During construction the frame has no parent yet, so the root view is the frame itself
        // and the search stays inside the layout just inflated.
        imageView = this.getRootView().findViewById(R.id.imageView);
        // Centre crop is the starting scale type until setScaleTypeOfImage sets another.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onZoomEventListener.onZoomedImage();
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

    /**
     * The url is only the part after the base path, and getUrl returns it as given. If isSmall is
     * true the bitmap is centre-cropped to fill the view; otherwise fit-centre keeps the whole
     * image visible.
     */
    public void setImage(String url, Drawable defaultImage, boolean isSmall) {
        this.url = url;
        RequestOptions options;
        if (isSmall) {
            options = new RequestOptions().centerCrop();
        } else {
            options = new RequestOptions().fitCenter();
        }

        Glide.with(getContext())
                .asBitmap()
                .load("https://storage.example/piks/" + url)
                .thumbnail(0.1f)
                .transition(BitmapTransitionOptions.withCrossFade())
                .apply(options)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                    }
                });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener fires before the default handling, for each touch event that reaches the
        // frame and is not taken by the image.
        onZoomEventListener.onZoomedImage();
        return super.onTouchEvent(event);
    }

}
