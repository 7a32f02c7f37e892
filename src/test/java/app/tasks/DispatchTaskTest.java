/*
 * Tests DispatchTask, which takes a numeric code and a target, and the state classes around it.
 * One test opens chats in a ChatEnv and checks that robot members, or a robot's own channel, are
 * fetched from the stub server into WKIM's robot store. Another lends and returns RefCountPool
 * entries, keyed by object or by id. The last checks that a ProgressivePeriod reports a seek map
 * through a main-looper handler, and that a StateTracker passes a state to its listeners.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ChatEnv.until;

import android.os.Handler;
import android.os.Looper;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.WKDBHelper;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelMember;
import com.lorvevan.wukongim.entity.WKRobot;
import com.lorvevan.wukongim.entity.WKRobotMenu;
import com.lorvevan.wukongim.msgmodel.WKTextContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.constraints.StateListener;
import app.pools.PoolRequest;
import app.pools.PooledItem;
import app.seeking.UnseekableMap;
import app.source.ProgressivePeriod;
import app.trackers.StateTracker;
import app.util.PoolEntry;
import app.util.RefCountPool;
import testsupport.ChatEnv;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    /**
     * A member of group g1 (channel type 2). In these tests robot is 1 for robots and 0 for
     * people.
     */
    private static WKChannelMember member(String uid, int robot) {
        WKChannelMember m = new WKChannelMember();
        m.channelID = "g1";
        m.channelType = 2;
        m.memberUID = uid;
        m.robot = robot;
        return m;
    }

    @Test
    public void openingAChatSyncsTheRobotsInIt() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            // Two robot members and one ordinary user are stored for g1.
            WKIM.getInstance().getChannelMembersManager().save(Arrays.asList(member("bot1", 1), member("bot2", 1), member("u3", 0)));
            // bot1 is already stored locally at version 2.
            WKRobot known = new WKRobot();
            known.robotID = "bot1";
            known.version = 2;
            WKIM.getInstance().getRobotManager().saveOrUpdateRobots(List.of(known));
            // The stub offers bot1 at version 3 with menu "/help", and bot2 at version 1 with menu
            // "/start".
            env.routes.addRobot("bot1", "Helper", 3, "/help");
            env.routes.addRobot("bot2", "Quiz", 1, "/start");
            // Opening g1 starts the sync in the background, so the test waits for bot2 to appear.
            // bot1 is then expected at the server's version 3, and bot2 with its name and menu
            // row.
            ChatEnv.chat("g1", 2);
            until(() -> WKIM.getInstance().getRobotManager().getWithRobotID("bot2") != null);
            assertEquals(3, WKIM.getInstance().getRobotManager().getWithRobotID("bot1").version);
            assertEquals("Quiz", WKIM.getInstance().getRobotManager().getWithRobotID("bot2").username);
            assertEquals("/start", WKDBHelper.query(WKRobotMenu.class, "robotID=?", "bot2").get(0).cmd);

            // a robot's own chat syncs that robot
            WKChannel robot = new WKChannel("bot4", (byte) 1);
            robot.robot = 1;
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(robot);
            env.routes.addRobot("bot4", "Echo", 1);
            ChatEnv.chat("bot4", 1);
            until(() -> WKIM.getInstance().getRobotManager().getWithRobotID("bot4") != null);
            assertEquals("Echo", WKIM.getInstance().getRobotManager().getWithRobotID("bot4").username);

            // content handed to the chat is sent into its channel
            new DispatchTask(99, ChatEnv.chat("u2", 1), new WKTextContent("hi")).run();
            assertEquals("u2", WKIM.getInstance().getMsgManager().getAll().get(0).channelID);
        }
    }

    @Test
    public void poolsLendEntriesUntilEachBorrowerGaveThemBack() {
        RefCountPool pool = new RefCountPool(false);
        List<PoolEntry> lent = new ArrayList<>();
        // The request makes a fresh entry each time and records every entry the pool lends.
        PoolRequest request = new PoolRequest() {
            public PoolEntry create() {
                return new PoolEntry();
            }

            public void onAcquired(PoolEntry entry) {
                lent.add(entry);
            }
        };
        // Run with the request, the task lends a new entry and tracks it in inUse.
        new DispatchTask(21, pool, request).run();
        PoolEntry entry = lent.get(0);
        assertEquals(List.of(entry), pool.inUse);
        // Run with the entry, the task gives it back: inUse empties, the entry moves to available,
        // and activeCount drops to 0.
        new DispatchTask(15, pool, entry).run();
        assertEquals(List.of(entry), pool.available);
        assertTrue(pool.inUse.isEmpty());
        assertEquals(0, pool.activeCount);
        // a free entry is lent again rather than a new one made
        new DispatchTask(21, pool, request).run();
        assertSame(entry, lent.get(1));

        // A pool built with true counts holders by id. Item 7 is put in use by hand with a count
        // of 1 in its SparseIntArray.
        RefCountPool byId = new RefCountPool(true);
        PooledItem item = new PooledItem(7);
        byId.inUse.add(item);
        ((android.util.SparseIntArray) byId.refCounts).put(7, 1);
        // Giving back its only holder frees the item.
        new DispatchTask(22, byId, item).run();
        assertEquals(List.of(item), byId.available);
        assertTrue(byId.inUse.isEmpty());
    }

    @Test
    public void mediaAndConstraintStateReachTheirListeners() {
        List<Object> seen = new ArrayList<>();
        // The period reports the duration, seekable flag and live flag to its listener through a
        // main-looper handler, so the looper is idled before each check.
        ProgressivePeriod period = new ProgressivePeriod(new Handler(Looper.getMainLooper()),
                (durationUs, seekable, live) -> seen.add(durationUs + "/" + seekable + "/" + live));
        // An unseekable map with duration −9223372036854775807 is reported as not seekable and
        // live. dataType becomes 7 and prepared is set.
        period.seekMap(new UnseekableMap(-9223372036854775807L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-9223372036854775807/false/true", seen.get(0));
        assertEquals(7, period.dataType);
        assertTrue(period.prepared);
        // With lengthKnown and headers set, a second map of duration 5 is reported as 5, not
        // seekable, not live. The period still keeps the first map, whose duration is unchanged.
        period.lengthKnown = true;
        period.headers = new Object();
        period.seekMap(new UnseekableMap(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/false/false", seen.get(1));
        assertEquals(-9223372036854775807L, period.seekMap.getDurationUs());

        StateTracker tracker = new StateTracker();
        StateListener listener = new StateListener();
        listener.callback = seen::add;
        tracker.listeners.add(listener);
        // For a TRUE state, the callback receives Boolean.FALSE while currentValue records TRUE.
        tracker.setState(Boolean.TRUE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, seen.get(2));
        assertEquals(Boolean.TRUE, listener.currentValue);
    }
}
