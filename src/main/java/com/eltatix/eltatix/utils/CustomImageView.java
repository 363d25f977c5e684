/*
 * An image view that measures its width in the normal way and then forces its height to 80 raw
 * pixels, whatever height its layout asks for. Because the value is not in dp, the view looks
 * shorter on denser screens. At a density of 3, for example, it is about 27 dp tall.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height is fixed at 80 pixels, not dp. The width is the one super.onMeasure measures.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), 80);
    }
}
