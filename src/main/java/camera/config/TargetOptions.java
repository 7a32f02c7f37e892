package camera.config;

import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.h1_2;

/**
 * Option keys under the camerax.core.target ids; getTargetName(String) takes the value used when
 * absent.
 */
public interface TargetOptions extends h1_2 {
    c_2 TARGET_NAME = new c_2("camerax.core.target.name", String.class, null);
    c_2 TARGET_CLASS = new c_2("camerax.core.target.class", Class.class, null);

    String getTargetName(String valueIfMissing);

    String getTargetName();
}
