/*
 * Turns the active connection into a small integer code and builds a mobile generation label from
 * it. getMobileNetworkName calls getConnectionType each time, so both read the current state.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.chat.base.config.AppConfig2;

/** The device's connection: -1 none, 0 other, 1 Wi-Fi, 2 to 5 a 2G to 5G mobile network. */
public final class NetworkUtils {
    @SuppressWarnings("deprecation")
    public static int getConnectionType() {
        ConnectivityManager cm = (ConnectivityManager) AppConfig2.getInstance().context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // This check comes first, so a Wi-Fi or mobile network that is not connected still gives
        // -1.
        if (info == null || !info.isConnected()) return -1;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        // Any other connected type, such as Ethernet, gives 0.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return 0;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 0;
            // Every mobile subtype not listed here, such as UMTS or HSPA, counts as 3G.
            default:
                return 3;
        }
    }

    /** "2G" to "5G" for a mobile connection, else "". */
    public static String getMobileNetworkName() {
        int type = getConnectionType();
        // For example, code 4 gives "4G", while codes -1, 0 and 1 all give the empty string.
        return type >= 2 ? type + "G" : "";
    }
}
