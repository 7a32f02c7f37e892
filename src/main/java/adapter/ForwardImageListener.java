package adapter;

import com.chat.base.entity.ImagePopupBottomSheetItem;
import com.lorvevan.wukongim.msgmodel.WKImageContent;

import common.shared.SharedConstants;

/** Forwards an image of the image list: the chat module picks the chats ("forward_message"). */
public final class ForwardImageListener implements ImagePopupBottomSheetItem.IBottomSheetClick {
    private final WKImageContent content;
    private final ImageMessageAdapter adapter;

    public ForwardImageListener(WKImageContent content, ImageMessageAdapter adapter) {
        this.content = content;
        this.adapter = adapter;
    }

    @Override
    public void onClick() {
        if (content != null) SharedConstants.INSTANCE.invoke(content, "forward_message");
    }
}
