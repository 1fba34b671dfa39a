package com.ralderio.veed.mvc.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Checks the code that sign-up sent to the new account's e-mail: the code screen of VerifyCodeActivity
 * for the e-mail and password that SignUpActivity hands on; a right code logs the new account in.
 */
public class SignUpVerifyActivity extends VerifyCodeActivity {

    public static final String EMAIL_ACCOUNT = "verify_email";
    public static final String EMAIL_PASSWARD = "verify_password";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pNum = getIntent().getStringExtra(EMAIL_ACCOUNT);
        pWord = getIntent().getStringExtra(EMAIL_PASSWARD);
        tv_phone_num.setText(pNum);
    }
}
