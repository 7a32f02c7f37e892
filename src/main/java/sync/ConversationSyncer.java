/*
 * Posts a conversation sync with the last version, the message sequences and a message count. The
 * resulting Observable goes to the base model's request with a MultiDispatcher that carries the
 * shared ChatSyncManager and the caller's callback.
 */
package sync;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.lorvevan.wukongim.entity.WKSyncChat;
import com.lorvevan.wukongim.interfaces.ISyncConversationChatBack;

import app.callbacks.MultiDispatcher;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Asks the app's server for the conversations changed since a version; callback gets them (MultiDispatcher kind 5, through manager). */
public class ConversationSyncer extends WKBaseModel {
    public ISyncConversationChatBack callback;
    public final ChatSyncManager manager = new ChatSyncManager();

    public interface Service {
        @POST("conversation/sync")
        Observable<WKSyncChat> sync(@Body JSONObject body);
    }

    public void sync(int msgCount, long version, String lastMsgSeqs) {
        JSONObject body = new JSONObject();
        body.put("version", version);
        body.put("last_msg_seqs", lastMsgSeqs);
        body.put("msg_count", msgCount);
        // callback is read at this moment, so it must be set before sync is called, or the
        // dispatcher gets null.
        request(createService(Service.class).sync(body), new MultiDispatcher(5, manager, callback));
    }
}
