/*
 * A zoomable PhotoView that takes exactly the width and height its parent offers and holds an
 * optional zoom event listener for callers to set.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.eltatix.eltatix.listeners.OnZoomEventListener;
import com.eltatix.eltatix.utils.photoview.PhotoView;

public class CustomMainFullmageView extends PhotoView {


    public void setOnZoomEventListener(OnZoomEventListener onZoomEventListener) {
        this.onZoomEventListener = onZoomEventListener;
    }

    OnZoomEventListener onZoomEventListener;


    public CustomMainFullmageView(Context context) {
        super(context);
    }

    public CustomMainFullmageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMainFullmageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec.getSize returns the size part whatever the mode, so even under wrap_content
        // the view takes all the space it is offered rather than the image's own size.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setAdjustViewBounds(true);
        setMeasuredDimension(width, height);


    }
}
