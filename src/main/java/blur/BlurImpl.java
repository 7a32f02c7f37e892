/*
 * Contract for a bitmap blurrer: prepare it with a buffer and a radius, blur, then release.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs bitmaps. */
public interface BlurImpl {
    boolean prepare(Context context, Bitmap buffer, float radius);

    void blur(Bitmap input, Bitmap output);

    void release();
}
