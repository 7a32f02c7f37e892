package lock;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/** The REST call of the screen-lock setting. */
public interface LockService {
    /** body: {"lock_after_minute": minutes}. */
    @PUT("user/lock_after_minute")
    Observable<CommonResponse> setLockAfterMinute(@Body JSONObject body);
}
