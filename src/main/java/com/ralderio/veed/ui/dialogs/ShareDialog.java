/*
 * Offers sharing a text through one of two fixed apps, identified by the package names
 * firstAppPackage and secondAppPackage. setupViews shows a store hint under each app that is not
 * installed. Tapping an app either sends the text to that package through a chooser or opens its
 * store page, reports an event either way, and then dismisses. sourcePage, sourceId and sourceType
 * are only forwarded to EventReporter.
 */
package com.ralderio.veed.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.share.ShareApps;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.SystemInfoUtils;

public class ShareDialog extends BaseDialog {
   

    @BindView(R.id.daGr)
    TextView tv_gp_1;

    @BindView(R.id.daFX)
    TextView tv_gp_2;

    @BindView(R.id.ddBh)
    IconImageView iv_s_1;

    @BindView(R.id.ddce)
    IconImageView iv_s_2;

    @BindView(R.id.dNfJ)
    TextView tv_txt_1;

    @BindView(R.id.deYh)
    TextView tv_txt_2;

    @BindView(R.id.dnqk)
    IconImageView iv_close;
   
    @BindView(R.id.dGmv)
    TextView tv_cast_app_notice;
    
    private String shareText;
    private String sourcePage;
    private String sourceId;
    private int  sourceType;

    /**
     * context must be an Activity, because show() casts it; shareVia also launches activities from
     * it.
     */
    public ShareDialog(Context context,String shareText,String sourcePage,String sourceId,int sourceType) {
        super(context, R.style.NoBackGroundDialog);
        this.shareText = shareText;
        this.sourcePage = sourcePage;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    

    @Override
    public int getLayoutId() {
        return R.layout.f13controls_test;
    }

    
    /**
     * If the app is installed, this counts a share with AccountManager, reports 80 for the first
     * package or 82 for any other, and sends an ACTION_SEND intent limited to that package with
     * shareText as EXTRA_TEXT. If not, it reports 79 or 81 the same way and opens the store. The
     * code is chosen by comparing packageName to firstAppPackage, so passing secondAppPackage
     * gives 82 or 81.
     */
    private void shareVia(String packageName) {
        if(ShareApps.isAppInstalled(context, packageName)){
            AccountManager.getInstance().onShare();
            EventReporter.report(sourcePage, sourceId, sourceType, TextUtils.equals(packageName, firstAppPackage)?80:82, "", "",1,0,"");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // setPackage limits the intent to the chosen app, so the chooser offers only that
            // app's targets.
            shareIntent.setPackage(packageName);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Wrapping the intent in a chooser shows a picker titled by the decoded string instead
            // of sending directly.
            context.startActivity(Intent.createChooser(shareIntent, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }else  {
            EventReporter.report(sourcePage, sourceId, sourceType, TextUtils.equals(packageName, firstAppPackage)?79:81, "", "",1,0,"");
            SystemInfoUtils.openAppInStore(context, packageName);

        }
    }

    /**
     * The dialog dismisses after either outcome of shareVia, whether the share was launched or the
     * store was opened.
     */
    @OnClick(R.id.dASF)
    public void onContinueClick1() {
         shareVia(firstAppPackage);
        
        dismiss();
    }

    @OnClick(R.id.dAtS)
    public void onContinueClick2() {
       
        shareVia(secondAppPackage);
       
        dismiss();
    }

    @OnClick(R.id.dnqk)
    public void onClose() {
        dismiss();
    }

    /**
     * Computed once when the class loads; shareVia and setupViews both compare against these
     * constants.
     */
    public final static String firstAppPackage = StringDecoder.decode(new byte[]{}, new byte[]{})  ;
    public final static String secondAppPackage =StringDecoder.decode(new byte[]{}, new byte[]{})  ;



    @Override
    public void setupViews() {
        iv_close.setMyImageDrawable(115);
        iv_s_1.setMyImageDrawable(318);
        iv_s_2.setMyImageDrawable(340);
        // Example: with the first app installed and the second not, tv_gp_1 is hidden and tv_gp_2
        // is shown. Installation is read here at setup time, and shareVia checks again on each
        // tap.
        if(ShareApps.isAppInstalled(context, firstAppPackage)){
            tv_gp_1.setVisibility(View.GONE);
        }else {
            tv_gp_1.setVisibility(View.VISIBLE);
        }

        if(ShareApps.isAppInstalled(context, secondAppPackage)){
            tv_gp_2.setVisibility(View.GONE);
        }else {
            tv_gp_2.setVisibility(View.VISIBLE);
        }
        // The labels come from StringDecoder by numeric key.
        tv_txt_1.setText(StringDecoder.getInstance().getString(1066));
        tv_txt_2.setText(StringDecoder.getInstance().getString(1070));
        tv_cast_app_notice.setText(StringDecoder.getInstance().getString(1079));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void show() {
        // If the Activity is finishing, the dialog is not shown and no window sizing happens.
        if(((Activity)context).isFinishing()){
            return;
        }

        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        // LinearLayout's WRAP_CONTENT is ViewGroup's constant, the same value the window uses, so
        // the height fits the content while the width spans the screen.
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

   
}
