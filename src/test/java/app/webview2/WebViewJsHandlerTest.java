/*
 * Tests the JavaScript handlers of WKWebViewActivity, which is started with chat extras. Handlers
 * are called directly from the web view's handler map, and their callback answers are collected. A
 * PeopleServer stub backs the API calls, and tests that go through it poll with TestServer.await
 * until the async work shows up.
 */
package app.webview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.content.Intent;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.act.WKWebViewActivity;
import com.chat.uikit.chat.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dialog.AuthorizeDialog;
import stub.api.PeopleServer;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewJsHandlerTest {
    /**
     * The stub API server, closed after each test.
     */
    private final PeopleServer api = new PeopleServer();
    /**
     * The channel extras, g1 and type 2, are what getChannel later returns.
     */
    private final WKWebViewActivity activity = Robolectric.buildActivity(WKWebViewActivity.class,
            new Intent().putExtra("channelID", "g1").putExtra("channelType", (byte) 2)).setup().get();
    private final List<String> answers = new ArrayList<>();

    public WebViewJsHandlerTest() throws Exception {
    }

    @After
    public void stop() {
        api.close();
    }

    /**
     * Looks up the registered handler by name and records each string it sends back to the page.
     */
    private void call(String handler, String data) {
        activity.webView.messageHandlers.get(handler).handle(data, answers::add);
    }

    @Test
    public void authorizingInTheDialogSendsTheCodeToThePageAndCloses() throws Exception {
        // Registers app a1 on the stub so the auth code lookup can find it.
        api.people.addApp("a1", "Shop");
        call("getAuthCode", "{\"app_id\":\"a1\"}");
        // The app lookup is asynchronous, so the test waits for the dialog to appear.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        AuthorizeDialog dialog = (AuthorizeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.authorizeBtn.performClick();
        TestServer.await(() -> !answers.isEmpty());
        // The code sent to the page keys the grant the server recorded, which holds the app id and
        // the logged-in uid.
        JSONObject grant = api.people.authcodes.get(JSON.parseObject(answers.get(0)).getString("code"));
        assertEquals("a1", grant.getString("app_id"));
        assertEquals("me", grant.getString("uid"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anUnknownAppShowsTheFailureAndNoDialog() throws Exception {
        // Malformed data and null data are sent first, and neither may open a dialog.
        call("getAuthCode", "{bad");
        call("getAuthCode", null);
        call("getAuthCode", "{\"app_id\":\"nope\"}");
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The unknown id ends in the server's failure message shown as a toast.
        assertEquals("app not found", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePageReadsItsChatAndCloses() {
        call("getChannel", null);
        // The JSON is parsed on both sides, so key order doesn't matter.
        assertEquals(JSON.parseObject("{\"channelID\":\"g1\",\"channelType\":2}"), JSON.parseObject(answers.get(0)));
        call("quit", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageOpensAChatOnlyFromValidJson() {
        // Invalid JSON neither opens a chat nor closes the page.
        call("showConversation", "{bad");
        assertFalse(activity.isFinishing());
        call("showConversation", "{\"channel_id\":\"u2\",\"channel_type\":1}");
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent renames the keys: channel_id becomes channelId and channel_type becomes
        // a byte channelType.
        assertEquals("u2", chat.getStringExtra("channelId"));
        assertEquals(1, chat.getByteExtra("channelType", (byte) 0));
        assertTrue(activity.isFinishing());
    }
}
