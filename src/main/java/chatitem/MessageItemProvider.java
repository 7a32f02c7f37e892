package chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Builds the chat rows of one message type. */
public abstract class MessageItemProvider {
    /** The context of the chat showing the rows (set as a row is built). */
    public Context context;

    public Context getMessageContext() {
        return context;
    }

    /** The row of a message of this provider's type. */
    public abstract View createView(ViewGroup parent, ChatMessage message);
}
