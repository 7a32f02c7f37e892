/*
 * Sends three conversation requests to the app server through the Retrofit endpoints in Service;
 * each call builds a fresh service with createService and hands the Observable to
 * WKBaseModel.request. doneReminders and deleteConversation discard the answer, while clearUnread
 * turns it into a code and message for an optional ResultHandler. The bodies of deleteConversation
 * and clearUnread both start from channel.
 */
package conversation;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;

import java.util.List;

import callback.ResultCallback;
import callback.ResultHandler;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/** Conversations on the app's server: reminders done, a conversation deleted, its unread count set. */
public class ConversationModel extends WKBaseModel {
    /**
     * Endpoint paths are relative, resolved by whatever base URL createService uses.
     */
    public interface Service {
        @POST("message/reminder/done")
        Observable<CommonResponse> doneReminders(@Body List<Long> ids);

        @POST("conversations/delete")
        Observable<CommonResponse> deleteConversation(@Body JSONObject body);

        @PUT("coversation/clearUnread")
        Observable<CommonResponse> clearUnread(@Body JSONObject body);
    }

    public void doneReminders(List<Long> ids) {
        // The empty lambda drops both success and failure.
        request(createService(Service.class).doneReminders(ids), result -> { });
    }

    public void deleteConversation(String channelId, byte channelType) {
        request(createService(Service.class).deleteConversation(channel(channelId, channelType)), result -> { });
    }

    /** Sets the unread count; callback (may be null) gets the answer. */
    public void clearUnread(String channelId, byte channelType, int unread, ResultHandler callback) {
        JSONObject body = channel(channelId, channelType);
        // The same body as deleteConversation, plus the unread count to set.
        body.put("unread", unread);
        request(createService(Service.class).clearUnread(body), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Success is reported as code 200 with an empty message, so a handler can tell the
                // two cases apart by code alone.
                if (callback != null) callback.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures pass the server's code and message through unchanged.
                if (callback != null) callback.onResult(code, msg);
            }
        });
    }

    /**
     * Builds a new body on each call, so callers can add keys without touching other requests.
     */
    private static JSONObject channel(String channelId, byte channelType) {
        JSONObject body = new JSONObject();
        body.put("channel_id", channelId);
        body.put("channel_type", channelType);
        return body;
    }
}
