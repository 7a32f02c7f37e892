package app.tasks;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.camera.core.AspectRatioPointFactory;

/** Maps a point of the preview view to the normalized surface point; the matrix follows the view size. */
public final class PreviewPointFactory extends AspectRatioPointFactory {
    /** The point used before the view has a size: the centre. */
    public static final PointF fallbackPoint = new PointF(0.5f, 0.5f);
    public Matrix matrix;

    public synchronized void setViewSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            matrix = null;
            return;
        }
        matrix = new Matrix();
        matrix.setScale(1f / width, 1f / height);
    }

    @Override
    protected synchronized PointF convertPoint(float x, float y) {
        if (matrix == null) return fallbackPoint;
        float[] p = {x, y};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }
}
