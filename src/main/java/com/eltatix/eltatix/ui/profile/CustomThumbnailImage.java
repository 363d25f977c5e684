/*
 * A frame layout that inflates a thumbnail layout into itself and shows an image loaded by Glide,
 * with a video badge toggled by a type string. Every constructor calls initView, so the image and
 * badge views are found before any setter can run. setImage stores the URL, starts an asynchronous
 * Glide load into the image view and sets the badge visibility. setDrawable and getDrawable write
 * or read the image directly.
 */
package com.eltatix.eltatix.ui.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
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
        // Inflating with this as the root attaches the layout here. While the view has no parent,
        // getRootView returns this layout itself, so the lookups find the inflated children.
        imageView = getRootView().findViewById(R.id.thumbnail);
        isVideo = getRootView().findViewById(R.id.isVideo);
    }

    public void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Shared across all instances and threads, so a URI fades in only on its first completed
         * load in the process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves the URI unrecorded, so a later load of the same URI can still
            // fade in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the image in over 500 ms, then records the URI so later loads skip the
                    // animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    public void setImage(final String url, final String type) {
        this.url = url;

        // A thumbnail multiplier of 1.0 requests the thumbnail at full size. The load finishes
        // asynchronously, so getDrawable called right after may return the previous image.
        Glide.with(getContext()).load(url).thumbnail(1.0f).into(imageView);
        // type must be non-null; only the exact string 2 shows the video badge, and any other
        // value hides it.
        if (type.equals("2"))
            isVideo.setVisibility(VISIBLE);
        else isVideo.setVisibility(GONE);
    }

    public Drawable getDrawable() {
        return imageView.getDrawable();
    }
}
