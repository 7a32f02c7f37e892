/*
 * Handles the result of a group-member sync. It converts the member list through ScanModel, saves
 * it in the IM channel-members store, logs the group, the count and the elapsed time, and reports
 * 200 with an empty message to the handler. A failure passes its code and message on instead, and
 * a null handler is allowed.
 */
package app.scan;

import android.util.Log;

import com.lorvevan.wukongim.WKIM;

import java.util.List;

import callback.ResultCallback;
import callback.ResultHandler;

/** Stores the group members that a sync brought into the IM store, then tells the handler. */
public final class MemberSyncCallback implements ResultCallback {
    private final ScanModel model;
    private final String groupNo;
    private final long startedAt;
    private final ResultHandler handler;

    public MemberSyncCallback(ScanModel model, String groupNo, long startedAt, ResultHandler handler) {
        this.model = model;
        this.groupNo = groupNo;
        this.startedAt = startedAt;
        this.handler = handler;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        List<?> members = (List<?>) result;
        WKIM.getInstance().getChannelMembersManager().save(ScanModel.convertChannelMembers(model, members));
        // Elapsed time counts from startedAt, so a sync started at 1000 and finished at 1350 logs
        // 350 ms.
        Log.d("GroupModel", groupNo + ": " + members.size() + " members in " + (System.currentTimeMillis() - startedAt) + " ms");
        if (handler != null) handler.onResult(200, "");
    }

    @Override
    public void onFail(int code, String msg) {
        if (handler != null) handler.onResult(code, msg);
    }
}
