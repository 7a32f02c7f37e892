package choose;

import com.chat.base.entity.UserLimit;

import app.scan2.DelegateHandler;

/** State of a running choose: the user's upload limits and the pending chat-choose result. */
public class ChooseState {
    public UserLimit userLimit;
    public DelegateHandler resultHandler;
}
