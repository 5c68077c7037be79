/*
 * Builds a SpannableString of the text and puts foreground colour spans over the matches of a
 * substring.
 */
package com.zalmetia.zllclient.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a part of a text.
 */
public class HighlightUtils {

    private HighlightUtils() {
    }

    /**
     * Returns text with part drawn in color: only its first occurrence when firstOnly is true,
     * otherwise every occurrence. A part not found leaves the text plain.
     */
    public static CharSequence highlightText(String text, String part, boolean firstOnly, int color) {
        SpannableString spannable = new SpannableString(text);
        // An empty part must return here: indexOf of an empty string matches at the same index
        // forever, so the loop below would never end.
        if (part == null || part.length() == 0) {
            return spannable;
        }
        int start = text.indexOf(part);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (firstOnly) {
                break;
            }
            // The search resumes after the end of the previous match, so overlapping matches are
            // skipped. For example, "aa" in "aaa" colours only indices 0 to 2, with no second span
            // from index 1.
            start = text.indexOf(part, start + part.length());
        }
        return spannable;
    }
}
