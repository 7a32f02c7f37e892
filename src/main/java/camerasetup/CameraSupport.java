/*
 * Process-wide list of registered cameras. It is copy-on-write, so iteration stays consistent
 * while others register.
 */
package camerasetup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The cameras registered as supported. */
public final class CameraSupport {
    public static final List<Object> cameras = new CopyOnWriteArrayList<>();

    public static void register(Object camera) {
        cameras.add(camera);
    }
}
