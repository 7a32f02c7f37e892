package com.lxj.xpopup.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/** Stand-in for XPopup's zoomable image view (XPopup is not served): its display matrix in a_4. */
public class PhotoView extends AppCompatImageView {
    /** The view's zoom state: the matrix it is drawn with. */
    public static final class Attacher {
        public final ImageView imageView;
        public final Matrix displayMatrix = new Matrix();

        Attacher(ImageView imageView) {
            this.imageView = imageView;
        }

        /** Draws the image with displayMatrix. */
        public void applyMatrix() {
            imageView.setScaleType(ScaleType.MATRIX);
            imageView.setImageMatrix(displayMatrix);
        }
    }

    public final Attacher a_4 = new Attacher(this);

    public PhotoView(Context context) {
        super(context);
    }
}
