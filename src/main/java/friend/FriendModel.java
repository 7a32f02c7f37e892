package friend;

import com.chat.base.base.WKBaseModel;

/** Friend and group-invite requests. */
public class FriendModel extends WKBaseModel {
    public static final FriendModel instance = new FriendModel();
}
