package adapter;

import android.content.Context;

import com.chat.base.entity.ImagePopupBottomSheetItem;
import com.lorvevan.wukongim.msgmodel.WKImageContent;

import common.shared.SharedConstants;

/** Forwards the image of a pinned message: the chat module picks the chats ("forward_message"). */
public final class ForwardPinnedImageListener implements ImagePopupBottomSheetItem.IBottomSheetClick {
    private final WKImageContent content;
    private final Context context;

    public ForwardPinnedImageListener(WKImageContent content, Context context) {
        this.content = content;
        this.context = context;
    }

    @Override
    public void onClick() {
        SharedConstants.INSTANCE.invoke(content, "forward_message");
    }
}
