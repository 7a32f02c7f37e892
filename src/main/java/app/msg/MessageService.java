package app.msg;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Messages on the app's server. */
public interface MessageService {
    /** Reports a message, with the reason. */
    @FormUrlEncoded
    @POST("message/report")
    Observable<CommonResponse> submit(@Field("message_id") String messageId, @Field("reason") String reason,
            @Field("channel_id") String channelId, @Field("channel_type") byte channelType);

    /** [{message_id, channel_id, channel_type, message_seq}] */
    @POST("message")
    Observable<CommonResponse> delete(@Body JSONArray messages);

    /** {channel_id, channel_type, message_seq}: messages up to the seq are cleared for this user. */
    @POST("message/offset")
    Observable<CommonResponse> clear(@Body JSONObject body);
}
