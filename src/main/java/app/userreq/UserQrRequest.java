package app.userreq;

import com.chat.uikit.user.UserQrActivity;

/** The QR screen waiting for the user's QR code. */
public final class UserQrRequest {
    public final UserQrActivity activity;

    public UserQrRequest(UserQrActivity activity) {
        this.activity = activity;
    }
}
