package friend;

import java.util.List;

/** Gets the friends changed since the last sync (or the failure). */
public interface FriendSyncCallback {
    void onResult(int code, String msg, List<?> friends);
}
