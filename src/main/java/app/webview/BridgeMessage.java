package app.webview;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** One message of the JS bridge, in the JSON form the bridge script reads and writes. */
public class BridgeMessage {
    public String callbackId;
    public String responseId;
    public String responseData;
    public String data;
    public String handlerName;

    public String toJson() {
        return JSON.toJSONString(this);
    }

    public static List<BridgeMessage> toArrayList(String json) {
        return JSON.parseArray(json, BridgeMessage.class);
    }
}
