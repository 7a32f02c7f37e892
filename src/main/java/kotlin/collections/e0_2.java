package kotlin.collections;

import android.view.View;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.executor.a_2;
import androidx.viewbinding.ViewBindings;

import java.util.concurrent.Executor;

/** Small static helpers kept under this short name; each hands on to the library that does it. */
public final class e0_2 {
    private static final a_2 DIRECT = new a_2();

    /** The view with this id inside root, or null (ViewBindings.findChildViewById). */
    public static View e(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    /** An executor that runs each task on the calling thread. */
    public static a_2 a() {
        return DIRECT;
    }

    /** An executor on the main thread. */
    public static Executor s() {
        return CameraXExecutors.mainThreadExecutor();
    }

    /** Distance between the points (aX, aY) and (bX, bY). */
    public static float c(int aX, int aY, int bX, int bY) {
        double dx = aX - bX;
        double dy = aY - bY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
