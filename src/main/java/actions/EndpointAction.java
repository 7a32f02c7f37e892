package actions;

/** An action handed to a registry method; kind names what is asked for. */
public final class EndpointAction {
    public final int kind;

    public EndpointAction(int kind) {
        this.kind = kind;
    }
}
