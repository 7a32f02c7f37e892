package lock;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;

/** The REST calls of the screen lock: its time and its password. */
public interface LockService {
    /** body: {"lock_after_minute": minutes}. */
    @PUT("user/lock_after_minute")
    Observable<CommonResponse> setLockAfterMinute(@Body JSONObject body);

    /** body: {"lock_screen_pwd": the six digits}. */
    @PUT("user/lock_screen_pwd")
    Observable<CommonResponse> setLockScreenPwd(@Body JSONObject body);

    @DELETE("user/lock_screen_pwd")
    Observable<CommonResponse> clearLockScreenPwd();
}
