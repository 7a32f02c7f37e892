package androidx.camera.core.impl;

/** CameraX's Quirk under its short name. */
public interface e1_2 extends Quirk {
}
