/*
 * Tests MultiCallback, which adapts a listener to success and error results. Given a modules
 * callback, it merges the server's modules with the choices stored under app_module, saves the
 * merged list and passes it on. Given an app-config listener, it stores the config before the
 * listener is told. Each test builds the callback from a listener and an int code and calls
 * onSuccess or onError on it directly.
 */
package app.chat.callback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.entity.AppModule;
import com.chat.base.entity.WKAPPConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import modules.ModulesCallback;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackTest {
    /**
     * Builds a module with the given sid, status and checked flag; every other field keeps its
     * default.
     */
    private static AppModule module(String sid, int status, boolean checked) {
        AppModule m = new AppModule();
        m.sid = sid;
        m.status = status;
        m.checked = checked;
        return m;
    }

    @Test
    public void serverModulesKeepTheUsersChoiceUnlessForcedOnOrOff() {
        // Stored user choices: a and c are both checked.
        AppConfig2.getInstance().putString("app_module", JSON.toJSONString(Arrays.asList(module("a", 1, true), module("c", 1, true))));
        List<List<AppModule>> got = new ArrayList<>();
        ModulesCallback back = (code, msg, modules) -> got.add(modules);
        // Expected merge, case by case. a has status 1 and keeps the stored true, overriding the
        // server's false. b has status 2 and comes out checked with no stored choice. c has status
        // 0 and comes out unchecked despite both the stored and sent true. d has status 1 and no
        // stored choice, and comes out false although the server sent true.
        new MultiCallback(back, 0).onSuccess(Arrays.asList(module("a", 1, false), module("b", 2, false), module("c", 0, true),
                module("d", 1, true)));
        List<AppModule> merged = got.get(0);
        assertEquals(Arrays.asList(true, true, false, false), Arrays.asList(merged.get(0).checked, merged.get(1).checked,
                merged.get(2).checked, merged.get(3).checked));
        // All four merged modules are written back in place of the two that were stored.
        assertEquals(4, JSON.parseArray(AppConfig2.getInstance().getString("app_module"), AppModule.class).size());
        new MultiCallback(back, 0).onError(500, "down");
        // An error reaches the modules callback as a null list.
        assertNull(got.get(1));
    }

    @Test
    public void theAppConfigIsSavedBeforeTheListenerHearsOfIt() {
        WKAPPConfig config = new WKAPPConfig();
        config.web_url = "http://web.test/";
        String[] seen = {null};
        new MultiCallback(new com.chat.base.common.ResultListener() {
            @Override
            public void onResult(int code, String msg, WKAPPConfig c) {
                // The listener reads the global AppConfig, not its argument, so it sees the new
                // URL only if the config was stored before onResult was called.
                seen[0] = AppConfig.getInstance().web_url;
            }
        }, 21).onSuccess(config);
        assertEquals("http://web.test/", seen[0]);
    }
}
