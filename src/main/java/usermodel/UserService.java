package usermodel;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/** The login user's profile. */
public interface UserService {
    /** Changes the fields of the body (e.g. {"sex": "1"}). */
    @PUT("user/current")
    Observable<CommonResponse> updateInfo(@Body JSONObject body);
}
