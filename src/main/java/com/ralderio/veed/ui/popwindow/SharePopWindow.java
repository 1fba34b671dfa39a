/*
 * Full-screen share sheet, shown at the bottom of the activity's window as soon as it is built. It
 * lists one tile for each installed sharing app from a fixed set, plus two tiles that are always
 * present. setupViews inflates and binds the layout and shows the window. It then creates the
 * shared item list and its ShareAdapter in a four-column grid, sizes the grid and the cancel row,
 * and fills the list through addShareItems. A tile tap dismisses the sheet, gets a ShareTarget
 * from ShareActionFactory by the tile's share type, reports the event and runs the share with the
 * stored activity.
 */
package com.ralderio.veed.ui.popwindow;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralderio.veed.R;
import com.ralderio.veed.share.ShareActionFactory;
import com.ralderio.veed.share.ShareApps;
import com.ralderio.veed.share.ShareContent2;
import com.ralderio.veed.share.ShareTarget;
import com.ralderio.veed.ui.adapter.OnRecyclerItemClickListener;
import com.ralderio.veed.ui.adapter.ShareAdapter;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class SharePopWindow extends PopupWindow implements OnRecyclerItemClickListener<ShareContent2> {
    @BindView(R.id.dHBy)
    LinearLayout root_view;
    @BindView(R.id.dbOQ)
    RecyclerView rv;
    @BindView(R.id.dMXc)
    TextView tv_cancel;

    /**
     * text becomes each tile's url and subject its title. Both are copied onto the tiles only
     * once, at the end of addShareItems.
     */
    private String text;
    private String subject;
    private ShareAdapter adapter;
    /**
     * Kept for onItemClick, which passes it to the share action.
     */
    public Activity activity;
    /**
     * The adapter is handed this same list. addShareItems appends to it and then notifies the
     * adapter, so replacing the field with a new list would leave the adapter showing the old one.
     */
    private List<ShareContent2> shareItems;

    public SharePopWindow(Activity activity, String subject, String text) {
        // MATCH_PARENT in both directions makes the window cover the screen, so root_view can
        // catch taps on the backdrop and dismiss the sheet.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.text = text;
        this.subject = subject;
        this.activity = activity;
        setupViews(activity);
    }

    /**
     * The order of the checks sets the tile order in the grid. Up to ten app tiles come first,
     * each added only if its package is installed, followed by two tiles that are always added.
     * Example: with two of the checked packages installed the grid holds four tiles, one full row.
     */
    private void addShareItems(Activity activity) {
        if (ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageE)) {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(109);
            shareContent.setShareType(ShareActionFactory.SHARE_APP_E);
            shareItems.add(shareContent);
        }
        if (ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageG)) {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(243);
            shareContent.setShareType(ShareActionFactory.SHARE_PACKAGE_SPECIFIC);
            shareItems.add(shareContent);
        }
        if (ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageC)) {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(271);
            shareContent.setShareType(ShareActionFactory.SHARE_APP_C);
            shareItems.add(shareContent);
        }
        if (ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageD)) {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(349);
            shareContent.setShareType(ShareActionFactory.SHARE_APP_D);
            shareItems.add(shareContent);
        }
        if (ShareApps.isAppInstalled(activity, ShareApps.whatsappPackage)) {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(313);
            shareContent.setShareType(ShareActionFactory.SHARE_WHATSAPP);
            shareItems.add(shareContent);
        }
        if (ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageJ)) {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(377);
            shareContent.setShareType(ShareActionFactory.SHARE_TWITTER);
            shareItems.add(shareContent);
        }
        if (ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageB)) {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(213);
            shareContent.setShareType(ShareActionFactory.SHARE_FACEBOOK);
            shareItems.add(shareContent);

        }
        if (ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageI)) {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(188);
            shareContent.setShareType(ShareActionFactory.SHARE_APP_I);
            shareItems.add(shareContent);
        }
        if (ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageF)) {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(187);
            shareContent.setShareType(ShareActionFactory.SHARE_MESSENGER);
            shareItems.add(shareContent);
        }
        if (ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageH)) {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(73);
            shareContent.setShareType(ShareActionFactory.SHARE_APP_H);
            shareItems.add(shareContent);
        }
        {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(22);
            shareContent.setShareType(ShareActionFactory.SHARE_SMS);
            shareItems.add(shareContent);
        }
        {
            ShareContent2 shareContent = new ShareContent2();
            shareContent.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
            shareContent.setLabel(91);
            shareContent.setShareType(ShareActionFactory.SHARE_CHOOSER);
            shareItems.add(shareContent);
        }

        // Title and url are set after all tiles exist, so every tile carries the same subject and
        // text.
        for (ShareContent2 shareContent : shareItems) {
            shareContent.setTitle(subject);
            shareContent.setUrl(text);
        }

        // One notify covers all the appends because the adapter holds this same list.
        adapter.notifyDataSetChanged();
    }

    private void setupViews(Activity activity) {
        if (activity != null) {
            EventReporter.reportTextOnlyE("8");
            View inflate = LayoutInflater.from(activity).inflate(R.layout.o17language_comments, null, false);
            ButterKnife.bind(SharePopWindow.this, inflate);
            setContentView(inflate);
            setTouchable(true);
            setOutsideTouchable(true);
            // The sheet is shown before any tile exists. The grid fills when addShareItems
            // notifies the adapter at the end of this method.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            shareItems = new ArrayList<>();
            adapter = new ShareAdapter(activity, shareItems);
            // With four columns, the twelve tiles at most fill three rows.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(adapter);
            adapter.setListener(this);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // root_view spans the full-screen window, so a tap on the backdrop closes the sheet.
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // The grid and the cancel label get the same LayoutParams object, so they share one
            // width and a WRAP_CONTENT height. A later change to that object affects both views.
            ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();

            Configuration config = activity.getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape takes ScreenUtil's height and portrait its width for the grid's width.
                layoutParams.width = ScreenUtil.getScreenHeight(activity);
            } else {
                layoutParams.width = ScreenUtil.getScreenWidth(activity);
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rv.setLayoutParams(layoutParams);
            tv_cancel.setLayoutParams(layoutParams);
            addShareItems(activity);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onItemClick(int position, ShareContent2 item, View childView) {
        try {
            dismiss();
            ShareTarget shareAction = ShareActionFactory.createShareAction(item.getShareType());

            if (shareAction != null) {
                // The report is made only for a resolved action and before the share itself, so a
                // share that then throws is still counted.
                EventReporter.reportSourcedCount(8, item.getDescription(), 1);
                shareAction.share(activity, item);
            }
        } catch (Exception e) {

        }

    }
}
