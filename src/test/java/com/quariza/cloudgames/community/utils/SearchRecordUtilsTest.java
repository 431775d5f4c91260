/*
 * Checks the order and size of the history that SearchRecordUtils stores, as read back through
 * readRecord. Each test starts from a history that holds only "a" with id 1.
 */
package com.quariza.cloudgames.community.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.core.lib.utils.SPUtils;
import com.quariza.cloudgames.community.bean.SearchInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history rules: at most six names, newest first, and a repeated search moves to the
 * front instead of being stored twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchRecordUtilsTest {
    @Before
    public void emptyHistory() {
        // SPUtils needs the application before the history can be cleared or written.
        SPUtils.init(RuntimeEnvironment.getApplication());
        SearchRecordUtils.INSTANCE.clear();
        SearchRecordUtils.INSTANCE.addRecord(1, "a");
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (SearchInfo info : SearchRecordUtils.INSTANCE.readRecord()) {
            names.add(info.getGame_name());
        }
        return names;
    }

    @Test
    public void keepsTheSixNewestNewestFirst() {
        // Six more on top of "a" make seven entries. With a cap of six the oldest, "a", falls out,
        // and "g", added last, comes first.
        String[] more = {"b", "c", "d", "e", "f", "g"};
        for (int i = 0; i < more.length; i++) {
            SearchRecordUtils.INSTANCE.addRecord(i + 2, more[i]);
        }
        assertEquals(List.of("g", "f", "e", "d", "c", "b"), names());
    }

    @Test
    public void repeatedSearchMovesToTheFront() {
        SearchRecordUtils.INSTANCE.addRecord(2, "b");
        // Re-adding "a" after "b" must leave two entries, not three, with "a" ahead.
        SearchRecordUtils.INSTANCE.addRecord(1, "a");
        assertEquals(List.of("a", "b"), names());
    }
}
