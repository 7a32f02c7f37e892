/*
 * Routes server answers back to the login check presenter. onUser hands the checked user to
 * onLoginResult, while onSuccess and onFail report a code request to the view. onUsers and
 * onStatus do nothing, and no method here branches on kind.
 */
package auth;

import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;

import java.util.List;

import callback.ResultCallback;
import login.ServiceHandler;

/** Answers for the login check presenter: kind 3 the check itself (a user), kind 0 a code request (a status). */
public final class PresenterCallback implements ServiceHandler, ResultCallback {
    public final InputLoginAuthPresenter presenter;
    public final int kind;

    public PresenterCallback(InputLoginAuthPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onUser(int code, String msg, UserInfoEntity user) {
        presenter.onLoginResult(code, msg, user);
    }

    @Override
    public void onUsers(String msg, List<UserInfoEntity> users, int code) {
    }

    @Override
    public void onStatus(int code, int status, String msg) {
    }

    @Override
    public void onSuccess(Object result) {
        CommonResponse response = (CommonResponse) result;
        // A null response counts as success: code 200 with an empty message.
        presenter.view.onResult(response == null ? 200 : response.status, response == null ? "" : response.msg);
    }

    @Override
    public void onFail(int code, String msg) {
        // Failures reach the same view.onResult as answers, carrying the failure's code and
        // message.
        presenter.view.onResult(code, msg);
    }
}
