/*
 * Declares the red-packet and wallet HTTP endpoints as a Retrofit interface, where each method
 * returns an RxJava Observable of the parsed response model. Claim, send and pay-password calls
 * POST a fastjson JSONObject body. Details, user info, wallet records and the received and sent
 * lists use GET with path or query parameters. A request is only sent once the returned Observable
 * is subscribed.
 */
package app.redpacket;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.redenvelop.model.BillMultiItem;
import com.chat.redenvelop.model.ClaimedResult;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.EnvelopeReceivedList;
import com.chat.redenvelop.model.EnvelopeSentList;
import com.chat.redenvelop.model.SendEnvelopeResult;
import com.chat.redenvelop.model.UserInfo;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface; paged calls take page_index and page_size.
 */
public interface RedPacketApi {

    /** 拆红包 */
    @POST("redpacket/claim")
    Observable<ClaimedResult> claimEnvelope(@Body JSONObject body);

    /** 获取红包详情 */
    @GET("redpacket/{packet_id}")
    Observable<EnvelopeDetail> getEnvelopeDetail(@Path("packet_id") String packetId);

    /** 获取用户钱包流水 */
    @GET("user/wallet/records")
    Observable<BillMultiItem> getWalletRecords(@Query("page_index") int page, @Query("page_size") int pageSize,
            @Query("direction") int direction);

    /** 获取指定用户的用户信息 */
    @GET("users/{uid}")
    Observable<UserInfo> getUserInfo(@Path("uid") String uid);

    /** 获取已收到的红包 */
    @GET("redpacket/received")
    Observable<EnvelopeReceivedList> getReceivedList(@Query("page_index") int page, @Query("page_size") int pageSize);

    /** 获取已发出的红包 */
    @GET("redpacket/sent")
    Observable<EnvelopeSentList> getSentList(@Query("page_index") int page, @Query("page_size") int pageSize);

    /** 发红包 */
    @POST("redpacket/send")
    Observable<SendEnvelopeResult> sendEnvelope(@Body JSONObject body);

    /** 设置支付密码 */
    @POST("user/paypassword")
    Observable<CommonResponse> setPayPassword(@Body JSONObject body);
}
