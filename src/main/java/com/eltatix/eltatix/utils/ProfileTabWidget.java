/*
 * Inflates the tab layout into itself and binds its views with Butterknife. It then keeps exactly
 * one of the three text tabs selected and bold. Each tab handler first moves the selection and
 * then forwards the view id to the listener. Search and stream-view taps only forward, so the
 * selected tab stays as it was. The handlers call the listener without a null check, so
 * setOnProfileTabListener has to run before the first tap.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnProfileTabListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The profile's tab bar: Stories, Favorites and Premium tabs in a scroll, then the stream-view
 * toggle and the search icon. Every tap is reported to the OnProfileTabListener with the id of
 * the tapped view (R.id.stories, R.id.favorites, R.id.premium, R.id.profile_stream_view,
 * R.id.search); the tapped tab is shown bold.
 */
public class ProfileTabWidget extends LinearLayout {

    @BindView(R.id.stories)
    public TextView stories;
    @BindView(R.id.favorites)
    TextView favorites;
    @BindView(R.id.premium)
    public TextView premium;
    @BindView(R.id.scroll)
    HorizontalScrollView scroll;
    @BindView(R.id.search)
    AppCompatImageView search;

    /**
     * Stays null until setOnProfileTabListener is called.
     */
    private OnProfileTabListener onProfileTabListener;

    public ProfileTabWidget(Context context) {
        super(context);
        init();
    }

    public ProfileTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflation has to come before bind, because bind looks the fields up among the inflated
        // children.
        inflate(getContext(), R.layout.view_profile_tab, this);
        ButterKnife.bind(this);
        // Runs after bind so the three fields are non-null, which makes Stories the tab shown on
        // start.
        select(stories);
    }

    public void setOnProfileTabListener(OnProfileTabListener onProfileTabListener) {
        this.onProfileTabListener = onProfileTabListener;
    }

    /**
     * The value goes straight to setVisibility, so pass View.VISIBLE, INVISIBLE or GONE.
     */
    public void hideshowSearch(int visibility) {
        search.setVisibility(visibility);
    }

    @OnClick(R.id.stories)
    void storiesClciked() {
        select(stories);
        onProfileTabListener.onTabOptionSelectd(R.id.stories);
    }

    @OnClick(R.id.favorites)
    void favoritesClicked() {
        select(favorites);
        onProfileTabListener.onTabOptionSelectd(R.id.favorites);
    }

    @OnClick(R.id.premium)
    void premiumClicked() {
        select(premium);
        onProfileTabListener.onTabOptionSelectd(R.id.premium);
    }

    @OnClick(R.id.search)
    void serachMyStories() {
        // Search leaves the tab selection as it is.
        onProfileTabListener.onTabOptionSelectd(R.id.search);
    }

    @OnClick(R.id.profile_stream_view)
    void profileStream() {
        onProfileTabListener.onTabOptionSelectd(R.id.profile_stream_view);
    }

    private void select(TextView tab) {
        // Passing a view that is none of the three, such as null, clears the selection and makes
        // all three tabs normal weight.
        for (TextView t : new TextView[]{stories, favorites, premium}) {
            t.setSelected(t == tab);
            t.setTypeface(null, t == tab ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
