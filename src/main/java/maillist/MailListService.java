package maillist;

import com.chat.uikit.enity.MailListEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/** The user's phone contacts as the server knows them (who is on the app, who is a friend). */
public interface MailListService {
    @GET("user/maillist")
    Observable<List<MailListEntity>> getMailList();
}
