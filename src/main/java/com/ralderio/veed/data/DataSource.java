/*
 * Holds app-wide playback lists and a map of device and session parameters, and uploads edits to
 * the user profile. The static block runs once, when the class is first used. It subscribes to
 * RxBus so that SongEvent favorite flags keep favoritePlayList up to date, then fills common from
 * device info, stored preferences and login state. pushUserInfo turns its arguments into multipart
 * parts and sends them, together with common, through the NetApi proxy made at class load. It also
 * hooks the callback's response-time listener so that the request URL, the encoded body and the
 * elapsed seconds are reported.
 */
package com.ralderio.veed.data;

import android.os.Build;
import android.text.TextUtils;

import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.PlayList;
import com.ralderio.veed.data.bean.PlaySong;
import com.ralderio.veed.data.bean.PushResponse;
import com.ralderio.veed.data.event.ICallback;
import com.ralderio.veed.data.event.SongEvent;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.ShareHelper;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.SystemInfoUtils;
import com.ralderio.veed.util.AppContext;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class DataSource {


    public static PlayList playList = new PlayList();
    /**
     * Not assigned here, yet the bus handler below calls it for every SongEvent, so it must be set
     * before the first such event arrives.
     */
    public static PlayList favoritePlayList;
    public static PlayList recentPlayList;
    /**
     * Holds the bus subscription made in the static block for as long as the class is loaded.
     */
    private static CompositeSubscription mSubscriptions = new CompositeSubscription();
    public static boolean playBackground = true;
    /**
     * Created during static initialization, so ServerConfig.getHost() must already return the
     * intended host when DataSource is first touched.
     */
    private static NetApi sNetApi = NetApi.Creator.getNetApi();
    /**
     * Sent as extra parts with each pushUserInfo request. Its values are read once at class load,
     * so later changes to login, city or token show up only if this public map is updated.
     */
    public static Map<String, String> common;

    static {
        // Events are observed on the main thread, so favoritePlayList is only changed from that
        // thread.
        mSubscriptions.add(
                RxBus.getInstance().toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new rx.functions.Action1<Object>() {
                            @Override
                            public void call(Object event) {
                                if (event instanceof SongEvent) {
                                    final PlaySong song = ((SongEvent) event).song;
                                    // The event carries the song's new state: true adds the song
                                    // to favorites and false removes it.
                                    if (song.favorite) {
                                        favoritePlayList.addSong(song);
                                    } else {
                                        favoritePlayList.removeSong(song);
                                    }
                                }
                            }
                        })
                        .subscribe(RxBus.getScheduler())
        );
        common = new HashMap<String, String>();
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + com.ralderio.veed.util.SystemInfoUtils.getVersionName(App.getContext()));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), com.ralderio.veed.util.SystemInfoUtils.getScreenSize(App.getContext()));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemInfoUtils.getAndroidId(App.getContext()));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getDeviceId(App.getContext()));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getNetworkType(AppContext.getAppContext()));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), com.ralderio.veed.util.SystemInfoUtils.getLanguage2());
        // When the stored adid is empty, the current time in milliseconds is sent instead, so this
        // entry is never empty but differs from launch to launch.
        String adid = PreferenceUtils.get(App.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(adid)) {
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adid);
        } else {
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + System.currentTimeMillis());
        }

        // City and token fall back to "", so their entries are present even when nothing is
        // stored.
        final String city = PreferenceUtils.getString2(App.getAppContext(), StringConstants.KEY_CITY,"");
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
        final String spToken = PreferenceUtils.getString2(App.getContext(), StringConstants.KEY_SP_TOKEN,"");
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), spToken);



        // Booleans are sent as "1" or "0"; the login flag further down follows the same rule.
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.isTablet() ? "1" : "0");
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getCarrier());
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getUserAgent());
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + StoragePaths.appId);
        // Login state is captured only at class load.
        final boolean login = UserSession.isLoggedIn();
        if (login) {
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "1");
        } else {
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "0");
        }
    }

    public static boolean isDowbload () {
        // Returns false when KEY_DOWNLOAD has never been stored.
        return PreferenceUtils.getBoolean2(App.getContext(), StringConstants.KEY_DOWNLOAD, false);
    }






    /**
     * 上传本地更新的数据
     */

    public static void pushUserInfo(String name, String sex, String birth,String userId, String headimg,int eprice,String token,ICallback<PushResponse> callback) {
        // Start time for the round trip; the listener subtracts it from the time it receives and
        // divides by 1000.0, so for example 2350 ms becomes 2.35 before formatting.
        long responseTime= System.currentTimeMillis();
        HashMap<String, RequestBody> params = new HashMap<>();
        // Plain text parts with no media type; the order in which parts are added does not matter
        // because they go into a map.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                RequestBody.create(null, name));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                RequestBody.create(null, sex));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                RequestBody.create(null, birth));

        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                RequestBody.create(null, userId));
        // The token part is left out when the token is null or empty.
        if (!TextUtils.isEmpty(token))
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    RequestBody.create(null, token));
        // eprice is sent as its decimal string, for example 30 becomes "30".
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                RequestBody.create(null, String.valueOf(eprice)));

        // Stays null when headimg is empty; Retrofit skips a null @Part, so the request is then
        // sent without an image part.
        MultipartBody.Part body = null;
        if (!headimg.isEmpty()) {
            // The file's own name is used as the upload filename, and its contents are read when
            // the body is written.
            File file = new File(headimg);//图片地址
            RequestBody requestFile = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), file);
            body = MultipartBody.Part.createFormData(StringDecoder.decode(new byte[]{}, new byte[]{}), file.getName(), requestFile);
        }
        // The same static common map is passed on every call.
        final Call<PushResponse> call=sNetApi.pushUserInfo(params, body, common);
        // The listener is attached before enqueue, so it is in place by the time the callback
        // reports the response time.
        callback. setListener (new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long responseTime1) {
                String jianju= StringFormatter.formatDuration(StringDecoder.decode(new byte[]{}, new byte[]{}), (responseTime1-responseTime)/1000.0);
                // Reports the request URL, the form body encoded by ShareHelper and the formatted
                // duration.
                EventReporter.notifyUpdateAvailable(call.request().url().toString(), ShareHelper.encodeFormBody(call), jianju);
            }
        });
        // Asynchronous: the callback receives the PushResponse or the failure later.
        call.enqueue(callback);
    }


}
