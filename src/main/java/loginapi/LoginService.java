package loginapi;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.entity.ThirdAuthCode;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/** Login, sign-up and the other logins (PC, web, third party) on the app's server. */
public interface LoginService {
    @POST("user/login")
    Observable<UserInfoEntity> login(@Body JSONObject body);

    @POST("user/register")
    Observable<UserInfoEntity> register(@Body JSONObject body);

    /** The state of the third-party login of the code: status 1 with the user once signed in. */
    @GET("user/thirdlogin/authstatus")
    Observable<com.chat.login.entity.ThirdLoginResult> thirdAuthStatus(@Query("authcode") String authcode);

    /** Asks for the code of a third-party login of the type (e.g. "github"). */
    @GET("user/thirdlogin/authcode")
    Observable<ThirdAuthCode> thirdAuthCode(@Query("type") String loginType);

    /** Lets the web client waiting on auth_code log in. */
    @POST("user/grant_login")
    Observable<CommonResponse> grantLogin(@Query("auth_code") String authCode);

    /** Logs the PC client out. */
    @POST("user/pc/quit")
    Observable<CommonResponse> quitPc();

    /** Changes the current user's profile fields (name). */
    @PUT("user/current")
    Observable<CommonResponse> updateUser(@Body JSONObject body);

    /** The countries with their phone area codes. */
    @GET("common/countries")
    Observable<java.util.List<com.chat.login.entity.CountryCodeEntity>> countries();
}
