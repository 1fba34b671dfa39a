package com.ralderio.veed.data;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.ralderio.veed.TestBackend;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.bean.SearchMovieDetailResponse;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.StringConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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
        for (int i = 0; i < 200 && answer.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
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
    public void homeFeedRequestReachesTheBackendAndIsParsedIntoTheBean() throws Exception {
        TestBackend.start();
        List<String> answer = Collections.synchronizedList(new ArrayList<>());
        ApiClient.postTextIntsMixed("", "", 1, 2, into(answer));

        String body = await(answer);
        assertTrue(body, body.startsWith("ok "));
        MovieListResponse2 feed = JsonParser.fromJson(body.substring(3), MovieListResponse2.class);
        assertEquals(5, feed.getTotal());
        assertEquals(2, feed.getData().size());
        MovieListResponse2.DataBeanX first = feed.getData().get(0);
        assertEquals("Trending now", first.getName());
        assertEquals("Quiet Orbit", first.getData().get(0).getMovies_20().get(0).getTitle());
    }

    @Test
    public void requestWhileTheBackendIsDownReachesOnFailed() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(StringConstants.KEY_API_HOST, "http://127.0.0.1:1").commit();
        List<String> answer = Collections.synchronizedList(new ArrayList<>());
        ApiClient.postNoParamsB(into(answer));

        String result = await(answer);
        assertTrue(result, result.startsWith("failed -2 "));
    }

    @Test
    public void savedTitleIsReadBackAfterTheRepositoryRestarts() throws Exception {
        restart(AppRepository.class, "sInstance");
        restart(LiteOrmHelper.class, "sLiteOrm");
        SearchMovieDetailResponse.SearchMovieDetailBean2 title = new SearchMovieDetailResponse.SearchMovieDetailBean2();
        title.id = "104";
        title.title = "Quiet Orbit";
        AppRepository.getInstance().insertWidget(Collections.singletonList(title)).subscribe();

        restart(AppRepository.class, "sInstance");
        restart(LiteOrmHelper.class, "sLiteOrm");

        List<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> read = new ArrayList<>();
        AppRepository.getInstance().widgetList().subscribe(read::add);
        assertEquals(1, read.get(0).size());
        assertEquals("Quiet Orbit", read.get(0).get(0).title);
    }

    private static void restart(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
