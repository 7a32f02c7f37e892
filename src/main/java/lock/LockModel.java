package lock;

import com.chat.base.base.WKBaseModel;

/** Sends the screen-lock settings (LockService). */
public final class LockModel extends WKBaseModel {
    public static final LockModel instance = new LockModel();
}
