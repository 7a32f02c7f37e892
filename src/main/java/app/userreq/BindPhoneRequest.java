package app.userreq;

import com.chat.uikit.user.BindPhoneActivity;

/** The bind-phone screen waiting for its verify code. */
public final class BindPhoneRequest {
    public final BindPhoneActivity activity;

    public BindPhoneRequest(BindPhoneActivity activity) {
        this.activity = activity;
    }
}
