package app.forward;

import com.lorvevan.wukongim.msgmodel.WKMediaMessageContent;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/** The file of a file message (type 8): its name, its size in bytes and where it is downloaded from. */
public class ForwardFile extends WKMediaMessageContent {
    public String name;
    public long size;

    public ForwardFile() {
        type = 8;
    }

    @Override
    public JSONObject encodeMsg() throws JSONException {
        return new JSONObject().put("url", url).put("name", name).put("size", size);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject json) {
        url = json.optString("url");
        name = json.optString("name");
        size = json.optLong("size");
        return this;
    }
}
