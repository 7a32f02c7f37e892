package messages;

import android.text.TextUtils;

import com.chat.uikit.enity.ProhibitWord;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.msgmodel.WKTextContent;

import sync.ProhibitWordSync;

/** Decodes a message's content JSON again into its content model; a text's prohibited words show as stars. */
public class MessageHelper {
    public static void process(WKMsg msg) {
        msg.baseContentMsgModel = WKIM.getInstance().getMsgManager().decode(msg.type, msg.content);
        if (!(msg.baseContentMsgModel instanceof WKTextContent)) return;
        WKTextContent text = (WKTextContent) msg.baseContentMsgModel;
        for (ProhibitWord word : ProhibitWordSync.instance.words) {
            if (text.content != null && !TextUtils.isEmpty(word.content)) text.content = text.content.replace(word.content, word.content.replaceAll("(?s).", "*"));
        }
    }
}
