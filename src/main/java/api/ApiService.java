package api;

import com.chat.base.entity.UserLimitInfo;
import com.chat.base.entity.WKAPPConfig;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The app's config on the server, fetched again when the app comes back. */
public interface ApiService {
    @GET("common/appconfig")
    Observable<WKAPPConfig> sync();

    /** The user's limits, balance in cents and whether a pay password is set. */
    @GET("users/{uid}")
    Observable<UserLimitInfo> userLimit(@Path("uid") String uid);
}
