package androidx.camera.core;

import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.u1_2;
import androidx.camera.core.impl.utils.ExifData;

/** CameraX's ImageInfo under its short name: a() tags, b() rotation degrees. */
public interface u0_2 extends ImageInfo {
    u1_2 a();

    int b();

    @Override
    default TagBundle getTagBundle() {
        return a();
    }

    @Override
    default int getRotationDegrees() {
        return b();
    }

    @Override
    default void populateExifData(ExifData.Builder exifBuilder) {
        exifBuilder.setOrientationDegrees(b());
    }
}
