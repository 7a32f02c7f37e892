package androidx.camera.core.impl;

/** CameraX's ReadableConfig under its short name. */
public interface h1_2 extends ReadableConfig {
}
