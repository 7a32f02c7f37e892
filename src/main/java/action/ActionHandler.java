package action;

import com.chat.base.entity.WKChannelState;
import com.chat.base.racing.models.BootInfo;

import app.boot.BootInfoCallback;

/** A chat screen's handler of the network re-race result and of its channel's state. */
public interface ActionHandler extends BootInfoCallback {
    void onBootInfoReceived(BootInfo bootInfo);

    void onChannelStateChanged(WKChannelState state);

    @Override
    default void onBootInfo(BootInfo bootInfo) {
        onBootInfoReceived(bootInfo);
    }
}
