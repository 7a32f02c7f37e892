/*
 * Declares config options for a target's name and class, plus two getters for the name, one of
 * which takes a value to return when the name is missing.
 */
package camera.config;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

public interface TargetOptions extends ReadableConfig {
    Config.Option<String> TARGET_NAME = Config.Option.create("camerax.core.target.name", String.class, null);
    Config.Option<Class<?>> TARGET_CLASS = Config.Option.create("camerax.core.target.class", Class.class, null);

    String getTargetName(String valueIfMissing);

    String getTargetName();
}
