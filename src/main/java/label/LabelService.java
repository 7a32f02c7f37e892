package label;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The contacts' labels on the app server. */
public interface LabelService {
    /** body: {"member_uids": the contacts picked}. */
    @POST("label")
    Observable<CommonResponse> save(@Body JSONObject body);
}
