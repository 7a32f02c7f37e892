package maillist;

import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.MailListEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The user's phone contacts as the server knows them (who is on the app, who is a friend). */
public interface MailListService {
    @GET("user/maillist")
    Observable<List<MailListEntity>> getMailList();

    /** Sends the phone's contacts (name and phone). */
    @POST("user/maillist")
    Observable<CommonResponse> addMailList(@Body List<MailListEntity> contacts);
}
