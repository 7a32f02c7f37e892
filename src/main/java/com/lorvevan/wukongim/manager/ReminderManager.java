/*
 * Stores reminders through WKDBHelper and reads back a channel's reminders, either all of them or
 * those of one type.
 */
package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.db.WKDBHelper;
import com.lorvevan.wukongim.entity.WKReminder;

import java.util.List;

/** Reminders of channels (mentions, tasks), done or not, by reminderID. */
public class ReminderManager extends BaseManager {
    private static final ReminderManager INSTANCE = new ReminderManager();

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void saveOrUpdateReminders(List<WKReminder> list) {
        // Each reminder is saved one by one, with no listener told; an empty list does nothing.
        for (WKReminder r : list) WKDBHelper.save(r);
    }

    public List<WKReminder> getReminders(String channelID, byte channelType) {
        // Results follow messageSeq, the order of the messages the reminders point to.
        return WKDBHelper.query(WKReminder.class, "channelID=? AND channelType=? ORDER BY messageSeq", channelID, channelType);
    }

    public List<WKReminder> getRemindersWithType(String channelID, byte channelType, int type) {
        return WKDBHelper.query(WKReminder.class, "channelID=? AND channelType=? AND type=? ORDER BY messageSeq", channelID, channelType, type);
    }
}
