/*
 * Drives the QR scan screen's CameraScanController without a camera. Synthetic luminance frames go
 * to analyze, light-sensor events go to onSensorChanged, and touch events go through a
 * TouchHandler. A decoded link opens the web view, vibrates, finishes the activity and switches
 * analysis off, so later frames are ignored. Other tests check when the torch switch shows in dim
 * light, and where a tap ends and a pinch-zoom begins.
 */
package app.scan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.media.Image;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.chat.base.act.WKWebViewActivity;
import com.chat.scan.WKScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.nio.ByteBuffer;

import app.input.TouchHandler;

@RunWith(RobolectricTestRunner.class)
public class ScanCameraObserverTest {
    /**
     * Each test gets a freshly set-up WKScanActivity. Its cameraScan controller is called
     * directly.
     */
    private final WKScanActivity activity = Robolectric.buildActivity(WKScanActivity.class).setup().get();
    private final CameraScanController scan = activity.cameraScan;

    /** A camera frame (luminance plane of YUV_420_888) showing a QR code of text. */
    private static ImageProxy frame(String text) throws Exception {
        // Encodes the text as a 240 × 240 QR bit matrix, the same size as the frame below.
        BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        byte[] y = new byte[240 * 240];
        // The buffer is row-major: index i is x = i % 240, y = i / 240, so i = 481 is (1, 2). A
        // set module becomes black (0) and every other pixel white (255).
        for (int i = 0; i < y.length; i++) y[i] = (byte) (m.get(i % 240, i / 240) ? 0 : 255);
        // One plane with row stride 240 and pixel stride 1 describes tightly packed luminance. No
        // chroma planes are supplied.
        ImageProxy.PlaneProxy plane = new ImageProxy.PlaneProxy() {
            public int getRowStride() { return 240; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(y); }
        };
        // A minimal frame. close does nothing, and the image info and the media Image are null, so
        // the analyser has only the format, size, crop and planes to go on.
        return new ImageProxy() {
            public void close() { }
            public Rect getCropRect() { return new Rect(0, 0, 240, 240); }
            public void setCropRect(Rect rect) { }
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getHeight() { return 240; }
            public int getWidth() { return 240; }
            public PlaneProxy[] getPlanes() { return new PlaneProxy[]{plane}; }
            public ImageInfo getImageInfo() { return null; }
            public Image getImage() { return null; }
        };
    }

    @Test
    public void aCodeInAFrameBeepsStopsAnalysisAndOpensTheLink() throws Exception {
        // The analyser posts its reaction to the main looper, which idle then runs.
        scan.analyze(frame("http://site.example/s"));
        shadowOf(Looper.getMainLooper()).idle();
        // The decoded text reaches WKWebViewActivity unchanged as the "url" extra.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WKWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://site.example/s", web.getStringExtra("url"));
        assertTrue(activity.isFinishing());
        assertFalse(scan.analyzeEnabled);
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // A second code is ignored because analyzeEnabled stays false, so no further activity is
        // started.
        scan.analyze(frame("http://site.example/other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void light(float lux) {
        // Sends one TYPE_LIGHT reading with a single lux value and timestamp 1.
        scan.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT)).setValues(new float[]{lux}).setTimestamp(1).build());
    }

    @Test
    public void theTorchSwitchShowsInTheDarkOnly() {
        // The switch starts hidden. 10 lux shows it. 60 lux does not hide it again, so hiding
        // needs a reading brighter than 60; 500 is enough.
        assertEquals(View.INVISIBLE, scan.torchView.getVisibility());
        light(10);
        assertEquals(View.VISIBLE, scan.torchView.getVisibility());
        light(60);
        assertEquals(View.VISIBLE, scan.torchView.getVisibility());
        light(500);
        assertEquals(View.INVISIBLE, scan.torchView.getVisibility());
    }

    private boolean touch(View.OnTouchListener l, int action, float x, float y) {
        // Sends a single-pointer event with the given action and position, as if it came from the
        // preview view.
        return l.onTouch(scan.previewView, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aTapStaysATapWithinTwentyPixelsAndAPinchStartsTheZoom() {
        TouchHandler touch = new TouchHandler(scan, 6);
        // The move to (111, 115) is 11 and 15 px from the down point: √(121 + 225) ≈ 18.6, still a
        // tap. (112, 116) gives √(144 + 256) = 20 exactly, and the tap ends, so the distance must
        // stay below 20.
        touch(touch, MotionEvent.ACTION_DOWN, 100, 100);
        touch(touch, MotionEvent.ACTION_MOVE, 111, 115);
        assertTrue(scan.isClick);
        touch(touch, MotionEvent.ACTION_MOVE, 112, 116);
        assertFalse(scan.isClick);
        // Two pointers with ids 0 and 1, both starting at x = 300.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // Spreads the pointers around x = 300 in steps of 100. The first event puts down pointer
        // index 1; the rest are moves. At spread 400 the pointers are at −100 and 700, 800 px
        // apart.
        for (int spread = 0; spread <= 400; spread += 100) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = 300 - spread;
            b.x = 300 + spread;
            int action = spread == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            touch.onTouch(scan.previewView, MotionEvent.obtain(0, 0, action, 2, ids, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(scan.zoomGestureDetector.inProgress);
        // The span follows the last move: 700 − (−100) = 800, within 1 px.
        assertEquals(800f, scan.zoomGestureDetector.currentSpan, 1f);
    }
}
