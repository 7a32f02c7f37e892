package msgconfig;

/** What a message type allows: whether it is enabled and may be forwarded. */
public class RedEnvelopeOptions {
    public boolean enabled;
    public boolean forwardable = true;

    public RedEnvelopeOptions(boolean enabled) {
        this.enabled = enabled;
    }
}
