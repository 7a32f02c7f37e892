package events;

/** Hears of transfer samples: elapsed ms, bytes and the bitrate estimate. */
public interface EventListener {
    void onSample(int elapsedMs, long bytes, long bitrate);
}
