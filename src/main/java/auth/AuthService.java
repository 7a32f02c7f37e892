package auth;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.entity.AppInfo;
import com.chat.base.entity.AuthInfo;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Mini-app authorization and the login check of a new device. */
public interface AuthService {
    @GET("apps/{app_id}")
    Observable<AppInfo> getAppInfo(@Path("app_id") String appId);

    /** The user authorizes the app: answers the code the app exchanges for the user's data. */
    @GET("apps/{app_id}/authcode")
    Observable<AuthInfo> authorize(@Path("app_id") String appId);

    /** The code sent to the user's phone, with the uid: answers the logged-in user. */
    @POST("user/login/check")
    Observable<UserInfoEntity> verifyLoginAuth(@Body JSONObject body);

    /** Sends the login check code to the phone of the user (body {"uid"}) again. */
    @POST("user/login/check/code")
    Observable<CommonResponse> sendLoginAuthCode(@Body JSONObject body);
}
