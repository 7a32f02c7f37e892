package messages;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;

/** Decodes a message's content JSON again into its content model. */
public class MessageHelper {
    public static void process(WKMsg msg) {
        msg.baseContentMsgModel = WKIM.getInstance().getMsgManager().decode(msg.type, msg.content);
    }
}
