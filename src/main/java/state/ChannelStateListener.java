package state;

import com.chat.base.entity.WKChannelState;

/** Gets a channel's live state (calls, online count). */
public interface ChannelStateListener {
    void onChannelState(WKChannelState state);
}
