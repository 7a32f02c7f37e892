package channels;

import com.lorvevan.wukongim.entity.WKChannel;

import java.util.ArrayList;

/** Gets the channels chosen on the choose-chat screen. */
public interface ChannelListListener {
    void onResult(ArrayList<WKChannel> list);
}
