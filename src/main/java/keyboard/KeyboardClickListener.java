package keyboard;

import com.chat.redenvelop.pop.PayPwdPop;
import com.chat.redenvelop.view.NumberKeyboard;
import com.chat.redenvelop.view.PayEditText;

import java.util.List;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadStatus2;
import io.reactivex.rxjava3.functions.Consumer;
import web.LinkTarget;

/**
 * Listeners of the chat input, by kind; 29 puts a link preview into its LinkTarget. Kind 25 takes a
 * finished download's status and tells its DownloadManager's listeners; 8 types the keys of the
 * pay-password keypad into its PayPwdPop (at most six digits; "<<" deletes one). Kind 27 answers the
 * start screen's agreement dialog: agree goes on to the login check, disagree closes the app.
 */
public class KeyboardClickListener implements Consumer<Object>, NumberKeyboard.OnClickKeyboardListener, utils.DialogClickListener {
    public final Object target;
    public final int kind;

    public KeyboardClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onLinkPreview(Object preview) {
        ((LinkTarget) target).preview = preview;
    }

    /** The status and message of a request started from the keyboard; a failure is shown. */
    public void onResult(int code, String msg) {
        if (code != 200) utils.ToastHelper.INSTANCE.show(2, msg);
    }

    @Override
    public void accept(Object status) {
        for (Object listener : (List<?>) ((DownloadManager) target).listeners) {
            ((DownloadListener) listener).onDownloadStatusChanged((DownloadStatus2) status);
        }
    }

    @Override
    public void onKeyClick(int position, String value) {
        PayEditText edit = ((PayPwdPop) target).passwordEdit;
        StringBuilder password = edit.passwordBuilder;
        if ("<<".equals(value)) {
            if (password.length() == 0) return;
            password.deleteCharAt(password.length() - 1);
        } else if (!value.isEmpty() && password.length() < 6) {
            password.append(value);
        } else {
            return;
        }
        edit.setText(password.toString());
    }

    @Override
    public void onClick(int index) {
        com.lorvevan.tsdd.demo.MainActivity activity = (com.lorvevan.tsdd.demo.MainActivity) target;
        if (index == 1) {
            com.chat.base.config.AppConfig2.getInstance().putBoolean("show_agreement_dialog", false);
            activity.checkLoginState();
        } else {
            activity.finish();
        }
    }
}
