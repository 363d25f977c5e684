/*
 * Draws a close header, inflated once from close_view, at the right edge of each visible row the
 * callback marks as a section, and turns taps on it into onCloseClicked calls. onDrawOver fills
 * headerView, child and drawn; the touch listener added in the constructor reads them, so nothing
 * is hit-testable before the first draw. The extra view passed in sets placement: the header sits
 * just above it when the row reaches near it, otherwise just under the row.
 */
package com.eltatix.eltatix.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltatix.eltatix.R;

public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    private RecyclerView parent;
    private final View view;
    private int childAdapterPosition;
    private int oldposition;


    /**
     * Holds the last section row drawn, so with several visible sections only the final one in
     * child order can be tapped.
     */
    private View child;
    /**
     * Set by every header draw and cleared by a hit, so a repeat tap is ignored until the next
     * draw.
     */
    boolean drawn;
    private View headerView;
    private TextView header;

    public RecyclerSectionItemDecoration(View view,RecyclerView recyclerView, int headerOffset, boolean sticky, @NonNull SectionCallback sectionCallback) {
        this.view = view;
        this.headerOffset = headerOffset;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(final RecyclerView touchedRecyclerView, MotionEvent event) {
                boolean intercept = false;
                if (child != null && drawn) {
                    // Two hit regions, matching drawHeader: one where the header is pinned above
                    // view, and one just under the row. The position reported is the drawn row's.
                    if(child.getBottom() + view.getHeight() >= view.getTop())
                    {
                        // Pinned case, e.g. view top 1000 and height 200, header height 60, row
                        // top 700 and bottom 900. Since 1100 >= 1000, the header spans y 740 to
                        // 800, and a hit also needs x at or beyond child.getRight() minus the
                        // header width.
                        if (event.getY() >= Math.max(child.getTop(), view.getTop()) - (view.getHeight() + headerView.getHeight()) &&
                                event.getY() <= Math.max(child.getTop(), view.getTop()) - view.getHeight() &&
                                event.getX() >= child.getRight() - headerView.getWidth() && drawn) {
                            // Returning true sends the rest of the gesture to the empty
                            // onTouchEvent, so the tap does not reach the row underneath.
                            sectionCallback.onCloseClicked(touchedRecyclerView.getChildAdapterPosition(child));
                            drawn = false;
                            intercept = true;
                        } else
                            intercept = false;
                    }else{

                        // Under-row case, e.g. row bottom 300 and header height 60 give a hit band
                        // of y 300 to 360; max(top, bottom) is the bottom for any laid-out row.
                        if (event.getY() >= Math.max(child.getTop(), child.getBottom())
                                && event.getY() <= Math.max(child.getTop(), child.getBottom()) + headerView.getHeight()
                                && event.getX() >= child.getRight() - headerView.getWidth() && drawn) {
                            sectionCallback.onCloseClicked(touchedRecyclerView.getChildAdapterPosition(child));
                            drawn = false;
                            intercept = true;
                        } else
                            intercept = false;
                    }
                }
                return intercept;
            }

            @Override
            public void onTouchEvent(RecyclerView view, MotionEvent event) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });


    }

    @Override
    public void getItemOffsets(Rect outRect, View view, final RecyclerView parent, RecyclerView.State state) {
        // Super leaves a zero rect, so rows get no extra space; this override only updates
        // childAdapterPosition.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if(sectionCallback.isSection(position)){
            childAdapterPosition = position;
        }else {
            try {
                // A section directly above wins over one directly below. If neither neighbour is a
                // section, the previous value stays. Any exception from the callback falls back to
                // the row's own position.
                if (sectionCallback.isSection(position - 1)) {
                    childAdapterPosition = position - 1;
                } else if (sectionCallback.isSection(position + 1)) {
                    childAdapterPosition = position + 1;
                }
            }catch (Exception e){
                childAdapterPosition = position;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Inflated and measured on the first draw only, against the parent's size at that moment.
        if(headerView == null){
            headerView = inflateHeaderView(parent);
            fixLayoutSize(headerView,parent);
        }
        for(int i = 0; i< parent.getChildCount();i++){
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child);
            if(this.sectionCallback.isSection(index)){
                drawHeader(c,child,headerView);
            }
        }

    }

    private void drawHeader(Canvas c,View child,View header){
        this.child = child;

        c.save();
        // Same test as the touch listener; the two must change together or taps miss the drawn
        // header.
        if(child.getBottom() + view.getHeight()  >= view.getTop()){
            c.translate(child.getRight() - header.getWidth(),Math.max(child.getTop(),view.getTop()) - (view.getHeight() + header.getHeight()));
        }else {
            c.translate(child.getRight() - header.getWidth(), Math.max(child.getTop(), child.getBottom()));
        }
        header.draw(c);
        c.restore();
        drawn = true;
    }

    private void drawHeaderProfile(Canvas c,View child,View header){
        this.child = child;

        c.save();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity)child.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        c.translate(child.getRight() - header.getWidth(),Math.max(child.getTop(),child.getBottom()) - (child.getBottom() - ( child.getBottom() - height)));
        header.draw(c);
        c.restore();
        drawn = true;
    }

    private View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.close_view, parent, false);
    }

    /**
     * Measures the view at the parent's exact width less padding, within its own layout params,
     * with unbounded height, then lays it out at the origin. The header is never added to the
     * hierarchy, so it would otherwise keep zero size and draw nothing. Its layout params must be
     * non-null, as inflating with a parent provides.
     */
    public static void fixLayoutSize(View view, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                view.getLayoutParams().height);
        view.measure(childWidth, childHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public interface SectionCallback {
        void onCloseClicked(int adapterPosition);
        boolean isSection(int position);

    }
}
