/*
 * Lets an implementer supply only tags() and rotationDegrees(); the ImageInfo getters forward to
 * them.
 */
package androidx.camera.core;

import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

/** CameraX's ImageInfo read through tags() and rotationDegrees(). */
public interface TaggedImageInfo extends ImageInfo {
    TagBundle tags();

    int rotationDegrees();

    @Override
    default TagBundle getTagBundle() {
        return tags();
    }

    @Override
    default int getRotationDegrees() {
        return rotationDegrees();
    }

    @Override
    default void populateExifData(ExifData.Builder exifBuilder) {
        // Exif gets only the orientation, taken from rotationDegrees(); no other Exif field is set
        // here.
        exifBuilder.setOrientationDegrees(rotationDegrees());
    }
}
