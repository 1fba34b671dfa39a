/*
 * Shows a centered, wrap-content dialog with a reply text, a remote image and two actions, and
 * forwards the outcome to a Callback2. Texts are filled in setupViews, while the image is
 * requested in onCreate. The View button maps to onConfirm and the close icon to onCancel, each
 * called after dismiss().
 */
package com.ralderio.veed.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.StringDecoder;

public class ImageReplyDialog extends BaseDialog {

    @BindView(R.id.dJFu)
    TextView tv_reply_content;

    @BindView(R.id.daHl)
    TextView tv_feed_back_tips;

    @BindView(R.id.dbAD)
    TextView tv_view;
   
    @BindView(R.id.dEQU)
    ImageView iv_msg;
    
    
    @BindView(R.id.dnqk)
    IconImageView iv_close;

    private Callback2 listener;
    private String replyText;
    private String imageUrl;
    /**
     * context is cast to Activity in show(), so it must be one. callback2 may be null, and both
     * handlers check for that.
     */
    public ImageReplyDialog(Context context, String replyText,String imageUrl,Callback2 callback2) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = callback2;
        this.replyText = replyText;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.r24devotedly_command;
    }

    /**
     * dismiss() runs before the callback, so the dialog is already closing when onConfirm runs.
     */
    @OnClick(R.id.dbAD)
    public void onView(){
        dismiss();
        if(listener != null){
            listener.onConfirm();
        }
    }

    @OnClick(R.id.dnqk)
    public void onClose(){
        dismiss();
        if(listener != null){
            listener.onCancel();
        }
    }

    @Override
    public void setupViews() {
        iv_close.setMyImageDrawable(205);
        // The labels come from StringDecoder by numeric key.
        tv_reply_content.setText(StringDecoder.getInstance().getString(1180)); 

        tv_view.setText(StringDecoder.getInstance().getString(765));
        // replyText is wrapped in angle brackets: "Thanks" shows as "< Thanks >", and a null shows
        // as "< null >".
        tv_feed_back_tips.setText(  "< "+replyText+" >");

    }
    
    private void loadImage(){
        ImageLoader.display(getContext(), iv_msg, imageUrl, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImage();
    }

    @Override
    public void show() {
        // A finishing Activity skips the show entirely, so no window sizing happens either.
        if(((Activity)context).isFinishing()){
            return;
        }
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * In this class, only onView and onClose call these methods.
     */
    public interface Callback2 {
        void onConfirm();  
        void onCancel();
    }
}
