/*
 * Checks that ApiClient reports a failed connection through ResultCallback.onFailed. The saved API
 * host is pointed at port 1 on the loopback address, a request is sent, and the callback's
 * outcome, recorded as text in a synchronized list, is awaited by pumping the main looper.
 */
package com.ralderio.veed.data;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.StringConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /** What a ResultCallback was told: "ok <body>" or "failed <code> <message>". */
    private static String await(List<String> answer) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds; each round runs queued main-looper work,
        // where a callback posted to the main thread would run.
        for (int i = 0; i < 200 && answer.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly one answer is allowed; a second callback call fails here.
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    private static ResultCallback into(final List<String> answer) {
        return new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                answer.add("ok " + response);
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                answer.add("failed " + code + " " + errorMessage);
            }
        };
    }

    @Test
    public void requestWhileTheBackendIsDownReachesOnFailed() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(StringConstants.KEY_API_HOST, "http://127.0.0.1:1").commit();
        // Synchronized because the callback may add from a thread other than the one polling.
        List<String> answer = Collections.synchronizedList(new ArrayList<>());
        ApiClient.postNoParamsB(into(answer));

        String result = await(answer);
        // The code must be -2 and the message may be anything; the full result becomes the failure
        // message.
        assertTrue(result, result.startsWith("failed -2 "));
    }
}
