/*
 * Holds one process-wide client that keeps the application context, user id and token set by init,
 * and hands out the shared manager instances. init must run before code reaches WKDBHelper.db(),
 * which throws until a store is opened; until then getContext, getUid and getToken return null.
 */
package com.lorvevan.wukongim;

import android.content.Context;

import com.lorvevan.wukongim.db.WKDBHelper;
import com.lorvevan.wukongim.manager.CMDManager;
import com.lorvevan.wukongim.manager.ChannelManager;
import com.lorvevan.wukongim.manager.ChannelMembersManager;
import com.lorvevan.wukongim.manager.ConversationManager;
import com.lorvevan.wukongim.manager.MsgManager;
import com.lorvevan.wukongim.manager.ReminderManager;
import com.lorvevan.wukongim.manager.RobotManager;
import com.lorvevan.wukongim.message.WKConnection;

/** The IM client. init with the user's uid and token, then getConnectionManager().connection(). */
public class WKIM {
    private static final WKIM INSTANCE = new WKIM();
    // group notices (group messages of types 1000-1999) are kept only while this is true
    public boolean isShowGroupNotice = true;
    /**
     * Volatile, so values written by init on one thread are seen by readers on other threads
     * without locking.
     */
    private volatile Context context;
    private volatile String uid;
    private volatile String token;

    public static WKIM getInstance() {
        return INSTANCE;
    }

    /** Opens uid's store on the device; the connection logs in with uid and token. */
    public void init(Context context, String uid, String token) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held past its life.
        this.context = context.getApplicationContext();
        this.uid = uid;
        this.token = token;
        // Opens the per-user database file; calling init again with another uid closes the
        // previous file first.
        WKDBHelper.open(this.context, uid);
    }

    public Context getContext() {
        return context;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Each getter returns that manager's own singleton; WKIM keeps no reference to them.
     */
    public MsgManager getMsgManager() {
        return MsgManager.getInstance();
    }

    public ChannelManager getChannelManager() {
        return ChannelManager.getInstance();
    }

    public ChannelMembersManager getChannelMembersManager() {
        return ChannelMembersManager.getInstance();
    }

    public ConversationManager getConversationManager() {
        return ConversationManager.getInstance();
    }

    public ReminderManager getReminderManager() {
        return ReminderManager.getInstance();
    }

    public RobotManager getRobotManager() {
        return RobotManager.getInstance();
    }

    public CMDManager getCMDManager() {
        return CMDManager.getInstance();
    }

    public WKConnection getConnectionManager() {
        return WKConnection.getInstance();
    }
}
