package api;

import com.chat.base.entity.WKAPPConfig;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/** The app's config on the server, fetched again when the app comes back. */
public interface ApiService {
    @GET("common/appconfig")
    Observable<WKAPPConfig> sync();
}
