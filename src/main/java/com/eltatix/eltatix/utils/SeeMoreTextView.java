/*
 * Shows text that is cut to textMaxLength characters with a tappable label once it reaches that
 * length, and expands to the full text with a second label. setContent builds both spannable
 * versions and shows the one matching isExpanded. toggle and expandText then swap between them,
 * and the shared clickableSpan calls toggle on a label tap. Set the length, labels and colour
 * before setContent, since they are read only while the spannables are built.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.eltatix.eltatix.R;

public class SeeMoreTextView extends AppCompatTextView {

    private Integer textMaxLength = 250;
    /**
     * Holds a colour resource id, not a colour value, because updateDrawState resolves it through
     * getResources().getColor.
     */
    private Integer seeMoreTextColor = R.color.white;

    private Boolean isExpanded = false;

    private String orignalContent;
    private String seeMore = "read more";
    /**
     * Empty by default, which gives the expanded text an empty link range, so no label is shown
     * there to collapse it.
     */
    private String seeLess = "";
    private SpannableString collapsedTextSpannable;
    private SpannableString expandedTextSpannable;
    private String collapsedTextWithSeeMoreButton;
    private String expandedTextWithSeeMoreButton;

    public SeeMoreTextView(Context context) {
        super(context);
    }

    public SeeMoreTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SeeMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextMaxLength(Integer maxLength) {
        this.textMaxLength = maxLength;
    }

    public void setSeeMoreTextColor(Integer color) {
        this.seeMoreTextColor = color;
    }

    public void expandText(Boolean expand) {
        if(expand) {
            this.isExpanded = true;
            this.setText(expandedTextSpannable);

        } else {
            this.isExpanded = false;
            this.setText(collapsedTextSpannable);
        }
    }

    public void setSeeMoreText(String seeMore, String seeLess) {
        this.seeMore = seeMore;
        this.seeLess = seeLess;
    }

    public Boolean isExpanded() {
        return this.isExpanded;
    }

    public void toggle() {
        if(this.isExpanded) {
            this.isExpanded = false;
            this.setText(collapsedTextSpannable);

        } else {
            this.isExpanded = true;
            this.setText(expandedTextSpannable);
        }
    }

    public void setContent(String content) {

        this.orignalContent = content;
        // LinkMovementMethod routes taps to the ClickableSpan; without it the labels would not
        // respond.
        this.setMovementMethod(LinkMovementMethod.getInstance());

        // content must be non-null. Text of exactly textMaxLength characters still gets the
        // ellipsis and label, with nothing removed.
        if(this.orignalContent.length() >= textMaxLength) {
            collapsedTextWithSeeMoreButton = orignalContent.substring(0, textMaxLength) + "... " + seeMore;
            expandedTextWithSeeMoreButton = orignalContent + " " + seeLess;
            collapsedTextSpannable = new SpannableString(collapsedTextWithSeeMoreButton);
            expandedTextSpannable = new SpannableString(expandedTextWithSeeMoreButton);
            // The offset textMaxLength + 4 skips the ellipsis and space, so the span covers only
            // the label. With 250 and "read more", the collapsed string is 263 characters long and
            // the link covers 254 to 263.
            collapsedTextSpannable.setSpan(clickableSpan, textMaxLength + 4, collapsedTextWithSeeMoreButton.length(),0);
            collapsedTextSpannable.setSpan(new RelativeSizeSpan((0.9f)), textMaxLength + 4, collapsedTextWithSeeMoreButton.length(),0);
            // The +1 skips the joining space; the same span object is attached to both strings.
            expandedTextSpannable.setSpan(clickableSpan, orignalContent.length() + 1, expandedTextWithSeeMoreButton.length(),0);
            expandedTextSpannable.setSpan(new StyleSpan(Typeface.ITALIC), orignalContent.length() + 1, expandedTextWithSeeMoreButton.length(), 0);
            expandedTextSpannable.setSpan(new RelativeSizeSpan((0.9f)), orignalContent.length() + 1, expandedTextWithSeeMoreButton.length(),0);
            // isExpanded is kept across calls, so a reused view keeps its previous expanded state.
            if(this.isExpanded) {
                this.setText(expandedTextSpannable);
            }else {
                this.setText(collapsedTextSpannable);
            }
        } else {
            this.setText(orignalContent);
        }
    }

    ClickableSpan clickableSpan =  new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            toggle();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(seeMoreTextColor));
        }
    };
}
