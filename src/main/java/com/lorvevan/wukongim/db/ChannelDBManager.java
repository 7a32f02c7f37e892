/*
 * Reads and writes channel rows through WKDBHelper, each call building a WHERE clause with ?
 * placeholders whose values are bound as strings; a channel is identified by its id together with
 * its type.
 */
package com.lorvevan.wukongim.db;

import android.content.ContentValues;

import com.lorvevan.wukongim.entity.WKChannel;

import java.util.ArrayList;
import java.util.List;

/** The channel table. */
public class ChannelDBManager {
    private static final ChannelDBManager INSTANCE = new ChannelDBManager();

    public static ChannelDBManager getInstance() {
        return INSTANCE;
    }

    public WKChannel query(String channelID, byte channelType) {
        // Returns the first match or null; the table's key on (channelID, channelType) allows at
        // most one.
        return WKDBHelper.first(WKDBHelper.query(WKChannel.class, "channelID=? AND channelType=?", channelID, channelType));
    }

    public List<WKChannel> queryWithChannelIdsAndChannelType(List<String> channelIDs, byte channelType) {
        // The ids fill the IN placeholders and the type goes last to match its ? after the list:
        // for ids a and b, the clause is channelID IN (?,?) AND channelType=? with args a, b,
        // type.
        List<Object> args = new ArrayList<>(channelIDs);
        args.add(channelType);
        return WKDBHelper.query(WKChannel.class, "channelID IN " + WKDBHelper.in(channelIDs.size()) + " AND channelType=?", args.toArray());
    }

    public List<WKChannel> queryWithFollowAndStatus(byte channelType, int follow, int status) {
        return WKDBHelper.query(WKChannel.class, "channelType=? AND follow=? AND status=?", channelType, follow, status);
    }

    public void insertOrUpdate(WKChannel channel) {
        WKDBHelper.save(channel);
    }

    public void updateName(String channelID, byte channelType, String name) {
        ContentValues v = new ContentValues();
        v.put("channelName", name);
        // Changes only the name column; the row's other columns stay as stored.
        WKDBHelper.update(WKChannel.class, v, "channelID=? AND channelType=?", channelID, channelType);
    }
}
