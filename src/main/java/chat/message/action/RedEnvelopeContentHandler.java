package chat.message.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.redenvelop.R;
import com.chat.redenvelop.model.RedEnvelopContent;

import chatitem.ChatMessage;
import chatitem.MessageItemProvider;

/** The chat row of a red packet (type 19); a tap opens it. One detail request runs at a time. */
public class RedEnvelopeContentHandler extends MessageItemProvider {
    /** True while the packet of a tapped row is being fetched. */
    public boolean requesting;

    @Override
    public View createView(ViewGroup parent, ChatMessage message) {
        context = parent.getContext();
        View row = LayoutInflater.from(context).inflate(R.layout.item_red_envelope_msg, parent, false);
        RedEnvelopContent content = (RedEnvelopContent) message.wkMsg.baseContentMsgModel;
        TextView detail = row.findViewById(R.id.redDetailTv);
        if (content != null && content.packet != null && content.packet.greeting != null && !content.packet.greeting.isEmpty()) {
            detail.setText(content.packet.greeting);
        }
        row.setOnClickListener(new MessageClickListener(this, message, content, (ImageView) row.findViewById(R.id.redIconIv),
                (ImageView) row.findViewById(R.id.redLoadingIv), detail, MessageClickListener.TYPE_RED_ENVELOPE));
        return row;
    }
}
