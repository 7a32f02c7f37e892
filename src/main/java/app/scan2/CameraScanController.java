/*
 * Runs a camera QR scan for one activity. startCamera binds preview and analysis of the back
 * camera to the activity's lifecycle. Each analysis frame's luminance plane goes through decode on
 * a background thread, and a code found is posted into results, which the ScanCameraObserver
 * receives on the main thread. The light sensor registered in the constructor drives the torch
 * switch through the same observer until release unregisters it.
 */
package app.scan2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.concurrent.Executors;

import feedback.ScanFeedback;
import zoom.ZoomGesture;

/**
 * The camera scan of a screen: preview and analysis on CameraX, QR reading of the frames with ZXing,
 * the result observed by a ScanCameraObserver, tap to focus and pinch zoom (TouchHandler), the torch
 * switch shown in the dark.
 */
public class CameraScanController implements SensorEventListener {
    public final AppCompatActivity activity;
    public final ScanPreview previewView;
    public final ZoomGesture zoomGestureDetector;
    /**
     * Written from the analyzer thread with postValue and observed with the activity as owner, so
     * the observer gets values on the main thread while the screen is active.
     */
    public final MutableLiveData<ScanResult> results = new MutableLiveData<>();
    public final ScanCameraObserver observer;
    /**
     * Null until the provider future completes and binding succeeds, and it stays null if binding
     * throws, so torch calls do nothing until then.
     */
    public LifecycleCamera camera;
    public View torchView;
    public ScanFeedback feedback;
    public Object scanResultCallback;
    /**
     * While set, analyze drops each frame unread; volatile because it is read on the analyzer
     * thread, as is analyzeEnabled.
     */
    public volatile boolean processing;
    public volatile boolean analyzeEnabled = true;
    public boolean isClick;
    public float downX;
    public float downY;
    public long downTime;
    /**
     * Holds decoder state between calls, so decode resets it after each use; calls through analyze
     * come one at a time from the single analyzer thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public CameraScanController(AppCompatActivity activity, ScanPreview previewView) {
        this.activity = activity;
        this.previewView = previewView;
        feedback = new ScanFeedback(activity);
        observer = new ScanCameraObserver(this);
        zoomGestureDetector = new ZoomGesture(activity, observer);
        results.observe(activity, observer);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Without a light sensor the torch switch is never shown or hidden by light; with one, the
        // listener stays registered until release.
        if (light != null) sensors.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** Binds preview and analysis of the back camera to the screen. */
    public void startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(activity);
        // The listener runs on the main thread once the provider is ready, so get() below returns
        // without waiting.
        future.addListener(() -> {
            try {
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                ImageAnalysis analysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                analysis.setAnalyzer(Executors.newSingleThreadExecutor(), this::analyze);
                camera = (LifecycleCamera) future.get().bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
            } catch (Exception e) {
                android.util.Log.w("CameraScan", "no camera", e);
            }
        }, ContextCompat.getMainExecutor(activity));
    }

    /** Reads a QR code in a frame (its luminance plane); a code found is posted to the observer. */
    public void analyze(ImageProxy image) {
        try {
            if (!analyzeEnabled || processing || image.getFormat() != ImageFormat.YUV_420_888) return;
            ImageProxy.PlaneProxy plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            // Row stride, not width, is the length of a plane row; for example, a 640x480 frame
            // with stride 704 is read as 704x480 data with a 640-wide crop.
            Result result = decode(data, plane.getRowStride(), image.getHeight(), image.getWidth());
            if (result != null) results.postValue(new ScanResult(result));
        } finally {
            // Every frame is closed, skipped ones too, so CameraX can deliver the next.
            image.close();
        }
    }

    /** The code in a luminance plane of rowStride x height (width pixels used per row), or null. */
    public Result decode(byte[] luminance, int rowStride, int height, int width) {
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, rowStride, height, 0, 0, width, height, false))));
        } catch (Exception e) {
            // A frame with no code and a failed read both come back as null.
            return null;
        } finally {
            reader.reset();
        }
    }

    public boolean isTorchEnabled() {
        Integer state = camera == null ? null : camera.getCameraInfo().getTorchState().getValue();
        // A torch state that has no value yet counts as off.
        return state != null && state == TorchState.ON;
    }

    public void enableTorch(boolean on) {
        if (camera != null) camera.getCameraControl().enableTorch(on);
    }

    /** Dark (under 45 lux) shows the torch switch, bright (over 100 lux) hides it. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        // Between 45 and 100 lux nothing changes: a reading of 70 keeps the switch as it was, so
        // it does not flicker around one threshold.
        if (lux <= 45f) observer.updateTorchView(true);
        else if (lux >= 100f) observer.updateTorchView(false);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Unregisters only the light listener added in the constructor; the camera binding is left to
     * the lifecycle.
     */
    public void release() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) sensors.unregisterListener(this);
    }
}
