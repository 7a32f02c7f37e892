/*
 * Tests the album and back buttons of the scan screen. The shared pick helper, also used by
 * ScanModelTest, writes a bitmap as a PNG into the cache and clicks the album button. It then
 * checks that an image content pick was requested and returns the file URI as the result, which
 * makes the screen read the image for a code.
 */
package app.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.await;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.chat.scan.R;
import com.chat.scan.WKScanActivity;
import com.chat.scan.WKScanOtherResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.qrcode.QrScanHandler;

@RunWith(RobolectricTestRunner.class)
public class ScanClickListenerTest {
    private final WKScanActivity activity = Robolectric.buildActivity(WKScanActivity.class).setup().get();

    /** Picks the image from the album of the scan screen. */
    public static void pick(WKScanActivity scan, Bitmap image) throws Exception {
        // nanoTime in the name keeps the files of repeated picks in one test apart.
        File file = new File(scan.getCacheDir(), "album" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the code's pixels survive the round trip through the file.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan.findViewById(R.id.albumTv).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Also drains the pick from the plain started list, so later checks see only the screen
        // that the scan opens.
        shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void anAlbumImageIsReadForItsCodeAndBackCloses() throws Exception {
        // A blank image holds no code, so the no-result toast appears.
        pick(activity, Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        await(() -> activity.getString(R.string.wk_scan_module_scan_no_result).equals(ShadowToast.getTextOfLatestToast()));
        // A generated text code opens the other-result screen with that text plus its license
        // suffix, and finishes the scan screen.
        pick(activity, (Bitmap) new QrScanHandler(27).call("just text"));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(WKScanOtherResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getStringExtra("result").startsWith("just text"));
        assertTrue(activity.isFinishing());
        WKScanActivity other = Robolectric.buildActivity(WKScanActivity.class).setup().get();
        // The back icon alone finishes a fresh scan screen.
        other.findViewById(R.id.backIv).performClick();
        assertTrue(other.isFinishing());
    }
}
