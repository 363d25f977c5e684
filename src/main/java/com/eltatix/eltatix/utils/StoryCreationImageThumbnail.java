package com.eltatix.eltatix.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.eltatix.eltatix.R;

/**
 * Thumbnail of a picked media item in the story-creation strip. It extends CustomThumbnailImage
 * because layout image_video_thumbnail_view is also bound as CustomThumbnailImage by
 * ImageThumbnailsViewHolder.
 */
public class StoryCreationImageThumbnail extends CustomThumbnailImage {

    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    public StoryCreationImageThumbnail(@NonNull Context context) {
        super(context);
    }

    public StoryCreationImageThumbnail(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryCreationImageThumbnail(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * type is IMAGE or VIDEO; a video gets the video badge.
     */
    public void setImage(Uri uri, Context context, int type) {
        setImage(uri, context);
        findViewById(R.id.isVideo).setVisibility(type == VIDEO ? VISIBLE : GONE);
    }
}
