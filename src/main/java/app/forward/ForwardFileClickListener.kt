package app.forward

import com.chat.base.entity.PopupMenuItem
import common.shared.SharedConstants

class ForwardFileClickListener(@JvmField val file: ForwardFile) :
    PopupMenuItem.IClick {
    override fun onClick() {
        // The file is handed to the "forward_file" method, which sends it to the chats picked.
        SharedConstants.INSTANCE.invoke(
            file, "forward_file"
        )
    }

}
