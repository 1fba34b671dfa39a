/*
 * Screen with three fields: account, code and new password. sendCode and submit each trim their
 * inputs, stop with a toast when a needed field is empty, and otherwise call ApiClient with
 * TYPE_RESET and an Answer that toasts what the server says. Only the Answer that submit creates
 * closes the screen on success. The account field can be prefilled from the BUNDLE_ACCOUNT intent
 * extra.
 */
package com.ralderio.veed.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ProgressCallback;
import com.ralderio.veed.util.ToastUtils;

/**
 * Sets a new password: the server sends a code to the account (e-mail or phone), the user types the
 * code and the new password, the server checks the code and stores the password.
 */
public class PasswordResetActivity extends BaseActivity {

    /**
     * Extra key read in setViewText to prefill the account field; without it the field starts
     * empty.
     */
    public static final String BUNDLE_ACCOUNT = "reset_account";
    /** The kind of code request (and check) that resets a password. */
    static final int TYPE_RESET = 2;

    private EditText etAccount;
    private EditText etCode;
    private EditText etPassword;

    /**
     * Opens the screen with no account prefilled.
     */
    public static void startActivity(Context context, String source) {
        context.startActivity(new Intent(context, PasswordResetActivity.class));
    }

    public static void startActivity(Context context, String source, String account) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra(BUNDLE_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected String pageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void setViewText() {
        // The views are looked up here, so sendCode and submit rely on setViewText having run
        // first.
        etAccount = findViewById(R.id.reset_account);
        etCode = findViewById(R.id.reset_code);
        etPassword = findViewById(R.id.reset_password);
        etAccount.setText(getIntent().getStringExtra(BUNDLE_ACCOUNT));
        findViewById(R.id.reset_back).setOnClickListener(v -> finish());
        findViewById(R.id.reset_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.reset_submit).setOnClickListener(v -> submit());
    }

    private void sendCode() {
        // Requesting a code needs only the account; surrounding whitespace is dropped.
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getString(R.string.reset_need_account));
            return;
        }
        // This Answer keeps the screen open so the user can type the code that was sent.
        ApiClient.requestVerifyCode(account, TYPE_RESET, new Answer(R.string.reset_code_sent, false));
    }

    private void submit() {
        String account = etAccount.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The password is trimmed like the other fields, so leading or trailing spaces never reach
        // the server.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.reset_need_all));
            return;
        }
        // The argument order differs from requestVerifyCode: here the type comes first, then
        // account, password, 0 and the code.
        ApiClient.submitVerifyCode(TYPE_RESET, account, password, 0, code, new Answer(R.string.reset_done, true));
    }

    /** Shows the server's answer; a successful reset closes the screen. */
    private class Answer implements ProgressCallback {
        /**
         * String resource id shown when the server reports success.
         */
        private final int successText;
        private final boolean finishOnSuccess;

        Answer(int successText, boolean finishOnSuccess) {
            this.successText = successText;
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        public void onSuccess(int code, String response) {
            ToastUtils.show(getString(successText));
            if (finishOnSuccess) {
                finish();
            }
        }

        @Override
        public void onProgress(int code, String message, String extra) {
            // Progress messages are shown as the server sent them and never close the screen.
            ToastUtils.show(message);
        }

        @Override
        public void onFailed(int code, String errorMessage) {
            // The fields keep what was typed, so the user can correct them and try again.
            ToastUtils.show(errorMessage);
        }
    }
}
