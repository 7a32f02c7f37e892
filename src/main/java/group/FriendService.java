package group;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.group.service.entity.GroupMember;
import com.chat.uikit.group.service.entity.H5ConfirmUrl;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Group members and settings on the app's server. */
public interface FriendService {
    @GET("groups/{group_no}/membersync")
    Observable<List<GroupMember>> syncMembers(@Path("group_no") String groupNo, @Query("limit") int limit, @Query("version") long version);

    /** A page of the group's members whose name holds keyword. */
    @GET("groups/{group_no}/members")
    Observable<List<GroupMember>> members(@Path("group_no") String groupNo, @Query("keyword") String keyword,
            @Query("page") int page, @Query("limit") int limit);

    @PUT("groups/{group_no}/members/attr")
    Observable<CommonResponse> updateMember(@Path("group_no") String groupNo, @Body JSONObject body);

    /** Removes the members of body {"members": [uid, ...]} from the group. */
    @HTTP(method = "DELETE", path = "groups/{group_no}/members", hasBody = true)
    Observable<CommonResponse> removeMembers(@Path("group_no") String groupNo, @Body JSONObject body);

    /** Hands the group on to its member uid. */
    @PUT("groups/{group_no}/transfer/{uid}")
    Observable<CommonResponse> transferOwner(@Path("group_no") String groupNo, @Path("uid") String uid);

    @PUT("groups/{group_no}/setting")
    Observable<CommonResponse> updateSetting(@Path("group_no") String groupNo, @Body JSONObject body);

    /** The groups the user saved to contacts. */
    @GET("group/my")
    Observable<List<com.chat.uikit.group.GroupEntity>> savedGroups();

    /** The page where the invited user confirms joining the group by an invite. */
    /** The group's QR code: the code path to scan, how many days it is valid and when it expires. */
    @GET("groups/{group_no}/qrcode")
    Observable<com.chat.uikit.group.service.entity.GroupQr> qrcode(@Path("group_no") String groupNo);

    @GET("groups/{group_no}/member/h5confirm")
    Observable<H5ConfirmUrl> getInvite(@Path("group_no") String groupNo, @Query("invite_no") String inviteNo);

    /** Changes the group's name or notice (body {"name"} or {"notice"}). */
    @PUT("groups/{group_no}")
    Observable<CommonResponse> updateGroup(@Path("group_no") String groupNo, @Body JSONObject body);
}
