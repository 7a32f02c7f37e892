package contacts;

import com.chat.uikit.enity.FriendApplyCount;

/** Gets the answer of the friend-request count lookup. */
public interface FriendApplyCountCallback {
    void onResult(int code, FriendApplyCount count);
}
