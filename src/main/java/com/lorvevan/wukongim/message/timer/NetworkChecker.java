/*
 * Calls WKConnection.check every interval on the connection's own scheduler, but only while the
 * device reports a connected active network.
 */
package com.lorvevan.wukongim.message.timer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.message.WKConnection;

import java.util.concurrent.ScheduledFuture;

/** Every interval, while the network is up, a connection that is down is started again. */
public class NetworkChecker {
    public static long interval = 10000;
    private ScheduledFuture<?> task;

    public synchronized void start() {
        // Calling start again keeps the one task already scheduled.
        if (task == null) task = WKConnection.getInstance().every(() -> checkNetwork(this), interval);
    }

    public static void checkNetwork(NetworkChecker checker) {
        Context c = WKIM.getInstance().getContext();
        // With no context, service or active network, this round does no check and the next one
        // tries again.
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) WKConnection.getInstance().check();
    }
}
