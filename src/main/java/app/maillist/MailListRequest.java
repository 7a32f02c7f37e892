package app.maillist;

import com.chat.uikit.search.MailListActivity;

/** The mail-list screen waiting for its list. */
public final class MailListRequest {
    public final MailListActivity activity;

    public MailListRequest(MailListActivity activity) {
        this.activity = activity;
    }
}
