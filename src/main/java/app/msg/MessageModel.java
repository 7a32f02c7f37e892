/*
 * Deletes messages in the local IM store at once and on the server, either a chosen list or a
 * whole channel; server responses are ignored.
 */
package app.msg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;

import java.util.ArrayList;

/** Deletes messages on the server and here. */
public class MessageModel extends WKBaseModel {
    public static final MessageModel INSTANCE = new MessageModel();

    public void removeMessages(ArrayList<WKMsg> messages) {
        JSONArray array = new JSONArray();
        for (WKMsg msg : messages) {
            JSONObject json = new JSONObject();
            json.put("message_id", msg.messageID);
            json.put("channel_id", msg.channelID);
            json.put("channel_type", msg.channelType);
            json.put("message_seq", msg.messageSeq);
            array.add(json);
            // The local copy is removed by its client message number, while the server is given
            // message_id and message_seq.
            WKIM.getInstance().getMsgManager().deleteWithClientMsgNO(msg.clientMsgNO);
        }
        request(createService(MessageService.class).delete(array), result -> { });
    }

    public void clearChannel(String channelId, byte channelType) {
        // The highest messageSeq stored for this channel tells the server where to clear up to.
        // With stored seqs 3, 7 and 5 the body carries 7; with none, it carries 0.
        long seq = 0;
        for (WKMsg msg : WKIM.getInstance().getMsgManager().getAll()) {
            if (channelId.equals(msg.channelID) && msg.channelType == channelType) seq = Math.max(seq, msg.messageSeq);
        }
        JSONObject body = new JSONObject();
        body.put("channel_id", channelId);
        body.put("channel_type", channelType);
        body.put("message_seq", seq);
        // The local clear must come after the scan. Done first, the scan would find nothing and
        // send 0.
        WKIM.getInstance().getMsgManager().clearWithChannel(channelId, channelType);
        request(createService(MessageService.class).clear(body), result -> { });
    }
}
