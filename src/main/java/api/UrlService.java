package api;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Link previews from the app's server. */
public interface UrlService {
    @POST("link/preview")
    Observable<JSONObject> submit(@Body JSONObject body);
}
