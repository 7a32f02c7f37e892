package endpoint;

import java.util.ArrayList;

/** Gets the channels picked in a chooser. */
public interface ChannelListListener {
    void onResult(ArrayList list);
}
