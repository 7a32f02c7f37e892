package usermodel;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.search.SearchUserEntity;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/** The login user's profile. */
public interface UserService {
    /** Changes the fields of the body (e.g. {"sex": "1"}). */
    @PUT("user/current")
    Observable<CommonResponse> updateInfo(@Body JSONObject body);

    /** The user's own QR code. */
    @GET("user/qrcode")
    Observable<com.chat.uikit.enity.UserQr> qrcode();

    /** The user with this phone, username or short number (the add-friends search). */
    @GET("user/search")
    Observable<SearchUserEntity> search(@Query("keyword") String keyword);

    /** The remark the user gives a friend (body {"uid", "remark"}). */
    @PUT("friend/remark")
    Observable<CommonResponse> updateRemark(@Body JSONObject body);

    /** The online state of the user's PC/web session. */
    @GET("user/online")
    Observable<com.chat.uikit.enity.OnlineUserAndDevice> online();

    /** Changes the login password (body {"password": the old one, "new_password"}). */
    @PUT("user/updatepassword")
    Observable<CommonResponse> updatePassword(@Body JSONObject body);

    /** Sends a verify code to the phone to bind (body {"zone", "phone"}); exist is 1 when the phone has an account. */
    @POST("user/bindphone/code")
    Observable<com.chat.login.entity.VerfiCodeResult> bindPhoneCode(@Body JSONObject body);

    /** Binds the phone to the user with the code sent to it (body {"zone", "phone", "code"}). */
    @POST("user/bindphone")
    Observable<CommonResponse> bindPhone(@Body JSONObject body);

    /** Deletes the user's account (body {"password"}: the login password). */
    @POST("user/destroy")
    Observable<CommonResponse> destroy(@Body JSONObject body);
}
