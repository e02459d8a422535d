package com.evrivex.enginelib.business.model;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.PrintRangeJsonBean;
import com.evrivex.enginelib.business.bean.enumtype.LanguageKeyTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.OperationLogTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus;
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType;
import com.evrivex.enginelib.entity.AntiOrderRecordEntity;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.AyceCartLimitTierEntity;
import com.evrivex.enginelib.entity.CashPayoutRecordEntity;
import com.evrivex.enginelib.entity.CategoryEntity;
import com.evrivex.enginelib.entity.DeliveryOptionBean;
import com.evrivex.enginelib.entity.DeliverySettingBean;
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
import com.evrivex.enginelib.entity.OrderExtPickup;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderItemKdsEntity;
import com.evrivex.enginelib.entity.OrderKdsEntity;
import com.evrivex.enginelib.entity.OrderMemberRecordEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.OrderSplitItemEntity;
import com.evrivex.enginelib.entity.OrderTypeEntity;
import com.evrivex.enginelib.entity.OrderUserEntity;
import com.evrivex.enginelib.entity.PackBean;
import com.evrivex.enginelib.entity.PaymentTxnEntity;
import com.evrivex.enginelib.entity.PointsSettingEntity;
import com.evrivex.enginelib.entity.PrintCaseEntity;
import com.evrivex.enginelib.entity.PrintRangeEntity;
import com.evrivex.enginelib.entity.PrintSchemeEntity;
import com.evrivex.enginelib.entity.PrinterDeviceLinkEntity;
import com.evrivex.enginelib.entity.PrinterEntity;
import com.evrivex.enginelib.entity.ShopRoleEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.entity.ShopUserRoleEntity;
import com.evrivex.enginelib.entity.SkuDisplayFlags;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.entity.SpendFreeSettingEntity;
import com.evrivex.enginelib.entity.StockEntity;
import com.evrivex.enginelib.entity.TagEntity;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.enginelib.entity.WeightEntity;
import com.evrivex.enginelib.entity.WorkStateEntity;
import com.evrivex.enginelib.gen.AntiOrderRecordEntityDao;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.gen.AyceCartLimitTierEntityDao;
import com.evrivex.enginelib.gen.CategoryEntityDao;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.DinnerAreaEntityDao;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupItemEntityDao;
import com.evrivex.enginelib.gen.GoodsPrintCaseEntityDao;
import com.evrivex.enginelib.gen.MerchantAyceLimitRuleEntityDao;
import com.evrivex.enginelib.gen.OperationLogEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemKdsEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderExtEntityDao;
import com.evrivex.enginelib.gen.OrderExtPickupDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.OrderItemKdsEntityDao;
import com.evrivex.enginelib.gen.OrderKdsEntityDao;
import com.evrivex.enginelib.gen.OrderMemberRecordEntityDao;
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao;
import com.evrivex.enginelib.gen.OrderUserEntityDao;
import com.evrivex.enginelib.gen.PaymentTxnEntityDao;
import com.evrivex.enginelib.gen.PrintCaseEntityDao;
import com.evrivex.enginelib.gen.PrintRangeEntityDao;
import com.evrivex.enginelib.gen.StockEntityDao;
import com.evrivex.enginelib.gen.WorkStateEntityDao;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.managers.ShopSettingManager;
import com.evrivex.enginelib.network.HttpApi;
import com.evrivex.enginelib.network.ReqBean;
import com.evrivex.enginelib.network.ResponseBean;
import com.evrivex.enginelib.network.RetrofitManager;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DateUtil;
import com.evrivex.enginelib.util.ListBatchGroupingUtils;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.MD5Utils;
import com.evrivex.enginelib.util.PaymentTxnSyncHelper;
import com.evrivex.enginelib.util.SpUtil;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.loglib.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Response;

public class SyncDownModel {

    /**
     * Kept in an AtomicReference so threads can read and replace the origin atomically; it starts
     * at SyncOriginType.None and this class does not assign it.
     */
    public static AtomicReference<SyncOriginType> syncOriginType = new AtomicReference<>(SyncOriginType.None);

    /**
     * Read by many update methods. When it is true and a download is non-empty, the table is
     * emptied before the new rows are written, so the download replaces the table. A null or empty
     * download leaves the old rows in place. It also makes the print-range step of downPrintInfo
     * wipe every print range before applying deltas. Nothing in this class assigns it.
     */
    public static boolean isOneKeySyncAllData;
    public static boolean isAllGoodsChange;//所有商品数据变更
    public static boolean isGoodsChange;//商品某些设置变更
    public static boolean isTagChange;//变更通知标签属性Tag和AttrEntity
    public static boolean isShopSettingsChange;//变更通知ShopSetting
    public static boolean isShopPointsSettingsChange;//变更通知PointsSetting
    public static boolean isTableChange;//变更通知Table（Dinner）
    public static boolean isOrderChange;//变更通知订单
    public static boolean isOrderTypeChange;//变更通知OrderType
    public static boolean isShopUserOrRoleChange;//变更通知ShopUser
    public static boolean isPrintSchemeChange;//变更通知PrintScheme
    public static boolean isPrintRelatedChange;//变更通知打印相关
    public static boolean isHappyHourChange;//变更通知HappyHour
    public static boolean isSpendFreeChange;//变更通知SpendFree
    public static boolean isShopAyceConfigChange;//变更通知ayce
    public static boolean isMerchantLanguageChange;//变更通知商户语言设置

    /**
     * Milliseconds subtracted from each response time before saveResponseTime stores it. The field
     * is public and non-final, so any change applies to every later save. With the default 5000, a
     * response time of 100,000 is stored as 95,000. The handover step in downJobInfo uses its own
     * literal 5000 instead of this field.
     */
    public static int TIME_DIFF = 5000;

    /**
     * Counts the goods steps that returned code 200. downGoodsInfo resets it when it is called,
     * not when the returned Observable is subscribed, so two goods chains running at once on one
     * instance share the same count.
     */
    private int successNumGoodsInfo = 0;
    /**
     * Set in downJobInfo to the handover response time minus 5000 ms, and only when the sync is
     * not one-key; it stays 0 until that happens.
     */
    private long lastFoodSyncTime = 0;

    /**
     * Success counters for the order, tag, handover-and-settings, dining and print chains. Each is
     * reset when its down method is called and compared in that chain's final map with its number
     * of counted steps: 15, 2, 14, 2 and 7.
     */
    private int successNumOrderInfo = 0;
    private int successNumTagInfo = 0;
    private int successNumJobInfo = 0;
    private int successNumDinnerInfo = 0;
    private int successNumPrintInfo = 0;


    /**
     * Posts a fixed merchantId, languageId and timestamp 0 as plain JSON to the goods-tag
     * endpoint. On code 200 it stores the tags through updateGoodsTagData, so the same filtering
     * and full-sync wipe apply. The body is not built by createReq, so no token or signature is
     * added, and the outcome is only logged.
     */
    public void downTest() {
        Map<String, String> map = new HashMap<>();
        map.put("merchantId", "500");
        map.put("languageId", "2");
        map.put("timestamp", "0");

        // The body is a JSON string of the map, sent with an explicit UTF-8 content type.
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody req = RequestBody.create(mediaType, GsonUtil.jsonToString(map));

        // The request is subscribed on Schedulers.io(). The Disposable is only logged and not
        // kept, so this call cannot be cancelled from here.
        RetrofitManager.getInstance().getHttpApi().downGoodsTagInfo(req)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBean<List<GoodsTagEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d("http test", "onSubscribe: " + d.isDisposed());
                    }

                    @Override
                    public void onNext(ResponseBean<List<GoodsTagEntity>> bean) {
                        LogUtil.d("http test", "onNext: " + GsonUtil.jsonToString(bean));
                        // A null response or any code other than 200 is logged above and then
                        // ignored; only a 200 response writes to the database.
                        if (bean != null && bean.code == 200) {
                            updateGoodsTagData(bean.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("http test", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("http test", "onComplete");
                    }
                });
    }

    /**
     * Sends eight requests in a fixed order: categories, goods, SKUs, combo groups, group items,
     * goods tags, cash payout settings and the top menu. Six of them raise successNumGoodsInfo;
     * the group and group-item steps write their data but are neither counted nor timed. A failed
     * step does not stop the chain, so the emitted value only tells whether all six counted steps
     * returned 200. The token goes into every signed request through createReq.
     */
    public Observable<Integer> downGoodsInfo(final Set<String> urlSet,
                                              final String msn,
                                              final String token,
                                              final int listRow) {
        // The goods flags are cleared first so that only this run's writes decide which
        // notifications notifyGoodsUpdateCompleted sends. isTagChange is not cleared here, so a
        // tag change raised earlier by downTagInfo is announced at the end of this run.
        isAllGoodsChange = false;
        isGoodsChange = false;
        successNumGoodsInfo = 0;

        LogUtil.d("http", "downGoodsInfo start");

        // Calling the HttpApi method only builds the request Observable; nothing is sent until a
        // caller subscribes to the chain returned here.
        return RetrofitManager.getInstance().getHttpApi().downCategoryInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadCategory"))
                .flatMap(new Function<ResponseBean<List<CategoryEntity>>, ObservableSource<ResponseBean<List<GoodsEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<GoodsEntity>>> apply(ResponseBean<List<CategoryEntity>> bean) throws Exception {
                        // A null response or a non-200 code skips the write, the count and the
                        // timestamp, but the next request is still returned, so one failed step
                        // does not stop the chain.
                        if (bean != null && bean.code == 200) {
                            updateCategoryData(bean.data);
                            successNumGoodsInfo ++;
                            // The response time is saved per service path, so each endpoint keeps
                            // its own last-download mark.
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadCategory", bean.reponseTime);
                        }

                        // Returning the next request from flatMap makes the steps sequential: the
                        // goods request goes out only after the category rows have been written.
                        return RetrofitManager.getInstance().getHttpApi().downGoodsInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadGoods"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<GoodsEntity>>, ObservableSource<ResponseBean<List<SkuEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<SkuEntity>>> apply(ResponseBean<List<GoodsEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Goods rows without ids are dropped, prices are converted from cents
                            // and the local status and stock are kept; see updateGoodsData.
                            updateGoodsData(bean.data);
                            successNumGoodsInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadGoods", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downSkuInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadGoodsSku"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<SkuEntity>>, ObservableSource<ResponseBean<List<GoodsGroupEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<GoodsGroupEntity>>> apply(ResponseBean<List<SkuEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // SKU status and stock are overwritten by stock mode before saving;
                            // see updateSkuData.
                            updateSkuData(bean.data);
                            successNumGoodsInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadGoodsSku", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downGroupInfo(createReq(token, HttpApi.DOWN_GROUP_URL));
                    }
                })
                // The combos' groups, then the goods in each group (not counted among the six steps).
                .flatMap(bean -> {
                    // Group rows are written on code 200, but successNumGoodsInfo is not raised
                    // and no response time is saved for this path.
                    if (bean != null && bean.code == 200) updateGroupData(bean.data);
                    return RetrofitManager.getInstance().getHttpApi().downGroupItemInfo(createReq(token, HttpApi.DOWN_GROUP_ITEM_URL));
                })
                .flatMap(bean -> {
                    if (bean != null && bean.code == 200) updateGroupItemData(bean.data);
                    // This service path has no leading slash, unlike the category path. It is
                    // hashed exactly as written, both for the signature in createReq and for the
                    // response-time key, so the same string must be used in both places here.
                    return RetrofitManager.getInstance().getHttpApi().downGoodsTagInfo(createReq(token, "api/cashierorder/app/commodity/1.1/?service=goodsTagDownload"));
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<GoodsTagEntity>>, ObservableSource<ResponseBean<List<CashPayoutRecordEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<CashPayoutRecordEntity>>> apply(ResponseBean<List<GoodsTagEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Tag links missing any of their three ids are dropped; any written
                            // link raises isAllGoodsChange.
                            updateGoodsTagData(bean.data);
                            successNumGoodsInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=goodsTagDownload", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downCashPayoutSetting(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadCashPayoutSetting"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<CashPayoutRecordEntity>>, ObservableSource<ResponseBean<List<TopMenuEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<TopMenuEntity>>> apply(ResponseBean<List<CashPayoutRecordEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Cash payout rows are written without raising any goods flag.
                            updateCashPayoutData(bean.data);
                            successNumGoodsInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadCashPayoutSetting", bean.reponseTime);
                        }

                        // The top-menu request is the last one in the chain; its response is
                        // handled in the map below, which emits the result.
                        return RetrofitManager.getInstance().getHttpApi().downTopMenuList(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadCategoryPid"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .map(new Function<ResponseBean<List<TopMenuEntity>>, Integer>() {
                    @Override
                    public Integer apply(ResponseBean<List<TopMenuEntity>> bean) throws Exception {
                        // A top-menu download that writes any row raises isAllGoodsChange.
                        if (bean != null && bean.code == 200) {
                            updateTopMenuList(bean.data);
                            successNumGoodsInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadCategoryPid", bean.reponseTime);
                        }
                        LogUtil.d("http", "downGoodsInfo end: " + successNumGoodsInfo);
                        // Six counted steps: categories, goods, SKUs, goods tags, cash payout and
                        // top menu. Reaching 6 means all of them returned 200. Example: if only
                        // the SKU response fails, the count ends at 5, no notification is sent and
                        // the chain emits 6001.
                        if (successNumGoodsInfo >= 6) {
                            // Notifications are sent only after a fully counted run, and
                            // notifyGoodsUpdateCompleted clears the three flags it reads. After a
                            // partial run the raised flags stay set until the next call resets
                            // them.
                            notifyGoodsUpdateCompleted();
                            return 1;
                        } else {
                            // The report is sent whenever the count is below six; it does not say
                            // which step failed.
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downGoodsInfo successNumGoodsInfo >= 5 error", LogModuleEnum.CONNECT);

                            return 6001;
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, Integer>() {
                    @Override
                    public Integer apply(Throwable throwable) {
                        // Reached when any step throws, for example from a failed request or from
                        // a parse or database error inside an update method. The remaining steps
                        // are skipped, the error is logged and replaced by 6001, so subscribers
                        // receive 6001 instead of onError.
                        LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                LogModuleEnum.CONNECT.getDescriptionEn(),
                                "downGoodsInfo：" + throwable, LogModuleEnum.CONNECT);
                        return 6001;
                    }
                });
    }

    /**
     * 商品数据更新完成通知
     */
    void notifyGoodsUpdateCompleted() {
        // Each raised flag produces one DataMapper.changeAll call: isAllGoodsChange with
        // Constant.INT_ALL, isGoodsChange with 1005 and isTagChange with Constant.INT_TAG_ALL.
        // More than one can fire in the same run. Package-private, and called by downGoodsInfo
        // only after all six counted steps have succeeded.
        if (isAllGoodsChange) {
            DataMapper.getInstance().changeAll(Constant.INT_ALL, null);
        }
        if (isGoodsChange) {
            DataMapper.getInstance().changeAll(1005, null);
        }
        if (isTagChange) {
            DataMapper.getInstance().changeAll(Constant.INT_TAG_ALL, null);
        }
        LogUtils.log("downGoodsInfo 完成，发送通知 " + isAllGoodsChange + ", " + isGoodsChange + ", " + isTagChange);
        // The flags are cleared after the calls so the same change is not announced again by a
        // later run.
        isAllGoodsChange = false;
        isGoodsChange = false;
        isTagChange = false;
    }

    /**
     * Returns 0 until downJobInfo has received a handover response during a sync that is not
     * one-key; after that it returns that response time minus 5000 ms.
     */
    public long getLastFoodSyncTime() {
        return lastFoodSyncTime;
    }

    /**
     * Sends fifteen order-related requests in order: orders, order extensions, order items, split
     * customers, split items, order attributes, three KDS tables, order-table links, member
     * records, pay records, recharge payment transactions, anti records and order users. Each step
     * that gets code 200 raises successNumOrderInfo, and the final map compares the count with 15.
     * This chain sends no notification itself.
     */
    public Observable<Integer> downOrderInfo(final String msn,
                                              final String token,
                                              final int listRow) {
        // isOrderChange is cleared here and raised by updateOrderData or updateOrderExtData; this
        // class does not read it back.
        isOrderChange = false;
        successNumOrderInfo = 0;

        LogUtil.d("http", "downOrderInfo start");

        // Unlike the goods chain, the first response here is also held for 500 ms before it is
        // handled.
        return RetrofitManager.getInstance().getHttpApi().downOrderInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadOrder"))
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderEntity>>, ObservableSource<ResponseBean<List<OrderExtEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderExtEntity>>> apply(ResponseBean<List<OrderEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Orders also produce pickup rows from their extInfo JSON; see
                            // updateOrderData.
                            updateOrderData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadOrder", bean.reponseTime);
                        }

                        // Order extensions follow the staleness rule keyed on orderId.
                        return RetrofitManager.getInstance().getHttpApi().downOrderExtInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadOrderExt"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderExtEntity>>, ObservableSource<ResponseBean<List<OrderItemEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderItemEntity>>> apply(ResponseBean<List<OrderExtEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateOrderExtData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadOrderExt", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downOrderItemInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadOrderProduct"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderItemEntity>>, ObservableSource<ResponseBean<List<OrderSplitCustomerEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderSplitCustomerEntity>>> apply(ResponseBean<List<OrderItemEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Order items follow the staleness rule keyed on oPId.
                            updateOrderItemData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadOrderProduct", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downOrderSplitCustomerInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadOrderSplitCustomer"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderSplitCustomerEntity>>, ObservableSource<ResponseBean<List<OrderSplitItemEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderSplitItemEntity>>> apply(ResponseBean<List<OrderSplitCustomerEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Split customers are keyed on customerId and their items on itemId in
                            // the staleness check.
                            updateOrderSplitCustomerData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadOrderSplitCustomer", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downOrderSplitCustomerItemInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadOrderSplitCustomerGoods"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderSplitItemEntity>>, ObservableSource<ResponseBean<List<OrderAttrItemEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderAttrItemEntity>>> apply(ResponseBean<List<OrderSplitItemEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateOrderSplitCustomerGoodsData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadOrderSplitCustomerGoods", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downOrderAttrItemInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadOrderAttr"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderAttrItemEntity>>, ObservableSource<ResponseBean<List<OrderKdsEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderKdsEntity>>> apply(ResponseBean<List<OrderAttrItemEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateOrderAttrItemData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadOrderAttr", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downKdsOrderInfo(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downOrderKds"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderKdsEntity>>, ObservableSource<ResponseBean<List<OrderItemKdsEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderItemKdsEntity>>> apply(ResponseBean<List<OrderKdsEntity>> bean) throws Exception {
                        // KDS orders follow the same staleness rule as the other order tables,
                        // keyed on orderId.
                        if (bean != null && bean.code == 200) {
                            updateKdsOrderData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downOrderKds", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downKdsOrderItemInfo(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downOrderItemKds"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderItemKdsEntity>>, ObservableSource<ResponseBean<List<OrderAttrItemKdsEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderAttrItemKdsEntity>>> apply(ResponseBean<List<OrderItemKdsEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            GsonUtil.jsonToString(bean.data);
                            updateKdsOrderItemData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downOrderItemKds", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downKdsOrderItemAttrInfo(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downOrderAttrItemKds"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderAttrItemKdsEntity>>, ObservableSource<ResponseBean<List<DinnerOrderTableEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<DinnerOrderTableEntity>>> apply(ResponseBean<List<OrderAttrItemKdsEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // KDS attribute rows are keyed on orderAttrId, the same key the order
                            // attributes use in their own table.
                            updateKdsOrderItemAttrData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downOrderAttrItemKds", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downDinnerOrderTableInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadOrderTable"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<DinnerOrderTableEntity>>, ObservableSource<ResponseBean<List<OrderMemberRecordEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderMemberRecordEntity>>> apply(ResponseBean<List<DinnerOrderTableEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Order-table links are stored as downloaded, apart from stale rows;
                            // the cleaning of old tables happens in the dining chain, not here.
                            updateDinnerOrderTableData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadOrderTable", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downOrderMemberRecordInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadOrderMember"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderMemberRecordEntity>>, ObservableSource<ResponseBean<List<OrderPayRecordEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderPayRecordEntity>>> apply(ResponseBean<List<OrderMemberRecordEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Member records follow the staleness rule keyed on
                            // orderMemberRecordId.
                            updateOrderMemeberData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadOrderMember", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downOrderPayRecordInfo(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadOrderRecord"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderPayRecordEntity>>, ObservableSource<ResponseBean<List<PaymentTxnEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<PaymentTxnEntity>>> apply(ResponseBean<List<OrderPayRecordEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Pay records the server marks deleted are removed locally instead of
                            // stored; see updateOrderRecordData.
                            updateOrderRecordData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadOrderRecord", bean.reponseTime);
                        }
                        RetrofitManager.getInstance();
                        // This request takes an explicit full URL built from
                        // RetrofitManager.BASE_URL and the service path, while the signature is
                        // still made from the MD5 of the service path alone.
                        String url = RetrofitManager.BASE_URL + "api/cashierorder/app/commodity/1.1/?service=downRechargeOrderTxns";
                        LogUtil.d("PaymentTxnFallback", "downRechargeOrderTxns: request service=downRechargeOrderTxns url=" + url);
                        return RetrofitManager.getInstance().getHttpApi().downPaymentTxnInfo(url, createReq(token, "api/cashierorder/app/commodity/1.1/?service=downRechargeOrderTxns"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<PaymentTxnEntity>>, ObservableSource<ResponseBean<List<AntiOrderRecordEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<AntiOrderRecordEntity>>> apply(ResponseBean<List<PaymentTxnEntity>> bean) throws Exception {
                        // The recharge step logs each outcome separately: a null response, code
                        // 200 with the row count (-1 when data is null), or any other code with
                        // its message. Only the 200 case writes and counts.
                        if (bean == null) {
                            LogUtil.d("PaymentTxnFallback", "downRechargeOrderTxns: response is null");
                        } else if (bean.code == 200) {
                            int n = bean.data == null ? -1 : bean.data.size();
                            LogUtil.d("PaymentTxnFallback", "downRechargeOrderTxns: code=OK reponseTime=" + bean.reponseTime
                                    + " dataSize=" + n);
                            updatePaymentTxnData(bean.data);
                            successNumOrderInfo ++;
                            // A zero response time is not saved; saving it would store 0 minus
                            // TIME_DIFF, which is -5000 with the default, over the existing mark
                            // for this path.
                            if (bean.reponseTime != 0) {
                                saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downRechargeOrderTxns", bean.reponseTime);
                            }
                        } else {
                            LogUtil.d("PaymentTxnFallback", "downRechargeOrderTxns: not applied code=" + bean.code
                                    + " msg=" + bean.msg);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downAntiRecordInfo(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadAntiAccount"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<AntiOrderRecordEntity>>, ObservableSource<ResponseBean<List<OrderUserEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderUserEntity>>> apply(ResponseBean<List<AntiOrderRecordEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Anti records follow the staleness rule keyed on antiId.
                            updateAntiRecordData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadAntiAccount", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downOrderUserInfo(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadOrderProductUser"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .map(new Function<ResponseBean<List<OrderUserEntity>>, Integer>() {
                    @Override
                    public Integer apply(ResponseBean<List<OrderUserEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateOrderUserData(bean.data);
                            successNumOrderInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadOrderProductUser", bean.reponseTime);
                        }
                        LogUtil.d("http", "downOrderInfo end: " + successNumOrderInfo);
                        // Fifteen counted steps; 15 means every order-related download returned
                        // 200. Anything less emits 6001 and sends a report.
                        if (successNumOrderInfo >= 15) {
                            return 1;
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downOrderInfo successNumOrderInfo >= 13 error", LogModuleEnum.CONNECT);
                            return 6001;
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, Integer>() {
                    @Override
                    public Integer apply(Throwable throwable) {
                        LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                LogModuleEnum.CONNECT.getDescriptionEn(),
                                "downOrderInfo：" + throwable, LogModuleEnum.CONNECT);
                        return 6001;
                    }
                });
    }

    /**
     * Downloads attribute types (TagEntity) and then attributes (AttrEntity); any write in either
     * step raises isTagChange. This chain does not send the tag notification itself;
     * notifyGoodsUpdateCompleted sends it at the end of the next fully successful goods run.
     */
    public Observable<Integer> downTagInfo(final Set<String> urlSet,
                                            final String msn,
                                            final String token,
                                            final int listRow) {
        // Clearing isTagChange here discards any tag change that a goods run has not yet
        // announced.
        isTagChange = false;
        successNumTagInfo = 0;

        return RetrofitManager.getInstance().getHttpApi().downTagInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadShopAttrType"))
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<TagEntity>>, ObservableSource<ResponseBean<List<AttrEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<AttrEntity>>> apply(ResponseBean<List<TagEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateTagData(bean.data);
                            successNumTagInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadShopAttrType", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downAttrInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadShopAttr"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .map(new Function<ResponseBean<List<AttrEntity>>, Integer>() {
                    @Override
                    public Integer apply(ResponseBean<List<AttrEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateAttrData(bean.data);
                            successNumTagInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadShopAttr", bean.reponseTime);
                        }
                        // Two counted steps; one failed step emits 6001.
                        if (successNumTagInfo >= 2) {
                            return 1;
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downTagInfo successNumTagInfo >= 2 error", LogModuleEnum.CONNECT);
                            return 6001;
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, Integer>() {
                    @Override
                    public Integer apply(Throwable throwable) {
                        LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                LogModuleEnum.CONNECT.getDescriptionEn(),
                                "downTagInfo：" + throwable, LogModuleEnum.CONNECT);
                        return 6001;
                    }
                });
    }

    /**
     * Sends fourteen requests in order: handover, merchant settings, points settings, roles,
     * accounts, account roles, order types, operation logs, happy hour, spend rewards, AYCE
     * config, AYCE limit rules, AYCE cart limit tiers and weight units. Unlike the other chains,
     * every step but the last sends a report when its response is null or not 200. isOneKeySync
     * only decides whether lastFoodSyncTime is updated.
     */
    public Observable<Integer> downJobInfo(final boolean isOneKeySync, final String msn,
                                            final String token,
                                            final int listRow) {
        successNumJobInfo = 0;

        // These seven flags are raised only by update methods in this chain, so clearing them
        // first makes them describe this run alone.
        isShopSettingsChange = false;
        isShopPointsSettingsChange = false;
        isOrderTypeChange = false;
        isShopUserOrRoleChange = false;
        isHappyHourChange = false;
        isSpendFreeChange = false;
        isShopAyceConfigChange = false;

        return RetrofitManager.getInstance().getHttpApi().downJobInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadHandover"))
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<WorkStateEntity>>, ObservableSource<ResponseBean<MerchantSettingEntity>>>() {
                    @Override
                    public ObservableSource<ResponseBean<MerchantSettingEntity>> apply(ResponseBean<List<WorkStateEntity>> bean) throws Exception {

                        if (bean != null && bean.code == 200) {
                            updateJobData(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadHandover", bean.reponseTime);
                            // During a one-key sync lastFoodSyncTime keeps its previous value.
                            // Example: a response time of 100,000 gives 95,000. The literal 5000
                            // is used here, so changing TIME_DIFF does not change this value.
                            if (!isOneKeySync) {
                                lastFoodSyncTime = bean.reponseTime - 5000;
                            }
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downJobInfo failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downShopSettings(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadPosMerchantSetting"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<MerchantSettingEntity>, ObservableSource<ResponseBean<PointsSettingEntity>>>() {
                    @Override
                    public ObservableSource<ResponseBean<PointsSettingEntity>> apply(ResponseBean<MerchantSettingEntity> bean) throws Exception {

                        if (bean != null && bean.code == 200) {
                            // Amounts are converted from cents, the single settings row is
                            // replaced and the same object is handed to ShopSettingManager; see
                            // updateShopSettings.
                            updateShopSettings(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadPosMerchantSetting", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downShopSettings failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downloadPointsSetting(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadPointsSetting"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<PointsSettingEntity>, ObservableSource<ResponseBean<List<ShopRoleEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<ShopRoleEntity>>> apply(ResponseBean<PointsSettingEntity> bean) throws Exception {

                        if (bean != null && bean.code == 200) {
                            // Points settings replace the stored row and are handed to
                            // ShopSettingManager without any amount conversion.
                            updateShopPointsSettings(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadPointsSetting", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downloadPointsSetting failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downShopRole(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadRole"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<ShopRoleEntity>>, ObservableSource<ResponseBean<List<ShopUserEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<ShopUserEntity>>> apply(ResponseBean<List<ShopRoleEntity>> bean) throws Exception {

                        if (bean != null && bean.code == 200) {
                            // Roles, accounts and account roles are written as downloaded, and
                            // each of the three raises isShopUserOrRoleChange.
                            updateShopRole(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadRole", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downShopRole failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downShopUser(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadMerchantAccount"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<ShopUserEntity>>, ObservableSource<ResponseBean<List<ShopUserRoleEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<ShopUserRoleEntity>>> apply(ResponseBean<List<ShopUserEntity>> bean) throws Exception {

                        if (bean != null && bean.code == 200) {
                            updateShopUser(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadMerchantAccount", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downShopUser failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downShopUserRole(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadAccountRole"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<ShopUserRoleEntity>>, ObservableSource<ResponseBean<List<OrderTypeEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OrderTypeEntity>>> apply(ResponseBean<List<ShopUserRoleEntity>> bean) throws Exception {

                        if (bean != null && bean.code == 200) {
                            updateShopUserRole(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadAccountRole", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downShopUserRole failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downOrderType(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadPosOrderType"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OrderTypeEntity>>, ObservableSource<ResponseBean<List<OperationLogEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<OperationLogEntity>>> apply(ResponseBean<List<OrderTypeEntity>> bean) throws Exception {

                        if (bean != null && bean.code == 200) {
                            updateOrderType(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadPosOrderType", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downOrderType failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downOperationLog(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadOperationLog"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<OperationLogEntity>>, ObservableSource<ResponseBean<List<HappyHourSettingEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<HappyHourSettingEntity>>> apply(ResponseBean<List<OperationLogEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // An ALL_BATCH entry among the new logs also raises
                            // isShopSettingsChange.
                            updateOperationLogList(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadOperationLog", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downOperationLog failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downHappyHour(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadHappyHourSetting"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<HappyHourSettingEntity>>, ObservableSource<ResponseBean<List<SpendFreeSettingEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<SpendFreeSettingEntity>>> apply(ResponseBean<List<HappyHourSettingEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Happy hour and spend-reward settings raise their flags whenever the
                            // download is non-empty, even if every row is filtered out.
                            updateHappyHour(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadHappyHourSetting", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downHappyHour failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downSpendFree(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadSpendRewardSetting"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<SpendFreeSettingEntity>>, ObservableSource<ResponseBean<MerchantAyceConfigEntity>>>() {
                    @Override
                    public ObservableSource<ResponseBean<MerchantAyceConfigEntity>> apply(ResponseBean<List<SpendFreeSettingEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateSpendFree(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadSpendRewardSetting", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downSpendFree failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downloadAyceConfig(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadAyceConfig"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<MerchantAyceConfigEntity>, ObservableSource<ResponseBean<List<MerchantAyceLimitRuleEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<MerchantAyceLimitRuleEntity>>> apply(ResponseBean<MerchantAyceConfigEntity> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // A config marked deleted removes the stored config and its limit
                            // rules instead of being written.
                            updateShopAyceConfig(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadAyceConfig", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downloadAyceConfig failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downloadAyceLimitRule(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadAyceLimitRule"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<MerchantAyceLimitRuleEntity>>, ObservableSource<ResponseBean<List<AyceCartLimitTierEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<AyceCartLimitTierEntity>>> apply(ResponseBean<List<MerchantAyceLimitRuleEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Limit rules and cart tiers are written first and then every row
                            // flagged deleted is removed from their table.
                            updateShopAyceLimitRule(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadAyceLimitRule", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downloadAyceLimitRule failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downloadAyceCartLimitTier(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadAyceCartLimitTier"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<AyceCartLimitTierEntity>>, ObservableSource<ResponseBean<List<WeightEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<WeightEntity>>> apply(ResponseBean<List<AyceCartLimitTierEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateShopAyceCartLimitTiers(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadAyceCartLimitTier", bean.reponseTime);
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "updateShopAyceCartLimitTier failed", LogModuleEnum.CONNECT);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downWeightConfigure(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadWeightUnit"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .map(new Function<ResponseBean<List<WeightEntity>>, Integer>() {
                    @Override
                    public Integer apply(ResponseBean<List<WeightEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateWeightList(bean.data);
                            successNumJobInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadWeightUnit", bean.reponseTime);
                        }
                        // Fourteen counted steps. The report includes the real count, for example
                        // 13 when a single step failed.
                        if (successNumJobInfo >= 14) {
                            return 1;
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downJobInfo successNumJobInfo(" + successNumJobInfo
                                            + ") >= 13 error", LogModuleEnum.CONNECT);
                            return 6001;
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, Integer>() {
                    @Override
                    public Integer apply(Throwable throwable) {
                        LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                LogModuleEnum.CONNECT.getDescriptionEn(),
                                "downJobInfo：" + throwable, LogModuleEnum.CONNECT);
                        return 6001;
                    }
                });
    }

    /**
     * Downloads dining areas and then tables. When both return 200, it sends
     * Constant.INT_TABLE_ALL if isTableChange is raised and then clears the flag. Tables whose
     * dining session started more than seven days ago are cleared locally as they are stored; see
     * updateDinnerTableData.
     */
    public Observable<Integer> downDinnerInfo(final String msn,
                                               final String token,
                                               final int listRow) {
        isTableChange = false;
        successNumDinnerInfo = 0;

        return RetrofitManager.getInstance().getHttpApi().downDinnerAreaInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=dinnerAreaDownload"))
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<DinnerAreaEntity>>, ObservableSource<ResponseBean<List<DinnerTableEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<DinnerTableEntity>>> apply(ResponseBean<List<DinnerAreaEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateDinnerAreaData(bean.data);
                            // Areas follow the staleness rule keyed on areaId and raise
                            // isTableChange when any row is written.
                            successNumDinnerInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=dinnerAreaDownload", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downDinnerTableInfo(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=dinnerTableDownload"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .map(new Function<ResponseBean<List<DinnerTableEntity>>, Integer>() {
                    @Override
                    public Integer apply(ResponseBean<List<DinnerTableEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateDinnerTableData(bean.data);
                            successNumDinnerInfo ++;
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=dinnerTableDownload", bean.reponseTime);
                        }
                        if (successNumDinnerInfo >= 2) {
                            // The notification depends on both steps succeeding. If the area step
                            // fails, isTableChange can stay raised with nothing sent, and the next
                            // downDinnerInfo call clears it.
                            if (isTableChange) {
                                DataMapper.getInstance().changeAll(Constant.INT_TABLE_ALL, null);
                            }
                            LogUtils.log("downDinnerInfo 完成 " + isTableChange);
                            isTableChange = false;
                            return 1;
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downDinnerInfo successNumDinnerInfo >= 2 error", LogModuleEnum.CONNECT);
                            return 6001;
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, Integer>() {
                    @Override
                    public Integer apply(Throwable throwable) {
                        LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                LogModuleEnum.CONNECT.getDescriptionEn(),
                                "downDinnerInfo：" + throwable, LogModuleEnum.CONNECT);
                        return 6001;
                    }
                });
    }

    /**
     * Downloads merchant language settings and details, print schemes, printers, device versions,
     * print ranges and printer-device links. Print ranges arrive as inline lists in the response,
     * as file URLs for deletes and updates, or both; the files are fetched with blocking calls on
     * the chain's thread. Seven counted steps, and the print-range step counts only when every
     * file it used was fully processed.
     */
    public Observable<Integer> downPrintInfo(final String msn,
                                              final String token,
                                              final int listRow) {
        successNumPrintInfo = 0;

        // isMerchantLanguageChange has to be cleared before the settings step, because
        // updateMerchantLanguageDetails only scans the detail rows while the flag is still false.
        isPrintSchemeChange = false;
        isPrintRelatedChange = false;
        isMerchantLanguageChange = false;

        return RetrofitManager.getInstance().getHttpApi().downLanguageSettings(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadPosMerchantLanguagesSetting"))
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<MerchantLanguageSettingEntity>>, ObservableSource<ResponseBean<List<MerchantLanguageDetailsEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<MerchantLanguageDetailsEntity>>> apply(ResponseBean<List<MerchantLanguageSettingEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Language settings raise isMerchantLanguageChange whenever the
                            // download is non-empty.
                            updateMerchantLanguageSettings(bean.data);
                            successNumPrintInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadPosMerchantLanguagesSetting", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downLanguageDetails(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadPosMerchantLanguagesDetail"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<MerchantLanguageDetailsEntity>>, ObservableSource<ResponseBean<List<PrintSchemeEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<PrintSchemeEntity>>> apply(ResponseBean<List<MerchantLanguageDetailsEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateMerchantLanguageDetails(bean.data);
                            successNumPrintInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadPosMerchantLanguagesDetail", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downPrintSchemes(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadPrintingScheme"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<PrintSchemeEntity>>, ObservableSource<ResponseBean<List<PrinterEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<PrinterEntity>>> apply(ResponseBean<List<PrintSchemeEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // Print schemes raise both isPrintSchemeChange and
                            // isPrintRelatedChange; printers, devices and printer-device links
                            // raise only isPrintRelatedChange.
                            updatePrintSchemes(bean.data);
                            successNumPrintInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadPrintingScheme", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downPrinters(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadPrinter"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<PrinterEntity>>, ObservableSource<ResponseBean<List<DeviceEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<DeviceEntity>>> apply(ResponseBean<List<PrinterEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updatePrinters(bean.data);
                            successNumPrintInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadPrinter", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downDevices(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadDeviceAppVersion"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<List<DeviceEntity>>, ObservableSource<ResponseBean<PrintRangeJsonBean>>>() {
                    @Override
                    public ObservableSource<ResponseBean<PrintRangeJsonBean>> apply(ResponseBean<List<DeviceEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updateDevices(bean.data);
                            successNumPrintInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadDeviceAppVersion", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downOrderPrinterSchemeRangeUrl(createReq(token, "/api/cashierorder/app/commodity/1.1/?service=downloadPrinterSchemeRange"));
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<ResponseBean<PrintRangeJsonBean>, ObservableSource<ResponseBean<List<PrinterDeviceLinkEntity>>>>() {
                    @Override
                    public ObservableSource<ResponseBean<List<PrinterDeviceLinkEntity>>> apply(ResponseBean<PrintRangeJsonBean> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            // On a full sync the print-range table is wiped before any delta is
                            // applied, so the files and inline lists rebuild it from empty.
                            if (isOneKeySyncAllData) {
                                //全下载，清理数据
                                clearPrintRangeData();
                            }
                            // With an update URL, the delete file is read first and then the
                            // update file, so an id that appears in both ends up stored; the
                            // inline lists in the response are not applied on this path. Example:
                            // the delete file succeeds but the update file fails all three
                            // attempts, so the step is not counted and the chain ends at 6 of 7.
                            if (!TextUtils.isEmpty(bean.data.getUpdateUrl())) {
                                boolean isDeleteSuccess = downPrintRangeFileUrl(1, bean.data.getDeleteUrl());
                                boolean isUpdateSuccess = downPrintRangeFileUrl(2, bean.data.getUpdateUrl());
                                if (isDeleteSuccess && isUpdateSuccess) {
                                    successNumPrintInfo ++;
                                }
                            } else if (!TextUtils.isEmpty(bean.data.getDeleteUrl())) {
                                // With only a delete URL, the delete file is applied and then the
                                // inline update and delete lists. Only the file result decides the
                                // count, because updateOrderPrintRangeData handles its own
                                // failures by printing them.
                                boolean isDeleteSuccess = downPrintRangeFileUrl(1, bean.data.getDeleteUrl());
                                updateOrderPrintRangeData(bean.data);
                                if (isDeleteSuccess) {
                                    successNumPrintInfo ++;
                                }
                            } else {
                                // With no URL at all, only the inline lists are applied and the
                                // step is counted.
                                updateOrderPrintRangeData(bean.data);
                                successNumPrintInfo ++;
                            }
                            // The response time is saved whenever the code is 200, even when a
                            // file download failed.
                            saveResponseTime("/api/cashierorder/app/commodity/1.1/?service=downloadPrinterSchemeRange", bean.reponseTime);
                        }
                        return RetrofitManager.getInstance().getHttpApi().downPrinterDeviceLinks(createReq(token, "api/cashierorder/app/commodity/1.1/?service=downloadPrinterDevice"));
                    }
                })
                .map(new Function<ResponseBean<List<PrinterDeviceLinkEntity>>, Integer>() {
                    @Override
                    public Integer apply(ResponseBean<List<PrinterDeviceLinkEntity>> bean) throws Exception {
                        if (bean != null && bean.code == 200) {
                            updatePrinterDeviceLinks(bean.data);
                            successNumPrintInfo ++;
                            saveResponseTime("api/cashierorder/app/commodity/1.1/?service=downloadPrinterDevice", bean.reponseTime);
                        }
                        // Seven counted steps: language settings, language details, print schemes,
                        // printers, devices, print ranges and printer-device links.
                        if (successNumPrintInfo >= 7) {
                            return 1;
                        } else {
                            LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                    LogModuleEnum.CONNECT.getDescriptionEn(),
                                    "downPrintInfo successNumPrintInfo >= 7 error", LogModuleEnum.CONNECT);
                            return 6001;
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, Integer>() {
                    @Override
                    public Integer apply(Throwable throwable) {
                        LogReport.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                                LogModuleEnum.CONNECT.getDescriptionEn(),
                                "downPrintInfo：" + throwable, LogModuleEnum.CONNECT);
                        return 6001;
                    }
                });
    }

    /**
     * Writes the message both to the local LogUtils log and to LogReport under the OTHER module;
     * the update methods use it to record each full-sync table wipe.
     */
    private void reportLog(String mes) {
        LogUtils.log(mes);
        LogReport.i(LogModuleEnum.OTHER.getDescriptionZh(),
                LogModuleEnum.OTHER.getDescriptionEn(), mes, LogModuleEnum.OTHER);
    }

    /**
     * Stores the last-download mark for one service path in SharedPreferences. The key joins a
     * fixed prefix, Constant.SHOP_ID and the MD5 of the path, so each shop and each endpoint has
     * its own mark. The path string must match exactly: the same path with and without a leading
     * slash gives two different keys.
     */
    private void saveResponseTime(String req, long reponseTime) {
        String key = "label_last_down_time_17_" + Constant.SHOP_ID + "_" + MD5Utils.MD5(req);
        // Example with the default TIME_DIFF of 5000: a response time of 100,000 is stored as
        // 95,000.
        reponseTime -= TIME_DIFF;/* server time diff */
        SpUtil.putLong(EngineHelper.getInstance().getContext(), key, reponseTime);

        // The log shows the adjusted time, not the raw response time.
        Log.i("SyncDownModel", "saveResponseTime: " + req + ", " + DateUtil.formatLongTimeWithSimpleDateFormat(reponseTime));
    }

    /**
     * Builds a signed request body that carries only the token. The service path is not sent; it
     * goes into ReqBean.sign only as its MD5 digest, and the endpoint itself is chosen by the
     * HttpApi method the caller invokes.
     */
    private RequestBody createReq(String token, String url) {
        ReqBean req = new ReqBean();
        req.getParams().put("token", token);

        return req.sign(MD5Utils.MD5(url));
    }

    /**
     * Writes every downloaded category and decides which goods flag to raise. A row counts as an
     * addition when no local row has its categoryId, when the local row is as new or newer, or
     * when a newer row is marked deleted. If any row is an addition, isAllGoodsChange is raised;
     * if none is, isGoodsChange is raised. Example: two categories stored locally with older
     * terminalUpdatedAt and isDeleted 0 raise only isGoodsChange.
     */
    private void updateCategoryData(List<CategoryEntity> list) {
        if (null != list && !list.isEmpty()) {
            // After the full-sync wipe every lookup below finds nothing, so every row counts as an
            // addition and isAllGoodsChange is raised.
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().deleteAll();
                reportLog("清理数据CategoryEntity");
            }
            ListIterator<CategoryEntity> it = list.listIterator();
            boolean isAdd = false;
            if (null != it) {
                while (it.hasNext()) {
                    CategoryEntity temp = it.next();
                    // greenDAO's unique() throws if more than one local row has this categoryId;
                    // the exception ends the goods chain through onErrorReturn.
                    CategoryEntity local = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao()
                            .queryBuilder()
                            .where(CategoryEntityDao.Properties.CategoryId.eq(temp.categoryId))
                            .unique();
                    // No row is dropped here, even when the local copy is newer; every downloaded
                    // row replaces the stored one and only the choice of flag depends on this
                    // comparison.
                    if (local != null && local.terminalUpdatedAt < temp.terminalUpdatedAt) {
                        temp.isUpdated = 0;
                        if(temp.isDeleted == 1) isAdd = true;
                    } else {
                        temp.isUpdated = 0;
                        isAdd = true;
                    }
                }

                if (!list.isEmpty()) {
                    if(isAdd){
                        isAllGoodsChange = true;
                    } else {
                        isGoodsChange = true;
                    }
                    EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Drops goods without a goodsId or categoryId, converts the price from cents, copies the tax
     * list from getChangeTaxVOS into goodsTaxs, keeps the local status and stock, and writes the
     * rest. Any kept row marked deleted raises isAllGoodsChange; otherwise isGoodsChange is
     * raised, as long as any row remains.
     */
    private void updateGoodsData(List<GoodsEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().deleteAll();
                reportLog("清理数据GoodsEntity");
            }
            ListIterator<GoodsEntity> it = list.listIterator();
            boolean isAdd = false;
            if (null != it) {
                while (it.hasNext()) {
                    GoodsEntity temp = it.next();

                    // Rows are removed through the ListIterator, which avoids a
                    // ConcurrentModificationException while walking the same list; removed rows
                    // are neither written nor considered for the flags.
                    if (TextUtils.isEmpty(temp.goodsId) || TextUtils.isEmpty(temp.categoryId)) {
                        it.remove();
                        continue;
                    }

                    temp.isUpdated = 0;
                    if(temp.isDeleted == 1) isAdd = true;
                    // Example: a price of 1250 cents becomes numerically 12.5; the exact string
                    // depends on the scale MathUtils.div returns. A null or non-numeric price
                    // makes the BigDecimal constructor throw, which ends the goods chain with
                    // 6001.
                    temp.price = MathUtils.INSTANCE.div(new BigDecimal(temp.price), new BigDecimal(100)).toString();//下载的价格单位为分

                    temp.setGoodsTaxs(temp.getChangeTaxVOS());
                    // Only a live local row (isDeleted 0) with the same shopId and id is used; if
                    // none exists, the downloaded status and stock are kept. More than one match
                    // makes unique() throw.
                    GoodsEntity local = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                            .where(GoodsEntityDao.Properties.ShopId.eq(temp.shopId))
                            .where(GoodsEntityDao.Properties.IsDeleted.eq(0))
                            .where(GoodsEntityDao.Properties.Id.eq(temp.id))
                            .unique();
                    //保留本地的状态和库存
                    if (null != local) {
                        temp.status = local.status;
                        temp.stockNum = local.stockNum;
                    }
                }

                if (!list.isEmpty()) {
                    if(isAdd){
                        isAllGoodsChange = true;
                    } else {
                        isGoodsChange = true;
                    }
                    EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Converts price and the optional lhPrice from cents, normalizes the auto-open and full-screen
     * flags through SkuDisplayFlags, then overrides status and stock by repertoryType and writes
     * every row. Unlike goods and attributes, SKUs do not keep their local status. Any non-empty
     * download raises isGoodsChange.
     */
    private void updateSkuData(List<SkuEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getSkuEntityDao().deleteAll();
                reportLog("清理数据SkuEntity");
            }
            ListIterator<SkuEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    SkuEntity temp = it.next();

                    temp.isUpdated = 0;
                    temp.price = MathUtils.INSTANCE.div(new BigDecimal(temp.price), new BigDecimal(100)).toString();//下载的价格单位为分
                    if (!TextUtils.isEmpty(temp.lhPrice)) {
                        temp.lhPrice = MathUtils.INSTANCE.div(new BigDecimal(temp.lhPrice), new BigDecimal(100)).toString();
                    }
                    temp.autoOpenEnable = SkuDisplayFlags.normalizeAutoOpen(temp.autoOpenEnable);
                    temp.fullScreenEnable = SkuDisplayFlags.normalizeFullScreen(temp.fullScreenEnable);
                    // 按库存模式设置状态
                    if (temp.repertoryType == 2L) {
                        // Mode 2: status 3 and the downloaded stock is left as it is.
                        temp.status = 3;
                    }
                    else if (temp.repertoryType == 1L) {
                        // Mode 1: status 0 and the stock is set to 0 through modifyStockNum; any
                        // mode other than 1, 2 or 3 keeps the downloaded status and stock.
                        temp.status = 0;
                        temp.modifyStockNum(0L);
                    } else if (temp.repertoryType == 3L) {
                        // Mode 3: status 3 and the stock is set to 0.
                        temp.status = 3;
                        temp.modifyStockNum(0L);
                    }
                }

                if (!list.isEmpty()) {
                    isGoodsChange = true;
                    EngineHelper.getInstance().getDaoSession().getSkuEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Drops links missing a goodsTagId, tagId or skuId and writes the rest; any written link
     * raises isAllGoodsChange. downTest also uses this method.
     */
    private void updateGoodsTagData(List<GoodsTagEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getGoodsTagEntityDao().deleteAll();
                reportLog("清理数据GoodsTagEntity");
            }
            ListIterator<GoodsTagEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    GoodsTagEntity temp = it.next();
                    // TextUtils.isEmpty treats null and "" alike, so either form of a missing id
                    // removes the row.
                    if (TextUtils.isEmpty(temp.goodsTagId) || TextUtils.isEmpty(temp.tagId) || TextUtils.isEmpty(temp.skuId)) {
                        it.remove();
                        continue;
                    }

                    temp.isUpdated = 0;
                }

                if (!list.isEmpty()) {
                    isAllGoodsChange = true;
                    EngineHelper.getInstance().getDaoSession().getGoodsTagEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Drops records missing a recordId or merchantId and writes the rest. No flag is raised, so
     * cash payout changes lead to no goods notification.
     */
    private void updateCashPayoutData(List<CashPayoutRecordEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().deleteAll();
                reportLog("清理数据CashPayoutRecordEntity");
            }
            Iterator<CashPayoutRecordEntity> it = list.iterator();
            while (it.hasNext()) {
                CashPayoutRecordEntity entity = it.next();
                if (TextUtils.isEmpty(entity.recordId) || TextUtils.isEmpty(entity.merchantId)) {
                    it.remove();
                    continue;
                }
            }

            if (!list.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().insertOrReplaceInTx(list);
            }
        }
    }

    /**
     * Public. Drops entries missing a categoryId or shopId and raises isAllGoodsChange when
     * anything is written. A direct caller gets whatever full-sync behaviour isOneKeySyncAllData
     * holds at that moment.
     */
    public void updateTopMenuList(List<TopMenuEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getTopMenuEntityDao().deleteAll();
                reportLog("清理数据TopMenuEntity");
            }

            Iterator<TopMenuEntity> it = list.iterator();
            while (it.hasNext()) {
                TopMenuEntity entity = it.next();
                if (TextUtils.isEmpty(entity.categoryId) || TextUtils.isEmpty(entity.shopId)) {
                    it.remove();
                    continue;
                }
            }

            if (!list.isEmpty()) {
                isAllGoodsChange = true;
                EngineHelper.getInstance().getDaoSession().getTopMenuEntityDao().insertOrReplaceInTx(list);
            }
        }
    }


    /**
     * Public. Drops settings without a merchantId and writes the rest.
     */
    public void updateHappyHour(List<HappyHourSettingEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getHappyHourSettingEntityDao().deleteAll();
                reportLog("清理数据HappyHourSettingEntity");
            }

            Iterator<HappyHourSettingEntity> it = list.iterator();
            while (it.hasNext()) {
                HappyHourSettingEntity entity = it.next();
                if (TextUtils.isEmpty(entity.merchantId)) {
                    it.remove();
                    continue;
                }
            }

            // The flag is raised and the write is issued even when filtering has left the list
            // empty.
            isHappyHourChange = true;
            EngineHelper.getInstance().getDaoSession().getHappyHourSettingEntityDao().insertOrReplaceInTx(list);

        }
    }

    /**
     * Public. Handles spend-reward settings in the same way as updateHappyHour: rows without a
     * merchantId are dropped, and the flag is raised even if nothing remains.
     */
    public void updateSpendFree(List<SpendFreeSettingEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getSpendFreeSettingEntityDao().deleteAll();
                reportLog("清理数据SpendFreeSettingEntity");
            }

            Iterator<SpendFreeSettingEntity> it = list.iterator();
            while (it.hasNext()) {
                SpendFreeSettingEntity entity = it.next();
                if (TextUtils.isEmpty(entity.merchantId)) {
                    it.remove();
                    continue;
                }
            }

            isSpendFreeChange = true;
            EngineHelper.getInstance().getDaoSession().getSpendFreeSettingEntityDao().insertOrReplaceInTx(list);

        }
    }


    /**
     * Keeps only groups newer than the local rows with the same groupId: a local row with an equal
     * or later terminalUpdatedAt drops the downloaded one. Example: local 1000 and download 1000
     * is dropped; download 1001 is kept and replaces the stored row. No full-sync wipe happens
     * here.
     */
    private void updateGroupData(List<GoodsGroupEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<GoodsGroupEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    GoodsGroupEntity temp = it.next();
                    // count() runs one query per downloaded row, so a large download means as many
                    // lookups.
                    long count = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().queryBuilder()
                            .where(GoodsGroupEntityDao.Properties.GroupId.eq(temp.groupId),
                                    GoodsGroupEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    //本地数据不比服务端旧时跳过
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    isGoodsChange = true;
                    EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Same staleness rule as updateGroupData, keyed on packageGoodsId; any written row raises
     * isGoodsChange.
     */
    private void updateGroupItemData(List<GoodsGroupItemEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<GoodsGroupItemEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    GoodsGroupItemEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                            .where(GoodsGroupItemEntityDao.Properties.PackageGoodsId.eq(temp.packageGoodsId),
                                    GoodsGroupItemEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    isGoodsChange = true;
                    EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Same staleness rule, keyed on stockId; no flag is raised.
     */
    private void updateStockItemData(List<StockEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<StockEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    StockEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getStockEntityDao().queryBuilder()
                            .where(StockEntityDao.Properties.StockId.eq(temp.stockId),
                                    StockEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getStockEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }


    /**
     * Drops orders whose local row has an equal or later terminalUpdatedAt and stores the rest
     * with isUpdated 0. It also reads the pickup state from each order's extInfo JSON and writes a
     * pickup row when that state is newer than the local one and lies strictly between NONE and
     * CANCELED. Orders are written before pickup rows.
     */
    private void updateOrderData(List<OrderEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderEntity> it = list.listIterator();
            if (null != it) {
                List<OrderExtPickup> pickupList = new ArrayList<>();
                while (it.hasNext()) {
                    OrderEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                            .where(OrderEntityDao.Properties.OrderId.eq(temp.orderId),
                                    OrderEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                    // The extInfo parse runs for every downloaded order, including ones just
                    // removed as stale, so a pickup row can still come from an order whose own row
                    // is not rewritten.
                    OrderEntity.OrderExtInfo temExtInfo = GsonUtil.fromJson(temp.extInfo, OrderEntity.OrderExtInfo.class);
                    if (null != temExtInfo && !TextUtils.isEmpty(temExtInfo.pickupStatus)) {
                        // Any parse failure, such as a missing pickup time (Long.parseLong on null
                        // throws NumberFormatException), skips the pickup row for this order only;
                        // the order itself is unaffected.
                        try {
                            OrderExtPickup orderExtPickup = new OrderExtPickup();
                            orderExtPickup.setPickupStatus(Short.parseShort(temExtInfo.pickupStatus));
                            orderExtPickup.setPickupUpdateTime(Long.parseLong(temExtInfo.pickupUpdateTime));
                            orderExtPickup.setPickupFirstTime(Long.parseLong(temExtInfo.pickupFirstTime));
                            orderExtPickup.setPickupWaitTime(Long.parseLong(temExtInfo.pickupWaitTime));
                            // count is reused here to count local pickup rows for this order whose
                            // pickupUpdateTime is equal or later.
                            count = EngineHelper.getInstance().getDaoSession().getOrderExtPickupDao().queryBuilder()
                                    .where(OrderExtPickupDao.Properties.OrderId.eq(temp.orderId),
                                            OrderExtPickupDao.Properties.PickupUpdateTime.ge(orderExtPickup.getPickupUpdateTime()))
                                    .count();
                            // Example: local pickup time 2000 and downloaded 2000 means no new
                            // row; downloaded 2001 with a status code between the two bounds is
                            // queued with the order's id, shop and number.
                            if (count <= 0 &&
                                    orderExtPickup.getPickupStatus() > OrderExtPickupStatus.NONE.getCode() &&
                                    orderExtPickup.getPickupStatus() < OrderExtPickupStatus.CANCELED.getCode()) {
                                orderExtPickup.setOrderId(temp.orderId);
                                orderExtPickup.setShopId(temp.shopId);
                                orderExtPickup.setOrderNo(temp.orderNo);
                                pickupList.add(orderExtPickup);
                            }
                        } catch (Exception e) {
                            // not need
                        }
                    }
                }

                if (!list.isEmpty()) {
                    // isOrderChange is raised only when at least one order is written.
                    isOrderChange = true;
                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(list);
                }

                // Pickup rows are written in their own transaction after the orders.
                if (!pickupList.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getOrderExtPickupDao().insertOrReplaceInTx(pickupList);
                }
            }
        }
    }

    /**
     * Same staleness rule keyed on orderId; no full-sync wipe happens for this table.
     */
    private void updateOrderExtData(List<OrderExtEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderExtEntity> it = list.listIterator();
            while (it.hasNext()) {
                OrderExtEntity temp = it.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().queryBuilder()
                        .where(OrderExtEntityDao.Properties.OrderId.eq(temp.orderId),
                                OrderExtEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                        .count();
                if (count > 0) {
                    it.remove();
                } else {
                    temp.isUpdated = 0;
                }
            }

            if (!list.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().insertOrReplaceInTx(list);
            }
            // isOrderChange is raised for any non-empty download, even when every row was stale.
            isOrderChange = true;
        }
    }

    /**
     * Downloads a print-range delta file and applies it line by line: for type 1 each line is an
     * id to delete, for type 2 each line is a PrintRangeEntity as JSON to upsert; any other type
     * reads the file and changes nothing. Makes up to three blocking attempts with 500 ms between
     * failed attempts and returns whether one attempt read and applied the whole file.
     */
    private boolean downPrintRangeFileUrl(int type, String urlStr) {
        boolean isSuccess = false;
        int eTime = 0;
        // An empty URL means there is nothing to download and counts as success.
        if (TextUtils.isEmpty(urlStr)) {
            isSuccess = true;
            return isSuccess;
        }

        // eTime counts attempts from 1; the loop ends at the first success or after the third
        // attempt.
        while (eTime < 3 && !isSuccess) {
            eTime ++;
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            Response<ResponseBody> response = null;

            try {
                // execute() blocks the current thread, which here is the thread running the print
                // chain.
                response = RetrofitManager.getInstance()
                        .getHttpApi()
                        .downloadFile(urlStr)
                        .execute();
                // isSuccessful() is false for any HTTP code outside 200 to 299; such a response,
                // or an empty body, is logged with the attempt number and retried.
                if (!response.isSuccessful() || response.body() == null) {
                    Map<String, String> errorMap = new HashMap<>();
                    errorMap.put("downloadPrintRangType", "" + type);
                    errorMap.put("downloadUrl", "" + urlStr);
                    errorMap.put("downloadResponseCode", "" + response.code());
                    errorMap.put("downloadResponseMsg", "" + response.message());
                    errorMap.put("downloadETime", "" + eTime);
                    LogReport.INSTANCE.w(LogModuleEnum.OTHER.getDescriptionZh(),
                            LogModuleEnum.OTHER.getDescriptionEn(),
                            new Gson().toJson(errorMap), LogModuleEnum.OTHER);
                } else {
                    inputStream = response.body().byteStream();
                    inputStreamReader = new InputStreamReader(inputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);

                    List<Long> deleteIdList = new ArrayList<>();
                    List<PrintRangeEntity> downloadEntityList = new ArrayList<>();
                    String line = null;
                    // Lines are read one at a time, so the whole file is never held in memory;
                    // rows are written in batches of 300.
                    while ((line = bufferedReader.readLine()) != null) {
                        switch (type) {
                            case 1: //delete
                                // A non-numeric line makes Long.parseLong throw
                                // NumberFormatException. It is not an IOException, so it is not
                                // caught here: the readers are closed in finally and the exception
                                // leaves this method and ends the print chain with 6001.
                                deleteIdList.add(Long.parseLong(line));
                                if (deleteIdList.size() >= 300) {
                                    // deletePrintRangeData logs its own failures; the batch is
                                    // cleared here either way, so a failed batch is not retried.
                                    deletePrintRangeData(deleteIdList);
                                    deleteIdList.clear();
                                }
                                break;
                            case 2: //update
                                // A null result from GsonUtil.fromJson skips the line.
                                PrintRangeEntity temp = GsonUtil.fromJson(line, PrintRangeEntity.class);
                                if (null != temp) downloadEntityList.add(temp);
                                if (downloadEntityList.size() >= 300) {
                                    updatePrintRangeData(downloadEntityList);
                                    downloadEntityList.clear();
                                }
                                break;
                        }
                    }

                    // Writes the last partial batch; for example 650 ids go out as 300, 300 and
                    // 50.
                    if (!deleteIdList.isEmpty()) {
                        deletePrintRangeData(deleteIdList);
                    }

                    if (!downloadEntityList.isEmpty()) {
                        updatePrintRangeData(downloadEntityList);
                    }
                    // Success is set only after the whole file has been read and applied. Batches
                    // written during a failed attempt stay in the database, and the next attempt
                    // reads the file again from the first line.
                    isSuccess = true;
                }
            } catch (IOException e) {

                Map<String, String> errorMap = new HashMap<>();
                errorMap.put("downloadPrintRangType", "" + type);
                errorMap.put("downloadUrl", "" + urlStr);
                errorMap.put("downloadError", e.getMessage());
                errorMap.put("downloadETime", "" + eTime);
                LogReport.INSTANCE.w(LogModuleEnum.OTHER.getDescriptionZh(),
                        LogModuleEnum.OTHER.getDescriptionEn(),
                        new Gson().toJson(errorMap), LogModuleEnum.OTHER);
            } finally {
                // The readers and the response body are closed after every attempt; a failure
                // while closing is only logged and does not change isSuccess.
                try {
                    if (null != bufferedReader) bufferedReader.close();
                    if (null != inputStreamReader) inputStreamReader.close();
                    if (null != inputStream) inputStream.close();
                    if (null != response && null != response.body()) response.body().close();
                } catch (IOException e) {
                    Map<String, String> errorMap = new HashMap<>();
                    errorMap.put("downloadPrintRangType", "" + type);
                    errorMap.put("downloadUrl", "" + urlStr);
                    errorMap.put("downloadError", e.getMessage());
                    errorMap.put("downloadETime", "" + eTime);
                    LogReport.INSTANCE.w(LogModuleEnum.OTHER.getDescriptionZh(),
                            LogModuleEnum.OTHER.getDescriptionEn(),
                            new Gson().toJson(errorMap), LogModuleEnum.OTHER);
                }
            }

            // The wait happens only between attempts, not after the third; an interrupt only ends
            // the wait early.
            if (!isSuccess && eTime < 3) {
                try {
                    Thread.sleep(500);//重试前等待
                } catch (InterruptedException e) {
                }
            }
        }

        // After three failed attempts a final report is sent and false is returned.
        if (!isSuccess) {
            Map<String, String> errorMap = new HashMap<>();
            errorMap.put("downloadPrintRangType", "" + type);
            errorMap.put("downloadUrl", "" + urlStr);
            errorMap.put("downloadError", "3次尝试后下载失败");
            errorMap.put("downloadETime", "" + eTime);
            LogReport.INSTANCE.w(LogModuleEnum.OTHER.getDescriptionZh(),
                    LogModuleEnum.OTHER.getDescriptionEn(),
                    new Gson().toJson(errorMap), LogModuleEnum.OTHER);
        }

        return isSuccess;
    }

    /**
     * Deletes by primary key in one transaction and clears the list on success; an exception is
     * logged and not rethrown, and the list is then left as it was.
     */
    private void deletePrintRangeData(List<Long> deleteIds) {
        if (deleteIds != null && !deleteIds.isEmpty()) {
            PrintRangeEntityDao printRangeEntityDao = EngineHelper.getInstance().getDaoSession().getPrintRangeEntityDao();
            try {
                printRangeEntityDao.deleteByKeyInTx(deleteIds);
                deleteIds.clear();
            } catch (Exception e) {
                Map<String, String> errorMap = new HashMap<>();
                errorMap.put("dealPrintRange", "deletePrintRangeData");
                errorMap.put("dealPrintError", e.getMessage());
                LogReport.INSTANCE.w(LogModuleEnum.OTHER.getDescriptionZh(),
                        LogModuleEnum.OTHER.getDescriptionEn(),
                        new Gson().toJson(errorMap), LogModuleEnum.OTHER);
            }
        }
    }

    /**
     * Empties the print-range table; a failure is logged and not rethrown, so the sync continues
     * with the old rows still in place.
     */
    private void clearPrintRangeData() {
        try {
            EngineHelper.getInstance().getDaoSession().getPrintRangeEntityDao().deleteAll();
        } catch (Exception e) {
            Map<String, String> errorMap = new HashMap<>();
            errorMap.put("dealPrintRange", "deleteAllPrintRangeData");
            errorMap.put("dealPrintError", e.getMessage());
            LogReport.INSTANCE.w(LogModuleEnum.OTHER.getDescriptionZh(),
                    LogModuleEnum.OTHER.getDescriptionEn(),
                    new Gson().toJson(errorMap), LogModuleEnum.OTHER);
        }
    }

    /**
     * Upserts the batch in one transaction and clears the list on success; a failure is logged and
     * not rethrown.
     */
    private void updatePrintRangeData(List<PrintRangeEntity> insertOrReplaceEntities) {
        if (insertOrReplaceEntities != null && !insertOrReplaceEntities.isEmpty()) {
            PrintRangeEntityDao printRangeEntityDao = EngineHelper.getInstance().getDaoSession().getPrintRangeEntityDao();
            try {
                printRangeEntityDao.insertOrReplaceInTx(insertOrReplaceEntities);
                insertOrReplaceEntities.clear();
            } catch (Exception e) {
                Map<String, String> errorMap = new HashMap<>();
                errorMap.put("dealPrintRange", "updatePrintRangeData");
                errorMap.put("dealPrintError", e.getMessage());
                LogReport.INSTANCE.w(LogModuleEnum.OTHER.getDescriptionZh(),
                        LogModuleEnum.OTHER.getDescriptionEn(),
                        new Gson().toJson(errorMap), LogModuleEnum.OTHER);
            }
        }
    }

    /**
     * Applies the inline update and delete lists from the response: deletes first, in groups made
     * by ListBatchGroupingUtils with a size of 500, then all updates in one insertOrReplaceInTx. A
     * null bean or two empty lists does nothing.
     */
    private void updateOrderPrintRangeData(PrintRangeJsonBean bean) {
        if (null == bean) return;
        List<PrintRangeEntity> updateEntityList = bean.getUpdate();
        List<Long> deleteIds = bean.getDelete();
        if ((updateEntityList != null && !updateEntityList.isEmpty()) || (deleteIds != null && !deleteIds.isEmpty())) {
            PrintRangeEntityDao printRangeEntityDao = EngineHelper.getInstance().getDaoSession().getPrintRangeEntityDao();
            // Observable.just with no scheduler runs both map steps on the caller's thread before
            // subscribe returns, so the work is finished when this method returns.
            Observable.just("")
                    .map(new Function() {
                        @Override
                        public String apply(Object o) throws Exception {
                            if (deleteIds != null && !deleteIds.isEmpty()) {
                                try {
                                    //批量删除
                                    List<List<Long>> allList = ListBatchGroupingUtils.onListBatchGrouping(deleteIds, 500);
                                    // Each group is deleted in its own transaction, so a failure
                                    // part way leaves the earlier groups deleted.
                                    for (List<Long> list : allList) {
                                        if (list != null && !list.isEmpty()) {
                                            printRangeEntityDao.deleteByKeyInTx(list);
                                        }
                                    }
                                } catch (Exception e) {
                                    // A delete failure becomes a RuntimeException that reaches
                                    // onError, so the update step below does not run.
                                    throw new RuntimeException("print range: " + "批量删除失败", e);
                                }
                            }

                            return "";
                        }
                    })
                    .map(new Function() {
                        @Override
                        public String apply(Object o) throws Exception {
                            try {
                                //批量新增或更新
                                if (updateEntityList != null && !updateEntityList.isEmpty()) {
                                    // The whole update list is written in one transaction.
                                    printRangeEntityDao.insertOrReplaceInTx(updateEntityList);
                                }
                            } catch (Exception e) {
                                throw new RuntimeException("print range: " + "批量新增或更新失败", e);
                            }

                            return "";
                        }
                    })
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only printed here; the caller cannot see them and counts
                            // the step on its own terms.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * Same staleness rule, keyed on oPId; no flag is raised.
     */
    private void updateOrderItemData(List<OrderItemEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderItemEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    OrderItemEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                            .where(OrderItemEntityDao.Properties.OPId.eq(temp.oPId),
                                    OrderItemEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Same staleness rule, keyed on customerId.
     */
    private void updateOrderSplitCustomerData(List<OrderSplitCustomerEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderSplitCustomerEntity> it = list.listIterator();
            while (it.hasNext()) {
                OrderSplitCustomerEntity temp = it.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.CustomerId.eq(temp.customerId),
                                OrderSplitCustomerEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                        .count();
                if (count > 0) {
                    it.remove();
                } else {
                    temp.isUpdated = 0;
                }
            }

            if (!list.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplaceInTx(list);
            }
        }
    }

    /**
     * Same staleness rule, keyed on itemId.
     */
    private void updateOrderSplitCustomerGoodsData(List<OrderSplitItemEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderSplitItemEntity> it = list.listIterator();
            while (it.hasNext()) {
                OrderSplitItemEntity temp = it.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().queryBuilder()
                        .where(OrderSplitItemEntityDao.Properties.ItemId.eq(temp.itemId),
                                OrderSplitItemEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                        .count();
                if (count > 0) {
                    it.remove();
                } else {
                    temp.isUpdated = 0;
                }
            }

            if (!list.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().insertOrReplaceInTx(list);
            }
        }
    }


    /**
     * Same staleness rule, keyed on orderAttrId.
     */
    private void updateOrderAttrItemData(List<OrderAttrItemEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderAttrItemEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    OrderAttrItemEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                            .where(OrderAttrItemEntityDao.Properties.OrderAttrId.eq(temp.orderAttrId),
                                    OrderAttrItemEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Same staleness rule for KDS orders, keyed on orderId.
     */
    private void updateKdsOrderData(List<OrderKdsEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderKdsEntity> it = list.listIterator();
            while (it.hasNext()) {
                OrderKdsEntity temp = it.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderKdsEntityDao().queryBuilder()
                        .where(OrderKdsEntityDao.Properties.OrderId.eq(temp.orderId),
                                OrderKdsEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                        .count();
                if (count > 0) {
                    it.remove();
                } else {
                    temp.isUpdated = 0;
                }
            }

            if (!list.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderKdsEntityDao().insertOrReplaceInTx(list);
            }
        }
    }

    /**
     * Same staleness rule for KDS order items, keyed on oPId.
     */
    private void updateKdsOrderItemData(List<OrderItemKdsEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderItemKdsEntity> it = list.listIterator();
            while (it.hasNext()) {
                OrderItemKdsEntity temp = it.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderItemKdsEntityDao().queryBuilder()
                        .where(OrderItemKdsEntityDao.Properties.OPId.eq(temp.oPId),
                                OrderItemKdsEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                        .count();
                if (count > 0) {
                    it.remove();
                } else {
                    temp.isUpdated = 0;
                }
            }

            if (!list.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderItemKdsEntityDao().insertOrReplaceInTx(list);
            }
        }
    }

    /**
     * Same staleness rule for KDS order attributes, keyed on orderAttrId.
     */
    private void updateKdsOrderItemAttrData(List<OrderAttrItemKdsEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderAttrItemKdsEntity> it = list.listIterator();
            while (it.hasNext()) {
                OrderAttrItemKdsEntity temp = it.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderAttrItemKdsEntityDao().queryBuilder()
                        .where(OrderAttrItemKdsEntityDao.Properties.OrderAttrId.eq(temp.orderAttrId),
                                OrderAttrItemKdsEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                        .count();
                if (count > 0) {
                    it.remove();
                } else {
                    temp.isUpdated = 0;
                }
            }

            if (!list.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderAttrItemKdsEntityDao().insertOrReplaceInTx(list);
            }
        }
    }

    /**
     * Writes every attribute type as downloaded, after a full-sync wipe when that flag is set, and
     * raises isTagChange; there is no staleness check or filtering.
     */
    private void updateTagData(List<TagEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getTagEntityDao().deleteAll();
                reportLog("清理数据TagEntity");
            }
            ListIterator<TagEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    TagEntity temp = it.next();
                    temp.isUpdated = 0;
                }

                if (!list.isEmpty()) {
                    isTagChange = true;
                    EngineHelper.getInstance().getDaoSession().getTagEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Converts attribute prices from cents, keeps the status and stock of the live local row with
     * the same shopId and attrId, writes every row and raises isTagChange.
     */
    private void updateAttrData(List<AttrEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getAttrEntityDao().deleteAll();
                reportLog("清理数据AttrEntity");
            }
            ListIterator<AttrEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    AttrEntity temp = it.next();
                    temp.isUpdated = 0;
                    // A price of 250 cents becomes numerically 2.5; a null or non-numeric price
                    // throws and ends the tag chain with 6001.
                    temp.price = MathUtils.INSTANCE.div(new BigDecimal(temp.price), new BigDecimal(100)).toString();//下载的价格单位为分

                    // More than one live local match makes unique() throw, which also ends the
                    // chain.
                    AttrEntity local = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder()
                            .where(AttrEntityDao.Properties.ShopId.eq(temp.shopId))
                            .where(AttrEntityDao.Properties.IsDeleted.eq(0))
                            .where(AttrEntityDao.Properties.AttrId.eq(temp.attrId))
                            .unique();
                    if (null != local) {
                        temp.status = local.status;
                        temp.stockNum = local.stockNum;
                    }
                }

                if (!list.isEmpty()) {
                    isTagChange = true;
                    EngineHelper.getInstance().getDaoSession().getAttrEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Handover rows follow the staleness rule keyed on hid; after a full-sync wipe nothing is
     * stale, so every row is written.
     */
    private void updateJobData(List<WorkStateEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().deleteAll();
                reportLog("清理数据WorkStateEntity");
            }
            ListIterator<WorkStateEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    WorkStateEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().queryBuilder()
                            .where(WorkStateEntityDao.Properties.Hid.eq(temp.hid),
                                    WorkStateEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Drops logs with an empty logId and logs whose local row with the same shopId and logId has
     * an equal or later updateTime; this table compares updateTime, not terminalUpdatedAt. If any
     * kept log has type ALL_BATCH, isShopSettingsChange is raised.
     */
    private void updateOperationLogList(List<OperationLogEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OperationLogEntity> it = list.listIterator();
            if (null != it) {
                boolean isShopBatch = false;
                while (it.hasNext()) {
                    OperationLogEntity temp = it.next();
                    // An empty logId could not be matched against a local row, so such entries are
                    // removed before the lookup.
                    if (TextUtils.isEmpty(temp.logId)) {
                        it.remove();
                        continue;
                    }

                    long count = EngineHelper.getInstance().getDaoSession().getOperationLogEntityDao().queryBuilder()
                            .where(OperationLogEntityDao.Properties.ShopId.eq(temp.shopId))
                            .where(OperationLogEntityDao.Properties.LogId.eq(temp.logId))
                            .where(OperationLogEntityDao.Properties.UpdateTime.ge(temp.updateTime))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                        // Once one ALL_BATCH log has been found, the type check is skipped for the
                        // remaining rows.
                        if (!isShopBatch) {
                            if (temp.type == OperationLogTypeEnum.ALL_BATCH.getType()) {
                                isShopBatch = true;
                            }
                        }
                    }
                }

                if (!list.isEmpty()) {
                    if (isShopBatch) {
                        isShopSettingsChange = true;
                    }
                    EngineHelper.getInstance().getDaoSession().getOperationLogEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Writes weight units as downloaded, with no filtering and no flag; a full sync wipes the
     * table first.
     */
    private void updateWeightList(List<WeightEntity> list) {
        if (null != list && !list.isEmpty()) {

            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getWeightEntityDao().deleteAll();
                reportLog("清理数据WeightEntity");
            }
            EngineHelper.getInstance().getDaoSession().getWeightEntityDao().insertOrReplaceInTx(list);
        }
    }


    /**
     * Writes language settings as downloaded and raises isMerchantLanguageChange for any non-empty
     * download.
     */
    private void updateMerchantLanguageSettings(List<MerchantLanguageSettingEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getMerchantLanguageSettingEntityDao().deleteAll();
                reportLog("清理数据MerchantLanguageSettingEntity");
            }
            EngineHelper.getInstance().getDaoSession().getMerchantLanguageSettingEntityDao().insertOrReplaceInTx(list);
            isMerchantLanguageChange = true;
        }
    }

    /**
     * Writes language details as downloaded. If the settings step has not already raised
     * isMerchantLanguageChange, it is raised only when a detail has keyType DINING_STYLE or
     * QUICK_REMARK, so details with other keys are stored without raising it.
     */
    private void updateMerchantLanguageDetails(List<MerchantLanguageDetailsEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getMerchantLanguageDetailsEntityDao().deleteAll();
                reportLog("清理数据MerchantLanguageDetailsEntity");
            }

            // The scan stops at the first matching key type.
            if (!isMerchantLanguageChange) {
                for (MerchantLanguageDetailsEntity entity : list) {
                    if (entity.keyType == LanguageKeyTypeEnum.DINING_STYLE.getType()) {
                        isMerchantLanguageChange = true;
                        break;
                    }
                    if (entity.keyType == LanguageKeyTypeEnum.QUICK_REMARK.getType()) {
                        isMerchantLanguageChange = true;
                        break;
                    }
                }
            }

            EngineHelper.getInstance().getDaoSession().getMerchantLanguageDetailsEntityDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * Writes print schemes and raises both the scheme flag and the print-related flag.
     */
    private void updatePrintSchemes(List<PrintSchemeEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getPrintSchemeEntityDao().deleteAll();
                reportLog("清理数据PrintSchemeEntity");
            }
            EngineHelper.getInstance().getDaoSession().getPrintSchemeEntityDao().insertOrReplaceInTx(list);

            isPrintSchemeChange = true;
            isPrintRelatedChange = true;
        }
    }

    /**
     * Writes printers and raises only the print-related flag.
     */
    private void updatePrinters(List<PrinterEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getPrinterEntityDao().deleteAll();
                reportLog("清理数据PrinterEntity");
            }
            EngineHelper.getInstance().getDaoSession().getPrinterEntityDao().insertOrReplaceInTx(list);

            isPrintRelatedChange = true;
        }
    }

    /**
     * Writes device rows and raises the print-related flag.
     */
    private void updateDevices(List<DeviceEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getDeviceEntityDao().deleteAll();
                reportLog("清理数据DeviceEntity");
            }
            EngineHelper.getInstance().getDaoSession().getDeviceEntityDao().insertOrReplaceInTx(list);

            isPrintRelatedChange = true;
        }
    }

    /**
     * Writes printer-device links and raises the print-related flag.
     */
    private void updatePrinterDeviceLinks(List<PrinterDeviceLinkEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getPrinterDeviceLinkEntityDao().deleteAll();
                reportLog("清理数据PrinterDeviceLinkEntity");
            }
            EngineHelper.getInstance().getDaoSession().getPrinterDeviceLinkEntityDao().insertOrReplaceInTx(list);

            isPrintRelatedChange = true;
        }
    }

    /**
     * Replaces the single merchant settings row: on a full sync the table is emptied first,
     * amounts are converted from cents, the row is written with insertOrReplace and the same
     * object goes to ShopSettingManager. A null body changes nothing and raises no flag.
     */
    private void updateShopSettings(MerchantSettingEntity newSettings) {
        if (null == newSettings) return;
        // The full-sync wipe comes after the null check, so a null body never empties the table.
        if (isOneKeySyncAllData) {
            EngineHelper.getInstance().getDaoSession().getMerchantSettingEntityDao().deleteAll();
            reportLog("清理数据MerchantSettingEntity");
        }

        PackBean packFeeVO = newSettings.packFeeVO;
        if (null != packFeeVO && !TextUtils.isEmpty(packFeeVO.packFeeCents)) {
            // Example: packFeeCents 350 becomes numerically 3.5; the field keeps its name but
            // holds the converted amount from here on.
            packFeeVO.packFeeCents = MathUtils.INSTANCE.div(new BigDecimal(packFeeVO.packFeeCents), new BigDecimal(100)).toString();//单位为分
        }

        DeliverySettingBean deliverySettingVO = newSettings.deliverySettingVO;
        if (null != deliverySettingVO) {
            if (!TextUtils.isEmpty(deliverySettingVO.minOrderAmount)) {
                deliverySettingVO.minOrderAmount = MathUtils.INSTANCE.div(new BigDecimal(deliverySettingVO.minOrderAmount), new BigDecimal(100)).toString();//单位为分
            }
            // Each delivery option's fee is converted in place; an empty fee is left as it is.
            if (null != deliverySettingVO.deliveryOptionVOList && !deliverySettingVO.deliveryOptionVOList.isEmpty()) {
                for (DeliveryOptionBean bean : deliverySettingVO.deliveryOptionVOList) {
                    if (!TextUtils.isEmpty(bean.getDeliveryFee())) {
                        bean.setDeliveryFee(MathUtils.INSTANCE.div(new BigDecimal(bean.getDeliveryFee()), new BigDecimal(100)).toString());
                    }
                }
            }
        }

        // The flag is raised before the write; if insertOrReplace throws, the flag stays raised
        // while the chain ends with 6001.
        isShopSettingsChange = true;
        EngineHelper.getInstance().getDaoSession().getMerchantSettingEntityDao().insertOrReplace(newSettings);

        // ShopSettingManager receives the converted object, the same instance that was just
        // stored.
        ShopSettingManager.INSTANCE.setShopSettingEntity(newSettings);
    }

    /**
     * A config whose isDelete is non-zero is removed by id together with every limit rule whose
     * configId matches; otherwise it is upserted. isShopAyceConfigChange is raised in both cases.
     * getIsDelete must not be null, since intValue() is called on it.
     */
    private void updateShopAyceConfig(MerchantAyceConfigEntity shopAyceConfig) {
        if (null == shopAyceConfig) return;

        // The full-sync flag is not checked here; the server's delete mark alone decides between
        // removing and upserting.
        if (shopAyceConfig.getIsDelete().intValue() != 0) {
            EngineHelper.getInstance().getDaoSession().getMerchantAyceConfigEntityDao().deleteByKey(shopAyceConfig.getId());

            List<MerchantAyceLimitRuleEntity> ruleList = EngineHelper.getInstance().getDaoSession().getMerchantAyceLimitRuleEntityDao()
                    .queryBuilder()
                    .where(MerchantAyceLimitRuleEntityDao.Properties.ConfigId.eq(shopAyceConfig.getId()))
                    .list();
            if (null != ruleList && !ruleList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getMerchantAyceLimitRuleEntityDao().deleteInTx(ruleList);
            }
        } else {
            EngineHelper.getInstance().getDaoSession().getMerchantAyceConfigEntityDao().insertOrReplace(shopAyceConfig);
        }

        isShopAyceConfigChange = true;
    }

    /**
     * Upserts the batch, then deletes every row in the table whose isDelete is non-zero, including
     * rows from earlier syncs. Rules the server marks deleted are stored for a moment and then
     * removed, so they do not stay in the table. An empty or null list returns before the flag is
     * raised.
     */
    private void updateShopAyceLimitRule(List<MerchantAyceLimitRuleEntity> limitRuleList) {
        if (null == limitRuleList || limitRuleList.isEmpty()) return;

        EngineHelper.getInstance().getDaoSession().getMerchantAyceLimitRuleEntityDao().insertOrReplaceInTx(limitRuleList);

        // notEq(0) becomes SQL "<> 0", which does not match rows whose isDelete is NULL.
        List<MerchantAyceLimitRuleEntity> toDeleteList = EngineHelper.getInstance().getDaoSession().getMerchantAyceLimitRuleEntityDao()
                .queryBuilder()
                .where(MerchantAyceLimitRuleEntityDao.Properties.IsDelete.notEq(0))
                .list();

        if (null != toDeleteList && !toDeleteList.isEmpty()) {
            EngineHelper.getInstance().getDaoSession().getMerchantAyceLimitRuleEntityDao().deleteInTx(toDeleteList);
        }

        isShopAyceConfigChange = true;
    }

    /**
     * Same write-then-purge steps as updateShopAyceLimitRule, applied to the cart limit tiers.
     */
    private void updateShopAyceCartLimitTiers(List<AyceCartLimitTierEntity> limitRuleList) {
        if (null == limitRuleList || limitRuleList.isEmpty()) return;

        EngineHelper.getInstance().getDaoSession().getAyceCartLimitTierEntityDao().insertOrReplaceInTx(limitRuleList);

        List<AyceCartLimitTierEntity> toDeleteList = EngineHelper.getInstance().getDaoSession().getAyceCartLimitTierEntityDao()
                .queryBuilder()
                .where(AyceCartLimitTierEntityDao.Properties.IsDelete.notEq(0))
                .list();

        if (null != toDeleteList && !toDeleteList.isEmpty()) {
            EngineHelper.getInstance().getDaoSession().getAyceCartLimitTierEntityDao().deleteInTx(toDeleteList);
        }

        isShopAyceConfigChange = true;
    }

    /**
     * Replaces the points settings row like updateShopSettings but without amount conversion, then
     * passes it to ShopSettingManager's static setter.
     */
    private void updateShopPointsSettings(PointsSettingEntity newSettings) {
        if (null == newSettings) return;
        if (isOneKeySyncAllData) {
            EngineHelper.getInstance().getDaoSession().getPointsSettingEntityDao().deleteAll();
            reportLog("清理数据PointsSettingEntity");
        }
        isShopPointsSettingsChange = true;

        EngineHelper.getInstance().getDaoSession().getPointsSettingEntityDao().insertOrReplace(newSettings);

        ShopSettingManager.setPointsSettingEntity(newSettings);
    }

    /**
     * Writes roles as downloaded and raises isShopUserOrRoleChange.
     */
    private void updateShopRole(List<ShopRoleEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getShopRoleEntityDao().deleteAll();
                reportLog("清理数据ShopRoleEntity");
            }

            EngineHelper.getInstance().getDaoSession().getShopRoleEntityDao().insertOrReplaceInTx(list);

            isShopUserOrRoleChange = true;
        }
    }

    /**
     * Writes accounts as downloaded and raises isShopUserOrRoleChange.
     */
    private void updateShopUser(List<ShopUserEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getShopUserEntityDao().deleteAll();
                reportLog("清理数据ShopUserEntity");
            }

            EngineHelper.getInstance().getDaoSession().getShopUserEntityDao().insertOrReplaceInTx(list);
            isShopUserOrRoleChange = true;
        }
    }

    /**
     * Writes account-role links as downloaded and raises isShopUserOrRoleChange.
     */
    private void updateShopUserRole(List<ShopUserRoleEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getShopUserRoleEntityDao().deleteAll();
                reportLog("清理数据ShopUserRoleEntity");
            }

            EngineHelper.getInstance().getDaoSession().getShopUserRoleEntityDao().insertOrReplaceInTx(list);
            isShopUserOrRoleChange = true;
        }
    }

    /**
     * Writes order types as downloaded and raises isOrderTypeChange.
     */
    private void updateOrderType(List<OrderTypeEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getOrderTypeEntityDao().deleteAll();
                reportLog("清理数据OrderTypeEntity");
            }

            EngineHelper.getInstance().getDaoSession().getOrderTypeEntityDao().insertOrReplaceInTx(list);
            isOrderTypeChange = true;
        }
    }

    /**
     * Same staleness rule, keyed on areaId; any written row raises isTableChange.
     */
    private void updateDinnerAreaData(List<DinnerAreaEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().deleteAll();
                reportLog("清理数据DinnerAreaEntity");
            }
            ListIterator<DinnerAreaEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    DinnerAreaEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().queryBuilder()
                            .where(DinnerAreaEntityDao.Properties.AreaId.eq(temp.areaId),
                                    DinnerAreaEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    isTableChange = true;
                    EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Tables follow the staleness rule keyed on tableId, except the row whose tableId equals its
     * shopId, which is always written. A kept table with status 4 whose startTableTime is seven
     * days or more in the past is cleared locally through tableOverTimeClean before it is written.
     * Any written row raises isTableChange.
     */
    private void updateDinnerTableData(List<DinnerTableEntity> list) {
        if (null != list && !list.isEmpty()) {
            if (isOneKeySyncAllData) {
                EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().deleteAll();
                reportLog("清理数据DinnerTableEntity");
            }
            ListIterator<DinnerTableEntity> it = list.listIterator();
            if (null != it) {
                // The current time is read once, so every table in this download is compared
                // against the same moment.
                long cTime = CommonUtil.createTime();
                long disTime = 604800000L;//7天的毫秒
                while (it.hasNext()) {
                    DinnerTableEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                            .where(DinnerTableEntityDao.Properties.TableId.eq(temp.tableId),
                                    DinnerTableEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    // A row whose tableId equals its shopId is never dropped as stale.
                    if (count > 0 && !TextUtils.equals(temp.tableId, temp.shopId)) {
                        it.remove();
                    } else {
                        if (temp.status == 4) {
                            // Example: with cTime 1,000,000,000 and the 604,800,000 ms window, a
                            // status-4 table whose startTableTime is 395,200,000 or earlier is
                            // cleared; one started at 400,000,000 is stored as downloaded with
                            // isUpdated 0.
                            if (temp.startTableTime <= cTime - disTime) {
                                // A cleared table keeps the isUpdated 1 set by tableOverTimeClean
                                // instead of 0.
                                tableOverTimeClean(temp, cTime);
                            } else {
                                temp.isUpdated = 0;
                            }
                        } else {
                            temp.isUpdated = 0;
                        }
                    }
                }

                if (!list.isEmpty()) {
                    isTableChange = true;
                    EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Resets the table to status 1 with no order, setting clearTableTime and terminalUpdatedAt to
     * nowTime and isUpdated to 1. It then sets the same clear time on every live order-table link
     * for the order the table held. The order rows themselves are not changed.
     */
    private void tableOverTimeClean(DinnerTableEntity table, long nowTime) {//超时将餐桌置为空闲
        //下载的是就餐信息，但是就餐数据已经超时或是关闭，清台
        String orderId = table.orderId;
        // The order id was saved above, before these assignments blank table.orderId.
        table.status = 1;
        table.isUpdated = 1;
        table.orderId = "";
        table.clearTableTime = nowTime;
        table.terminalUpdatedAt = nowTime;

        // An empty order id means there are no links to update.
        if (TextUtils.isEmpty(orderId)) return;

        // Only live links (isDeleted 0) are updated; they are written back in one transaction.
        List<DinnerOrderTableEntity> lstOrderTable = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
                .where(DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId))
                .where(DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0))
                .list();

        if (!lstOrderTable.isEmpty()) {
            for (DinnerOrderTableEntity entity : lstOrderTable) {//不管是几张订单，都清台
                entity.clearTableTime = nowTime;
                entity.isUpdated = 1;
                entity.terminalUpdatedAt = nowTime;
            }

            EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplaceInTx(lstOrderTable);
        }
    }

    /**
     * For status 4 it sets the clear time on the order's live order-table links. For status 2 or 3
     * it soft-deletes the order and its items, split customers, split items, item users,
     * attributes, order-table links and anti records, marking each with isDeleted 1, isUpdated 1
     * and terminalUpdatedAt nowTime. Every status, the default included, ends with the same table
     * reset as tableOverTimeClean.
     */
    private void tableOverTime(DinnerTableEntity table, long nowTime) {//超时将餐桌置为空闲
        //下载的是就餐信息，但是就餐数据已经超时或是关闭，清台
        switch (table.status) {
            // Status 4 keeps the order and only records when its links were cleared.
            case 4:
                String orderId = table.orderId;
                if (!TextUtils.isEmpty(orderId)) {
                    List<DinnerOrderTableEntity> lstOrderTable = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
                            .where(DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId))
                            .where(DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0))
                            .list();
                    if (!lstOrderTable.isEmpty()) {
                        for (DinnerOrderTableEntity entity : lstOrderTable) {
                            entity.clearTableTime = nowTime;
                            entity.isUpdated = 1;
                            entity.terminalUpdatedAt = nowTime;
                        }

                        EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplaceInTx(lstOrderTable);
                    }
                }
                break;
            // Statuses 2 and 3 share this branch.
            case 2:
            case 3:
                // orderId was declared in the case 4 code, and switch cases share one scope, so
                // this branch assigns it without declaring it again.
                orderId = table.orderId;
                // An empty order id skips every deletion but still reaches the table reset after
                // the switch.
                if (TextUtils.isEmpty(orderId)) break;
                //下载的是订单信息，说明餐台未结账，但是数据已经超时或是关闭，清台删订单
                List<OrderEntity> lstOrder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                        .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                        .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                        .list();
                if (!lstOrder.isEmpty()) {
                    for (OrderEntity entity : lstOrder) {
                        entity.isDeleted = 1;
                        entity.isUpdated = 1;
                        entity.deletedAt = nowTime;
                        entity.terminalUpdatedAt = nowTime;
                    }

                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(lstOrder);
                }

                List<OrderItemEntity> lstOrderItem = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                        .where(OrderItemEntityDao.Properties.OrderId.eq(orderId))
                        .where(OrderItemEntityDao.Properties.IsDeleted.eq(0))
                        .list();
                if (!lstOrderItem.isEmpty()) {
                    for (OrderItemEntity entity : lstOrderItem) {
                        entity.isDeleted = 1;
                        entity.isUpdated = 1;
                        entity.deletedAt = nowTime;
                        entity.terminalUpdatedAt = nowTime;
                    }

                    EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(lstOrderItem);
                }

                List<OrderSplitCustomerEntity> lstOrderSplitCustomer = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId))
                        .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                        .list();
                if (!lstOrderSplitCustomer.isEmpty()) {
                    for (OrderSplitCustomerEntity entity : lstOrderSplitCustomer) {
                        entity.isDeleted = 1;
                        entity.isUpdated = 1;
                        entity.terminalUpdatedAt = nowTime;
                    }

                    EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplaceInTx(lstOrderSplitCustomer);
                }

                List<OrderSplitItemEntity> lstOrderSplitItem = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().queryBuilder()
                        .where(OrderSplitItemEntityDao.Properties.OrderId.eq(orderId))
                        .where(OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                        .list();
                if (!lstOrderSplitItem.isEmpty()) {
                    for (OrderSplitItemEntity entity : lstOrderSplitItem) {
                        entity.isDeleted = 1;
                        entity.isUpdated = 1;
                        entity.deletedAt = nowTime;
                        entity.terminalUpdatedAt = nowTime;
                    }

                    EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().insertOrReplaceInTx(lstOrderSplitItem);
                }

                List<OrderUserEntity> lstOrderUser = EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao().queryBuilder()
                        .where(OrderUserEntityDao.Properties.OrderId.eq(orderId))
                        .where(OrderUserEntityDao.Properties.IsDeleted.eq(0))
                        .list();
                if (!lstOrderUser.isEmpty()) {
                    for (OrderUserEntity entity : lstOrderUser) {
                        entity.isDeleted = 1;
                        entity.isUpdated = 1;
                        entity.deletedAt = nowTime;
                        entity.terminalUpdatedAt = nowTime;
                    }

                    EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao().insertOrReplaceInTx(lstOrderUser);
                }

                List<OrderAttrItemEntity> lstOrderAttrItem = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                        .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderId))
                        .where(OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                        .list();
                if (!lstOrderAttrItem.isEmpty()) {
                    for (OrderAttrItemEntity entity : lstOrderAttrItem) {
                        entity.isDeleted = 1;
                        entity.isUpdated = 1;
                        entity.deletedAt = nowTime;
                        entity.terminalUpdatedAt = nowTime;
                    }

                    EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(lstOrderAttrItem);
                }

                List<DinnerOrderTableEntity> lstOrderTable = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
                        .where(DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId))
                        .where(DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0))
                        .list();
                if (!lstOrderTable.isEmpty()) {
                    for (DinnerOrderTableEntity entity : lstOrderTable) {
                        entity.isDeleted = 1;
                        entity.isUpdated = 1;
                        entity.deletedAt = nowTime;
                        entity.terminalUpdatedAt = nowTime;
                    }

                    EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplaceInTx(lstOrderTable);
                }

                List<AntiOrderRecordEntity> lstOrderAnti = EngineHelper.getInstance().getDaoSession().getAntiOrderRecordEntityDao().queryBuilder()
                        .where(AntiOrderRecordEntityDao.Properties.OrderId.eq(orderId))
                        .where(AntiOrderRecordEntityDao.Properties.IsDeleted.eq(0))
                        .list();
                if (!lstOrderAnti.isEmpty()) {
                    for (AntiOrderRecordEntity entity : lstOrderAnti) {
                        entity.isDeleted = 1;
                        entity.isUpdated = 1;
                        entity.deletedAt = nowTime;
                        entity.terminalUpdatedAt = nowTime;
                    }

                    EngineHelper.getInstance().getDaoSession().getAntiOrderRecordEntityDao().insertOrReplaceInTx(lstOrderAnti);
                }
                break;
            default:
                break;
        }

        // This reset runs for every status, so the table always ends free with no order.
        table.status = 1;
        table.isUpdated = 1;
        table.orderId = "";
        table.clearTableTime = nowTime;
        table.terminalUpdatedAt = nowTime;
    }

    /**
     * Same staleness rule, keyed on orderTableId.
     */
    private void updateDinnerOrderTableData(List<DinnerOrderTableEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<DinnerOrderTableEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    DinnerOrderTableEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
                            .where(DinnerOrderTableEntityDao.Properties.OrderTableId.eq(temp.orderTableId),
                                    DinnerOrderTableEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Same staleness rule, keyed on orderMemberRecordId.
     */
    private void updateOrderMemeberData(List<OrderMemberRecordEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderMemberRecordEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    OrderMemberRecordEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getOrderMemberRecordEntityDao().queryBuilder()
                            .where(OrderMemberRecordEntityDao.Properties.OrderMemberRecordId.eq(temp.orderMemberRecordId),
                                    OrderMemberRecordEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getOrderMemberRecordEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Drops stale pay records by the usual terminalUpdatedAt rule. A newer record that the server
     * marks deleted is removed from the list and deleted locally by key instead of being stored.
     * The remaining rows are written with isUpdated 0.
     */
    private void updateOrderRecordData(List<OrderPayRecordEntity> list) {
        if (null != list && !list.isEmpty()) {
            List<OrderPayRecordEntity> deleteEntities = new ArrayList<>();
            ListIterator<OrderPayRecordEntity> it = list.listIterator();
            while (it.hasNext()) {
                OrderPayRecordEntity temp = it.next();
                long count = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().queryBuilder()
                        .where(OrderPayRecordEntityDao.Properties.OrderRecordId.eq(temp.orderRecordId),
                                OrderPayRecordEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                        .count();
                if (count > 0) {
                    it.remove();
                } else {
                    //服务端已删除的记录从本地删除
                    if (temp.isDeleted == 1) {
                        // A deleted record that is also stale is simply dropped above and leaves
                        // the local row untouched.
                        deleteEntities.add(temp);
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }
            }

            // Writes and deletes use separate transactions, with the writes first.
            if (!list.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(list);
            }
            if (!deleteEntities.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().deleteInTx(deleteEntities);
            }
        }
    }

    /**
     * 充值订单支付记录同步，按业务键与本地记录合并。
     */
    private void updatePaymentTxnData(List<PaymentTxnEntity> list) {
        // A null download only logs and returns.
        if (list == null) {
            LogUtil.d("PaymentTxnFallback", "updatePaymentTxnData: list is null");
            return;
        }
        // An empty list is a 200 reply with no rows; it is logged and nothing changes.
        if (list.isEmpty()) {
            LogUtil.d("PaymentTxnFallback", "updatePaymentTxnData: server returned 0 rows (OK but empty data)");
            return;
        }
        final int inputSize = list.size();
        int skippedIncompleteKey = 0;
        // First pass: drops rows that PaymentTxnSyncHelper.isBusinessRowComplete rejects, counting
        // them, and trims orderId on the others so the business keys built later use the trimmed
        // value.
        Iterator<PaymentTxnEntity> itClean = list.iterator();
        while (itClean.hasNext()) {
            PaymentTxnEntity temp = itClean.next();
            if (!PaymentTxnSyncHelper.isBusinessRowComplete(temp)) {
                skippedIncompleteKey++;
                itClean.remove();
                continue;
            }
            if (temp.getOrderId() != null) {
                temp.setOrderId(temp.getOrderId().trim());
            }
        }
        // If no row has a complete key, nothing is queried or written.
        if (list.isEmpty()) {
            LogUtil.d("PaymentTxnFallback", "updatePaymentTxnData: no rows with complete business key"
                    + " skippedIncompleteKey=" + skippedIncompleteKey);
            return;
        }

        // The DAO is looked up once and used by both the query and the transaction below.
        final DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
        final PaymentTxnEntityDao paymentTxnDao = daoSession.getPaymentTxnEntityDao();
        // Existing local rows for every distinct key in the batch are loaded in a few chunked
        // queries, so the loop below uses map lookups instead of one query per row.
        final List<PaymentTxnSyncHelper.KeyParts> uniqueKeyParts = collectUniquePaymentTxnKeyParts(list);
        final Map<String, PaymentTxnEntity> existingByKey = loadPaymentTxnExistingByKeyParts(paymentTxnDao, uniqueKeyParts);
        final List<PaymentTxnEntity> toDeleteList = new ArrayList<>();
        Iterator<PaymentTxnEntity> itFix = list.iterator();
        int skippedUpToDate = 0;
        int markDeleted = 0;
        while (itFix.hasNext()) {
            PaymentTxnEntity temp = itFix.next();
            final String businessKey = PaymentTxnSyncHelper.businessKey(temp);
            final PaymentTxnEntity local = businessKey != null ? existingByKey.get(businessKey) : null;
            final boolean hasLocal = local != null;
            // Second pass: a local row with an equal or later updateTime is kept and the download
            // is dropped. Example: local 500 and download 500 is skipped; download 501 goes on.
            if (hasLocal && local.getUpdateTime() >= temp.getUpdateTime()) {
                skippedUpToDate++;
                itFix.remove();
            } else if (temp.isDeleted == 1) {
                // A newer download marked deleted queues its local row, if there is one, for
                // deletion and is itself dropped; without a local row it is only dropped.
                markDeleted++;
                if (hasLocal) {
                    toDeleteList.add(local);
                    // The key is removed from the map so the merge step below cannot find a row
                    // that is about to be deleted.
                    existingByKey.remove(businessKey);
                }
                itFix.remove();
            } else {
                // Rows that get here are written later, merged into a local row or inserted.
                temp.isUpdated = 0;
            }
        }

        // A two-element array lets the anonymous Runnable report its counts back: index 0 holds
        // inserts and index 1 holds updates.
        final int[] upsertCounts = new int[]{0, 0};
        if (!toDeleteList.isEmpty() || !list.isEmpty()) {
            // Deletes, inserts and updates run in one transaction. If any of them throws, the
            // transaction is not marked successful, so none of it is committed, and the exception
            // propagates and ends the order chain with 6001.
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    if (!toDeleteList.isEmpty()) {
                        paymentTxnDao.deleteInTx(toDeleteList);
                    }
                    // With only deletions to apply, the transaction ends after the delete.
                    if (list.isEmpty()) {
                        return;
                    }
                    List<PaymentTxnEntity> toInsert = new ArrayList<>(list.size());
                    List<PaymentTxnEntity> toUpdate = new ArrayList<>(list.size());
                    for (PaymentTxnEntity temp : list) {
                        final String key = PaymentTxnSyncHelper.businessKey(temp);
                        final PaymentTxnEntity existing = key != null ? existingByKey.get(key) : null;
                        // A row with a local match is merged into the local object and updated,
                        // keeping the local recordId; an unmatched row has its recordId set to
                        // null and is inserted as a new row.
                        if (existing != null) {
                            mergePaymentTxnDownIntoLocal(existing, temp);
                            toUpdate.add(existing);
                        } else {
                            temp.setRecordId(null);
                            toInsert.add(temp);
                        }
                    }
                    if (!toInsert.isEmpty()) {
                        paymentTxnDao.insertInTx(toInsert);
                        upsertCounts[0] = toInsert.size();
                    }
                    if (!toUpdate.isEmpty()) {
                        paymentTxnDao.updateInTx(toUpdate);
                        upsertCounts[1] = toUpdate.size();
                    }
                }
            });
        }
        // The summary log adds up to rawIn: inserts, updates, incomplete keys, up-to-date skips
        // and deleted-marked rows.
        LogUtil.d("PaymentTxnFallback", "updatePaymentTxnData: rawIn=" + inputSize
                + " upsertInsert=" + upsertCounts[0]
                + " upsertUpdate=" + upsertCounts[1]
                + " deleteLocal=" + toDeleteList.size()
                + " skippedIncompleteKey=" + skippedIncompleteKey
                + " skippedUpToDate=" + skippedUpToDate
                + " markDeleted=" + markDeleted);
    }

    /** 同一批下发内多行可能同键，只保留一份拆段条件 */
    private List<PaymentTxnSyncHelper.KeyParts> collectUniquePaymentTxnKeyParts(List<PaymentTxnEntity> list) {
        // Keeps the first occurrence of each business key and turns it into KeyParts; rows whose
        // key is null, or whose key parseBusinessKey returns null for, are left out. Example: keys
        // A, B, A give parts for A and B only.
        List<PaymentTxnSyncHelper.KeyParts> out = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (PaymentTxnEntity temp : list) {
            String k = PaymentTxnSyncHelper.businessKey(temp);
            // HashSet.add returns false for a key already seen, which skips the duplicate.
            if (k == null || !seen.add(k)) {
                continue;
            }
            PaymentTxnSyncHelper.KeyParts p = PaymentTxnSyncHelper.parseBusinessKey(k);
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * 按 shop+biz+order 分段 OR 批量取本地行。
     * 结果映射 key 与 {@link PaymentTxnSyncHelper#businessKey(PaymentTxnEntity)} 一致。
     */
    private Map<String, PaymentTxnEntity> loadPaymentTxnExistingByKeyParts(PaymentTxnEntityDao paymentTxnDao,
            List<PaymentTxnSyncHelper.KeyParts> uniqueKeyParts) {
        // An empty or null key list skips the query and returns an empty map.
        if (uniqueKeyParts == null || uniqueKeyParts.isEmpty()) {
            return new HashMap<>(4);
        }
        // Sizes the map so the expected rows fit without rehashing at the default 0.75 load
        // factor: 300 keys give 300*4/3+8 = 408, while 3 keys give 12, which is raised to the
        // minimum of 16.
        final int expectedMax = Math.max(16, uniqueKeyParts.size() * 4 / 3 + 8);
        final Map<String, PaymentTxnEntity> out = new HashMap<>(expectedMax);
        // Keys are queried 300 at a time. Each key binds three values, so one chunk binds 900,
        // below SQLite's long-standing default limit of 999 host parameters.
        final int chunk = 300;
        for (int start = 0; start < uniqueKeyParts.size(); start += chunk) {
            int end = Math.min(uniqueKeyParts.size(), start + chunk);
            QueryBuilder<PaymentTxnEntity> qb = paymentTxnDao.queryBuilder();
            WhereCondition pack = null;
            for (int i = start; i < end; i++) {
                PaymentTxnSyncHelper.KeyParts p = uniqueKeyParts.get(i);
                // Each key becomes shopId AND bizType AND orderId.
                WhereCondition or = qb.and(
                        PaymentTxnEntityDao.Properties.ShopId.eq(p.shopId),
                        qb.and(
                                PaymentTxnEntityDao.Properties.BizType.eq(p.bizType),
                                PaymentTxnEntityDao.Properties.OrderId.eq(p.orderId)));
                // The keys in a chunk are joined with OR into one WHERE clause. For keys k1, k2,
                // k3 the condition grows as k1, then (k1 OR k2), then ((k1 OR k2) OR k3).
                pack = (pack == null) ? or : qb.or(pack, or);
            }
            // One query per chunk; 700 keys take three queries of 300, 300 and 100 keys.
            final List<PaymentTxnEntity> chunkList = qb.where(pack).list();
            if (chunkList == null) {
                continue;
            }
            // Results are keyed by the same businessKey used on the downloaded rows. If two local
            // rows give the same key, the one listed later replaces the earlier one in the map.
            for (PaymentTxnEntity e : chunkList) {
                String k = PaymentTxnSyncHelper.businessKey(e);
                if (k != null) {
                    out.put(k, e);
                }
            }
        }
        return out;
    }

    /**
     * Overwrites the local row's business and status fields with the downloaded values and leaves
     * its recordId, so updateInTx targets the existing row. isUpdated comes from the download,
     * which the caller has already set to 0.
     */
    private void mergePaymentTxnDownIntoLocal(PaymentTxnEntity local, PaymentTxnEntity temp) {
        local.setTransId(temp.getTransId());
        local.setBizType(temp.getBizType());
        // orderId must not be null here, since trim() is called on it.
        local.setOrderId(temp.getOrderId().trim());
        local.setCreateTime(temp.getCreateTime());
        local.setShopId(temp.getShopId());
        local.setPosSn(temp.getPosSn());
        local.setOperator(temp.getOperator());
        local.setOperatorId(temp.getOperatorId());
        local.setReqAmount(temp.getReqAmount());
        local.setPaySn(temp.getPaySn());
        local.setPayDeviceType(temp.getPayDeviceType());
        local.setPayDeviceName(temp.getPayDeviceName());
        local.setPosName(temp.getPosName());
        local.setRecordStatus(temp.getRecordStatus());
        local.setUpdateTime(temp.getUpdateTime());
        local.setIsUpdated(temp.getIsUpdated());
        local.setIsDeleted(temp.getIsDeleted());
    }

    /**
     * Same staleness rule, keyed on antiId.
     */
    private void updateAntiRecordData(List<AntiOrderRecordEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<AntiOrderRecordEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    AntiOrderRecordEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getAntiOrderRecordEntityDao().queryBuilder()
                            .where(AntiOrderRecordEntityDao.Properties.AntiId.eq(temp.antiId),
                                    AntiOrderRecordEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getAntiOrderRecordEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Same staleness rule, keyed on orderProductUserId.
     */
    private void updateOrderUserData(List<OrderUserEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<OrderUserEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    OrderUserEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao().queryBuilder()
                            .where(OrderUserEntityDao.Properties.OrderProductUserId.eq(temp.orderProductUserId),
                                    OrderUserEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao().insertOrReplaceInTx(list);
                }

            }
        }
    }

    /**
     * Same staleness rule, keyed on caseId; no flag is raised.
     */
    private void updatePrintCaseData(List<PrintCaseEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<PrintCaseEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    PrintCaseEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao().queryBuilder()
                            .where(PrintCaseEntityDao.Properties.CaseId.eq(temp.caseId),
                                    PrintCaseEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }

    /**
     * Same staleness rule, keyed on goodsPrintId; no flag is raised.
     */
    private void updateGoodsPrintCaseData(List<GoodsPrintCaseEntity> list) {
        if (null != list && !list.isEmpty()) {
            ListIterator<GoodsPrintCaseEntity> it = list.listIterator();
            if (null != it) {
                while (it.hasNext()) {
                    GoodsPrintCaseEntity temp = it.next();
                    long count = EngineHelper.getInstance().getDaoSession().getGoodsPrintCaseEntityDao().queryBuilder()
                            .where(GoodsPrintCaseEntityDao.Properties.GoodsPrintId.eq(temp.goodsPrintId),
                                    GoodsPrintCaseEntityDao.Properties.TerminalUpdatedAt.ge(temp.terminalUpdatedAt))
                            .count();
                    if (count > 0) {
                        it.remove();
                    } else {
                        temp.isUpdated = 0;
                    }
                }

                if (!list.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getGoodsPrintCaseEntityDao().insertOrReplaceInTx(list);
                }
            }
        }
    }
}
