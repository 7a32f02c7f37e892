/*
 * Tests MultiTaskHandler in the modes its constructor number and collaborators pick. The cases are
 * streaming an HTTP download into a file with progress reports, storing a third-party login,
 * opening a tapped link in the web view, and looking up cue lists by time.
 */
package app.callbacks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.act.WKWebViewActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.entity.ThirdLoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import download.DownloadProgressListener;
import itemprovider.UrlItemProvider;
import loginresult.LoginResultCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskHandlerTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Serves one response from a MockWebServer and feeds the real call and response to the
     * handler. It returns every progress report as downloaded bytes, total bytes and an end flag
     * of 1 or 0.
     */
    private List<long[]> download(MockResponse response, File file) throws Exception {
        List<long[]> progress = new ArrayList<>();
        DownloadProgressListener listener = (d, t, end) -> progress.add(new long[]{d, t, end ? 1 : 0});
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(response);
            okhttp3.Call call = new OkHttpClient().newCall(new Request.Builder().url(server.url("/f")).build());
            MultiTaskHandler handler = new MultiTaskHandler(0, listener, file);
            // The IOException from a failed answer is swallowed so the progress recorded before it
            // can still be checked.
            try {
                handler.onResponse(call, call.execute());
            } catch (java.io.IOException refused) {
                // a failed answer is told to the listener, then thrown
            }
        }
        return progress;
    }

    @Test
    public void downloadStreamsToTheFileAndEndsWithTheTotal() throws Exception {
        File file = new File(activity.getCacheDir(), "d.bin");
        List<long[]> p = download(new MockResponse().setBody("0123456789"), file);
        // For a 10-byte body, the last report is 10 of 10 with the end flag set.
        assertArrayEquals(new long[]{10, 10, 1}, p.get(p.size() - 1));
        assertEquals("0123456789", new String(Files.readAllBytes(file.toPath())));
        p = download(new MockResponse().setResponseCode(404), file);
        // A 404 is reported first as -1 of -1 with the end flag set.
        assertArrayEquals(new long[]{-1, -1, 1}, p.get(0));
    }

    @Test
    public void thirdPartyLoginStoresTheUserAndFallsBackToTheTokenForIm() {
        int[] code = {0};
        LoginResultCallback cb = (c, m) -> code[0] = c;
        ThirdLoginResult r = new ThirdLoginResult();
        r.status = 1;
        r.result = new UserInfoEntity();
        r.result.uid = "u9";
        r.result.token = "tk";
        // Mode 0 with a null first collaborator and a result callback takes the login result.
        new MultiTaskHandler(0, null, cb).onSuccess(r);
        assertEquals(200, code[0]);
        // The result carries only a token, and that token becomes the IM token.
        assertEquals("tk", AppConfig.getIMToken());
        assertEquals("u9", AppConfig.getUid());
        // The stored user's type is 3 after this login.
        assertEquals(3, AppConfig.getUserInfo().type);
    }

    @Test
    public void aLinkTapOpensTheWebView() {
        // Mode 0 with a URL and a UrlItemProvider opens WKWebViewActivity on click, with the URL
        // under the url extra.
        new MultiTaskHandler(0, "http://l.example", new UrlItemProvider(activity)).onClick(new View(activity));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WKWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://l.example", web.getStringExtra("url"));
    }

    @Test
    public void cueTimesFindTheNextTimeAndTheCurrentList() {
        ArrayList<Long> times = new ArrayList<>(Arrays.asList(0L, 10L, 10L, 20L));
        ArrayList<List<String>> cues = new ArrayList<>(Arrays.asList(List.of("a"), List.of("b"), List.of("c"), List.of("d")));
        MultiTaskHandler t = new MultiTaskHandler(0, times, cues);
        // indexOfTime returns the first index whose time is later than the given one, so 5 gives
        // 1.
        assertEquals(1, t.indexOfTime(5));
        // Both entries at 10 are skipped, giving 3, and since no time is later than 20 that lookup
        // gives -1.
        assertEquals(3, t.indexOfTime(10));
        assertEquals(-1, t.indexOfTime(20));
        // getListForTime returns the cues of the last time not after the given one: 15 falls on
        // index 2, the second 10, whose cues are c.
        assertEquals(List.of("c"), t.getListForTime(15));
        // A time before the first entry gives an empty list.
        assertTrue(t.getListForTime(-1).isEmpty());
    }
}
