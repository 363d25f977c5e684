/*
 * A gray TextView for one reaction type, sized for a LinearLayout row, with a left icon chosen by
 * reaction name and a stored count. The three-argument constructor styles it as a compact item
 * through init. stats restyles an existing instance with a second icon set and wider spacing,
 * always shows the count as text, and returns the same view for chaining. The one-argument
 * constructor applies no styling.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatix.eltatix.R;

public class Reaction extends TextView {
//drawableLeft
//color-->gray
//number gray
int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Reaction(Context context,int value,String name) {
        super(context);
        init(context,value,name);
    }

    public Reaction(Context context) {
        super(context);
    }

    void init(Context context,int value,String name) {
        // A null name throws NullPointerException in the String switch. The six known names only
        // set an icon and no text; any other name, e.g. "angry" with value 3, shows "3" with no
        // icon.
        switch (name)
        {
            case "like":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_like),null,null, null);
                break;
            case "wow":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.wowlike),null,null, null);
                break;
            case "love":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.loveit),null,null, null);
                break;
            case "cute":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.cute_like),null,null, null);
                break;
            case "great":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.greatshot_like),null,null, null);
                break;
            case "cool":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.cool_like),null,null, null);
                break;
            default:
                setText(String.valueOf(value));
                break;

        }
        setTextColor(context.getResources().getColor(R.color.gray));
        setValue(value);
        // Drawable padding, margins and padding are raw pixels, so they do not scale with screen
        // density.
        setCompoundDrawablePadding(12);
        // The params are LinearLayout's type, so the view is meant to be added to a LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(0,0,10,0);
        setLayoutParams(lp);
        setPadding(0,0,10,0);

    }

    /**
     * Works on a view built with the one-argument constructor, since all styling is set here.
     */
    public TextView stats(Context context,int value,String name) {

        switch (name)
        {
            case "like":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.stats_like_it),null,null, null);
                break;
            case "wow":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.statw_wow_like),null,null, null);
                break;
            case "love":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.stats_love_it_like),null,null, null);
                break;
            case "cute":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.stats_cute_lke),null,null, null);
                break;
            case "great":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.stats_greatshot_like),null,null, null);
                break;
            case "cool":
                setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.stats_cool_like),null,null, null);
                break;
            default:
                setText(String.valueOf(value));
                break;
        }
        setTextColor(context.getResources().getColor(R.color.gray));
        // Runs after the switch, so unlike init, every name, known or not, shows the count beside
        // its icon; the default branch's setText is repeated here.
        setText(String.valueOf(value));
        setValue(value);
        setCompoundDrawablePadding(16);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(0,0,16,0);
        setLayoutParams(lp);
        setPadding(0,0,10,0);

        return this;
    }
}
