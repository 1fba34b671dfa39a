/*
 * Builds Android share intents from a share-info server response and keeps a few shared helpers: a
 * prompt dialog gate, RxJava scheduling, stored preference reads, form-body encoding and a count
 * refresh. Each share path shows a LoadingDialog, posts a request through ApiClient, and in the
 * ResultCallback dismisses the dialog, parses the JSON into ShareInfoResponse, then picks a
 * template by comparing the operation string with decoded constants. The template gets the
 * nickname substituted and a link with query parts appended, and the result goes to a system
 * chooser or to a ShareCallback. refreshItemList rebuilds the static BuildConstants.historyItems
 * list and the static hintText from a count response, then posts an RxBus event so listeners can
 * reread both.
 */
package com.ralderio.veed.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralderio.veed.base.App;
import com.ralderio.veed.data.DataSource;
import com.ralderio.veed.data.bean.ShareInfoResponse;
import com.ralderio.veed.data.bean.CountResponse;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.ui.dialogs.PromptDialog;
import com.ralderio.veed.ui.dialogs.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Holds static share helpers plus one instance field; the public wrappers near the end forward to
 * private implementations, sometimes passing arguments into differently named parameter slots.
 */
public class ShareHelper {


    /**
     * Receives the filled template text and the composed link from fetchShareText, which calls it
     * instead of starting a chooser; it is called only when the response has data and the type
     * matches one of the two handled branches.
     */
    public interface ShareCallback {
        void onShareReady(String shareText, String shortUrl);
    }

    /**
     * Listener held per instance and assigned through setStateListener; the static methods of this
     * class have no instance and so cannot reach it.
     */
    StateListener stateListener;

    /**
     * Returns true only when the dialog was actually shown; a null activity, a finishing activity,
     * or the preference set to false all return false without showing anything.
     */
    public static boolean showPromptDialog(Activity activity) {
        if(activity == null) {
            return false;
        }
        if(activity.isFinishing()) {
            return false;
        }
        // The default of true means the dialog shows when the preference has never been written,
        // so callers that want it hidden must store false.
        if(PreferenceUtils.getBoolean2(activity, PrefKeys.KEY_SHOW_PROMPT_DIALOG, true)) {
            new PromptDialog(activity).show();
            return true;
        }
        return false;
    }


    /**
     * Upstream work runs on the io scheduler and items are delivered on the Android main thread;
     * subscription starts immediately, so the caller's subscriber must be ready to receive before
     * this call.
     */
    public static <T> void subscribeAsync(io.reactivex.Flowable<T> observable, org.reactivestreams.Subscriber<T> subscriber) {
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * Uses the application context from App rather than an Activity, so it can be called from
     * anywhere the App instance exists; the empty string is passed as the fallback when no code
     * has been stored.
     */
    public static String getSavedCode(){
       return PreferenceUtils.get(App.getInstance().getApplicationContext(), PrefKeys.text20,"");
    }

    /**
     * Rebuilds the url-encoded form string sent by a Retrofit Call by joining the already encoded
     * names and values, so nothing is encoded twice; a body that is not a FormBody, including a
     * missing body, yields an empty string.
     */
    public static String encodeFormBody(Call call) {
        StringBuffer stringBuffer = new StringBuffer();
        RequestBody requestBody = call.request().body();
        if(requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            // Example: a form with fields a=1 and b=2 produces "a=1&b=2"; the separator goes
            // before every pair except the first, so an empty form gives "".
            for(int pos = 0;pos<formBody.size();pos++) {
                if(pos != 0) {
                    stringBuffer.append("&");
                }
                stringBuffer.append(formBody.encodedName(pos) + "=" + formBody.encodedValue(pos));
            }
        }
        return stringBuffer.toString();
    }

    public static void refreshItemList(Context context) {
        // The shared list is emptied before the asynchronous request, so until the response
        // arrives readers see an empty list, and on failure it stays empty because onFailed does
        // nothing.
        BuildConstants.historyItems.clear();
        ApiClient.postOneInt(new ResultCallback() {
            @Override
            public void onSuccess(int code, String str) {
                // The parsed response is used below without a null check on countResponse itself;
                // only its data parts are checked.
                CountResponse countResponse = JsonParser.fromJson(str, CountResponse.class);
                // A restricted account takes precedence over the counts: it selects text 716, sets
                // text81 to true and text82 to false, and the count data is not read.
                if(AccountManager.getInstance().isRestricted()) {
                    hintText = StringDecoder.getInstance().getText(716);
                    PreferenceUtils.putBoolean2(context, PrefKeys.text81, true);
                    PreferenceUtils.putBoolean2(context, PrefKeys.text82, false);
                }else {
                    // When the count data is missing, none of the branches below runs and hintText
                    // keeps whatever value the previous refresh left in the static field.
                    if (countResponse.getData() != null) {
                        int can_create = countResponse.getData().getCnts();
                        int count = countResponse.getData().getCur_cnts();
                        // Worked cases: cnts 5 with cur_cnts 5 takes this branch (text 715, text81
                        // true); cur_cnts 2 selects text 714 and clears both text81 and text82;
                        // cur_cnts 0 also selects text 714 and clears text81 but leaves text82
                        // unchanged.
                        if (count >= can_create) {
                            hintText = StringDecoder.getInstance().getText(715);
                            PreferenceUtils.putBoolean2(context, PrefKeys.text81, true);
                        } else {
                            if (count == 0) {
                                PreferenceUtils.putBoolean2(context, PrefKeys.text81, false);
                                hintText = StringDecoder.getInstance().getText(714);
                            }else{
                                hintText = StringDecoder.getInstance().getText(714);
                                PreferenceUtils.putBoolean2(context, PrefKeys.text81, false);
                                PreferenceUtils.putBoolean2(context, PrefKeys.text82, false);
                            }

                        }
                    }
                }
                // Server items are appended after the clear, so the list holds only this
                // response's items followed by the tip entry built next.
                if (countResponse.getData2() != null) {
                    BuildConstants.historyItems.addAll(countResponse.getData2());
                }
                // Adds a synthetic entry carrying the chosen hint text with type "-100" and an
                // empty color; it is added last, after all server items, so consumers can find it
                // at the end of the list.
                CountResponse.DataBean2 tipDataBean = new CountResponse.DataBean2();
                tipDataBean.setText(hintText);
                tipDataBean.setColor("");
                tipDataBean.setType("-100");
                BuildConstants.historyItems.add(tipDataBean);
                // Posted only after the list and hintText are both updated, so a subscriber
                // reacting to this event reads the new values.
                RxBus.getDefault().post(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Failure leaves historyItems cleared and posts no event, so listeners are not told to
            // refresh.
            @Override
            public void onFailed(int code, String exception) {
            }
        });
    }


    /**
     * Fetches share info with no parameters and launches a chooser whose text and link depend on
     * operation; the image Uri is attached as a stream in every branch. The loading dialog is
     * dismissed first, then the response is parsed, so a parse problem does not leave the dialog
     * on screen.
     */
    private static void shareContent(final Context context, final String operation, final String shortUrl, final String nickname, final Uri imgUri, final int sourceType) {
        final LoadingDialog headLoadingPopup = new LoadingDialog(context);
        headLoadingPopup.show();
        ApiClient.postNoParamsC(new ResultCallback() {
            @Override
            public void onSuccess(int arg0, String str) {
                try {
                    if (context instanceof Activity) {
                        // The dismiss is skipped for a finishing Activity, and any exception
                        // thrown by dismiss is swallowed so the share still proceeds.
                        if (headLoadingPopup != null && headLoadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            headLoadingPopup.dismiss();
                        }
                    } else {
                        if (headLoadingPopup != null && headLoadingPopup.isShowing()) {
                            headLoadingPopup.dismiss();
                        }
                    }
                }catch (Exception e){

                }
                ShareInfoResponse shareInfoResponse = JsonParser.fromJson(str, ShareInfoResponse.class);
                if (shareInfoResponse.getData() != null) {
                    final ShareInfoResponse.DataBean dataBean = shareInfoResponse.getData();
                    if (dataBean != null) {
                        // One intent is created and then filled by exactly one branch; each branch
                        // sets its own MIME type and extras before starting the chooser.
                        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // Branches are tested in order and the first matching decoded constant
                        // wins; an operation that matches none falls through to the final else,
                        // which shares only the short URL.
                        if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String link = "";
                            String text2 = "";
                            // Members get the appm link and text, everyone else the app variants;
                            // this is the only place in this branch that account state changes the
                            // output.
                            if (AccountManager.getInstance().isMember()) {
                                link = dataBean.getAppm_link();
                                text2 = dataBean.getAppm_text();
                            } else {
                                link = dataBean.getApp_link();
                                text2 = dataBean.getApp_text();
                            }
                            // The event is reported before the chooser starts, so it counts share
                            // attempts rather than completed shares.
                            EventReporter.reportSourcedCount(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);

                            // Shared text is the template on the first line and the link on the
                            // second, for example "Try this" followed by a newline and the link.
                            String text = text2 + "\n" + link;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                            // The chooser title is the decoded text 331, used for every chooser in
                            // this class.
                            context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                        } else if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String ttTemplate = dataBean.getttlockText2();
                            // The link is the server base link followed by decoded separators, the
                            // short URL, the app id and the nickname; spaces in the nickname
                            // become underscores here only, so "Ann Lee" appears as "Ann_Lee" in
                            // the link but unchanged in the text.
                            String ttLink = dataBean.getTtlocklink() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + shortUrl +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    nickname.replace(" ", "_");
                            // String.replace substitutes every occurrence of the decoded
                            // placeholder with the raw nickname.
                            String ttText = ttTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);

                            String shareTemplate = ttText + "\n" + ttLink;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareTemplate);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                            context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                        } else if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // Same composition as the previous branch but with the tt text and
                            // link fields from the response.
                            String tAppText = dataBean.getTttext();
                            String tAppLink = dataBean.getTtlink() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + shortUrl +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    nickname.replace(" ", "_");

                            String tAppText2 = tAppText.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);

                            String tShareTemplate = tAppText2 + "\n" + tAppLink;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, tShareTemplate);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                            context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));

                        } else if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // Same composition again using the mlock fields; unlike the earlier
                            // branches, this one starts the chooser for a result.
                            String mlockTemplate = dataBean.getmlockText1();
                            String mlockLink = dataBean.getMlocklink() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + shortUrl +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    nickname.replace(" ", "_");
                            String mlockText = mlockTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);

                            String mlockShareTemplate = mlockText + "\n" + mlockLink;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, mlockShareTemplate);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                            // An Activity context starts the chooser with request code 1001 so
                            // that Activity's result handling receives the return; a non-Activity
                            // context cannot receive results and uses plain startActivity.
                            if (context instanceof Activity) {
                                Activity info = (Activity) context;
                                info.startActivityForResult(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)),1001);
                            } else {
                                context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                            }

                        } else if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // Same link and text composition using the mtext and mlink fields,
                            // also started for result code 1001 when possible.
                            String featureTemplate = dataBean.getMtext();
                            String featureLink = dataBean.getMlink() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + shortUrl +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    nickname.replace(" ", "_");
                            String featureText = featureTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);

                            String featureLinkShare = featureText + "\n" + featureLink;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, featureLinkShare);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                            if (context instanceof Activity) {
                                Activity info = (Activity) context;
                                info.startActivityForResult(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)),1001);
                            } else {
                                context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                            }

                        }else if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                            // The topic link takes no nickname: it is the topic base link, a
                            // decoded part, the app id, then "&para2=" followed by the short URL,
                            // which callers pass as the topic id.
                            String featureTemplate = dataBean.getTopic_text();
                            String featureLink = dataBean.getTopic_link() +
                                   StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    "&para2=" + shortUrl;

                            // nickname carries two values separated by '@'
                            String[] strings = nickname.split("@");
                            // Requires at least one '@' with text after it, since strings[1] is
                            // read; for "Jazz@42" the first placeholder becomes "Jazz" and the
                            // second "42", and any parts after a second '@' are ignored.
                            String featureText = featureTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), strings[0]).replace(StringDecoder.decode(new byte[]{}, new byte[]{}), strings[1]);

                            String featureLinkShare = featureText + "\n" + featureLink;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, featureLinkShare);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                            if (context instanceof Activity) {
                                Activity info = (Activity) context;
                                info.startActivityForResult(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)),1001);
                            } else {
                                context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                            }

                        }else {
                            // Fallback for an unmatched operation: the text is just the short URL,
                            // with the image still attached as a stream.
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + shortUrl);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);

                            context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));

                            // Only the fallback branch reports through notifyDownload, with the
                            // value 3, after the chooser has been started.
                            EventReporter.notifyDownload(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        }
                    }
                }
            }

            // On failure the dialog is dismissed under the same guards as on success, and no share
            // intent is created.
            @Override
            public void onFailed(int code, String exception) {
                try {
                    if (context instanceof Activity) {
                        if (headLoadingPopup != null && headLoadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            headLoadingPopup.dismiss();
                        }
                    } else {
                        if (headLoadingPopup != null && headLoadingPopup.isShowing()) {
                            headLoadingPopup.dismiss();
                        }
                    }
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Sends the operation and the stored text34 preference through postTextPairE and shares text
     * only, with no stream attached. Only one decoded operation is handled; any other value, a
     * non-"200" status or missing data ends after dismissing the dialog.
     */
    private static void shareAppSeven(final Context context, final String operation, final int selectCode, final int sourceType, final String shortUrl, final String nickname) {
        final LoadingDialog headLoadingPopup = new LoadingDialog(context);
        headLoadingPopup.show();
        String sociaTs = PreferenceUtils.getString2(context, PrefKeys.text34, "");
        ApiClient.postTextPairE(operation, sociaTs,new ResultCallback() {
            @Override
            public void onSuccess(int code, String str) {

                // Parsing happens before the dismiss here, unlike shareContent, but the dismiss
                // runs whatever the parse result.
                ShareInfoResponse shareInfoResponse = JsonParser.fromJson(str, ShareInfoResponse.class);
                try {
                    if (context instanceof Activity) {
                        if (headLoadingPopup != null && headLoadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            headLoadingPopup.dismiss();
                        }
                    } else {
                        if (headLoadingPopup != null && headLoadingPopup.isShowing()) {
                            headLoadingPopup.dismiss();
                        }
                    }
                }catch (Exception e){

                }
                // The status is compared as the string "200"; the null checks short-circuit left
                // to right, so getStatus is read only when the response and its data exist.
                if (shareInfoResponse != null&&shareInfoResponse.getData() != null&&shareInfoResponse.getStatus().equals("200")) {
                    ShareInfoResponse.DataBean dataBean = shareInfoResponse.getData();
                    if (dataBean != null) {
                        if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String link = "";
                            String text2 = "";
                            // A selectCode of 2 selects the appm7 link and text; every other
                            // value, including 0 and negatives, selects the app7 variants.
                            if (selectCode == 2) {
                                link = dataBean.getAppm7_link();
                                text2 = dataBean.getAppm7_text();
                            } else {
                                link = dataBean.getApp7_link();
                                text2 = dataBean.getApp7_text();
                            }
                            EventReporter.reportSourcedCount(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);

                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                            String text = text2 + "\n" + link;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                            context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));

                        }
                    }
                }
            }

            // The failure path dismisses without the isShowing and finishing checks used
            // elsewhere, relying on the catch to absorb any exception.
            @Override
            public void onFailed(int code, String exception) {
                try {
                    headLoadingPopup.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Requests share info with the operation and stored text34 value, then shares either an app
     * link or a song link. The song path can attach an audio file when fileSharePath names an
     * existing regular file; the shown wrapper passes an empty path, so that attachment is skipped
     * when called through it.
     */
    private static void shareSong(final Context context, final String operation, final String shortcut,final int sourceType,final String fileSharePath,final  String songName) {
        final LoadingDialog headLoadingPopup = new LoadingDialog(context);
        headLoadingPopup.show();
        String sociaTs = PreferenceUtils.getString2(context,PrefKeys.text34,"");
        ApiClient.postTextPairE(operation,sociaTs,new ResultCallback() {
            @Override
            public void onSuccess(int code, String str) {
                ShareInfoResponse shareInfoResponse = JsonParser.fromJson(str, ShareInfoResponse.class);
                // The dialog is dismissed only inside this data check, after parsing.
                if (shareInfoResponse.getData() != null) {
                    try {
                        if (context instanceof Activity) {
                            if (headLoadingPopup != null && headLoadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                                headLoadingPopup.dismiss();
                            }
                        } else {
                            if (headLoadingPopup != null && headLoadingPopup.isShowing()) {
                                headLoadingPopup.dismiss();
                            }
                        }
                    }catch (Exception e){

                    }
                    if (shareInfoResponse != null&&shareInfoResponse.getData() != null&&shareInfoResponse.getStatus().equals("200")) {
                        ShareInfoResponse.DataBean dataBean = shareInfoResponse.getData();
                        if (dataBean != null) {
                            if (operation.equals(StringDecoder.decode(new byte[]{},new byte[]{}))) {



                                String link = "";
                                String text = "";
                                // When the download flag is false the link is a decoded prefix
                                // plus the running package name and the text is empty, so the
                                // shared message begins with a newline; otherwise the member or
                                // non-member app fields are used.
                                if(!DataSource.isDowbload()) {
                                    link = StringDecoder.decode(new byte[]{},new byte[]{}) +context.getPackageName();
                                    text = "";
                                }else {
                                    if (AccountManager.getInstance().isMember()) {
                                        link = dataBean.getAppm_link();
                                        text = dataBean.getAppm_text();
                                    } else {
                                        link = dataBean.getApp_link();
                                        text = dataBean.getApp_text();
                                    }
                                }
                                // Reported before the chooser starts, as in the other app-link
                                // branches.
                                EventReporter.reportSourcedCount(sourceType, StringDecoder.decode(new byte[]{},new byte[]{}), 1);

                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                                String shareTemplate = text + "\n" + link;
                                shareIntent.setType(StringDecoder.decode(new byte[]{},new byte[]{}));
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareTemplate);
                                context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));

                            } else {
                                // The song link appends decoded separators, the shortcut, the app
                                // id and the song name with spaces turned into underscores, for
                                // example "My Song" becomes "My_Song".
                                String lTemplate = dataBean.getSong_link() +
                                        StringDecoder.decode(new byte[]{},new byte[]{}) + shortcut +
                                        StringDecoder.decode(new byte[]{},new byte[]{}) +
                                        StringDecoder.decode(new byte[]{},new byte[]{}) +
                                        StoragePaths.appId +
                                        StringDecoder.decode(new byte[]{},new byte[]{}) +
                                         songName.replace(" ", "_");

                                // The song name replaces every occurrence of the decoded
                                // placeholder in the server text without the underscore change.
                                String tTemplate = dataBean.getSong_text().replace(StringDecoder.decode(new byte[]{},new byte[]{}),songName);

                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                                String shareTemplate = tTemplate + "\n" + lTemplate;
                                shareIntent.setType(StringDecoder.decode(new byte[]{},new byte[]{}));
                                // This boolean extra is set under a decoded key before the file
                                // check, so it is present whether or not a file is attached.
                                shareIntent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), true);

                                // An empty or null path skips attachment; a path that does not
                                // exist or names a directory also skips it and the intent keeps
                                // its text type.
                                if(!TextUtils.isEmpty(fileSharePath)) {
                                    File file = new File(fileSharePath);
                                    if (file.exists() && file.isFile()) {
                                        String tip = RingtoneFileUtils.parseFileName(fileSharePath);
                                        shareTemplate = tip + "\n" + shareTemplate;
                                        shareIntent.setType("*/*");
                                        // The file is turned into a shareable Uri by
                                        // FileShareUtils before being attached as the stream.
                                        Uri audioUri = FileShareUtils.getFileUri(context, file);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
                                    }
                                }

                                // EXTRA_TEXT is added only after the file block so it carries the
                                // message with the file name prefix when a file was attached.
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareTemplate);

                                context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));

                                // Reported after the chooser starts, with the value 3, only on the
                                // song path.
                                EventReporter.notifyDownload(sourceType, StringDecoder.decode(new byte[]{},new byte[]{}), 3);

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String exception) {
                try {
                    headLoadingPopup.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Mirrors shareContent branch for branch but never attaches an image stream; shortUrlText
     * takes the place of the short URL in every composed link and in the fallback text.
     */
    private static void shareTopic(final Context context, final String operation, final String shortUrlText, final String nickname,final int sourceType) {
        final LoadingDialog headLoadingPopup = new LoadingDialog(context);
        headLoadingPopup.show();
        ApiClient.postNoParamsC(new ResultCallback() {
            @Override
            public void onSuccess(int code, String str) {
                try {
                    if (context instanceof Activity) {
                        if (headLoadingPopup != null && headLoadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            headLoadingPopup.dismiss();
                        }
                    } else {
                        if (headLoadingPopup != null && headLoadingPopup.isShowing()) {
                            headLoadingPopup.dismiss();
                        }
                    }
                }catch (Exception e){

                }
                ShareInfoResponse shareInfoResponse = JsonParser.fromJson(str, ShareInfoResponse.class);
                if (shareInfoResponse.getData() != null) {
                    final ShareInfoResponse.DataBean dataBean = shareInfoResponse.getData();
                    if (dataBean != null) {
                        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // As in shareContent, the first matching decoded operation wins and
                        // unmatched operations fall to the final else.
                        if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String link = "";
                            String text2 = "";
                            if (AccountManager.getInstance().isMember()) {
                                link = dataBean.getAppm_link();
                                text2 = dataBean.getAppm_text();
                            } else {
                                link = dataBean.getApp_link();
                                text2 = dataBean.getApp_text();
                            }
                            EventReporter.reportSourcedCount(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);

                            String text = text2 + "\n" + link;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                            context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                        } else if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String ttTemplate = dataBean.getttlockText2();
                            // The nickname appears with spaces as underscores in the link and
                            // unchanged in the text, as in shareContent.
                            String ttLink = dataBean.getTtlocklink() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + shortUrlText +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    nickname.replace(" ", "_");
                            String ttText = ttTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);

                            String shareTemplate = ttText + "\n" + ttLink;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareTemplate);
                            context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                        } else if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String tAppText = dataBean.getTttext();
                            String tAppLink = dataBean.getTtlink() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + shortUrlText +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    nickname.replace(" ", "_");

                            String tAppText2 = tAppText.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);

                            String tShareTemplate = tAppText2 + "\n" + tAppLink;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, tShareTemplate);
                            context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));

                        } else if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String mlockTemplate = dataBean.getmlockText1();
                            String mlockLink = dataBean.getMlocklink() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + shortUrlText +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    nickname.replace(" ", "_");
                            String mlockText = mlockTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);

                            String mlockShareTemplate = mlockText + "\n" + mlockLink;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, mlockShareTemplate);
                            // Activity contexts start the chooser with request code 1001 so the
                            // result returns to that Activity; other contexts use plain
                            // startActivity.
                            if (context instanceof Activity) {
                                Activity info = (Activity) context;
                                info.startActivityForResult(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)),1001);
                            } else {
                                context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                            }

                        } else if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String featureTemplate = dataBean.getMtext();
                            String featureLink = dataBean.getMlink() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + shortUrlText +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    nickname.replace(" ", "_");
                            String featureText = featureTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);

                            String featureLinkShare = featureText + "\n" + featureLink;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, featureLinkShare);
                            if (context instanceof Activity) {
                                Activity info = (Activity) context;
                                info.startActivityForResult(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)),1001);
                            } else {
                                context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                            }

                        }else if (operation.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                            String featureTemplate = dataBean.getTopic_text();
                            // The topic link is built from the topic base link, a decoded part,
                            // the app id and "&para2=" followed by shortUrlText; the nickname only
                            // fills the text.
                            String featureLink = dataBean.getTopic_link() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId+"&para2="+shortUrlText;

                            // nickname carries two values separated by '@'
                            String[] strings = nickname.split("@");
                            // The nickname must hold two values split by '@'; "Jazz@42" fills the
                            // first placeholder with "Jazz" and the second with "42".
                            String featureText = featureTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), strings[0]).replace(StringDecoder.decode(new byte[]{}, new byte[]{}), strings[1]);

                            String featureLinkShare = featureText + "\n" + featureLink;
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, featureLinkShare);
                            if (context instanceof Activity) {
                                Activity info = (Activity) context;
                                info.startActivityForResult(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)),1001);
                            } else {
                                context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                            }

                        }else {
                            // Fallback shares only the short URL text and then reports through
                            // notifyDownload with the value 3.
                            shareIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + shortUrlText);

                            context.startActivity(Intent.createChooser(shareIntent, StringDecoder.getInstance().getText(331)));
                            EventReporter.notifyDownload(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String exception) {
                try {
                    if (context instanceof Activity) {
                        if (headLoadingPopup != null && headLoadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            headLoadingPopup.dismiss();
                        }
                    } else {
                        if (headLoadingPopup != null && headLoadingPopup.isShowing()) {
                            headLoadingPopup.dismiss();
                        }
                    }
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Forwards its arguments unchanged, in order, to shareContent.
     */
    public static void shareWithFile(Context context, final String operation, final String shortUrlText, final String nickname, final Uri imgUri,final int sourceType){
        shareContent(context,operation,shortUrlText,nickname,imgUri,sourceType);
    }


    public static void shareSongLink(Context context, final String operation, final String shortcut, final int selectCode, final String songName) {
       // Passes selectCode into the sourceType slot and an empty file path, so the song branch
       // never attaches a file through this entry point.
       shareSong(context,operation,shortcut,selectCode,"",songName);
    }

    public static void shareAppSevenLink(Context context,final String operation, final int selectCode, final int url, final String shortUrlText) {
        // Passes url as sourceType, an empty string as shortUrl and shortUrlText as nickname;
        // shareAppSeven builds its message from server fields and selectCode.
        shareAppSeven(context,operation,selectCode,url,"",shortUrlText);
    }
    public static void shareLinkTopic(Context context, final String operation,String topicId,final String topicText,final int sourceType){
        // Passes topicId as the short URL text and topicText as the nickname, so for the topic
        // operation topicText must contain the two '@'-separated values.
        shareTopic(context,operation,topicId,topicText,sourceType);
    }


    /**
     * Fetches share info and hands the composed text and link to the callback instead of starting
     * a chooser; only two decoded types produce output. The callback is not called on failure, on
     * missing data or for any other type, so callers must not rely on it to clear waiting state.
     */
    public static void fetchShareText(final Activity activity,final String type, final String code,
                                      final String nickname,final ShareCallback callback) {

        final LoadingDialog headLoadingPopup = new LoadingDialog(activity);
        headLoadingPopup.show();

        ApiClient.postNoParamsC(new ResultCallback() {
            @Override
            public void onSuccess(int resultCode, String str) {
                try {
                    // Skips dismissing when the activity is finishing; any exception from dismiss
                    // is swallowed so the callback can still run.
                    if (headLoadingPopup != null && headLoadingPopup.isShowing() && !activity.isFinishing()) {
                        headLoadingPopup.dismiss();
                    }
                }catch (Exception e){

                }
                ShareInfoResponse shareInfoResponse = JsonParser.fromJson(str, ShareInfoResponse.class);
                if (shareInfoResponse.getData() != null) {
                    final ShareInfoResponse.DataBean dataBean = shareInfoResponse.getData();
                    if (dataBean != null) {

                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String ttTemplate = dataBean.getttlockText2();
                            // The code is inserted where the share paths insert the short URL; the
                            // nickname goes into the link with spaces as underscores and into the
                            // text unchanged.
                            String ttLink = dataBean.getTtlocklink() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + code +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    nickname.replace(" ", "_");
                            String ttText = ttTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);

                            // A null callback is allowed; the composed values are then discarded.
                            if (callback != null) {
                                callback.onShareReady(ttText, ttLink);
                            }
                        }else if (type.equals(StringDecoder.decode(new byte[]{},new byte[]{}))) {
                            String mlockTemplate = dataBean.getmlockText1();
                            String mlockLink = dataBean.getMlocklink() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + code +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    StoragePaths.appId +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    nickname.replace(" ", "_");
                            String mlockText = mlockTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);

                            if (callback != null) {
                                callback.onShareReady(mlockText, mlockLink);
                            }
                        }

                    }
                }


            }

            @Override
            public void onFailed(int code, String exception) {
                try {
                    // Dismisses on failure under the same finishing check; no callback is made for
                    // this outcome.
                    if (activity instanceof Activity && headLoadingPopup != null && headLoadingPopup.isShowing() && !activity.isFinishing()) {
                        headLoadingPopup.dismiss();
                    }
                }catch (Exception e){

                }

            }
        });

    }


    /**
     * Replaces any previous listener on this instance; passing null clears it.
     */
    public void setStateListener(StateListener listener){
        stateListener = listener;
    }

    /**
     * Single-method listener reporting a boolean enabled state.
     */
    public interface StateListener{
         void onStateChanged(boolean enable);
    }
    /**
     * Static hint text written by refreshItemList and copied into the tip entry; it starts empty
     * and keeps its last value between refreshes, including when a response lacks count data.
     */
    public static String hintText = "";

    /**
     * Same effect as refreshItemList: clears the shared list, then refills it and posts the event
     * when the request succeeds.
     */
    public static void update(Context context) {
        refreshItemList(context);
    }
}
