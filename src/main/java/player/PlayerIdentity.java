package player;

/** Names a player instance. */
public final class PlayerIdentity {
    public final String name;

    public PlayerIdentity(String name) {
        this.name = name;
    }
}
