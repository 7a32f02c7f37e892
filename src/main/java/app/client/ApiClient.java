package app.client;

import com.chat.base.base.WKBaseModel;

/** The REST model that the red-envelope and wallet screens share (RedPacketApiHolder.client). */
public class ApiClient extends WKBaseModel {
}
