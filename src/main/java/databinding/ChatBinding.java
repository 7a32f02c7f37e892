package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.R;

/** Views of layout act_chat_layout. */
public final class ChatBinding {
    public final View root;
    public final Header header;
    public final RecyclerView messageList;
    public final TextView topBanner;
    public final View collapsedTips;
    public final EditText chatInput;
    public final View sendButton;
    public final View redEnvelopeButton;
    /** The toolbar's items under the input, and the panel that an item shows. */
    public final android.widget.LinearLayout toolbarView;
    public final android.widget.FrameLayout toolbarPanel;

    /** The chat header: a person's name, network re-race button and the online count of a group. */
    public final class Header {
        public final TextView titleTv = root.findViewById(R.id.titleTv);
        public final View networkButton = root.findViewById(R.id.networkButton);
        public final TextView onlineCountText = root.findViewById(R.id.onlineCountText);
        /** Shown in a group's chat: its name, opening the group's details. */
        public final TextView groupDetailButton = root.findViewById(R.id.groupDetailButton);
    }

    public ChatBinding(View root) {
        this.root = root;
        header = new Header();
        messageList = root.findViewById(R.id.messageList);
        topBanner = root.findViewById(R.id.topBanner);
        collapsedTips = root.findViewById(R.id.collapsedTips);
        chatInput = root.findViewById(R.id.chatInput);
        sendButton = root.findViewById(R.id.sendButton);
        redEnvelopeButton = root.findViewById(R.id.redEnvelopeButton);
        toolbarView = root.findViewById(R.id.toolbarView);
        toolbarPanel = root.findViewById(R.id.toolbarPanel);
    }
}
