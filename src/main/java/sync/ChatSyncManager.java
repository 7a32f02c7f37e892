package sync;

import android.os.SystemClock;

import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelState;
import com.lorvevan.wukongim.manager.ChannelManager;
import com.lorvevan.wukongim.manager.ConversationManager;

import java.util.ArrayList;
import java.util.List;

/** The app side of the conversation sync: the channel states of the last sync, the tries since, when the next is due. */
public class ChatSyncManager {
    public List<WKChannelState> channelStates = new ArrayList<>();
    public int counter;
    public long nextSyncAt;

    public static void scheduleSync(ChatSyncManager manager, long delayMs) {
        manager.nextSyncAt = SystemClock.elapsedRealtime() + delayMs;
    }

    /** Redraws the conversation lists. */
    public void refresh() {
        ConversationManager.getInstance().refresh();
    }

    /** Marks the stored channels online or not as the states tell. */
    public void update() {
        for (WKChannelState state : channelStates) {
            WKChannel channel = ChannelManager.getInstance().getChannel(state.channel_id, state.channel_type);
            if (channel != null && channel.online != (state.online_count > 0 ? 1 : 0)) {
                channel.online = state.online_count > 0 ? 1 : 0;
                ChannelManager.getInstance().saveOrUpdateChannel(channel);
            }
        }
    }
}
