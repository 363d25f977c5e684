/*
 * Thumbnail cell that inflates a layout with an image and a video badge and loads pictures into it
 * with Glide. One setImage overload loads a local Uri with a gallery placeholder and an error
 * image; the other loads a URL as a small preview first, then at a 400 pixel override with a
 * cross-fade, and shows the badge only for type "2". The nested listener fades in images loaded
 * through Universal Image Loader the first time each URI is shown, using a list shared by all
 * instances.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.eltatix.eltatix.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CustomThumbnailImage extends FrameLayout {
    private ImageView imageView;
    private AppCompatImageView isVideo;
    private String url;

    public CustomThumbnailImage(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CustomThumbnailImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomThumbnailImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.item_image_thumbnail, this);
        imageView = getRootView().findViewById(R.id.thumbnail);
        isVideo = getRootView().findViewById(R.id.isVideo);
        // Set in code after inflation, so it replaces any scale type the layout XML gives the
        // thumbnail.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * Uses the passed context for the Glide request rather than this view's own.
     */
    public void setImage(Uri uri, Context context) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_gallery)
                        .error(R.drawable.img_error))
                .into(imageView);
    }

    public void setImage(String url, String type) {
        this.url = url;
        Glide.with(getContext())
                .load(url)
                .thumbnail(.1f)
                .apply(new RequestOptions().override(400))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        // type must be non-null; any value other than "2" hides the badge, so reusing the view for
        // a photo clears a badge left from a video.
        if (type.equals("2")) {
            isVideo.setVisibility(VISIBLE);
        } else {
            isVideo.setVisibility(GONE);
        }
    }

    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    /**
     * Fades in each loaded image only the first time its URI completes loading; later loads of the
     * same URI appear at once.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every listener; the synchronized list guards access from
         * loader threads, and it grows by one entry per distinct URI.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load with no bitmap is neither animated nor recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
