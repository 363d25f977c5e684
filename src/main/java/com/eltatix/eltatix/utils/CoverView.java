/*
 * A profile banner that inflates a layout holding a cover image and an add-photo overlay, loads
 * the banner through Glide, and passes taps on to two callbacks. A tap on the overlay calls the
 * load-image listener and a tap on the image calls the banner listener. Each click handler calls
 * its listener directly, so the matching setter must run before that view can be tapped. setImage
 * decides from the URL whether a banner exists. When none exists, it either shows the overlay for
 * editing or fills the image with a black background.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnLoadImageClickListener;
import com.eltatix.eltatix.listeners.OpenBannerImageListner;

public class CoverView extends FrameLayout {
    CoverImageView imageView;
    FrameLayout addPhoto;
    OnLoadImageClickListener onLoadImageClickListener;

    public void setOnLoadImageClickListener(OnLoadImageClickListener onLoadImageClickListener) {
        this.onLoadImageClickListener = onLoadImageClickListener;
    }

    OpenBannerImageListner onBannerClickListener;

    public void setOnBannerClickListener(OpenBannerImageListner onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    /**
     * Set to true only by setImageEditProfile; setImage takes its own editProfile argument and
     * does not read this field.
     */
    boolean editProfile;
    /**
     * The URL most recently passed to setImage or setImageEditProfile; setBannerImage leaves it
     * unchanged.
     */
    private String url;

    public CoverView(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.cover_view, this);
        imageView = getRootView().findViewById(R.id.imageView);
        addPhoto = getRootView().findViewById(R.id.addPhooto);
        addPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoadImageClickListener.onLoadImageClicked();
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBannerClickListener.onBannerClicked();
            }
        });
    }

    public void setImage(String url, boolean editProfile) {
        this.url = url;
        // The URL is loaded before the check, so for an empty banner outside edit mode the black
        // background request below replaces this one on the same image view.
        Glide.with(getContext()).load(url).into(imageView);
        // the bare banner folder means no banner has been uploaded
        if (url.equals("https://media.example/images/banner/")) {
            if (editProfile) {
                addPhoto.setVisibility(VISIBLE);
            } else {
                Glide.with(getContext()).load(R.drawable.black_background).into(imageView);
            }
        } else {
            // Any other URL counts as a real banner, so the add-photo overlay is hidden whatever
            // editProfile says.
            addPhoto.setVisibility(GONE);
        }
    }

    /**
     * Shows the overlay whatever the URL is, so the user can replace even an existing banner.
     */
    public void setImageEditProfile(String url) {
        addPhoto.setVisibility(VISIBLE);
        this.url = url;
        editProfile = true;
        Glide.with(getContext()).load(url).into(imageView);
    }

    /**
     * Loads a local image, such as one just picked, into the banner without changing the stored
     * URL or the overlay.
     */
    public void setBannerImage(Uri uri) {
        Glide.with(getContext()).load(uri).into(imageView);
    }

    /**
     * Returns whatever drawable the image view shows at that moment, which can still be the
     * previous image while a load is running.
     */
    public Drawable getImage() {
        return imageView.getDrawable();
    }
}
