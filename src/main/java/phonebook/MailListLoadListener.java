package phonebook;

import com.chat.uikit.search.MailListActivity;

import app.callback2.CallbackRouter;
import app.maillist.MailListRequest;
import callback.ResultHandler;
import maillist.MailListModelHolder;
import maillist.MailListService;

/** The answer of a friend request sent from the mail list screen: sent, the list is loaded again. */
public final class MailListLoadListener implements ResultHandler {
    public final MailListActivity activity;

    public MailListLoadListener(MailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code != 200) {
            activity.showToast(msg);
            return;
        }
        MailListModelHolder.INSTANCE.request(MailListModelHolder.INSTANCE.createService(MailListService.class).getMailList(),
                new CallbackRouter(new MailListRequest(activity), 12));
    }
}
