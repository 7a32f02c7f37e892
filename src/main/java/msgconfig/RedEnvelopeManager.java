package msgconfig;

/** Holds the process-wide message-type settings. */
public final class RedEnvelopeManager {
    public static final RedEnvelopeSettings INSTANCE = new RedEnvelopeSettings();

    private RedEnvelopeManager() {
    }
}
