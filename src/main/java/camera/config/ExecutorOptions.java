/*
 * Declares a typed config option, keyed camerax.core.thread.backgroundExecutor, under which
 * readers of a camera config look up a background Executor.
 */
package camera.config;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.concurrent.Executor;

public interface ExecutorOptions extends ReadableConfig {
    Config.Option<Executor> BACKGROUND_EXECUTOR = Config.Option.create("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
