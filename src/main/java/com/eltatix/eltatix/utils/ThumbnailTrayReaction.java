/*
 * Builds the counter entirely in code. It picks a drawable from the reaction key and draws it 14
 * dp square to the left of the count. The text is 11 sp and gray. The view gets LinearLayout
 * params with a 6 dp right margin, so consecutive counters in a LinearLayout are spaced apart.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatix.eltatix.R;

/**
 * Small reaction counter for the thumbnail tray: the reaction's icon followed by its count.
 * reaction is one of "like", "love", "great", "cool", "cute", "wow".
 */
public class ThumbnailTrayReaction extends TextView {

    public ThumbnailTrayReaction(Context context, int count, String reaction) {
        super(context);
        int icon;
        // reaction must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (reaction) {
            case "love":
                icon = R.drawable.loveit;
                break;
            case "great":
                icon = R.drawable.greatshot_like;
                break;
            case "cool":
                icon = R.drawable.cool_like;
                break;
            case "cute":
                icon = R.drawable.cute_like;
                break;
            case "wow":
                icon = R.drawable.wowlike;
                break;
            // "like" and any unknown key both land here and get the plain like icon.
            default:
                icon = R.drawable.ic_like;
                break;
        }
        int iconSize = dp(14);
        Drawable drawable = context.getResources().getDrawable(icon);
        // setCompoundDrawables draws with the bounds as given, so without this line the icon would
        // have zero size.
        drawable.setBounds(0, 0, iconSize, iconSize);
        setCompoundDrawables(drawable, null, null, null);
        setCompoundDrawablePadding(dp(2));
        setText(String.valueOf(count));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(context.getResources().getColor(R.color.gray));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, dp(6), 0);
        setLayoutParams(lp);
    }

    /**
     * Converts dp to pixels and truncates, so at density 2.0 dp(14) is 28, and at 1.5 dp(2) is 3.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
