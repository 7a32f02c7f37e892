package rtsp;

/** Stand-in for ExoPlayer's OPTIONS answer (exoplayer-rtsp is not served): the supported methods. */
public final class SupportedMethods {
    public final Object methods;

    public SupportedMethods(Object methods) {
        this.methods = methods;
    }
}
