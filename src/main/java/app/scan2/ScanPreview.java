/*
 * Wraps a PreviewView that fills the frame and passes on its surface provider. It keeps a point
 * factory sized to this view, so touch points map to normalized preview points. Before the view
 * has a size, points map to the centre.
 */
package app.scan2;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;
import androidx.camera.view.PreviewView;

import app.tasks.PreviewPointFactory;

/** The camera preview of the scan screen; its point factory follows its size. */
public class ScanPreview extends FrameLayout {
    public final PreviewView preview;
    private final PreviewPointFactory factory = new PreviewPointFactory();

    public ScanPreview(Context context) {
        super(context);
        preview = new PreviewView(context);
        addView(preview);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every resize reaches the factory, so mapped points always follow the current size.
        factory.setViewSize(w, h);
    }

    public PreviewPointFactory getMeteringPointFactory() {
        return factory;
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return preview.getSurfaceProvider();
    }
}
