/*
 * Exercises AppRepository's notice methods on a fresh database for each test, running each Rx
 * observable to completion with toBlocking(). Before each test, reflection nulls the static fields
 * AppRepository.sInstance and LiteOrmHelper.sLiteOrm, so getInstance does not return the objects
 * an earlier test used.
 */
package com.ralderio.veed.data;

import com.ralderio.veed.data.bean.MessageNewResponse;
import com.ralderio.veed.data.db.LiteOrmHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The local notice store (AppRepository over LiteOrm and SQLite): keys, conflicts, updates and deletes. */
@RunWith(RobolectricTestRunner.class)
public class NoticeStoreTest {

    @Before
    public void freshDatabase() throws Exception {
        // Each pair is a class and the name of its static field; set(null, null) works because
        // both fields are static.
        for (Object[] single : new Object[][]{{AppRepository.class, "sInstance"}, {LiteOrmHelper.class, "sLiteOrm"}}) {
            Field f = ((Class<?>) single[0]).getDeclaredField((String) single[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static MessageNewResponse.DataBean notice(String jobId, String title, int pushTime) {
        MessageNewResponse.DataBean notice = new MessageNewResponse.DataBean();
        notice.setJobid(jobId);
        notice.setTitle(title);
        notice.setPush_time(pushTime);
        return notice;
    }

    @Test
    public void noticesKeepTheirFirstCopyComeNewestFirstAndAreUpdatedAndDeletedByKey() {
        AppRepository repository = AppRepository.getInstance();
        // j1 is pushed at 100 and j2 at 200; push_time decides the list order below.
        repository.insertNoticesNew(Arrays.asList(notice("j1", "older", 100), notice("j2", "newer", 200)))
                .toBlocking().single();
        // the same key again: the insert aborts and the first copy stays
        repository.insertNoticesNew(Collections.singletonList(notice("j1", "copy", 300))).toBlocking().single();

        // Newest first by push_time: j2 (200) before j1 (100), and j1 keeps "older", not "copy".
        List<MessageNewResponse.DataBean> list = repository.noticeListNew().toBlocking().single();
        assertEquals(2, list.size());
        assertEquals("newer", list.get(0).getTitle());
        assertEquals("older", list.get(1).getTitle());
        // A newly stored notice reads 0 unread; after updateNoticeNew the same row reads 1.
        assertEquals(0, list.get(1).getUnread());

        repository.updateNoticeNew(list.get(1)).toBlocking().single();
        list = repository.noticeListNew().toBlocking().single();
        assertEquals(1, list.get(1).getUnread());

        // lastOrDefault(null) waits for the delete to complete without requiring it to emit an
        // item.
        repository.deleteNoticeNew(list).toBlocking().lastOrDefault(null);
        // Once every notice is deleted the list call gives null, not an empty list.
        assertNull(repository.noticeListNew().toBlocking().single());
    }
}
