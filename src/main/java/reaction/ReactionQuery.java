package reaction;

import com.lorvevan.wukongim.entity.WKMsg;

/** Asks whether reactions may be shown on a message with these options. */
public final class ReactionQuery {
    public final WKMsg msg;
    public final Object config;

    public ReactionQuery(WKMsg msg, Object config) {
        this.msg = msg;
        this.config = config;
    }
}
