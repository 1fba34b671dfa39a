package com.ralderio.veed.core.account;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks the e-mail address and password typed on the log-in and sign-up screens.
 */
public class EmailValidator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isValid(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return isValid(email);
    }

    /** 6 to 20 characters without spaces. */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20
                && !password.contains(" ");
    }
}
