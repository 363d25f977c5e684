/*
 * Patterns are collected with addPattern and later applied by into(). That call runs each pattern
 * over a copy of the view's text in the order the patterns were added, puts a clickable span on
 * every match, and writes the result back with link movement enabled. When an earlier and a later
 * pattern match overlapping text, both spans stay.
 */
package com.eltatix.eltatix.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes every match of the added patterns in a TextView's text a coloured, clickable span
 * (@mentions, #hashtags, names). The listener gets the matched text.
 */
public class PatternEditableBuilder {

    public interface SpannableClickedListener {
        void onSpanClicked(String text);
    }

    private static class SpannablePatternItem {
        final Pattern pattern;
        final int textColor;
        final SpannableClickedListener listener;

        SpannablePatternItem(Pattern pattern, int textColor, SpannableClickedListener listener) {
            this.pattern = pattern;
            this.textColor = textColor;
            this.listener = listener;
        }
    }

    /**
     * Applied in the order they were added.
     */
    private final List<SpannablePatternItem> patterns = new ArrayList<>();

    public PatternEditableBuilder addPattern(Pattern pattern, int textColor, SpannableClickedListener listener) {
        patterns.add(new SpannablePatternItem(pattern, textColor, listener));
        return this;
    }

    /**
     * Spans already on the text (such as bold names) are kept.
     */
    public void into(TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        for (SpannablePatternItem item : patterns) {
            // setSpan does not change the characters, so each pattern matches against the same
            // text whatever spans earlier patterns added.
            Matcher matcher = item.pattern.matcher(text);
            while (matcher.find()) {
                // Each span captures its own match, so a tap on "#trip" in "on a #trip" reports
                // "#trip".
                final String match = matcher.group();
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        item.listener.onSpanClicked(match);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The colour comes from the pattern's item, and underlining is turned off.
                        ds.setColor(item.textColor);
                        ds.setUnderlineText(false);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        // Without LinkMovementMethod the TextView does not send taps to its ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
