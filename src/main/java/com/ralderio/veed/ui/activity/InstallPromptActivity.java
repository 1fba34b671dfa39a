/*
 * Screen that prompts the user to install, in one of two layouts chosen by the int type extra.
 * onCreate reads the extras and then calls initView, which wires the click listeners and shows
 * either the compact layout (type 1) or the full layout. In the full layout, a logged-in user's
 * status is fetched from the server, and setButtonType switches the second install button between
 * an enabled and a disabled style. Either install button opens a stored URL when the user is
 * logged in with the ubt flag set, and shows InstallGuideDialog otherwise.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.VipStatusResponse;
import com.ralderio.veed.ui.dialogs.InstallGuideDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;

public class InstallPromptActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the launch intent with a default of 0.
     */
    private int mSource;
    /**
     * 1 selects the compact layout. Every other value selects the full layout, and only 0 lets
     * sendBPoint report.
     */
    private int mType;

    @BindView(R.id.dazm)
    TextView tv_text1;
    @BindView(R.id.dAai)
    TextView tv_text2;
    @BindView(R.id.dAbA)
    TextView tv_text3;
    @BindView(R.id.dCjU)
    TextView tv_text4;
    @BindView(R.id.daYL)
    TextView tv_text5;
    @BindView(R.id.daYQ)
    TextView tv_text6;

    @BindView(R.id.dNeI)
    TextView tv_install;
    @BindView(R.id.dlvJ)
    TextView tv_install2;

    @BindView(R.id.dKPE)
    ImageView iv_Back;
    @BindView(R.id.dnqk)
    IconImageView iv_close;
    @BindView(R.id.dHmN)
    LinearLayout ly_content_1;

    @BindView(R.id.dAPP)
    IconImageView iv_s_icon_movie_to_music;

    @BindView(R.id.dKDb)
    IconImageView iv_s_icon_movie_to_music2;

    @Override
    protected int getLayoutId() {
        return R.layout.b20indefinite_payload;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        iv_close.setMyImageDrawable(299);
        iv_s_icon_movie_to_music.setMyImageDrawable(43);
        iv_s_icon_movie_to_music2.setMyImageDrawable(82);

        tv_text1.setText(StringDecoder.instance().getText(1234));
        tv_text2.setText(StringDecoder.instance().getText(1232));
        // Inserts the app name into the decoded template. The template at 264 receives it twice.
        tv_text3.setText(StringFormatter.format(StringDecoder.instance().getText(1233), AppContext.getString(R.string.app_name)));
        tv_text4.setText(StringDecoder.instance().getText(1230));
        tv_text5.setText(StringDecoder.instance().getText(1253));
        tv_text6.setText(StringFormatter.format(StringDecoder.instance().getText(1228), AppContext.getString(R.string.app_name), AppContext.getString(R.string.app_name)));

        tv_install2.setText(StringDecoder.instance().getText(1249));
        tv_install.setText(StringDecoder.instance().getText(1249));
    }

    private void initView() {
        iv_Back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_install.setOnClickListener(this);
        tv_install2.setOnClickListener(this);

        // Exactly one install button is visible in each layout: tv_install for type 1, tv_install2
        // otherwise. Close and back are likewise mutually exclusive.
        if (mType == 1) {
            ly_content_1.setVisibility(View.GONE);
            tv_install2.setVisibility(View.GONE);
            tv_install.setVisibility(View.VISIBLE);
            tv_text4.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
            iv_Back.setVisibility(View.GONE);
        } else {
            ly_content_1.setVisibility(View.VISIBLE);
            tv_install.setVisibility(View.GONE);
            tv_text4.setVisibility(View.GONE);
            tv_install2.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
            iv_Back.setVisibility(View.VISIBLE);
        }

        // The status request runs only for the full layout, because only tv_install2 is restyled
        // by its result.
        if (UserSession.isLoggedIn() && mType != 1) {
            loadData(0);
        }
    }

    /**
     * Posts the user id with c, which is 0 on view setup and 1 after an install click. Status 1
     * disables and greys tv_install2, and any other status re-enables it. An unparsable response
     * or a failure leaves the button unchanged.
     */
    private void loadData(int c) {
        if (UserSession.isLoggedIn()) {
            ApiClient.postTextIntH(UserSession.getUser().uid, c, new ResultCallback() {
                @Override
                public void onFailed(int errorCode, String msg) {
                    System.out.println();
                }

                @Override
                public void onSuccess(int code, String response) {
                    VipStatusResponse bean = JsonParser.fromJson(response, VipStatusResponse.class);
                    if (bean != null) {
                        if (bean.data.status == 1) {
                            setButtonType(1);
                        } else {
                            setButtonType(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports only when mType is 0. Other non-1 types show the full layout but report nothing.
     */
    private void sendBPoint(int code) {
        if (mType == 0) {
            EventReporter.reportCodeAlt(code);
        }
    }

    /**
     * Type 1 makes tv_install2 unclickable, swaps its background, text colour and label, and
     * reports 2. Any other value restores the clickable style, the same label set in setViewText,
     * and reports 1.
     */
    private void setButtonType(int type) {
        if (type == 1) {
            tv_install2.setClickable(false);
            tv_install2.setBackground(AppContext.getDrawableCompat(R.drawable.v9length_timer));
            tv_install2.setTextColor(AppContext.getColor2(R.color.aci));
            tv_install2.setText(StringDecoder.instance().getText(237));

            sendBPoint(2);
        } else {
            tv_install2.setClickable(true);
            tv_install2.setBackground(AppContext.getDrawableCompat(R.drawable.i10handle_link));
            tv_install2.setTextColor(AppContext.getColor2(R.color.agx));
            tv_install2.setText(StringDecoder.instance().getText(1249));

            sendBPoint(1);
        }
    }

    public static void startMyActivity(Context context, int source, int type) {
        Intent intent = new Intent(context, InstallPromptActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Close and back both report (8, 1) and finish, in different orders. The two install
        // buttons share the same logic and differ only in the event they report.
        switch (view.getId()) {
            case R.id.dnqk://icon_close
                EventReporter.reportCountPairAlt(8, 1);
                finish();
                break;
            case R.id.dKPE:
                finish();
                EventReporter.reportCountPairAlt(8, 1);
                break;
            case R.id.dlvJ:
                // The install URL is opened only for a logged-in user whose ubt flag is true. A
                // logged-out user or one with ubt false gets the guide dialog in both branches.
                if (UserSession.isLoggedIn() && UserSession.getUser().ubt) {
                    loadData(1);

                    // An empty stored URL skips the launch, so hasLaunchedExternal stays
                    // unchanged.
                    final String installUrl = PreferenceUtils.get(InstallPromptActivity.this, StringConstants.INSTALL_URL, "");
                    if (!TextUtils.isEmpty(installUrl)) {
                        Uri uri = Uri.parse(installUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        App.hasLaunchedExternal = true;
                    }
                } else if (UserSession.isLoggedIn() && !UserSession.getUser().ubt) {
                    new InstallGuideDialog(this, mType).show();
                } else {
                    new InstallGuideDialog(this, mType).show();
                }

                EventReporter.reportSingleCode(1);
                break;

            case R.id.dNeI:
                if (UserSession.isLoggedIn() && UserSession.getUser().ubt) {
                    loadData(1);

                    final String installUrl = PreferenceUtils.get(InstallPromptActivity.this, StringConstants.INSTALL_URL, "");
                    if (!TextUtils.isEmpty(installUrl)) {
                        Uri uri = Uri.parse(installUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        App.hasLaunchedExternal = true;
                    }
                } else if (UserSession.isLoggedIn() && !UserSession.getUser().ubt) {
                    new InstallGuideDialog(this, mType).show();
                } else {
                    new InstallGuideDialog(this, mType).show();
                }

                EventReporter.reportCountPairAlt(8, 2);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras default to 0 when absent, which gives the full layout with reporting
        // enabled.
        mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        mType = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

        // Needs mType to be read first, since initView chooses the layout and decides whether to
        // load the status from it.
        initView();
        if (mType == 1) {
            // This report is sent only when the compact layout is shown.
            EventReporter.reportCountOnly(8);
        }
    }
}
