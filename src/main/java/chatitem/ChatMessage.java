package chatitem;

import com.lorvevan.wukongim.entity.WKMsg;

import provider.MsgItem;

/** A row of the chat list with its message (wkMsg, the same as msg). */
public class ChatMessage extends MsgItem {
    public final WKMsg wkMsg;

    public ChatMessage(WKMsg msg) {
        super(msg);
        this.wkMsg = msg;
    }
}
