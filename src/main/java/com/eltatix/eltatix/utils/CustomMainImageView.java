package com.eltatix.eltatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Custom Main Image view which overrides {@link #onMeasure(int, int)} so the view takes its
 * dimensions directly from the sizes given in the measure specs
 */
public class CustomMainImageView extends ImageView {
    public CustomMainImageView(Context context) {
        super(context);
    }

    public CustomMainImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMainImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Ignores the spec mode and never calls super, so the view takes exactly the offered size.
     * Under WRAP_CONTENT it fills the parent's space, and an UNSPECIFIED spec of 0 gives a size of
     * 0. Adjust-view-bounds is switched on only when it is off, since switching it on resets the
     * scale type to fit-center.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (!getAdjustViewBounds())
            setAdjustViewBounds(true);
        setMeasuredDimension(width, height);
    }
}
