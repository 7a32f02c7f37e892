package sync;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig2;
import com.chat.uikit.message.SyncMsg;

import java.util.List;

import app.callback.CallbackDispatcher;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Syncs the command messages page by page from the highest sequence already handled. */
public class MessageSyncTask extends WKBaseModel {
    static final String SEQ_KEY = "cmd_sync_max_seq";
    public int maxMsgSeq = AppConfig2.getInstance().getInt(SEQ_KEY);

    public interface Service {
        @POST("message/sync")
        Observable<List<SyncMsg>> sync(@Body JSONObject body);
    }

    public static void saveSyncSeq(MessageSyncTask task) {
        AppConfig2.getInstance().putInt(SEQ_KEY, task.maxMsgSeq);
    }

    /** Asks for the messages after seq; the page goes to CallbackDispatcher kind 13. */
    public static void syncNextPage(MessageSyncTask task, int seq) {
        JSONObject body = new JSONObject();
        body.put("max_message_seq", seq);
        body.put("limit", 500);
        task.request(createService(Service.class).sync(body), new CallbackDispatcher(task, 13));
    }
}
