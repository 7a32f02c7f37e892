package newfriend;

import com.chat.uikit.contacts.NewFriendsActivity;

/** The screen of the friend requests a row's menu acts on. */
public final class NewFriendController {
    public final NewFriendsActivity activity;

    public NewFriendController(NewFriendsActivity activity) {
        this.activity = activity;
    }
}
