/*
 * Declares the Retrofit calls for channel work on the app's server: failed sends, read receipts,
 * reminders, message extras, channel info and state, and prohibited words. Each call returns an
 * RxJava Observable, and the request is made only when that Observable is subscribed. POST calls
 * send a fastjson JSONObject or a list as the JSON body. GET calls put the channel id and type in
 * the path or query.
 */
package channel;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.entity.WKChannelState;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.ProhibitWord;
import com.chat.uikit.enity.WKSyncReminder;
import com.lorvevan.wukongim.entity.WKSyncExtraMsg;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Channel requests on the app's server: failed sends, read receipts, reminders, message extras, a channel's info and state, the prohibited words. */
public interface ChannelService {
    @POST("message/sendfail")
    Observable<CommonResponse> sendFailed(@Body JSONObject body);

    @POST("message/readed")
    Observable<CommonResponse> reportRead(@Body JSONObject body);

    /**
     * The body is a bare JSON array of reminder ids, not an object that wraps them.
     */
    @POST("message/reminder/done")
    Observable<CommonResponse> markDone(@Body List<Long> ids);

    @POST("message/reminder/sync")
    Observable<List<WKSyncReminder>> syncReminders(@Body JSONObject body);

    @POST("message/extra/sync")
    Observable<List<WKSyncExtraMsg>> syncMessageExtras(@Body JSONObject body);

    /**
     * Both values go into the path, so channel id abc with type 2 requests channels/abc/2.
     */
    @GET("channels/{channel_id}/{channel_type}")
    Observable<JSONObject> getChannel(@Path("channel_id") String channelId, @Path("channel_type") int channelType);

    @GET("channel/state")
    Observable<WKChannelState> getChannelState(@Query("channel_id") String channelId, @Query("channel_type") int channelType);

    @GET("message/prohibit_words/sync")
    Observable<List<ProhibitWord>> syncProhibitWords();
}
