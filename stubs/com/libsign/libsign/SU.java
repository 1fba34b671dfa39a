/* Stand-in for the native request-signing library com.libsign.libsign (not served by any registry):
 * the one member the app calls. It signs the request time (whole seconds, the same value the app sends
 * beside it) with HMAC-SHA256 under the app's package name, in lower-case hex. */
package com.libsign.libsign;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SU {
    private static final String KEY = "com.ralderio.veed";

    /** The signature of the current request time. */
    public static String ig() {
        return sign(String.valueOf(System.currentTimeMillis() / 1000));
    }

    static String sign(String input) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
