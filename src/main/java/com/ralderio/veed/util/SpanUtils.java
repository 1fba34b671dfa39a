/*
 * Builds SpannableStrings that color, or make clickable, every match of one or more regular
 * expressions in a text. Each method wraps the text, walks the Matcher's finds and sets a span
 * over each match range. A pattern that fails to compile is swallowed, leaving the spans set so
 * far.
 */
package com.ralderio.veed.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {

    public static SpannableString highlightText(int color, String text, String regex) {
        SpannableString spannableString = new SpannableString(text);
        try {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // Each match gets its own span, so overlapping matches from separate calls stack.
                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
        return spannableString;
    }

    public static SpannableString createClickableText(int color, String text, String regex, IntCallback callback) {
        SpannableString spannableString = new SpannableString(text);
        try {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // Clicks reach the span only if the TextView uses a movement method such as
                // LinkMovementMethod.
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            // Every match reports the same value 1, so the callback cannot tell
                            // which match was clicked.
                            callback.onValue(1);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super applies the default link style, including the underline, and the
                        // next line then replaces its color.
                        super.updateDrawState(ds);
                        ds.setColor(color);
                    }

                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
        return spannableString;
    }

    public static SpannableString highlightTexts(int color, String text, String[] regexes) {
        SpannableString spannableString = new SpannableString(text);
        try {
            // The regexes run in array order. One that fails to compile stops the rest but keeps
            // spans already set by earlier ones.
            for (int i = 0; i < regexes.length; i++) {
                Pattern p = Pattern.compile(regexes[i]);
                Matcher m = p.matcher(spannableString);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        } catch (Exception e) {
        }
        return spannableString;
    }

    public static SpannableString highlight(int color, String text, String regex) {
        return highlightText(color, text, regex);
    }
}
