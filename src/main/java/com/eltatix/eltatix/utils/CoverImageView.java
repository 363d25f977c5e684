/*
 * An image view that keeps the width its normal measure pass produces and sets its height to half
 * of that width, giving a fixed two-to-one cover shape.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CoverImageView extends ImageView {

    public CoverImageView(Context context) {
        super(context);
    }

    public CoverImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Integer division drops any remainder, so a measured width of 1081 pixels gives a height
        // of 540.
        setMeasuredDimension(width, width / 2);
    }
}
