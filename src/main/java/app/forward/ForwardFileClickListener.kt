package app.forward

import actions.EndpointAction
import com.chat.base.entity.PopupMenuItem
import common.shared.SharedConstants

class ForwardFileClickListener(@JvmField val file: ForwardFile) :
    PopupMenuItem.IClick {
    override fun onClick() {
        // The file is never read here; a click only dispatches EndpointAction(28) under the
        // "forward_file" key.
        SharedConstants.INSTANCE.invoke(
            EndpointAction(28), "forward_file"
        )
    }

}
