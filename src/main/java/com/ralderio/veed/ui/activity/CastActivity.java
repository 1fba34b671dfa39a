/*
 * Lets the user pick a nearby receiver and cast a movie URL to it, then control playback remotely
 * through the Lelink SDK. onCreate binds the SDK with the push listener and reads the URL, movie
 * id, name and follow-up URLs from the intent, then initView registers browse and connect
 * listeners, starts a device search and resumes any session held in StoragePaths.lelinkService.
 * Tapping a device runs an account check that either casts, opens a detail screen or shows an
 * unlock-by-sharing dialog. SDK callbacks arrive off the UI thread and are posted back to update
 * the cast bar, the seek bar and isPlaying, which the play button reads to choose between pause
 * and resume.
 */
package com.ralderio.veed.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.share.ShareActionFactory;
import com.ralderio.veed.ui.dialogs.UnlockVideoDialog;
import com.ralderio.veed.ui.popwindow.SharePopWindow;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ShareHelper;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.TimeFormatter;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.chromecast.CastNotifier;

import java.util.List;

public class CastActivity extends BaseActivity {
    private static final String TAG = CastActivity.class.getSimpleName();

    @BindView(R.id.deGU)
    ImageView ivBack;
    @BindView(R.id.dlkz)
    IconImageView ivCastLogo;
    @BindView(R.id.dAQZ)
    IconImageView ivRefresh;
    @BindView(R.id.dGSw)
    TextView tv_no_device;
    private SharePopWindow castPopup;

    @BindView(R.id.dIAR)
    ListView mDeviceList;
    /**
     * Filled only by the browse listener, which replaces the whole list on each non-empty result;
     * its count decides the empty-state text and the search-failed report in onDestroy.
     */
    private ArrayAdapter<LelinkServiceInfo> mDevicesAdapter;
    @BindView(R.id.dhQo)
    IconImageView iv_play;

    /**
     * Written only by SDK player callbacks on the UI thread, so the play button toggles from the
     * last reported receiver state rather than from its own taps.
     */
    private boolean isPlaying;
    @BindView(R.id.dDgM)
    SeekBar seek_bar;
    @BindView(R.id.dlcJ)
    LinearLayout ll_cast_bar;
    @BindView(R.id.dDBW)
    IconImageView iv_backward;
    @BindView(R.id.dHXL)
    IconImageView iv_forward;
    @BindView(R.id.dfEQ)
    TextView tv_total_time;
    @BindView(R.id.dBJL)
    TextView tv_pos_time;
    @BindView(R.id.daNL)
    IconImageView iv_cast_close;
    @BindView(R.id.dBLP)
    TextView tvCastTitle;
    @BindView(R.id.dfVa)
    TextView tv_cast_m_title;
    private Activity mContext;
    //音量控制
    @BindView(R.id.dNFh)
    IconImageView iv_sound;
    private PopupWindow popupWindow;
    private boolean isCloseCast;
    @BindView(R.id.dgJE)
    TextView tv_title;
    @BindView(R.id.dcIf)
    TextView tvWifiAddress;
    private String playUrl;
    private List<String> nextUrls;
    private String movieId;
    private String movieName;
    /**
     * The device last tapped, or the one restored from StoragePaths; playback after sharing and
     * the next-URL chain both cast to this device, and every event report falls back to empty
     * strings while it is null.
     */
    private LelinkServiceInfo selectedDevice;
    private UnlockVideoDialog unLockVideoDialog;
    /**
     * Set once sharing succeeds in onActivityResult and kept only for this activity instance, so a
     * free-tier user who shared can tap further devices without seeing the unlock dialog again.
     */
    private boolean isHaveShare;

    private void initView() {
        mDevicesAdapter = new DeviceAdapter(this);
        mDeviceList.setAdapter(mDevicesAdapter);
        mDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Access rule: premium casts at once; any other non-free-tier account casts while
                // its play count is below maxFreePlays (count 2 with a limit of 3 casts, count 3
                // opens the detail screen); a free-tier account casts only after sharing,
                // otherwise it gets the lock dialog with source "3".
                selectedDevice = (LelinkServiceInfo) parent.getItemAtPosition(position);
                if (AccountManager.getInstance().isPremium()) {
                    startPlay(selectedDevice);
                } else if (!AccountManager.getInstance().isFreeTier()) {
                    if (AccountManager.getInstance().getPlayCount() < AccountManager.getInstance().maxFreePlays) {
                        startPlay(selectedDevice);
                    } else {
                        MtDetailActivity.startActivity(mContext, 21);
                    }
                } else {
                    if (AccountManager.getInstance().isFreeTier()) {
                        if (isHaveShare) {
                            startPlay(selectedDevice);
                        } else {
                            showLockDialog("3");
                        }
                    }
                }

            }
        });
        // Listeners must be registered before startRefresh below, since browse results are
        // delivered to browserListener.
        LelinkSourceSDK.getInstance().setBrowseResultListener(browserListener);
        LelinkSourceSDK.getInstance().setConnectListener(connectListener);
        //页面展示后开始启动刷新动画
        startRefresh();
        setCastBarStatus();
        tv_cast_m_title.setText(movieName);
        // A non-null global device means a cast is still running from an earlier visit, so the
        // screen reconnects, shows the cast bar and titles it with the name saved for that
        // session; with no session the current movie name is saved for a later visit to show.
        if (StoragePaths.lelinkService != null) {
            selectedDevice = StoragePaths.lelinkService;
            tv_cast_m_title.setText(StoragePaths.castDeviceName);
            LelinkSourceSDK.getInstance().connect(StoragePaths.lelinkService);
            ll_cast_bar.setVisibility(View.VISIBLE);
        } else {
            StoragePaths.castDeviceName = movieName;
        }
    }

    private void setCastBarStatus() {
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags update the position label here; programmatic progress set from
                // position updates already writes the label itself.
                if (b) {
                    String time = TimeFormatter.format(i);
                    tv_pos_time.setText(time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //页面事件
                EventReporter.reportCastAction("1", movieId, movieName, "5",
                        "8", "1", selectedDevice == null ? "" : selectedDevice.getName(), "", playUrl, selectedDevice == null ? "" : selectedDevice.getName(), "");
                // The seek is sent only when the drag ends, so a single seek request goes to the
                // receiver per gesture.
                LelinkSourceSDK.getInstance().seekTo(seekBar.getProgress());
            }
        });

        iv_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面事件
                EventReporter.reportCastAction("1", movieId, movieName, "5",
                        "9", "1", selectedDevice == null ? "" : selectedDevice.getName(), "", playUrl, selectedDevice == null ? "" : selectedDevice.getName(), "");
                showChangeSoundPop(iv_sound);
            }
        });

        iv_cast_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面事件
                EventReporter.reportCastAction("1", movieId, movieName, "5",
                        "10", "1", selectedDevice == null ? "" : selectedDevice.getName(), "", playUrl, selectedDevice == null ? "" : selectedDevice.getName(), "");
                // Clearing the shared device stops a later CastActivity from reconnecting in
                // initView; onStop from the receiver hides the bar but leaves this reference in
                // place.
                StoragePaths.lelinkService = null;
                isCloseCast = true;
                ll_cast_bar.setVisibility(View.GONE);
                CastNotifier.hideNotification(CastActivity.this);
                LelinkSourceSDK.getInstance().stopPlay();
            }
        });

        iv_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A max of zero means no duration has been reported yet, so there is no valid
                // range to seek in and the user gets a warning instead.
                if (seek_bar.getMax() == 0) {
                    ToastUtils.showWarning(StringDecoder.getInstance().getString(1266));
                    return;
                }
                //页面事件
                EventReporter.reportCastAction("1", movieId, movieName, "5",
                        "7", "1", selectedDevice == null ? "" : selectedDevice.getName(), "", playUrl, selectedDevice == null ? "" : selectedDevice.getName(), "");
                // Steps back 10 units of the seek bar, which holds positions in the units the SDK
                // reports; at progress 125 this seeks to 115. No clamp is applied, so near the
                // start the value can go below zero.
                int progress = seek_bar.getProgress() - 10;
                LelinkSourceSDK.getInstance().seekTo(progress);
            }
        });

        iv_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seek_bar.getMax() == 0) {
                    ToastUtils.showWarning(StringDecoder.getInstance().getString(1266));
                    return;
                }
                //页面事件
                EventReporter.reportCastAction("1", movieId, movieName, "5",
                        "6", "1", selectedDevice == null ? "" : selectedDevice.getName(), "", playUrl, selectedDevice == null ? "" : selectedDevice.getName(), "");
                // Steps forward 10 units with no clamp to the max; at progress 125 this seeks to
                // 135.
                int progress = seek_bar.getProgress() + 10;
                LelinkSourceSDK.getInstance().seekTo(progress);
            }
        });

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面事件
                EventReporter.reportCastAction("1", movieId, movieName, "5",
                        "5", "1", selectedDevice == null ? "" : selectedDevice.getName(), "", playUrl, selectedDevice == null ? "" : selectedDevice.getName(), "");
                // Sends the command and swaps the icon immediately; isPlaying itself changes only
                // when the matching onStart, onPause or onPositionUpdate callback arrives.
                if (isPlaying) {
                    LelinkSourceSDK.getInstance().pause();
                    iv_play.setMyImageDrawable(60);
                } else {
                    LelinkSourceSDK.getInstance().resume();
                    iv_play.setMyImageDrawable(12);
                }
            }
        });
    }

    private void showChangeSoundPop(View view) {
        //加载布局文件
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the wrap_content sizes passed to the PopupWindow decide
        // its size rather than any parent layout params.
        final View cPopView = inflater.inflate(R.layout.e7cudgel_banish, null);
        //创建PopWINDOW对象
        popupWindow = new PopupWindow(cPopView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Gives the window a background, which older platform versions need before a touch outside
        // a focusable popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measuring with zero specs (unspecified, no size limit) yields the content's natural
        // size, needed to position the popup before it has been shown.
        cPopView.measure(0, 0);
        int itemWidth = cPopView.getMeasuredWidth(); // 获取测量后的宽度 popupwindow宽
        int itemHeight = cPopView.getMeasuredHeight(); // 获取测量后的高度

        int[] location = new int[2];
        view.getLocationOnScreen(location); // 获取按钮的在屏幕的x和y坐标。
        int orientation = view.getResources().getConfiguration().orientation;
        // Both branches put the popup 40px above the button. Portrait centres it on the button:
        // button at x=500, width 100 and popup width 200 give x=550-100=450. Landscape ends the
        // popup 40px left of the button centre: 550-200-40=310.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] + view.getWidth() / 2 - itemWidth - 40,
                    location[1] - itemHeight - 40);
        } else {
            //此处popupwindow显示的x应该是按钮的中心位置坐标（按钮坐标-即 按钮的左边在屏幕中的位置加上按钮宽度的一半）减去 popupwindow宽的一半，得出popupwindow在屏幕显示的x的坐标
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] + view.getWidth() / 2 - itemWidth / 2,
                    location[1] - itemHeight - 40);
        }
        IconImageView iv_sound_up = cPopView.findViewById(R.id.diMv);
        iv_sound_up.setMyImageDrawable(294);
        IconImageView iv_sound_down = cPopView.findViewById(R.id.daqc);
        iv_sound_down.setMyImageDrawable(237);

        cPopView.findViewById(R.id.diMv).setOnClickListener(new View.OnClickListener() {
            // 音量调大
            @Override
            public void onClick(View v) {
                LelinkSourceSDK.getInstance().addVolume();
            }
        });

        cPopView.findViewById(R.id.daqc).setOnClickListener(new View.OnClickListener() { // 音量调小
            @Override
            public void onClick(View v) {
                LelinkSourceSDK.getInstance().subVolume();
            }
        });
    }

    private void showLockDialog(final String source) {
        // Returns early if either the unlock dialog or the share popup is already up, so repeated
        // taps on a device never stack dialogs.
        if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) return;
        if (castPopup != null && castPopup.isShowing()) return;
        unLockVideoDialog = new UnlockVideoDialog(this, source, movieName, movieId, new UnlockVideoDialog.UnlockDialogListener() {
            @Override
            public void onUnlock() {
                // Unlocking starts a share; the share text is fetched asynchronously and the popup
                // is built only in the callback, while playback resumes later from
                // onActivityResult.
                ShareHelper.fetchShareText(CastActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), movieId, movieName, new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareReady(String shareText, String shortUrl) {
                        castPopup = new SharePopWindow(CastActivity.this, shareText, shortUrl);
                    }
                });
            }

            @Override
            public void onClose() {

            }
        }, getResources().getConfiguration().orientation);
        // Cancelling (back or outside touch) is reported separately from onClose, which does
        // nothing.
        unLockVideoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventReporter.reportUnlockCancel(source, movieId, movieName, "3");
            }
        });
        unLockVideoDialog.show();
    }

    private void startPlay(LelinkServiceInfo lelinkServiceInfo) {
        // A null device is ignored, which covers onActivityResult or onCompletion running before
        // any device was chosen.
        if (lelinkServiceInfo == null) return;
        // Stored globally before connecting, so a CastActivity opened later resumes this session
        // through initView.
        StoragePaths.lelinkService = lelinkServiceInfo;
        LelinkSourceSDK.getInstance().connect(lelinkServiceInfo);
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setUrl(playUrl);
        MediaAssetBean mediaAsset = new MediaAssetBean();
        mediaAsset.setName(movieName);
        info.setMediaAsset(mediaAsset);
        //设置是在线视频还是本地视频
        info.setType(102);
        // Play is requested right after connect without waiting for onConnect; the connect
        // listener's callbacks are empty.
        LelinkSourceSDK.getInstance().startPlayMedia(info);
        PlayRecord record = new PlayRecord();
        record.movieId = movieId;
        record.title = movieName;
        // A play record is saved each time casting starts, including each follow-up URL started
        // from onCompletion.
        MovieDownloadManager.getInstance().savePlayRecord(record, AccountManager.getInstance().isVip(), false);
    }


    private void startRefresh() {
        // Each call restarts device discovery; results keep arriving in browserListener after the
        // animation ends.
        LelinkSourceSDK.getInstance().startBrowse();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.d21merged_durations);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The empty-state text is decided when the spin animation finishes, giving
                // discovery that long to return devices.
                if (mDevicesAdapter.getCount() > 0) {
                    if (tv_no_device != null)
                        tv_no_device.setVisibility(View.GONE);
                } else {
                    if (tv_no_device != null)
                        tv_no_device.setVisibility(View.VISIBLE);
                }
                if (mDevicesAdapter != null)
                    mDevicesAdapter.notifyDataSetChanged();
            }
        });
        ivRefresh.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the share request code is handled, and casting starts only when the share action
        // reports sharing as available; it then casts to the device tapped before the lock dialog
        // appeared.
        if (requestCode == ShareActionFactory.REQUEST_CODE_SHARE) {
            if (ShareActionFactory.sharingAvailable) {
                isHaveShare = true;
                startPlay(selectedDevice);
            }
        }
    }

    @OnClick({R.id.deGU, R.id.dAQZ, R.id.dlkz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deGU:
                finish();
                break;
            // The logo and the refresh icon both restart discovery and report the same event.
            case R.id.dlkz:
            case R.id.dAQZ:
                EventReporter.reportCastAction("2", movieId, movieName, "5",
                        "1",
                        "", selectedDevice == null ? "" : selectedDevice.getName(), "",
                        playUrl, selectedDevice == null ? "" : selectedDevice.getName(), "");
                startRefresh();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup was positioned from the old orientation's coordinates, so it is dismissed
        // rather than left in the wrong place.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is bound with the app id and secret before initView, which registers listeners
        // on it and may connect to a restored device.
        LelinkSourceSDK.getInstance().setBindSdkListener(new IBindSdkListener() {
            @Override
            public void onBindCallback(boolean b) {

            }
        }).setNewPlayListener(
                mPushListener
        ).setSdkInitInfo(getApplicationContext(), AppContext.getString3(R.string.LB_APPID), AppContext.getString3(R.string.LB_SECRET)
        ).bindSdk();
        mContext = this;
        // The intent extras are read before initView because it shows movieName, and startPlay and
        // the reports use these fields.
        playUrl = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        movieId = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        movieName = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Optional follow-up URLs; onCompletion takes them in order.
        nextUrls = getIntent().getStringArrayListExtra(CastUrlActivity.EXTRA_NEXT_URLS);
        initView();
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Connection results are not used; play state comes only through mPushListener.
     */
    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {

        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int i, int i1) {

        }
    };

    private IBrowseListener browserListener = new IBrowseListener() {
        @Override
        public void onBrowse(final int resultCode, final List<LelinkServiceInfo> services) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty result is ignored, so the last known list stays visible;
                    // otherwise the list is replaced, not merged.
                    if (services != null && services.size() > 0) {
                        EventReporter.reportDeviceSearch("1", movieId, movieName, "5");
                        mDevicesAdapter.clear();
                        mDevicesAdapter.addAll(services);
                        mDevicesAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };
    /**
     * Every callback may run off the UI thread, so each one that touches views or isPlaying posts
     * its work with runOnUiThread.
     */
    private final INewPlayerListener mPushListener = new INewPlayerListener() {

        @Override
        public void onStart(CastBean castBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_play.setMyImageDrawable(12);
                    isPlaying = true;
                }
            });
        }

        @Override
        public void onLoading(CastBean castBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //缓冲
                    //页面事件
                    EventReporter.reportCastAction("1", movieId, movieName, "5",
                            "2", "1", selectedDevice == null ? "" : selectedDevice.getName(), "", playUrl, selectedDevice == null ? "" : selectedDevice.getName(), "");
                    ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The notification is shown while media is loading on the receiver and hidden
                    // again on stop, completion or the close button.
                    CastNotifier.showNotification(CastActivity.this);
                }
            });
        }

        @Override
        public void onPause(CastBean castBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_play.setMyImageDrawable(60);
                    isPlaying = false;

                }
            });
        }

        @Override
        public void onStop(CastBean castBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the controls without clearing StoragePaths.lelinkService, so reopening
                    // the screen still reconnects to this device.
                    isCloseCast = true;
                    ll_cast_bar.setVisibility(View.GONE);
                    CastNotifier.hideNotification(CastActivity.this);
                    isPlaying = false;
                }
            });
        }

        @Override
        public void onCompletion(CastBean castBean, int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //播放结束
                    StoragePaths.lelinkService = null;
                    ll_cast_bar.setVisibility(View.GONE);
                    CastNotifier.hideNotification(CastActivity.this);
                    isPlaying = false;
                    // Chains the next URL on the same device: with [a, b] left, a is cast and [b]
                    // remains; startPlay stores the device globally again, reversing the clear
                    // above.
                    if (nextUrls != null && !nextUrls.isEmpty()) {
                        playUrl = nextUrls.remove(0);
                        startPlay(selectedDevice);
                    }
                }
            });
        }


        @Override
        public void onError(CastBean castBean, int i, final int code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starts from a default message and replaces it only for three specific SDK
                    // codes; any other code keeps the default, and the raw code is always appended
                    // to the report.
                    String result = StringDecoder.getInstance().getString(1149);
                    switch (code) {
                        case 100000:
                            result = StringDecoder.getInstance().getString(1152);
                            break;
                        case 210004:
                            result = StringDecoder.getInstance().getString(1150);
                            break;
                        case 210011:
                            result = StringDecoder.getInstance().getString(1151);
                            break;
                    }
                    EventReporter.reportCastAction("1", movieId, movieName, "5",
                            "2", "2", selectedDevice == null ? "" : selectedDevice.getName(), result + " code:" + code, playUrl, selectedDevice == null ? "" : selectedDevice.getName(), "");
                    ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
                }
            });
        }

        @Override
        public void onSeekComplete(CastBean castBean, int i) {

        }

        @Override
        public void onInfo(CastBean castBean, int i, int i1) {

        }

        @Override
        public void onInfo(CastBean castBean, int i, String s) {

        }

        @Override
        public void onVolumeChanged(CastBean castBean, float v) {

        }


        @Override
        public void onPositionUpdate(CastBean castBean, final long duration, final long position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each position update re-shows the bar and marks playback as running, so the
                    // controls come back even after onStop or the close button if the receiver
                    // keeps reporting.
                    isCloseCast = false;
                    ll_cast_bar.setVisibility(View.VISIBLE);
                    isPlaying = true;
                    iv_play.setMyImageDrawable(12);
                    // Long values are cast to int for the seek bar; the same units flow back out
                    // through seekTo, so the bar and the receiver share one scale.
                    seek_bar.setProgress((int) position);
                    String time = TimeFormatter.format(position);
                    tv_pos_time.setText(time);
                    seek_bar.setMax((int) duration);
                    String totalTime = TimeFormatter.format(duration);
                    tv_total_time.setText(totalTime);
                }
            });

        }
    };

    /**
     * Passes layout resource 0 to the superclass because getView inflates its own row layout.
     */
    private class DeviceAdapter extends ArrayAdapter<LelinkServiceInfo> {

        private LayoutInflater inflater;

        public DeviceAdapter(Context context) {
            super(context, 0);
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows and inflates only when none is supplied.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.c19between_dialog, null);
            }

            LelinkServiceInfo device = getItem(position);
            // A null item leaves the row as it was, so a recycled row can still show an earlier
            // device's name.
            if (device == null) {
                return convertView;
            }
            //设置item内容
            ((TextView) convertView.findViewById(R.id.diXG)).setText(device.getName());
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports a failed search only if no device was ever listed during this visit.
        if(mDevicesAdapter.getCount()==0){
            EventReporter.reportDeviceSearch("2", movieId, movieName, "5");
        }
        // Exceptions from stopping discovery are swallowed so teardown always completes.
        try {
            LelinkSourceSDK.getInstance().stopBrowse();
        }catch (Exception e){

        }
    }

    @Override
    protected void setViewText() {
        iv_sound.setMyImageDrawable(363);
        iv_backward.setMyImageDrawable(266);
        // The play button starts with the same icon onPause sets, matching isPlaying being false
        // until a callback says otherwise.
        iv_play.setMyImageDrawable(60);
        iv_forward.setMyImageDrawable(190);
        iv_cast_close.setMyImageDrawable(166);
        ivCastLogo.setMyImageDrawable(376);
        ivRefresh.setMyImageDrawable(328);
        tv_title.setText(StringDecoder.getInstance().getString(991));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e5scotched_navigation;
    }
}
