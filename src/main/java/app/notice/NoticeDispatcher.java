package app.notice;

import common.shared.SharedConstants;

/** Hands chat notices to what the registry has for them ("transfer_record": a transfer in a chat). */
public final class NoticeDispatcher {
    public static final NoticeDispatcher INSTANCE = new NoticeDispatcher();

    public void dispatch(Object record) {
        SharedConstants.INSTANCE.post(record, "transfer_record");
    }
}
