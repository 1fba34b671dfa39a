package com.ralderio.veed.shared;

import android.os.Looper;

import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.sun.net.httpserver.HttpServer;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

    private static List<String> await(List<String> got) throws InterruptedException {
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return got;
    }

    @Test
    public void backendScriptGivesTheTokenAndNoScriptGivesAnEmptyOne() throws Exception {
        List<String> tokens = Collections.synchronizedList(new ArrayList<>());
        RingtoneFileUtils.invokeScript(RuntimeEnvironment.getApplication(),
                "(function (code) { return 'sig-' + code.length; })", new Object[]{"abc"}, tokens::add);
        RingtoneFileUtils.invokeScript(RuntimeEnvironment.getApplication(), "", new Object[]{"abc"}, tokens::add);
        await(tokens);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("sig-3", ""), tokens);
    }

    @Test
    public void textThatIsNotTheJsonOfTheClassGivesNull() {
        assertNull(JsonParser.fromJson("<html>", UserInfo.class));
        assertEquals("u1", JsonParser.fromJson("{\"uid\":\"u1\"}", UserInfo.class).uid);
    }

    @Test
    public void reportReachesThePointHost() throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen.add(ex.getRequestURI().getPath());
            byte[] body = "{\"status\":200}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(StringConstants.KEY_POINT_HOST, "http://127.0.0.1:" + server.getAddress().getPort())
                    .commit();
            EventReporter.reportAnalyticsEvent();
            assertEquals(Collections.singletonList("/datapoint/"), await(seen));
        } finally {
            server.stop(0);
        }
    }
}
