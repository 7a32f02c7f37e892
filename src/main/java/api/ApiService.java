package api;

import com.chat.base.entity.AppVersion;
import com.chat.base.entity.UserLimitInfo;
import com.chat.base.entity.WKAPPConfig;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The app's config on the server, fetched again when the app comes back; the newest app version, asked for by the main screen. */
public interface ApiService {
    @GET("common/appconfig")
    Observable<WKAPPConfig> sync();

    /** The newest version when it differs from the one given, else an empty version. */
    @GET("common/appversion")
    Observable<AppVersion> appVersion(@Query("version") String version);

    /** The user's limits, balance in cents and whether a pay password is set. */
    @GET("users/{uid}")
    Observable<UserLimitInfo> userLimit(@Path("uid") String uid);
}
