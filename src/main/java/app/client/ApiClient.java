package app.client;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.lorvevan.wukongim.entity.WKChannel;

import app.bill.BillCallback;
import app.callback2.CallbackRouter;
import app.redpacket.RedPacketApi;
import callback.ResultCallback;

/** The REST model that the red-envelope and wallet screens share (RedPacketApiHolder.client). */
public class ApiClient extends WKBaseModel {
    /** One page of 20 wallet records of a direction (0 all, 1 income, -1 expenditure). */
    public void getBills(int direction, int page, BillCallback listener) {
        request(createService(RedPacketApi.class).getWalletRecords(page, 20, direction), new CallbackRouter(listener, 10));
    }

    /** Sends a red packet of amount cents in all, in count shares, paid with the pay password. */
    public void sendEnvelope(WKChannel channel, String type, int amount, int count, String greeting, String payPassword,
            ResultCallback callback) {
        JSONObject body = new JSONObject();
        if (channel != null) {
            body.put("channel_id", channel.channelID);
            body.put("channel_type", channel.channelType);
        }
        body.put("type", type);
        body.put("total_amount", amount);
        body.put("count", count);
        body.put("greeting", greeting);
        body.put("pay_password", payPassword);
        request(createService(RedPacketApi.class).sendEnvelope(body), callback);
    }
}
