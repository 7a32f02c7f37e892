/*
 * Drives the keep-alive on WKConnection's scheduler: start resets lastPong and schedules
 * sendHeartbeat every interval, and the connection updates lastPong on each pong.
 */
package com.lorvevan.wukongim.message.timer;

import com.lorvevan.wukongim.message.WKConnection;

import java.util.concurrent.ScheduledFuture;

/** Pings the server every interval while connected; a server silent for three intervals is dropped. */
public class HeartbeatManager {
    public static long interval = 60000;
    public volatile long lastPong;
    private ScheduledFuture<?> task;

    public synchronized void start() {
        stop();
        // Resetting here keeps a new connection from being judged by an old connection's last
        // pong.
        lastPong = System.currentTimeMillis();
        task = WKConnection.getInstance().every(() -> sendHeartbeat(this), interval);
    }

    public synchronized void stop() {
        if (task != null) task.cancel(false);
        task = null;
    }

    public static void sendHeartbeat(HeartbeatManager heartbeat) {
        WKConnection c = WKConnection.getInstance();
        // With interval 60000, more than 180000 ms without a pong reconnects instead of pinging.
        if (System.currentTimeMillis() - heartbeat.lastPong > 3 * interval) c.reconnect();
        else c.ping();
    }
}
