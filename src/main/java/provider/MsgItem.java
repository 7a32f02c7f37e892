package provider;

import com.lorvevan.wukongim.entity.WKMsg;

/** A row of the chat list. */
public class MsgItem {
    public final WKMsg msg;

    public MsgItem(WKMsg msg) {
        this.msg = msg;
    }
}
