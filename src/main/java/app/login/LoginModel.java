/*
 * Sends an authorization code to the server's auth-code login path and turns either outcome into
 * one status-and-message call on a callback.ResultHandler, so callers handle a single shape for
 * success and failure.
 */
package app.login;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

import callback.ResultHandler;

/** Login calls: requestAuth checks an authorization code; the handler gets the status and message. */
public final class LoginModel extends WKBaseModel {
    public static final LoginModel instance = new LoginModel();

    public interface Service {
        @GET("user/login/authcode/{auth_code}")
        Observable<CommonResponse> requestAuth(@Path("auth_code") String authCode);
    }

    public void requestAuth(String authCode, ResultHandler handler) {
        request(createService(Service.class).requestAuth(authCode), new callback.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                CommonResponse r = (CommonResponse) result;
                // A null body counts as success, giving status 200 and an empty message; otherwise
                // the server's own status and msg are passed on.
                handler.onResult(r == null ? 200 : r.status, r == null ? "" : r.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures reach the handler with the code and message unchanged.
                handler.onResult(code, msg);
            }
        });
    }
}
