package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.SslErrorHandler;

import org.robolectric.RuntimeEnvironment;

import com.chat.base.jsbrigde.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BridgeWebView view = new BridgeWebView(app);
    /**
     * The client is taken from the view's shadow, so the tests use the one the view set up.
     */
    private final BridgeWebViewClient client = (BridgeWebViewClient) shadowOf(view).getWebViewClient();

    @Test
    public void returnGoesToItsCallbackOnce() {
        List<String> got = new ArrayList<>();
        // Two callbacks are stored, and only fn1 may fire.
        view.responseCallbacks.put("fn1", got::add);
        view.responseCallbacks.put("fn2", d -> got.add("wrong"));
        // The URL takes the form return/<callback id>/<URL-encoded data>. It is consumed, so the
        // WebView doesn't load it.
        assertTrue(client.shouldOverrideUrlLoading(view, "yy://return/fn1/%7B%22a%22%3A1%7D"));
        // The first return removed fn1, so a second one for it reaches no callback.
        client.shouldOverrideUrlLoading(view, "yy://return/fn1/again");
        assertEquals(List.of("{\"a\":1}"), got);
        assertFalse(view.responseCallbacks.containsKey("fn1"));
    }

    @Test
    public void pageFinishInjectsTheBridgeThenSendsWaitingMessages() {
        // Before the page finishes, the call is held as a startup message.
        view.callHandler("hello", "hi", null);
        client.onPageFinished(view, "http://page");
        String last = shadowOf(view).getLastLoadedUrl();
        // The flushed message is delivered by loading a javascript: URL.
        assertTrue(last, last.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(last.contains("\"handlerName\":\"hello\""));
        // Flushing clears the startup list, so the same messages aren't sent again.
        assertNull(view.getStartupMessage());
    }

    @Test
    public void pageCallReachesItsHandlerAndTheAnswerGoesBack() {
        // A null startup list makes later messages go straight to the page.
        view.setStartupMessage(null);
        view.registerHandler("echo", (data, cb) -> cb.onCallBack("re:" + data));
        // The queue signal carries no data, so native code asks the page for its queue.
        client.shouldOverrideUrlLoading(view, "yy://__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(view).getLastLoadedUrl());
        // The page answers on the _fetchQueue return path with a one-call array for the echo
        // handler.
        client.shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/"
                + "%5B%7B%22handlerName%22%3A%22echo%22%2C%22data%22%3A%22x%22%2C%22callbackId%22%3A%22cb_1%22%7D%5D");
        String answer = shadowOf(view).getLastLoadedUrl();
        // The handler's answer is sent back under the caller's callbackId.
        assertTrue(answer, answer.contains("\"responseId\":\"cb_1\"") && answer.contains("\"responseData\":\"re:x\""));
    }

    @Test
    public void alipayOpensItsAppAndSslErrorsCancel() {
        // The intent is started from this context, so the test reads it from the application's
        // shadow.
        core.AppContext.INSTANCE.context = app;
        client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp", started.getDataString());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        boolean[] cancelled = {false};
        // This handler only records that cancel was called; the SslError itself is null.
        client.onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
