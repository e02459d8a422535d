/*
 * Declares the Retrofit interface through which the cashier engine talks to its backend, with one
 * path constant per backend service and one annotated method per call. Most constants share one
 * path and pick the backend operation with their service query value; the relative path is
 * resolved against the Retrofit base URL. Download methods post a caller-built RequestBody and
 * return an RxJava Observable of ResponseBean wrapping entity lists or a single settings object.
 * initServer, syncInfo and downloadFile return a Retrofit Call that the caller must execute or
 * enqueue. Methods with an @Url parameter take their path at call time, which is the only way a
 * constant not named in an annotation here, such as any SYNC_ path, can reach a request through
 * this interface.
 */
package com.evrivex.enginelib.network;

import com.evrivex.enginelib.business.bean.DownCloudOrderUrl;
import com.evrivex.enginelib.business.bean.PaymentSettingsBean;
import com.evrivex.enginelib.business.bean.PrintOrderInfoBean;
import com.evrivex.enginelib.business.bean.PrintRangeJsonBean;
import com.evrivex.enginelib.business.bean.TimeInfo;
import com.evrivex.enginelib.entity.AntiOrderRecordEntity;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.AyceCartLimitTierEntity;
import com.evrivex.enginelib.entity.CashPayoutRecordEntity;
import com.evrivex.enginelib.entity.CategoryEntity;
import com.evrivex.enginelib.entity.DeviceEntity;
import com.evrivex.enginelib.entity.DinnerAreaEntity;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.GoodsGroupEntity;
import com.evrivex.enginelib.entity.GoodsGroupItemEntity;
import com.evrivex.enginelib.entity.GoodsPrintCaseEntity;
import com.evrivex.enginelib.entity.GoodsTagEntity;
import com.evrivex.enginelib.entity.HappyHourSettingEntity;
import com.evrivex.enginelib.entity.MerchantAyceConfigEntity;
import com.evrivex.enginelib.entity.MerchantAyceLimitRuleEntity;
import com.evrivex.enginelib.entity.MerchantLanguageDetailsEntity;
import com.evrivex.enginelib.entity.MerchantLanguageSettingEntity;
import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.enginelib.entity.OperationLogEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderAttrItemKdsEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderItemKdsEntity;
import com.evrivex.enginelib.entity.OrderKdsEntity;
import com.evrivex.enginelib.entity.OrderMemberRecordEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.OrderSplitItemEntity;
import com.evrivex.enginelib.entity.OrderTypeEntity;
import com.evrivex.enginelib.entity.OrderUserEntity;
import com.evrivex.enginelib.entity.PaymentTxnEntity;
import com.evrivex.enginelib.entity.PointsSettingEntity;
import com.evrivex.enginelib.entity.PrintCaseEntity;
import com.evrivex.enginelib.entity.PrintSchemeEntity;
import com.evrivex.enginelib.entity.PrinterDeviceLinkEntity;
import com.evrivex.enginelib.entity.PrinterEntity;
import com.evrivex.enginelib.entity.ShopRoleEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.entity.ShopUserRoleEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.entity.SpendFreeSettingEntity;
import com.evrivex.enginelib.entity.StockEntity;
import com.evrivex.enginelib.entity.TagEntity;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.enginelib.entity.UserInfoEntity;
import com.evrivex.enginelib.entity.WeightEntity;
import com.evrivex.enginelib.entity.WorkStateEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络服务接口
 */
public interface HttpApi {
    /**
     * 中央服务器初始化
     */
    String INIT_URL = "/api/cashierorder/app/manage/1.1/?service=centralNodeInit";

    /**
     * 区域信息
     */
    String DOWN_AREA_URL = "/api/cashierorder/app/commodity/1.1/?service=dinnerAreaDownload";

    /**
     * 上传区域
     */
    String SYNC_AREA_URL = "api/cashierorder/app/commodity/1.1/?service=dinnerAreaSync";

    /**
     * 桌台信息
     */
    String DOWN_TABLE_URL = "/api/cashierorder/app/commodity/1.1/?service=dinnerTableDownload";

    /**
     * 上传桌号
     */
    String SYNC_TABLE_URL = "api/cashierorder/app/commodity/1.1/?service=dinnerTableSync";

    /**
     * 下载订单类型
     */
    String DOWN_ORDER_TYPE_URL = "api/cashierorder/app/commodity/1.1/?service=downloadPosOrderType";

    /**
     * 下载订单桌台关系
     */
    String DOWN_ORDER_TABLE_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadOrderTable";

    /**
     * 上传订单拼桌关系
     */
    String SYNC_ORDER_TABLE_URL = "api/cashierorder/app/commodity/1.1/?service=syncOrderTable";

    /**
     * 商品信息
     */
    String DOWN_GOODS_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadGoods";

    /**
     * 商品分组信息
     */
    String DOWN_GROUP_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadGoodsGroup";

    /**
     * 商品分组商品关系
     */
    String DOWN_GROUP_ITEM_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadGoodsGroupGoods";

    /**
     * 商品SKU
     */
    String DOWN_SKU_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadGoodsSku";

    /**
     * 属性类型信息
     */
    String DOWN_TAG_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadShopAttrType";

    /**
     * 商品属性信息
     */
    String DOWN_ATTR_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadShopAttr";

    /**
     * 商品分类信息
     */
    String DOWN_CATEGORY_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadCategory";

    /**
     * 下载商品库存信息
     */
    String DOWN_STOCK_URL = "api/cashierorder/app/commodity/1.1/?service=downloadStock";

    /**
     * 订单所售商品属性
     */
    String DOWN_ORDER_ATTR_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadOrderAttr";

    /**
     * 上传属性类型
     */
    String SYNC_TAG_URL = "api/cashierorder/app/commodity/1.1/?service=syncShopAttrType";

    /**
     * 上传订单
     */
    String SYNC_ORDER_URL = "api/cashierorder/app/commodity/1.1/?service=syncOrder";

    /**
     * 上传分类
     */
    String SYNC_CATEGORY_URL = "api/cashierorder/app/commodity/1.1/?service=syncCategory";

    /**
     * 上传商品
     */
    String SYNC_GOODS_URL = "api/cashierorder/app/commodity/1.1/?service=syncGoods";

    /**
     * 上传库存信息
     */
    String SYNC_STOCK_URL = "api/cashierorder/app/commodity/1.1/?service=syncStock";

    /**
     * 上传属性
     */
    String SYNC_ATTR_URL = "api/cashierorder/app/commodity/1.1/?service=syncShopAttr";

    /**
     * 上传规格
     */
    String SYNC_SKU_URL = "api/cashierorder/app/commodity/1.1/?service=syncGoodsSku";

    /**
     * 上传商品分组
     */
    String SYNC_GROUP_URL = "api/cashierorder/app/commodity/1.1/?service=syncGoodsGroup";

    /**
     * 上传商品分组与商品的关系
     */
    String SYNC_GROUP_ITEM_URL = "api/cashierorder/app/commodity/1.1/?service=syncGoodsGroupGoods";

    /**
     * 上传订单所售商品
     */
    String SYNC_ORDER_ITEM_URL = "api/cashierorder/app/commodity/1.1/?service=syncOrderProduct";

    /**
     * 上传订单所售商品属性
     */
    String SYNC_ORDER_ATTR_URL = "api/cashierorder/app/commodity/1.1/?service=syncOrderAttr";

    /**
     * 上传订单所售商品服务员
     */
    String SYNC_ORDER_USER_URL = "api/cashierorder/app/commodity/1.1/?service=syncOrderProductUser";

    /**
     * 下载订单所售商品服务员
     */
    String DOWN_ORDER_USER_URL = "api/cashierorder/app/commodity/1.1/?service=downloadOrderProductUser";


    /**
     * 下载运营中台订单链接
     */
    String DOWN_CLOUD_ORDER_URL = "/order/cloud/download";

    /**
     * 下载订单数据
     */
    String DOWN_ORDER_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadOrder";

    /**
     * 下载订单所售商品
     */
    String DOWN_ORDER_ITEM_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadOrderProduct";

    /**
     * 下载服务员
     */
    String DOWN_USER_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadUser";

    /**
     * 下载店铺角色
     */
    String DOWN_ROLE_URL = "api/cashierorder/app/commodity/1.1/?service=downloadRole";

    /**
     * 下载店铺用户信息
     */
    String DOWN_USER_LIST_URL = "api/cashierorder/app/commodity/1.1/?service=downloadMerchantAccount";

    /**
     * 下载店铺用户角色关系
     */
    String DOWN_USER_ROLE_URL = "api/cashierorder/app/commodity/1.1/?service=downloadAccountRole";

    /**
     * 下载打印列表
     */
    String DOWN_PRINT_LIST = "api/cashierorder/app/commodity/1.1/?service=downloadPrinter";

    /**
     * 下载打印分组
     */
    String DOWN_PRINT_SCHEME = "api/cashierorder/app/commodity/1.1/?service=downloadPrintingScheme";

    /**
     * 下载打印机与设备连接关系
     */
    String DOWN_PRINT_DEVICE_LINK_LIST = "api/cashierorder/app/commodity/1.1/?service=downloadPrinterDevice";

    /**
     * 下载交接班信息
     */
    String DOWN_JOB_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadHandover";

    /**
     * 上传交接班信息
     */
    String SYNC_JOB_URL = "api/cashierorder/app/commodity/1.1/?service=syncHandover";

    /**
     * 同步异常操作信息
     */
    String SYNC_ABNORMAL_OPERATE_URL = "api/cashierorder/app/commodity/1.1/?service=syncAbnormalOperation";

    /**
     * 获取当前时间
     */
    String GET_TIME_URL = "/api/cashierorder/app/manage/1.0/?service=getNowTime";

    /**
     * 下载店铺设备信息
     */
    String DOWN_DEVICE_LIST = "api/cashierorder/app/commodity/1.1/?service=downloadDeviceAppVersion";

    /**
     * 下载抗单信息
     */
    String DOWN_ANTI_RECORD_URL = "api/cashierorder/app/commodity/1.1/?service=downloadAntiAccount";

    /**
     * 上传抗单信息
     */
    String SYNC_ANTI_RECORD_URL = "api/cashierorder/app/commodity/1.1/?service=syncAntiAccount";

    /**
     * 下载订单支付记录
     */
    String DOWN_ORDER_RECORD_URL = "api/cashierorder/app/commodity/1.1/?service=downloadOrderRecord";

    /**
     * 上传订单支付记录
     */
    String SYNC_ORDER_RECORD_URL = "api/cashierorder/app/commodity/1.1/?service=syncOrderRecord";

    /**
     * 下载操作日志
     */
    String DOWN_OPERATION_LOG_URL = "api/cashierorder/app/commodity/1.1/?service=downloadOperationLog";

    /**
     * 上传操作日志
     */
    String SYNC_OPERATION_LOG_URL = "api/cashierorder/app/commodity/1.1/?service=syncOperationLog";

    /**
     * 下载会员关系
     */
    String DOWN_MEMBER_RECORD_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadOrderMember";

    /**
     * 上传会员关系
     */
    String SYNC_MEMBER_RECORD_URL = "api/cashierorder/app/commodity/1.1/?service=syncOrderMember";

    /**
     * 下载称重设置
     */
    String DOWN_WEIGHT_CONFIGURE_URL = "api/cashierorder/app/commodity/1.1/?service=downloadWeightUnit";

    /**
     * 批量同步自动撤销支付记录
     */
    String SYNC_AUTO_VOID_RECORD_URL = "payment/auto/void/record/batch/sync";

    /**
     * 获取打印方案范围
     */
    String DOWN_ORDER_PRINTER_SCHEME_RANGE_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadPrinterSchemeRange";

    /**
     * 上传Kds订单
     */
    String SYNC_KDS_ORDER = "api/cashierorder/app/commodity/1.1/?service=syncOrderKds";

    /**
     * 上传Kds订单Item
     */
    String SYNC_KDS_ORDER_ITEM = "api/cashierorder/app/commodity/1.1/?service=syncOrderItemKds";

    /**
     * 上传Kds订单Item属性
     */
    String SYNC_KDS_ORDER_ITEM_ATTR = "api/cashierorder/app/commodity/1.1/?service=syncOrderAttrItemKds";

    /**
     * 下载Kds订单
     */
    String DOWN_KDS_ORDER = "api/cashierorder/app/commodity/1.1/?service=downOrderKds";

    /**
     * 下载Kds订单Item
     */
    String DOWN_KDS_ORDER_ITEM = "api/cashierorder/app/commodity/1.1/?service=downOrderItemKds";

    /**
     * 下载Kds订单Item属性
     */
    String DOWN_KDS_ORDER_ITEM_ATTR = "api/cashierorder/app/commodity/1.1/?service=downOrderAttrItemKds";

    /**
     * 上传付款记录
     */
    String SYNC_PAYMENT_TXN_URL = "api/cashierorder/app/commodity/1.1/?service=syncRechargeOrderTxns";

    /**
     * 下载付款记录
     */
    String DOWN_PAYMENT_TXN_URL = "api/cashierorder/app/commodity/1.1/?service=downRechargeOrderTxns";

    /**
     * 下载打印方案
     */
    String DOWN_PRINT_CASE_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadPrintCase";

    /**
     * 上传打印方案
     */
    String SYNC_PRINT_CASE_URL = "api/cashierorder/app/commodity/1.1/?service=syncPrintCase";

    /**
     * 下载商品打印方案
     */
    String DOWN_GOODS_PRINT_CASE_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadGoodsPrintCase";

    /**
     * 上传商品打印方案
     */
    String SYNC_GOODS_PRINT_CASE_URL = "api/cashierorder/app/commodity/1.1/?service=syncGoodsPrintCase";

    /**
     * 下载付款设置记录
     */
    String DOWN_CASH_PAYOUT_SETTING_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadCashPayoutSetting";

    /**
     * 上传付款设置记录
     */
    String SYNC_CASH_PAYOUT_SETTING = "api/cashierorder/app/commodity/1.1/?service=syncCashPayoutSetting";

    /**
     * 下载订单拆分顾客
     */
    String DOWN_ORDER_SPLIT_CUSTOMER_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadOrderSplitCustomer";

    /**
     * 下载订单拆分顾客商品
     */
    String DOWN_ORDER_SPLIT_CUSTOMER_GOODS_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadOrderSplitCustomerGoods";

    /**
     * 上传订单拆分顾客
     */
    String SYNC_ORDER_SPLIT_CUSTOMER_URL = "api/cashierorder/app/commodity/1.1/?service=syncOrderSplitCustomer";

    /**
     * 上传订单拆分顾客商品
     */
    String SYNC_ORDER_SPLIT_CUSTOMER_GOODS_URL = "api/cashierorder/app/commodity/1.1/?service=syncOrderSplitCustomerGoods";

    /**
     * 下载订单拓展数据
     */
    String DOWN_ORDER_EXT_URL = "/api/cashierorder/app/commodity/1.1/?service=downloadOrderExt";

    /**
     * 上传订单拓展数据
     */
    String SYNC_ORDER_EXT_URL = "api/cashierorder/app/commodity/1.1/?service=syncOrderExt";

    /**
     * 商家设置
     */
    String DOWN_POS_MERCHANT_SETTINGS = "api/cashierorder/app/commodity/1.1/?service=downloadPosMerchantSetting";

    /**
     * 商品标签
     */
    String DOWN_GOODS_TAG_URL = "api/cashierorder/app/commodity/1.1/?service=goodsTagDownload";

    /**
     * 上传商品标签
     */
    String SYNC_GOODS_TAG_URL = "api/cashierorder/app/commodity/1.1/?service=goodsTagSync";

    /**
     * spend更新
     */
    String DOWN_SPEND_FREE = "api/cashierorder/app/commodity/1.1/?service=downloadSpendRewardSetting";

    /**
     * 下载快乐时光
     */
    String DOWN_PAPPY_HOUR = "api/cashierorder/app/commodity/1.1/?service=downloadHappyHourSetting";

    /**
     * 下载一级目录
     */
    String DOWN_TOP_MENU_URL = "api/cashierorder/app/commodity/1.1/?service=downloadCategoryPid";

    /**
     * 下载商家语言设置
     */
    String DOWN_MERCHANT_LANGUAGE_SETTING ="api/cashierorder/app/commodity/1.1/?service=downloadPosMerchantLanguagesSetting";

    /**
     * 下载积分设置
     */
    String DOWN_POS_POINTS_SETTINGS ="api/cashierorder/app/commodity/1.1/?service=downloadPointsSetting";

    /**
     * 下载商家语言设置明细
     */
    String DOWN_MERCHANT_LANGUAGE_DETAIL ="api/cashierorder/app/commodity/1.1/?service=downloadPosMerchantLanguagesDetail";

    /**
     * 下载 AYCE 配置
     */
    String DOWN_POS_AYCE_CONFIG = "api/cashierorder/app/commodity/1.1/?service=downloadAyceConfig";

    /**
     * 下载 AYCE 购物车（ayce_cart）阶梯设置
     */
    String DOWN_POS_AYCE_CART_LIMIT_TIERS = "api/cashierorder/app/commodity/1.1/?service=downloadAyceCartLimitTier";

    /**
     * 下载 AYCE 限制规则
     */
    String DOWN_POS_AYCE_LIMIT_RULES = "api/cashierorder/app/commodity/1.1/?service=downloadAyceLimitRule";

    /**
     * 更新商家员工状态
     */
    String UPDATE_SHOP_USER_STATUS = "merchant/account/mod/status";

    /**
     * 获取当前商家支付渠道配置
     */
    @GET("payment/setting")
    Observable<ResponseBean<PaymentSettingsBean>> getPaymentSettings(@Query("merchantId") String merchantId);
    /**
     * 更新商家员工状态：可用/锁定
     */
    @POST(HttpApi.UPDATE_SHOP_USER_STATUS)
    Observable<ResponseBean<Object>> updateUserPinStatus(@Query("merchantId") String merchantId ,@Query("pinCode") String pinCode);

    /**
     * 批量更新商品规格
     */
    @PUT("meal/pos/app/meal/specification/batch")
    Observable<ResponseBean<Map<String, String>>> mealSpecificationBatch(@Body RequestBody requestBody);

    /**
     * 获取打印信息
     */
    @POST()
    Observable<ResponseBean<PrintOrderInfoBean>> getOrderInfo(@Url String url, @Body RequestBody map);
    @POST()
    Observable<ResponseBean<TimeInfo>> getNowTime(@Url String url, @Body RequestBody map);
    /**
     * 初始化服务器
     */
    @POST(INIT_URL)
    Call<ResponseBean> initServer(@Body RequestBody requestBody);


    /**
     * 通用调用此方法，发起同步数据请求
     *
     * @param url         String：数据同步url
     * @param requestBody RequestBody：请求参数
     * @return Call：请求调用对象
     */
    @POST()
    Call<ResponseBean> syncInfo(@Url String url, @Body RequestBody requestBody);

    /**
     * The path constant has no leading slash, so Retrofit resolves it under the base URL's own
     * path rather than from the host root. With a base path of "/gw/", this call goes to
     * "/gw/api/cashierorder/...", while a constant starting with "/", such as DOWN_GOODS_URL, goes
     * to "/api/cashierorder/...". The service=downloadCategoryPid query stays part of the URL, and
     * the filter parameters travel only in the posted body. The reply is read as a list of
     * TopMenuEntity.
     */
    @POST(DOWN_TOP_MENU_URL)
    Observable<ResponseBean<List<TopMenuEntity>>> downTopMenuList(@Body RequestBody requestBody);

    /**
     * 下载服务员信息
     *
     * @param requestBody RequestBody:网络请求参数
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_USER_URL)
    Observable<ResponseBean<List<UserInfoEntity>>> downUserInfo(@Body RequestBody requestBody);

    /**
     * 下载订单类型
     *
     * @param requestBody RequestBody:网络请求参数
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_ORDER_TYPE_URL)
    Observable<ResponseBean<List<OrderTypeEntity>>> downOrderType(@Body RequestBody requestBody);

    /**
     * 下载称重配置
     *
     * @param requestBody RequestBody:网络请求参数
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_WEIGHT_CONFIGURE_URL)
    Observable<ResponseBean<List<WeightEntity>>> downWeightConfigure(@Body RequestBody requestBody);

    /**
     * 下载商家设置
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_POS_MERCHANT_SETTINGS)
    Observable<ResponseBean<MerchantSettingEntity>> downShopSettings(@Body RequestBody requestBody);

    /**
     * 下载区域信息
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_AREA_URL)
    Observable<ResponseBean<List<DinnerAreaEntity>>> downDinnerAreaInfo(@Body RequestBody requestBody);

    /**
     * 下载桌台信息
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_TABLE_URL)
    Observable<ResponseBean<List<DinnerTableEntity>>> downDinnerTableInfo(@Body RequestBody requestBody);

    /**
     * 下载订单桌台关系
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_ORDER_TABLE_URL)
    Observable<ResponseBean<List<DinnerOrderTableEntity>>> downDinnerOrderTableInfo(@Body RequestBody requestBody);

    /**
     * 下载商品列表
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_GOODS_URL)
    Observable<ResponseBean<List<GoodsEntity>>> downGoodsInfo(@Body RequestBody requestBody);

    /**
     * 下载商品分组
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_GROUP_URL)
    Observable<ResponseBean<List<GoodsGroupEntity>>> downGroupInfo(@Body RequestBody requestBody);

    /**
     * 下载商品分组与商品关系
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_GROUP_ITEM_URL)
    Observable<ResponseBean<List<GoodsGroupItemEntity>>> downGroupItemInfo(@Body RequestBody requestBody);

    /**
     * 下载商品SKU
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_SKU_URL)
    Observable<ResponseBean<List<SkuEntity>>> downSkuInfo(@Body RequestBody requestBody);

    /**
     * 下载商品属性类型
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_TAG_URL)
    Observable<ResponseBean<List<TagEntity>>> downTagInfo(@Body RequestBody requestBody);

    /**
     * 下载商品库存列表
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_STOCK_URL)
    Observable<ResponseBean<List<StockEntity>>> downStockInfo(@Body RequestBody requestBody);

    /**
     * 下载商品分类列表
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_CATEGORY_URL)
    Observable<ResponseBean<List<CategoryEntity>>> downCategoryInfo(@Body RequestBody requestBody);

    /**
     * 下载订单商品属性
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_ORDER_ATTR_URL)
    Observable<ResponseBean<List<OrderAttrItemEntity>>> downOrderAttrItemInfo(@Body RequestBody requestBody);

    /**
     * 下载商品属性
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_ATTR_URL)
    Observable<ResponseBean<List<AttrEntity>>> downAttrInfo(@Body RequestBody requestBody);

    /**
     * 下载订单
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_ORDER_URL)
    Observable<ResponseBean<List<OrderEntity>>> downOrderInfo(@Body RequestBody requestBody);

    /**
     * 下载运营中台订单链接
     */
    @POST(DOWN_CLOUD_ORDER_URL)
    Observable<ResponseBean<DownCloudOrderUrl>> downCloudOrderUrl(@Body RequestBody requestBody);

    /**
     * 通用调用此方法，下载支付记录数据
     *
     * @param url         String：数据同步url
     * @param requestBody RequestBody：请求参数
     * @return Observable：观察者回调结果
     */
    @POST()
    Observable<ResponseBean<List<PaymentTxnEntity>>> downPaymentTxnInfo(@Url String url, @Body RequestBody requestBody);

    /**
     * 下载订单所售商品
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_ORDER_ITEM_URL)
    Observable<ResponseBean<List<OrderItemEntity>>> downOrderItemInfo(@Body RequestBody requestBody);

    /**
     * 下载打印范围
     */
    @POST(DOWN_ORDER_PRINTER_SCHEME_RANGE_URL)
    Observable<ResponseBean<PrintRangeJsonBean>> downOrderPrinterSchemeRangeUrl(@Body RequestBody requestBody);

    /**
     * 下载Kds订单
     */
    @POST(DOWN_KDS_ORDER)
    Observable<ResponseBean<List<OrderKdsEntity>>> downKdsOrderInfo(@Body RequestBody requestBody);

    /**
     * 下载Kds订单的商品
     */
    @POST(DOWN_KDS_ORDER_ITEM)
    Observable<ResponseBean<List<OrderItemKdsEntity>>> downKdsOrderItemInfo(@Body RequestBody requestBody);

    /**
     * 下载Kds订单的商品属性
     */
    @POST(DOWN_KDS_ORDER_ITEM_ATTR)
    Observable<ResponseBean<List<OrderAttrItemKdsEntity>>> downKdsOrderItemAttrInfo(@Body RequestBody requestBody);

    /**
     * 下载订单所售商品服务员
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_ORDER_USER_URL)
    Observable<ResponseBean<List<OrderUserEntity>>> downOrderUserInfo(@Body RequestBody requestBody);


    /**
     * 下载店铺角色数据
     *
     * @return Observable :被观察者，观察者，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_ROLE_URL)
    Observable<ResponseBean<List<ShopRoleEntity>>> downShopRole(@Body RequestBody requestBody);

    /**
     * 下载店铺用户信息
     *
     * @return Observable :被观察者，观察者，→，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_USER_LIST_URL)
    Observable<ResponseBean<List<ShopUserEntity>>> downShopUser(@Body RequestBody requestBody);

    /**
     * 下载店铺用户角色关系
     *
     * @return Observable :被观察者，观察者，→，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_USER_ROLE_URL)
    Observable<ResponseBean<List<ShopUserRoleEntity>>> downShopUserRole(@Body RequestBody requestBody);

    /**
     * 下载打印机列表
     *
     * @return Observable :被观察者，观察者，→，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_PRINT_LIST)
    Observable<ResponseBean<List<PrinterEntity>>> downPrinters(@Body RequestBody requestBody);

    /**
     * 下载打印方案
     *
     * @return Observable :被观察者，观察者，→，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_PRINT_SCHEME)
    Observable<ResponseBean<List<PrintSchemeEntity>>> downPrintSchemes(@Body RequestBody requestBody);

    /**
     * 下载打印机与设备连接关系
     *
     * @return Observable :被观察者，观察者，→，通过消息监听方式，回调响应结果
     */
    @POST(DOWN_PRINT_DEVICE_LINK_LIST)
    Observable<ResponseBean<List<PrinterDeviceLinkEntity>>> downPrinterDeviceLinks(@Body RequestBody requestBody);

    /**
     * 下载商家设备
     */
    @POST(DOWN_DEVICE_LIST)
    Observable<ResponseBean<List<DeviceEntity>>> downDevices(@Body RequestBody requestBody);

    /**
     * 下载抗单信息
     */
    @POST(DOWN_ANTI_RECORD_URL)
    Observable<ResponseBean<List<AntiOrderRecordEntity>>> downAntiRecordInfo(@Body RequestBody requestBody);

    /**
     * 下载订单支付记录
     */
    @POST(DOWN_ORDER_RECORD_URL)
    Observable<ResponseBean<List<OrderPayRecordEntity>>> downOrderPayRecordInfo(@Body RequestBody requestBody);

    /**
     * 下载操作日志
     */
    @POST(DOWN_OPERATION_LOG_URL)
    Observable<ResponseBean<List<OperationLogEntity>>> downOperationLog(@Body RequestBody requestBody);

    /**
     * 下载订单会员关系
     */
    @POST(DOWN_MEMBER_RECORD_URL)
    Observable<ResponseBean<List<OrderMemberRecordEntity>>> downOrderMemberRecordInfo(@Body RequestBody requestBody);

    /**
     * 下载交接班信息
     */
    @POST(DOWN_JOB_URL)
    Observable<ResponseBean<List<WorkStateEntity>>> downJobInfo(@Body RequestBody requestBody);

    /**
     * 下载打印小票
     */
    @POST(DOWN_PRINT_CASE_URL)
    Observable<ResponseBean<List<PrintCaseEntity>>> downPrintCaseInfo(@Body RequestBody requestBody);

    /**
     * 下载打印商品小票
     */
    @POST(DOWN_GOODS_PRINT_CASE_URL)
    Observable<ResponseBean<List<GoodsPrintCaseEntity>>> downGoodsPrintCaseInfo(@Body RequestBody requestBody);

    /**
     * 下载付款设置
     */
    @POST(DOWN_CASH_PAYOUT_SETTING_URL)
    Observable<ResponseBean<List<CashPayoutRecordEntity>>> downCashPayoutSetting(@Body RequestBody requestBody);

    /**
     * 下载订单拆分
     */
    @POST(DOWN_ORDER_SPLIT_CUSTOMER_URL)
    Observable<ResponseBean<List<OrderSplitCustomerEntity>>> downOrderSplitCustomerInfo(@Body RequestBody requestBody);

    /**
     * 下载订单拆分商品
     */
    @POST(DOWN_ORDER_SPLIT_CUSTOMER_GOODS_URL)
    Observable<ResponseBean<List<OrderSplitItemEntity>>> downOrderSplitCustomerItemInfo(@Body RequestBody requestBody);

    /**
     * 下载订单拓展数据
     */
    @POST(DOWN_ORDER_EXT_URL)
    Observable<ResponseBean<List<OrderExtEntity>>> downOrderExtInfo(@Body RequestBody requestBody);

    /**
     * 获取商家标签信息
     */
    @POST(DOWN_GOODS_TAG_URL)
    Observable<ResponseBean<List<GoodsTagEntity>>> downGoodsTagInfo(@Body RequestBody requestBody);

    /**
     * 下载快乐消费模式
     */
    @POST(DOWN_SPEND_FREE)
    Observable<ResponseBean<List<SpendFreeSettingEntity>>> downSpendFree(@Body RequestBody requestBody);

    /**
     * 下载商家语言设置
     */
    @POST(DOWN_MERCHANT_LANGUAGE_SETTING)
    Observable<ResponseBean<List<MerchantLanguageSettingEntity>>> downLanguageSettings(@Body RequestBody requestBody);

    /**
     * 下载积分设置
     */
    @POST(DOWN_POS_POINTS_SETTINGS)
    Observable<ResponseBean<PointsSettingEntity>> downloadPointsSetting(@Body RequestBody requestBody);

    /**
     * 下载商家语言设置明细
     */
    @POST(DOWN_MERCHANT_LANGUAGE_DETAIL)
    Observable<ResponseBean<List<MerchantLanguageDetailsEntity>>> downLanguageDetails(@Body RequestBody requestBody);

    /**
     * 下载快乐时光设置
     */
    @POST(DOWN_PAPPY_HOUR)
    Observable<ResponseBean<List<HappyHourSettingEntity>>> downHappyHour(@Body RequestBody requestBody);

    /**
     * 根据文件地址下载文件
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 下载 AYCE 商家总开关
     */
    @POST(DOWN_POS_AYCE_CONFIG)
    Observable<ResponseBean<MerchantAyceConfigEntity>> downloadAyceConfig(@Body RequestBody requestBody);

    /**
     * 下载 AYCE 购物车（ayce_cart）阶梯设置
     */
    @POST(DOWN_POS_AYCE_CART_LIMIT_TIERS)
    Observable<ResponseBean<List<AyceCartLimitTierEntity>>> downloadAyceCartLimitTier(@Body RequestBody requestBody);

    /**
     * 下载 AYCE 限制规则
     */
    @POST(DOWN_POS_AYCE_LIMIT_RULES)
    Observable<ResponseBean<List<MerchantAyceLimitRuleEntity>>> downloadAyceLimitRule(@Body RequestBody requestBody);

}
