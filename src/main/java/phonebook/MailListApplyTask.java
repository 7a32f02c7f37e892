package phonebook;

import com.chat.uikit.search.MailListActivity;

/** Uploading the phone contacts of the mail list screen. */
public final class MailListApplyTask {
    public final MailListActivity activity;

    public MailListApplyTask(MailListActivity activity) {
        this.activity = activity;
    }
}
