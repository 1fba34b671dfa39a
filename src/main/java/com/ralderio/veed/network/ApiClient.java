/*
 * Builds and sends the app's HTTP requests as xUtils RequestParams, with one static method per
 * server call. Most methods target NetApi.getHost() plus a numeric path and add values in a fixed
 * order under names that StringDecoder.decode returns. They then hand the request, the caller's
 * callback and a third argument to NetApi.post, and results reach the caller only through that
 * callback. Some values come from shared state rather than arguments: UserSession,
 * SubscriptionManager, AccountManager, stored preferences and device data from ScreenUtil. The
 * exceptions are getByUrl, request and postDataPoints, which issue GETs; loadAsync and
 * loadAsyncCallback, which fetch on a background thread; and postRawWithCallback, which downloads
 * to a file.
 */
package com.ralderio.veed.network;

import android.net.Uri;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.ChannelBean;
import com.ralderio.veed.util.ShareHelper;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.NetworkUtils;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Holds static request builders and keeps no fields, so calls can be made in any order and each
 * one builds a fresh RequestParams of its own.
 */
public class ApiClient {
    /**
     * Reports device and install details to NetApi.getDefaultHost() instead of getHost().
     * pushTokenParam is the only value the caller supplies; everything else is read at call time
     * from ScreenUtil, ShareHelper, NetworkUtils, NetApi.apiVersion and the app instance.
     */
    public static void postDeviceInfo(String pushTokenParam, ResultCallback callback) {
        String url = NetApi.getDefaultHost() + "/87/";
        RequestParams params = new RequestParams(url);

        // Appending "" turns the numeric version code into a String before it is added.
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            ScreenUtil.getVersionCode() + "");
        
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            ShareHelper.getSavedCode());
        
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            ScreenUtil.getDeviceModel());
        
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            ScreenUtil.getOsVersion());
        
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            ScreenUtil.getDeviceId(App.getContext()));
        
        // Emulator detection is flattened to the string "1" or "0", so the server gets a text flag
        // rather than a boolean.
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            ScreenUtil.isEmulator() ? "1" : "0");
        
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            NetworkUtils.getNetworkInterfaceNames());
        
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            NetApi.apiVersion);
        
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            pushTokenParam);
        
        // Concatenating "" gives the text "null" if getPackageName() returned null, so the value
        // added here is never a null reference.
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            App.getInstance().getPackageName() + "");
        
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Issues a GET to exactly the URL given, with no host prefix and no parameters added; request,
     * at the end of the class, does the same.
     */
    public static void getByUrl(String url, ResultCallback callback) {
        RequestParams params = new RequestParams(url);
        NetApi.get(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the current UserSession session id first, then paramA and paramB, to path 359 on
     * getHost().
     */
    public static void postUserPair(String paramA, String paramB, ResultCallback callback) {
        String url = NetApi.getHost() + "/359/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            UserSession.getSessionId());
        
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), paramA);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), paramB);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Single-value POST to path 186; value goes in unchanged, so null or empty strings are not
     * filtered here.
     */
    public static void postValue(String value, ResultCallback callback) {
        String url = NetApi.getHost() + "/186/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Checks its input before building the request: a null or empty src, as judged by
     * TextUtils.isEmpty, returns at once. In that case callback is never invoked, so callers
     * waiting on it must allow for the silent skip.
     */
    public static void postNonEmpty(String src, ResultCallback callback) {
        if (TextUtils.isEmpty(src)) {
            return;
        }

        String url = NetApi.getHost() + "/1/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), src);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The eight values are added in an order that differs from the signature: a1, a2, a3, then the
     * ints f1 and f2, then a4, a5, a6. Parameters are appended in the order they are added, so
     * keep this sequence when editing.
     */
    public static void postSixFields(int f1, int f2, String a1, String a2, String a3, String a4, String a5, String a6, ResultCallback callback) {
        String url = NetApi.getHost() + "/187/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a3);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), f1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), f2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a4);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a5);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a6);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts one string, txt, to path 125.
     */
    public static void postLabel(String txt, ResultCallback callback) {
        String url = NetApi.getHost() + "/125/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The ints f2 and f3 are added right after b1 and before b2 to b5, so the request order is b1,
     * f2, f3, b2, b3, b4, b5 rather than the signature order.
     */
    public static void postSevenFields(String b1, String b2, String b3, String b4, String b5, int f2, int f3, ResultCallback callback) {
        String url = NetApi.getHost() + "/267/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), f2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), f3);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b3);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b4);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b5);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Goes to an absolute external suggestion URL, not to either NetApi host. Uri.encode
     * percent-encodes the query, so spaces and reserved characters cannot break the query string,
     * and the result count is fixed at 10 in the URL. No body parameters are added; everything
     * travels in the URL even though NetApi.post is used.
     */
    public static void searchSuggestions(String query, ResultCallback callback) {
        String url = "http://sugg.search.yahoo.net/sg/?output=json&nresults=10&command=" + Uri.encode(query);
        RequestParams params = new RequestParams(url);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same shape as postValue, but sent to path 185.
     */
    public static void postSingleValue(String val, ResultCallback callback) {
        String url = NetApi.getHost() + "/185/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 115.
     */
    public static void postSingleText(String text, ResultCallback callback) {
        String url = NetApi.getHost() + "/115/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds f1, f2, text and f3 in signature order to path 190.
     */
    public static void postIntFields(int f1, int f2, String text, int f3, ResultCallback callback) {
        String url = NetApi.getHost() + "/190/";
        RequestParams p = new RequestParams(url);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), f1);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), f2);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), f3);
        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds arg1, arg2, the int num1, then arg3 to path 353, so the int sits between the strings
     * both in the signature and in the request.
     */
    public static void postMixedFields(String arg1, String arg2, int num1, String arg3, ResultCallback callback) {
        String url = NetApi.getHost() + "/353/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), num1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg3);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * As in postSevenFields, the two ints follow the first string. The order is a, n1, n2, b, c,
     * d, e, f, sent to path 212.
     */
    public static void postSixText(String a, String b, String c, String d, String e, String f, int n1, int n2, ResultCallback callback) {
        String url = NetApi.getHost() + "/212/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), n1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), n2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), d);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), f);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Takes no input but the callback. The only value sent is the session id read from UserSession
     * at call time, so a call made before a session exists sends whatever getSessionId() returns
     * at that moment.
     */
    public static void postUserStatus(ResultCallback callback) {
        String url = NetApi.getHost() + "/312/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * arg1 followed by the ints a2 and a3, to path 364.
     */
    public static void postTextInts(String arg1, int a2, int a3, ResultCallback callback) {
        String url = NetApi.getHost() + "/364/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a3);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Three strings, then one int, to path 354.
     */
    public static void postTextsInt(String arg1, String arg2, String arg3, int num, ResultCallback callback) {
        String url = NetApi.getHost() + "/354/";
        RequestParams p = new RequestParams(url);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg3);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), num);

        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A string, then two ints, to path 188; same shape as postTextInts but a different path.
     */
    public static void postTextInts2(String txt, int i1, int i2, ResultCallback callback) {
        String url = NetApi.getHost() + "/188/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i2);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The session id comes first, then val, on path 360.
     */
    public static void postUserValue(String val, ResultCallback callback) {
        String url = NetApi.getHost() + "/360/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Four values in signature order to path 191. postIntsTextB, postIntsTextC and postIntsTextD
     * build the same parameter list and differ only in path (217, 189, 216).
     */
    public static void postIntsText(int beginType, int endType, String val, int step, ResultCallback callback) {
        String url = NetApi.getHost() + "/191/";
        RequestParams p = new RequestParams(url);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), beginType);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), endType);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), step);
        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts with no parameters to path 7; the response handed to callback is the only output.
     */
    public static void fetchConfig(ResultCallback callback) {
        String url = NetApi.getHost() + "/7/";
        RequestParams p = new RequestParams(url);
        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same layout as postSixText (first string, both ints, then the other five strings) but sent
     * to path 229.
     */
    public static void postSixTextInts(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, int num1, int num2, ResultCallback callback) {
        String url = NetApi.getHost() + "/229/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), num1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), num2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg3);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg4);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg5);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg6);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Five strings in signature order to path 323.
     */
    public static void postFiveText(String t1, String t2, String t3, String t4, String t5, ResultCallback callback) {
        String url = NetApi.getHost() + "/323/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t3);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t4);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t5);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same four-value layout as postIntsText, sent to path 217.
     */
    public static void postIntsTextB(int beginType, int endType, String val, int step, ResultCallback callback) {
        String url = NetApi.getHost() + "/217/";
        RequestParams p = new RequestParams(url);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), beginType);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), endType);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), step);
        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 28, the path uploadPurchase uses with a different set of fields.
     */
    public static void postLabelOnly(String txt, ResultCallback callback) {
        String url = NetApi.getHost() + "/28/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same four-value layout as postIntsText, sent to path 189.
     */
    public static void postIntsTextC(int beginType, int endType, String val, int step, ResultCallback callback) {
        String url = NetApi.getHost() + "/189/";
        RequestParams p = new RequestParams(url);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), beginType);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), endType);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), step);
        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Mixes caller values with fixed integers in the order txt, 30, 3, value, type, 3, name. The
     * literal 30 and both 3s are constants callers cannot change, and name goes last although it
     * is second in the signature. value is a long and is added as-is.
     */
    public static void postWithLong(String txt, String name, long value, String type, ResultCallback callback) {
        String url = NetApi.getHost() + "/250/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 30);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), value);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), type);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), name);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same four-value layout as postIntsText, sent to path 216.
     */
    public static void postIntsTextD(int beginType, int endType, String val, int step, ResultCallback callback) {
        String url = NetApi.getHost() + "/216/";
        RequestParams p = new RequestParams(url);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), beginType);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), endType);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), step);
        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 221.
     */
    public static void postTextOnly(String text, ResultCallback callback) {
        String url = NetApi.getHost() + "/221/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A string, then two ints, to path 218.
     */
    public static void postTextInts3(String msg, int n1, int n2, ResultCallback callback) {
        String url = NetApi.getHost() + "/218/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), n1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), n2);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 254.
     */
    public static void postTextSingle(String val, ResultCallback callback) {
        String url = NetApi.getHost() + "/254/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Two strings in signature order to path 338.
     */
    public static void postTextPair(String arg0, String arg1, ResultCallback callback) {
        String url = NetApi.getHost() + "/338/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg0);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Two ints in signature order to path 220.
     */
    public static void postIntPair(int firstInt, int secondInt, ResultCallback callback) {
        String url = NetApi.getHost() + "/220/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), firstInt);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), secondInt);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 346.
     */
    public static void postTextSingleB(String val, ResultCallback callback) {
        String url = NetApi.getHost() + "/346/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 203.
     */
    public static void postTextSingleO(String txt, ResultCallback callback) {
        String url = NetApi.getHost() + "/203/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A string, then an int, to path 348; postTextInt2 has the same shape for path 347.
     */
    public static void postTextInt(String txt, int code, ResultCallback callback) {
        String url = NetApi.getHost() + "/348/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), code);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a paged list request against an endpoint the caller chooses. The endpoint is appended
     * to getHost() as-is, so it must carry its own slashes. Fixed fields come first (maxItem,
     * PrefKeys.LIST_LIMIT, lastId), then any extra pairs, then an optional key/value pair, then
     * the constant 3.
     */
    public static void postWithParams(String endpoint, ArrayList<ChannelBean.Params> extra, int maxItem, int lastId, String key, String value, ResultCallback callback) {
        String url = NetApi.getHost() + endpoint;
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), maxItem);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.LIST_LIMIT);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), lastId);

        // Extra pairs use getKey1() directly as the parameter name, not a decoded one. A null or
        // empty list adds nothing, and a non-empty list adds its pairs in list order.
        if (extra != null && extra.size() > 0) {
            for (ChannelBean.Params p : extra) {
                params.addParameter(p.getKey1(), p.getVal1());
            }
        }

        // The pair is sent only when value is non-empty. key is dropped whenever value is null or
        // "", even if key itself is set.
        if (!TextUtils.isEmpty(value)) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        }

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
        // Passes endpoint as NetApi.post's third argument where most methods pass a decoded
        // constant.
        NetApi.post(params, callback, endpoint);
    }

    /**
     * One string to path 345.
     */
    public static void postTextSingleD(String val, ResultCallback callback) {
        String url = NetApi.getHost() + "/345/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A lighter form of postWithParams that sends only limit, offset and the extra pairs, with no
     * fixed trailer. endpoint again serves both as the path and as NetApi.post's third argument;
     * postListParamsB differs only in that third argument.
     */
    public static void postListParams(String endpoint, ArrayList<ChannelBean.Params> extra, int limit, int offset, ResultCallback callback) {
        String url = NetApi.getHost() + endpoint;
        RequestParams params = new RequestParams(url);
        
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), limit);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), offset);

        if (extra != null && extra.size() > 0) {
            for (ChannelBean.Params p : extra) {
                params.addParameter(p.getKey1(), p.getVal1());
            }
        }
        NetApi.post(params, callback, endpoint);
    }

    /**
     * A string, then an int, to path 347.
     */
    public static void postTextInt2(String s, int i, ResultCallback callback) {
        String url = NetApi.getHost() + "/347/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), s);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends arg1, arg2 and a user id to path 144, which postFourText also targets. The id falls
     * back to "0" both when nobody is logged in and when someone is logged in but there is no user
     * object.
     */
    public static void postTextPairUser(String arg1, String arg2, ResultCallback callback) {
        String url = NetApi.getHost() + "/144/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);

        // For example, logged in with a user whose uid is 42 sends that uid; logged in with
        // getUser() returning null sends fallback "0"; logged out sends "0" from the else branch.
        boolean loggedIn = UserSession.isLoggedIn();
        String fallback = "0";

        if (loggedIn) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    UserSession.getUser() != null ? UserSession.getUser().uid : fallback);
        } else {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "0");
        }

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 349.
     */
    public static void postTextSingleE(String txt, ResultCallback callback) {
        String url = NetApi.getHost() + "/349/";
        RequestParams p = new RequestParams(url);

        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);

        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts to path 144 with fixed values mixed in: k1, "2", k2, 6, 2, then the user id with the
     * same "0" fallback as postTextPairUser. The k3/k4 pair follows only when k4 is non-empty. The
     * string "2" and the int 2 are separate fixed values.
     */
    public static void postFourText(String k1, String k2, String k3, String k4, ResultCallback callback) {
        String url = NetApi.getHost() + "/144/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "2");

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);

        boolean loggedIn = UserSession.isLoggedIn();
        String fallback = "0";

        if (loggedIn) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    UserSession.getUser() != null ? UserSession.getUser().uid : fallback);
        } else {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "0");
        }

        // As in postWithParams, only the value (k4) is tested. k3 is sent even if empty whenever
        // k4 has text, and dropped otherwise.
        if (!TextUtils.isEmpty(k4)) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k3);
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k4);
        }

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A string, then two ints, to path 242.
     */
    public static void postTextWithInts(String txt, int i1, int i2, ResultCallback callback) {
        String url = NetApi.getHost() + "/242/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i2);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The order differs from the signature: arg1, arg3, PrefKeys.LIST_LIMIT, arg4, 3, 3, then arg2
     * last. Sent to path 252.
     */
    public static void postTextIntsMixed(String arg1, String arg2, int arg3, int arg4, ResultCallback callback) {
        String url = NetApi.getHost() + "/252/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg3);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.LIST_LIMIT);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg4);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * token is added before txt, the reverse of the signature, and the session id comes last. Path
     * 299.
     */
    public static void postTextPairB(String txt, String token, ResultCallback callback) {
        String url = NetApi.getHost() + "/299/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), token);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Four strings, then two ints, then PrefKeys.PAGE_LIMIT and the constant 2, to path 153.
     */
    public static void postFourTextInts(String t1, String t2, String s1, String s2, int i1, int i2, ResultCallback callback) {
        String url = NetApi.getHost() + "/153/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), s2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.PAGE_LIMIT);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends only the session id, to path 300; postTextUser hits the same path with one extra
     * string after it.
     */
    public static void postUserOnly(ResultCallback callback) {
        String url = NetApi.getHost() + "/300/";
        RequestParams p = new RequestParams(url);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * s1 is always sent. The s2/s3 pair is added only when s3 is non-empty, and s2's own emptiness
     * is never checked. Path 317.
     */
    public static void postOptionalPair(String s1, String s2, String s3, ResultCallback callback) {
        String url = NetApi.getHost() + "/317/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);

        if (!TextUtils.isEmpty(s3)) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), s2);
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), s3);
        }

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The session id, then arg1, to path 300, the path postUserOnly uses without arg1.
     */
    public static void postTextUser(String arg1, ResultCallback callback) {
        String url = NetApi.getHost() + "/300/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 158.
     */
    public static void postNoParams(ResultCallback callback) {
        String url = NetApi.getHost() + "/158/";
        NetApi.post(new RequestParams(url), callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * arg1 comes before the session id here, the reverse of postTextUser. Path 309.
     */
    public static void postTextUserB(String arg1, ResultCallback callback) {
        String url = NetApi.getHost() + "/309/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The session id, arg1, then arg2, to path 313.
     */
    public static void postTextUserC(String arg1, String arg2, ResultCallback callback) {
        String url = NetApi.getHost() + "/313/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A string, then two ints, to path 177.
     */
    public static void postTextInts5(String a1, int i1, int i2, ResultCallback callback) {
        String url = NetApi.getHost() + "/177/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i2);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * token, then the session id, to path 303.
     */
    public static void postTextUserD(String token, ResultCallback callback) {
        String url = NetApi.getHost() + "/303/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Parameters go out as b, d, e, a, c, not a to e. Path 351 is shared with postSevenTextA,
     * whose first five added values follow the same second, fourth, fifth, first, third pattern.
     */
    public static void postFiveTextB(String a, String b, String c, String d, String e, ResultCallback callback) {
        String url = NetApi.getHost() + "/351/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), d);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A string, then two ints, to path 179.
     */
    public static void postTextInts6(String a, int i1, int i2, ResultCallback callback) {
        String url = NetApi.getHost() + "/179/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i2);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * user, then the session id, to path 308.
     */
    public static void postTextUserE(String user, ResultCallback callback) {
        String url = NetApi.getHost() + "/308/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), user);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds k2, k4, k5, k1, k3, then k6 and k7, to path 351; the first five follow postFiveTextB's
     * reordering.
     */
    public static void postSevenTextA(String k1, String k2, String k3, String k4, String k5, String k6, String k7, ResultCallback callback) {
        String url = NetApi.getHost() + "/351/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k4);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k5);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k3);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k6);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k7);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 145.
     */
    public static void postTextSingleF(String title, ResultCallback callback) {
        String url = NetApi.getHost() + "/145/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The session id first, then the five strings in signature order, to path 310.
     */
    public static void postFiveTextC(String txt, String second, String third, String c, String d, ResultCallback callback) {
        String url = NetApi.getHost() + "/310/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), second);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), third);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), d);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The session id, then title, to path 311.
     */
    public static void postTextUserF(String title, ResultCallback callback) {
        String url = NetApi.getHost() + "/311/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One int to path 219.
     */
    public static void postIntOnly(int code, ResultCallback callback) {
        String url = NetApi.getHost() + "/219/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), code);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 247.
     */
    public static void postNoParamsB(ResultCallback callback) {
        String url = NetApi.getHost() + "/247/";
        NetApi.post(new RequestParams(url), callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Eleven strings to path 352, added as k2, k4, k5, k6, k7, k1, k3, then k8 to k11. k1 and k3
     * are moved behind k7, so the signature does not show the order of the request.
     */
    public static void postElevenTexts(String k1, String k2, String k3, String k4, String k5, String k6, String k7, String k8, String k9, String k10, String k11, ResultCallback callback) {
        String url = NetApi.getHost() + "/352/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k4);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k5);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k6);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k7);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k3);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k8);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k9);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k10);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k11);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Two strings plus the fixed ints 1 and 30, to path 231.
     */
    public static void postTextPairC(String arg0, String arg1, ResultCallback callback) {
        String url = NetApi.getHost() + "/231/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg0);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 30);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 78; postTextPairE posts two strings to the same path.
     */
    public static void postNoParamsC(ResultCallback callback) {
        String url = NetApi.getHost() + "/78/";
        NetApi.post(new RequestParams(url), callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Two strings to path 322.
     */
    public static void postTextPairD(String t1, String t2, ResultCallback callback) {
        String url = NetApi.getHost() + "/322/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t2);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Two strings, then two ints, to path 232.
     */
    public static void postTextPairInts(String a1, String a2, int i1, int i2, ResultCallback callback) {
        String url = NetApi.getHost() + "/232/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i2);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * name and val to path 78, the path postNoParamsC posts to with no fields.
     */
    public static void postTextPairE(String name, String val, ResultCallback callback) {
        String url = NetApi.getHost() + "/78/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), name);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fetches url with NetApi.fetchRemoteInfo on a background thread, then switches to the UI
     * thread to report, so callback methods may touch views. An empty or null result becomes
     * onFailed(-1, ...); anything else becomes onSuccess(0, result).
     */
    public static void loadAsync(final String url, final ResultCallback callback) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Declared final so the inner Runnable can capture it.
                final String result = NetApi.fetchRemoteInfo(url);
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // TextUtils.isEmpty treats null and "" alike, so both take the failure
                        // branch with code -1.
                        if (TextUtils.isEmpty(result)) {
                            callback.onFailed(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            callback.onSuccess(0, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same request as postListParams, but passes a decoded constant as NetApi.post's third
     * argument instead of the endpoint.
     */
    public static void postListParamsB(String endpoint, ArrayList<ChannelBean.Params> extra, int limit, int offset, ResultCallback callback) {
        String url = NetApi.getHost() + endpoint;
        RequestParams params = new RequestParams(url);
        
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), limit);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), offset);

        if (extra != null && extra.size() > 0) {
            for (ChannelBean.Params p : extra) {
                params.addParameter(p.getKey1(), p.getVal1());
            }
        }
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Three strings to path 324; postTextTripleB sends the same shape to the same path.
     */
    public static void postTextTriple(String a, String b, String c, ResultCallback callback) {
        String url = NetApi.getHost() + "/324/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), c);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same fetch and result mapping as loadAsync, but without the hop to the UI thread. onFailed
     * and onSuccess run on the background thread, so callbacks must not touch views directly.
     */
    public static void loadAsyncCallback(final String url, final ResultCallback callback) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                final String result = NetApi.fetchRemoteInfo(url);
                if (TextUtils.isEmpty(result)) {
                    callback.onFailed(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    callback.onSuccess(0, result);
                }
            }
        });
    }

    /**
     * Adds a1 to a4, then i1, then a5 before i2, then PrefKeys.PAGE_LIMIT and i3. The signature
     * order (i1, i2, a5) is not the order of the request. Path 156.
     */
    public static void postMixedNine(String a1, String a2, String a3, String a4, int i1, int i2, String a5, int i3, ResultCallback callback) {
        String url = NetApi.getHost() + "/156/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a3);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a4);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a5);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.PAGE_LIMIT);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i3);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same path and layout as postTextTriple.
     */
    public static void postTextTripleB(String txt, String id, String status, ResultCallback callback) {
        String url = NetApi.getHost() + "/324/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), id);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), status);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The order is k3, k2, k4, k5, k1, session id, k6, with the session id placed between k1 and
     * k6. Path 356.
     */
    public static void postSixTextB(String k1, String k2, String k3, String k4, String k5, String k6, ResultCallback callback) {
        String url = NetApi.getHost() + "/356/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k3);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k4);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k5);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k6);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 192.
     */
    public static void postNoParamsD(ResultCallback callback) {
        String url = NetApi.getHost() + "/192/";
        RequestParams p = new RequestParams(url);
        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Two strings to path 285; postTextSingleI sends one string to the same path.
     */
    public static void postTextPairF(String t1, String t2, ResultCallback callback) {
        String url = NetApi.getHost() + "/285/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t2);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Six strings reordered as k2, k1, k3 to k6, followed by the device language from
     * ScreenUtil.getLanguage. Path 357.
     */
    public static void postSixTextC(String k1, String k2, String k3, String k4, String k5, String k6, ResultCallback callback) {
        String url = NetApi.getHost() + "/357/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k3);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k4);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k5);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k6);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getLanguage(App.getInstance()));

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 169.
     */
    public static void postTextSingleG(String val, ResultCallback callback) {
        String url = NetApi.getHost() + "/169/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * An int, two strings, an int and a string, to path 286. postMixedFiveCopy is identical, and
     * postMixedEight uses the same path with more fields.
     */
    public static void postMixedFive(int i1, String a1, String a2, int i2, String a3, ResultCallback callback) {
        String url = NetApi.getHost() + "/286/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a3);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the caller's values to path 5, then appends billing and install context: the first
     * purchase token if there is one, the stored referrer, AccountManager's subscribed flag and
     * the stored install source. postFeedback builds the same trailer with fewer caller fields.
     */
    public static void postFeedbackWithSubtitle(int v1, String h1, int v2, String h2, String h3, String h4, ResultCallback callback) {
        String url = NetApi.getHost() + "/5/";
        RequestParams params = new RequestParams(url);

        // This is the only name in the class passed through StringDecoder.decodeString after
        // decode.
        params.addParameter(StringDecoder.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{})), v1);

        // After v1 the order is h1, h3, h4, v2, h2, not the signature order.
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h3);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h4);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), v2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h2);

        // Only the first purchase in the list supplies a token, and that element is cast to
        // Purchase. With no purchases, the token field is left out rather than sent empty.
        if (SubscriptionManager.getInstance().getPurchases().size() > 0) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                ((Purchase) SubscriptionManager.getInstance().getPurchases().get(0)).getPurchaseToken());
        }

        // A missing preference is sent as "" because of the default argument, so this field is
        // added on every call.
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            PreferenceUtils.getString(AppContext.getAppContext(), PrefKeys.KEY_REFERRER, ""));

        // subscribed is read straight from the AccountManager singleton at call time, so it
        // reflects whatever that object holds when the request is built.
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            AccountManager.getInstance().subscribed);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            PreferenceUtils.getString(App.getContext(), PrefKeys.KEY_INSTALL_SOURCE, ""));

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * id is always sent; key and value are added only when value is non-empty, the same rule as in
     * postWithParams.
     */
    public static void postDetail(String id, String key, String value, ResultCallback callback) {
        String url = NetApi.getHost() + "/myf_ttdetail/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), id);

        if (!TextUtils.isEmpty(value)) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        }

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the fixed string "1", then lang, then the user id with the "0" fallback used by
     * postTextPairUser. Path 202.
     */
    public static void postTextSingleH(String lang, ResultCallback callback) {
        String url = NetApi.getHost() + "/202/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "1");

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), lang);

        boolean loggedIn = UserSession.isLoggedIn();
        String fallback = "0";

        if (loggedIn) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    UserSession.getUser() != null ? UserSession.getUser().uid : fallback);
        } else {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "0");
        }

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Path 286 with v1, then h2 before h1, then h3, v2, h4 to h6, then two stored preference
     * switches sent as 1 or 0.
     */
    public static void postMixedEight(int v1, String h1, String h2, String h3, int v2, String h4, String h5, String h6, ResultCallback callback) {
        String url = NetApi.getHost() + "/286/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), v1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h3);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), v2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h4);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h5);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h6);

        // PreferenceUtils.get returns a boxed Boolean with Boolean.FALSE as the default;
        // booleanValue() unboxes it, and true becomes 1, false 0.
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            PreferenceUtils.get(App.getContext(), PrefKeys.KEY_SETTING_ENABLED, Boolean.FALSE).booleanValue() ? 1 : 0);

        // Same 1/0 mapping, read through getBoolean with a primitive false default.
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            PreferenceUtils.getBoolean(App.getContext(), PrefKeys.KEY_OPTION_ENABLED, false) ? 1 : 0);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A shorter form of postFeedbackWithSubtitle on the same path 5. It sends v1, h1, h2, h3, then
     * the same trailer of purchase token, referrer, subscribed flag and install source.
     */
    public static void postFeedback(int v1, String h1, String h2, String h3, ResultCallback callback) {
        String url = NetApi.getHost() + "/5/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), v1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), h3);

        // Same rule as in postFeedbackWithSubtitle: only the first purchase's token, and only if
        // the list is non-empty.
        if (SubscriptionManager.getInstance().getPurchases().size() > 0) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                ((Purchase) SubscriptionManager.getInstance().getPurchases().get(0)).getPurchaseToken());
        }

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            PreferenceUtils.getString(AppContext.getAppContext(), PrefKeys.KEY_REFERRER, ""));

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            AccountManager.getInstance().subscribed);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            PreferenceUtils.getString(App.getContext(), PrefKeys.KEY_INSTALL_SOURCE, ""));

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Identical to postMixedFive, with the same path and order.
     */
    public static void postMixedFiveCopy(int i1, String a1, String a2, int i2, String a3, ResultCallback callback) {
        String url = NetApi.getHost() + "/286/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a1);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a3);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 181.
     */
    public static void postNoParamsE(ResultCallback callback) {
        String url = NetApi.getHost() + "/181/";
        RequestParams p = new RequestParams(url);
        NetApi.post(p, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Two ints to path 167.
     */
    public static void postIntPairB(int first, int second, ResultCallback callback) {
        String url = NetApi.getHost() + "/167/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), first);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), second);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 285, the path postTextPairF uses with two strings.
     */
    public static void postTextSingleI(String txt, ResultCallback callback) {
        String url = NetApi.getHost() + "/285/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 333.
     */
    public static void postNoParamsF(ResultCallback callback) {
        String url = NetApi.getHost() + "/333/";
        NetApi.post(new RequestParams(url), callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Despite its name, sends a GET, and to NetApi.getPointHost() rather than the main host. Each
     * map entry becomes a raw name/value pair, in the map's iteration order.
     */
    public static void postDataPoints(Map<String, String> values, ResultCallback callback) {
        // Any exception while building or sending is swallowed. For example, a null map throws at
        // entrySet(), NetApi.get is never reached, and neither callback method runs.
        try {
            String url = NetApi.getPointHost() + "/datapoint/";
            RequestParams params = new RequestParams(url);

            for (Map.Entry<String, String> m : values.entrySet()) {
                params.addParameter(m.getKey(), m.getValue());
            }

            NetApi.get(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // noop
        }
    }

    /**
     * No parameters, path 194.
     */
    public static void postNoParamsG(ResultCallback callback) {
        String url = NetApi.getHost() + "/194/";
        NetApi.post(new RequestParams(url), callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The session id, a, then b, to path 314; postTextPairH has the same shape for path 315.
     */
    public static void postTextPairG(String a, String b, ResultCallback callback) {
        String url = NetApi.getHost() + "/314/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * msg, then the session id, to path 335.
     */
    public static void postTextSingleJ(String msg, ResultCallback callback) {
        String url = NetApi.getHost() + "/335/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Two ints to path 226.
     */
    public static void postIntPairC(int a, int b, ResultCallback callback) {
        String url = NetApi.getHost() + "/226/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Six strings reordered as k2, k3, k1, k5, k6, k4, so k4 goes last. Path 355.
     */
    public static void postSixTextD(String k1, String k2, String k3, String k4, String k5, String k6, ResultCallback callback) {
        String url = NetApi.getHost() + "/355/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k3);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k5);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k6);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k4);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 295.
     */
    public static void postNoParamsH(ResultCallback callback) {
        String url = NetApi.getHost() + "/295/";
        NetApi.post(new RequestParams(url), callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 160.
     */
    public static void postTextSingleK(String data, ResultCallback callback) {
        String url = NetApi.getHost() + "/160/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The session id, a, then b, to path 315.
     */
    public static void postTextPairH(String a, String b, ResultCallback callback) {
        String url = NetApi.getHost() + "/315/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getSessionId());
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 318.
     */
    public static void postTextSingleL(String data, ResultCallback callback) {
        String url = NetApi.getHost() + "/318/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Two ints, then PrefKeys.LIST_LIMIT and the constant 2, to path 245.
     */
    public static void postIntPairD(int i1, int i2, ResultCallback callback) {
        String url = NetApi.getHost() + "/245/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), i2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.LIST_LIMIT);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 230.
     */
    public static void postNoParamsI(ResultCallback callback) {
        String url = NetApi.getHost() + "/230/";
        NetApi.post(new RequestParams(url), callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A string, then an int, to path 334.
     */
    public static void postTextIntE(String data, int code, ResultCallback callback) {
        String url = NetApi.getHost() + "/334/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends a, b, the int 1, c, the string "7", then NetApi.apiVersion, to path 150.
     */
    public static void postTextTripleD(String a, String b, String c, ResultCallback callback) {
        String url = NetApi.getHost() + "/150/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "7");
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), NetApi.apiVersion);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Hands an absolute url to NetApi.downloadFile with a save path and a FileCallback; no host
     * prefix or parameters are added.
     */
    public static void postRawWithCallback(String url, String savePath, FileCallback callback) {
        RequestParams params = new RequestParams(url);
        NetApi.downloadFile(params, savePath, callback);
    }

    /**
     * One string to path 329.
     */
    public static void fetchFeedbackThread(String tmpKey, ResultCallback callback) {
        String url = NetApi.getHost() + "/329/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), tmpKey);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * arg1, the fixed int 6, arg2, then arg3, to path 151.
     */
    public static void postTextTripleE(String arg1, String arg2, String arg3, ResultCallback callback) {
        String url = NetApi.getHost() + "/151/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), arg3);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends txt plus the current user's fid. getUser() is used with no null check, so call this
     * only while a user object is set. Path 282.
     */
    public static void postFidText(String txt, ResultCallback callback) {
        String url = NetApi.getHost() + "/282/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getUser().fid);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the integer resource R.integer.APP_ID read from the app's resources, then info. Path
     * 117.
     */
    public static void postAppIdText(String info, ResultCallback callback) {
        String url = NetApi.getHost() + "/117/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            App.getContext().getResources().getInteger(R.integer.APP_ID));
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), info);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends a, PrefKeys.DEFAULT_LIMIT, then b, so the limit sits between the two ints. Path 162.
     */
    public static void postIntPairE(int a, int b, ResultCallback callback) {
        String url = NetApi.getHost() + "/162/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.DEFAULT_LIMIT);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same as postFidText but on path 283, with the same need for a non-null user.
     */
    public static void postFidTextB(String aString, ResultCallback callback) {
        String url = NetApi.getHost() + "/283/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), aString);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getUser().fid);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 257.
     */
    public static void postNoParamsJ(ResultCallback callback) {
        String url = NetApi.getHost() + "/257/";
        NetApi.post(new RequestParams(url), callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Four strings, then the fixed strings "1", "2" and "1". Path 321.
     */
    public static void postFourTextB(String a, String b, String c, String d, ResultCallback callback) {
        String url = NetApi.getHost() + "/321/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), d);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "1");
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "2");
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "1");
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the uid and fid of UserSession.getUser(), both read without a null check, so a user
     * must be set. Path 327.
     */
    public static void postUserFid(ResultCallback callback) {
        String url = NetApi.getHost() + "/327/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getUser().uid);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getUser().fid);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends data, code, PrefKeys.PAGE_LIMIT, 2, then v2 last. Path 148 is shared with
     * postTextIntG, which leaves out v2.
     */
    public static void postTextIntsF(String data, int code, int v2, ResultCallback callback) {
        String url = NetApi.getHost() + "/148/";
        RequestParams params = new RequestParams(url);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), data);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), code);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.PAGE_LIMIT);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), v2);

        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Five strings in signature order to path 330.
     */
    public static void postFeedbackReply(String k1, String k2, String k3, String k4, String k5, ResultCallback callback) {
        String url = NetApi.getHost() + "/330/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k1);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k3);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k4);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), k5);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same as postFidText but on path 284, with the same need for a non-null user.
     */
    public static void postFidTextC(String txt, ResultCallback callback) {
        String url = NetApi.getHost() + "/284/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getUser().fid);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * x, y, PrefKeys.PAGE_LIMIT, then 2, on path 148; postTextIntsF adds one more int after these.
     */
    public static void postTextIntG(String x, int y, ResultCallback callback) {
        String url = NetApi.getHost() + "/148/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), x);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), y);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.PAGE_LIMIT);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A string, then an int, to path 350.
     */
    public static void postTextIntH(String a, int b, ResultCallback callback) {
        String url = NetApi.getHost() + "/350/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 331.
     */
    public static void postNoParamsK(ResultCallback callback) {
        String url = NetApi.getHost() + "/331/";
        NetApi.post(new RequestParams(url), callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * One string to path 255.
     */
    public static void postTextSingleN(String data, ResultCallback callback) {
        String url = NetApi.getHost() + "/255/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends only the constant 1 to path 182; the callback is the caller's only input.
     */
    public static void postOneInt(ResultCallback callback) {
        String url = NetApi.getHost() + "/182/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 328.
     */
    public static void postNoParamsL(ResultCallback callback) {
        String url = NetApi.getHost() + "/328/";
        NetApi.post(new RequestParams(url), callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * An int, then a string, to path 36.
     */
    public static void postIntText(int code, String txt, ResultCallback callback) {
        String url = NetApi.getHost() + "/36/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), txt);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Two strings to path 163.
     */
    public static void postTextPairI(String a, String b, ResultCallback callback) {
        String url = NetApi.getHost() + "/163/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends only the R.integer.APP_ID resource value, to path 84.
     */
    public static void postAppId(ResultCallback callback) {
        String url = NetApi.getHost() + "/84/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            App.getContext().getResources().getInteger(R.integer.APP_ID));
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends a and b, then four constants: 30, 2, 0, 1. Path 205.
     */
    public static void postTextIntI(String a, int b, ResultCallback callback) {
        String url = NetApi.getHost() + "/205/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 30);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * No parameters, path 20.
     */
    public static void getCountryCodes(ResultCallback callback) {
        String url = NetApi.getHost() + "/20/";
        RequestParams params = new RequestParams(url);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Takes a ProgressCallback rather than a ResultCallback, so it resolves to a NetApi.post
     * overload for that type. email is the only field. Path 21.
     */
    public static void sendEmailCode(String email, ProgressCallback callback) {
        String url = NetApi.getHost() + "/21/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), email);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * phone, then type, to path 22, reported through a ProgressCallback.
     */
    public static void sendPhoneCode(String phone, int type, ProgressCallback callback) {
        String url = NetApi.getHost() + "/22/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), phone);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * An alias of sendPhoneCode, so changing either one changes both entry points.
     */
    public static void requestVerifyCode(String phone, int type, ProgressCallback callback) {
        sendPhoneCode(phone, type, callback);
    }

    /**
     * Five fields in signature order to path 23, reported through a ProgressCallback.
     */
    public static void submitVerifyCode(int type, String account, String password, int source, String code, ProgressCallback callback) {
        String url = NetApi.getHost() + "/23/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), account);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), password);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Five fields in signature order to path 24.
     */
    public static void loginByEmail(int type, String email, String password, int source, String token, ResultCallback callback) {
        String url = NetApi.getHost() + "/24/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), email);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), password);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Delegates to loginByEmail, so phone goes to path 24 in the slot and under the name used for
     * email.
     */
    public static void loginByPhone(int type, String phone, String password, int source, String token, ResultCallback callback) {
        loginByEmail(type, phone, password, source, token, callback);
    }

    /**
     * Eight fields in signature order to path 25.
     */
    public static void thirdPartyLogin(int type, String email, String account, String password, int platform, String openId, String photo, String name, ResultCallback callback) {
        String url = NetApi.getHost() + "/25/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), email);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), account);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), password);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), platform);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), openId);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), photo);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * An alias of thirdPartyLogin that passes the same arguments straight through.
     */
    public static void loginByThirdParty(int type, String email, String account, String password, int platform, String openId, String photo, String name, ResultCallback callback) {
        thirdPartyLogin(type, email, account, password, platform, openId, photo, name, callback);
    }

    /**
     * uid to path 26.
     */
    public static void getUserInfo(String uid, ResultCallback callback) {
        String url = NetApi.getHost() + "/26/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A one-argument overload that delegates to getUserInfo; the six-argument overload below goes
     * to path 27 instead.
     */
    public static void fetchUserInfo(String uid, ResultCallback callback) {
        getUserInfo(uid, callback);
    }

    /**
     * uid, af, token, a, b to path 27; syncUserInfo posts only the first two to the same path.
     */
    public static void fetchUserInfo(String uid, String af, String token, String a, String b, ResultCallback callback) {
        String url = NetApi.getHost() + "/27/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), af);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The two-field form of the path 27 request, sending uid and af only.
     */
    public static void syncUserInfo(String uid, String af, ResultCallback callback) {
        String url = NetApi.getHost() + "/27/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), af);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Four strings to path 28, which postLabelOnly also posts to with one string.
     */
    public static void uploadPurchase(String uid, String productId, String af, String purchases, ResultCallback callback) {
        String url = NetApi.getHost() + "/28/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), productId);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), af);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), purchases);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Five strings to path 29; restorePurchase sends only the first two to the same path.
     */
    public static void verifyPurchase(String uid, String purchases, String token, String a, String b, ResultCallback callback) {
        String url = NetApi.getHost() + "/29/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), purchases);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * uid and purchases to path 29.
     */
    public static void restorePurchase(String uid, String purchases, ResultCallback callback) {
        String url = NetApi.getHost() + "/29/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), purchases);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the current user's uid, read without a null check, then movieId and type, so a user
     * must be set. Path 40.
     */
    public static void addCollect(String movieId, String type, ResultCallback callback) {
        String url = NetApi.getHost() + "/40/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getUser().uid);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), movieId);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same fields and the same non-null user requirement as addCollect, on path 41.
     */
    public static void removeCollect(String movieId, String type, ResultCallback callback) {
        String url = NetApi.getHost() + "/41/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getUser().uid);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), movieId);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * uid and movieId to path 42, with the same non-null user requirement.
     */
    public static void addHistory(String movieId, ResultCallback callback) {
        String url = NetApi.getHost() + "/42/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getUser().uid);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), movieId);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * uid, movieIds and type to path 43; movieIds is passed unchanged as a single string.
     */
    public static void deleteHistory(String movieIds, String type, ResultCallback callback) {
        String url = NetApi.getHost() + "/43/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), UserSession.getUser().uid);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), movieIds);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * movieId, type, clientTime and sign in order to path 44; sign is passed through as given, and
     * nothing here computes it.
     */
    public static void getMovieDetail(String movieId, String type, String clientTime, String sign, ResultCallback callback) {
        String url = NetApi.getHost() + "/44/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), movieId);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), clientTime);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Four fields to path 45; page and pageSize are sent as given, with no bounds check.
     */
    public static void getCategoryMovies(String category, String subCategory, int page, int pageSize, ResultCallback callback) {
        String url = NetApi.getHost() + "/45/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), subCategory);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), page);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), pageSize);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * movieId, number and token to path 46.
     */
    public static void fetchCastLink(String movieId, String number, String token, ResultCallback callback) {
        String url = NetApi.getHost() + "/46/";
        RequestParams params = new RequestParams(url);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), movieId);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        NetApi.post(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The same as getByUrl: a GET to the given absolute URL with no parameters.
     */
    public static void request(String url, ResultCallback callback) {
        RequestParams params = new RequestParams(url);
        NetApi.get(params, callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
