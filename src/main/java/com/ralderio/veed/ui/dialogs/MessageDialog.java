/*
 * Shows a centred message dialog with a text body, a tappable link-styled line and a close icon.
 * Each action reports an event keyed by sourceId with its own code ("1" primary, "2" close, "3"
 * secondary) and then dismisses the dialog. The optional MessageActionListener hears the primary
 * or secondary choice before dismissal. show() reports a separate display event, and only once the
 * dialog is actually on screen.
 */
package com.ralderio.veed.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.IntCallback;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.SpanUtils;
import com.ralderio.veed.util.StringDecoder;

public class MessageDialog extends BaseDialog {


    @BindView(R.id.dJUQ)
    TextView tv_s;

    @BindView(R.id.dcFK)
    TextView tv_des;

    @BindView(R.id.dgBD)
    TextView tv_btn2;

    @BindView(R.id.dnqk)
    ImageView iv_close;

    /**
     * May be null; both callers check it first, so the dialog works without a listener.
     */
    private MessageActionListener listener;
    private String message;
    private String sourceId;

    public MessageDialog(Context context, String msg, String sourceId, MessageActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.sourceId = sourceId;
        this.message = msg;
    }

    @Override
    public void populateViews() {
        tv_des.setText(message);
        // Tapping the clickable part of this text, coloured aAi, runs onMoreClick, so it acts
        // exactly like the view bound to that method.
        SpannableString ss = SpanUtils.createClickableText(App.getInstance().getResources().getColor(R.color.aAi),
                StringDecoder.getInstance().getString(1303),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                new IntCallback() {
                    @Override
                    public void onValue(int position) {
                        onMoreClick();
                    }
                }
        );
        tv_btn2.setText(ss);
    }

    @OnClick(R.id.dnqk)
    public void onClose() {
        EventReporter.reportTextPairC(sourceId,"2");
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Reached from the bound view and from the clickable span set up in populateViews. The
     * callback fires before dismiss, so it runs while the dialog is still showing.
     */
    @OnClick(R.id.dcvC)
    public void onMoreClick() {
        if (listener != null) {
            listener.onPrimaryClick();
        }
        EventReporter.reportTextPairC(sourceId,"1");
        dismiss();
    }

    @OnClick(R.id.dFsi)
    public void onMoreClick2() {
        if (listener != null) {
            listener.onSecondaryClick();
        }
        EventReporter.reportTextPairC(sourceId,"3");
        dismiss();
    }

    @Override
    public void show() {
        // baseContext must be an Activity or this cast throws; a finishing activity gets no dialog
        // and no display event.
        if (((Activity) baseContext).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Configuration configuration = baseContext.getResources().getConfiguration();
        // In landscape the screen height is the base, otherwise the width; either way the dialog
        // is 90% of it. The division comes first, so a 1080 px base gives 1080/10*9 = 972, and a
        // 1085 px base also gives 972.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ScreenUtil.getScreenHeight(baseContext) / 10 * 9;
        } else {
            params.width = ScreenUtil.getScreenWidth(baseContext) / 10 * 9;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        EventReporter.reportTextOnlyG(sourceId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b0message_alignment;
    }

    public interface MessageActionListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }

}
