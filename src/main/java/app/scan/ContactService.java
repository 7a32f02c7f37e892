package app.scan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.net.entity.CommonResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Friends on the app's server. */
public interface ContactService {
    @POST("friend/apply")
    Observable<CommonResponse> applyFriend(@Body JSONObject body);

    @GET("friend/sync")
    Observable<JSONArray> syncFriends(@Query("version") long version, @Query("limit") int limit, @Query("api_version") int apiVersion);

    @PUT("users/{uid}/setting")
    Observable<CommonResponse> updateUserSetting(@Path("uid") String uid, @Body JSONObject body);

    /** The friend requests made to the user, a page at a time. */
    @GET("friend/apply")
    Observable<List<NewFriendEntity>> applyList(@Query("page_index") int page, @Query("page_size") int size);

    @DELETE("friend/apply/{uid}")
    Observable<CommonResponse> deleteApply(@Path("uid") String applyUid);

    /** The number of friend requests the user has not yet seen (listing them sees them). */
    @GET("friend/apply/count")
    Observable<com.chat.uikit.enity.FriendApplyCount> applyCount();

    /** Accepts the request of applyUid: each is then the other's friend. */
    @POST("friend/apply/{uid}/accept")
    Observable<CommonResponse> acceptApply(@Path("uid") String applyUid);
}
