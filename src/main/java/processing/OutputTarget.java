package processing;

/** The use cases a processed output goes to (bits of CameraEffect targets). */
public class OutputTarget {
    public final int targets;

    public OutputTarget(int targets) {
        this.targets = targets;
    }
}
