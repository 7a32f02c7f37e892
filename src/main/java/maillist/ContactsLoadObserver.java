/*
 * Consumes the contact list that the load source emits once: either outcome first dismisses the
 * loading popup, then a list is passed to MailListActivity.uploadContacts and an error goes to the
 * toast helper.
 */
package maillist;

import com.chat.uikit.enity.MailListEntity;
import com.chat.uikit.search.MailListActivity;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.List;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import utils.ToastHelper;

/** Hands the read contacts to the mail-list screen, closing its loading popup. */
public final class ContactsLoadObserver implements Observer<List<MailListEntity>> {
    public final MailListActivity activity;
    public final LoadingPopupView loading;

    public ContactsLoadObserver(MailListActivity activity, LoadingPopupView loading) {
        this.activity = activity;
        this.loading = loading;
    }

    /**
     * The Disposable is ignored, so the load cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<MailListEntity> contacts) {
        loading.dismiss();
        MailListActivity.uploadContacts(activity, contacts);
    }

    @Override
    public void onError(Throwable e) {
        loading.dismiss();
        // The exception's message may be null; it is passed on as is.
        ToastHelper.INSTANCE.show(2, e.getMessage());
    }

    /**
     * Nothing to do on completion, because the whole list arrives in the single onNext call.
     */
    @Override
    public void onComplete() {
    }
}
