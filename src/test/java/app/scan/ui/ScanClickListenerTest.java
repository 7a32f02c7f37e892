package app.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chat.scan.R;
import com.chat.scan.WKScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanClickListenerTest {
    private final WKScanActivity activity = Robolectric.buildActivity(WKScanActivity.class).setup().get();

    @Test
    public void albumOpensTheImagePickerAndBackCloses() {
        activity.findViewById(R.id.albumTv).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        activity.findViewById(R.id.backIv).performClick();
        assertTrue(activity.isFinishing());
    }
}
