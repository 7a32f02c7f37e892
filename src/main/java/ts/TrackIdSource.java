package ts;

/** Hands out track ids ("prefix/id" format ids) in steps; next() must come before the ids are read. */
public final class TrackIdSource {
    private final String prefix;
    private final int first;
    private final int step;
    private int id;
    private boolean started;

    public TrackIdSource(int programNumber, int first, int step) {
        prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
        this.first = first;
        this.step = step;
    }

    public void next() {
        id = started ? id + step : first;
        started = true;
    }

    public void checkInitialized() {
        if (!started) throw new IllegalStateException("next() must be called first");
    }

    public int getTrackId() {
        return id;
    }

    public String getFormatId() {
        return prefix + id;
    }
}
