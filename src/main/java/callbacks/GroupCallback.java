package callbacks;

import com.chat.uikit.group.GroupEntity;

/** Gets a group's details (onGroupResult) or the status of a group operation (onResult). */
public interface GroupCallback {
    void onGroupResult(int code, String msg, GroupEntity group);

    void onResult(int code, String msg);
}
