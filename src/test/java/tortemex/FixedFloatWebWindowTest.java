/*
 * Tests the fixed floating web window. open() starts WKWebViewActivity on a URL and taps its float
 * button, which finishes that screen and gives its WebView to the shared FloatWebPage helper and
 * its window. Each test then drives minimize and the bubble, enlarge and close, or page-finish
 * events through that helper. @After closes the helper so its view, bubble and mode do not carry
 * over to the next test.
 */
package tortemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.R;
import com.chat.base.act.WKWebViewActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.floating.fixed.WebContainerActivity;
import com.google.zxing.qrcode.encoder.FloatWebPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.shared.SharedConstants;

@RunWith(RobolectricTestRunner.class)
public class FixedFloatWebWindowTest {
    /**
     * Built before the web screen. Its application is read for started screens, and it is the
     * screen the window is shown on again.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * One holder shared by all tests, so it must be closed after each one.
     */
    private final FloatWebPage helper = FloatWebHolder.helper;

    @After
    public void close() {
        helper.close();
    }

    /** The web screen's float button moves its page into the window. */
    private FixedFloatWebWindow open() {
        WKWebViewActivity web = Robolectric.buildActivity(WKWebViewActivity.class,
                new Intent().putExtra("url", "http://page/one")).setup().get();
        web.findViewById(R.id.floatBtn).performClick();
        // Floating finishes the web screen, and the helper keeps its WebView, still on the same
        // URL.
        assertTrue(web.isFinishing());
        assertEquals("http://page/one", helper.webView.getUrl());
        return (FixedFloatWebWindow) helper.floatWindow;
    }

    @Test
    public void minimizeLeavesABubbleWhoseTapBringsThePageBack() {
        FixedFloatWebWindow window = open();
        assertTrue(window.isShowing());
        // The page's WebView is moved into the window's container.
        assertSame(window.webContainer, helper.webView.getParent());
        // the web screen has closed: the bubble goes on the screen in front
        AppCompatActivity front = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        window.findView(R.id.iv_window_web_minimize).performClick();
        assertFalse(window.isShowing());
        // The bubble goes on the newest screen, front, not on the first activity.
        assertSame(front, helper.bubble.activityHolder.owner);
        // Minimizing sets a flag kept per uid under uid + "_float_window_auto_recover".
        assertTrue(AppConfig2.getInstance().getBoolean(AppConfig.getUid() + "_float_window_auto_recover"));
        helper.bubble.findView(R.id.webIv).performClick();
        assertTrue(window.isShowing());
        // Tapping the bubble shows the window again and drops the bubble.
        assertNull(helper.bubble);
        assertSame(window.webContainer, helper.webView.getParent());
    }

    @Test
    public void largerShowsThePageFullScreenAndCloseEndsIt() {
        FixedFloatWebWindow window = open();
        window.findView(R.id.iv_window_web_lager).performClick();
        Intent full = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://page/one", full.getStringExtra("url"));
        // Enlarging sets mode 1, starts WebContainerActivity with the URL and hides the window.
        assertEquals(1, helper.mode);
        assertFalse(window.isShowing());
        // Shows the window again so that its close button can be tapped. Closing clears the
        // helper's WebView.
        helper.show(activity);
        window.findView(R.id.iv_window_web_close).performClick();
        assertNull(helper.webView);
        assertFalse(window.isShowing());
    }

    @Test
    public void pageFinishGoesToTheWindowOnlyWhileFloating() {
        FixedFloatWebWindow window = open();
        // This is the client the helper set on the WebView, so calling it stands in for a page
        // load.
        WebViewClient client = shadowOf(helper.webView).getWebViewClient();
        client.onPageFinished(helper.webView, "http://page/two");
        assertEquals("http://page/two", window.currentUrl);
        assertFalse(window.backButton.isEnabled());
        String[] posted = {null};
        SharedConstants.INSTANCE.registerMethod("find_page_finished", p -> posted[0] = "posted");
        // In mode 1 the page's finish goes out as the "find_page_finished" event, and the window
        // keeps page/two.
        helper.mode = 1;
        client.onPageFinished(helper.webView, "http://page/three");
        assertEquals("http://page/two", window.currentUrl);
        assertEquals("posted", posted[0]);
    }
}
