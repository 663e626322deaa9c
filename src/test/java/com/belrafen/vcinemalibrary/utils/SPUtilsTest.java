/*
 * Checks SPUtils under Robolectric. Each getter gives its type's default for an absent key, and an
 * object that is saved, read back and then deleted reads as null again.
 */
package com.belrafen.vcinemalibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.belrafen.vcinemalibrary.base.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SPUtilsTest {

    @Test
    public void absentKeysGiveDefaultsAndDeletedObjectsAreGone() {
        SPUtils sp = SPUtils.getInstance();
        assertEquals("", sp.getString("session_id"));
        assertEquals(0, sp.getInt("APP_UPDATE_TIMES"));
        assertEquals(0L, sp.getLong("feedbacktime"));
        assertFalse(sp.getBoolean("FIRST_ENTER_APP"));
        // readObject gives null, not a default value, when nothing is stored under the key.
        assertNull(sp.readObject("HOME_LISTVIEW_DATE"));

        sp.saveObject("HOME_LISTVIEW_DATE", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), sp.readObject("HOME_LISTVIEW_DATE"));
        // Deleting the key removes the stored object, so the same read goes back to null.
        sp.deleteData("HOME_LISTVIEW_DATE");
        assertNull(sp.readObject("HOME_LISTVIEW_DATE"));
    }
}
