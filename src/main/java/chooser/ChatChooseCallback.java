package chooser;

import java.util.ArrayList;

/** Gets the chats picked in the choose-chat screen. */
public interface ChatChooseCallback {
    void onResult(ArrayList list);
}
