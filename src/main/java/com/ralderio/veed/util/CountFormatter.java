/*
 * Turns a raw count into a short display string in four ranges. Below 1000 it gives the plain
 * number, and from 1000 to 999999 the whole thousands plus decoder string 507. Millions and
 * billions become a double formatted under Locale.ENGLISH, then a space and decoder string 506 or
 * 625. formatCountWithContext repeats formatCount exactly, and formatShortCount applies only the
 * thousands rule, and only from 10000 up.
 */
package com.ralderio.veed.util;

import android.content.Context;

import java.util.Locale;

/**
 * 计数/统计格式化工具
 */
public class CountFormatter {

    /**
     * 格式化计数为简短字符串 (千/百万/十亿)
     * 
     * @param count 原始计数
     * @return 格式化后的字符串
     */
    public static String formatCount(long count) {
        // The four conditions below do not overlap and together cover every long, including
        // negatives, so exactly one assignment runs and the order of the if blocks does not change
        // the result.
        String result = "";
        
        if (count >= 1000 && count < 1000000) {
            // Integer division truncates: 1500 becomes 1 and 999999 becomes 999, with no rounding
            // up into the next range.
            result = (count / 1000) + StringDecoder.getInstance().getString(507);
        }
        
        if (count < 1000) {
            // Negative counts land here too, so -5 yields "-5".
            result = "" + count;
        }
        
        if (count >= 1000000 && count < 1000000000) {
            // Floating division keeps the fraction, for example 2500000 gives 2.5 before
            // formatting.
            double millions = count / 1000000.0;
            result = StringFormatter.formatWithLocale(Locale.ENGLISH,
                    "", millions) + " " + StringDecoder.getInstance().getString(506);
        }
        
        if (count >= 1000000000) {
            double billions = count / 1.0E9;
            result = StringFormatter.formatWithLocale(Locale.ENGLISH,
                    "", billions) + " " + StringDecoder.getInstance().getString(625);
        }
        
        return result;
    }

    /**
     * 格式化计数，与 formatCount 相同（context 未使用）
     * 
     * @param context 上下文
     * @param count 原始计数
     * @return 格式化后的字符串
     */
    public static String formatCountWithContext(Context context, long count) {
        String result = "";
        
        if (count >= 1000 && count < 1000000) {
            result = (count / 1000) + StringDecoder.getInstance().getString(507);
        }
        
        if (count < 1000) {
            result = "" + count;
        }
        
        if (count >= 1000000 && count < 1000000000) {
            double millions = count / 1000000.0;
            result = StringFormatter.formatWithLocale(Locale.ENGLISH,
                    "", millions) + " " + StringDecoder.getInstance().getString(506);
        }
        
        if (count >= 1000000000) {
            double billions = count / 1.0E9;
            result = StringFormatter.formatWithLocale(Locale.ENGLISH,
                    "", billions) + " " + StringDecoder.getInstance().getString(625);
        }
        
        return result;
    }

    /**
     * 格式化短计数 (不少于一万时按千显示，否则为空)
     * 
     * @param count 原始计数
     * @return 格式化后的字符串
     */
    public static String formatShortCount(long count) {
        String result = "";
        
        // Counts below 10000 return the empty string; 12345 gives 12 followed by decoder string
        // 507.
        if (count >= 10000) {
            result = (count / 1000) + StringDecoder.getInstance().getString(507);
        }
        
        return result;
    }
}
