/*
 * Tests AppCallbackHandler in the modes its constructor number picks. The cases are amounts
 * formatted with two decimals, robots synced into the IM database, and favourite stickers that are
 * stored and followed by a refresh event only when some arrive.
 */
package app.callback3;

import static org.junit.Assert.*;

import com.chat.base.config.AppConfig;
import com.chat.base.entity.StickerEntity;
import com.chat.uikit.robot.entity.WKRobotMenuEntity;
import com.chat.uikit.robot.entity.WKSyncRobotEntity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.WKDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dns.DnsResolver;
import common.shared.SharedConstants;

@RunWith(RobolectricTestRunner.class)
public class AppCallbackHandlerTest {
    @Test
    public void amountsHaveTwoDecimals() {
        assertEquals("12.50", AppCallbackHandler.getInstance().formatDouble(12.5));
        assertEquals("0.10", AppCallbackHandler.formatDouble(0.1));
        // 1234.567 rounds up to 1234.57, while 0.1 is padded to 0.10.
        assertEquals("1234.57", AppCallbackHandler.formatDouble(1234.567));
    }

    @Test
    public void robotSyncStoresRobotsAndMenus() {
        // The IM database has to be open before the robot manager can store what onSuccess passes
        // it.
        WKDBHelper.open(RuntimeEnvironment.getApplication(), "robots");
        WKSyncRobotEntity robot = new WKSyncRobotEntity();
        robot.robot_id = "r1";
        robot.username = "helper";
        robot.version = 4;
        WKRobotMenuEntity menu = new WKRobotMenuEntity();
        menu.robot_id = "r1";
        menu.cmd = "/help";
        robot.menus = Arrays.asList(menu);
        // Mode 17 saves each synced robot, after which the manager returns its version and
        // username by robot id.
        new AppCallbackHandler(17).onSuccess(Arrays.asList(robot));
        assertEquals(4, WKIM.getInstance().getRobotManager().getWithRobotID("r1").version);
        assertEquals("helper", WKIM.getInstance().getRobotManager().getWithRobotID("r1").username);
    }

    @Test
    public void favouriteStickersAreStoredThenAnnounced() {
        AppConfig.setUid("fav");
        List<Object> events = new ArrayList<>();
        SharedConstants.INSTANCE.registerMethod("wk_refresh_favorite_sticker", p -> events.add("refresh"));
        // An empty sticker list sends no refresh event.
        new AppCallbackHandler(19).onSuccess(new ArrayList<>());
        assertTrue(events.isEmpty());
        StickerEntity s = new StickerEntity();
        s.emojiId = 7;
        s.version = "9";
        new AppCallbackHandler(19).onSuccess(Arrays.asList(s));
        // The sticker's version string is read back as the default version through DnsResolver.
        assertEquals("9", DnsResolver.getDefaultVersion());
        // The non-empty list sends exactly one refresh event.
        assertEquals(Arrays.asList("refresh"), events);
    }
}
