package channel;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Channel requests on the app's server: failed sends, read receipts, reminders done. */
public interface ChannelService {
    @POST("message/sendfail")
    Observable<CommonResponse> sendFailed(@Body JSONObject body);

    @POST("message/readed")
    Observable<CommonResponse> reportRead(@Body JSONObject body);

    @POST("message/reminder/done")
    Observable<CommonResponse> markDone(@Body List<Long> ids);
}
