/*
 * A grid cell that shows a media thumbnail, with a label on top that marks videos. Local media
 * given as a Uri is checked with Utils.isVideo. For a video, the label shows the text from
 * Utils.getDuration. Remote media given as a URL uses a type code instead, and only "2" shows the
 * label. Both paths load the image at its source size, with a tenth-scale copy shown while the
 * full image arrives.
 */
package com.eltatix.eltatix.utils;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;

public class CustomGridThumbnailImage extends FrameLayout {
    private ImageView imageView;
    private TextView isVideo;
    private String url;

    public CustomGridThumbnailImage(Context context) {
        super(context);
        initView(context);
    }

    public CustomGridThumbnailImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomGridThumbnailImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.item_square_image_thumb, this);
        imageView = getRootView().findViewById(R.id.thumbnail);
        isVideo = getRootView().findViewById(R.id.isVideo);
    }

    public void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImage(Uri uri, Context context) {
        if (Utils.isVideo(uri) ) {
            // For local videos the label doubles as the duration display; the URL path below only
            // toggles visibility and keeps whatever text the layout gives it.
            isVideo.setText(Utils.getDuration(uri,context));
            isVideo.setVisibility(VISIBLE);
        } else {
            isVideo.setVisibility(GONE);
        }
        // SIZE_ORIGINAL makes Glide decode at the source's own size rather than the view's, and
        // thumbnail(0.1f) first loads a copy at 10% of that size.
        Glide.with(getContext()).load(uri).apply(new RequestOptions().override(SIZE_ORIGINAL)).thumbnail(0.1f).into(imageView);
    }

    public void setImage(String url,String type) {

        this.url = url;
        Glide.with(getContext()).load(url).thumbnail(0.1f).apply(new RequestOptions().override(SIZE_ORIGINAL)).into(imageView);
        // Only the type code "2" marks a video; every other code hides the label.
        if (type.equals("2")) {
            isVideo.setVisibility(VISIBLE);
        } else {
            isVideo.setVisibility(GONE);
        }
    }

    public Drawable getDrawable() {

        return imageView.getDrawable();
    }

}
