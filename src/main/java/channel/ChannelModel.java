package channel;

import com.chat.base.base.WKBaseModel;

import java.util.List;

/** Channel requests of the chat screen. */
public class ChannelModel extends WKBaseModel {
    public static final ChannelModel instance = new ChannelModel();

    /** Tells the server that these reminders are done (an empty list too). */
    public void markDone(List<Long> ids) {
        request(createService(ChannelService.class).markDone(ids), result -> { });
    }
}
