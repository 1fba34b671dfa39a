/*
 * Builds analytics events as string-to-string maps and posts them through
 * ApiClient.postDataPoints. Most report methods call buildCommonParams for a fresh HashMap of
 * device, app, session and preference fields. They then add an event type and their own arguments
 * turned into strings, and hand the map to sendParams. The type is an EventKeys constant, or a
 * literal name for the sendEvent wrappers near the end. sendParams swaps null values for empty
 * strings and posts with a callback that ignores both outcomes, so callers never learn whether a
 * post arrived. The only state kept between calls is the StorageManager cached by
 * isRemovableStoragePresent, and a run of public methods has empty bodies and sends nothing.
 */
package com.ralderio.veed.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.SearchPoint;
import com.ralderio.veed.data.bean.EventKeys;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.user.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventReporter {
    /**
     * Holds the StorageManager fetched on the first isRemovableStoragePresent call, from that
     * call's context. Later calls reuse it. No other code in the class reads or writes it, and it
     * stays set for as long as the class is loaded.
     */
    private static StorageManager storageManager;

    /**
     * Sends RANGE_EVENT with both ints turned into decimal strings by concatenation. For example
     * (2, 9) becomes the values "2" and "9" beside the common fields.
     */
    public static void reportRange(int i, int i1) {
        // The application context matters here and in every other builder call, because
        // isRemovableStoragePresent may keep a system service obtained from this context in a
        // static field for the rest of the process.
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.RANGE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends DETAIL_EVENT with i put before s and s1. Values built with "" + turn a null String
     * into the four-letter text "null". s4, s6 and s7 are put directly, so a null among them
     * reaches sendParams as null and is blanked there.
     */
    public static void reportDetailTwelve(String s, String s1, int i, int i1, String s2, String s3, int i2, int i3, String s4,
            String s5, String s6, String s7) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DETAIL_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        sendParams(map);
    }

    /**
     * Sends DETAIL_EVENT in the put order i, s, s1, i1, s2, s3, i2, i3, s4, i4, s6, s7, i5, s5,
     * s8, s9, which differs from the parameter order. Keep that mapping in mind when adding an
     * argument, since swapping two same-typed parameters still compiles.
     */
    public static void reportDetailSixteen(String s, String s1, int i, int i1, String s2, String s3, int i2, int i3, String s4, int i4,
            int i5, String s5, String s6, String s7, String s8, String s9) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DETAIL_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s8);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s9);
        sendParams(map);
    }

    /**
     * Sends CODE_AND_TEXT_EVENT. i becomes a decimal string, and s is put as is, so a null s ends
     * up as an empty string after sendParams.
     */
    public static void reportCodeAndText(int i, String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.CODE_AND_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends SIZE_EVENT with the two ints as decimal strings in argument order. For example (1080,
     * 1920) gives "1080" then "1920".
     */
    public static void reportSize(int i, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SIZE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends METRICS_EVENT with all 22 arguments concatenated onto "", in parameter order. Longs
     * and ints become plain decimal text, and a null s, s1, s2, s3, s4 or s5 is sent as the text
     * "null" rather than blanked, because it is no longer null when sendParams checks it.
     */
    public static void reportLongMetrics(String s, String s1, String s2, String s3, int i, long l, int i1, long l1, long l2, long l3,
            long l4, long l5, long l6, String s4, long l7, long l8, String s5, long l9, long l10, long l11, int i2,
            long l12) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.METRICS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l8);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l9);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l10);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l11);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l12);
        sendParams(map);
    }

    /**
     * Public, so a caller may pass a map it built without buildCommonParams. The map is changed in
     * place before posting, so a caller that keeps a reference sees empty strings where its nulls
     * were.
     */
    public static void sendParams(Map<String, String> params) {
        // Runs before the post so no value handed to ApiClient is null. Only values are inspected;
        // keys are passed through untouched.
        fillNullValues(params);
        // The anonymous callback has empty bodies for both outcomes: a failed post is not retried
        // or logged here, and a success is not acknowledged to the caller.
        ApiClient.postDataPoints(params, new ResultCallback() {
            @Override
            public void onFailed(int i, String s) {
            }

            @Override
            public void onSuccess(int i, String s) {
            }
        });
    }

    /**
     * Sends TEXTS_EVENT with s then s1 put directly. The same type constant is used by
     * reportFiveTextsRecord, reportSixTexts and reportTenTexts with different value counts.
     */
    public static void reportTwoTexts(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends ITEM_EVENT: i, the four texts and four ints via concatenation, so nulls among s..s3
     * become "null", while s4 is put directly and a null there is blanked by sendParams.
     */
    public static void reportItemRecord(int i, String s, String s1, String s2, String s3, int i1, int i2, int i3, int i4, String s4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.ITEM_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        sendParams(map);
    }

    /**
     * Sends SINGLE_CODE_EVENT with one decimal value. For example -1 becomes "-1", because
     * concatenation keeps the sign.
     */
    public static void reportSingleCode(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SINGLE_CODE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends TEXTS_EVENT with s4 put first and then s, s1, s2, s3, so the last argument takes the
     * first slot after the type.
     */
    public static void reportFiveTextsRecord(String s, String s1, String s2, String s3, String s4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        sendParams(map);
    }

    /**
     * Sends ITEM_EVENT like reportItemRecord, with five more direct texts (s4..s8) after the four
     * ints. A null in those five becomes empty, while a null in s..s3 becomes "null".
     */
    public static void reportItemCounts(int i, String s, String s1, String s2, String s3, int i1, int i2, int i3, int i4, String s4,
            String s5, String s6, String s7, String s8) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.ITEM_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s8);
        sendParams(map);
    }

    /**
     * Sends CODE_ALT_EVENT with a single decimal value, built the same way as reportSingleCode but
     * under a different type constant.
     */
    public static void reportCodeAlt(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.CODE_ALT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends TEXTS_EVENT in the order s3, s, s1, s2, s4, s5. The fourth argument is put first, so
     * callers must pass values by parameter position, not by the order they appear in the payload.
     */
    public static void reportSixTexts(String s, String s1, String s2, String s3, String s4, String s5) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        sendParams(map);
    }

    /**
     * Sends ITEM_EVENT: i, s..s3 and i1 through concatenation, then s4..s11 put directly. The
     * first group turns null into "null"; the second leaves null for sendParams to blank.
     */
    public static void reportFullItem(int i, String s, String s1, String s2, String s3, int i1, String s4, String s5, String s6,
            String s7, String s8, String s9, String s10, String s11) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.ITEM_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s8);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s9);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s10);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s11);
        sendParams(map);
    }

    /**
     * Sends TRIPLE_EVENT with three decimal values in argument order. reportNamedTriple uses the
     * same type with a different set of values.
     */
    public static void reportTripleValues(int i, int i1, int i2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TRIPLE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        sendParams(map);
    }

    /**
     * Sends TEXTS_EVENT with all ten texts put directly in parameter order. Nulls reach sendParams
     * and become empty strings.
     */
    public static void reportTenTexts(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
            String s8, String s9) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s8);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s9);
        sendParams(map);
    }

    /**
     * Sends COUNT_CODE_EVENT with one decimal value. reportTripleCounts and reportTripleCountsText
     * share this type and add more values.
     */
    public static void reportCountCode(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_CODE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends TRIPLE_EVENT: s, i and s1 through concatenation (null text becomes "null"), then s2
     * and s3 directly (null becomes empty in sendParams).
     */
    public static void reportNamedTriple(String s, int i, String s1, String s2, String s3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TRIPLE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        sendParams(map);
    }

    /**
     * Sends SOURCED_COUNT_EVENT with i, s and i1 all concatenated, so a null s is sent as "null"
     * rather than empty.
     */
    public static void reportSourcedCount(int i, String s, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SOURCED_COUNT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends TEXT_ONLY_EVENT with s put directly. A null s is turned into an empty string by
     * sendParams rather than dropped.
     */
    public static void reportTextOnly(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends COUNT_CODE_EVENT with three decimals in argument order; for example (4, 0, 12) gives
     * "4", "0", "12".
     */
    public static void reportTripleCounts(int i, int i1, int i2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_CODE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        sendParams(map);
    }

    /**
     * Sends PAIRED_TEXT_EVENT with s1 put before s, the reverse of the parameter order.
     */
    public static void reportPairedText(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.PAIRED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends SOURCE_RECORD_EVENT in the put order i, s2, s, s1, s3. The int comes first and the
     * third text precedes the first.
     */
    public static void reportSourceRecord(String s, int i, String s1, String s2, String s3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SOURCE_RECORD_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        sendParams(map);
    }

    /**
     * Sends OPTIONAL_TEXT_EVENT. s is added only when non-empty, while s1 is always put and
     * blanked if null.
     */
    public static void reportOptionalText(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.OPTIONAL_TEXT_EVENT);
        // Skipping the put for an empty or null s means the payload has no entry for it at all,
        // unlike s1, which is present even when empty.
        if (!TextUtils.isEmpty(s)) {
            map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        }
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends COUNT_CODE_EVENT with three decimals and then s concatenated, so a null s arrives as
     * "null".
     */
    public static void reportTripleCountsText(int i, int i1, int i2, String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_CODE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        sendParams(map);
    }

    /**
     * Sends TRIPLE_TEXT_EVENT with the three texts put directly in argument order; nulls become
     * empty strings in sendParams.
     */
    public static void reportTripleText(String s, String s1, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TRIPLE_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        sendParams(map);
    }

    /**
     * Sends TEXT_PAIR_EVENT with s then s1 put directly.
     */
    public static void reportTextPair(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_PAIR_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends NAMED_COUNT_EVENT: the text first, then the int as a decimal string.
     */
    public static void reportNamedCount(String s, int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.NAMED_COUNT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends INDEXED_TEXT_EVENT with the int then the text. reportIndexedTexts, reportTextRecord,
     * reportSevenTexts and reportThirteenFields reuse this type with more values.
     */
    public static void reportIndexedText(int i, String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.INDEXED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends TWO_COUNTS_EVENT with both ints as decimals in argument order.
     */
    public static void reportTwoCounts(int i, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TWO_COUNTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Builds nothing itself and forwards to reportMusicRecord with fixed fillers for the unused
     * slots.
     */
    public static void reportPositionedText(int i, int i1, String s) {
        // For example reportPositionedText(3, 7, "x") becomes reportMusicRecord(3, "", 0, "", 0,
        // 7, 0, "x", ""). i1 lands in the i3 slot and s in the s2 slot, and the remaining texts
        // and ints are empty or zero.
        reportMusicRecord(i, "", 0, "", 0, i1, 0, s, "");
    }

    /**
     * Sends SINGLE_TEXT_EVENT with s put directly.
     */
    public static void reportSingleText(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SINGLE_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends INDEXED_TEXT_EVENT with i, then s and s1 put directly.
     */
    public static void reportIndexedTexts(int i, String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.INDEXED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends COUNT_PAIR_EVENT with both ints as decimals in argument order.
     */
    public static void reportCountPair(int i, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_PAIR_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends MUSIC_RECORD_EVENT with s put before i. The ints and s1..s3 are concatenated, so null
     * texts there become "null", while s is put directly.
     */
    public static void reportMusicRecord(int i, String s, int i1, String s1, int i2, int i3, int i4, String s2, String s3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.MUSIC_RECORD_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        // Adds one more entry with a fixed literal value after all the arguments; it does not
        // depend on any parameter.
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "");
        sendParams(map);
    }

    /**
     * Sends COUNT_EVENT with a single decimal value.
     */
    public static void reportCount(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends INDEXED_TEXT_EVENT in the put order i, s1, s, s2, s3, s4, s5. Only s2 goes through
     * concatenation, so it is the one text whose null becomes "null".
     */
    public static void reportTextRecord(String s, String s1, int i, String s2, String s3, String s4, String s5) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.INDEXED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        sendParams(map);
    }

    /**
     * Sends COUNT_CODE_B_EVENT with one decimal value.
     */
    public static void reportCountCodeB(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_CODE_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends TRIPLE_TEXT_ALT_EVENT with s, s1, s2 put directly in argument order.
     */
    public static void reportTripleTextAlt(String s, String s1, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TRIPLE_TEXT_ALT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        sendParams(map);
    }

    /**
     * Builds a new map of fields shared by every event, and returns it to the caller, who owns it
     * and adds its own values. It is rebuilt on each report, so preferences, login state, network
     * type and the clock are read fresh each time rather than cached.
     */
    private static Map<String, String> buildCommonParams(Context context) {
        // HashMap keeps no insertion order, so put order here and in the callers matters only
        // where two puts use equal keys. The later value then replaces the earlier one.
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[0], new byte[0]), ScreenUtil.getDeviceId(context));
        map.put(StringDecoder.decode(new byte[0], new byte[0]), ScreenUtil.getLanguage(context));
        // String.valueOf turns the numeric version code into decimal text.
        map.put(StringDecoder.decode(new byte[0], new byte[0]), String.valueOf(ScreenUtil.getAppVersionCode(context)));
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + ScreenUtil.getScreenWidth(context));
        map.put(StringDecoder.decode(new byte[0], new byte[0]), ScreenUtil.getDeviceModel());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), ScreenUtil.getOsVersion());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), String.valueOf(ScreenUtil.getSdkInt()));
        map.put(StringDecoder.decode(new byte[0], new byte[0]), ScreenUtil.getBrand());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), ScreenUtil.getCountry());
        // The stored preference may be null or empty; the check below picks the fallback branch in
        // both cases, so this entry is always written.
        String stored = PreferenceUtils.getString2(AppContext.getAppContext(), "", "");
        if (stored != null && stored.length() > 0) {
            map.put(StringDecoder.decode(new byte[0], new byte[0]), stored);
        } else {
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "");
        }
        map.put(StringDecoder.decode(new byte[0], new byte[0]), String.valueOf(ScreenUtil.getScreenHeight(context)));
        // Login state selects one of two literal values; the user id itself is sent separately
        // just below.
        map.put(StringDecoder.decode(new byte[0], new byte[0]), UserSession.isLoggedIn() ? "" : "");
        // TextUtils.isEmpty covers both null and empty ids, so this entry's value is never null.
        map.put(StringDecoder.decode(new byte[0], new byte[0]),
                TextUtils.isEmpty(UserSession.getUserId()) ? "" : UserSession.getUserId());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), ScreenUtil.getTimeZone());
        // The saved code is added only when non-empty, so otherwise the key is absent from the
        // payload rather than present and blank.
        if (!TextUtils.isEmpty(ShareHelper.getSavedCode())) {
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + ShareHelper.getSavedCode());
        }
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "");
        // Concatenation turns whatever getNetworkType returns into its string form.
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + ScreenUtil.getNetworkType(context));
        // Converts milliseconds to whole seconds with integer division. For example 5,250 ms gives
        // 5, and the fraction is dropped, not rounded.
        long timeStamp = System.currentTimeMillis() / 1000L;
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + timeStamp);
        // The uptime is likewise reduced to whole seconds before sending, so 59,999 ms becomes 59.
        long systemUpTime = ScreenUtil.getUptimeMillis();
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + systemUpTime / 1000L);
        // getPackageInfo declares NameNotFoundException, so the install time is read inside a try.
        // firstInstallTime is in milliseconds and is divided to seconds like the timestamp above.
        try {
            long firstInstallTime = AppContext.getAppContext().getPackageManager()
                    .getPackageInfo(AppContext.getPackageName2(), 0).firstInstallTime / 1000L;
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Concatenation means a null StoragePaths.appId is sent as "null".
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + StoragePaths.appId);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), PreferenceUtils.getString2(App.getContext(), StringConstants.text168, ""));
        // The removable-storage check only chooses which of two literal values goes under this
        // key; it never skips the entry.
        if (isRemovableStoragePresent(context)) {
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "");
        } else {
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "");
        }
        // The ad id comes from a stored preference with an empty default and is put as is, so a
        // missing value is sent as empty.
        String google_aid = PreferenceUtils.getString2(AppContext.getAppContext(), StringConstants.KEY_GOOGLE_AD_ID, "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), google_aid);
        // This value is added only when non-empty, so the key may be absent from events built
        // before it is stored.
        String fromTag = PreferenceUtils.get(context, StringConstants.text23, "");
        if (!TextUtils.isEmpty(fromTag)) {
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + fromTag);
        }
        String tag = PreferenceUtils.getString2(App.getContext(), StringConstants.text70, "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), tag);
        // The caller adds its event type and values to this same map and passes it to sendParams.
        return map;
    }

    /**
     * Sends INDEXED_TEXT_EVENT in the put order i, s1, s, s2, s3, s4, s6, s5, s7. s6 precedes s5,
     * and only s2 is concatenated.
     */
    public static void reportSevenTexts(String s, String s1, int i, String s2, String s3, String s4, String s5, String s6, String s7) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.INDEXED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        sendParams(map);
    }

    /**
     * Sends PROGRESS_EVENT with i, s, both longs and i1 concatenated in argument order; longs keep
     * their full decimal value, for example 3000000000 stays "3000000000".
     */
    public static void reportProgress(int i, String s, long l, long l1, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.PROGRESS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends LABELED_RECORD_EVENT with s before i, then s1 directly and i1 as a decimal.
     */
    public static void reportLabeledRecord(int i, String s, String s1, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.LABELED_RECORD_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends KEY_TEXT_EVENT with s put directly.
     */
    public static void reportKeyText(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.KEY_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends INDEXED_TEXT_EVENT in the put order i, s1, s, s2, then s3..s11 in order. It is the
     * longest of the methods sharing this type.
     */
    public static void reportThirteenFields(String s, String s1, int i, String s2, String s3, String s4, String s5, String s6, String s7,
            String s8, String s9, String s10, String s11) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.INDEXED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s8);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s9);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s10);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s11);
        sendParams(map);
    }

    /**
     * Sends PLAY_RECORD_EVENT with i, s, l, i1 concatenated in argument order, so a null s becomes
     * "null".
     */
    public static void reportPlayRecord(int i, String s, long l, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.PLAY_RECORD_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends NAMED_TEXT_EVENT with the text first, then the int as a decimal.
     */
    public static void reportNamedText(String s, int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.NAMED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends MARKED_TEXT_EVENT with s put directly.
     */
    public static void reportMarkedText(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.MARKED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends FOUR_TEXTS_EVENT in the order s2, s1, s3, s: the first argument goes last.
     */
    public static void reportFourTexts(String s, String s1, String s2, String s3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FOUR_TEXTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends PAIRED_TEXTS_EVENT with s then s1, unlike reportPairedText, which reverses them.
     */
    public static void reportPairedTexts(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.PAIRED_TEXTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends NAMED_COUNT_B_EVENT with s, i, s1 all concatenated, so both null texts become "null".
     */
    public static void reportNamedCountB(String s, int i, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.NAMED_COUNT_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXT_EVENT with the int then the text. reportCountTextPair, reportEightTexts and
     * reportThirteenTexts reuse this type with only texts.
     */
    public static void reportCountText(int i, String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends COUNT_PAIR_B_EVENT with both ints as decimals.
     */
    public static void reportCountPairB(int i, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_PAIR_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Carries no arguments: the payload is the common fields plus BARE_EVENT.
     */
    public static void reportBareEvent() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.BARE_EVENT);
        sendParams(map);
    }

    /**
     * Sends FIVE_COUNTS_EVENT with the five ints as decimals in argument order.
     */
    public static void reportFiveCounts(int i, int i1, int i2, int i3, int i4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FIVE_COUNTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXT_EVENT with two texts put directly, under the same type reportCountText uses
     * for an int and a text.
     */
    public static void reportCountTextPair(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * The payload is the common fields plus ONLY_EVENT.
     */
    public static void reportOnlyEvent(int i, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.ONLY_EVENT);
        sendParams(map);
    }

    /**
     * Sends TEXT_COUNT_EVENT with s put directly.
     */
    public static void reportTextCount(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_COUNT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXT_EVENT with eight texts put directly in parameter order.
     */
    public static void reportEightTexts(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        sendParams(map);
    }

    /**
     * Sends LIMIT_EVENT with the two ints as decimals in argument order.
     */
    public static void reportLimit(int i, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.LIMIT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends THREE_TEXTS_EVENT with s, s1, s2 put directly.
     */
    public static void reportThreeTexts(String s, String s1, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.THREE_TEXTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXT_EVENT with thirteen texts put directly in parameter order; every null
     * becomes empty in sendParams.
     */
    public static void reportThirteenTexts(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
            String s8, String s9, String s10, String s11, String s12) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s8);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s9);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s10);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s11);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s12);
        sendParams(map);
    }

    /**
     * Sends COUNT_ONLY_EVENT with one decimal value.
     */
    public static void reportCountOnly(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_ONLY_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends THREE_TEXTS_ALT_EVENT with s, s1, s2 put directly.
     */
    public static void reportThreeTextsAlt(String s, String s1, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.THREE_TEXTS_ALT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        sendParams(map);
    }

    /**
     * Sends STORAGE_EVENT with i, the preference stored under StringConstants.text79 (empty
     * default) and a value chosen by NotificationPermissionUtils.isOpAllowed. These two extras are
     * read at call time.
     */
    public static void reportStorageCode(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.STORAGE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), PreferenceUtils.getString2(AppContext.getAppContext(), StringConstants.text79, ""));
        map.put(StringDecoder.decode(new byte[0], new byte[0]), NotificationPermissionUtils.isOpAllowed(AppContext.getAppContext()) ? "" : "");
        sendParams(map);
    }

    /**
     * Sends TWO_TEXTS_ALT_EVENT with s1 put before s.
     */
    public static void reportTwoTextsAlt(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TWO_TEXTS_ALT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends STORAGE_EVENT with i and seven texts put directly, then the same text79 preference and
     * isOpAllowed-based value as reportStorageCode.
     */
    public static void reportItemWithStorage(int i, String s, String s1, String s2, String s3, String s4, String s5, String s6) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.STORAGE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), PreferenceUtils.getString2(AppContext.getAppContext(), StringConstants.text79, ""));
        map.put(StringDecoder.decode(new byte[0], new byte[0]), NotificationPermissionUtils.isOpAllowed(AppContext.getAppContext()) ? "" : "");
        sendParams(map);
    }

    /**
     * Sends TEXT_ONLY_ALT_EVENT with s put directly.
     */
    public static void reportTextOnlyAlt(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_ALT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends STORAGE_EVENT with four texts and then the text79 preference and isOpAllowed-based
     * value shared by the other STORAGE_EVENT builders.
     */
    public static void reportFourTextsStorage(String s, String s1, String s2, String s3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.STORAGE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), PreferenceUtils.getString2(AppContext.getAppContext(), StringConstants.text79, ""));
        map.put(StringDecoder.decode(new byte[0], new byte[0]), NotificationPermissionUtils.isOpAllowed(AppContext.getAppContext()) ? "" : "");
        sendParams(map);
    }

    /**
     * Sends FIVE_TEXTS_ALT_EVENT with the five texts put directly in argument order.
     */
    public static void reportFiveTextsAlt(String s, String s1, String s2, String s3, String s4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FIVE_TEXTS_ALT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        sendParams(map);
    }

    /**
     * Same shape as reportFourTextsStorage with a fifth text before the two storage extras.
     */
    public static void reportFiveTextsStorage(String s, String s1, String s2, String s3, String s4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.STORAGE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), PreferenceUtils.getString2(AppContext.getAppContext(), StringConstants.text79, ""));
        map.put(StringDecoder.decode(new byte[0], new byte[0]), NotificationPermissionUtils.isOpAllowed(AppContext.getAppContext()) ? "" : "");
        sendParams(map);
    }

    /**
     * Sends FIVE_TEXTS_SWAPPED_EVENT in the order s1, s, s2, s3, s4: only the first two are
     * swapped.
     */
    public static void reportFiveTextsSwapped(String s, String s1, String s2, String s3, String s4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FIVE_TEXTS_SWAPPED_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        sendParams(map);
    }

    /**
     * Sends SIX_FIELDS_EVENT with just two ints. reportSixFields, reportTenFields and
     * reportTenFieldsText share this type with longer payloads.
     */
    public static void reportSixFieldsShort(int i, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SIX_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends TEXT_ONLY_B_EVENT with s put directly.
     */
    public static void reportTextOnlyB(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends SIX_FIELDS_EVENT with all six arguments concatenated in order, so null texts become
     * "null".
     */
    public static void reportSixFields(int i, String s, String s1, String s2, String s3, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SIX_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends COUNT_ONLY_B_EVENT with one decimal value.
     */
    public static void reportCountOnlyB(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_ONLY_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Puts one extra literal-valued entry before the type, then MIXED_FIELDS_EVENT and all six
     * arguments concatenated in order.
     */
    public static void reportMixedFields(String s, String s1, String s2, int i, String s3, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.MIXED_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends SIX_FIELDS_EVENT; after the concatenated i..i1 group, s5 is put before s4, then s6 and
     * s7, all directly.
     */
    public static void reportTenFields(int i, String s, String s1, String s2, String s3, int i1, String s4, String s5, String s6,
            String s7) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SIX_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        sendParams(map);
    }

    /**
     * Sends CLEANED_RECORD_EVENT, putting the adjusted s1 in the fourth slot after i, s and i1.
     */
    public static void reportCleanedRecord(int i, String s, int i1, String s1, int i2, int i3, int i4, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        // The replace runs only for a non-empty s1; null or empty passes through unchanged, and a
        // null is later blanked by sendParams because it is put directly.
        String cleaned = !TextUtils.isEmpty(s1) ? s1.replace("", " ") : s1;
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.CLEANED_RECORD_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), cleaned);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        sendParams(map);
    }

    /**
     * Sends MIXED_FIELDS_EVENT with all twelve arguments concatenated in parameter order, so every
     * null text arrives as "null".
     */
    public static void reportTwelveFields(String s, String s1, String s2, int i, String s3, int i1, int i2, String s4, String s5,
            String s6, String s7, String s8) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.MIXED_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s8);
        sendParams(map);
    }

    /**
     * Sends SIX_FIELDS_EVENT: i and s..s4 concatenated, then s5..s8 put directly.
     */
    public static void reportTenFieldsText(int i, String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
            String s8) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SIX_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s8);
        sendParams(map);
    }

    /**
     * Sends EIGHT_FIELDS_EVENT with the adjusted s1 in third place. It is concatenated, so a null
     * s1 here becomes "null", unlike in reportCleanedRecord.
     */
    public static void reportEightFields(int i, String s, String s1, int i1, int i2, String s2, int i3, int i4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        // As in reportCleanedRecord, the replace is applied only when s1 is non-empty.
        String cleaned = !TextUtils.isEmpty(s1) ? s1.replace("", " ") : s1;
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.EIGHT_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + cleaned);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        sendParams(map);
    }

    /**
     * Sends COUNT_ONLY_C_EVENT with one decimal value.
     */
    public static void reportCountOnlyC(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_ONLY_C_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends STORAGE_FIELDS_EVENT with i, s, i1 concatenated and an isOpAllowed-based value, but
     * without the text79 preference the STORAGE_EVENT builders add.
     */
    public static void reportStorageFields(int i, String s, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.STORAGE_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), NotificationPermissionUtils.isOpAllowed(AppContext.getAppContext()) ? "" : "");
        sendParams(map);
    }

    /**
     * Sends THREE_TEXTS_RECORD_EVENT with s, s1, s2 put directly.
     */
    public static void reportThreeTextsRecord(String s, String s1, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.THREE_TEXTS_RECORD_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        sendParams(map);
    }

    /**
     * Sends TRIPLE_COUNTS_B_EVENT in the order i1, i, i2: for (1, 2, 3) the values go in as "2",
     * "1", "3".
     */
    public static void reportTripleCountsB(int i, int i1, int i2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TRIPLE_COUNTS_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        sendParams(map);
    }

    /**
     * The payload is the common fields plus EMPTY_EVENT.
     */
    public static void reportEmptyEvent() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.EMPTY_EVENT);
        sendParams(map);
    }

    /**
     * Sends TEXT_ONLY_C_EVENT with s put directly.
     */
    public static void reportTextOnlyC(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_C_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends SEARCH_EVENT from a SearchPoint. For each of the five counters it sends a flag chosen
     * by count > 0 and then the raw counts, followed by a play flag, the play count, word and
     * type. The method needs a non-null point, since every getter is called on it directly.
     */
    public static void reportSearchPoint(SearchPoint point) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SEARCH_EVENT);
        // Each flag is picked by a strict > 0 test, so a count of 0 (or a negative one) takes the
        // second branch and 3 takes the first.
        map.put(StringDecoder.decode(new byte[0], new byte[0]), point.getDown_music_num() > 0 ? "" : "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), point.getNext_music_num() > 0 ? "" : "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), point.getPlaylist_music_num() > 0 ? "" : "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), point.getLike_music_num() > 0 ? "" : "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), point.getShare_music_num() > 0 ? "" : "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + point.getDown_music_num());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + point.getNext_music_num());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + point.getPlaylist_music_num());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + point.getLike_music_num());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + point.getShare_music_num());
        // The play flag tests <= 0, the opposite comparison to the five flags above, so for the
        // same count the branch order is reversed.
        map.put(StringDecoder.decode(new byte[0], new byte[0]), point.getPlay_music() <= 0 ? "" : "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + point.getPlay_music());
        // Concatenation renders word and type through their string form, so a null word arrives as
        // "null".
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + point.getWord());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + point.getType());
        sendParams(map);
    }

    /**
     * Sends TEN_PARAMS_EVENT with the eight texts first and the two ints last, regardless of where
     * i and i1 sit in the parameter list.
     */
    public static void reportTenParams(int i, String s, String s1, String s2, String s3, int i1, String s4, String s5, String s6,
            String s7) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEN_PARAMS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends TEXT_ONLY_D_EVENT with s put directly.
     */
    public static void reportTextOnlyD(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_D_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends POINT_FIELDS_EVENT with the adjusted s1 put directly in the sixth value slot after i,
     * s, i1, i2 and i3.
     */
    public static void reportPointFields(int i, String s, int i1, int i2, int i3, String s1, int i4, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        // Adjusts s1 only when it is non-empty, as in the other cleaned builders.
        String cleaned = !TextUtils.isEmpty(s1) ? s1.replace("", " ") : s1;
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.POINT_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), cleaned);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        sendParams(map);
    }

    /**
     * Sends FLAGGED_RECORD_EVENT. The boolean is concatenated, so it is sent as the text "true" or
     * "false".
     */
    public static void reportFlaggedRecord(int i, String s, String s1, boolean z, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FLAGGED_RECORD_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + z);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        sendParams(map);
    }

    /**
     * Sends TWO_TEXT_PAIR_EVENT with s then s1 put directly.
     */
    public static void reportTwoTextPair(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TWO_TEXT_PAIR_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends COUNT_PAIR_E_EVENT with both ints as decimals.
     */
    public static void reportCountPairE(int i, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_PAIR_E_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends FIVE_FIELDS_EVENT in the put order s, i1, i, s1, s2, so the second int precedes the
     * first.
     */
    public static void reportFiveFields(int i, String s, String s1, int i1, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FIVE_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        sendParams(map);
    }

    /**
     * Unlike the other builders it passes App.getContext() instead of
     * App.getInstance().getApplicationContext() to buildCommonParams.
     */
    public static void reportAppText(String s) {
        Map<String, String> map = buildCommonParams(App.getContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.APP_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends SEVEN_FIELDS_EVENT with all seven arguments concatenated in order.
     */
    public static void reportSevenFields(int i, String s, String s1, String s2, String s3, int i1, int i2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SEVEN_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        sendParams(map);
    }

    /**
     * Sends FOUR_TEXTS_ROTATED_EVENT in the order s1, s2, s3, s: each text moves up one slot and
     * the first goes last.
     */
    public static void reportFourTextsRotated(String s, String s1, String s2, String s3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FOUR_TEXTS_ROTATED_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends FOUR_FIELDS_EVENT in the put order s, i, s2, s1.
     */
    public static void reportFourFields(int i, String s, String s1, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FOUR_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends DEVICE_EVENT with a stored int preference, i, a tablet flag, i1, the text79
     * preference, the carrier, l and a network-availability flag, all read when this is called.
     */
    public static void reportDeviceRecord(int i, int i1, long l) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DEVICE_EVENT);
        // The int preference is read with 1 as its default, so a device with nothing stored
        // reports "1".
        int intValue = PreferenceUtils.get(App.getInstance(), StringConstants.text77, 1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + intValue);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        // ScreenUtil.isTablet only picks which literal value is sent; the entry is always present.
        map.put(StringDecoder.decode(new byte[0], new byte[0]), ScreenUtil.isTablet() ? "" : "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), PreferenceUtils.getString2(AppContext.getAppContext(), StringConstants.text79, ""));
        // The carrier is put directly, so a null from getCarrier is blanked by sendParams.
        map.put(StringDecoder.decode(new byte[0], new byte[0]), ScreenUtil.getCarrier(App.getContext()));
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l);
        // Availability is sampled here, at build time, not when the post actually runs.
        map.put(StringDecoder.decode(new byte[0], new byte[0]), NotificationPermissionUtils.isNetworkAvailable(AppContext.getAppContext()) ? "" : "");
        sendParams(map);
    }

    /**
     * Sends FIVE_VALUES_EVENT with the four texts and the int concatenated in order.
     */
    public static void reportFiveValues(String s, String s1, String s2, String s3, int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FIVE_VALUES_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends THREE_TEXTS_ROTATED_EVENT in the order s1, s2, s.
     */
    public static void reportThreeTextsRotated(String s, String s1, String s2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.THREE_TEXTS_ROTATED_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXT_B_EVENT with the int then the text.
     */
    public static void reportCountTextB(int i, String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXT_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends DEVICE_EVENT with a shorter payload than reportDeviceRecord: s, the text79 preference,
     * i and the network-availability flag.
     */
    public static void reportDeviceTextRecord(String s, int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DEVICE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), PreferenceUtils.getString2(AppContext.getAppContext(), StringConstants.text79, ""));
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), NotificationPermissionUtils.isNetworkAvailable(AppContext.getAppContext()) ? "" : "");
        sendParams(map);
    }

    /**
     * Sends COUNT_ONLY_D_EVENT with one decimal value.
     */
    public static void reportCountOnlyD(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_ONLY_D_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * The payload is the common fields plus ANALYTICS_EVENT.
     */
    public static void reportAnalyticsEvent() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.ANALYTICS_EVENT);
        sendParams(map);
    }

    /**
     * Sends COUNT_PAIR_TEXT_EVENT with i, i1 and s concatenated, so a null s becomes "null".
     */
    public static void reportCountPairText(int i, int i1, String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_PAIR_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        sendParams(map);
    }

    /**
     * Sends ELEVEN_TEXTS_EVENT in parameter order except that s6 is put before s5.
     */
    public static void reportElevenTexts(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
            String s8, String s9, String s10) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.ELEVEN_TEXTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s8);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s9);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s10);
        sendParams(map);
    }

    /**
     * Returns true as soon as one storage volume is removable and the external storage state check
     * matches. It returns false when the API level is below 24, when the volume list is null, or
     * when no volume qualifies.
     */
    private static boolean isRemovableStoragePresent(Context context) {
        // Lazy fetch: only the first call's context is used, and later calls with another context
        // reuse the cached manager.
        if (storageManager == null) {
            storageManager = context.getSystemService(StorageManager.class);
        }
        List<StorageVolume> volumes = null;
        // StorageManager.getStorageVolumes exists from API 24, so on older devices volumes stays
        // null and the method falls through to false.
        if (Build.VERSION.SDK_INT >= 24) {
            volumes = storageManager.getStorageVolumes();
        }
        // A null list skips the loop; an empty list simply iterates zero times, and both end in
        // false.
        if (volumes != null) {
            for (StorageVolume volume : volumes) {
                // The version check is repeated because StorageVolume.isRemovable is also an API
                // 24 call. The external storage state is read once per volume, not per device.
                if (Build.VERSION.SDK_INT >= 24 && volume.isRemovable()
                        && "".equals(Environment.getExternalStorageState())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends INT_PAIR_ALT_EVENT with both ints as decimals.
     */
    public static void reportIntPairAlt(int i, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.INT_PAIR_ALT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends COUNT_ONLY_E_EVENT with one decimal value.
     */
    public static void reportCountOnlyE(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_ONLY_E_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends TEXT_PAIR_B_EVENT with s then s1 put directly.
     */
    public static void reportTextPairB(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_PAIR_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends LOG_COUNT_EVENT with i and the current user info's logtype. UserSession.getUserInfo()
     * is dereferenced without a check, so a null user info throws here instead of sending.
     */
    public static void reportLogCount(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.LOG_COUNT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), UserSession.getUserInfo().logtype);
        sendParams(map);
    }

    public static void reportTextOnlyE(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_E_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXT_D_EVENT with i, then s and s1 put directly.
     */
    public static void reportCountTextD(int i, String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXT_D_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends TEXT_ONLY_F_EVENT with s put directly.
     */
    public static void reportTextOnlyF(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_F_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends LOG_COUNT_EVENT like reportLogCount, with two texts and a login-state value added. It
     * too dereferences getUserInfo() directly.
     */
    public static void reportLogRecord(int i, String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.LOG_COUNT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), UserSession.isLoggedIn() ? "" : "");
        map.put(StringDecoder.decode(new byte[0], new byte[0]), UserSession.getUserInfo().logtype);
        sendParams(map);
    }

    /**
     * Sends TEXT_PAIR_C_EVENT with s1 put before s.
     */
    public static void reportTextPairC(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_PAIR_C_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends FOUR_TEXTS_PLAIN_EVENT with the four texts in argument order.
     */
    public static void reportFourTextsPlain(String s, String s1, String s2, String s3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FOUR_TEXTS_PLAIN_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        sendParams(map);
    }

    /**
     * Sends LOG_TYPE_EVENT with only the logtype; it needs a non-null user info like the other
     * logtype readers.
     */
    public static void reportLogType() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.LOG_TYPE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), UserSession.getUserInfo().logtype);
        sendParams(map);
    }

    /**
     * Sends TEXT_ONLY_G_EVENT with s put directly.
     */
    public static void reportTextOnlyG(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_G_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends SIX_FIELDS_B_EVENT with all six arguments concatenated in order.
     */
    public static void reportSixFieldsB(String s, String s1, String s2, String s3, int i, String s4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SIX_FIELDS_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s4);
        sendParams(map);
    }

    public static void logEntries(Map<String, String> map) {
        // Walks the entries without using them.
        for (Map.Entry<String, String> entry : map.entrySet()) {}
    }

    /**
     * The payload is the common fields plus BARE_EVENT_B.
     */
    public static void reportBareEventB() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.BARE_EVENT_B);
        sendParams(map);
    }

    /**
     * Sends THREE_COUNTS_EVENT with the three ints as decimals in argument order.
     */
    public static void reportThreeCounts(int i, int i1, int i2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.THREE_COUNTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        sendParams(map);
    }

    /**
     * Sends MIXED_FIELDS_B_EVENT with all six arguments concatenated in order.
     */
    public static void reportMixedFieldsB(int i, String s, String s1, String s2, String s3, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.MIXED_FIELDS_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXT_F_EVENT with the int put before the text, though the text is the first
     * parameter.
     */
    public static void reportCountTextF(String s, int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXT_F_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        sendParams(map);
    }

    /**
     * Sends SINGLE_COUNT_EVENT with one decimal value.
     */
    public static void reportSingleCount(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SINGLE_COUNT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends NAMED_TEXT_RECORD_EVENT in the put order s, s1, s2, i, s3, s4, s5.
     */
    public static void reportNamedTextRecord(String s, int i, String s1, String s2, String s3, String s4, String s5) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.NAMED_TEXT_RECORD_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXT_G_EVENT with the int then the text.
     */
    public static void reportCountTextG(int i, String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXT_G_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXTS_EVENT with i, s, s1 concatenated, so null texts become "null".
     */
    public static void reportCountTexts(int i, String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        sendParams(map);
    }

    /**
     * Sends FIVE_TEXTS_B_EVENT in the order s, s2, s1, s3, s4, s5.
     */
    public static void reportFiveTextsB(String s, String s1, String s2, String s3, String s4, String s5) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FIVE_TEXTS_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        sendParams(map);
    }

    /**
     * Sends SINGLE_VALUE_EVENT with one decimal value.
     */
    public static void reportSingleValue(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.SINGLE_VALUE_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends FOUR_COUNTS_EVENT with the four ints as decimals in argument order.
     */
    public static void reportFourCounts(int i, int i1, int i2, int i3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FOUR_COUNTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        sendParams(map);
    }

    /**
     * Sends FIVE_TEXTS_ORDERED_EVENT in the order s, s2, s1, s3, s4.
     */
    public static void reportFiveTextsOrdered(String s, String s1, String s2, String s3, String s4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FIVE_TEXTS_ORDERED_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXT_I_EVENT with the text then the int.
     */
    public static void reportCountTextI(String s, int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXT_I_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends TEXT_PAIR_D_EVENT with both texts concatenated, so nulls become "null".
     */
    public static void reportTextPairD(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_PAIR_D_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]),
                "" + s1);
        sendParams(map);
    }

    /**
     * Sends EIGHT_FIELDS_B_EVENT with five texts, the long as decimal, then two more texts put
     * directly.
     */
    public static void reportEightFieldsB(String s, String s1, String s2, String s3, String s4, long l, String s5, String s6) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.EIGHT_FIELDS_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        sendParams(map);
    }

    /**
     * Everything runs inside a try, so an exception from the substring, from building the common
     * fields or from sending is caught, and no event is posted.
     */
    public static void reportTruncatedCounts(int i, int i1, String s, String s1, String s2, int i2) {
        try {
            // A null or empty s is kept unchanged; otherwise the result depends on the contains
            // and indexOf checks, and any index error falls to the catch below.
            String truncated = !TextUtils.isEmpty(s) && s.contains("") ? s.substring(0, s.indexOf("") + 4) : s;
            Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TRUNCATED_COUNTS_EVENT);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), truncated);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
            sendParams(map);
        } catch (Exception e) {
            // The catch prints an empty line to standard output and nothing else, so the failure
            // leaves no trace of which event was lost.
            System.out.println();
        }
    }

    /**
     * Sends TEXT_ONLY_H_EVENT with s put directly.
     */
    public static void reportTextOnlyH(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_H_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends NINE_FIELDS_EVENT with six direct texts, then i, s6 and s7 concatenated.
     */
    public static void reportNineFieldsB(String s, String s1, String s2, String s3, String s4, String s5, int i, String s6, String s7) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.NINE_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s7);
        sendParams(map);
    }

    /**
     * Adds one literal-valued entry after FLAG_EVENT; the method takes no arguments.
     */
    public static void reportFlag() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FLAG_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "");
        sendParams(map);
    }

    /**
     * Same guarded pattern as reportTruncatedCounts. The adjusted s goes first after the type,
     * then s1, s2, i1 and finally i, and any exception skips the send silently.
     */
    public static void reportTruncatedRecord(int i, String s, String s1, String s2, int i1) {
        try {
            // The same truncation rule as reportTruncatedCounts: null or empty s is left
            // unchanged.
            String truncated = !TextUtils.isEmpty(s) && s.contains("") ? s.substring(0, s.indexOf("") + 4) : s;
            Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TRUNCATED_RECORD_EVENT);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), truncated);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
            sendParams(map);
        } catch (Exception e) {}
    }

    /**
     * Sends FIVE_TEXTS_EVENT in the order s1, s2, s3, s4, s: the first argument goes last.
     */
    public static void reportFiveTexts(String s, String s1, String s2, String s3, String s4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FIVE_TEXTS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends NINE_FIELDS_EVENT with the reportNineFieldsB layout plus i1, i2 and s8 concatenated at
     * the end.
     */
    public static void reportTwelveFieldsB(String s, String s1, String s2, String s3, String s4, String s5, int i, String s6, String s7,
            int i1, int i2, String s8) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.NINE_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s8);
        sendParams(map);
    }

    /**
     * Guarded like the other truncated builders, with the adjusted s, s1, both longs and s2; an
     * exception anywhere in the block silently drops the event.
     */
    public static void reportTruncatedTimedRecord(String s, String s1, long l, long l1, String s2) {
        try {
            String truncated = !TextUtils.isEmpty(s) && s.contains("") ? s.substring(0, s.indexOf("") + 4) : s;
            Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TRUNCATED_TIMED_EVENT);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), truncated);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l1);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
            sendParams(map);
        } catch (Exception e) {}
    }

    /**
     * Sends FIVE_TEXTS_F_EVENT with the five texts in argument order.
     */
    public static void reportFiveTextsF(String s, String s1, String s2, String s3, String s4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FIVE_TEXTS_F_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        sendParams(map);
    }

    /**
     * Sends TEXT_PAIR_E_EVENT with s then s1.
     */
    public static void reportTextPairE(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_PAIR_E_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends TEXT_ONLY_I_EVENT with s put directly.
     */
    public static void reportTextOnlyI(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_I_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends TIMED_COUNT_EVENT in the put order s, i, i2, i1, l: the third int precedes the second,
     * and the long goes last.
     */
    public static void reportTimedCountRecord(String s, int i, int i1, long l, int i2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TIMED_COUNT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + l);
        sendParams(map);
    }

    /**
     * Sends COUNT_TEXT_J_EVENT with the int then the text.
     */
    public static void reportCountTextJ(int i, String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_TEXT_J_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Replaces null values with empty strings in place. A null or empty map is skipped, so
     * sendParams tolerates both, though a null map still reaches ApiClient.
     */
    private static void fillNullValues(Map<String, String> map) {
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() == null) {
                    // Entry.setValue changes a value without adding or removing keys, so it is
                    // allowed during this iteration and does not trigger
                    // ConcurrentModificationException.
                    entry.setValue("");
                }
            }
        }
    }

    /**
     * Sends COUNT_ONLY_I_EVENT with one decimal value.
     */
    public static void reportCountOnlyI(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_ONLY_I_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends TIMED_COUNT_EVENT, the type reportTimedCountRecord uses, with twelve arguments. It
     * adds a product id when SubscriptionManager has a purchase.
     */
    public static void reportBillingRecord(String s, int i, int i1, String s1, String s2, String s3, String s4, String s5, String s6,
            String s7, int i2, String s8) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TIMED_COUNT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s8);
        // Reads the first purchase at send time; when none exists the product entry is simply not
        // added.
        com.android.billingclient.api.Purchase purchase = SubscriptionManager.getInstance().getFirstPurchase();
        if (purchase != null) {
            // Only the first product of the purchase is reported, even if getProducts lists
            // several.
            String sku = (String) purchase.getProducts().get(0);
            map.put(StringDecoder.decode(new byte[0], new byte[0]), sku);
        }
        sendParams(map);
    }

    /**
     * Sends DUPLICATED_TEXT_EVENT with s put twice, under two separately computed keys, before
     * s1..s4 and i.
     */
    public static void reportDuplicatedText(String s, String s1, String s2, String s3, String s4, int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DUPLICATED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends DETAIL_EVENT with s and s1 before the two ints, unlike the other DETAIL_EVENT
     * builders, which put i first.
     */
    public static void reportDetailSix(String s, String s1, int i, int i1, String s2, String s3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DETAIL_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        sendParams(map);
    }

    /**
     * Sends TEXT_PAIR_F_EVENT with s then s1.
     */
    public static void reportTextPairF(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_PAIR_F_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends COUNTS_WITH_TEXT_EVENT; the adjusted s is concatenated in the third slot, so a null s
     * becomes "null".
     */
    public static void reportCountsWithText(int i, int i1, String s, int i2, int i3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        // s is adjusted only when non-empty, following the same rule as the other cleaned
        // builders.
        String cleaned = !TextUtils.isEmpty(s) ? s.replace("", " ") : s;
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNTS_WITH_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + cleaned);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        sendParams(map);
    }

    /**
     * Sends DUPLICATED_TEXT_EVENT like reportDuplicatedText, with s again put twice. The later
     * values s5..s8 are concatenated, so their nulls become "null".
     */
    public static void reportDuplicatedRecord(String s, String s1, String s2, String s3, String s4, int i, int i1, String s5, String s6,
            String s7, String s8) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DUPLICATED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s8);
        sendParams(map);
    }

    /**
     * Sends DETAIL_EVENT with i first, then s, s1, i1, s2, s3, i2 and i3 concatenated, and s4
     * directly.
     */
    public static void reportNineFieldsC(String s, String s1, int i, int i1, String s2, String s3, int i2, int i3, String s4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DETAIL_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        sendParams(map);
    }

    /**
     * Sends TEXT_ONLY_J_EVENT with s put directly.
     */
    public static void reportTextOnlyJ(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_J_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends DETAIL_EVENT with the reportNineFieldsC layout, except s4 is concatenated and i4 and
     * i5 are added.
     */
    public static void reportElevenFieldsB(String s, String s1, int i, int i1, String s2, String s3, int i2, int i3, String s4, int i4,
            int i5) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DETAIL_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i5);
        sendParams(map);
    }

    /**
     * Sends TEXT_ONLY_K_EVENT with s put directly.
     */
    public static void reportTextOnlyK(String s) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_ONLY_K_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        sendParams(map);
    }

    /**
     * Sends CLEANED_TEXT_EVENT with i, s and the adjusted s1; only the adjusted text is put
     * directly, so its null becomes empty.
     */
    public static void reportCleanedText(int i, String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        String cleaned = !TextUtils.isEmpty(s1) ? s1.replace("", " ") : s1;
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.CLEANED_TEXT_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), cleaned);
        sendParams(map);
    }

    /**
     * Sends COUNT_ONLY_J_EVENT with one decimal value.
     */
    public static void reportCountOnlyJ(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_ONLY_J_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends DETAIL_EVENT with i first, s4..s9 directly, i4 after them, and a login-state value
     * last, evaluated when the event is built.
     */
    public static void reportFifteenFields(String s, String s1, int i, int i1, String s2, String s3, int i2, int i3, String s4,
            String s5, int i4, String s6, String s7, String s8, String s9) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DETAIL_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s7);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s8);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s9);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]),
                UserSession.isLoggedIn() ? "" : "");
        sendParams(map);
    }

    /**
     * Sends FIVE_COUNTS_B_EVENT; each value goes through concatenation, so i is decimal and a null
     * text is "null".
     */
    public static void reportFiveCountsB(int i, String s, String s1, String s2, String s3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.FIVE_COUNTS_B_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        sendParams(map);
    }

    /**
     * Sends CLEANED_FIELDS_EVENT with the adjusted s2 put directly at the end, after i, s, s1 and
     * i1.
     */
    public static void reportCleanedFields(int i, String s, String s1, String s2, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        String cleaned = !TextUtils.isEmpty(s2) ? s2.replace("", " ") : s2;
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.CLEANED_FIELDS_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), cleaned);
        sendParams(map);
    }

    public static void reportCountOnlyK(int i) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.COUNT_ONLY_K_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        sendParams(map);
    }

    /**
     * Sends DETAIL_EVENT with the reportNineFieldsC prefix and s4, s5, s6 put directly.
     */
    public static void reportElevenFieldsC(String s, String s1, int i, int i1, String s2, String s3, int i2, int i3, String s4,
            String s5, String s6) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.DETAIL_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s4);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s5);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s6);
        sendParams(map);
    }

    /**
     * Sends TEXT_PAIR_G_EVENT with s then s1.
     */
    public static void reportTextPairG(String s, String s1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.TEXT_PAIR_G_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s1);
        sendParams(map);
    }

    /**
     * Sends NINE_FIELDS_D_EVENT with the adjusted s2 concatenated in fifth place. It adds
     * StoragePaths.currentUrl when s matches the literal tested below.
     */
    public static void reportNineFieldsD(String s, int i, String s1, int i1, String s2, String s3, int i2, int i3, int i4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        String cleaned = !TextUtils.isEmpty(s2) ? s2.replace("", " ") : s2;
        map.put(StringDecoder.decode(new byte[0], new byte[0]), EventKeys.NINE_FIELDS_D_EVENT);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), s);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i1);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + cleaned);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + s3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i2);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i3);
        map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + i4);
        // TextUtils.equals treats null safely, so a null s never matches and skips the extra
        // entry. currentUrl is read at call time.
        if (TextUtils.equals(s, "")) {
            map.put(StringDecoder.decode(new byte[0], new byte[0]), StoragePaths.currentUrl);
        }
        sendParams(map);
    }

    /**
     * The body is empty: calling it builds no map and posts nothing. The same holds for each
     * empty-bodied method from here through notifyRefresh.
     */
    public static void notifyResume() {
    }

    public static void reportMarkedTextAlt(String s) {
    }

    public static void reportThreeTextsB(String s, String s1, String s2) {
    }

    public static void notifyAlive(String s) {
    }

    public static void notifyUpdateAvailable(String s, String s1, String s2) {
    }

    public static void notifyPlayback(String s) {
    }

    public static void notifyStop() {
    }

    public static void notifyRetry(int i, int i1) {
    }

    public static void notifyPage(int i) {
    }

    public static void reportCountPairF(int i, int i1) {
    }

    public static void notifyClose() {
    }

    public static void notifyError(String s) {
    }

    /**
     * This seven-argument notifyDownload is empty, while the three-argument overload further down
     * sends through sendEvent, so which overload a caller picks decides whether anything is
     * posted.
     */
    public static void notifyDownload(long l, String s, String s1, int i, String s2, long l1, String s3) {
    }

    public static void notifyItem(int i, String s, int i1) {
    }

    public static void notifyLayout(int i, int i1, int i2, int i3, String s) {
    }

    public static void notifyProgress(int i, int i1) {
    }

    public static void notifyOpen() {
    }

    public static void notifyIndex(int i) {
    }

    public static void notifyShow() {
    }

    public static void notifyPause() {
    }

    public static void notifySkip(int i, String s, String s1) {
    }

    public static void reportTextPairH(String s, String s1) {
    }

    public static void notifyDetail(String s, String s1, String s2) {
    }

    public static void notifyRefresh() {
    }

    /** A report of the given type with its values, sent like the others (sendParams). */
    private static void sendEvent(String type, Object... values) {
        // Builds the common map exactly as the hand-written builders do, so these events carry the
        // same shared fields.
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        // The type here is the literal name passed in, not an EventKeys constant.
        map.put(StringDecoder.decode(new byte[0], new byte[0]), type);
        // Values are put in argument order; with no extra arguments, as in notifyReset, the
        // payload is the common fields plus the type.
        for (Object value : values) {
            // Concatenation renders each value with its string form: ints and longs as decimals, a
            // boolean as "true" or "false", and a null reference as "null". sendParams therefore
            // never sees a null from this loop.
            map.put(StringDecoder.decode(new byte[0], new byte[0]), "" + value);
        }
        sendParams(map);
    }

    /**
     * Sends notify_download with i, s and i1 via sendEvent; for (2, "a", 5) the values are "2",
     * "a", "5".
     */
    public static void notifyDownload(int i, String s, int i1) {
        sendEvent("notify_download", i, s, i1);
    }

    /**
     * Sends only the common fields and the notify_reset type.
     */
    public static void notifyReset() {
        sendEvent("notify_reset");
    }

    /**
     * Both report overloads use the type "report", so the receiver can tell them apart only by how
     * many values follow.
     */
    public static void report(String s, String s1, int i, int i1, String s2, String s3, int i2, int i3, String s4) {
        sendEvent("report", s, s1, i, i1, s2, s3, i2, i3, s4);
    }

    /**
     * The twelve-argument variant extends the nine-argument one with s5..s7, still in parameter
     * order.
     */
    public static void report(String s, String s1, int i, int i1, String s2, String s3, int i2, int i3, String s4, String s5,
            String s6, String s7) {
        sendEvent("report", s, s1, i, i1, s2, s3, i2, i3, s4, s5, s6, s7);
    }

    /**
     * Both reportAction overloads share the type report_action with different value counts and
     * types.
     */
    public static void reportAction(String s, int i, String s1, String s2, String s3) {
        sendEvent("report_action", s, i, s1, s2, s3);
    }

    /**
     * Thirteen texts go out in parameter order; a null becomes "null" through sendEvent's
     * concatenation.
     */
    public static void reportAction(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
            String s8, String s9, String s10, String s11, String s12) {
        sendEvent("report_action", s, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    /**
     * Sends report_cast_action with eleven texts in parameter order.
     */
    public static void reportCastAction(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
            String s8, String s9, String s10) {
        sendEvent("report_cast_action", s, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10);
    }

    /**
     * o and o1 are plain Objects, so what is sent is their toString result, or "null" for a null
     * reference.
     */
    public static void reportClick(int i, Object o, Object o1) {
        sendEvent("report_click", i, o, o1);
    }

    /**
     * This overload shares the report_click type with the int-and-objects overload but sends
     * thirteen texts.
     */
    public static void reportClick(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
            String s8, String s9, String s10, String s11, String s12) {
        sendEvent("report_click", s, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    /**
     * Sends report_count_pair_alt with the two ints as decimals.
     */
    public static void reportCountPairAlt(int i, int i1) {
        sendEvent("report_count_pair_alt", i, i1);
    }

    /**
     * Sends report_delete with the two ints as decimals.
     */
    public static void reportDelete(int i, int i1) {
        sendEvent("report_delete", i, i1);
    }

    /**
     * Sends report_detailed_item with the int in third place, matching the parameter order.
     */
    public static void reportDetailedItem(String s, String s1, int i, String s2, String s3, String s4, String s5, String s6,
            String s7, String s8, String s9, String s10, String s11) {
        sendEvent("report_detailed_item", s, s1, i, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11);
    }

    /**
     * Sends report_device_search with four texts in order.
     */
    public static void reportDeviceSearch(String s, String s1, String s2, String s3) {
        sendEvent("report_device_search", s, s1, s2, s3);
    }

    /**
     * Sends report_download with two decimals, separate from the notify_download type above.
     */
    public static void reportDownload(int i, int i1) {
        sendEvent("report_download", i, i1);
    }

    /**
     * Sends report_eleven_fields with five texts, two ints and four texts, in parameter order.
     */
    public static void reportElevenFields(String s, String s1, String s2, String s3, String s4, int i, int i1, String s5,
            String s6, String s7, String s8) {
        sendEvent("report_eleven_fields", s, s1, s2, s3, s4, i, i1, s5, s6, s7, s8);
    }

    /**
     * The eleven-argument reportEvent and the two-int overload below share report_event, with
     * payloads of very different sizes.
     */
    public static void reportEvent(String s, String s1, String s2, String s3, String s4, int i, int i1, String s5, String s6,
            String s7, String s8) {
        sendEvent("report_event", s, s1, s2, s3, s4, i, i1, s5, s6, s7, s8);
    }

    /**
     * Two decimals under report_event; for (0, 1) the values are "0" and "1".
     */
    public static void reportEvent(int i, int i1) {
        sendEvent("report_event", i, i1);
    }

    /**
     * Sends report_five_texts_d, which despite the name carries six texts.
     */
    public static void reportFiveTextsD(String s, String s1, String s2, String s3, String s4, String s5) {
        sendEvent("report_five_texts_d", s, s1, s2, s3, s4, s5);
    }

    /**
     * Sends report_five_texts_e with five texts in order.
     */
    public static void reportFiveTextsE(String s, String s1, String s2, String s3, String s4) {
        sendEvent("report_five_texts_e", s, s1, s2, s3, s4);
    }

    /**
     * Unlike the hand-written storage builders, this adds no text79 preference or isOpAllowed
     * value, only the five texts.
     */
    public static void reportFiveTextsWithStorage(String s, String s1, String s2, String s3, String s4) {
        sendEvent("report_five_texts_with_storage", s, s1, s2, s3, s4);
    }

    /**
     * Sends report_four_texts_alt with four texts in order.
     */
    public static void reportFourTextsAlt(String s, String s1, String s2, String s3) {
        sendEvent("report_four_texts_alt", s, s1, s2, s3);
    }

    /**
     * Sends report_four_texts_d, which carries five texts despite the name.
     */
    public static void reportFourTextsD(String s, String s1, String s2, String s3, String s4) {
        sendEvent("report_four_texts_d", s, s1, s2, s3, s4);
    }

    /**
     * Sends report_guide with five texts in order.
     */
    public static void reportGuide(String s, String s1, String s2, String s3, String s4) {
        sendEvent("report_guide", s, s1, s2, s3, s4);
    }

    /**
     * Sends report_home_load_failed with four texts in order.
     */
    public static void reportHomeLoadFailed(String s, String s1, String s2, String s3) {
        sendEvent("report_home_load_failed", s, s1, s2, s3);
    }

    /**
     * Sends report_home_loaded with the int first, then seven texts.
     */
    public static void reportHomeLoaded(int i, String s, String s1, String s2, String s3, String s4, String s5, String s6) {
        sendEvent("report_home_loaded", i, s, s1, s2, s3, s4, s5, s6);
    }

    /**
     * Sends report_identified_record with i, s, s1 and i1 in order.
     */
    public static void reportIdentifiedRecord(int i, String s, String s1, int i1) {
        sendEvent("report_identified_record", i, s, s1, i1);
    }

    /**
     * Sends report_list_open with four texts in order.
     */
    public static void reportListOpen(String s, String s1, String s2, String s3) {
        sendEvent("report_list_open", s, s1, s2, s3);
    }

    /**
     * Sends report_login with s, the int, then three texts.
     */
    public static void reportLogin(String s, int i, String s1, String s2, String s3) {
        sendEvent("report_login", s, i, s1, s2, s3);
    }

    /**
     * Sends report_open_downloads with a single decimal value.
     */
    public static void reportOpenDownloads(int i) {
        sendEvent("report_open_downloads", i);
    }

    /**
     * Sends report_open_video with the int, then two texts.
     */
    public static void reportOpenVideo(int i, String s, String s1) {
        sendEvent("report_open_video", i, s, s1);
    }

    /**
     * The two reportPageShow overloads share report_page_show; here the values are the objects'
     * toString results, or "null".
     */
    public static void reportPageShow(Object o, Object o1) {
        sendEvent("report_page_show", o, o1);
    }

    /**
     * This overload sends report_page_show with an int, a text and an int.
     */
    public static void reportPageShow(int i, String s, int i1) {
        sendEvent("report_page_show", i, s, i1);
    }

    /**
     * Sends report_page_view with two decimals.
     */
    public static void reportPageView(int i, int i1) {
        sendEvent("report_page_view", i, i1);
    }

    /**
     * Sends report_paired_text_alt with s then s1, unlike reportPairedText, which reverses them.
     */
    public static void reportPairedTextAlt(String s, String s1) {
        sendEvent("report_paired_text_alt", s, s1);
    }

    /**
     * Sends report_play with i, three texts, then i1.
     */
    public static void reportPlay(int i, String s, String s1, String s2, int i1) {
        sendEvent("report_play", i, s, s1, s2, i1);
    }

    /**
     * Sends report_popup_click with two decimals.
     */
    public static void reportPopupClick(int i, int i1) {
        sendEvent("report_popup_click", i, i1);
    }

    /**
     * Sends report_popup_show with one decimal.
     */
    public static void reportPopupShow(int i) {
        sendEvent("report_popup_show", i);
    }

    /**
     * The three Object arguments are sent as their toString results, so whatever the caller passes
     * decides the text.
     */
    public static void reportPurchase(String s, int i, Object o, Object o1, Object o2) {
        sendEvent("report_purchase", s, i, o, o1, o2);
    }

    /**
     * The two reportSearchClick overloads share report_search_click: this one sends an int and two
     * texts.
     */
    public static void reportSearchClick(int i, String s, String s1) {
        sendEvent("report_search_click", i, s, s1);
    }

    /**
     * This one sends thirteen texts in parameter order.
     */
    public static void reportSearchClick(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
            String s8, String s9, String s10, String s11, String s12) {
        sendEvent("report_search_click", s, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    /**
     * Sends report_search_focus with the int then the text.
     */
    public static void reportSearchFocus(int i, String s) {
        sendEvent("report_search_focus", i, s);
    }

    /**
     * Sends report_tab_click with s then s1.
     */
    public static void reportTabClick(String s, String s1) {
        sendEvent("report_tab_click", s, s1);
    }

    /**
     * Sends report_third_party_login with three texts in order.
     */
    public static void reportThirdPartyLogin(String s, String s1, String s2) {
        sendEvent("report_third_party_login", s, s1, s2);
    }

    /**
     * Sends report_triple_codes with three decimals in argument order.
     */
    public static void reportTripleCodes(int i, int i1, int i2) {
        sendEvent("report_triple_codes", i, i1, i2);
    }

    /**
     * Sends report_type with one decimal value.
     */
    public static void reportType(int i) {
        sendEvent("report_type", i);
    }

    /**
     * Sends report_unlock_cancel with four texts in order.
     */
    public static void reportUnlockCancel(String s, String s1, String s2, String s3) {
        sendEvent("report_unlock_cancel", s, s1, s2, s3);
    }

    /**
     * reportUserStatus and reportVipStatus take the same parameter list and differ only in the
     * type name they send.
     */
    public static void reportUserStatus(String s, int i, int i1, String s1, String s2, String s3, String s4, String s5,
            String s6, String s7, int i2, String s8) {
        sendEvent("report_user_status", s, i, i1, s1, s2, s3, s4, s5, s6, s7, i2, s8);
    }

    /**
     * Sends report_verify_code with i, s, s1, i1 in order.
     */
    public static void reportVerifyCode(int i, String s, String s1, int i1) {
        sendEvent("report_verify_code", i, s, s1, i1);
    }

    /**
     * Identical in layout to reportUserStatus but typed report_vip_status.
     */
    public static void reportVipStatus(String s, int i, int i1, String s1, String s2, String s3, String s4, String s5, String s6,
            String s7, int i2, String s8) {
        sendEvent("report_vip_status", s, i, i1, s1, s2, s3, s4, s5, s6, s7, i2, s8);
    }

    /**
     * The long is rendered as a full decimal, for example 90000 becomes "90000", followed by the
     * int and s2.
     */
    public static void reportWatchTime(String s, String s1, long l, int i, String s2) {
        sendEvent("report_watch_time", s, s1, l, i, s2);
    }
}
