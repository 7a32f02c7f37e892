/*
 * Reports whether the active network is connected, using the connectivity service reached through
 * the app's stored context.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.chat.base.config.AppConfig2;

/** Whether the device is online. */
public final class NetworkState {
    @SuppressWarnings("deprecation")
    public static boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppConfig2.getInstance().context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
