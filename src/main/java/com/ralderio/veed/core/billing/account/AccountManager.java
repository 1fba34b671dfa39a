package com.ralderio.veed.core.billing.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.AccountResponse;
import com.ralderio.veed.data.bean.ExpireResponse;
import com.ralderio.veed.data.bean.PayUrlResponse;
import com.ralderio.veed.data.bean.PurchaseInfoResponse;
import com.ralderio.veed.data.event.AccountChangedEvent;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.ui.activity.WebActivity;
import com.ralderio.veed.util.AppConstants;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.core.billing.config.BillingConfig;
import com.ralderio.veed.core.session.UserSession;
import com.ralderio.veed.core.json.JsonParser;

import java.lang.ref.WeakReference;

public class AccountManager implements AccountService {
    WeakReference<Context> contextRef;

    private static AccountManager instance;

    AccountManager(Context context) {
        this.contextRef =new WeakReference<>(context);
    }

    public static AccountManager getInstance(){
        if (instance == null) {
            instance = new AccountManager(App.getContext());
        }
        return instance;
    }

    @Override
    public void verifyPurchase(Activity activity, String str, PurchaseCallback callback) {
        ApiClient.postTextUserE(str, new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailed(int i, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    @Override
    public void restorePurchase(Activity activity, String str, PurchaseCallback callback) {
        ApiClient.postTextUserB(str, new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailed(int i, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    @Override
    public void refreshUserInfo(PurchaseCallback callback) {
        String mail = PreferenceUtils.getString(App.getContext(), AppConstants.KEY_MAIL, "");
        String uid = UserSession.getUser().uid;
        ApiClient.postFiveText(uid, mail, "", "1", "0", new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                AccountResponse accountResponse = JsonParser.fromJson(response, AccountResponse.class);
                if (accountResponse != null) {
                    AccountResponse.Data data = accountResponse.getData().get(0);
                    if (data != null) {
                        if (data.getLogout() == 1) {
                            UserSession.logout(true);
                            return;
                        }
                        BillingConfig.getInstance().setPro(data.getValue()==1 || data.getVal()==1);
                        UserInfo userInfo = UserSession.getUser();
                        userInfo.fid = data.getFid();
                        userInfo.master = data.getMaster();
                        userInfo.val = data.getVal();
                        userInfo.pid = data.getPid();
                        userInfo.sub = data.getSub();
                        userInfo.bb  = data.isBb();

                        userInfo.app_id = data.getApp_id();
                        userInfo.shelf = data.getShelf();
                        userInfo.app_os = data.getApp_os();
                        userInfo.brand_uid = data.getUid();
                        userInfo.brand_mail = data.getMail();
                        userInfo.app_name = data.getApp_name();
                        userInfo.tbu = data.isTbu();
                        userInfo.ubt = data.isUbt();
                        userInfo.expires_date_ms = data.getExpires_date_ms();

                        UserSession.saveUser(null, userInfo);
                        RxBus.getInstance().post(new AccountChangedEvent());

                        EventReporter.reportUserStatus(
                                data.getPid(),
                                BillingConfig.getInstance().isSubscribed() ? 1 : 2,
                                4,
                                BillingConfig.getInstance().isTrial() ? "1" : "2",
                                data.getValue()==1 ? "1" : "2",
                                data.getVal()==1 ? "1" : "2",
                                data.getMaster(),
                                data.getFid(),
                                UserSession.getUser().email,
                                data.getStartTimeMillis(),
                                TextUtils.equals(data.getSub(), "1") ? 1 : 2, // int
                                data.isTbu() || data.isUbt() ? "2" : "1"
                        );

                        if (callback != null) {
                            callback.onSuccess(data.getValue()==1 || data.getVal()==1 ? true : false);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String message) {
                 if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });

    }

    @Override
    public void startPayment(Activity activity, String payType, Object orderNo, PurchaseCallback callback) {
        if (TextUtils.equals(payType, BillingConfig.getInstance().payTypePrimary)) {
            String mail = (String) orderNo;
            ApiClient.postTextSingleJ(mail, new ResultCallback() {
                @Override
                public void onSuccess(int i, String response) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                    // open the payment page returned by the server
                    PayUrlResponse urlResponse = JsonParser.fromJson(response, PayUrlResponse.class);
                    if (urlResponse != null && urlResponse.getData() != null) {
                        String url = urlResponse.getData().getUrl();
                        WebActivity.startActivity(activity, url, 182);
                    }
                }

                @Override
                public void onFailed(int i, String message) {
                    if (callback != null) {
                        callback.onFailed(false);
                    }
                }
            });
        } else if (TextUtils.equals(payType, BillingConfig.getInstance().payTypeSecondary)) {
            String planId = (String) orderNo;
            ApiClient.postTextPairB(payType, planId, new ResultCallback() {
                @Override
                public void onSuccess(int i, String response) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                    PayUrlResponse urlResponse = JsonParser.fromJson(response, PayUrlResponse.class);
                    if (urlResponse != null && urlResponse.getData() != null) {
                        String url = urlResponse.getData().getUrl();
                        WebActivity.startActivity(activity, url, 182);
                    }
                }

                @Override
                public void onFailed(int i, String message) {
                    if (callback != null) {
                        callback.onFailed(false);
                    }
                }
            });
        }
    }

    @Override
    public void queryPurchaseInfo(PurchaseCallback callback) {
        ApiClient.postUserOnly(new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                PurchaseInfoResponse infoResponse = JsonParser.fromJson(response, PurchaseInfoResponse.class);
                if (infoResponse != null) {

                    if (callback != null) {
                        PurchaseInfoResponse.Data data = infoResponse.getData();
                        callback.onSuccess(data);
                    }

                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }

                }
            }

            @Override
            public void onFailed(int i, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    @Override
    public void expire(Activity activity, String payType, PurchaseCallback callback) {
        String pid = UserSession.getUser().pid;
        ApiClient.postTextUserD(pid, new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                ExpireResponse expireResponse = JsonParser.fromJson(response, ExpireResponse.class);
                if (expireResponse != null && expireResponse.getData() != null ) {
                    if (callback != null) {
                        callback.onSuccess(expireResponse.getData().getExpire());
                    }
                }
            }

            @Override
            public void onFailed(int i, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    public void queryFullPurchaseInfo(final PurchaseCallback callback) {
        ApiClient.postUserOnly(new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                PurchaseInfoResponse infoResponse = JsonParser.fromJson(response, PurchaseInfoResponse.class);
                SubscriptionManager.getInstance().queryPurchaseInfo(new PurchaseCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        if (t != null) {
                            PurchaseInfoResponse.Data data = (PurchaseInfoResponse.Data) t;
                            // merge data1 from the server response into the subscription data
                            if (infoResponse != null) {
                                if (callback != null) {
                                    data.setData1(infoResponse.getData().getData1());
                                    callback.onSuccess(data);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object t) {
                    }
                });
            }

            @Override
            public void onFailed(int i, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }


}
