/*
 * A FrameLayout that inflates the image feed layout into itself and shows its content in one inner
 * image view, set either directly from a Drawable or loaded from a Uri through Glide. Every
 * constructor runs initView, so the inner view is found before any setter can be called.
 * setDrawable and setImageUri both write to that same view.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnDoubleTapListener;
import com.eltatix.eltatix.listeners.OnViewpagerItemClick;
import com.eltatix.eltatix.utils.CustomMainImageView;

public class CustomStoryCreationMainImage extends FrameLayout {

    private OnDoubleTapListener onDoubleTapListener;
    private OnViewpagerItemClick onViewpagerItemClick;
    private CustomMainImageView imageView;

    private String url;

    public void setOnViewpagerItemClick(OnViewpagerItemClick onViewpagerItemClick) {
        this.onViewpagerItemClick = onViewpagerItemClick;
    }

    public CustomStoryCreationMainImage(Context context) {
        super(context);
        initView(context);
    }

    public CustomStoryCreationMainImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomStoryCreationMainImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initView(Context context) {
        inflate(context, R.layout.customview_image_feed, this);
        imageView = this.getRootView().findViewById(R.id.imageView);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces the image at once, with no loading indicator and no transition.
     */
    public void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * Shows a spinning progress drawable as the placeholder while Glide loads the Uri, then
     * cross-fades to the result. centerInside scales the image so all of it fits in the view
     * without cropping.
     */
    public void setImageUri(Uri uri) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getContext());
        circularProgressDrawable.setStrokeWidth(10f);
        circularProgressDrawable.setCenterRadius(100f);
        circularProgressDrawable.setColorSchemeColors(R.color.white);
        // The placeholder only animates after start(); without it the spinner would sit still
        // while the load runs.
        circularProgressDrawable.start();
        Glide.with(getContext())
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                .placeholder(circularProgressDrawable).centerInside())
                .into(imageView);
    }
}
