/*
 * Wraps the xUtils HTTP client for the app's server calls. get and get2 send the parameters as
 * given, while post first appends a shared set of device, app and account fields through
 * addCommonParams, then re-encodes the body with keepUnnamedParams before sending. Both check
 * network availability first and report outcomes to a ResultCallback as numeric codes: server
 * status or 200 on success, -1 when handling throws, and -2 when offline or on transport error; a
 * ProgressCallback receives onProgress with the raw body instead of onFailed. Finished requests
 * report their URL, flattened parameters and elapsed seconds through logTiming, while downloadFile
 * saves a GET response to a file and requestContentInfo probes a URL with HttpURLConnection for
 * its length.
 */
package com.ralderio.veed.network;

import android.os.Build;
import android.text.TextUtils;

import com.libsign.libsign.SU;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.ContentInfo;
import com.ralderio.veed.data.bean.RequestLog;
import com.ralderio.veed.data.bean.ApiResponse;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.SystemInfoUtils;
import com.ralderio.veed.util.AppContext;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetApi {
    public static String apiVersion = "7";

    /**
     * 下载文件
     * @param params    下载请求参数
     * @param saveToPath 保存到本地的路径(文件名)
     * @param callback   下载结果回调
     */
    public static void downloadFile(RequestParams params, String saveToPath, final FileCallback callback) {

        // The save path is set on params before the request starts so that xUtils writes the body
        // to that file and hands the resulting File to onSuccess.
        params.setSaveFilePath(saveToPath);
        // Only success and error reach the caller's FileCallback; cancellation and progress events
        // are ignored, so a cancelled download never calls back at all.
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The failure is passed as the throwable's toString, so callers get the exception
                // class and message but no stack trace.
                callback.onFailed(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }

    public static String getHost() {
        // A host saved in preferences under KEY_API_HOST overrides the API_HOST resource, which is
        // used only when nothing is stored.
        return PreferenceUtils.getString2(App.getInstance(), StringConstants.KEY_API_HOST, AppContext.getString3(R.string.API_HOST));
    }

    public static String getDefaultHost() {
        // Returns the resource value directly, ignoring any override stored in preferences.
        return AppContext.getString3(R.string.API_HOST);
    }

    public static String getPointHost() {
        // Same lookup as getHost but for KEY_POINT_HOST, falling back to the API_POINT_HOST
        // resource.
        return PreferenceUtils.getString2(App.getInstance(), StringConstants.KEY_POINT_HOST, AppContext.getString3(R.string.API_POINT_HOST));
    }

    /**
     * Appends the shared fields to params in place and returns the same object, so post can use
     * either reference. Values come from the signing library, the clock, app version, OS release,
     * screen size, Android id, network type, language, app id, stored uid and device id, a stored
     * preference, root state, model, brand, SIM operator, advertising id and login state, with
     * every parameter name supplied by StringDecoder.
     */
    private static RequestParams addCommonParams(RequestParams params) {
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), SU.ig());        //签名
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() / 1000);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + SystemInfoUtils.getVersionName(App.getContext()));
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemInfoUtils.getScreenSize(App.getContext()));
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemInfoUtils.getAndroidId(App.getContext()));
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getNetworkType(AppContext.getAppContext()));
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemInfoUtils.getLanguage2());
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), StoragePaths.appId);
        //当前时间戳，毫秒级
        long cTime = ScreenUtil.getCurrentTimeMillis() / 1000;
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), cTime);

        //容器uid
        String c_uid = PreferenceUtils.getString2(App.getContext(), StringConstants.KEY_UID, "");
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), c_uid);
        //设备唯一id
        String c_device_id = PreferenceUtils.get(App.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // When no device id is stored, the current time in milliseconds is sent instead, so that
        // value differs on every request.
        if (!TextUtils.isEmpty(c_device_id)) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), c_device_id);
        } else {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + System.currentTimeMillis());
        }

        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), PreferenceUtils.getString2(App.getInstance(), StringConstants.KEY_DEVICE_GA, ""));

        //是root设备
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.isRooted() ? "1" : "0");
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getDeviceModel());
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getDeviceBrand());
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getSimOperator(App.getContext()));

        String adId = PreferenceUtils.getString2(AppContext.getAppContext(), StringConstants.KEY_AD_ID, "");
        params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);

        // 是否登录
        if (com.ralderio.veed.core.billing.account.AccountManager.getInstance().isLoggedIn()) {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } else {
            params.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        }

        return params;
    }

    /**
     * Delegates straight to get2, so no common parameters are added on this path.
     */
    public static void get(RequestParams params, final ResultCallback callback, String tag) {
        get2(params, callback, tag);
    }

    public static void get2(RequestParams params, final ResultCallback callback, String tag) {
        // The URL and flattened parameters are captured before sending so the timing report and
        // error log describe the request as it was built.
        final String url = logUrl(params);
        final String requestParam = buildQueryString(params);
        final long startTime = System.currentTimeMillis();

        params.setConnectTimeout(10000); // 超时时间
        // When offline, the callback fires synchronously with -2 and no request is made, so
        // callers must cope with being called back before get returns.
        if (!com.ralderio.veed.core.helper.NetworkChecker.isAvailable()) {
            callback.onFailed(-2, StringDecoder.getInstance().getString(334));
            return;
        }

        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(tag)) {
                    com.ralderio.veed.core.helper.Logger.info("[netAccess success]: " + result);
                } else {
                    com.ralderio.veed.core.helper.Logger.info("[" + tag + "]-[netAccess success]: " + result);
                }
                final long endTime = System.currentTimeMillis();
                logTiming(startTime, endTime, url, requestParam);
                // A non-empty body counts as success with code 200 without being parsed, and an
                // empty one fails with code 0 and no_result. The catch sees only exceptions thrown
                // from inside the caller's own callback, which are then reported again as -1.
                try {
                    if (TextUtils.isEmpty(result)) {
                        callback.onFailed(0, "no_result");
                    } else {
                        callback.onSuccess(200, result);
                    }
                } catch (Exception e) {
                    // A ProgressCallback gets onProgress with the raw body so it can still inspect
                    // it, while other callbacks receive only the code and message.
                    if (callback instanceof com.ralderio.veed.network.ProgressCallback) {
                        ((com.ralderio.veed.network.ProgressCallback) callback).onProgress(-1, "" + e.toString(), result);
                    } else {
                        callback.onFailed(-1, "" + e.toString());
                    }

                    RequestLog requestLog = new RequestLog();
                    requestLog.url = url;
                    requestLog.requestParam = requestParam;
                    requestLog.result = result;
                    requestLog.errorMsg = e.toString();
                    requestLog.startTime = "" + startTime;
                    requestLog.endTime = "" + System.currentTimeMillis();
                    com.ralderio.veed.core.json.JsonParser.toJson(requestLog);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (TextUtils.isEmpty(tag)) {
                    com.ralderio.veed.core.helper.Logger.error("[netAccess faile]: " + ex.toString());
                } else {
                    com.ralderio.veed.core.helper.Logger.error("[" + tag + "]-[netAccess faile]: " + ex.toString());
                }
                // On transport failure no response exists, so a ProgressCallback receives the
                // literal exp in place of a body.
                if (callback instanceof com.ralderio.veed.network.ProgressCallback) {
                    ((com.ralderio.veed.network.ProgressCallback) callback).onProgress(-2, "net error:" + ex.toString(), "exp");
                } else {
                    callback.onFailed(-2, "net error:" + ex.toString());
                }

                // Here endTime is taken after the callback returns, so the reported duration
                // includes the callback's own run time, unlike in onSuccess.
                final long endTime = System.currentTimeMillis();
                logTiming(startTime, endTime, url, requestParam);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * xUtils leaves out of a form body every parameter whose name is empty (and every empty value); the names here
     * are empty, so the values are sent in their order as the form body, each as "=value".
     */
    private static void keepUnnamedParams(RequestParams params) {
        // Rebuilds the body as one URL-encoded string in parameter order; for example, key k with
        // value x&y becomes k=x%26y, and successive pairs are joined by &.
        StringBuilder form = new StringBuilder();
        for (KeyValue n : params.getBodyParams()) {
            // A file value or a multipart request returns before setBodyContent, leaving params as
            // they were and discarding the partial string.
            if (n.value instanceof File || params.isMultipart()) {
                return;
            }
            if (form.length() > 0) {
                form.append("&");
            }
            try {
                form.append(URLEncoder.encode(n.key, "UTF-8")).append("=").append(URLEncoder.encode(n.getValueStrOrEmpty(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
        }
        // The built string replaces the body content and is sent with a UTF-8 form content type.
        params.setBodyContent(form.toString());
        params.setBodyContentType("application/x-www-form-urlencoded;charset=UTF-8");
    }

    /**
     * Logs and returns the target URI, which callers keep for the timing report and the error log.
     */
    private static String logUrl(RequestParams params) {
        com.ralderio.veed.core.helper.Logger.debug("[url] == [" + params.getUri() + "]");
        return params.getUri();
    }

    /**
     * Joins query parameters followed by body parameters as key=value pairs separated by &,
     * without URL-encoding, and logs each pair; for example, query a=1 and body b=2 give a=1&b=2.
     * The string is used for logging and reporting only and is never sent.
     */
    private static String buildQueryString(RequestParams params) {
        int j;
        StringBuffer result = new StringBuffer();

        List<KeyValue> list = new ArrayList<>(params.getQueryStringParams());
        list.addAll(params.getBodyParams());
        for (j = 0; j < list.size(); j++) {
            KeyValue n = list.get(j);
            if (j != 0) {
                result.append("&");
            }

            result.append(n.key + "=" + n.getValueStrOrEmpty());
            com.ralderio.veed.core.helper.Logger.debug("[" + n.key + "] == [" + n.getValueStrOrEmpty() + "]");
        }

        return result.toString();
    }

    /**
     * 带公共参数的 post 请求
     *
     * @param params   请求参数
     * @param callback 结果回调
     * @param tag      日志标记
     */
    public static void post(RequestParams params, final ResultCallback callback, String tag) {
        // 添加公共参数
        RequestParams params2 = addCommonParams(params);
        // Common parameters are added before the URL and parameter string are captured, so the
        // report includes them.
        final String url = logUrl(params2);
        final String requestParam = buildQueryString(params2);
        final long startTime = System.currentTimeMillis();

        params2.setConnectTimeout(10000); // 超时时间
        // Runs after addCommonParams and buildQueryString so that it encodes the final body
        // parameters, including the common ones.
        keepUnnamedParams(params2);
        // As in get2, an offline device gets a synchronous -2 with no request, but here an error
        // is logged first.
        if (!com.ralderio.veed.core.helper.NetworkChecker.isAvailable()) {
            if (TextUtils.isEmpty(tag)) {
                com.ralderio.veed.core.helper.Logger.error("[netAccess faile]:");
            } else {
                com.ralderio.veed.core.helper.Logger.error("[" + tag + "]-" + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            callback.onFailed(-2, StringDecoder.getInstance().getString(334));
            return;
        }

        x.http().request(HttpMethod.POST, params2, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                final long endTime = System.currentTimeMillis();
                logTiming(startTime, endTime, url, requestParam);
                try {
                    // Unlike get2, the body must parse as ApiResponse: only status 200 counts as
                    // success, any other status is passed on with the server's msg, and a parse
                    // failure or an exception from the callback becomes -1.
                    ApiResponse response = com.ralderio.veed.core.json.JsonParser.fromJson(result, ApiResponse.class);
                    if (response.status == 200) {
                        callback.onSuccess(response.status, result);
                    } else {
                        if (callback instanceof com.ralderio.veed.network.ProgressCallback) {
                            ((com.ralderio.veed.network.ProgressCallback) callback).onProgress(response.status, response.msg, result);
                        } else {
                            callback.onFailed(response.status, response.msg);
                        }
                    }
                } catch (Exception e) {
                    if (callback instanceof com.ralderio.veed.network.ProgressCallback) {
                        ((com.ralderio.veed.network.ProgressCallback) callback).onProgress(-1, "" + e.toString(), result);
                    } else {
                        callback.onFailed(-1, "" + e.toString());
                    }

                    RequestLog requestLog = new RequestLog();
                    requestLog.url = url;
                    requestLog.requestParam = requestParam;
                    requestLog.result = result;
                    requestLog.errorMsg = e.toString();
                    requestLog.startTime = "" + startTime;
                    requestLog.endTime = "" + System.currentTimeMillis();
                    com.ralderio.veed.core.json.JsonParser.toJson(requestLog);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback instanceof com.ralderio.veed.network.ProgressCallback) {
                    ((com.ralderio.veed.network.ProgressCallback) callback).onProgress(-2, "net error:" + ex.toString(), "exp");
                } else {
                    callback.onFailed(-2, "net error:" + ex.toString());
                }

                // As in get2, timing is measured after the callback has run, so the callback's
                // duration is included.
                final long endTime = System.currentTimeMillis();
                logTiming(startTime, endTime, url, requestParam);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static String fetchRemoteInfo(String url) {
        // Delegates to requestContentInfo with Logger.TAG as the host argument.
        return requestContentInfo(com.ralderio.veed.core.helper.Logger.TAG, url);
    }

    /**
     * Makes a blocking request on the calling thread, and Android throws
     * NetworkOnMainThreadException if this runs on the main thread. On HTTP 200 it returns JSON of
     * a ContentInfo with only contentLength set; any other status or any exception yields an empty
     * string.
     */
    public static String requestContentInfo(String host, String url) {
        HttpURLConnection conn = null;
        try {
            URL mURL = new URL(url);
            // openConnection does not connect; the later getResponseCode call performs the
            // connection and reads the status line.
            conn = (HttpURLConnection) mURL.openConnection();
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            // Both read and connect are limited to 5000 ms, half the connect timeout used by get2
            // and post.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ContentInfo collectInfo = new ContentInfo();
                collectInfo.contentLength = getContentLength(conn);

                return com.ralderio.veed.core.json.JsonParser.toJson(collectInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including the successful return, so the
            // connection is always released.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        return "";
    }

    /**
     * 获取连接内容长度
     *
     * @param conn 已建立的连接
     * @return 内容长度，无法获取时为 -1
     */
    private static long getContentLength(HttpURLConnection conn) {
        // Returns -1 for a null connection, a missing or empty header, or a value that is not a
        // long; for example, 1024 gives 1024 and 12kb gives -1.
        if (conn == null) return -1;

        String contentLen = conn.getHeaderField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if ((contentLen == null) || (TextUtils.isEmpty(contentLen) == true)) {
            return -1;
        }

        long length = -1;
        try {
            length = Long.parseLong(contentLen);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }

        return length;
    }

    //上报时间参数
    private static void logTiming(long startTime, long endTime, String url, String result) {
        // Elapsed time is converted to seconds as a double before formatting, so a start of 1000
        // and an end of 2500 give 1.5. The result argument carries the flattened request
        // parameters, not the response.
        EventReporter.notifyUpdateAvailable(url,
                result,
                StringFormatter.format("", (endTime - startTime) / 1000.0));
    }
}
