package camera.config;

import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.h1_2;

import java.util.concurrent.Executor;

/**
 * Option key under which a background Executor is stored.
 */
public interface ExecutorOptions extends h1_2 {
    c_2 BACKGROUND_EXECUTOR = new c_2("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
