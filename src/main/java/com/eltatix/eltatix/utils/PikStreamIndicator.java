/*
 * The indicator listens to the pager: a page change redraws it, and a change in the adapter's data
 * also re-measures it. onMeasure sizes the view from the page count, the radius and the margin.
 * onDraw works out which run of pages the window shows and scales the dots at the edges. The
 * adapter is observed only if the pager has one when the indicator is constructed, so the
 * indicator should be created after the adapter is set.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Dot indicator of a ViewPager's pages. At most onSurfaceCount dots show at once, in a window that
 * follows the current page; when pages go on past an edge of the window, the risingCount dots at
 * that edge get smaller towards it. The current page's dot has the fill colour, the others the
 * page colour.
 */
public class PikStreamIndicator extends View {

    private final ViewPager pager;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0, so no dots are drawn until setRadius is called.
     */
    private float radius;
    private float marginBetweenCircles;
    private int onSurfaceCount = 9;
    private int risingCount = 2;

    public PikStreamIndicator(Context context, ViewPager pager) {
        super(context);
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page change moves the window and the highlight, but not the view's size, so
                // only a redraw is needed.
                invalidate();
            }
        });
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setMarginBetweenCircles(float marginBetweenCircles) {
        this.marginBetweenCircles = marginBetweenCircles;
        requestLayout();
    }

    public void setOnSurfaceCount(int onSurfaceCount) {
        this.onSurfaceCount = onSurfaceCount;
        requestLayout();
    }

    public void setRisingCount(int risingCount) {
        // The rising count changes dot sizes but not the view's width, so a redraw is enough.
        this.risingCount = risingCount;
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    private int pageCount() {
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 9 visible dots with radius 4 and margin 6 give 9*8 + 8*6 = 120 px, plus
        // padding; the height is 2*radius.
        int visible = Math.min(pageCount(), onSurfaceCount);
        float width = visible == 0 ? 0 : visible * 2 * radius + (visible - 1) * marginBetweenCircles;
        setMeasuredDimension((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(),
                (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = pageCount();
        int visible = Math.min(total, onSurfaceCount);
        int current = pager.getCurrentItem();
        // The window is centred on the current page, then clamped to the list. With 20 pages, 9
        // visible and current 10, first = max(0, min(6, 11)) = 6, so pages 6 to 14 show. With
        // current 1, first is clamped to 0.
        int first = Math.max(0, Math.min(current - visible / 2, total - visible));
        boolean moreBefore = first > 0;
        boolean moreAfter = first + visible < total;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < visible; i++) {
            float scale = 1f;
            // With risingCount 2, the first two dots scale to 1/3 and 2/3 of the radius, so they
            // grow away from the edge. They shrink only when there are hidden pages before the
            // window.
            if (moreBefore && i < risingCount) {
                scale = (i + 1f) / (risingCount + 1f);
            } else if (moreAfter && i >= visible - risingCount) {
                // At the right edge, with 9 visible dots and risingCount 2, i = 7 gives 2/3 and i
                // = 8 gives 1/3.
                scale = (visible - i) / (risingCount + 1f);
            }
            float cx = getPaddingLeft() + radius + i * (2 * radius + marginBetweenCircles);
            // Here first + i is the page index of the dot, so only the current page's dot uses the
            // fill colour.
            canvas.drawCircle(cx, cy, radius * scale, first + i == current ? fillPaint : pagePaint);
        }
    }
}
