/*
 * Holds a single shared ApiClient, created once when the class loads.
 */
package app.redpacket;

import app.client.ApiClient;

public abstract class RedPacketApiHolder {
    public static final ApiClient client = new ApiClient();
}
