package fallback;

/** A fallback after a load error: type 1 another location, 2 another track, excluded for durationMs. */
public final class FallbackChoice {
    public final int type;
    public final long durationMs;

    public FallbackChoice(int type, long durationMs) {
        this.type = type;
        this.durationMs = durationMs;
    }
}
