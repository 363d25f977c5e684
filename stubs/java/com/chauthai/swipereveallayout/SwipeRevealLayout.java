// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout): a FrameLayout whose first child
// is the secondary view (the actions behind) and whose last child is the main view. Dragging the
// main view sideways uncovers the secondary view: to the left when the secondary view sits on the
// right, otherwise to the right. open/close move it by code.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private View mainView;
    private View secondaryView;
    private int mainBaseLeft;
    private int mainOffset;
    private boolean opened;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only FrameLayout sees attrs here: this stub reads none of the library's own attributes,
        // such as dragEdge, and instead infers the side from where the secondary view lies
        // (openOffset), whereas the library takes the drag edge from that attribute.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        secondaryView = getChildAt(0);
        mainView = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mainView != null) {
            mainBaseLeft = mainView.getLeft();
            mainView.offsetLeftAndRight(mainOffset);
        }
    }

    public void open(boolean animation) {
        opened = true;
        moveMainTo(openOffset(), animation);
    }

    public void close(boolean animation) {
        opened = false;
        moveMainTo(0, animation);
    }

    private int revealWidth() {
        return secondaryView == null || secondaryView == mainView ? 0 : secondaryView.getWidth();
    }

    /**
     * Offset of the main view when open: negative when it moves to the left.
     */
    private int openOffset() {
        return secondaryView != null && secondaryView.getLeft() > getPaddingLeft() ? -revealWidth() : revealWidth();
    }

    private void moveMainTo(int offset, boolean animation) {
        if (mainView == null) {
            return;
        }
        if (animation && dragHelper.smoothSlideViewTo(mainView, mainBaseLeft + offset, mainView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            mainView.offsetLeftAndRight(offset - mainOffset);
            mainOffset = offset;
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mainView && revealWidth() > 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return revealWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int open = mainBaseLeft + openOffset();
            return Math.max(Math.min(open, mainBaseLeft), Math.min(left, Math.max(open, mainBaseLeft)));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mainOffset = left - mainBaseLeft;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float towardsOpen = Math.signum(openOffset()) * xvel;
            boolean open = towardsOpen > 0 || (xvel == 0 && Math.abs(mainOffset) > revealWidth() / 2);
            if (open) {
                open(true);
            } else {
                close(true);
            }
        }
    }
}
