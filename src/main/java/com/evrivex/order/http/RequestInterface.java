/*
 * Declares the HTTP endpoints the app calls through Retrofit, each method describing one request
 * entirely by its annotations, with Retrofit generating the implementation at runtime. Every
 * method returns an RxJava Observable, so nothing is sent until a caller subscribes, and each new
 * subscription sends the request again. Most replies are decoded into the Result envelope from
 * this package, whose code, msg and data the caller reads afterwards; a few use BaseRespose, a raw
 * Result or an unwrapped type instead. Relative paths resolve under the Retrofit base URL, paths
 * starting with a slash resolve from the host root, and a full URL replaces the base entirely.
 */
package com.evrivex.order.http;

import com.evrivex.clientlib.entity.MemberInfo;
import com.evrivex.enginelib.entity.OrderTypeEntity;
import com.evrivex.enginelib.entity.TeaSettingEntity;
import com.evrivex.order.attendance.bean.AttendanceStatisticsBean;
import com.evrivex.order.attendance.bean.ClockTimeBean;
import com.evrivex.order.attendance.bean.MerchantAccountBean;
import com.evrivex.order.attendance.bean.MerchantAccountPinCodeBean;
import com.evrivex.order.bean.AccountInShopInfoBean;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.BaseRespose;
import com.evrivex.order.bean.HandheldAccountList;
import com.evrivex.order.bean.HostDeviceBean;
import com.evrivex.order.bean.MerchantMemberBean;
import com.evrivex.order.bean.NetInfo;
import com.evrivex.order.bean.NewMemberCoupon;
import com.evrivex.order.bean.PointsSettingBean;
import com.evrivex.order.bean.RTipsResult;
import com.evrivex.order.bean.RtipDetail;
import com.evrivex.order.bean.StaffRtipDetails;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.pay.PaymentSettingsBean;
import com.evrivex.order.giftcard.bean.CreateGiftCardVO;
import com.evrivex.order.giftcard.bean.GiftCardOrderInfoModel;
import com.evrivex.order.giftcard.bean.GiftCardSearchVO;
import com.evrivex.order.giftcard.bean.GiftCardVO;
import com.evrivex.order.golobal.Factor4.Factor4PayResult;
import com.evrivex.order.googlemap.bean.AutocompleteResponse;
import com.evrivex.order.googlemap.bean.DirectionsResponse;
import com.evrivex.order.googlemap.bean.GeocodingResponse;
import com.evrivex.order.googlemap.bean.PlaceDetailsResponse;
import com.evrivex.order.googlemap.bean.TimeZoneResponse;
import com.evrivex.order.login.model.AppVersionDataListModel;
import com.evrivex.order.login.model.ZBSPersonalModel;
import com.evrivex.order.login.model.ZBSShopModel;
import com.evrivex.order.member.bean.MemberBean;
import com.evrivex.order.member.bean.MemberDetailBean;
import com.evrivex.order.member.bean.MemberSearchResultBean;
import com.evrivex.order.online.bean.OrderTicketPrintCommandModel;
import com.evrivex.order.online.control.transfer.http.response.OrderRefundResult;
import com.evrivex.order.payment.model.CouponInfoModel;
import com.evrivex.order.payment.model.CouponRedeemModel;
import com.evrivex.order.payment.model.MemberPointRedeemModel;
import com.evrivex.order.setting.bean.CashCountBeanWrapper;
import com.evrivex.order.setting.bean.OrderInfoWrapper;
import com.evrivex.order.utils.payment.codepay.CodePayInfo;
import com.evrivex.order.utils.payment.codepay.openapi.OpenApiRequest;
import com.evrivex.order.utils.payment.codepay.openapi.OpenApiResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Boxed query parameters such as String and Long are left out of the URL when null, while int and
 * boolean ones are always sent, so a caller that must omit a value needs a method whose parameter
 * is boxed.
 */
public interface RequestInterface {

    /**
     * These four endpoints post only the app_id query parameter with an empty body and decode into
     * BaseRespose rather than Result, so their success is read through that type and not through
     * isSuccess.
     */
    @POST("getProductList")
    Observable<BaseRespose<OrderBean>> getProductList(@Query("app_id") String app_id);

    @POST("getOrderList")
    Observable<BaseRespose<OrderBean>> getOrderList(@Query("app_id") String app_id);


    @POST("sendOrder")
    Observable<BaseRespose<OrderBean>> sendOrder(@Query("app_id") String app_id);


    @POST("Handover")
    Observable<BaseRespose<OrderBean>> Handover(@Query("app_id") String app_id);


    /**
     * A raw Result leaves data untyped, so callers can rely only on code and msg; both values are
     * URL-encoded into the query, so a table name with spaces or ampersands arrives intact.
     */
    @GET("robot/go/table")
    Observable<Result> robotGoTable(@Query("robotUuid") String robotUuid,@Query("tableName") String tableName);

    /**
     * Adds the fixed header no_token with value true to this request alone; Retrofit rejects a
     * null merchantId with IllegalArgumentException because path values must not be null.
     */
    @Headers("no_token: true")
    @GET("merchant/pos/device/{merchantId}")
    Observable<Result<HostDeviceBean>> getHostDevice(@Path("merchantId") String merchantId);

    /**
     * Carries the same fixed header as the getter above; the body is sent exactly as the caller
     * built it, content type included.
     */
    @Headers("no_token: true")
    @POST("merchant/pos/device")
    Observable<Result> setHostDevice(@Body RequestBody body);

    /**
     * 收银机绑定商户
     * @param merchantId
     * @return
     */
    @GET("merchant/account/last")
    Observable<Result> setLastMerchant(@Query("merchantId") String merchantId);

    /**
     * 授权登陆
     * @param body
     * @return
     */
    @POST("api/cashierorder/app/manage/1.1/?service=OauthLogin")
    Observable<Result<AccountInfo>> authLogin(@Body RequestBody body);

    /**
     * The service name sits in the annotated path's own query string, so the service-style
     * endpoints under api/cashierorder/app share one path per module and version and differ only
     * by the service value.
     */
    @POST("api/cashierorder/app/manage/1.1/?service=roleList")
    Observable<Result<List<AccountInfo>>> roleList(@Body RequestBody body);

    @POST("api/cashierorder/app/manage/1.1/?service=updateUserRole")
    Observable<Result> updateRole(@Body RequestBody body);

    /**
     * Form encoded, so msn and token are sent as a form body with content type
     * application/x-www-form-urlencoded, unlike the caller-built RequestBody posts around it.
     */
    @POST("api/cashierorder/app/manage/1.0/?service=centralNodeInfo")
    @FormUrlEncoded
    Observable<Result<NetInfo>> centralNodeInfo(@Field("msn") String msn, @Field("token") String token);

    @POST("api/cashierorder/app/commodity/1.1/?service=orderAdd")
    Observable<Result> createOrder(@Body RequestBody body);

    /**
     * This no-argument overload is a GET to merchant/pos/token, a different endpoint from the
     * one-argument version below, which posts under the cashier path and returns the token as a
     * String in data.
     */
    @GET("merchant/pos/token")
    Observable<Result> getChangeHostToken();

    @POST("api/cashierorder/app/commodity/1.1/pos/token/{merchantId}")
    Observable<Result<String>> getChangeHostToken(@Path("merchantId") String merchantId);


    /**
     * Each map entry becomes one query parameter; Retrofit throws IllegalArgumentException for a
     * null key or value, so callers must drop absent filters before passing the map.
     */
    @GET("merchant/pos/store/list")
    Observable<Result<List<ZBSShopModel>>> getShopList(@QueryMap Map<String, String> key);

    /**
     * 商户详情
     * @return
     */
    @GET("merchant/detail")
    Observable<Result<ZBSShopModel>> getShop(@Query("merchantId") String merchantId);


    /**
     * 创建商户
     * @return
     */
    @POST("merchant")
    Observable<Result<ZBSShopModel>> createShop(@Body RequestBody body);

    /**
     * 上传文件
     * @return
     */
    @Multipart
    @POST("common/upload")
    Observable<Result<String>> uploadFile(@Part MultipartBody.Part file, @Part("folder") RequestBody folder,@Query("useOrigFilename") boolean useOrigFilename);


    /**
     * Sends both ids as query parameters on a POST with an empty body; accountById at the end
     * declares the same path and query names but decodes data into MerchantAccountBean instead of
     * ZBSPersonalModel.
     */
    @POST("merchant/account/user/pos/by_id")
    Observable<Result<ZBSPersonalModel>> getPersonalInfo(@Query("userId") String userId,@Query("merchantId") String merchantId);

    /**
     * 人员列表
     * @return
     */
    @POST("api/account/user/status")
    Observable<Result<HandheldAccountList>> getAccountList(@Body RequestBody body);


    /**
     * 删除账号
     * @param body
     * @return
     */
    @POST("api/account/user/delete")
    Observable<Result> deleteAccount(@Body RequestBody body);


    /**
     * Builds the same request as getApps further down, and both decode into
     * AppVersionDataListModel, so either method yields the same result.
     */
    @GET("common/app/list/detail")
    Observable<Result<AppVersionDataListModel>> getVersion(@QueryMap Map<String, String> key);


    /**
     * The leading slash resolves from the host root rather than under the base URL's path; this
     * differs from the unslashed paths only when the base URL has a path of its own.
     */
    @POST("/merchant/pos/open/table/sync")
    Observable<Result<String>> merchantSet(@Body RequestBody body);


    /**
     * 查询订单状态
     * @param body
     * @return
     */
    @POST("api/cashierorder/app/commodity/1.1/?service=getOrderStatus")
    Observable<Result> queryOrder(@Body RequestBody body);

    @POST("/order/offline/order/detail/user")
    Observable<Result<OrderInfoWrapper>> getOrderInfoList(@Body RequestBody body);


    /**
     * merchantId is a primitive int here, unlike the String used by most endpoints, so it is
     * always sent; data decodes to a string-to-string map.
     */
    @GET("order/setting/base")
    Observable<Result<Map<String, String>>> getOrderSetBase(@Query("merchantId") int merchantId);


    /**
     *用法：用于后台会员列表获取
     * @return
     */
    @POST("user/list/total")
    Observable<Result<CommonPage<MemberBean>>> membersPageQuery(@Body RequestBody body);


    /**
     *用法：用于后台会员详情
     * @param userId
     * @return
     */
    @GET("user/detail")
    Observable<Result<MemberDetailBean>> memberGetInfo(@Query("merchantId") String merchantId, @Query("userId") String userId);

    /**
     *用法：用于后台会员详情
     * @param From
     * @return
     */
    @GET("user/merchant/detail")
    Observable<Result<MerchantMemberBean>> memberGetInfoByMobile(@Query("merchantId") String merchantId, @Query("From") String From);


    /**
     * Path values bind by name, not position: memberSearchByPhone("12", "555") requests
     * user/pos/search/555/12, keyword first although merchantId is the first parameter. Both
     * values are percent-encoded, so a slash inside the keyword cannot add a path segment.
     */
    @GET("user/pos/search/{keyword}/{merchantId}")
    Observable<Result<List<MemberSearchResultBean>>> memberSearchByPhone(@Path("merchantId") String merchantId, @Path("keyword") String keyword);

    /**
     * Binds the same way as the phone search, with the fixed segment name placed before the
     * keyword.
     */
    @GET("user/pos/search/name/{keyword}/{merchantId}")
    Observable<Result<List<MemberSearchResultBean>>> memberSearchByName(@Path("merchantId") String merchantId, @Path("keyword") String keyword);

    @POST("user/member/reg/pos")
    Observable<Result<Boolean>> memberReg(@Body RequestBody body);

    /**
     * data is a list of the client library's MemberInfo, so a single posted query can return
     * several members or none.
     */
    @POST("api/membercenter/pay/getMemberByPhone")
    Observable<Result<List<MemberInfo>>> getMemberInfo(@Body RequestBody body);

    @GET("coupon/code/info")
    Observable<Result<CouponInfoModel>> getCouponInfo(@Query("couponCode") String couponCode, @Query("merchantId") String merchantId);

    /**
     * Redeem returns a CouponRedeemModel in data, while couponCancel below returns only a raw
     * Result.
     */
    @POST("coupon/pos/redeem")
    Observable<Result<CouponRedeemModel>> couponRedeem(@Body RequestBody body);

    @POST("coupon/cancel")
    Observable<Result> couponCancel(@Body RequestBody body);

    @POST("order/notice/after/pay")
    Observable<Result<String>> noticeAfterPay(@Body RequestBody body);

    @POST("order/pos/notice/sms")
    Observable<Result> posNoticeSms(@Body RequestBody body);

    /**
     * Batch counterpart of posNoticeSms; it returns an Integer in data, whereas the single send
     * returns a raw Result.
     */
    @POST("order/pos/notice/sms/batch")
    Observable<Result<Integer>> posNoticeSmsBatch(@Body RequestBody body);

    @POST("user/create/new")
    Observable<Result> memberCreateInfo(@Body RequestBody body);

    @POST("user/update/detail")
    Observable<Result> memberUpdateInfo(@Body RequestBody body);

    @POST("user/pos/user/sync")
    Observable<Result> memberPushToCloud(@Body RequestBody body);

    @GET("point/setting")
    Observable<Result<PointsSettingBean>> pointGetSetting(@Query("merchantId") String merchantId);

    @GET("coupon/list/member")
    Observable<Result<List<NewMemberCoupon>>> getNewMemberCoupon(@Query("merchantId") String merchantId);

    @POST("order/pos/point/redeem")
    Observable<Result<MemberPointRedeemModel>> memberPointRedeem(@Body RequestBody body);

    @POST("order/point/earn")
    Observable<Result> orderPointEarn(@Body RequestBody body);

    /**
     * Two point-refund endpoints differ only by the path suffix refund/redeemable here and plain
     * refund below; both return a raw Result.
     */
    @POST("order/point/refund/redeemable")
    Observable<Result> memberPointRefund(@Body RequestBody body);

    @POST("order/point/refund")
    Observable<Result> memberPointRefundOfAmount(@Body RequestBody body);

    /**
     * Balance payment returns the client library's MemberInfo in data, while backMemberPay below
     * returns a raw Result.
     */
    @POST("api/membercenter/pay/payByMemberBalance")
    Observable<Result<MemberInfo>> memberPay(@Body RequestBody body);

    @POST("api/membercenter/pay/memberRefund ")
    Observable<Result> backMemberPay(@Body RequestBody body);





    /**
     * Single and batch updates post to sibling paths and both return a raw Result.
     */
    @POST("/order/tip/rtip/update")
    Observable<Result> updateRtip(@Body RequestBody body);

    @POST("/order/tip/rtip/update/batch")
    Observable<Result> updateRtipBatch(@Body RequestBody body);


    @POST("payment/setting/update/tax")
    Observable<Result> updateShopTax(@Body RequestBody body);

    /**
     * Settings are read with merchantId in the query and written by the tax and tip posts around
     * it, each with a caller-built body.
     */
    @GET("payment/setting")
    Observable<Result<PaymentSettingsBean>> getPaymentSettings(@Query("merchantId") String merchantId);

    @POST("payment/setting/tip")
    Observable<Result> saveTipSettings(@Body RequestBody body);

    /**
     * Two sign-update endpoints with parallel paths, this one under /factor; both return a String
     * in data.
     */
    @POST("/factor/payment/setting/update/transaction/sign")
    Observable<Result<String>> updateFactor4TransactionSign(@Body RequestBody body);

    @POST("/payment/setting/update/transaction/sign")
    Observable<Result<String>> reportPaySignature(@Body RequestBody body);

    /**
     * A full URL in the annotation replaces the configured base URL, so this call leaves the base
     * host. The OpenApiRequest object needs a request-body converter on the Retrofit instance, and
     * the reply is decoded straight into OpenApiResponse without the Result envelope.
     */
    @POST("https://zbs-op.codepay.us/api/entry")
    Observable<OpenApiResponse> codepayOpenApi(@Body OpenApiRequest request);

    @GET("/merchant/pos/setting/codepay")
    Observable<Result<CodePayInfo>> getCodePayInfo(@Query("merchantId") String merchantId);

    /**
     * Upload and fetch share the CodePayInfo type in data, keyed by merchantId on the read side.
     */
    @POST("/merchant/pos/setting/codepay/sn/add")
    Observable<Result<CodePayInfo>> uploadCodePayInfo(@Body RequestBody body);



    /**
     * Creation, recharge and confirmRechargeResult all decode into CreateGiftCardVO, so one result
     * shape serves the three calls.
     */
    @POST("gift/create")
    Observable<Result<CreateGiftCardVO>> createGiftCard(@Body RequestBody body);

    @GET("/gift/search")
    Observable<Result<GiftCardSearchVO>> searchGiftCardByCardNum(@Query("cardNum") String cardNum, @Query("merchantId") String merchantId);

    /**
     * Lock and unlock use GET with the card number and merchantId in the query and return a raw
     * Result.
     */
    @GET("/gift/card/lock")
    Observable<Result> giftCardNumberLock(@Query("cardNum") String cardNum, @Query("merchantId") String merchantId);

    @GET("/gift/card/unlock")
    Observable<Result> giftCardNumberUnLock(@Query("cardNum") String cardNum, @Query("merchantId") String merchantId);

    @POST("/gift/recharge")
    Observable<Result<CreateGiftCardVO>> giftCardRecharge(@Body RequestBody body);

    @POST("/gift/order/payment/info")
    Observable<Result<CreateGiftCardVO>> confirmRechargeResult(@Body RequestBody body);


    /**
     * Pay returns a String in data, while refund below returns an OrderRefundResult.
     */
    @POST("/gift/pay")
    Observable<Result<String>> giftCardPay(@Body RequestBody body);

    @POST("/gift/refund")
    Observable<Result<OrderRefundResult>> giftCardRefund(@Body RequestBody body);


    @POST("/gift/ticket/print")
    Observable<Result<List<OrderTicketPrintCommandModel>>> giftTicketPrint(@Body RequestBody body);


    /**
     * This overload shares the name giftTicketPrint but is a GET to the status-update endpoint
     * with orderId and status in the query; the compiler picks it by its two String parameters
     * instead of the single RequestBody.
     */
    @GET("/gift/order/update/status")
    Observable<Result> giftTicketPrint(@Query("orderId") String orderId, @Query("status") String status);



    //用于 根据userId 和 merchantId 获取用户的一卡通信息。
    @GET("/gift/card/member/list")
    Observable<Result<List<GiftCardVO>>> getMemberGiftCardList(@Query("merchantId") long merchantId, @Query("userId") long userId);

    //用于 使用mobile 查询卡购买记录的
    @POST("/gift/pay/search/mobile")
    Observable<Result<List<GiftCardVO>>> queryPayGiftCardsByMobile(@Body RequestBody body);

    /**
     * Bind and unbind decode data as Object, so the caller checks only the envelope's code.
     */
    @POST("/gift/card/member/bind")
    Observable<Result<Object>> bindMemberGiftCard(@Body RequestBody body);

    @POST("/gift/card/member/unbind")
    Observable<Result<Object>> unbindMemberGiftCard(@Body RequestBody body);

    /**
     * Card lookup, registration with binding, and card binding all return MerchantMemberBean in
     * data.
     */
    @POST("/user/pos/user/organization/detail/by/card")
    Observable<Result<MerchantMemberBean>> getCardBindMemberInfo(@Body RequestBody body);

    /**
     * POST with only an orderId query parameter and an empty body.
     */
    @POST("/gift/order/info")
    Observable<Result<GiftCardOrderInfoModel>> getGiftCardInfoByOrderId(@Query("orderId") String orderId);

    @POST("/user/pos/user/organization/reg/and/binding")
    Observable<Result<MerchantMemberBean>> registerAndBind(@Body RequestBody body);

    @POST("/user/pos/user/organization/card/binding")
    Observable<Result<MerchantMemberBean>> vipBind(@Body RequestBody body);


    @POST("merchant/account/attend/list")
    Observable<Result<List<AttendanceStatisticsBean>>> clockList(@Body RequestBody body);

    /**
     * Both ids go in the query string of a POST with an empty body; data decodes to ClockTimeBean.
     */
    @POST("merchant/account/get/clock")
    Observable<Result<ClockTimeBean>> clockGet(@Query("merchantId") String merchantId, @Query("accountId") String accountId);

    /**
     * clockInId and rTip are boxed Longs, so null leaves them out of the query, while inOrOut and
     * isForceClockOut are ints and always sent; clockInOut("7", "3", null, 1, 0, null) sends
     * merchantId=7&accountId=3&inOrOut=1&isForceClockOut=0.
     */
    @POST("merchant/account/clock")
    Observable<Result<Object>> clockInOut(@Query("merchantId") String merchantId,
                                          @Query("accountId") String accountId,
                                          @Query("clockInId") Long clockInId,
                                          @Query("inOrOut") int inOrOut,
                                          @Query("isForceClockOut") int isForceClockOut,
                                          @Query("rTip") Long rTip);

    @GET("merchant/account/pinCode/info")
    Observable<Result<AccountInShopInfoBean>> getAccountInfo(@Query("merchantId") String merchantId,
                                                             @Query("accountId") String accountId);

    /**
     * data carries the length as an Integer.
     */
    @GET("merchant/account/pin/len")
    Observable<Result<Integer>> pinLength(@Query("merchantId") String merchantId);

    /**
     * merchantId and pinCode are both query parameters on a POST with an empty body; data decodes
     * to MerchantAccountPinCodeBean.
     */
    @POST("merchant/account/pin/login")
    Observable<Result<MerchantAccountPinCodeBean>> pinLogin(@Query("merchantId") String merchantId, @Query("pinCode") String pinCode);

    /**
     * Uses PUT with a caller-built body, as saveOrderScene below also does.
     */
    @PUT("merchant/account/pinCode/update")
    Observable<Result> updatePinCodeInShop(@Body RequestBody body);

    @PUT("merchant/merchant/scene/type")
    Observable<Result> saveOrderScene(@Body RequestBody body);


    /**
     * data decodes to the engine library's OrderTypeEntity, while delete, edit, sort and switch
     * return only a String.
     */
    @POST("order/type/add/type")
    Observable<Result<OrderTypeEntity>> addChannel(@Body RequestBody body);

    /**
     * DELETE with the numeric id in the path; an int cannot be null, so the segment is always
     * filled.
     */
    @DELETE("order/type/del/type/{id}")
    Observable<Result<String>> deleteChannel(@Path("id") int id);

    /**
     * Combines a path id with a caller-built body, so the same body shape can target any id.
     */
    @POST("order/type/mod/type/{id}")
    Observable<Result<String>> editChannel(@Path("id") int id, @Body RequestBody body);

    @POST("/order/type/sort/type")
    Observable<Result<String>> orderChannelSorter(@Body RequestBody body);

    /**
     * isEnable is an int query parameter sent next to the path id, so it is always present.
     */
    @POST("/order/type/switch/type/{id}")
    Observable<Result<String>> orderChannelSwitch(@Path("id") int id, @Query("isEnable") int isEnable);

    /**
     * The detail, totals and staff-detail queries all take caller-built bodies and differ in the
     * type decoded into data.
     */
    @POST("/order/tip/query/rtip/detail")
    Observable<Result<List<RtipDetail>>> rtipDetail(@Body RequestBody body);

    @POST("/order/tip/query/rtips")
    Observable<Result<RTipsResult>> queryRTips(@Body RequestBody body);

    /**
     * All four parameters are boxed Longs, so any left null is dropped from the query; data is a
     * single Long.
     */
    @GET("/order/pos/tip/today")
    Observable<Result<Long>> getTipsWithOOAndGift(@Query("merchantId") Long merchantId,@Query("userId") Long userId, @Query("startTime") Long startTime, @Query("endTime") Long endTime);

    @POST("/order/tip/query/rtip/detail/list")
    Observable<Result<List<StaffRtipDetails>>> getStaffRtipDetails(@Body RequestBody body);

    @GET("common/app/list/detail")
    Observable<Result<AppVersionDataListModel>> getApps(@QueryMap Map<String, String> key);

    /**
     * data is an untyped Object, so callers must inspect its runtime type after conversion.
     */
    @POST("merchant/clock/break/setting/breakInOrOut")
    Observable<Result<Object>>breakInOut(@Body RequestBody body);

    /**
     * clockInDate is a nullable Long, so passing null drops it from the query.
     */
    @GET("merchant/clock/break/setting/getUserBreakInfo")
    Observable<Result<Object>> breakGetRules(@Query("merchantId") String merchantId,
                                             @Query("accountId") String accountId,
                                             @Query("clockInDate") Long clockInDate);

    /**
     * Sends a POST with only a query parameter; the raw Result leaves data untyped.
     */
    @POST("/organization/info")
    Observable<Result> getOrganization(@Query("merchantId") String merchantId);

    /**
     * Create returns one CashCountBeanWrapper and the list call returns several, both from
     * caller-built bodies.
     */
    @POST("/payment/cash/count/create")
    Observable<Result<CashCountBeanWrapper>> cashCountAdd(@Body RequestBody body);

    @POST("/payment/cash/count/list")
    Observable<Result<List<CashCountBeanWrapper>>> cashCountList(@Body RequestBody body);

    /**
     * Update posts to a slashed path and create to an unslashed one, which resolve differently
     * only when the base URL has its own path.
     */
    @POST("/language/pos/detail/update")
    Observable<Result<String>> moreLanguageDetailsSet(@Body RequestBody body);

    @POST("language/pos/detail/create")
    Observable<Result<String>> moreLanguageDetailsSetCreate(@Body RequestBody body);


    @POST("pos_manage_api/device/app/version")
    Observable<Result> uploadDeviceAppVersion(@Body RequestBody body);



    /**
     * The int merchantId fills the path segment directly, so it is always present.
     */
    @GET("/product/bubble/tea/settings/{merchantId}")
    Observable<Result<TeaSettingEntity>> getTeaSetting(@Path("merchantId") int merchantId);


    @POST("/payment/factor/gift/redemption")
    Observable<Result<Factor4PayResult>> payByFactor4(@Body RequestBody body);

    /**
     * Every option is a nullable String query parameter, so callers pass null for those they do
     * not use and Retrofit omits them; passing "cafe" with all other arguments null sends only
     * input=cafe.
     */
    @GET("/googleapis/map/place/autocomplete")
    Observable<Result<AutocompleteResponse>> googleMapAutocompleteApi(
            @Query("input") String input,
            @Query("origin") String origin,
            @Query("location") String location,
            @Query("radius") String radius,
            @Query("strictbounds") String strictbounds,
            @Query("types") String types,
            @Query("region") String region,
            @Query("sessiontoken") String sessiontoken,
            @Query("language") String language
          );

    /**
     * Follows the same null-omission rule as autocomplete; place_id and sessiontoken are ordinary
     * query values, so the caller supplies them unchanged.
     */
    @GET("/googleapis/map/place/details")
    Observable<Result<PlaceDetailsResponse>> googleMapPlaceApi(
            @Query("place_id") String place_id,
            @Query("fields") String fields,
            @Query("reviews_sort") String reviews_sort,
            @Query("reviews_no_translations") String reviews_no_translations,
            @Query("region") String region,
            @Query("sessiontoken") String sessiontoken,
            @Query("language") String language
           );


    @GET("/googleapis/map/directions")
    Observable<Result<DirectionsResponse>> googleMapDirectionsApi(
            @Query("destination") String destination,
            @Query("origin") String origin,
            @Query("alternatives") String alternatives,
            @Query("mode") String mode,
            @Query("avoid") String avoid,
            @Query("units") String units,
            @Query("region") String region,
            @Query("language") String language
    );

    /**
     * latlng and address are both optional at this level; the caller passes one or both, and
     * whichever is null is left out of the URL.
     */
    @GET("/googleapis/map/geocode")
    Observable<Result<GeocodingResponse>> googleMapGeocodeApi(
            @Query("latlng") String latlng,
            @Query("address") String address,
            @Query("components") String components,
            @Query("bounds") String bounds,
            @Query("result_type") String result_type,
            @Query("location_type") String location_type,
            @Query("region") String region,
            @Query("language") String language
    );

    /**
     * timestamp is declared as a String, so the caller formats the number itself before the call.
     */
    @GET("/googleapis/map/timezone")
    Observable<Result<TimeZoneResponse>> googleMapTimeZoneApi(
            @Query("location") String location,
            @Query("timestamp") String timestamp,
            @Query("language") String language
    );

    /**
     * Posts the caller's body under the cashier path and decodes the account into AccountInfo, the
     * same type authLogin returns.
     */
    @POST("api/cashierorder/app/commodity/1.1/pos/login")
    Observable<Result<AccountInfo>> loginWithPhoneAndPwd(@Body RequestBody body);

    @POST("merchant/account/user/pos/by_id")
    Observable<Result<MerchantAccountBean>> accountById(@Query("merchantId") String merchantId, @Query("userId") String userId);

}
