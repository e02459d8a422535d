/*
 * Wraps the Retrofit service RequestInterface with one method per backend call and turns app-level
 * arguments into the form each endpoint takes. The single instance creates the service through
 * RetrofitWrapper on first use and keeps it in a static field that every method reads. Requests
 * are built in three ways: a ReqBean whose params map is filled and then signed with sign(); an
 * object, map or list turned into a body by ReqBean.toRequestBody; or plain values passed straight
 * through as arguments. Several methods read the cached login from CacheModel for a token or shop
 * id, so an account must be cached before they are called. Each method returns the service's
 * Observable without subscribing, so callers choose threading and handle errors.
 */
package com.evrivex.order.http;

import android.text.TextUtils;

import com.evrivex.clientlib.entity.MemberInfo;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.enginelib.entity.OrderTypeEntity;
import com.evrivex.enginelib.entity.TeaSettingEntity;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.attendance.bean.AttendanceStatisticsBean;
import com.evrivex.order.attendance.bean.BreakRequestBean;
import com.evrivex.order.attendance.bean.ClockQueryBean;
import com.evrivex.order.attendance.bean.ClockRequestBean;
import com.evrivex.order.attendance.bean.ClockTimeBean;
import com.evrivex.order.attendance.bean.MerchantAccountBean;
import com.evrivex.order.attendance.bean.MerchantAccountPinCodeBean;
import com.evrivex.order.bean.AccountInShopInfoBean;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.HandheldAccountList;
import com.evrivex.order.bean.HostDeviceBean;
import com.evrivex.order.bean.MerchantMemberBean;
import com.evrivex.order.bean.NetInfo;
import com.evrivex.order.bean.NewMemberCoupon;
import com.evrivex.order.bean.PointsSettingBean;
import com.evrivex.order.bean.RTipsResult;
import com.evrivex.order.bean.ReqPaymentTipBean;
import com.evrivex.order.bean.RtipBatchData;
import com.evrivex.order.bean.RtipDetail;
import com.evrivex.order.bean.StaffRtipDetails;
import com.evrivex.order.bean.pay.PaymentSettingsBean;
import com.evrivex.order.giftcard.bean.CreateGiftCardModel;
import com.evrivex.order.giftcard.bean.CreateGiftCardVO;
import com.evrivex.order.giftcard.bean.Factor4TransactionSignDTO;
import com.evrivex.order.giftcard.bean.GiftCardBindDTO;
import com.evrivex.order.giftcard.bean.GiftCardOrderInfoModel;
import com.evrivex.order.giftcard.bean.GiftCardPaymentRefundModel;
import com.evrivex.order.giftcard.bean.GiftCardSearchVO;
import com.evrivex.order.giftcard.bean.GiftCardUnbindDTO;
import com.evrivex.order.giftcard.bean.GiftCardVO;
import com.evrivex.order.giftcard.bean.GiftPaySignatureReportDTO;
import com.evrivex.order.giftcard.bean.MultiplePayDTO;
import com.evrivex.order.giftcard.bean.QueryPayGiftCardByMobileDTO;
import com.evrivex.order.giftcard.bean.ReqConfirmRechargeResult;
import com.evrivex.order.golobal.Factor4.Factor4PayResult;
import com.evrivex.order.googlemap.bean.AutocompleteResponse;
import com.evrivex.order.googlemap.bean.DirectionsResponse;
import com.evrivex.order.googlemap.bean.GeocodingResponse;
import com.evrivex.order.googlemap.bean.PlaceDetailsResponse;
import com.evrivex.order.googlemap.bean.TimeZoneResponse;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.login.model.AppVersionDataListModel;
import com.evrivex.order.login.model.ZBSPersonalModel;
import com.evrivex.order.login.model.ZBSShopModel;
import com.evrivex.order.member.bean.MemberBean;
import com.evrivex.order.member.bean.MemberCreateUpdateBean;
import com.evrivex.order.member.bean.MemberDetailBean;
import com.evrivex.order.member.bean.MemberRegBean;
import com.evrivex.order.member.bean.MemberSearchResultBean;
import com.evrivex.order.member.bean.SyncMemberBean;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.online.bean.OrderTicketPrintCommandModel;
import com.evrivex.order.online.control.transfer.http.response.OrderRefundResult;
import com.evrivex.order.payment.model.CouponInfoModel;
import com.evrivex.order.payment.model.CouponRedeemModel;
import com.evrivex.order.payment.model.MemberPointRedeemModel;
import com.evrivex.order.printer.GiftCardPrintReqModel;
import com.evrivex.order.setting.bean.CashCountBeanRequest;
import com.evrivex.order.setting.bean.CashCountBeanWrapper;
import com.evrivex.order.setting.bean.OrderInfoWrapper;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.MD5Utils;
import com.evrivex.order.utils.payment.codepay.CodePayInfo;
import com.evrivex.order.utils.payment.codepay.openapi.OpenApiRequest;
import com.evrivex.order.utils.payment.codepay.openapi.OpenApiResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Singleton facade over the network service; obtain it only through getInstance(), because the
 * constructor is private and is where the service gets created.
 */
public class RequestModel {

    /**
     * Shared by all instance methods; it stays null until the first getInstance() call runs the
     * constructor, and every method dereferences it.
     */
    private static RequestInterface mService;
    /**
     * Holds the one lazily created facade; once set, later getInstance() calls reuse it and never
     * build the service again.
     */
    private static RequestModel instance;

    /**
     * Builds the Retrofit proxy for RequestInterface from the application-wide RetrofitWrapper, so
     * every call made through this class shares that wrapper's client setup.
     */
    private RequestModel() {
        mService = RetrofitWrapper.getInstance(AppManager.getApplication()).getNetService(RequestInterface.class);
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards; the null
     * check has no synchronisation, so callers on several threads at once each pass it
     * independently.
     */
    public static RequestModel getInstance() {
        if (instance == null) {
            instance = new RequestModel();
        }
        return instance;
    }

    /**
     * Password login: the plain password never leaves the device, only a lower-case MD5 digest of
     * it with a fixed suffix appended, sent together with the phone number and app id in a signed
     * request.
     */
    public Observable<Result<AccountInfo>> loginWithPhoneAndPwd(String phone, String pwd) {
        ReqBean req = new ReqBean();
        req.getParams().put("mobile", phone);
        // The suffix is appended after the password before hashing, so the server must compare
        // against a digest made the same way; changing the suffix or its position changes every
        // digest.
        String md5 = MD5Utils.MD5(pwd + "PASSWORD_SALT_PLACEHOLDER");
        // Lower-casing fixes the hex case of the digest whatever case MD5Utils returns, so the
        // value sent is always lower-case hex.
        req.getParams().put("password", md5.toLowerCase());
        req.getParams().put("appId", ApiConstants.APP_ID);
        // A shop id goes along only when an account is already cached and its shopId is non-empty;
        // on a first login with no cache the request carries just mobile, password and appId.
        if (CacheModel.getAccountInfo() != null && !TextUtils.isEmpty(CacheModel.getAccountInfo().shopId)) {
            req.getParams().put("shopId", CacheModel.getAccountInfo().shopId);
        }

        // sign() is called after every parameter is in place, so anything added to the params map
        // after this line would not be covered by the signed map.
        return mService.loginWithPhoneAndPwd(req.sign());
    }

    /**
     * Version check for app type "1"; the query map is sent unsigned and the ReqBean built above
     * plays no part in the request.
     */
    public Observable<Result<AppVersionDataListModel>> checkVersion() {
        ReqBean req = new ReqBean();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("appTypes", "1");
        return mService.getVersion(hashMap);
    }


    /**
     * Same as checkVersion but with the caller's appTypes value sent as the query parameter
     * instead of the fixed "1".
     */
    public Observable<Result<AppVersionDataListModel>> getApps(String appTypes) {
        ReqBean req = new ReqBean();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("appTypes", appTypes);
        return mService.getApps(hashMap);
    }


    /**
     * Convenience overload: uploads under the folder name "folder" and with useOrigFilename set to
     * false.
     */
    public Observable<Result<String>> uploadFile(File file) {
        return uploadFile(file, "folder", false);
    }

    /**
     * Sends the file as a multipart upload; the folder name travels as a separate text/plain part,
     * and the flag goes to the service as its own argument.
     */
    public Observable<Result<String>> uploadFile(File file, String folder, boolean useOrigFilename) {

        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/*"));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // TextUtils.isEmpty is true for both null and "", so either falls back to "folder"; for
        // example folder = null yields a part containing "folder".
        RequestBody typeBody = RequestBody.create(TextUtils.isEmpty(folder) ? "folder" : folder, MediaType.parse("text/plain"));
        return mService.uploadFile(body, typeBody, useOrigFilename);
    }

    /**
     * Requires a cached account, because its token is read before the call; the request itself is
     * sent with an empty map, so the token placed in req is not part of it.
     */
    public Observable<Result<List<ZBSShopModel>>> getShopList() {
        ReqBean req = new ReqBean();
        req.getParams().put("token", CacheModel.getAccountInfo().token);
        return mService.getShopList(new HashMap());
    }

    /**
     * Creates a shop from a caller-supplied map; appId is put first and putAll runs after it, so a
     * caller map that also holds "appId" overwrites the constant.
     */
    public Observable<Result<ZBSShopModel>> createShop(Map<String, Object> params) {
        ReqBean req = new ReqBean();
        req.getParams().put("appId", ApiConstants.APP_ID);
        req.getParams().putAll(params);
        return mService.createShop(req.sign());
    }

    /**
     * Each of the next three methods passes its ids straight to the service with no signing or
     * body.
     */
    public Observable<Result<ZBSShopModel>> getShop(String shopId) {
        return mService.getShop(shopId);
    }

    public Observable<Result<ZBSPersonalModel>> getPersonalInfo(String personalId, String shopId) {
        return mService.getPersonalInfo(personalId, shopId);
    }

    public Observable<Result> setLastMerchant(String merchantId) {
        return mService.setLastMerchant(merchantId);
    }

    /**
     * Exchanges an authorisation code for account info in a signed request carrying the code and
     * the app id.
     */
    public Observable<Result<AccountInfo>> authLogin(String authCode) {
        ReqBean req = new ReqBean();
        req.getParams().put("code", authCode);
        req.getParams().put("appId", ApiConstants.APP_ID);
        return mService.authLogin(req.sign());
    }

    /**
     * Looks up members by phone within a shop and user; the device serial from DeviceUtils is
     * attached as "msn" so the server receives which terminal asked.
     */
    public Observable<Result<List<MemberInfo>>> getMemberInfo(String userId, String phone, String shopId) {
        ReqBean req = new ReqBean();
        req.getParams().put("phone", phone);
        req.getParams().put("shopId", shopId);
        req.getParams().put("userId", userId);
        req.getParams().put("msn", DeviceUtils.getSN());
        return mService.getMemberInfo(req.sign());
    }

    /**
     * Charges a member's balance; price is passed as the caller's string without parsing, so its
     * format (for example "12.50") is up to the caller.
     */
    public Observable<Result<MemberInfo>> memberPay(String userId, String memberId, String price, String shopId) {
        ReqBean req = new ReqBean();
        req.getParams().put("memberId", memberId);
        req.getParams().put("price", price);
        req.getParams().put("shopId", shopId);
        req.getParams().put("userId", userId);
        req.getParams().put("msn", DeviceUtils.getSN());
        return mService.memberPay(req.sign());
    }

    /**
     * Reverses a member payment; it carries the same fields as memberPay plus the orderId of the
     * payment being reversed.
     */
    public Observable<Result> backMemberPay(String userId, String orderId, String memberId, String price, String shopId) {
        ReqBean req = new ReqBean();
        req.getParams().put("memberId", memberId);
        req.getParams().put("price", price);
        req.getParams().put("shopId", shopId);
        req.getParams().put("orderId", orderId);
        req.getParams().put("userId", userId);
        req.getParams().put("msn", DeviceUtils.getSN());
        return mService.backMemberPay(req.sign());
    }

    /**
     * Fetches the roles available to the token given, rather than to the cached account's token.
     */
    public Observable<Result<List<AccountInfo>>> getRoleList(String token) {
        ReqBean req = new ReqBean();
        req.getParams().put("token", token);
        return mService.roleList(req.sign());
    }

    /**
     * Switches the active role; permissionId picks the role and useApp is sent as given.
     */
    public Observable<Result> updateUseRole(String token, String permissionId, String useApp) {
        ReqBean req = new ReqBean();
        req.getParams().put("token", token);
        req.getParams().put("permissionId", permissionId);
        req.getParams().put("useApp", useApp);
        return mService.updateRole(req.sign());
    }

    /**
     * Uploads a locally created order as a flat signed map; requires a cached account for the
     * token, and every non-string field is turned into text here.
     */
    public Observable<Result> createOrder(OrderInfoBean orderInfoBean) {
        ReqBean req = new ReqBean();
        req.getParams().put("token", CacheModel.getAccountInfo().token);
        req.getParams().put("orderId", orderInfoBean.orderId);
        req.getParams().put("shopId", orderInfoBean.shopId);
        req.getParams().put("parentId", orderInfoBean.parentId);
        req.getParams().put("orderNo", orderInfoBean.orderNo);
        // Prices are copied as the bean holds them, with no rounding or formatting applied in this
        // method.
        req.getParams().put("totalPrice", orderInfoBean.totalPrice);
        req.getParams().put("discountPrice", orderInfoBean.discountPrice);
        req.getParams().put("price", orderInfoBean.price);
        // status, payMethod and discountMethod are cast to int before being concatenated with "",
        // so the server receives plain integer codes such as "2" rather than the field's own
        // textual form.
        req.getParams().put("status", (int) orderInfoBean.status + "");
        req.getParams().put("payMethod", (int) orderInfoBean.payMethod + "");
        req.getParams().put("payMethodTitle", orderInfoBean.payMethodTitle);
        req.getParams().put("userId", orderInfoBean.userId);
        req.getParams().put("username", orderInfoBean.username);
        req.getParams().put("note", orderInfoBean.note);
        req.getParams().put("backUserId", orderInfoBean.backUserId);
        req.getParams().put("backUsername", orderInfoBean.backUsername);
        req.getParams().put("backNote", orderInfoBean.backNote);
        req.getParams().put("discountMethod", (int) orderInfoBean.discountMethod + "");
        req.getParams().put("discountMethodTitle", orderInfoBean.discountMethodTitle);
        // Time fields are turned into text with + "", so a value of 0 is sent as "0" rather than
        // omitted; createTime and updateTime go out under the terminalCreatedAt and
        // terminalUpdatedAt keys.
        req.getParams().put("payTime", orderInfoBean.payTime + "");
        req.getParams().put("backTime", orderInfoBean.backTime + "");
        req.getParams().put("terminalCreatedAt", orderInfoBean.createTime + "");
        req.getParams().put("terminalUpdatedAt", orderInfoBean.updateTime + "");
        req.getParams().put("cardNum", orderInfoBean.cardNum);
        req.getParams().put("type", orderInfoBean.type + "");
        req.getParams().put("customerNumber", orderInfoBean.customerNumber + "");
        // childType is prefixed with "" rather than suffixed, which gives the same text, for
        // example 3 becomes "3".
        req.getParams().put("childType", "" + orderInfoBean.childType);

        // All params are set before sign(), so every field above is part of the map handed to the
        // service.
        return mService.createOrder(req.sign());
    }

    /**
     * Queries one order by id; requires a cached account, whose token is added to the signed map.
     */
    public Observable<Result> queryOrder(String orderId) {
        ReqBean req = new ReqBean();
        req.getParams().put("orderId", orderId);
        req.getParams().put("token", CacheModel.getAccountInfo().token);
        return mService.queryOrder(req.sign());
    }

    /**
     * Passes the device serial with the caller's token, so the node info returned is requested for
     * this terminal.
     */
    public Observable<Result<NetInfo>> getCentralNodeInfo(String token) {
        return mService.centralNodeInfo(DeviceUtils.getSN(), token);
    }

    /**
     * Lists handheld accounts with the cached token; throws NullPointerException if no account is
     * cached.
     */
    public Observable<Result<HandheldAccountList>> getAccountList() {
        ReqBean req = new ReqBean();
        req.getParams().put("token", CacheModel.getAccountInfo().token);
        return mService.getAccountList(req.sign());
    }

    /**
     * Deletes an account; the id is sent under the snake_case key "user_id", unlike the camelCase
     * keys used elsewhere in this class.
     */
    public Observable<Result> deleteAccount(String accountId) {
        ReqBean req = new ReqBean();
        req.getParams().put("token", CacheModel.getAccountInfo().token);
        req.getParams().put("user_id", accountId);
        return mService.deleteAccount(req.sign());
    }

    /**
     * Plain path or query lookups by shop id start here; no ReqBean is involved.
     */
    public Observable<Result<PaymentSettingsBean>> getPaymentSettings(String shopId) {
        return mService.getPaymentSettings(shopId);
    }

    public Observable<Result<AccountInShopInfoBean>> getAccountInfo(String shopId, String staffId) {
        return mService.getAccountInfo(shopId, staffId);
    }

    public Observable<Result<AccountInShopInfoBean>> setPinCodeInShop(String merchantId, String accountId) {
        return mService.getAccountInfo(merchantId, accountId);
    }

    /**
     * Same pattern as createShop: appId is set first and the caller's map is merged over it before
     * signing.
     */
    public Observable<Result> updateShopTax(Map<String, Object> params) {
        ReqBean req = new ReqBean();
        req.getParams().put("appId", ApiConstants.APP_ID);
        req.getParams().putAll(params);
        return mService.updateShopTax(req.sign());
    }

    /**
     * Sends the tip settings bean as a serialised body rather than a signed map.
     */
    public Observable<Result> saveTipSettings(ReqPaymentTipBean req) {
        return mService.saveTipSettings(new ReqBean().toRequestBody(req));
    }

    /**
     * The list position is sent as orderingSceneType, so the order of the caller's scene list must
     * match the codes the server expects; position 0 is sent as 0.
     */
    public Observable<Result> saveOrderScene(int position, String shopId) {
        Map map = new HashMap();
        map.put("orderingSceneType", position);
        map.put("merchantId", shopId);
        return mService.saveOrderScene(new ReqBean().toRequestBody(map));
    }

    /**
     * The PIN is sent in the body as given, together with the staff id under "accountId" and the
     * shop id under "merchantId".
     */
    public Observable<Result> updatePinCodeInShop(String pinCode, String shopId, String staffId) {
        Map map = new HashMap();
        map.put("accountId", staffId);
        map.put("merchantId", shopId);
        map.put("pinCode", pinCode);
        return mService.updatePinCodeInShop(new ReqBean().toRequestBody(map));
    }

    public Observable<Result<HostDeviceBean>> getHostDevice(String shopId) {
        return mService.getHostDevice(shopId);
    }

    /**
     * The same HostDeviceBean type returned by getHostDevice is serialised back as the request
     * body.
     */
    public Observable<Result> setHostDevice(HostDeviceBean req) {
        return mService.setHostDevice(new ReqBean().toRequestBody(req));
    }

    public Observable<Result<String>> getChangeHostToken(String shopId) {
        return mService.getChangeHostToken(shopId);
    }

    public Observable<Result> robotGoTable(@Query("robotUuid") String robotUuid, @Query("tableName") String tableName) {
        Map map = new HashMap();
        map.put("robotUuid", robotUuid);
        map.put("tableName", tableName);
        return mService.robotGoTable(robotUuid, tableName);
    }

    /**
     * Sends one SMS notice; field names are mapped to the server's names, for example deskNo
     * becomes "tableNo" and customMobile becomes "mobile".
     */
    public Observable<Result> posNoticeSMS(String shopId, String shopName, String deskNo, String customName, String customMobile) {
        Map map = new HashMap();
        map.put("merchantId", shopId);
        map.put("merchantName", shopName);
        map.put("tableNo", deskNo);
        map.put("customerName", customName);
        map.put("mobile", customMobile);
        return mService.posNoticeSms(new ReqBean().toRequestBody(map));
    }

    /**
     * Batch form of the SMS notice: each map in the list is one notice, and the Integer result
     * comes straight from the server.
     */
    public Observable<Result<Integer>> posNoticeSMSBatch(ArrayList<HashMap<String, String>> params) {
        return mService.posNoticeSmsBatch(new ReqBean().toRequestBody(params));
    }

    public Observable<Result<PointsSettingBean>> pointGetSetting(String shopId) {
        return mService.pointGetSetting(shopId);
    }

    public Observable<Result<List<NewMemberCoupon>>> getNewMemberCoupon(String shopId) {
        return mService.getNewMemberCoupon(shopId);
    }

    /**
     * The four point methods from here forward the caller's map as a JSON-style body unchanged, so
     * the caller supplies every key the endpoint needs.
     */
    public Observable<Result<MemberPointRedeemModel>> memberPointRedeem(Map<String, String> params) {
        return mService.memberPointRedeem(new ReqBean().toRequestBody(params));
    }

    public Observable<Result> memberPointRefund(Map<String, String> params) {
        return mService.memberPointRefund(new ReqBean().toRequestBody(params));
    }

    public Observable<Result> orderPointEarn(Map<String, String> params) {
        return mService.orderPointEarn(new ReqBean().toRequestBody(params));
    }

    public Observable<Result> memberPointRefundOfAmount(Map<String, String> params) {
        return mService.memberPointRefundOfAmount(new ReqBean().toRequestBody(params));
    }

    /**
     * Looks up a coupon by its code within one merchant before couponRedeem or couponCancel is
     * called with a body map.
     */
    public Observable<Result<CouponInfoModel>> getCouponInfo(String couponCode, String merchantId) {
        return mService.getCouponInfo(couponCode, merchantId);
    }

    public Observable<Result<CouponRedeemModel>> couponRedeem(Map<String, String> params) {
        return mService.couponRedeem(new ReqBean().toRequestBody(params));
    }

    public Observable<Result> couponCancel(Map<String, String> params) {
        return mService.couponCancel(new ReqBean().toRequestBody(params));
    }

    public Observable<Result> uploadDeviceAppVersion(Map<String, String> params) {
        return mService.uploadDeviceAppVersion(new ReqBean().toRequestBody(params));
    }

    //会员注册
    public Observable<Result<Boolean>> memberReg(MemberRegBean req) {
        // Registers a member by serialising the bean; the Boolean in the result is whatever the
        // server reports.
        return mService.memberReg(new ReqBean().toRequestBody(req));
    }

    public Observable<Result<CommonPage<MemberBean>>> membersPageQuery(Map<String, Object> param) {
        // Paged member query; paging keys and filters come entirely from the caller's map.
        return mService.membersPageQuery(new ReqBean().toRequestBody(param));
    }

    public Observable<Result<MemberDetailBean>> memberGetInfo(String shopId, String userId) {
        return mService.memberGetInfo(shopId, userId);
    }

    public Observable<Result<MerchantMemberBean>> memberGetInfoByMobile(String shopId, String mobile) {
        return mService.memberGetInfoByMobile(shopId, mobile);
    }

    public Observable<Result> memberUpdateInfo(MemberCreateUpdateBean member) {
        return mService.memberUpdateInfo(new ReqBean().toRequestBody(member));
    }

    public Observable<Result> memberCreateInfo(MemberCreateUpdateBean member) {
        return mService.memberCreateInfo(new ReqBean().toRequestBody(member));
    }

    public Observable<Result<List<MemberSearchResultBean>>> memberSearchByPhone(@Path("merchantId") String shopId, @Path("keyword") String phone) {
        // Both searches put the shop id and keyword in the URL path through the service; the
        // annotations on these parameters here do not alter what is passed on.
        return mService.memberSearchByPhone(shopId, phone);
    }

    public Observable<Result<List<MemberSearchResultBean>>> memberSearchByName(@Path("merchantId") String shopId, @Path("keyword") String name) {
        return mService.memberSearchByName(shopId, name);
    }

    public Observable<Result> memberPushToCloud(SyncMemberBean member) {
        // Pushes a locally held member record to the server as a serialised body.
        return mService.memberPushToCloud(new ReqBean().toRequestBody(member));
    }

    public Observable<Result<Object>> breakInOut(BreakRequestBean req) {
        return mService.breakInOut(new ReqBean().toRequestBody(req));
    }

    public Observable<Result<Object>> breakGetRules(long shopId, long accountId, long currentMillis) {
        // Long ids are converted with String.valueOf, so 42L becomes "42"; currentMillis stays
        // numeric and is passed to the service as-is.
        return mService.breakGetRules(String.valueOf(shopId), String.valueOf(accountId), currentMillis);
    }

    public Observable<Result<Object>> clockInOut(ClockRequestBean req) {
        // Unpacks the bean into separate arguments instead of sending it as a body: ids become
        // strings and the clock-in id, direction, force flag and tip value are passed as they are.
        return mService.clockInOut(String.valueOf(req.getMerchantId()), String.valueOf(req.getAccountId()), req.getClockInId(), req.getInOrOut(), req.isForceClockOut(), req.getRTip());
    }

    public Observable<Result<ClockTimeBean>> clockGet(long shopId, long accountId) {
        // Fetches the current clock state for one staff member in one shop, with both ids sent as
        // decimal strings.
        return mService.clockGet(String.valueOf(shopId), String.valueOf(accountId));
    }

    /**
     * Builds the attendance query body from the bean, leaving out ids that are null so the server
     * receives no "null" text for them.
     */
    public Observable<Result<List<AttendanceStatisticsBean>>> clockList(ClockQueryBean req) {
        Map map = new HashMap();
        if (req.getMerchantId() != null) {
            map.put("merchantId", String.valueOf(req.getMerchantId()));
        }
        if (req.getAccountId() != null) {
            map.put("accountId", String.valueOf(req.getAccountId()));
        }
        // startTime and endTime are always put, even when null, so the body always carries both
        // keys.
        map.put("startTime", req.getStartTime());
        map.put("endTime", req.getEndTime());
        return mService.clockList(new ReqBean().toRequestBody(map));
    }

    public Observable<Result<Integer>> pinLength(long shopId) {
        // Returns the PIN length configured for the shop, which callers can use before pinLogin to
        // know how many digits to collect.
        return mService.pinLength(String.valueOf(shopId));
    }

    public Observable<Result<MerchantAccountPinCodeBean>> pinLogin(long shopId, String pinCode) {
        // Logs in by shop and PIN only; the PIN is sent as the caller's string with no hashing
        // here.
        return mService.pinLogin(String.valueOf(shopId), pinCode);
    }

    public Observable<Result<MerchantAccountBean>> accountDetail(long shopId, long userId) {
        // Fetches one account's detail within a shop; both long ids are sent as decimal strings.
        return mService.accountById(String.valueOf(shopId), String.valueOf(userId));
    }

    /**
     * google 地图时区
     */
    public Observable<Result<TimeZoneResponse>> googleMapTimeZone(double lat, double lon, long currentTimeMillis, String language) {
        // Builds the location as "lat,lon" from the doubles, for example 37.42 and -122.08 give
        // "37.42,-122.08"; the timestamp is sent as the millisecond count turned into text.
        return mService.googleMapTimeZoneApi(lat + "," + lon, "" + currentTimeMillis, language);
    }

    /**
     * The remaining Google Maps wrappers pass every argument straight through, so null or empty
     * values reach the service exactly as given.
     */
    public Observable<Result<DirectionsResponse>> googleMapDirectionsApi(String destination, String origin, String alternatives, String mode, String avoid, String units, String region, String language) {
        return mService.googleMapDirectionsApi(destination, origin, alternatives, mode, avoid, units, region, language);
    }

    public Observable<Result<GeocodingResponse>> googleMapGeocodeApi(String latlng, String address, String components, String bounds, String result_type, String location_type, String region, String language) {
        return mService.googleMapGeocodeApi(latlng, address, components, bounds, result_type, location_type, region, language);
    }

    public Observable<Result<AutocompleteResponse>> googleMapAutocompleteApi(String input, String origin, String location, String radius, String strictbounds, String types, String region, String sessiontoken, String language) {
        return mService.googleMapAutocompleteApi(input, origin, location, radius, strictbounds, types, region, sessiontoken, language);
    }

    public Observable<Result<PlaceDetailsResponse>> googleMapPlaceApi(String place_id, String fields, String reviews_sort, String reviews_no_translations, String region, String sessiontoken, String language) {
        return mService.googleMapPlaceApi(place_id, fields, reviews_sort, reviews_no_translations, region, sessiontoken, language);
    }

    public Observable<OpenApiResponse> codepayOpenApi(OpenApiRequest params) {
        // Unlike the other methods, this returns the raw OpenApiResponse without a Result wrapper,
        // and the request object is passed as-is rather than through toRequestBody.
        return mService.codepayOpenApi(params);
    }

    //赠卡
    public Observable<Result<CreateGiftCardVO>> createGiftCard(CreateGiftCardModel giftCard) {
        // Gift-card create, confirm, pay, recharge, refund, bind and unbind below each serialise
        // the given DTO as the body; only the result type differs.
        return mService.createGiftCard(new ReqBean().toRequestBody(giftCard));
    }

    //赠卡充值结果确认
    public Observable<Result<CreateGiftCardVO>> confirmRechargeResult(ReqConfirmRechargeResult giftCard) {
        return mService.confirmRechargeResult(new ReqBean().toRequestBody(giftCard));
    }

    //赠卡搜索
    public Observable<Result<GiftCardSearchVO>> searchGiftCardByCardNum(String cardNum) {
        // Needs a cached account: the shop id comes from CacheModel, not from the caller.
        return mService.searchGiftCardByCardNum(cardNum, CacheModel.getAccountInfo().shopId);
    }

    //赠卡查询接口
    public Observable<Result<List<GiftCardVO>>> queryPayGiftCardsByMobile(QueryPayGiftCardByMobileDTO dto) {
        // Finds payable gift cards from the DTO's contents, which the method name ties to a mobile
        // number.
        return mService.queryPayGiftCardsByMobile(new ReqBean().toRequestBody(dto));
    }

    //赠卡订单获取接口
    public Observable<Result<GiftCardOrderInfoModel>> getGiftCardInfoByOrderId(String orderId) {
        return mService.getGiftCardInfoByOrderId(orderId);
    }

    //赠卡支付
    public Observable<Result<String>> giftCardPay(MultiplePayDTO giftCard) {
        return mService.giftCardPay(new ReqBean().toRequestBody(giftCard));
    }

    //签名上报
    public Observable<Result<String>> reportPaySignature(GiftPaySignatureReportDTO dto) {
        return mService.reportPaySignature(new ReqBean().toRequestBody(dto));
    }

    //factor4交易签名
    public Observable<Result<String>> updateFactor4TransactionSign(Factor4TransactionSignDTO dto) {
        return mService.updateFactor4TransactionSign(new ReqBean().toRequestBody(dto));
    }

    //充值
    public Observable<Result<CreateGiftCardVO>> giftCardRecharge(CreateGiftCardModel giftCard) {
        return mService.giftCardRecharge(new ReqBean().toRequestBody(giftCard));
    }

    //退款
    public Observable<Result<OrderRefundResult>> giftCardRefund(GiftCardPaymentRefundModel giftCard) {
        return mService.giftCardRefund(new ReqBean().toRequestBody(giftCard));
    }

    //会员绑定支付卡
    public Observable<Result<Object>> bindMemberGiftCard(GiftCardBindDTO giftCard) {
        return mService.bindMemberGiftCard(new ReqBean().toRequestBody(giftCard));
    }

    //会员支付卡返回列表
    public Observable<Result<List<GiftCardVO>>> getMemberGiftCardList(long merchantId, long userId) {
        // Lists a member's bound cards; both ids stay numeric and are passed straight to the
        // service.
        return mService.getMemberGiftCardList(merchantId, userId);
    }

    //解绑支付卡
    public Observable<Result<Object>> unbindMemberGiftCard(GiftCardUnbindDTO giftCard) {
        return mService.unbindMemberGiftCard(new ReqBean().toRequestBody(giftCard));
    }

    public Observable<Result> giftCardNumberLock(String cardNumber) {
        // Lock and unlock both scope the card number to the cached account's shop id, so they fail
        // with NullPointerException when no account is cached.
        return mService.giftCardNumberLock(cardNumber, CacheModel.getAccountInfo().shopId);
    }

    public Observable<Result> giftCardNumberUnLock(String cardNumber) {
        return mService.giftCardNumberUnLock(cardNumber, CacheModel.getAccountInfo().shopId);
    }

    public Observable<Result> getOrganization() {
        // Requests the organisation for the cached shop; the Result is untyped.
        return mService.getOrganization(CacheModel.getAccountInfo().shopId);
    }

    public Observable<Result<List<OrderTicketPrintCommandModel>>> giftTicketPrint(GiftCardPrintReqModel giftCardPrintReqModel) {
        // Body form of the ticket print call: the model is serialised and the print commands are
        // returned as a list.
        return mService.giftTicketPrint(new ReqBean().toRequestBody(giftCardPrintReqModel));
    }

    public Observable<Result> giftTicketPrint(String orderId, String status) {
        // Overload that reports a print status for an order through separate arguments instead of
        // a body.
        return mService.giftTicketPrint(orderId, status);
    }

    public Observable<Result<Long>> getTipsWithOOAndGift(Long merchantId, Long accountId, Long startTime, Long endTime) {
        // All four arguments are boxed Longs passed through unchanged, so a null here reaches the
        // service as null rather than as 0.
        return mService.getTipsWithOOAndGift(merchantId, accountId, startTime, endTime);
    }

    //订单渠道排序
    public Observable<Result<String>> orderChannelSorter(List<Map<String, Integer>> dataList){
        // Each map in the list is one channel's entry; the list is serialised in the caller's
        // order.
        return mService.orderChannelSorter(new ReqBean().toRequestBody(dataList));
    }
    //订单渠道开关
    public Observable<Result<String>> orderChannelSwitch(int id,int isEnable){
        // Toggles one channel; isEnable is an int flag passed as given, for example 1 or 0.
        return mService.orderChannelSwitch(id, isEnable);
    }

    //订单商户设置
    public Observable<Result<String>> merchantSet(Map<String,Integer> dataParams){
        return mService.merchantSet(new ReqBean().toRequestBody(dataParams));
    }

    //多语言设置 更新翻译
    public Observable<Result<String>> moreLanguageDetailsSet(Map<String,Object> dataParams){
        return mService.moreLanguageDetailsSet(new ReqBean().toRequestBody(dataParams));
    }
    //多语言设置 创建翻译
    public Observable<Result<String>> moreLanguageDetailsSetCreate(Map<String,Object> dataParams){
        return mService.moreLanguageDetailsSetCreate(new ReqBean().toRequestBody(dataParams));
    }

    //添加订单渠道
    public Observable<Result<OrderTypeEntity>> addChannel(Map<String,Object> dataParams){
        return mService.addChannel(new ReqBean().toRequestBody(dataParams));
    }
    //编辑订单渠道
    public Observable<Result<String>> editChannel(int order_type_id,Map<String,Object> dataParams){
        // The channel id goes to the service separately while the edited fields travel in the
        // serialised body.
        return mService.editChannel(order_type_id,new ReqBean().toRequestBody(dataParams));
    }
    // 删除订单渠道
    public Observable<Result<String>> deleteChannel(int order_type_id){
        // Deletes a channel by id alone, with no body.
        return mService.deleteChannel(order_type_id);
    }

    //订单设置
    public Observable<Result<Map<String,String>>> getOrderSetBase(int merchantId){
        // Returns the order settings as a plain string-to-string map.
        return mService.getOrderSetBase(merchantId);
    }

    //支付成功后通知
    public Observable<Result<String>> noticeAfterPay(Map<String,Object> dataParams){
        // Post-payment notice; the body is the caller's map serialised unchanged.
        return mService.noticeAfterPay(new ReqBean().toRequestBody(dataParams));
    }
    //第四方参数查询
    public Observable<Result<CodePayInfo>> getCodePayInfo(String shopId){
        // Reads the CodePayInfo stored for a shop; uploadCodePayInfo below sends a map and gets
        // the resulting CodePayInfo back.
        return mService.getCodePayInfo(shopId);
    }
    //上传第四方参数
    public Observable<Result<CodePayInfo>> uploadCodePayInfo(Map<String,Object> dataParams){
        return mService.uploadCodePayInfo(new ReqBean().toRequestBody(dataParams));
    }

    // 根据卡号查询会员信息
    public Observable<Result<MerchantMemberBean>> getCardBindMemberInfo(Map<String,Object> dataParams){
        // Looks up the member bound to a card; the card number and any other keys come from the
        // caller's map.
        return mService.getCardBindMemberInfo(new ReqBean().toRequestBody(dataParams));
    }

    //  Tea 设置
    public Observable<Result<TeaSettingEntity>> getTeaSetting(int merchantId){
        // Loads the TeaSettingEntity for a merchant id given as an int.
        return mService.getTeaSetting(merchantId);
    }

    //  factor4 支付
    public Observable<Result<Factor4PayResult>> payByFactor4(Map<String,String> dataParams){
        // Builds the body first and then hands it to the service; the map's keys and values are
        // sent as the caller set them.
        RequestBody requestBody = new ReqBean().toRequestBody(dataParams);
        return mService.payByFactor4(requestBody);
    }

    // 新会员注册并且绑卡

    public Observable<Result<MerchantMemberBean>> registerMemberAndBindCard(Map<String,Object> dataParams){
        RequestBody requestBody = new ReqBean().toRequestBody(dataParams);
        // Registers a new member and binds a card in one request, returning the resulting member.
        return  mService.registerAndBind(requestBody);
    }

    /**
     * 会员绑定
     */
    public Observable<Result<MerchantMemberBean>> vipBind(Map<String,Object> dataParams){
        RequestBody requestBody = new ReqBean().toRequestBody(dataParams);
        // Binds an existing member through the same body-building pattern as
        // registerMemberAndBindCard.
        return  mService.vipBind(requestBody);
    }


    //查询rtip记录

    public Observable<Result<RTipsResult>> queryRTips(Map<String,Object> dataParams){
        RequestBody requestBody = new ReqBean().toRequestBody(dataParams);
        // Tip record query; filters and paging come from the caller's map.
        return mService.queryRTips(requestBody);
    }

    //查询rtip详情

    public Observable<Result<List<RtipDetail>>> rtipDetail(Map<String,Object> dataParams){
        RequestBody requestBody = new ReqBean().toRequestBody(dataParams);
        // Fetches the detail rows for tips as a list, with the query keys taken from the caller's
        // map.
        return mService.rtipDetail(requestBody);
    }



    public Observable<Result<CashCountBeanWrapper>> cashCountAdd(CashCountBeanWrapper body) {
        // Saves a cash count; the same wrapper type is serialised as the body and expected back in
        // the result.
        RequestBody requestBody = new ReqBean().toRequestBody(body);
        return mService.cashCountAdd(requestBody);
    }



    public Observable<Result<List<CashCountBeanWrapper>>> cashCountList(CashCountBeanRequest body){
        // Lists cash counts matching the serialised request bean.
        RequestBody requestBody = new ReqBean().toRequestBody(body);
        return  mService.cashCountList(requestBody);
    }




    // 修改RTIP
    public Observable<Result> updateRtip(Map<String,Object> dataParma){
        RequestBody requestBody = new ReqBean().toRequestBody(dataParma);
        // Updates one tip record from the caller's map; the Result carries no typed data.
        return mService.updateRtip(requestBody);
    }


    public Observable<Result<List<StaffRtipDetails>>> getStaffRtipDetails(Map<String,Object> dataParams){
        // Returns per-staff tip details for the filters in the map.
        RequestBody requestBody = new ReqBean().toRequestBody(dataParams);
        return mService.getStaffRtipDetails(requestBody);
    }

    public Observable<Result> updateRtipBatch(List<RtipBatchData> params) {
        // Batch update: each RtipBatchData in the list is serialised into one array body, so all
        // entries go in a single request.
        RequestBody requestBody = new ReqBean().toRequestBody(params);
        return mService.updateRtipBatch(requestBody);
    }


    /**
     * Paged order search: pageNum and pageSize are passed as given, so whether paging starts at 0
     * or 1 is set by the caller.
     */
    public Observable<Result<OrderInfoWrapper>> getOrderInfoList(int pageNum,int pageSize,int shopId,String clientPhoneNum,String clientName){
        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("pageNum",pageNum);
        dataParams.put("pageSize",pageSize);
        dataParams.put("shopId",shopId);
        // The phone and name filters are put even when null, so the body always carries both keys.
        dataParams.put("clientPhoneNum",clientPhoneNum);
        dataParams.put("clientName",clientName);

        // The five-key map is serialised only after every entry is in place, and the resulting
        // body is the only argument passed to the service.
        RequestBody body = new ReqBean().toRequestBody(dataParams);
        return mService.getOrderInfoList(body);


    }





}
