package items;

import com.chat.uikit.chat.ChatActivity;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.msgmodel.WKTextContent;

/** A row of the chat: its message and the text shown. */
public class MessageItem {
    public WKMsg msg;
    public String text;

    public MessageItem(WKMsg msg) {
        this.msg = msg;
        this.text = msg.content;
    }

    /** Binds the row to the message as it is now (its content decoded). */
    public void handle(ChatActivity activity, WKMsg msg) {
        this.msg = msg;
        text = msg.baseContentMsgModel instanceof WKTextContent ? ((WKTextContent) msg.baseContentMsgModel).content : msg.content;
    }

    @Override
    public String toString() {
        return text;
    }
}
