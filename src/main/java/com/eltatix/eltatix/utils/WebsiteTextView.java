package com.eltatix.eltatix.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.eltatix.eltatix.requests.responses.WebsiteResponse;

/**
 * One row of the websites popup: shows the website's name and keeps its address for the click.
 */
public class WebsiteTextView extends TextView {

    private final String url;

    public WebsiteTextView(Context context, WebsiteResponse website) {
        super(context);
        url = website.getUrl();
        setText(website.getName());
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    public String getUrl() {
        return url;
    }
}
