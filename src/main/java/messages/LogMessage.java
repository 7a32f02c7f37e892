package messages;

/** An event of the start screens, logged by its number (13: a server id failed its checks; 24: the boot error shown). */
public final class LogMessage {
    public final int kind;

    public LogMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "event " + kind;
    }
}
