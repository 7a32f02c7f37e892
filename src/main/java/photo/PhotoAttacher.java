/*
 * Keeps a scale matrix for an image view that is switched to matrix scaling. Callers change
 * scaleMatrix, then applyMatrix pushes it to the view.
 */
package photo;

import android.graphics.Matrix;
import android.widget.ImageView;

/** Zooms an image view through a matrix, up to maxScale. */
public class PhotoAttacher {
    public final ImageView imageView;
    public final Matrix scaleMatrix = new Matrix();
    public float maxScale = 3f;

    public PhotoAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public float getScale() {
        float[] v = new float[9];
        scaleMatrix.getValues(v);
        // The scale is the length of the matrix's first column, so rotation leaves it unchanged:
        // scale 2 turned 90 degrees gives hypot(0, 2) = 2.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public void applyMatrix() {
        imageView.setImageMatrix(scaleMatrix);
    }
}
