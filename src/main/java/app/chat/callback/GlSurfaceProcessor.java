package app.chat.callback;

/** Processes camera frames on its GL thread through its renderer. */
public final class GlSurfaceProcessor {
    public final GlRenderer renderer = new GlRenderer();
}
