package androidx.camera.core.impl;

/** Camera facts a size sorter needs: its sensor rotation degrees and lens facing. */
public interface SensorFacts {
    int sensorRotationDegrees();

    int lensFacing();
}
