/*
 * Checks that reminders saved for group channel g1 can be read back, all together or filtered by
 * type. It also checks that saving a reminder with an existing id replaces the stored one instead
 * of adding a second. The reminder's data map must survive the round trip.
 */
package com.lorvevan.wukongim.manager;

import static org.junit.Assert.assertEquals;

import com.lorvevan.wukongim.IMTest;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKReminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReminderManagerTest extends IMTest {

    /**
     * Builds a reminder in channel g1 with channel type 2, the given id, type and done flag, and a
     * one-entry data map.
     */
    private static WKReminder reminder(long id, int type, int done) {
        WKReminder r = new WKReminder();
        r.reminderID = id;
        r.channelID = "g1";
        r.channelType = 2;
        r.type = type;
        r.done = done;
        r.data = Collections.singletonMap("k", "v");
        return r;
    }

    @Test
    public void remindersAreSavedAndReadBackByType() {
        login("u1", "t");
        ReminderManager reminders = WKIM.getInstance().getReminderManager();
        // Two reminders of types 1 and 2 are saved, so the type-1 query below must filter out the
        // other.
        reminders.saveOrUpdateReminders(Arrays.asList(reminder(1, 1, 0), reminder(2, 2, 0)));
        List<WKReminder> mentions = reminders.getRemindersWithType("g1", (byte) 2, 1);
        assertEquals(1, mentions.size());
        // The data map comes back as a map with its entry intact.
        assertEquals("v", ((Map<?, ?>) mentions.get(0).data).get("k"));

        // the same id is updated, not added
        reminders.saveOrUpdateReminders(Collections.singletonList(reminder(1, 1, 1)));
        List<WKReminder> all = reminders.getReminders("g1", (byte) 2);
        // Still two reminders after saving id 1 again.
        assertEquals(2, all.size());
        // The re-saved reminder carries the new done value of 1.
        assertEquals(1, reminders.getRemindersWithType("g1", (byte) 2, 1).get(0).done);
    }
}
