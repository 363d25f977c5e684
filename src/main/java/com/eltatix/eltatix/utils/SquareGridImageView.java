/*
 * Lets the parent's width spec decide the width, then uses that same width as the height.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view whose height always equals its width, for grid cells.
 */
public class SquareGridImageView extends AppCompatImageView {

    public SquareGridImageView(Context context) {
        super(context);
    }

    public SquareGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first, since getMeasuredWidth is only set by the super measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored, so a width of 120 px gives 120 x 120 even when the parent
        // offered only 80 px of height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
