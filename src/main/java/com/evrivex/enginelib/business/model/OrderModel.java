package com.evrivex.enginelib.business.model;

import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderSortBean;
import com.evrivex.enginelib.business.bean.OrderWrapperBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.network.IndependentRetrofitManager;
import com.evrivex.enginelib.util.BoundedDailyCounterUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;
import retrofit2.Call;
import retrofit2.Response;
import android.util.Log;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderExtPickup;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderUserEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.managers.OrderDelaySendManager;
import com.evrivex.enginelib.util.DateUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.evrivex.enginelib.business.LockOrderRecord;
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean;
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.model.refactor.GoodsItemProcessor;
import com.evrivex.enginelib.business.model.refactor.OrderModelRefactor;
import com.evrivex.enginelib.entity.OrderExtEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import java.time.Instant;
import java.util.Iterator;
import java.util.Objects;
import com.evrivex.enginelib.business.bean.AllRecordResult;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.business.model.refactor.SplitUpgradeHelper;
import com.evrivex.enginelib.calculator.CashDiscountCalculator;
import com.evrivex.enginelib.calculator.GtipCalculator;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.OrderSplitItemEntity;
import com.evrivex.enginelib.entity.log.OrderPayRecordInfo;
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao;
import com.evrivex.enginelib.util.SettleSplitUtil;
import com.evrivex.enginelib.util.SettleUtil;
import com.evrivex.enginelib.business.bean.QueryPaymentRecord;
import com.evrivex.enginelib.entity.log.OrderLogInfo;
import java.util.Calendar;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.database.Cursor;
import com.evrivex.enginelib.business.bean.DeliveryOrderBean;
import com.evrivex.enginelib.business.model.refactor.MoveOrderHelper;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.OrderMemberRecordEntity;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.OrderMemberRecordEntityDao;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.OrderUserEntityDao;
import com.evrivex.enginelib.entity.AntiOrderRecordEntity;
import com.evrivex.enginelib.gen.WorkStateEntityDao;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.business.bean.FoodOperationBean;
import com.evrivex.enginelib.business.bean.OrderOperationBean;
import com.evrivex.enginelib.business.bean.UserModifyBean;
import com.evrivex.enginelib.business.bean.WeightGoodsModifyBean;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnumKt;
import com.evrivex.enginelib.gen.OrderExtEntityDao;
import org.json.JSONObject;
import com.evrivex.enginelib.business.model.refactor.OrderQueryHelper;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.ListIterator;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.CloseableListIterator;
import com.evrivex.enginelib.business.bean.OrderListStatsData;
import com.evrivex.enginelib.business.bean.OrderListTotalBean;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.gen.ShopUserEntityDao;
import com.evrivex.common.model.FractionBean;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.enginelib.entity.OrderGoodsTaxEntity;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.enginelib.business.bean.OrderStatsBean;
import com.evrivex.enginelib.business.bean.PayStatsBean;
import java.math.RoundingMode;
import com.evrivex.enginelib.R;
import com.evrivex.enginelib.entity.GoodsGroupEntity;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupItemEntityDao;
import java.util.Collections;
import java.util.TreeMap;
import com.evrivex.enginelib.business.bean.TipHistoryBean;
import com.evrivex.enginelib.business.bean.TipHistoryVO;
import com.evrivex.enginelib.business.bean.enumtype.ShopUserStatusEnum;
import java.util.Comparator;
import com.evrivex.enginelib.business.bean.BatchTodayInfoBean;
import com.evrivex.enginelib.business.bean.OrderMemberAggregation;
import com.evrivex.enginelib.business.bean.PaymentDeviceBindBean;
import com.evrivex.enginelib.business.bean.enumtype.OperationLogTypeEnum;
import com.evrivex.enginelib.entity.OperationLogEntity;
import com.evrivex.enginelib.gen.OperationLogEntityDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Join;
import org.json.JSONArray;
import com.evrivex.enginelib.business.ConnectRecord;
import com.evrivex.enginelib.business.bean.OrderPickupBean;
import com.evrivex.enginelib.business.bean.OrderPickupListBean;
import com.evrivex.enginelib.business.bean.UpdateOrderPickupStatusResult;
import com.evrivex.enginelib.business.bean.enumtype.OrderPickupReqBean;
import com.evrivex.enginelib.entity.SettingsPickupCallScreen;
import com.evrivex.enginelib.gen.OrderExtPickupDao;
import com.evrivex.enginelib.gen.SettingsPickupCallScreenDao;
import com.evrivex.enginelib.kernel.bean.ClientInfo;
import com.evrivex.enginelib.kernel.bean.enumtype.ClientType;
import com.evrivex.enginelib.util.StringUtils;
import com.evrivex.enginelib.business.bean.enumtype.KdsStateEnum;
import com.evrivex.enginelib.business.bean.kds.KdsProcessOp;
import com.evrivex.enginelib.util.TimeUtils;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.enginelib.business.CashPayoutResultDataBean;
import com.evrivex.enginelib.business.QueryCashPayoutRecord;
import com.evrivex.enginelib.entity.CashPayoutRecordEntity;
import com.evrivex.enginelib.gen.CashPayoutRecordEntityDao;
import kotlin.Pair;

public class OrderModel {
    private static final String TAG = "OrderModel";
    private static final int INT_ELECTRON = 2;
    private static final int INT_CASH = 1;
    private static final int INT_OTHER = 3;
    private CentralModel centralModel = null;

    public OrderModel() {
        centralModel = new CentralModel();
    }

    /**
     * 创建订单
     *
     * @param shopId         门店id
     * @param token          token
     * @param msn            msn
     * @param orderId        orderId
     * @param printType      打印类型
     * @param orderInfoBean
     * @return
     */
    @Deprecated
    public ResponseProtocol createOrder(String shopId, String token, String msn, String orderId, int printType, OrderInfoBean orderInfoBean) {
        // Validation failures return code 0 with a message instead of throwing.
        if (TextUtils.isEmpty(orderInfoBean.userId)) {
            ResponseProtocol responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "userId empty";
            return responseProtocol;
        }

        // Status 5 is accepted only for type 2; any other type with status 5 is rejected.
        if (orderInfoBean.type != 2 && orderInfoBean.status == 5) {
            ResponseProtocol responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "order type error or status error";
            return responseProtocol;
        }

        // Only a status-5 order may arrive without detail lines.
        if ((orderInfoBean.list == null || orderInfoBean.list.isEmpty()) && orderInfoBean.status != 5) {
            ResponseProtocol responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "detail list empty";
            return responseProtocol;
        }

        if (orderInfoBean.type == OrderTypeEnum.DINE_IN.getType() && (orderInfoBean.status == 4 || orderInfoBean.status == 5) && (orderInfoBean.tableEntityList == null || orderInfoBean.tableEntityList.isEmpty())) {
            ResponseProtocol responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "tableIds is empty";
            return responseProtocol;
        }

        // pay method 5 or discount method 3 needs a member
        if ((orderInfoBean.payMethod == 5
                || (orderInfoBean.discountMethod == 3)) && (orderInfoBean.memberEntity == null || TextUtils.isEmpty(orderInfoBean.memberEntity.memberId))) {
            ResponseProtocol responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "memberEntity is null or memberId is empty";
            return responseProtocol;
        }

        // Taken once so every timestamp set here and in innerCreateOrder is the same value.
        long nowTime = CommonUtil.createTime();
        OrderWrapperBean orderWrapperBean = new OrderWrapperBean();
        OrderEntity orderEntity = null;
        boolean createOrderNo = true;
        // Origin types 1 and 4 reuse the caller's orderId. If no live row matches, a new entity
        // keeps the caller's ids and is stored as origin 1; no order number is generated here in
        // either case.
        if (orderInfoBean.originType == 1 || orderInfoBean.originType == 4) {
            orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.OrderId.eq(orderInfoBean.orderId), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).unique();
            createOrderNo = false;
            if (orderEntity == null) {
                orderEntity = new OrderEntity();
                orderEntity.orderId = orderInfoBean.orderId;
                orderEntity.orderNo = orderInfoBean.orderNo;
                orderEntity.orderNoShow = orderInfoBean.orderNoShow;
                orderEntity.originType = 1;
                orderEntity.terminalCreatedAt = nowTime;
            }
        } else {
            if (TextUtils.isEmpty(orderInfoBean.orderId)) {
                orderEntity = new OrderEntity();
                // A new order takes clientOrderId as its id, falling back to a generated id only
                // when that is empty too.
                orderEntity.orderId = orderInfoBean.clientOrderId;
                if (TextUtils.isEmpty(orderEntity.orderId)) {
                    orderEntity.orderId = CommonUtil.createId();
                }
                orderEntity.terminalCreatedAt = nowTime;
                // A status-5 order, or one that already carries an orderNo, gets no generated
                // number here.
                if (5 != orderInfoBean.status && TextUtils.isEmpty(orderInfoBean.orderNo)) {
                    orderEntity.orderNoShow = CommonUtil.createOrderNoShow();
                    orderEntity.orderNo = getOrderNo(shopId);
                }
            } else {
                orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.OrderId.eq(orderInfoBean.orderId), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).unique();
                createOrderNo = false;
                // An explicit orderId must match a live row in this shop; unlike origin types 1
                // and 4, nothing is created.
                if (orderEntity == null) {
                    ResponseProtocol responseProtocol = new ResponseProtocol();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "not find order";
                    return responseProtocol;
                } else {
                    // Print type 3 records the stored order's tables before innerCreateOrder runs
                    // with the new data.
                    if (printType == 3) {
                        orderWrapperBean.originTableEntityList = getDinnerTableList(shopId, orderEntity);
                    }

                    // An existing order still without an order number is numbered now, and its
                    // terminal creation time is reset to nowTime.
                    if (TextUtils.isEmpty(orderInfoBean.orderNo)) {
                        orderEntity.orderNoShow = CommonUtil.createOrderNoShow();
                        orderEntity.orderNo = getOrderNo(shopId);
                        orderEntity.terminalCreatedAt = nowTime;
                    }
                }
            }
        }

        return innerCreateOrder(orderEntity, false, nowTime, orderWrapperBean, shopId, token, msn, orderId, printType, orderInfoBean, createOrderNo);
    }

    // 请求失败时使用本地每日计数生成订单序号
    private String getOrderNo(String shopId) {
        // execute() blocks the calling thread on the network, so this must not run on the Android
        // main thread.
        Call<OrderSortBean> call = IndependentRetrofitManager.getInstance().getHttpApi().getOrderNo(shopId);
        try {
            Response<OrderSortBean> response = call.execute();
            if (response.isSuccessful()) {
                OrderSortBean bean = response.body();
                if (bean != null) {
                    if (bean.getOrderSort() != null) {
                        return bean.getOrderSort().toString();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.d("TTTTT", "getOrderNo exception: " + e.getMessage());
            call.cancel();
        }
        // Fallback used on an exception, a non-2xx reply, a null body or a null sort. The "P"
        // prefix marks a locally counted number.
        return "P" + BoundedDailyCounterUtil.INSTANCE.getAndIncrementNo();
    }

    /*
     * Builds and stores orders and their items, attributes, tables, sales and stock in the local
     * database.
     */
    /**
     * do create order
     */
    @Deprecated
    private ResponseProtocol innerCreateOrder(OrderEntity orderEntity,
                                              boolean isOrigin,
                                              long orderTime,
                                              OrderWrapperBean orderWrapperBean,
                                              String shopId,
                                              String token,
                                              String msn,
                                              String originOrderId,
                                              int reprintFlag,
                                              OrderInfoBean orderInfo,
                                              boolean forceSave) {
        // Writes orderInfo onto orderEntity and rebuilds its items and attributes against the
        // stored rows. It then updates goods, SKU and attribute sales and stock, rebinds tables
        // and stores everything. Code 1 returns the refreshed detail in orderWrapperBean. Code 0
        // or 401 carries a message and writes nothing.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        DateUtil.getTodayStamp(orderTime);
        DateUtil.getTomorrowStamp(orderTime);

        Set<String> receivedGoodsIds = new HashSet<>();

        int statusErrorCode = 0;
        boolean isOk = true;
        // Both full and partial payment count as paid. For a status 3 SKU this allows stock to be
        // deducted below the requested amount.
        boolean isPaid = orderInfo.paymentStatus == OrderPaymentStatusEnum.FULL_PAID.getStatus()
                || orderInfo.paymentStatus == OrderPaymentStatusEnum.PARTIAL_PAID.getStatus();
        boolean isCancel = orderInfo.status == 10;
        // A non-void origin copy gets its discount, tax and tip zeroed below. All other fields are
        // copied unchanged.
        boolean isNoVoidReturn = isOrigin && !orderInfo.isVoid;

        // An origin copy points at originOrderId. Any other order is its own parent.
        orderEntity.parentId = isOrigin ? originOrderId : orderEntity.orderId;
        orderEntity.shopId = shopId;
        orderEntity.userId = orderInfo.userId;
        orderEntity.username = orderInfo.username;
        orderEntity.backUserId = orderInfo.backUserId;
        orderEntity.backUsername = orderInfo.backUsername;
        orderEntity.msn = msn;
        orderEntity.status = orderInfo.status;
        orderEntity.note = orderInfo.note;
        orderEntity.backNote = orderInfo.backNote;
        orderEntity.privateNote = orderInfo.privateNote;
        orderEntity.totalPrice = orderInfo.totalPrice;
        orderEntity.discountPrice = isNoVoidReturn ? "0.00" : orderInfo.discountPrice;
        orderEntity.price = orderInfo.price;
        orderEntity.cardNum = orderInfo.cardNum;
        orderEntity.orderSourceName = orderInfo.orderSourceName;
        orderEntity.payMethod = orderInfo.payMethod;
        orderEntity.payMethodTitle = orderInfo.payMethodTitle;
        orderEntity.discountMethod = orderInfo.discountMethod;
        orderEntity.discountMethodTitle = orderInfo.discountMethodTitle;
        orderEntity.splitType = orderInfo.splitType;
        orderEntity.supportFixedAmount = orderInfo.supportFixedAmount;
        orderEntity.tradeInfo = orderInfo.tradeInfo;
        orderEntity.roundOffType = orderInfo.roundOffType;
        orderEntity.goodsTaxs = orderInfo.goodsTaxs;
        orderEntity.taxPrice = isNoVoidReturn ? "0.00" : orderInfo.taxPrice;
        orderEntity.discountPercentage = isNoVoidReturn ? "0" : orderInfo.discountPercentage;
        orderEntity.tipMethod = orderInfo.tipMethod;
        orderEntity.tipMethodTitle = orderInfo.tipMethodTitle;
        orderEntity.isTipCustom = orderInfo.isTipCustom;
        orderEntity.tipPercentage = isNoVoidReturn ? "0" : orderInfo.tipPercentage;
        orderEntity.tipPrice = isNoVoidReturn ? "0.00" : orderInfo.tipPrice;
        orderEntity.paymentStatus = orderInfo.paymentStatus;
        orderEntity.tipGPercentage = orderInfo.tipGPercentage;
        orderEntity.tipGMethod = orderInfo.tipGMethod;
        orderEntity.originalGTipAmount = orderInfo.originalGTipAmount;
        orderEntity.tipGPrice = orderInfo.tipGPrice;
        orderEntity.onlineTipPercent = orderInfo.onlineTipPercent;
        orderEntity.extInfo = orderInfo.extInfo;
        orderEntity.setIsTipGCustom(orderInfo.isTipGCustom);
        orderEntity.channelType = orderInfo.channelType;
        orderEntity.channelId = orderInfo.channelId;
        orderEntity.typeName = orderInfo.typeName;
        orderEntity.clientPhoneNum = orderInfo.clientPhoneNum;
        orderEntity.clientName = orderInfo.clientName;
        orderEntity.pickFee = orderInfo.pickFee;
        orderEntity.clientAddress = orderInfo.clientAddress;
        orderEntity.clientSupplementAddress = orderInfo.clientSupplementAddress;
        orderEntity.clientCountry = orderInfo.clientCountry;
        orderEntity.clientCity = orderInfo.clientCity;
        orderEntity.clientState = orderInfo.clientState;
        orderEntity.clientPostalCode = orderInfo.clientPostalCode;
        orderEntity.deliveryFee = orderInfo.deliveryFee;
        orderEntity.deliveryTime = orderInfo.deliveryTime;
        orderEntity.deliveryRange = orderInfo.deliveryRange;
        orderEntity.actualPrice = orderInfo.actualPrice;
        orderEntity.memberEmail = orderInfo.memberEmail;
        orderEntity.memberCardNumber = orderInfo.memberCardNumber;
        orderEntity.memberCardId = orderInfo.memberCardId;
        orderEntity.usedMemberPoint = orderInfo.usedMemberPoint;
        orderEntity.pointDeductPrice = orderInfo.pointDeductPrice;
        orderEntity.couponDeductPrice = orderInfo.couponDeductPrice;
        orderEntity.couponPointsShareEnable = orderInfo.couponPointsShareEnable;
        orderEntity.couponCode = orderInfo.couponCode;
        orderEntity.actualCouponDeductPrice = orderInfo.actualCouponDeductPrice;
        orderEntity.clientOrderId = orderInfo.clientOrderId;
        orderEntity.paymentSequence = orderInfo.paymentSequence;
        orderEntity.printedInfo = orderInfo.printedInfo;
        orderEntity.printingType = orderInfo.printingType;
        orderEntity.convFee = orderInfo.convFee;

        // For status 1 the pay time is set to orderTime and the back time is cleared. For status 2
        // and cancelled orders the back time becomes orderTime. Any other status keeps the times
        // from the request.
        if (orderEntity.status == 1) {
            orderEntity.payTime = orderTime;
            orderEntity.backTime = 0L;
        } else if (orderEntity.status == 2 || isCancel) {
            orderEntity.payTime = orderInfo.payTime;
            orderEntity.backTime = orderTime;
        } else {
            orderEntity.payTime = orderInfo.payTime;
            orderEntity.backTime = orderInfo.backTime;
        }
        orderEntity.type = orderInfo.type;
        orderEntity.originType = orderInfo.originType;
        orderEntity.customerNumber = orderInfo.customerNumber;
        orderEntity.terminalUpdatedAt = orderTime;
        orderEntity.isDeleted = 0;
        orderEntity.isUpdated = 1;
        orderEntity.token = token;
        orderEntity.isFreeTax = orderInfo.isFreeTax;
        orderEntity.freeTaxNum = orderInfo.freeTaxNum;
        if (orderInfo.memberEntity != null) {
            orderEntity.memberId = orderInfo.memberEntity.memberId;
        }

        // orderInfo is filled in place, so the caller sees the entity's orderId and orderNo when
        // the request had none.
        if (TextUtils.isEmpty(orderInfo.orderId)) {
            orderInfo.orderId = orderEntity.orderId;
        }

        if (TextUtils.isEmpty(orderInfo.orderNo)) {
            orderInfo.orderNo = orderEntity.orderNo;
        }

        List<OrderUserEntity> orderUserEntityList = new ArrayList<>();
        List<OrderInfoBean.OrderGoodsBean> goodsList = orderInfo.list;

        List<OrderItemEntity> orderItemEntityList = new ArrayList<>();
        List<OrderAttrItemEntity> orderAttrItemList = new ArrayList<>();
        HashMap<String, Long> goodsSales = new HashMap<>();
        HashMap<String, Long> attrSales = new HashMap<>();
        HashMap<String, Long> skuSales = new HashMap<>();

        // Only live rows of this order are loaded. They are loaded once, before any change, and
        // serve for matching, reconciliation and the unsaved counts.
        List<OrderItemEntity> dbOrderItemList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao()
                .queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId), OrderItemEntityDao.Properties.IsDeleted.eq(0),
                        OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)).list();
        HashMap<String, Long> unSaveSkuSales = new HashMap<>();
        List<String> allUnSavedOPIDList = new ArrayList<>();
        // Quantities are summed per SKU for stored rows with saveStatus 0 and an oPId. They are
        // subtracted from the SKU sales delta later.
        for (OrderItemEntity entity : dbOrderItemList) {
            if (entity.saveStatus == 0 && !TextUtils.isEmpty(entity.oPId)) {
                if (unSaveSkuSales.containsKey(entity.skuId)) {
                    unSaveSkuSales.put(entity.skuId, unSaveSkuSales.get(entity.skuId) + entity.quantity);
                } else {
                    unSaveSkuSales.put(entity.skuId, entity.quantity);
                }
                allUnSavedOPIDList.add(entity.oPId);
            }
        }

        List<OrderAttrItemEntity> dbOrderAttrItemList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                .where(OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).list();

        //创建商品
        if (!isOrigin) {
            if (goodsList != null && !goodsList.isEmpty()) {
                for (OrderInfoBean.OrderGoodsBean goodsBean : goodsList) {
                    if (goodsBean.type == 1 && !TextUtils.isEmpty(goodsBean.goodsId) && !TextUtils.isEmpty(goodsBean.skuId)) {
                        // For status 5, goods that already have an oPId are left untouched. They
                        // still count as present in the reconciliation below, because that
                        // compares against the whole goods list.
                        if (orderEntity.status == 5 && !TextUtils.isEmpty(goodsBean.oPId)) {
                            continue;
                        }

                        //先从数据库里面查出来, 如果数据库没有, 才去新建一下
                        OrderItemEntity item = null;
                        for (OrderItemEntity orderItemEntity : dbOrderItemList) {
                            // A stored row matches if its oPId equals the bean's localOPid or its
                            // oPId. The first match in dbOrderItemList wins.
                            if (TextUtils.equals(orderItemEntity.oPId, goodsBean.localOPid) || TextUtils.equals(orderItemEntity.oPId, goodsBean.oPId)) {
                                item = orderItemEntity;
                                break;
                            }
                        }
                        if (item != null) {
                            /**
                             * 走更新流程
                             */
                            item.sumPrice = goodsBean.sumPrice;
                            item.price = goodsBean.price;
                            item.plusPrice = goodsBean.plusPrice;
                            item.discountPrice = goodsBean.discountPrice;
                            item.quantity = goodsBean.quantity;
                            // Only a stored row with saveStatus 1 gets a new sequence when it is
                            // updated.
                            if (item.saveStatus == 1) {
                                item.sequence = CommonUtil.createSequence();
                            }
                            getSkuSaleMap(skuSales, item.skuId, item.quantity);
                            if (!getGoodsSaleMap(shopId, goodsSales, true, item.goodsId, item.quantity, orderInfo.status)) {
                                LogUtil.d("OrderModel", "isOk=false 2");
                                isOk = false;
                                break;
                            }
                        } else {
                            /**
                             * 走创建流程
                             */
                            String oPId = goodsBean.localOPid;
                            // A client-supplied localOPid becomes the oPId. Otherwise a new id is
                            // created.
                            if (TextUtils.isEmpty(oPId)) {
                                oPId = CommonUtil.createId();
                            }

                            OrderUserEntity orderUserEntity;
                            item = new OrderItemEntity();
                            item.oPId = oPId;
                            item.terminalCreatedAt = orderTime;
                            item.orderId = orderEntity.orderId;
                            item.shopId = shopId;
                            item.type = 1;
                            item.goodsId = goodsBean.goodsId;
                            item.goodsName = goodsBean.name;
                            item.skuId = goodsBean.skuId;
                            item.skuName = goodsBean.skuName;
                            item.sumPrice = goodsBean.sumPrice;
                            item.price = goodsBean.price;
                            item.plusPrice = goodsBean.plusPrice;
                            item.discountPrice = goodsBean.discountPrice;
                            item.quantity = goodsBean.quantity;
                            item.sequence = CommonUtil.createSequence();
                            orderUserEntity = updateOrderUserRecordInfo(shopId, item.oPId, orderEntity.orderId, orderEntity.userId, orderEntity.username, item.quantity, orderTime);
                            if (orderUserEntity != null) {
                                orderUserEntityList.add(orderUserEntity);
                            }
                            // New goods add to the goods and SKU sales only when saveStatus is 0
                            // and there is no delaySendTime. Goods that already exist always add
                            // their full quantity, and the stored amount is subtracted later.
                            if (goodsBean.saveStatus == 0 && goodsBean.delaySendTime == 0L) {
                                getSkuSaleMap(skuSales, item.skuId, item.quantity);
                                if (!getGoodsSaleMap(shopId, goodsSales, true, item.goodsId, item.quantity, orderInfo.status)) {
                                    LogUtil.d("OrderModel", "isOk=false 2");
                                    isOk = false;
                                    break;
                                }
                            }
                        }
                        item.singleItemDiscountPrice = goodsBean.singleItemDiscountPrice;
                        item.originalSumPrice = goodsBean.originalSumPrice;
                        item.msn = msn;
                        item.token = token;
                        // Read the stored dishType before it is overwritten on the next line. A
                        // row that was already dishType 1 keeps its terminalUpdatedAt unless that
                        // is still 0.
                        boolean isServerVoid = item.dishType == 1;
                        item.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                        item.quitDishReason = goodsBean.quitDishReason;
                        if (!isServerVoid) {
                            item.terminalUpdatedAt = orderTime;
                        }
                        if (item.terminalUpdatedAt == 0L) {
                            item.terminalUpdatedAt = orderTime;
                        }
                        item.isDeleted = 0;
                        item.isUpdated = 1;
                        item.setGoodsTaxs(goodsBean.changeTaxVOS);
                        item.sumTaxPrice = goodsBean.sumTaxPrice;
                        item.realPayPrice = goodsBean.realPayPrice;
                        item.kitchenName = goodsBean.kitchenName;
                        item.enName = goodsBean.enName;
                        item.kitchenEnName = goodsBean.kitchenEnName;
                        item.skuCnName = goodsBean.skuCnName;
                        item.weightEnable = goodsBean.weightEnable;
                        item.weightUnitId = goodsBean.weightUnitId;
                        item.weightUnit = goodsBean.weightUnit;
                        item.weightCnName = goodsBean.weightCnName;
                        item.goodsWeight = goodsBean.goodsWeight;
                        item.menuType = goodsBean.menuType;
                        item.topMenuId = goodsBean.topMenuId;
                        item.foodDiscountPrice = CommonUtil.checkNull(goodsBean.foodDiscountPrice, "0.00");
                        item.foodDiscountPercent = CommonUtil.checkNull(goodsBean.foodDiscountPercent, "0");
                        item.foodDiscountReason = goodsBean.foodDiscountReason;
                        item.foodDiscountPrintReason = goodsBean.foodDiscountPrintReason;
                        // Keep the stored saveStatus before copying the request's value. Only a
                        // change from 1 to 0 refreshes terminalCreatedAt on the item and on its
                        // attributes.
                        int saveStatus = item.saveStatus;
                        item.saveStatus = goodsBean.saveStatus;
                        if (goodsBean.saveStatus == 0 && saveStatus == 1) { //saveStatus 由 1 变为 0 时刷新 terminalCreatedAt
                            item.terminalCreatedAt = orderTime;
                        }
                        item.delaySendTime = goodsBean.delaySendTime;

                        // This must run after the saveStatus transition check above. Changing
                        // goodsBean.saveStatus to 1 here also means the attribute loops below no
                        // longer see a change from 1 to 0, so their terminalCreatedAt is kept.
                        if (item.delaySendTime > 0) {
                            goodsBean.saveStatus = 1;
                            item.saveStatus = 1;
                        }
                        item.serverUserName = orderInfo.username;

                        item.drinkRecipeNumber = goodsBean.drinkRecipeNumber;

                        orderItemEntityList.add(item);

                        List<AttrEntity> attrList = goodsBean.attrEntityList;
                        OrderAttrItemEntity orderAttrItemEntity;
                        if (attrList != null && !attrList.isEmpty()) {
                            for (AttrEntity attrBean : attrList) {
                                OrderAttrItemEntity exitCheckOrderAttrEntity = null;
                                boolean isFound = false;
                                if (dbOrderAttrItemList != null && !dbOrderAttrItemList.isEmpty()) {
                                    for (OrderAttrItemEntity entity : dbOrderAttrItemList) {
                                        // Attributes are matched to stored rows by itemId. There
                                        // is no break, so if several stored rows share an itemId,
                                        // the last one wins.
                                        if (TextUtils.equals(entity.itemId, attrBean.itemId)) {
                                            exitCheckOrderAttrEntity = entity;
                                            isFound = true;
                                        }
                                    }
                                }

                                if (!isFound) {
                                    orderAttrItemEntity = new OrderAttrItemEntity();
                                    orderAttrItemEntity.terminalCreatedAt = orderTime;
                                    orderAttrItemEntity.orderAttrId = CommonUtil.createId();
                                    orderAttrItemEntity.itemId = CommonUtil.createId();
                                } else {
                                    orderAttrItemEntity = exitCheckOrderAttrEntity;
                                }
                                orderAttrItemEntity.orderId = orderEntity.orderId;
                                orderAttrItemEntity.oPId = item.oPId;

                                orderAttrItemEntity.attrId = attrBean.attrId;
                                orderAttrItemEntity.shopId = shopId;
                                orderAttrItemEntity.sequence = CommonUtil.createSequence();
                                orderAttrItemEntity.name = attrBean.name;
                                orderAttrItemEntity.cnName = attrBean.cnName;
                                orderAttrItemEntity.tagType = attrBean.tagType;
                                orderAttrItemEntity.actionType = attrBean.actionType;
                                orderAttrItemEntity.originPrice = CommonUtil.checkNull(attrBean.originPrice, "0");
                                orderAttrItemEntity.price = CommonUtil.checkNull(attrBean.price, "0");
                                orderAttrItemEntity.num = attrBean.num;
                                orderAttrItemEntity.kitchenName = attrBean.kitchenName;
                                orderAttrItemEntity.kitchenCnName = attrBean.kitchenCnName;
                                orderAttrItemEntity.iceLevel = attrBean.iceLevel;
                                orderAttrItemEntity.sugarLevel = attrBean.sugarLevel;
                                orderAttrItemEntity.bubbleTeaDimension = attrBean.bubbleTeaDimension;
                                orderAttrItemEntity.bubbleTeaCode = attrBean.bubbleTeaCode;
                                orderAttrItemEntity.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                                orderAttrItemEntity.quitDishReason = goodsBean.quitDishReason;
                                if (!isServerVoid) {
                                    item.terminalUpdatedAt = orderTime;
                                }
                                if (orderAttrItemEntity.terminalUpdatedAt == 0L) {
                                    orderAttrItemEntity.terminalUpdatedAt = orderTime;
                                }
                                if (goodsBean.saveStatus == 0 && saveStatus == 1) {
                                    orderAttrItemEntity.terminalCreatedAt = orderTime;
                                }
                                orderAttrItemEntity.isDeleted = 0;
                                orderAttrItemEntity.isUpdated = 1;
                                orderAttrItemList.add(orderAttrItemEntity);

                                if (attrBean.attrEntityList != null && attrBean.attrEntityList.size() > 0) {
                                    for (AttrEntity goodsAttrCntBean : attrBean.attrEntityList) {
                                        OrderAttrItemEntity exitCheckOrderAttrEntity2 = null;
                                        boolean isFound2 = false;
                                        if (dbOrderAttrItemList != null && !dbOrderAttrItemList.isEmpty()) {
                                            for (OrderAttrItemEntity entity : dbOrderAttrItemList) {
                                                if (TextUtils.equals(entity.itemId, goodsAttrCntBean.itemId)) {
                                                    exitCheckOrderAttrEntity2 = entity;
                                                    isFound2 = true;
                                                }
                                            }
                                        }

                                        OrderAttrItemEntity childAttrItemEntity;
                                        if (!isFound2) {
                                            childAttrItemEntity = new OrderAttrItemEntity();
                                            childAttrItemEntity.orderAttrId = CommonUtil.createId();
                                            childAttrItemEntity.terminalCreatedAt = orderTime;
                                            childAttrItemEntity.itemId = CommonUtil.createId();
                                        } else {
                                            childAttrItemEntity = exitCheckOrderAttrEntity2;
                                        }
                                        childAttrItemEntity.orderId = orderEntity.orderId;
                                        // Child attributes point at their parent attribute through
                                        // oPId, which holds the parent's itemId. Top-level
                                        // attributes point at the order item's oPId. All deletion
                                        // passes walk this two-level chain.
                                        childAttrItemEntity.oPId = orderAttrItemEntity.itemId;
                                        childAttrItemEntity.attrId = goodsAttrCntBean.attrId;
                                        childAttrItemEntity.shopId = shopId;
                                        childAttrItemEntity.sequence = CommonUtil.createSequence();
                                        childAttrItemEntity.name = goodsAttrCntBean.name;
                                        childAttrItemEntity.cnName = goodsAttrCntBean.cnName;
                                        childAttrItemEntity.tagType = goodsAttrCntBean.tagType;
                                        childAttrItemEntity.actionType = goodsAttrCntBean.actionType;
                                        childAttrItemEntity.originPrice = CommonUtil.checkNull(goodsAttrCntBean.originPrice, "0");
                                        childAttrItemEntity.price = CommonUtil.checkNull(goodsAttrCntBean.price, "0");
                                        childAttrItemEntity.num = goodsAttrCntBean.num;
                                        childAttrItemEntity.kitchenName = goodsAttrCntBean.kitchenName;
                                        childAttrItemEntity.kitchenCnName = goodsAttrCntBean.kitchenCnName;
                                        childAttrItemEntity.iceLevel = goodsAttrCntBean.iceLevel;
                                        childAttrItemEntity.sugarLevel = goodsAttrCntBean.sugarLevel;
                                        childAttrItemEntity.bubbleTeaDimension = goodsAttrCntBean.bubbleTeaDimension;
                                        childAttrItemEntity.bubbleTeaCode = goodsAttrCntBean.bubbleTeaCode;
                                        childAttrItemEntity.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                                        childAttrItemEntity.quitDishReason = goodsBean.quitDishReason;
                                        if (!isServerVoid) {
                                            item.terminalUpdatedAt = orderTime;
                                        }
                                        if (childAttrItemEntity.terminalUpdatedAt == 0L) {
                                            childAttrItemEntity.terminalUpdatedAt = orderTime;
                                        }
                                        if (goodsBean.saveStatus == 0 && saveStatus == 1) {
                                            childAttrItemEntity.terminalCreatedAt = orderTime;
                                        }
                                        childAttrItemEntity.isDeleted = 0;
                                        childAttrItemEntity.isUpdated = 1;
                                        orderAttrItemList.add(childAttrItemEntity);
                                    }
                                }

                                // Stored children of this attribute whose itemId is missing from
                                // the request's child list are marked deleted. With no children in
                                // the request, all of them are deleted.
                                if (dbOrderAttrItemList != null && !dbOrderAttrItemList.isEmpty()) {
                                    //在下面找到子级属性, 准备删除
                                    List<OrderAttrItemEntity> childAttrList = new ArrayList<>();
                                    for (OrderAttrItemEntity entity : dbOrderAttrItemList) {
                                        if (TextUtils.equals(entity.oPId, orderAttrItemEntity.itemId)) {
                                            childAttrList.add(entity);
                                        }
                                    }
                                    //在 数据库和请求的对比, 找到原本在数据库里, 但是远程不存在的, 也一并删除
                                    List<OrderAttrItemEntity> theSameAttrList = new ArrayList<>();
                                    if (attrBean.attrEntityList != null && !attrBean.attrEntityList.isEmpty()) {
                                        for (OrderAttrItemEntity entity : childAttrList) {
                                            for (AttrEntity attrContentBean : attrBean.attrEntityList) {
                                                if (TextUtils.equals(entity.itemId, attrContentBean.itemId)) {
                                                    theSameAttrList.add(entity);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    childAttrList.removeAll(theSameAttrList);
                                    for (OrderAttrItemEntity entity : childAttrList) {
                                        entity.isDeleted = 1;
                                        entity.terminalUpdatedAt = orderTime;
                                        entity.isUpdated = 1;
                                        entity.deletedAt = orderTime;
                                        orderAttrItemList.add(entity);
                                    }
                                }
                            }
                        }
                        //在数据库存在, 但是服务端属性不存在, 也需要删除
                        if (dbOrderAttrItemList != null && !dbOrderAttrItemList.isEmpty()) {
                            List<OrderAttrItemEntity> deleteAttrList = new ArrayList<>();

                            for (OrderAttrItemEntity entity : dbOrderAttrItemList) {
                                if (TextUtils.equals(entity.oPId, item.oPId)) {
                                    deleteAttrList.add(entity);
                                }
                            }

                            List<OrderAttrItemEntity> theSameAttrList = new ArrayList<>();
                            if (attrList != null && !attrList.isEmpty()) {
                                for (OrderAttrItemEntity entity : deleteAttrList) {
                                    for (AttrEntity attrContentBean : attrList) {
                                        if (TextUtils.equals(entity.itemId, attrContentBean.itemId)) {
                                            theSameAttrList.add(entity);
                                            break;
                                        }
                                    }
                                }
                            }

                            deleteAttrList.removeAll(theSameAttrList);
                            for (OrderAttrItemEntity entity : deleteAttrList) {
                                entity.isDeleted = 1;
                                entity.terminalUpdatedAt = orderTime;
                                entity.isUpdated = 1;
                                entity.deletedAt = orderTime;
                                orderAttrItemList.add(entity);

                                for (OrderAttrItemEntity entity2 : dbOrderAttrItemList) {
                                    if (TextUtils.equals(entity2.oPId, entity.itemId)) {
                                        entity2.isDeleted = 1;
                                        entity2.terminalUpdatedAt = orderTime;
                                        entity2.isUpdated = 1;
                                        entity2.deletedAt = orderTime;
                                        orderAttrItemList.add(entity2);
                                    }
                                }
                            }
                        }
                    } else if (goodsBean.type == 2 && !TextUtils.isEmpty(goodsBean.packageId)) {
                        if (orderEntity.status == 5 && !TextUtils.isEmpty(goodsBean.oPId)) {
                            continue;
                        }

                        // An existing package is loaded by its oPId. If it is not found, the whole
                        // package is skipped, including its attributes and group items.
                        OrderItemEntity packageEntity = null;
                        if (!TextUtils.isEmpty(goodsBean.oPId) && !isOrigin) {
                            packageEntity = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                                    .where(OrderItemEntityDao.Properties.OPId.eq(goodsBean.oPId),
                                            OrderItemEntityDao.Properties.ShopId.eq(shopId),
                                            OrderItemEntityDao.Properties.IsDeleted.eq(0),
                                            OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)).unique();
                            // With no stored package, processing moves to the next goods bean and
                            // nothing is added for this one.
                            if (packageEntity == null) {
                                continue;
                            }
                            packageEntity.sumPrice = goodsBean.sumPrice;
                            packageEntity.price = goodsBean.price;
                            packageEntity.plusPrice = goodsBean.plusPrice;
                            packageEntity.discountPrice = goodsBean.discountPrice;
                            packageEntity.quantity = goodsBean.quantity;
                        } else {
                            packageEntity = new OrderItemEntity();
                            // A new package always gets a fresh oPId. Unlike single goods, a
                            // localOPid is not reused.
                            packageEntity.oPId = CommonUtil.createId();
                            packageEntity.terminalCreatedAt = orderTime;
                            packageEntity.orderId = orderEntity.orderId;
                            packageEntity.parentId = packageEntity.orderId;
                            packageEntity.shopId = shopId;
                            packageEntity.packageId = goodsBean.packageId;
                            packageEntity.packageName = goodsBean.name;
                            packageEntity.sumPrice = goodsBean.sumPrice;
                            packageEntity.price = goodsBean.price;
                            packageEntity.plusPrice = goodsBean.plusPrice;
                            packageEntity.discountPrice = goodsBean.discountPrice;
                            packageEntity.quantity = goodsBean.quantity;
                            OrderUserEntity orderUserEntity = updateOrderUserRecordInfo(shopId, packageEntity.oPId, orderEntity.orderId, orderEntity.userId, orderEntity.username, packageEntity.quantity, orderTime);
                            if (orderUserEntity != null) {
                                orderUserEntityList.add(orderUserEntity);
                            }

                            // New packages add their own count to the package sales through
                            // getGoodsSaleMap, which is called with false.
                            getSkuSaleMap(skuSales, packageEntity.skuId, packageEntity.quantity);
                            if (!getGoodsSaleMap(shopId, goodsSales, false, packageEntity.packageId, packageEntity.quantity, orderInfo.status)) {
                                LogUtil.d("OrderModel", "isOk=false 4");
                                isOk = false;
                                break;
                            }
                        }

                        packageEntity.token = token;
                        packageEntity.msn = msn;
                        packageEntity.type = 2;
                        packageEntity.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                        packageEntity.quitDishReason = goodsBean.quitDishReason;
                        packageEntity.terminalUpdatedAt = orderTime;
                        packageEntity.isDeleted = 0;
                        packageEntity.isUpdated = 1;
                        packageEntity.drinkRecipeNumber = goodsBean.drinkRecipeNumber;
                        orderItemEntityList.add(packageEntity);

                        List<AttrEntity> attrList = goodsBean.attrEntityList;
                        OrderAttrItemEntity orderAttrItemEntity;
                        if (attrList != null && !attrList.isEmpty()) {
                            for (AttrEntity pa : attrList) {
                                // A package attribute is matched by attrId under this package's
                                // oPId. greenDAO's unique() throws if more than one live row
                                // matches.
                                orderAttrItemEntity = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                                        .where(OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                                                OrderAttrItemEntityDao.Properties.AttrId.eq(pa.attrId),
                                                OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                                                OrderAttrItemEntityDao.Properties.OPId.eq(packageEntity.oPId),
                                                OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).unique();
                                if (orderAttrItemEntity == null) {
                                    orderAttrItemEntity = new OrderAttrItemEntity();
                                    orderAttrItemEntity.orderAttrId = CommonUtil.createId();
                                    orderAttrItemEntity.orderId = orderEntity.orderId;
                                    orderAttrItemEntity.oPId = packageEntity.oPId;
                                    orderAttrItemEntity.attrId = pa.attrId;
                                    orderAttrItemEntity.shopId = shopId;
                                    orderAttrItemEntity.terminalCreatedAt = orderTime;
                                    orderAttrItemEntity.sequence = CommonUtil.createSequence();
                                    orderAttrItemEntity.originPrice = CommonUtil.checkNull(pa.originPrice, "0");
                                    orderAttrItemEntity.price = CommonUtil.checkNull(pa.price, "0");
                                    orderAttrItemEntity.num = pa.num;
                                    orderAttrItemEntity.name = pa.name;
                                    orderAttrItemEntity.cnName = pa.cnName;
                                    orderAttrItemEntity.kitchenName = pa.kitchenName;
                                    orderAttrItemEntity.kitchenCnName = pa.kitchenCnName;
                                    orderAttrItemEntity.tagType = pa.tagType;
                                    orderAttrItemEntity.actionType = pa.actionType;
                                    orderAttrItemEntity.itemId = CommonUtil.createId();
                                }

                                orderAttrItemEntity.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                                orderAttrItemEntity.quitDishReason = goodsBean.quitDishReason;
                                orderAttrItemEntity.terminalUpdatedAt = orderTime;
                                orderAttrItemEntity.isDeleted = 0;
                                orderAttrItemEntity.isUpdated = 1;
                                orderAttrItemEntity.iceLevel = pa.iceLevel;
                                orderAttrItemEntity.sugarLevel = pa.sugarLevel;
                                orderAttrItemEntity.bubbleTeaDimension = pa.bubbleTeaDimension;
                                orderAttrItemEntity.bubbleTeaCode = pa.bubbleTeaCode;
                                orderAttrItemList.add(orderAttrItemEntity);

                                // Package child attributes are always inserted as new rows. They
                                // are never matched against stored ones.
                                if (pa.attrEntityList != null && pa.attrEntityList.size() > 0) {
                                    for (AttrEntity goodsAttrCntBean : pa.attrEntityList) {
                                        OrderAttrItemEntity orderAttrItemEntity2 = new OrderAttrItemEntity();
                                        orderAttrItemEntity2.orderAttrId = CommonUtil.createId();
                                        orderAttrItemEntity2.orderId = orderEntity.orderId;
                                        orderAttrItemEntity2.oPId = orderAttrItemEntity.itemId;
                                        orderAttrItemEntity2.attrId = goodsAttrCntBean.attrId;
                                        orderAttrItemEntity2.shopId = shopId;
                                        orderAttrItemEntity2.terminalCreatedAt = orderTime;
                                        orderAttrItemEntity2.sequence = CommonUtil.createSequence();
                                        orderAttrItemEntity2.name = goodsAttrCntBean.name;
                                        orderAttrItemEntity2.cnName = goodsAttrCntBean.cnName;
                                        orderAttrItemEntity2.kitchenName = goodsAttrCntBean.kitchenName;
                                        orderAttrItemEntity2.kitchenCnName = goodsAttrCntBean.kitchenCnName;
                                        orderAttrItemEntity2.tagType = goodsAttrCntBean.tagType;
                                        orderAttrItemEntity2.actionType = goodsAttrCntBean.actionType;
                                        orderAttrItemEntity2.itemId = CommonUtil.createId();
                                        orderAttrItemEntity2.originPrice = CommonUtil.checkNull(goodsAttrCntBean.originPrice, "0");
                                        orderAttrItemEntity2.price = CommonUtil.checkNull(goodsAttrCntBean.price, "0");
                                        orderAttrItemEntity2.num = goodsAttrCntBean.num;
                                        orderAttrItemEntity2.iceLevel = goodsAttrCntBean.iceLevel;
                                        orderAttrItemEntity2.sugarLevel = goodsAttrCntBean.sugarLevel;
                                        orderAttrItemEntity2.bubbleTeaDimension = goodsAttrCntBean.bubbleTeaDimension;
                                        orderAttrItemEntity2.bubbleTeaCode = goodsAttrCntBean.bubbleTeaCode;
                                        orderAttrItemEntity2.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                                        orderAttrItemEntity2.quitDishReason = goodsBean.quitDishReason;
                                        orderAttrItemEntity2.terminalUpdatedAt = orderTime;
                                        orderAttrItemEntity2.isDeleted = 0;
                                        orderAttrItemEntity2.isUpdated = 1;
                                        orderAttrItemList.add(orderAttrItemEntity2);
                                    }
                                }
                            }
                        }

                        List<OrderInfoBean.OrderGroupInfoBean> groupInfoList = goodsBean.groupList;
                        if (groupInfoList != null && !groupInfoList.isEmpty()) {
                            for (OrderInfoBean.OrderGroupInfoBean groupInfoBean : groupInfoList) {
                                // A group without a groupId, or a group item without a skuId or
                                // goodsId, fails the whole request. The breaks below leave the
                                // item loop, then the group loop, then the goods loop.
                                if (TextUtils.isEmpty(groupInfoBean.groupId)) {
                                    isOk = false;
                                    LogUtil.d("OrderModel", "isOk=false 6");
                                    break;
                                }
                                List<OrderInfoBean.OrderGroupItemBean> groupItemBeanList = groupInfoBean.itemList;
                                if (groupItemBeanList != null && !groupItemBeanList.isEmpty()) {
                                    for (OrderInfoBean.OrderGroupItemBean itemBean : groupItemBeanList) {
                                        if (TextUtils.isEmpty(itemBean.skuId)) {
                                            isOk = false;
                                            LogUtil.d("OrderModel", "isOk=false 7");
                                            break;
                                        }
                                        if (TextUtils.isEmpty(itemBean.goodsId)) {
                                            isOk = false;
                                            LogUtil.d("OrderModel", "isOk=false 8");
                                            break;
                                        }
                                        OrderItemEntity gitem;
                                        if (!TextUtils.isEmpty(itemBean.oPId) && !isOrigin) {
                                            // An existing group item is loaded by its oPId within
                                            // this order. It does not add to the sales counts
                                            // again.
                                            gitem = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                                                    .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                                                            OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                                                            OrderItemEntityDao.Properties.OPId.eq(itemBean.oPId),
                                                            OrderItemEntityDao.Properties.IsDeleted.eq(0)).unique();
                                        } else {
                                            gitem = new OrderItemEntity();
                                            gitem.oPId = CommonUtil.createId();
                                            gitem.orderId = orderEntity.orderId;
                                            gitem.shopId = shopId;
                                            gitem.terminalCreatedAt = orderTime;
                                            gitem.goodsName = itemBean.goodsName;
                                            gitem.goodsId = itemBean.goodsId;
                                            gitem.packageId = goodsBean.packageId;
                                            gitem.packageName = goodsBean.name;
                                            gitem.groupId = groupInfoBean.groupId;
                                            gitem.skuName = itemBean.skuName;
                                            gitem.skuId = itemBean.skuId;
                                            gitem.sumPrice = itemBean.sumPrice;
                                            gitem.price = itemBean.price;
                                            gitem.plusPrice = itemBean.plusPrice;
                                            gitem.discountPrice = itemBean.discountPrice;
                                            gitem.quantity = itemBean.quantity;
                                            gitem.parentId = packageEntity.oPId;
                                            OrderUserEntity orderUserEntity = updateOrderUserRecordInfo(shopId, gitem.oPId, orderEntity.orderId, orderEntity.userId, orderEntity.username, gitem.quantity, orderTime);
                                            if (orderUserEntity != null) {
                                                orderUserEntityList.add(orderUserEntity);
                                            }
                                            // Group item sales are scaled by the package quantity.
                                            // For example, 2 of a SKU in a package ordered 3 times
                                            // counts 6 units for both the SKU and the goods.
                                            long skuSalesNum = itemBean.quantity * goodsBean.quantity;
                                            getSkuSaleMap(skuSales, itemBean.skuId, skuSalesNum);
                                            if (!getGoodsSaleMap(shopId, goodsSales, true, itemBean.goodsId, skuSalesNum, orderInfo.status)) {
                                                LogUtil.d("OrderModel", "isOk=false 9");
                                                isOk = false;
                                                break;
                                            }
                                        }
                                        gitem.type = 3;
                                        gitem.terminalUpdatedAt = orderTime;
                                        gitem.dishType = isOrigin ? (short) 1 : itemBean.dishType;
                                        gitem.quitDishReason = itemBean.quitDishReason;
                                        gitem.isDeleted = 0;
                                        gitem.isUpdated = 1;
                                        gitem.token = token;
                                        gitem.msn = msn;
                                        orderItemEntityList.add(gitem);
                                    }
                                }
                                if (!isOk) {
                                    break;
                                }
                            }
                        }

                        if (!isOk) {
                            break;
                        }
                    }
                }
            }
        }

        //整单校对: 库中存在但请求中已不存在的明细标记删除
        if (dbOrderItemList != null && !dbOrderItemList.isEmpty()) {
            // Stored rows whose oPId appears in no top-level goods bean of the request are marked
            // deleted. Their attributes are deleted two levels deep. Only goodsBean.oPId is
            // compared, not localOPid. Nested group items are not compared. If the request has no
            // goods, every stored row is a candidate.
            List<OrderItemEntity> deleteEntityList = new ArrayList<>(dbOrderItemList);
            List<OrderItemEntity> theSameItemList = new ArrayList<>();
            if (goodsList != null && !goodsList.isEmpty()) {
                for (OrderItemEntity entity : deleteEntityList) {
                    for (OrderInfoBean.OrderGoodsBean orderGoodsBean : goodsList) {
                        if (TextUtils.equals(entity.oPId, orderGoodsBean.oPId)) {
                            theSameItemList.add(entity);
                            break;
                        }
                    }
                }
            }
            deleteEntityList.removeAll(theSameItemList);
            for (OrderItemEntity entity : deleteEntityList) {
                // Stored rows with saveStatus 0 and an oPId are never deleted by this
                // reconciliation, even when the request omits them.
                if (entity.saveStatus == 0 && !TextUtils.isEmpty(entity.oPId)) {
                    continue;
                }
                entity.isDeleted = 1;
                entity.terminalUpdatedAt = orderTime;
                entity.isUpdated = 1;
                entity.deletedAt = orderTime;
                orderItemEntityList.add(entity);

                for (OrderAttrItemEntity entity2 : dbOrderAttrItemList) {
                    if (TextUtils.equals(entity2.oPId, entity.oPId)) {
                        entity2.isDeleted = 1;
                        entity2.terminalUpdatedAt = orderTime;
                        entity2.isUpdated = 1;
                        entity2.deletedAt = orderTime;
                        orderAttrItemList.add(entity2);
                        for (OrderAttrItemEntity entity3 : dbOrderAttrItemList) {
                            if (TextUtils.equals(entity3.oPId, entity2.itemId)) {
                                entity3.isDeleted = 1;
                                entity3.terminalUpdatedAt = orderTime;
                                entity3.isUpdated = 1;
                                entity3.deletedAt = orderTime;
                                orderAttrItemList.add(entity3);
                            }
                        }
                    }
                }

            }
        }

        HashSet<String> allHoldTableId = new HashSet<>();
        List<DinnerTableEntity> updateDinnerTableList = new ArrayList<>();
        // Filled by changeTable. Its keys are queried as table ids for the response, and its
        // values are inserted as order-table rows.
        Map insetOrderTableBeanMap = new HashMap<>();
        //桌台改换绑定
        if (!isOrigin) {
            boolean isTableOk = changeTable(shopId, orderEntity.orderId, orderInfo.tableEntityList, orderEntity.type, orderEntity.status, insetOrderTableBeanMap, updateDinnerTableList, allHoldTableId, orderTime, forceSave);
            // Only a failed table change sets the 401 code. Every other failure returns code 0.
            if (!isTableOk) {
                LogUtil.d("OrderModel", "isOk=false 10");
                statusErrorCode = 401;
                isOk = false;
            }
        }

        List dinnerOrderTableList = new ArrayList<>(insetOrderTableBeanMap.values());

        // This runs before the isOk check, so it happens even when the request fails.
        if (orderEntity.status == 1 && orderEntity.splitType == 0) {
            resetToUnSplit(orderEntity.orderId);
        }

        if (isOk) {
            Map<String, String> goodsIdMap = new HashMap<>();
            Map<String, String> goodsNameMap = new HashMap<>();
            List<GoodsEntity> goodsList1 = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                    .where(GoodsEntityDao.Properties.Id.in(goodsSales.keySet()), GoodsEntityDao.Properties.ShopId.eq(shopId))
                    .list();
            // Only goods that actually received sales are changed. The full queried list is still
            // written back below.
            if (!goodsSales.isEmpty() && goodsList1 != null && !goodsList1.isEmpty()) {
                for (GoodsEntity en : goodsList1) {
                    if (!goodsSales.containsKey(en.id)) {
                        continue;
                    }
                    goodsIdMap.put(en.goodsId, en.id);
                    goodsNameMap.put(en.goodsId, en.name);
                    long delta = goodsSales.get(en.id);
                    en.sales += delta;
                    en.isUpdated = 1;
                    en.terminalUpdatedAt = orderTime;
                }
            }

            List<SkuEntity> skuEntityList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                    .where(SkuEntityDao.Properties.SkuId.in(skuSales.keySet()), SkuEntityDao.Properties.ShopId.eq(shopId))
                    .list();

            if (!skuSales.isEmpty() && skuEntityList != null && !skuEntityList.isEmpty()) {
                List<FoodStockModel> foodStockModels = new ArrayList<>();
                for (SkuEntity en : skuEntityList) {
                    if (!skuSales.containsKey(en.getSkuId())) {
                        continue;
                    }
                    long delta = skuSales.get(en.getSkuId());
                    // Subtract the quantities already stored for this order in rows with
                    // saveStatus 0 and an oPId, so those units are not counted again. For example,
                    // 5 requested minus 3 stored adds 2; 5 requested minus 7 stored would be -2
                    // and is clamped to 0.
                    delta = (delta - (unSaveSkuSales.containsKey(en.getSkuId()) ? unSaveSkuSales.get(en.getSkuId()) : 0));
                    delta = delta < 0 ? 0 : delta;
                    // Only SKUs with status 3 have their stock checked. Other SKUs just add delta
                    // to sales, even when stock is short.
                    if (en.status != 3) {
                        en.sales += delta;
                        en.isUpdated = 1;
                        en.terminalUpdatedAt = orderTime;
                    } else if (isPaid || (en.fetchStockNum().compareTo(BigDecimal.valueOf(delta)) >= 0 && (orderEntity.status == 1 || orderEntity.status == 4))) {
                        // 限量商品: 扣减库存
                        en.sales += delta;
                        en.modifyStockNum(en.fetchStockNum().add(BigDecimal.valueOf(-delta)));
                        // A paid order can take more than the stock left. For example, stock 2
                        // with delta 5 gives -3, which is stored as 0, while sales still grows by
                        // 5.
                        if (en.fetchStockNum().compareTo(BigDecimal.ZERO) < 0) {
                            en.modifyStockNum((long) 0);
                        }
                        generalServerFoodStock(shopId, en.goodsId, en.skuId, en, foodStockModels);
                        en.isUpdated = 1;
                        en.terminalUpdatedAt = orderTime;
                        String gId = goodsIdMap.get(en.goodsId);
                        if (!TextUtils.isEmpty(gId)) {
                            receivedGoodsIds.add(gId);
                        }
                    } else if (en.fetchStockNum().compareTo(BigDecimal.valueOf(delta)) < 0 && (orderEntity.status == 1 || orderEntity.status == 4)) {
                        responseProtocol.code = 0;
                        if (TextUtils.isEmpty(goodsNameMap.get(en.goodsId))) {
                            responseProtocol.msg = "菜品数量不足";
                        } else if (TextUtils.isEmpty(en.name)) {
                            responseProtocol.msg = goodsNameMap.get(en.goodsId) + "数量不足";
                        } else {
                            responseProtocol.msg = goodsNameMap.get(en.goodsId) + "(" + en.name + ")数量不足";
                        }
                        return responseProtocol;
                    }
                }
                // Stock changes for stock-limited SKUs are sent to the server in one call, after
                // all SKUs are processed.
                if (foodStockModels.size() > 0) {
                    HttpRemoteRequestModel.INSTANCE.updateFoodStock(foodStockModels);
                }
            }

            // If any item has saveStatus 1 or no oPId, the attribute status check below is
            // skipped.
            boolean isContainUnSaveGoods = false;
            for (OrderItemEntity entity : orderItemEntityList) {
                if (entity.saveStatus == 1 || TextUtils.isEmpty(entity.oPId)) {
                    isContainUnSaveGoods = true;
                }
            }

            // 统计属性销量, 跳过库中未保存的明细
            for (OrderItemEntity entity : orderItemEntityList) {
                // Items already stored as unsaved rows are skipped, so their attributes are not
                // counted twice.
                if (!TextUtils.isEmpty(entity.oPId) && allUnSavedOPIDList.contains(entity.oPId)) {
                    continue;
                }

                if (!orderAttrItemList.isEmpty()) {
                    for (OrderAttrItemEntity orderAttrItemEntity : orderAttrItemList) {
                        // Attributes with tagType 0 count num times the item quantity. For
                        // example, num 2 and quantity 3 adds 6. Attributes with tagType 1 also
                        // multiply by the num of the attribute whose itemId equals their oPId. For
                        // example, 2 × 1 × 3 adds 6.
                        if (orderAttrItemEntity.tagType == 0) {
                            long attrSalesNum = orderAttrItemEntity.num * entity.quantity;
                            getAttrSalesMap(shopId, attrSales, orderAttrItemEntity.attrId, attrSalesNum);
                        } else if (orderAttrItemEntity.tagType == 1) {
                            for (OrderAttrItemEntity attrItemEntity : orderAttrItemList) {
                                if (TextUtils.equals(orderAttrItemEntity.oPId, attrItemEntity.itemId)) {
                                    long attrSalesNum = orderAttrItemEntity.num * attrItemEntity.num * entity.quantity;
                                    getAttrSalesMap(shopId, attrSales, orderAttrItemEntity.attrId, attrSalesNum);
                                }
                            }
                        }
                    }
                }
            }

            List<AttrEntity> attrEntityList = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder()
                    .where(AttrEntityDao.Properties.AttrId.in(attrSales.keySet()), AttrEntityDao.Properties.ShopId.eq(shopId))
                    .list();
            // Any counted attribute with status 3 returns code 0 before anything is written.
            if (!isContainUnSaveGoods && !attrSales.isEmpty() && attrEntityList != null && !attrEntityList.isEmpty()) {
                for (AttrEntity en : attrEntityList) {
                    if (en.status == 3) {
                        responseProtocol.code = 0;
                        responseProtocol.msg = en.name + "数量不足";
                        return responseProtocol;
                    }

                }
            }

            // 所有明细都是 saveStatus == 1 (或没有明细) 时为 true
            boolean newOrder = true;
            for (OrderItemEntity orderItemEntity : orderItemEntityList) {
                if (orderItemEntity.saveStatus != 1) {
                    newOrder = false;
                    break;
                }
            }

            OrderExtPickup saveEntity = null;
            OrderExtPickupStatus pickupStatus = null;
            // Pickup status is PREPARING for status 4, or for status 1 with originType 3. It is
            // CANCELED for status 10. Any other status leaves the pickup record alone.
            if (!newOrder) {
                if (orderEntity.status == 4) {
                    pickupStatus = OrderExtPickupStatus.PREPARING;
                } else if (orderEntity.status == 1) {
                    if (orderEntity.originType == 3) {
                        pickupStatus = OrderExtPickupStatus.PREPARING;
                    }
                } else if (orderEntity.status == 10) {
                    pickupStatus = OrderExtPickupStatus.CANCELED;
                }
            }
            if (pickupStatus != null) {
                saveEntity = OrderExtPickupModel.getModel().checkUpdateStatus(orderEntity.orderId, orderEntity.orderNo, pickupStatus);
            }
            if (saveEntity != null) {
                saveEntity.setShopId(shopId);
                // When extInfo is missing or cannot be parsed, a fresh object is used. Other
                // fields that extInfo held are lost only in that case. The pickup status and time
                // are stored as strings.
                OrderEntity.OrderExtInfo orderDataBean1 = GsonUtil.fromJson(orderEntity.extInfo, OrderEntity.OrderExtInfo.class);

                if (orderDataBean1 == null) {
                    orderDataBean1 = new OrderEntity.OrderExtInfo();
                }
                orderDataBean1.pickupStatus = "" + (int) saveEntity.getPickupStatus();
                orderDataBean1.pickupUpdateTime = "" + saveEntity.getPickupUpdateTime();
                orderEntity.extInfo = GsonUtil.jsonToString(orderDataBean1);
            }

            //KDS逻辑入口
            if (!newOrder) {
                // This runs before the writes below, on the same lists that are then stored.
                KdsModel.getModel().initOrderProcessing(orderEntity, false, orderItemEntityList, orderAttrItemList);
            }

            //存库
            EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplaceInTx(goodsList1);
            EngineHelper.getInstance().getDaoSession().getSkuEntityDao().insertOrReplaceInTx(skuEntityList);
            Log.d("ssstttt", "orderEntity.orgintype:" + orderEntity.originType);
            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(orderEntity);
            if (!orderItemEntityList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(orderItemEntityList);
            }
            if (!dinnerOrderTableList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplaceInTx(dinnerOrderTableList);
            }
            if (!updateDinnerTableList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(updateDinnerTableList);
            }
            if (!orderAttrItemList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(orderAttrItemList);
            }
            // Attribute sales are added only after the order rows are stored. They use the counts
            // gathered above, whether or not the status check ran.
            if (!attrSales.isEmpty() && attrEntityList != null && !attrEntityList.isEmpty()) {
                for (AttrEntity en : attrEntityList) {
                    if (attrSales.containsKey(en.attrId)) {
                        en.sales += attrSales.get(en.attrId);
                        en.isUpdated = 1;
                        en.terminalUpdatedAt = orderTime;
                    }
                }
                EngineHelper.getInstance().getDaoSession().getAttrEntityDao().insertOrReplaceInTx(attrEntityList);
            }

            if (orderInfo.memberEntity != null) {
                insertMemberRecord(orderInfo.memberEntity, orderEntity.shopId, orderEntity.orderId, orderTime);
            }

            if (!orderUserEntityList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao().insertOrReplaceInTx(orderUserEntityList);
            }

            checkOrderPaymentStatusAndSetGoodsStatus(orderEntity, shopId, orderEntity.orderId, orderInfo);


            responseProtocol.code = 1;

            // receivedGoodsIds only holds goods whose stock-limited SKUs had stock deducted in
            // this call.
            orderWrapperBean.list = queryGoods(receivedGoodsIds);
            if (orderEntity.type == 2) {
                orderWrapperBean.tableEntityList = queryTables(shopId, insetOrderTableBeanMap.keySet());
            } else if (orderEntity.type == 4) {
                orderWrapperBean.tableEntityList = queryOutTables(null, shopId, allHoldTableId);
            }

            // centralModel must be set before a successful call reaches this line.
            centralModel.deleteMessageByClientOrderId(shopId, orderEntity.clientOrderId);

            // The detail is read back from the database after the writes, so the response and the
            // change event reflect what was stored.
            orderWrapperBean.orderInfoBean = getDetailOrderInfo(shopId, orderEntity.orderId);
            responseProtocol.data = orderWrapperBean;
            DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, orderWrapperBean.orderInfoBean);
            // The pickup record is saved after the order rows and the change event, not with them.
            if (saveEntity != null) {
                OrderExtPickupModel.getModel().save(saveEntity);
            }
            // Started on every successful save, so items with a delaySendTime get scheduled.
            OrderDelaySendManager.Companion.getInstance().startTask();

            if (!newOrder) {
                KdsModel.getModel().notifyChange(orderEntity.orderId);
            }

            return responseProtocol;
        }
        // Reached when isOk is false. None of the goods, SKU, order, table or attribute writes
        // above happened.
        responseProtocol.code = statusErrorCode;
        responseProtocol.msg = "商品不存在 或者 是标签不存在";
        return responseProtocol;
    }

    /**
     * Appends a stock model for the SKU. The state is 3 when the stored stock equals zero and 2
     * otherwise.
     */
    public void generalServerFoodStock(String shopId, String goodsId, String goodsSkuId, SkuEntity
            skuEntity, List<FoodStockModel> serverFoodStockModels) {
        int stockState;
        if (skuEntity.fetchStockNum().equals(BigDecimal.ZERO)) {
            stockState = 3;
        } else {
            stockState = 2;
        }
        if (stockState == 1) {
            return;
        }
        serverFoodStockModels.add(new FoodStockModel(shopId, goodsId, goodsSkuId, skuEntity.stockNum,
                skuEntity.stockNum, skuEntity.repertoryWeight, skuEntity.repertoryNumType, stockState));
    }

    /**
     * Stores one payment record for the whole order. It returns false for null, for a record that
     * already has orderRecordId, and for a card payment whose transId is already stored for this
     * shop and order.
     */
    private boolean saveFullOrderPaymentRecord(long createTime, OrderInfoBean orderInfo,
                                               OrderPayRecordEntity payRecord) {
        if (payRecord == null || !TextUtils.isEmpty(payRecord.orderRecordId)) {
            return false;
        }

        if (payRecord.payMethod == PayMethodEnum.CARD.getType() && !TextUtils.isEmpty(payRecord.transId)) {
            long count = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao()
                    .queryBuilder()
                    .where(OrderPayRecordEntityDao.Properties.ShopId.eq(orderInfo.shopId),
                            OrderPayRecordEntityDao.Properties.OrderId.eq(orderInfo.orderId),
                            OrderPayRecordEntityDao.Properties.PayMethod.eq(payRecord.payMethod),
                            OrderPayRecordEntityDao.Properties.TransId.eq(payRecord.transId))
                    .count();
            if (count > 0) {
                return false;
            }
        }

        if (TextUtils.isEmpty(payRecord.orderId)) {
            payRecord.orderId = orderInfo.orderId;
        }
        if (TextUtils.isEmpty(payRecord.orderSn)) {
            payRecord.orderSn = orderInfo.orderNo;
        }
        // clientRecordId is kept as the record id when present. A new id is generated only when it
        // is blank.
        payRecord.orderRecordId = payRecord.clientRecordId;
        if (TextUtils.isEmpty(payRecord.orderRecordId)) {
            payRecord.orderRecordId = CommonUtil.createId();
        }
        payRecord.terminalCreatedAt = createTime;
        payRecord.terminalUpdatedAt = createTime;
        payRecord.isUpdated = 1;
        EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(payRecord);
        return true;
    }

    /**
     * This acts only on a completed order whose incoming goods include at least one entry not yet
     * ordered. It then marks every stored item ordered without touching extInfo.
     */
    private void checkOrderPaymentStatusAndSetGoodsStatus(OrderEntity savedOrder,
                                                          String shopId, String orderId,
                                                          OrderInfoBean orderInfo) {
        if (orderInfo.list == null || orderInfo.list.isEmpty()) {
            return;
        }

        if (orderInfo.status != OrderStatusEnum.COMPLETED.getStatus()) {
            return;
        }

        boolean hasUnorderedGoods = false;
        for (OrderInfoBean.OrderGoodsBean goodsBean : orderInfo.list) {
            if (goodsBean.saveStatus != FoodStatusEnum.FOOD_ORDERED.getType()) {
                hasUnorderedGoods = true;
                break;
            }
        }

        if (!hasUnorderedGoods) {
            return;
        }

        setGoodsStatusToOrdered(savedOrder, shopId, orderId, null);
    }

    /**
     * All non-deleted items of the order are marked ordered and stored, sorted by sequence then
     * creation time. The return value holds only the items that moved from saved to ordered. It is
     * empty when the order has no items.
     */
    private List<OrderItemEntity> setGoodsStatusToOrdered(OrderEntity savedOrder,
                                                   String shopId, String orderId,
                                                   List<OrderInfoBean.OrderGoodsBean> newGoodsList) {

        List<OrderItemEntity> savedGoodsList = EngineHelper.getInstance()
                .getDaoSession()
                .getOrderItemEntityDao()
                .queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderItemEntityDao.Properties.OrderId.eq(orderId),
                        OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(OrderItemEntityDao.Properties.Sequence, OrderItemEntityDao.Properties.TerminalCreatedAt)
                .list();

        List<OrderItemEntity> needUpdateGoodsList = new ArrayList<>();
        long now = CommonUtil.createTime();
        if (savedGoodsList == null || savedGoodsList.isEmpty()) {
            setGoodsStockNum(shopId, orderId, needUpdateGoodsList);
            return needUpdateGoodsList;
        }

        for (OrderItemEntity goods : savedGoodsList) {
            // This is checked before saveStatus is overwritten below. Only items still in the
            // saved state get a fresh creation time and are returned as newly ordered.
            if (goods.saveStatus == FoodStatusEnum.FOOD_SAVED.getType()) {
                goods.terminalCreatedAt = now;
                needUpdateGoodsList.add(goods);
            }
            goods.saveStatus = FoodStatusEnum.FOOD_ORDERED.getType();

            // extInfo is taken from the first incoming goods entry with the same oPId. A null list
            // leaves extInfo unchanged.
            if (newGoodsList != null) {
                for (OrderInfoBean.OrderGoodsBean newGoods : newGoodsList) {
                    if (!Objects.equals(newGoods.oPId, goods.oPId)) {
                        continue;
                    }
                    goods.extInfo = newGoods.extInfo;
                    break;
                }
            }
            goods.terminalUpdatedAt = now;
            goods.isUpdated = 1;
        }

        EngineHelper.getInstance().getDaoSession()
                .getOrderItemEntityDao().insertOrReplaceInTx(savedGoodsList);

        // The KDS is only notified when something was newly ordered. It receives all stored items
        // plus every non-deleted attribute row of the order.
        if (!needUpdateGoodsList.isEmpty()) {
            List<OrderAttrItemEntity> needUpdateGoodsAttrList = EngineHelper.getInstance()
                    .getDaoSession()
                    .getOrderAttrItemEntityDao()
                    .queryBuilder()
                    .where(OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                            OrderAttrItemEntityDao.Properties.OrderId.eq(orderId),
                            OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                    .list();
            KdsModel.getModel().initOrderProcessing(savedOrder, false, savedGoodsList, needUpdateGoodsAttrList);
        }
        // Stock and sales change only for the newly ordered items, so items that were already
        // ordered are not counted twice.
        setGoodsStockNum(shopId, orderId, needUpdateGoodsList);
        return needUpdateGoodsList;
    }

    /**
     * Sales per skuId are gathered into goodsSkuSaleMap. Matching SKUs are then updated, and
     * tracked stock is pushed to the server.
     */
    private void setGoodsStockNum(String shopId,
                                  String orderId,
                                  List<OrderItemEntity> goodsList) {
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }

        long now = CommonUtil.createTime();
        List<String> skuIdList = new ArrayList<>();
        Map<String, GoodsItemProcessor.SaleInfo> goodsSkuSaleMap = new HashMap<>();
        List<String> allNeedUpdateGoods = new ArrayList<>();
        for (OrderItemEntity goodsBean : goodsList) {
            skuIdList.add(goodsBean.skuId);
            getSkuSaleMap(goodsSkuSaleMap,
                    goodsBean.skuId,
                    new GoodsItemProcessor.SaleInfo(
                            goodsBean.quantity,
                            goodsBean.weightEnable == 1 ? new BigDecimal(goodsBean.goodsWeight) : BigDecimal.ZERO));
        }
        List<SkuEntity> skuList = EngineHelper.getInstance().getDaoSession()
                .getSkuEntityDao()
                .queryBuilder()
                .where(SkuEntityDao.Properties.SkuId.in(skuIdList),
                        SkuEntityDao.Properties.ShopId.eq(shopId))
                .list();
        if (skuList.isEmpty()) {
            return;
        }

        List<FoodStockModel> foodStockList = new ArrayList<>();
        for (SkuEntity sku : skuList) {
            boolean couldContinue = false;
            for (OrderItemEntity bean : goodsList) {
                if (!TextUtils.equals(bean.skuId, sku.skuId)) {
                    continue;
                }

                // A SKU is skipped entirely when any of its items has saveStatus other than 0 or a
                // blank oPId, even if other items of the same SKU would qualify.
                if (bean.saveStatus != 0 || TextUtils.isEmpty(bean.oPId)) {
                    couldContinue = true;
                }
            }
            if (couldContinue) {
                continue;
            }
            GoodsItemProcessor.SaleInfo saleInfo = goodsSkuSaleMap.get(sku.getSkuId());
            // SKUs whose status is not 3 only gain sales. Their stock is left alone and nothing is
            // pushed to the server for them.
            if (sku.status != 3) {
                sku.sales += saleInfo.getQuality();
                sku.isUpdated = 1;
                sku.terminalUpdatedAt = now;
                continue;
            }
            sku.sales += saleInfo.getQuality();
            // Stock drops by the sold weight when repertoryNumType is 1, otherwise by the
            // quantity, and is clamped at zero. For example, stock 5 with quantity 3 gives 2,
            // quantity 7 gives 0 rather than -2, and a weighed stock of 2.5 with weight 0.8 gives
            // 1.7.
            sku.modifyStockNum(sku.fetchStockNum()
                    .add(
                            (sku.repertoryNumType == 1 ? saleInfo.getWeight() :
                                    BigDecimal.valueOf(saleInfo.getQuality()))
                                    .multiply(BigDecimal.valueOf(-1)))
                    .max(BigDecimal.ZERO));
            // This runs after modifyStockNum so the pushed model carries the reduced stock. A
            // result of exactly zero is reported with state 3.
            generalServerFoodStock(shopId, sku.goodsId, sku.skuId, sku, foodStockList);
            sku.isUpdated = 1;
            sku.terminalUpdatedAt = now;
            allNeedUpdateGoods.add(sku.goodsId);
        }

        if (foodStockList.size() > 0) {
            HttpRemoteRequestModel.INSTANCE.updateFoodStock(foodStockList);
        }

        // Every fetched SKU is saved, including skipped ones, which are written back unchanged.
        EngineHelper.getInstance().getDaoSession()
                .getSkuEntityDao().insertOrReplaceInTx(skuList);

        // allNeedUpdateGoods may hold the same goodsId more than once when several SKUs of one
        // goods were sold.
        if (!allNeedUpdateGoods.isEmpty()) {
            OrderWrapperBean orderWrapperBean = new OrderWrapperBean();
            orderWrapperBean.list = queryGoodsByGoodsId(allNeedUpdateGoods);
            DataMapper.getInstance().changeAll(Constant.INT_GOODS_LIST,
                    orderWrapperBean.list);
        }
    }

    /**
     * This is the per-customer variant. Card duplicates are also matched on customerId, and the
     * blank orderId and orderSn are filled from the customer.
     */
    private boolean saveSplitOrderPaymentRecord(long createTime, OrderSplitCustomerBean customer,
                                                OrderPayRecordEntity payRecord) {
        if (payRecord == null || !TextUtils.isEmpty(payRecord.orderRecordId)) {
            return false;
        }

        if (payRecord.payMethod == PayMethodEnum.CARD.getType() && !TextUtils.isEmpty(payRecord.transId)) {
            long count = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao()
                    .queryBuilder()
                    .where(OrderPayRecordEntityDao.Properties.ShopId.eq(customer.shopId),
                            OrderPayRecordEntityDao.Properties.OrderId.eq(customer.orderId),
                            OrderPayRecordEntityDao.Properties.CustomerId.eq(customer.customerId),
                            OrderPayRecordEntityDao.Properties.PayMethod.eq(payRecord.payMethod),
                            OrderPayRecordEntityDao.Properties.TransId.eq(payRecord.transId))
                    .count();
            if (count > 0) {
                return false;
            }
        }

        if (TextUtils.isEmpty(payRecord.orderId)) {
            payRecord.orderId = customer.orderId;
        }
        if (TextUtils.isEmpty(payRecord.orderSn)) {
            payRecord.orderSn = customer.orderNo;
        }
        payRecord.orderRecordId = payRecord.clientRecordId;
        if (TextUtils.isEmpty(payRecord.orderRecordId)) {
            payRecord.orderRecordId = CommonUtil.createId();
        }
        payRecord.terminalCreatedAt = createTime;
        payRecord.terminalUpdatedAt = createTime;
        payRecord.isUpdated = 1;
        EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(payRecord);
        return true;
    }

    /**
     * Entries that already have orderRecordId are removed from the customer's own list. There is
     * no card transId check here, and orderId and orderSn are not filled.
     */
    private void saveSplitOrderPaymentRecord(long createTime, OrderSplitCustomerBean customer) {
        List<OrderPayRecordEntity> recordList = customer.paymentRecordList;
        if (recordList == null || recordList.isEmpty()) {
            return;
        }

        Iterator<OrderPayRecordEntity> recordIterator = recordList.iterator();
        while (recordIterator.hasNext()) {
            OrderPayRecordEntity record = recordIterator.next();
            if (!TextUtils.isEmpty(record.orderRecordId)) {
                recordIterator.remove();
                continue;
            }
            record.orderRecordId = record.clientRecordId;
            if (TextUtils.isEmpty(record.orderRecordId)) {
                record.orderRecordId = CommonUtil.createId();
            }
            record.terminalCreatedAt = createTime;
            record.terminalUpdatedAt = createTime;
            record.isUpdated = 1;
        }

        // Nothing is written when every entry was already recorded.
        if (recordList.isEmpty()) {
            return;
        }
        EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(recordList);
    }

    /**
     * 切换订单到另一个台桌
     *
     * @param orderInfo 当前订单详情
     */
    public ResponseProtocol switchOrder(String shopId, OrderInfoBean orderInfo, String staffId, String deviceId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (orderInfo == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "orderInfo is null";
            return responseProtocol;
        }
        String orderId = orderInfo.orderId;
        boolean isDineInOrder = orderInfo.type == OrderTypeEnum.DINE_IN.getType();
        String curTableId;
        long currentTime = CommonUtil.createTime();
        // A dine-in order with no orderId takes the create path below. Every other case must name
        // an existing order and updates it.
        if (!isDineInOrder || !TextUtils.isEmpty(orderId)) {
            if (TextUtils.isEmpty(orderId)) {
                responseProtocol.code = 0;
                responseProtocol.msg = "orderId is null";
                return responseProtocol;
            }
            // Dine-in orders must carry a table, and other types must carry none.
            if (isDineInOrder && (orderInfo.tableEntityList == null || orderInfo.tableEntityList.isEmpty())) {
                responseProtocol.code = 0;
                responseProtocol.msg = "table is null";
                return responseProtocol;
            }
            if (!isDineInOrder && (orderInfo.tableEntityList != null && !orderInfo.tableEntityList.isEmpty())) {
                responseProtocol.code = 0;
                responseProtocol.msg = "type:" + orderInfo.type + "cannot include table";
                return responseProtocol;
            }
            // Non dine-in orders may not carry split customers in the request. Lines further down
            // also reject them when any are stored.
            if (!isDineInOrder && orderInfo.splitType != 0
                    && orderInfo.customerList != null && !orderInfo.customerList.isEmpty()) {
                responseProtocol.code = 0;
                responseProtocol.msg = "type:" + orderInfo.type + "cannot include split orders";
                return responseProtocol;
            }

            OrderEntity dbOrderModel = EngineHelper.getInstance().
                    getDaoSession().getOrderEntityDao()
                    .queryBuilder()
                    .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                    .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                    .unique();

            if (dbOrderModel == null) {
                responseProtocol.code = 0;
                responseProtocol.msg = "order is null";
                return responseProtocol;
            }

            if (!isDineInOrder) {
                long count = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                        .queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                        .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                        .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId))
                        .list().size();
                if (count > 0) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "order cannot include split orders";
                    return responseProtocol;
                }
            }

            // The stored type is read here, before the order is rewritten, so the branch below can
            // compare the old and new types.
            boolean oriIsDineInOrder = dbOrderModel.type == OrderTypeEnum.DINE_IN.getType();
            switchUpdateTable(orderInfo, currentTime);
            OrderExtEntity orderExtEntity = EngineHelper.getInstance().getDaoSession().
                    getOrderExtEntityDao().load(orderId);
            if (orderExtEntity != null) {
                orderExtEntity.deliveryDepartureTime = orderInfo.deliveryDepartureTime;
                orderExtEntity.deliveryArrivedTime = orderInfo.deliveryArrivedTime;
                // 本地地址和收银端发过来的地址不同 || 本地地址时长为0 且收银端发过来的地址时长大于0 || 本地地址的坐标为空 并且 收银端发过来的坐标不为空
                if (!TextUtils.equals(dbOrderModel.getClientAddress(), orderInfo.clientAddress)
                        || ((orderExtEntity.deliveryEstimatedDurationMinutes <= 0) &&
                        orderInfo.deliveryEstimatedDurationMinutes > 0) ||
                        ((TextUtils.isEmpty(orderExtEntity.deliveryLatLng)) && !TextUtils.isEmpty(orderInfo.deliveryLatLng))) {
                    orderExtEntity.deliveryEstimatedDurationMinutes = orderInfo.deliveryEstimatedDurationMinutes;
                    orderExtEntity.deliveryLatLng = orderInfo.deliveryLatLng;
                }
                orderExtEntity.deliveryStatus = orderInfo.deliveryStatus;
                orderExtEntity.deliveryPersonId = orderInfo.deliveryPersonId;
                orderExtEntity.isUpdated = 1;
                // 更新时间
                orderExtEntity.terminalUpdatedAt = Instant.now().toEpochMilli();
                EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().insertOrReplace(orderExtEntity);
            }

            // The stored display number and creation time are kept, so the switched order keeps
            // its identity.
            OrderEntity orderEntity = transformOrderInfo(orderInfo, currentTime, staffId,
                    dbOrderModel.orderNoShow, dbOrderModel.terminalCreatedAt);
            // Items are rewritten unless a dine-in order is being switched to another type with an
            // empty goods list. In that case the order is marked deleted and code 10001 is
            // returned instead of 1.
            if (isDineInOrder || !oriIsDineInOrder || (orderInfo.list != null && !orderInfo.list.isEmpty())) {
                GoodsItemProcessor.GoodsProcessResult resolvedBean = new GoodsItemProcessor()
                        .processOrderItem(orderInfo, currentTime, deviceId, staffId, null, false);
                List<OrderItemEntity> goodsEntityList = resolvedBean.getGoodsList();
                List<OrderAttrItemEntity> goodsAttrEntityList = resolvedBean.getGoodsAttrList();
                resolvedBean.getGoodsUserList();

                DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
                // Items and attributes are written in one transaction. The order row is written
                // afterwards, outside it, so a failure there leaves the new items without the
                // updated order.
                daoSession.runInTx(() -> {
                    if (goodsEntityList != null && !goodsEntityList.isEmpty()) {
                        daoSession.getOrderItemEntityDao().insertOrReplaceInTx(goodsEntityList);
                    }

                    if (goodsAttrEntityList != null && !goodsAttrEntityList.isEmpty()) {
                        daoSession.getOrderAttrItemEntityDao().insertOrReplaceInTx(goodsAttrEntityList);
                    }
                });
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                KdsModel.getModel().initOrderProcessing(orderEntity, true);
                responseProtocol.code = 1;
                responseProtocol.msg = "success";
                OrderInfoBean orderInfoBean = getDetailOrderInfo(shopId, orderId);
                // The response carries the incoming goods list rather than the one read back from
                // storage.
                orderInfoBean.list = orderInfo.list;
                responseProtocol.data = orderInfoBean;
                DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, responseProtocol.data);
                KdsModel.getModel().notifyChange(orderId);
                return responseProtocol;

            } else {
                orderEntity.isDeleted = 1;
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                DataMapper.getInstance().changeAll(Constant.INT_TABLE_ALL, null);
                responseProtocol.code = 10001;
                responseProtocol.msg = "success";
                responseProtocol.data = null;
                return responseProtocol;
            }
        } else {
            // Only the first table in the list is used.
            if (orderInfo.tableEntityList != null && !orderInfo.tableEntityList.isEmpty()) {
                curTableId = orderInfo.tableEntityList.get(0).tableId;
            } else {
                curTableId = null;
            }

            if (curTableId == null || TextUtils.isEmpty(curTableId)) {
                responseProtocol.code = 0;
                responseProtocol.msg = "tableId is null";
                return responseProtocol;
            }

            DinnerTableEntity curTable = queryTableById(shopId, curTableId);
            // A table that already holds an order is rejected, and the caller has to retry with
            // fresh table state.
            if (curTable != null && curTable.orderId != null && !curTable.orderId.isEmpty()) {
                responseProtocol.code = 0;
                responseProtocol.msg = "The table state has changed, please try again.";
                return responseProtocol;
            }
            responseProtocol = new OrderModelRefactor().createOrder(shopId, staffId, orderInfo.msn, "", 0, orderInfo, false, true, false, null, true);
            // 锁屏匹配
            if (responseProtocol.data instanceof OrderWrapperBean) {
                OrderInfoBean orderInfoBean = ((OrderWrapperBean) responseProtocol.data).orderInfoBean;
                // The lock-screen record maps msn to the new orderId. The response data is then
                // unwrapped to the bare OrderInfoBean.
                LockOrderRecord.INSTANCE.updateHolderMap(orderInfo.msn, orderInfoBean.orderId);
                responseProtocol.data = orderInfoBean;
            }
            return responseProtocol;
        }
    }

    /**
     * Adds the last incoming payment record to an order and recomputes the order's payment status,
     * totals and tip. It returns code 0 when orderInfo is null, orderId is empty or the order is
     * not found. In every other case it returns code 1 with the current order detail, including
     * when there are no records to add.
     */
    public ResponseProtocol addFullOrderPaymentRecord(String shopId, OrderInfoBean orderInfo, boolean isDuringClose, boolean isRestorePrivateSale) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (orderInfo == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "orderInfo is null";
            return responseProtocol;
        }

        String orderId = orderInfo.orderId;

        if (TextUtils.isEmpty(orderId)) {
            responseProtocol.code = 0;
            responseProtocol.msg = "orderId is null";
            return responseProtocol;
        }

        // 查询该订单
        OrderEntity orderEntity = (OrderEntity) EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                .unique();

        if (orderEntity == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "order is null";
            return responseProtocol;
        }

        //判断此次是否追加支付信息
        boolean isAddPayRecord = orderInfo.paymentRecordList == null || orderInfo.paymentRecordList.isEmpty() ? false : true;
        long updatedAt = CommonUtil.createTime();

        if (!isAddPayRecord) {
            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId, orderId);
            return responseProtocol;
        }

        // Only the last entry of the incoming list is used. Any earlier entries in
        // orderInfo.paymentRecordList are ignored.
        OrderPayRecordEntity lastPayRecord = orderInfo.paymentRecordList.get(orderInfo.paymentRecordList.size() - 1);

        // 已完成订单的现金支付不再追加
        if (lastPayRecord.type == PaymentRecordTypeEnum.PAYMENT.getType() && lastPayRecord.payMethod == PayMethodEnum.CASH.getType()
                && orderEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
            // A cash payment on an order that is already completed is not saved. The current
            // detail is returned with code 1.
            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId, orderId);
            return responseProtocol;
        }

        //将此笔支付纪录带入到之前的单子生成新的all record
        List<OrderPayRecordEntity> payRecordList = getOrderPaymentRecordList(shopId, false, orderId);
        // The totals are worked out over the stored records plus the new one, held in memory. They
        // do not depend on whether the save below succeeds.
        payRecordList.add(lastPayRecord);
        // orderInfo.paymentRecordList is cut down to just the new record, so both uploads below
        // send only this record and not the full history.
        orderInfo.paymentRecordList = new ArrayList<>(List.of(lastPayRecord));

        boolean isCardPayUpdate = lastPayRecord.type == PaymentRecordTypeEnum.PAYMENT.getType() &&
                lastPayRecord.payMethod == PayMethodEnum.CARD.getType();


        boolean result = saveFullOrderPaymentRecord(updatedAt, orderInfo, lastPayRecord);
        //获取本次订单应付信息
        AllRecordResult allRecordResult = getActualAmount(orderEntity.paymentStatus, orderInfo.price, orderInfo.originPrice, payRecordList, orderInfo.serviceFeeList, orderInfo.totalPrice,orderInfo.cashDiscountType,orderInfo.pointDeductPrice);

        //保存cashDiscountEnable
        if(orderEntity.cashDiscountType != 0) {
            // The stored order's cashDiscountType is copied onto the record and written even when
            // the save above failed.
            lastPayRecord.cashDiscountType = orderEntity.cashDiscountType;
            EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(lastPayRecord);
        }

        if (isCardPayUpdate) {
            // The ext info is taken from the incoming orderInfo, not from the stored order. Any
            // ext changes made only to the stored order are replaced here.
            OrderEntity.OrderExtInfo extObj = orderInfo.getExtInfoObj();
            extObj.lastPayInfo = "";
            orderEntity.extInfo = GsonUtil.jsonToString(extObj);
        }

        // If the save fails, the order totals and status are left as they were. Only a card
        // payment writes the cleared lastPayInfo and the update flag.
        if (!result) {
            if (isCardPayUpdate) {
                orderEntity.isUpdated = 1;
                orderEntity.terminalUpdatedAt = updatedAt;
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().update(orderEntity);
            }

            //上传更新本次交易数据
            new OrderPayRecordInfo(orderInfo.orderId, null, orderInfo.paymentRecordList, "服务端未更新交易记录").upload();
            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId, orderId);
            return responseProtocol;
        } else {
            new OrderPayRecordInfo(orderInfo.orderId, "", orderInfo.paymentRecordList, "Local server 添加支付记录").upload();
            // 更新订单
            orderEntity.price = orderInfo.price;
            orderEntity.paymentStatus = allRecordResult.getPaymentStatus().getStatus();

            switch (allRecordResult.getPaymentStatus()) {
                case PARTIAL_PAID:
                case PARTIAL_REFUND: {
                    orderEntity.payMethod = allRecordResult.getPayMethod();
                    orderEntity.payMethodTitle = allRecordResult.getPayMethodTitle();
                    break;
                }

                case FULL_PAID: {
                    orderEntity.payTime = updatedAt;
                    orderEntity.payMethod = allRecordResult.getPayMethod();
                    orderEntity.payMethodTitle = allRecordResult.getPayMethodTitle();
                    changeTableStatus(updatedAt, shopId, orderId, OrderStatusEnum.COMPLETED);
                    break;
                }

                case FULL_REFUND: {
                    orderEntity.backTime = updatedAt;

                    if (!isDuringClose) {
                        // Outside of close, a full refund is stored as UNPAID, not FULL_REFUND.
                        // backTime is still set either way.
                        orderEntity.paymentStatus = OrderPaymentStatusEnum.UNPAID.getStatus();
                    }
                    break;
                }

                default:
                    break;
            }

            orderEntity.actualPrice = allRecordResult.getActualAmount().toString();
            orderEntity.cashDiscount = allRecordResult.getTotalCashDiscount().toString();
            orderEntity.cashDiscountTax = allRecordResult.getTotalCashDiscountTax().toString();
            orderEntity.cashDiscountGtip = allRecordResult.getTotalCashDiscountGtip().toString();
            // During close the order is always marked COMPLETED, whatever the payment totals say.
            // Because of this, the COMPLETED check in the close block below always holds.
            OrderStatusEnum status = isDuringClose ? OrderStatusEnum.COMPLETED : allRecordResult.getOrderStatus();
            orderEntity.status = (short) status.getStatus();
            orderEntity.tipPrice = calOrderInfoTip(payRecordList, orderEntity.tipPrice, isDuringClose);
            orderEntity.isUpdated = 1;
            orderEntity.terminalUpdatedAt = updatedAt;

            if (isDuringClose) {
                // Only a full refund during close cancels the external pickup and writes its
                // status into extInfo.
                if (allRecordResult.getPaymentStatus() == OrderPaymentStatusEnum.FULL_REFUND && orderEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
                    OrderExtPickup op = OrderExtPickupModel.getModel().checkUpdateStatus(orderId, orderEntity.orderNo, OrderExtPickupStatus.CANCELED);

                    if (op != null) {
                        op.setShopId(orderEntity.shopId);
                        OrderExtPickupModel.getModel().save(op);
                        OrderEntity.OrderExtInfo orderExtInfo = GsonUtil.fromJson(orderEntity.extInfo, OrderEntity.OrderExtInfo.class);
                        // If extInfo does not parse, a fresh ext object is used, so the pickup
                        // fields are still stored.
                        if (orderExtInfo == null) {
                            orderExtInfo = new OrderEntity.OrderExtInfo();
                        }
                        orderExtInfo.pickupStatus = (int) op.getPickupStatus() + "";
                        orderExtInfo.pickupUpdateTime = op.getPickupUpdateTime() + "";
                        orderEntity.extInfo = GsonUtil.jsonToString(orderExtInfo);
                    }
                }
            }

            // Points count the actual price only for completed orders.
            if (orderEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
                orderEntity.pointsAmount = orderEntity.actualPrice;
            } else {
                orderEntity.pointsAmount = "0";
            }


            //If this order is cashDiscountEnable,then calculate it.
            if(CashDiscountCalculator.INSTANCE.isCashDiscountEnable(orderEntity.cashDiscountType,orderEntity.serviceFeeList)) {
                // Runs before the tip gtip sum and the insert, so the recalculated values are
                // stored together with the order.
                calOrder(orderEntity,shopId);
            }
            //同步更新tip的gPrice
            String allGtipNum = savePayGtip(payRecordList, orderEntity.tipGPrice, orderEntity.cashDiscountType,orderEntity.serviceFeeList,orderEntity.paymentStatus, orderEntity.price);
            // The result is null when there are no records or the tip is not above zero. In that
            // case the stored actualTipGPrice is kept.
            if (allGtipNum != null) {
                orderEntity.actualTipGPrice = allGtipNum;
            }

            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
            boolean isSend = false;

            // The change is judged against orderInfo.status, the caller's view, not the status
            // that was stored before. Goods move to ordered only when the order newly becomes
            // COMPLETED, and the KDS is notified only if some goods actually changed.
            if (orderInfo.status != OrderStatusEnum.COMPLETED.getStatus() && orderEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
                List<OrderItemEntity> updateGoods = setGoodsStatusToOrdered(orderEntity, shopId, orderId, orderInfo.list);
                SplitUpgradeHelper.INSTANCE.updateTableInfoIfNeed(orderEntity, false);
                isSend = !updateGoods.isEmpty();
            } else if (orderInfo.status == OrderStatusEnum.COMPLETED.getStatus() && orderEntity.status != OrderStatusEnum.COMPLETED.getStatus()) {
                // When the order leaves COMPLETED, the goods go back to saved and sales and stock
                // are rolled back, but only if the caller asks for it. The table info is updated
                // in both cases.
                if (isRestorePrivateSale) {
                    changeGoodsStatusToSaved(shopId, orderId, updatedAt);
                }
                SplitUpgradeHelper.INSTANCE.updateTableInfoIfNeed(orderEntity, true);
            }

            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId, orderId);

            // 统一通知
            DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, responseProtocol.data);

            if (isSend) {
                KdsModel.getModel().notifyChange(orderEntity.orderId);
            }

            return responseProtocol;
        }
    }

    /**
     * Loads the order's non-deleted items and attributes for the recalculation.
     */
    private void calOrder(OrderEntity orderEntity, String shopId) {
        List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId), OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId), OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        List<OrderAttrItemEntity> orderAttrItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId), OrderAttrItemEntityDao.Properties.ShopId.eq(shopId), OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        SettleUtil.INSTANCE.calculateOrder(orderEntity, orderItemEntityList, orderAttrItemEntityList);
    }

    /**
     * The items are filtered by the split customer's orderId, not by the order's own id.
     */
    private void calSplitOrder(OrderEntity orderEntity, OrderSplitCustomerEntity splitCustomerEntity, String shopId) {
        List<OrderSplitItemEntity> orderSplitItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().queryBuilder()
                .where(OrderSplitItemEntityDao.Properties.ShopId.eq(shopId), OrderSplitItemEntityDao.Properties.OrderId.eq(splitCustomerEntity.orderId), OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        SettleSplitUtil.INSTANCE.calculateOrder(orderEntity,splitCustomerEntity,orderSplitItemEntityList);
    }

    /**
     * Only items in FOOD_ORDERED move to saved. All loaded items are written back, including the
     * ones that did not change.
     */
    private void changeGoodsStatusToSaved(String shopId, String orderId, long updatedAt) {
        //获取订单商品信息
        List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderItemEntityDao.Properties.OrderId.eq(orderId))
                .where(OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .list();

        Map<String, GoodsItemProcessor.SaleInfo> skuSales = new HashMap<>();

        if (orderItemEntityList != null && !orderItemEntityList.isEmpty()) {
            for (OrderItemEntity i : orderItemEntityList) {
                if (i.saveStatus != FoodStatusEnum.FOOD_ORDERED.getType())
                    continue;

                i.saveStatus = FoodStatusEnum.FOOD_SAVED.getType();
                i.isUpdated = 1;
                i.terminalUpdatedAt = updatedAt;

                // goodsWeight must parse as a decimal string when weightEnable is 1. The weight is
                // zero otherwise.
                GoodsItemProcessor.SaleInfo one = new GoodsItemProcessor.SaleInfo(i.quantity, i.weightEnable == 1 ? new BigDecimal(i.goodsWeight) : BigDecimal.ZERO);

                // Sales are summed per skuId. For example, two items of the same sku with
                // quantities 2 and 3 roll back 5.
                skuSales.put(i.skuId, skuSales.getOrDefault(i.skuId, new GoodsItemProcessor.SaleInfo()).plus(one));
            }
        }

        // 更新订单商品信息
        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(orderItemEntityList);

        // set sku sales
        rollbackSkuSalesAndStock(shopId, skuSales, updatedAt);
    }

    private void rollbackSkuSalesAndStock(String shopId, Map<String, GoodsItemProcessor.SaleInfo> skuSales, long updatedAt) {
        Set<String> skuIdList = skuSales.keySet();
        List<SkuEntity> skuEntityList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                .where(SkuEntityDao.Properties.ShopId.eq(shopId),
                        SkuEntityDao.Properties.SkuId.in(skuIdList),
                        SkuEntityDao.Properties.IsDeleted.eq(0)).list();

        // No matching skus means nothing to write and no notification.
        if (skuEntityList.isEmpty()) {
            return;
        }

        List<FoodStockModel> refreshFoodStock = new ArrayList<>();
        List<String> refreshFoodIds = new ArrayList<>();

        for (SkuEntity i : skuEntityList) {
            GoodsItemProcessor.SaleInfo oneSale = skuSales.get(i.getSkuId());
            if (oneSale == null) {
                continue;
            }

            // 状态不为3时只回退销量，不恢复库存
            if (i.status != 3) {
                // Sales are clamped at zero. For example, sales of 2 minus a rollback of 5 give 0.
                // These skus are still written by updateInTx below.
                i.sales -= oneSale.getQuality();
                if (i.sales < 0) {
                    i.sales = 0;
                }
                i.isUpdated = 1;
                i.terminalUpdatedAt = updatedAt;

                continue;
            }


            i.sales -= oneSale.getQuality();
            if (i.sales < 0) {
                i.sales = 0;
            }

            // Stock counted by weight (repertoryNumType 1) gets the weight back. Any other type
            // gets the quantity back.
            BigDecimal addRecoverStock = i.repertoryNumType == 1 ? oneSale.getWeight() : BigDecimal.valueOf(oneSale.getQuality());
            // For example, stock 4 plus 3 returned gives 7. The result is never below zero.
            i.modifyStockNum(i.fetchStockNum().add(addRecoverStock).max(BigDecimal.ZERO));

            generalServerFoodStock(shopId, i.goodsId, i.skuId, i, refreshFoodStock);
            i.isUpdated = 1;
            i.terminalUpdatedAt = updatedAt;
            refreshFoodIds.add(i.goodsId);
        }

        // 更新Server剩余沽清数
        if (!refreshFoodStock.isEmpty()) {
            // The remote stock update is sent before the local DB write.
            HttpRemoteRequestModel.INSTANCE.updateFoodStock(refreshFoodStock);
        }

        // 写入DB
        EngineHelper.getInstance().getDaoSession().getSkuEntityDao().updateInTx(skuEntityList);

        if (!refreshFoodIds.isEmpty()) {
            OrderWrapperBean result = new OrderWrapperBean();
            //获取商品信息
            result.list = queryGoodsByGoodsId(refreshFoodIds);
            // 商品状态发生变化，通知更新
            DataMapper.getInstance().changeAll(Constant.INT_GOODS_LIST, result.list);
        }
    }
    
    /**
     * Returns null when there are no records or the tip is not positive. With cash discount, every
     * record's gtip is recomputed and saved. Without it, only the last record's gtip is recomputed
     * and saved.
     */
    private String savePayGtip(List<OrderPayRecordEntity> payRecords, String tipPrice, int cashDiscountEnable, String serviceFee, int paymentStatus, String orderPrice) {
        String newTipPrice = CommonUtil.checkNull(tipPrice, "0");

        if (!payRecords.isEmpty() && new BigDecimal(newTipPrice).compareTo(BigDecimal.ZERO) > 0) {
            if (CashDiscountCalculator.INSTANCE.isCashDiscountEnable(cashDiscountEnable,serviceFee)) {
                GtipCalculator.INSTANCE.calGtipWithCashDiscount(payRecords, newTipPrice);
                EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(payRecords);
            } else {
                OrderPayRecordEntity lastPayRecord = payRecords.get(payRecords.size() - 1);

                // When fully paid, the last record's share is taken from all records. Otherwise it
                // is taken from its own cash price in proportion to the order price.
                if (paymentStatus == OrderPaymentStatusEnum.FULL_PAID.getStatus()) {
                    lastPayRecord.payGtip = GtipCalculator.INSTANCE.calRemainPosPayRecordGtip(payRecords, newTipPrice).toString();
                } else {
                    lastPayRecord.payGtip = GtipCalculator.INSTANCE.calPosPayRecordGtip(lastPayRecord.cashPrice, newTipPrice, orderPrice).toString();
                }
                EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(lastPayRecord);
            }

            BigDecimal bigD = new BigDecimal(0);

            // Payments add and every other type subtracts. For example, payments with 1.20 and
            // 0.80 and a refund with 0.50 give "1.50".
            for (OrderPayRecordEntity i : payRecords) {
                BigDecimal itemTip = new BigDecimal(CommonUtil.checkNull(i.payGtip, "0"));
                if (i.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                    bigD = bigD.add(itemTip);
                } else {
                    bigD = bigD.subtract(itemTip);
                }
            }

            return bigD.toString();
        }

        return null;
    }

    /**
     * During close, or when there are no payments, the stored tip is returned unchanged. Otherwise
     * it is the sum of payment tips minus the tips of every other record type. For example, a
     * payment tip of 2 and a refund tip of 3 give -1, which is returned as "0".
     */
    public static String calOrderInfoTip(List<OrderPayRecordEntity> payments, String tipPrice, boolean isDuringClose) {
        BigDecimal tip = new BigDecimal(0);

        if (isDuringClose || payments == null || payments.isEmpty()) {
            tip = new BigDecimal(CommonUtil.checkNull(tipPrice, "0"));
        } else {
            for (OrderPayRecordEntity i : payments) {
                if (i.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                    tip = tip.add(new BigDecimal(CommonUtil.checkNull(i.tipPrice, "0")));
                } else {
                    tip = tip.subtract(new BigDecimal(CommonUtil.checkNull(i.tipPrice, "0")));
                }
            }
        }

        //防止tip小于0（比如部分退没有设置tip,但是退款tip会>0导致final<0）
        return tip.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO.toString() : tip.toString();
    }

    public ResponseProtocol addSplitOrderPaymentRecord(String shopId,
                                                       OrderSplitCustomerBean customerBean,
                                                       boolean isCompleteOrder, boolean needUpdateMaiOrder) {
        ResponseProtocol responseProtocol = new ResponseProtocol<OrderInfoBean>();
        if (customerBean == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "customerBean is null";
            return responseProtocol;
        }
        String customerId = customerBean.customerId;
        if (TextUtils.isEmpty(customerId)) {
            responseProtocol.code = 0;
            responseProtocol.msg = "customerId is null";
            return responseProtocol;
        }
        String orderId = customerBean.orderId;
        if (TextUtils.isEmpty(orderId)) {
            responseProtocol.code = 0;
            responseProtocol.msg = "orderId is null";
            return responseProtocol;
        }
        OrderSplitCustomerEntity orderCustomer = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId))
                .where(OrderSplitCustomerEntityDao.Properties.CustomerId.eq(customerId))
                .unique();
        if (orderCustomer == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "customer is null：order id:" + orderId + "，customer id :" + customerId;
            return responseProtocol;
        }
        long currentTime = CommonUtil.createTime();
        List<OrderPayRecordEntity> records = customerBean.paymentRecordList;
        // Only the last entry of paymentRecordList is processed as the new record, so the list
        // must hold at least one element or this line throws.
        final OrderPayRecordEntity opre = records.get(records.size() - 1);
        // A cash payment arriving for a customer that is already completed writes nothing and just
        // returns the current order detail with code 1.
        if (opre.type == PaymentRecordTypeEnum.PAYMENT.getType() &&
                opre.payMethod == PayMethodEnum.CASH.getType() && orderCustomer.status == OrderStatusEnum.COMPLETED.getStatus()) {
            responseProtocol.code = 1;
            OrderInfoBean orderInfoBean = getDetailOrderInfo(shopId, orderId);
            responseProtocol.data = orderInfoBean;
            return responseProtocol;
        }
        // The customer's stored records plus the new one are combined, so the amount calculation
        // below sees the whole history including this payment.
        List<OrderPayRecordEntity> allRecordList = getOrderPaymentRecordList(shopId, true, customerId);
        allRecordList.add(opre);
        // From here on the bean carries only the new record, so the save and the uploaded logs
        // cover just this payment.
        customerBean.paymentRecordList = new ArrayList<>(List.of(opre));
        // This is decided before the save, while opre still describes the incoming record.
        boolean isCard = opre.type == PaymentRecordTypeEnum.PAYMENT.getType() &&
                opre.payMethod == PayMethodEnum.CARD.getType();
        boolean insertSuccess = saveSplitOrderPaymentRecord(currentTime, customerBean, opre);
        // The result is computed before the save outcome is checked, but it is only applied when
        // the save succeeded.
        final AllRecordResult allRecordResult = getActualAmount(orderCustomer.paymentStatus,
                customerBean.price, customerBean.originPrice, allRecordList, customerBean.serviceFeeList,
                customerBean.totalPrice, customerBean.cashDiscountType, customerBean.pointDeductPrice);
        // The stored customer's discount type overrides the incoming one on the record, and the
        // record is rewritten with it.
        if (orderCustomer.cashDiscountType != 0) {
            opre.cashDiscountType = orderCustomer.cashDiscountType;
            EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().
                    insertOrReplaceInTx(opre);
        }
        // A failed save still answers code 1 with the unchanged detail; the split customer and
        // main order are left as they were.
        if (!insertSuccess) {
            new OrderPayRecordInfo(customerBean.orderId, customerId, customerBean.paymentRecordList,
                    "服务端未更新交易记录").upload();
            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId, orderId);
            return responseProtocol;
        }
        if (isCard) {
            OrderEntity.OrderExtInfo extInfo_new = customerBean.getExtInfoObj();
            extInfo_new.lastPayInfo = "";
            orderCustomer.extInfo = GsonUtil.jsonToString(extInfo_new);
        }
        new OrderPayRecordInfo(customerBean.orderId, customerBean.customerId, customerBean.paymentRecordList
                , "Local server 添加支付记录").upload();
        // An undefined order or payment status leaves everything unwritten and answers code 0.
        if (allRecordResult.getOrderStatus() == OrderStatusEnum.NO_DEFINE
                || allRecordResult.getPaymentStatus() == OrderPaymentStatusEnum.NO_DEFINE) {
            responseProtocol.code = 0;
            responseProtocol.msg = "payment record list error";
            new OrderPayRecordInfo(customerBean.orderId, customerBean.customerId, customerBean.paymentRecordList
                    , "LocalServer 添加支付记录error:split customer payment record list error").upload();
            return responseProtocol;
        }

        // This captures the customer's previous total before it is overwritten, so the main order
        // can be moved by the difference below.
        BigDecimal lastActualPrice = new BigDecimal(CommonUtil.checkNull(orderCustomer.actualPrice, "0"));
        orderCustomer.price = customerBean.price;
        orderCustomer.paymentStatus = allRecordResult.getPaymentStatus().getStatus();
        switch (allRecordResult.getPaymentStatus()) {
            case FULL_PAID:
                orderCustomer.payTime = currentTime;
                orderCustomer.payMethod = allRecordResult.getPayMethod();
                orderCustomer.payMethodTitle = allRecordResult.getPayMethodTitle();
                break;
            case FULL_REFUND:
                orderCustomer.backTime = currentTime;
                // A full refund only keeps FULL_REFUND when the order is being completed;
                // otherwise the customer goes back to UNPAID.
                if (!isCompleteOrder) {
                    orderCustomer.paymentStatus = OrderPaymentStatusEnum.UNPAID.getStatus();
                }
                break;
            case PARTIAL_PAID:
            case PARTIAL_REFUND:
                orderCustomer.payMethod = allRecordResult.getPayMethod();
                orderCustomer.payMethodTitle = allRecordResult.getPayMethodTitle();
                break;
        }
        orderCustomer.actualPrice = allRecordResult.getActualAmount().toString();
        orderCustomer.cashDiscount = allRecordResult.getTotalCashDiscount().toString();
        orderCustomer.cashDiscountTax = allRecordResult.getTotalCashDiscountTax().toString();
        orderCustomer.cashDiscountGtip = allRecordResult.getTotalCashDiscountGtip().toString();
        // Completing forces COMPLETED whatever status the records imply.
        orderCustomer.status = isCompleteOrder ? (short) OrderStatusEnum.COMPLETED.getStatus()
                : (short) allRecordResult.getOrderStatus().getStatus();
        String calTip = calOrderInfoTip(allRecordList, orderCustomer.tipPrice, isCompleteOrder);
        // The delta must be taken before tipPrice is replaced on the next line. For example, an
        // old tip of 3 and a new tip of 5 give a delta of 2 for the main order.
        BigDecimal deltaTip = new BigDecimal(CommonUtil.checkNull(calTip, "0")).subtract(
                new BigDecimal(CommonUtil.checkNull(orderCustomer.tipPrice, "0")));
        orderCustomer.tipPrice = calTip;
        // Points only count the paid amount once the customer is completed; any other status
        // resets them to zero.
        if (orderCustomer.status == OrderStatusEnum.COMPLETED.getStatus()) {
            orderCustomer.pointsAmount = orderCustomer.actualPrice;
        } else {
            orderCustomer.pointsAmount = "0";
        }
        orderCustomer.isUpdated = 1;
        orderCustomer.terminalUpdatedAt = currentTime;
        OrderEntity mainOrder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                .unique();
        // This runs before the customer row is written, so the row saved below is the state after
        // it.
        if (CashDiscountCalculator.INSTANCE.isCashDiscountEnable(orderCustomer.cashDiscountType, orderCustomer.serviceFeeList)) {
            calSplitOrder(mainOrder, orderCustomer, shopId);
        }
        // Split type 2 skips the gratuity recalculation, and a null result keeps the previous
        // actualTipGPrice.
        if (orderCustomer.splitType != 2) {
            String calActualGTip = savePayGtip(allRecordList, orderCustomer.tipGPrice, orderCustomer.cashDiscountType,
                    orderCustomer.serviceFeeList, orderCustomer.paymentStatus, orderCustomer.price);
            if (calActualGTip != null) {
                orderCustomer.actualTipGPrice = calActualGTip;
            }
        }
        EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplace(orderCustomer);
        // Without a main order, only the split customer is updated.
        if (mainOrder != null) {
            // The closed state is sampled before the status update, so the transition check
            // further down can compare before and after.
            boolean isCompleteOriginal = mainOrder.status == OrderStatusEnum.COMPLETED.getStatus()
                    || mainOrder.status == OrderStatusEnum.CANCELED.getStatus();
            // Only this customer's change is applied to the main total. For example, a main total
            // of 50, an old customer total of 20 and a new one of 30 give a main total of 60.
            mainOrder.actualPrice = new BigDecimal(CommonUtil.checkNull(mainOrder.actualPrice, "0")).add(allRecordResult.getActualAmount()).subtract(lastActualPrice).toString();
            BigDecimal mainTip = new BigDecimal(CommonUtil.checkNull(mainOrder.tipPrice, "0")).add(deltaTip);
            // The main tip never goes below zero, even when the delta is negative.
            mainOrder.tipPrice = mainTip.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO.toString() : mainTip.toString();
            mainOrder.isUpdated = 1;
            mainOrder.terminalUpdatedAt = currentTime;
            OrderModelHelper2.INSTANCE.updateMainOrderStatusAfterSplitStatusChange(mainOrder);
            // Pickup is cancelled only when completing drives the main order to completed and
            // fully refunded.
            if (isCompleteOrder && mainOrder.getPaymentStatus() == OrderPaymentStatusEnum.FULL_REFUND.getStatus() && mainOrder.status == OrderStatusEnum.COMPLETED.getStatus()) {
                OrderExtPickup orderExtPickup = OrderExtPickupModel.getModel().checkUpdateStatus(orderId, mainOrder.orderNo, OrderExtPickupStatus.CANCELED);
                if (orderExtPickup != null) {
                    orderExtPickup.setShopId(mainOrder.shopId);
                    OrderExtPickupModel.getModel().save(orderExtPickup);
                    OrderEntity.OrderExtInfo orderExtInfo = GsonUtil.fromJson(mainOrder.extInfo, OrderEntity.OrderExtInfo.class);
                    // When fromJson yields null, a new ext info is filled instead, so the pickup
                    // fields are still stored.
                    if (orderExtInfo == null) orderExtInfo = new OrderEntity.OrderExtInfo();
                    orderExtInfo.pickupStatus = orderExtPickup.getPickupStatus() + "";
                    orderExtInfo.pickupUpdateTime = orderExtPickup.getPickupUpdateTime() + "";
                    mainOrder.extInfo =  GsonUtil.jsonToString(orderExtInfo);
                }
            }
            boolean isCompleteNew = mainOrder.status == OrderStatusEnum.COMPLETED.getStatus()
                    || mainOrder.status == OrderStatusEnum.CANCELED.getStatus();
            // Table info and empty-order cleanup react only to a change into or out of
            // completed/canceled; staying in the same state does neither.
            if (!isCompleteOriginal && isCompleteNew) {
                SplitUpgradeHelper.INSTANCE.updateMainOrderAmountAndDeleteEmptyOrder(mainOrder, currentTime);
                SplitUpgradeHelper.INSTANCE.updateTableInfoIfNeed(mainOrder, false);
            } else if (isCompleteOriginal && !isCompleteNew) {
                SplitUpgradeHelper.INSTANCE.updateTableInfoIfNeed(mainOrder, true);
            }

            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(mainOrder);
        }
        responseProtocol.code = 1;
        OrderInfoBean orderInfoBean = getDetailOrderInfo(shopId, orderId);
        responseProtocol.data = orderInfoBean;
        // The notification is sent only after both rows are written, and it carries the freshly
        // read detail.
        DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, orderInfoBean);
        return responseProtocol;
    }

    public ResponseProtocol<List<OrderPayRecordEntity>> getPaymentRecordList(String shopId, QueryPaymentRecord dataParam) {
        ResponseProtocol<List<OrderPayRecordEntity>> responseProtocol = new ResponseProtocol<>();
        responseProtocol.code = 1;
        List<OrderPayRecordEntity> list = new ArrayList<>();
        // A null query answers success with an empty list rather than an error.
        if (dataParam == null) {
            responseProtocol.data = list;
            return responseProtocol;
        }

        QueryBuilder<OrderPayRecordEntity> builder = EngineHelper.getInstance().getDaoSession().
                getOrderPayRecordEntityDao().queryBuilder();
        builder.where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId));
        if (!TextUtils.isEmpty(dataParam.getCardType())) {
            // The card type is matched case-insensitively through a raw SQL condition; the other
            // card fields need an exact match.
            builder.where(new WhereCondition.StringCondition(
                    OrderPayRecordEntityDao.Properties.CardType.columnName + " COLLATE NOCASE = ?",
                    dataParam.getCardType()));
        }
        if (!TextUtils.isEmpty((dataParam.getCardLastNum()))) {
            builder.where(OrderPayRecordEntityDao.Properties.CardLastNum.eq(dataParam.getCardLastNum()));
        }
        if (!TextUtils.isEmpty(dataParam.getCardFirstNum())) {
            builder.where(OrderPayRecordEntityDao.Properties.CardFirstNum.eq(dataParam.getCardFirstNum()));
        }
        // A type of zero or below means records of every type are returned.
        if (dataParam.getType() > 0) {
            builder.where(OrderPayRecordEntityDao.Properties.Type.eq(dataParam.getType()));
        }
        long startTimeStamp = 0, endTimeStamp = 0;
        if (!TextUtils.isEmpty(dataParam.getStartTime())) {
            // The millisecond format is tried first, and a zero result falls back to the other
            // time format.
            startTimeStamp = CommonUtil.filterMilliTime(dataParam.getStartTime());
            if (startTimeStamp == 0) {
                startTimeStamp = CommonUtil.filterTime(dataParam.getStartTime());
            }
        }
        if (!TextUtils.isEmpty(dataParam.getEndTime())) {
            endTimeStamp = CommonUtil.filterMilliTime(dataParam.getEndTime());
            if (endTimeStamp == 0) {
                endTimeStamp = CommonUtil.filterTime(dataParam.getEndTime());
            }
        }

        // If either bound is missing or unparsable, both are replaced by today's local day window,
        // so a single valid bound is discarded.
        if (startTimeStamp <= 0 || endTimeStamp <= 0) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(year, month, day, 0, 0, 0);
            startTimeStamp = calendar.getTimeInMillis();
            // Passing day + 1 relies on Calendar rolling over month and year ends.
            calendar.set(year, month, day + 1, 0, 0, 0);
            endTimeStamp = calendar.getTimeInMillis();
        }
        // The range is half-open: start inclusive, end exclusive.
        builder.where(OrderPayRecordEntityDao.Properties.TerminalCreatedAt.ge(startTimeStamp),
                OrderPayRecordEntityDao.Properties.TerminalCreatedAt.lt(endTimeStamp));
        // Newest first, with ties broken by order id descending.
        builder.orderDesc(OrderPayRecordEntityDao.Properties.TerminalCreatedAt, OrderPayRecordEntityDao.Properties.OrderId);
        List<OrderPayRecordEntity> dataList = builder.list();
        Map<String, OrderEntity> orderEntityMap = new HashMap<>();
        Map<String, OrderSplitCustomerEntity> customerEntityMap = new HashMap<>();
        // Related orders and customers are loaded once for the whole list before each record is
        // filled.
        loadOrderEntities(dataList, shopId, orderEntityMap, customerEntityMap);
        for (OrderPayRecordEntity record : dataList) {
            fillRecordData(record, orderEntityMap, customerEntityMap);
        }
        responseProtocol.data = dataList;
        return responseProtocol;
    }

    private String calOrderSplitCustomerInfoTip(OrderSplitCustomerBean customerBean, String calActualTip) {
        BigDecimal actualTip = new BigDecimal(CommonUtil.checkNull(calActualTip, "0"));
        if (customerBean.paymentRecordList != null && !customerBean.paymentRecordList.isEmpty()) {
            for (OrderPayRecordEntity record : customerBean.paymentRecordList) {
                if (record.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                    actualTip = actualTip.add(new BigDecimal(CommonUtil.checkNull(record.tipPrice, "0")));
                } else {
                    actualTip = actualTip.subtract(new BigDecimal(CommonUtil.checkNull(record.tipPrice, "0")));
                }
            }
        }
        // The sum starts from calActualTip, adds payment tips and subtracts every other record's
        // tip, and is clamped at zero. For example, 2 + 5 - 3 gives 4.
        return (actualTip.compareTo(BigDecimal.ZERO)) < 0 ? BigDecimal.ZERO.toString() : actualTip.toString();
    }

    /**
     * @param payStatus         订单原始支付状态
     * @param paymentRecordList 本次需要计算的支付记录
     */
    public static AllRecordResult getActualAmount(int payStatus, String cashPriceNew, String cashPriceOld,
                                                  List<OrderPayRecordEntity> paymentRecordList, String serviceFeeListStr,
                                                  String totalPriceNew, int cashDiscountType, String pointDeductPrice) {
        if (CashDiscountCalculator.INSTANCE.isCashDiscountEnable(cashDiscountType, serviceFeeListStr)) {
            String paidCashPrice = CommonUtil.checkNull(cashPriceOld, "0");
            BigDecimal paidCashPriceBigDecimal = new BigDecimal(paidCashPrice);
            // When no cash price was recorded before, this counts as the first payment and the new
            // cash price is used as the unpaid amount.
            boolean isFirstPayment = paidCashPriceBigDecimal.compareTo(BigDecimal.ZERO) == 0;
            String unpaidCashPrice = isFirstPayment ? cashPriceNew : paidCashPrice;
            return CashDiscountCalculator.INSTANCE.calculateCashDiscount(paymentRecordList, unpaidCashPrice,
                    totalPriceNew, serviceFeeListStr, pointDeductPrice);
        } else {
            return getCommonPaymentResult(payStatus, cashPriceNew, paymentRecordList);
        }
    }

    private static AllRecordResult getCommonPaymentResult(int payStatus, String cashPriceNew, List<OrderPayRecordEntity> paymentRecordList) {
        AllRecordResult allRecordResult = new AllRecordResult();
        // A null or empty list returns a fresh result without logging.
        if (paymentRecordList == null || paymentRecordList.isEmpty()) return allRecordResult;
        BigDecimal settleAmount = new BigDecimal("0");
        BigDecimal freeAmount = new BigDecimal("0");
        final Map<String, BigDecimal> payAmountMap = new HashMap<>();
        Map<String, OrderPayRecordEntity> entityMap = new HashMap<>();
        boolean hasRefundRecord = false;
        for (int i = 0; i < paymentRecordList.size(); i++) {
            OrderPayRecordEntity record = paymentRecordList.get(i);
            // Records with no defined pay method or no record id are ignored entirely.
            if (record.payMethod == PayMethodEnum.NO_DEFINE.getType()
                    || TextUtils.isEmpty(record.orderRecordId)) continue;
            boolean isPayment = record.type == PaymentRecordTypeEnum.PAYMENT.getType();
            // Payments are keyed by their own id; other records count only when they reference an
            // origin payment and are folded into that payment's key.
            if (isPayment || !TextUtils.isEmpty(record.originRecordId)) {
                String recordId = isPayment ? record.orderRecordId : record.originRecordId;
                entityMap.put(recordId, record);
                BigDecimal bigDecimal = payAmountMap.get(recordId);
                if (bigDecimal == null) {
                    bigDecimal = BigDecimal.ZERO;
                }
                // cashPrice must be a numeric string; card records use cardPrice for the settled
                // amount.
                BigDecimal bigDecimal1 = new BigDecimal(record.cashPrice);
                bigDecimal = isPayment ? bigDecimal.add(bigDecimal1) : bigDecimal.subtract(bigDecimal1);
                payAmountMap.put(recordId, bigDecimal);
                String amount = record.payMethod == PayMethodEnum.CARD.getType() ? record.cardPrice : record.cashPrice;
                BigDecimal bigDecimal2 = new BigDecimal(amount);
                BigDecimal bigDecimalTip = new BigDecimal(CommonUtil.checkNull(record.tipPrice, "0"));
                // Free amounts, tip included, are tracked apart from settleAmount and only decide
                // between a partial and a full refund.
                if (record.payMethod == PayMethodEnum.FREE.getType()) {
                    bigDecimal2 = bigDecimal2.add(bigDecimalTip);
                    freeAmount = freeAmount.add(record.type == PaymentRecordTypeEnum.PAYMENT.getType() ? bigDecimal2 : bigDecimal2.negate());
                } else {
                    if (record.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                        settleAmount = settleAmount.add(bigDecimal2).add(bigDecimalTip);
                    } else if (record.type == PaymentRecordTypeEnum.VOID.getType()) {
                        settleAmount = settleAmount.subtract(bigDecimal2).subtract(bigDecimalTip);
                    } else {
                        settleAmount = settleAmount.subtract(bigDecimal2).subtract(bigDecimalTip);
                        hasRefundRecord = true;
                    }
                }
            }
        }
        // The settled amount is clamped at zero.
        settleAmount = (settleAmount.compareTo(BigDecimal.ZERO) < 0) ? BigDecimal.ZERO : settleAmount;
        BigDecimal totalCash = getPaidCash(payAmountMap, entityMap, allRecordResult);
        // The log entry is filed under the first record's order id.
        new OrderLogInfo(paymentRecordList.get(0).getOrderId(), cashPriceNew, totalCash.toPlainString(),
                settleAmount.toPlainString(), hasRefundRecord + "").upload();
        LogUtil.d("getActualAmount",
                "payableCash: " + cashPriceNew + ";totalCash: " + totalCash
                        + ";total: " + settleAmount + ";hasRefundRecord: " + hasRefundRecord);
        resultSetAmount:
        {
            allRecordResult.setActualAmount(settleAmount);
            // 检查是否全单支付
            if (new BigDecimal(cashPriceNew).compareTo(totalCash) <= 0) {
                allRecordResult.setPaymentStatus(OrderPaymentStatusEnum.FULL_PAID);
                allRecordResult.setOrderStatus(OrderStatusEnum.COMPLETED);
                break resultSetAmount;
            } else if (settleAmount.compareTo(BigDecimal.ZERO) <= 0) {
                if (freeAmount.compareTo(BigDecimal.ZERO) > 0) {
                    allRecordResult.setPaymentStatus(hasRefundRecord ? OrderPaymentStatusEnum.PARTIAL_REFUND : OrderPaymentStatusEnum.PARTIAL_PAID);
                    allRecordResult.setOrderStatus(OrderStatusEnum.UNCOMPLETED);
                } else {
                    allRecordResult.setPaymentStatus(OrderPaymentStatusEnum.FULL_REFUND);
                    allRecordResult.setOrderStatus(OrderStatusEnum.UNCOMPLETED);
                }
                break resultSetAmount;
            }
            // Here the settled amount is positive but the cash does not cover the price. It counts
            // as a partial refund only if a refund record exists and the order had been paid
            // before.
            boolean hasPaidBefore = payStatus == OrderPaymentStatusEnum.PARTIAL_REFUND.getStatus()
                    || payStatus == OrderPaymentStatusEnum.FULL_PAID.getStatus();
            if (hasRefundRecord && hasPaidBefore) {
                allRecordResult.setPaymentStatus(OrderPaymentStatusEnum.PARTIAL_REFUND);
                allRecordResult.setOrderStatus(OrderStatusEnum.UNCOMPLETED);
            } else {
                allRecordResult.setPaymentStatus(OrderPaymentStatusEnum.PARTIAL_PAID);
                allRecordResult.setOrderStatus(OrderStatusEnum.UNCOMPLETED);
            }
        }
        return allRecordResult;
    }

    /**
     * Sums the positive net amounts from getPaidCashMap and may, as a side effect, set the pay
     * method on result. payRecordMap is keyed by the same record ids and must be non-null whenever
     * paidCashMap has entries.
     */
    private static BigDecimal getPaidCash(Map<String, BigDecimal> paidCashMap, Map<String, OrderPayRecordEntity> payRecordMap, AllRecordResult result) {
        if (paidCashMap == null || paidCashMap.isEmpty()) {
            return BigDecimal.ZERO;
        }
        BigDecimal amount = BigDecimal.ZERO;
        Map<Integer, String> methodMap = new HashMap<>();
        for (Map.Entry<String, BigDecimal> entity : paidCashMap.entrySet()) {
            BigDecimal value = entity.getValue();
            // Net amounts of zero or below are skipped, so a fully refunded payment adds neither
            // its amount nor its method.
            if (value.compareTo(BigDecimal.ZERO) < 1) {
                continue;
            }
            OrderPayRecordEntity record = payRecordMap.get(entity.getKey());
            if (record != null) {
                // A record id missing from payRecordMap still adds its amount but contributes no
                // method.
                methodMap.put((int)record.payMethod, record.payMethodTitle);
            }
            amount = amount.add(value);
        }
        // The pay method is written to result only when every positive amount used the same
        // method. With two or more methods, or none known, result keeps whatever it already held.
        // Keys are method codes, so one method under two titles counts once and the last title
        // seen wins.
        if (methodMap.size() == 1) {
            // The map has exactly one key here, so the first element is that method.
            int method = (int) methodMap.keySet().toArray()[0];
            result.setPayMethod((short) method);
            result.setPayMethodTitle(methodMap.get(method));
        }
        return amount;
    }

    private BigDecimal getPaidCash(List<OrderPayRecordEntity> recordEntities) {
        Map<String, BigDecimal> refPaidMap = getPaidCashMap(recordEntities);
        if (refPaidMap.isEmpty()) {
            return BigDecimal.ZERO;
        }
        BigDecimal amount = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> entity : refPaidMap.entrySet()) {
            BigDecimal value = entity.getValue();
            // Same rule as the static overload: fully or over-refunded ids add nothing, so an
            // over-refund on one payment never lowers another's amount. Example: A = 7.00 and B =
            // -2.00 give 7.00.
            if (value.compareTo(BigDecimal.ZERO) < 1) {
                continue;
            }
            amount = amount.add(value);
        }
        return amount;
    }

    // Net cash amount per payment record id (payments added, other records subtracted from their origin record)
    private Map<String, BigDecimal> getPaidCashMap(List<OrderPayRecordEntity> recordEntities) {
        if (recordEntities == null || recordEntities.isEmpty()) {
            return new HashMap<>();
        }
        Map<String, BigDecimal> refPaidMap = new HashMap<>();
        for (OrderPayRecordEntity record : recordEntities) {
            // Records without their own id are ignored entirely, even if they point to an origin.
            if (TextUtils.isEmpty(record.orderRecordId)) {
                continue;
            }
            boolean isPayment = record.type == PaymentRecordTypeEnum.PAYMENT.getType();
            if (!isPayment && TextUtils.isEmpty(record.originRecordId)) {
                continue;
            }
            // Payments are keyed by their own id and every other record by the id it came from, so
            // a refund nets against its payment. Example: payment A for 10.00 and a refund of A
            // for 3.00 give A = 7.00 in either order, since a missing key starts from zero.
            String refKey = isPayment ? record.orderRecordId : record.originRecordId;
            BigDecimal refAmount = refPaidMap.get(refKey);
            if (refAmount == null) {
                refAmount = BigDecimal.ZERO;
            }
            BigDecimal cashPrice = new BigDecimal(record.cashPrice);
            cashPrice = isPayment ? refAmount.add(cashPrice) : refAmount.subtract(cashPrice);
            refPaidMap.put(refKey, cashPrice);
        }
        return refPaidMap;
    }

    /**
     * Moves the live table row holding this order from status 3 to 4. This happens only when the
     * order is completing and the table is in 3; any other combination leaves the table untouched.
     * unique() throws if more than one live row of this shop holds the order.
     */
    private void changeTableStatus(long updateTime, String shopId, String orderId, OrderStatusEnum orderStatus) {
        DinnerTableEntity entity = EngineHelper.getInstance().getDaoSession()
            .getDinnerTableEntityDao().queryBuilder()
            .where(DinnerTableEntityDao.Properties.IsDeleted.eq(0))
            .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId))
            .where(DinnerTableEntityDao.Properties.OrderId.eq(orderId))
            .unique();
        if (entity == null) {
            return;
        }
        if (orderStatus == OrderStatusEnum.COMPLETED && entity.status == 3) {
            entity.status = 4;
            entity.terminalUpdatedAt = updateTime;
            entity.isUpdated = 1;
            EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplace(entity);
        }
    }

    /**
     * Copies the order fields one by one. Token, display number and both terminal times come from
     * the arguments, not from orderInfo, and the entity is flagged as updated. memberId is set
     * only when a member is attached; otherwise it keeps the entity default.
     */
    private OrderEntity transformOrderInfo(OrderInfoBean orderInfo,
        long updateTime, String token, String orderNoShow, long createTime) {
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.orderId = orderInfo.orderId;
        orderEntity.orderNo = orderInfo.orderNo;
        orderEntity.orderNoShow = orderNoShow;
        orderEntity.shopId = orderInfo.shopId;
        orderEntity.userId = orderInfo.userId;
        orderEntity.username = orderInfo.username;
        orderEntity.token = token;
        orderEntity.backUserId = orderInfo.backUserId;
        orderEntity.backUsername = orderInfo.backUsername;
        orderEntity.msn = orderInfo.msn;
        orderEntity.status = orderInfo.status;
        orderEntity.note = orderInfo.note;
        orderEntity.backNote = orderInfo.backNote;
        orderEntity.privateNote = orderInfo.privateNote;
        orderEntity.totalPrice = orderInfo.totalPrice;
        orderEntity.discountPrice = orderInfo.discountPrice;
        orderEntity.price = orderInfo.price;
        orderEntity.cardNum = orderInfo.cardNum;
        orderEntity.parentId = orderInfo.parentId;
        orderEntity.payMethod = orderInfo.payMethod;
        orderEntity.payMethodTitle = orderInfo.payMethodTitle;
        orderEntity.discountMethod = orderInfo.discountMethod;
        orderEntity.discountMethodTitle = orderInfo.discountMethodTitle;
        if (orderInfo.memberEntity != null) {
            orderEntity.memberId = orderInfo.memberEntity.memberId;
        }
        orderEntity.payTime = orderInfo.payTime;
        orderEntity.backTime = orderInfo.backTime;
        orderEntity.type = orderInfo.type;
        orderEntity.originType = orderInfo.originType;
        orderEntity.customerNumber = orderInfo.customerNumber;
        orderEntity.terminalUpdatedAt = updateTime;
        orderEntity.terminalCreatedAt = createTime;
        orderEntity.isUpdated = 1;
        orderEntity.freeTaxNum = orderInfo.freeTaxNum;
        orderEntity.isFreeTax = orderInfo.isFreeTax;
        orderEntity.tradeInfo = orderInfo.tradeInfo;
        orderEntity.roundOffType = orderInfo.roundOffType;
        orderEntity.goodsTaxs = orderInfo.goodsTaxs;
        orderEntity.taxPrice = orderInfo.taxPrice;
        orderEntity.discountPercentage = orderInfo.discountPercentage;
        orderEntity.tipMethod = orderInfo.tipMethod;
        orderEntity.tipMethodTitle = orderInfo.tipMethodTitle;
        orderEntity.isTipCustom = orderInfo.isTipCustom;
        orderEntity.tipPercentage = orderInfo.tipPercentage;
        orderEntity.tipPrice = orderInfo.tipPrice;
        orderEntity.splitType = orderInfo.splitType;
        orderEntity.supportFixedAmount = orderInfo.supportFixedAmount;
        orderEntity.paymentStatus = orderInfo.paymentStatus;
        orderEntity.setIsTipGCustom(orderInfo.isTipGCustom);
        orderEntity.tipGPercentage = orderInfo.tipGPercentage;
        orderEntity.tipGPrice = orderInfo.tipGPrice;
        orderEntity.tipGMethod = orderInfo.tipGMethod;
        orderEntity.originalGTipAmount = orderInfo.originalGTipAmount;
        orderEntity.channelType = orderInfo.channelType;
        orderEntity.channelId = orderInfo.channelId;
        orderEntity.typeName = orderInfo.typeName;

        orderEntity.clientPhoneNum = orderInfo.clientPhoneNum;
        orderEntity.clientName = orderInfo.clientName;
        orderEntity.pickFee = orderInfo.pickFee;
        orderEntity.clientAddress = orderInfo.clientAddress;
        orderEntity.clientSupplementAddress = orderInfo.clientSupplementAddress;
        orderEntity.clientCountry = orderInfo.clientCountry;
        orderEntity.clientCity = orderInfo.clientCity;
        orderEntity.clientState = orderInfo.clientState;
        orderEntity.clientPostalCode = orderInfo.clientPostalCode;
        orderEntity.deliveryTime = orderInfo.deliveryTime;
        orderEntity.deliveryFee = orderInfo.deliveryFee;
        orderEntity.deliveryRange = orderInfo.deliveryRange;
        orderEntity.actualPrice = orderInfo.actualPrice;
        orderEntity.printedInfo = orderInfo.printedInfo;
        orderEntity.printingType = orderInfo.printingType;

        orderEntity.onlineTipPercent = orderInfo.onlineTipPercent;
        orderEntity.extInfo = orderInfo.extInfo;
        orderEntity.convFee = orderInfo.convFee;
        orderEntity.serviceFeeList = orderInfo.serviceFeeList;

        orderEntity.cashDiscount = orderInfo.cashDiscount;
        orderEntity.cashDiscountTax = orderInfo.cashDiscountTax;
        orderEntity.cashDiscountGtip = orderInfo.cashDiscountGtip;
        orderEntity.cashDiscountType = orderInfo.cashDiscountType;
        return orderEntity;
    }

    private void switchUpdateTable(OrderInfoBean orderInfo, long updateTime) {
        MoveOrderHelper.INSTANCE.orderSwitchTable(orderInfo, updateTime);
    }

    /**
     * Each call makes a new id, so two calls for one table give two rows. Creation and update
     * times start equal; table start and clear times are copied from the table row.
     */
    private DinnerOrderTableEntity createOrderTableEntity(DinnerTableEntity dinnerTableEntity, int customerNumber, long dateTimestamp) {
        DinnerOrderTableEntity orderTableEntity = new DinnerOrderTableEntity();
        orderTableEntity.orderTableId = CommonUtil.createId();
        orderTableEntity.shopId = dinnerTableEntity.shopId;
        orderTableEntity.orderId = dinnerTableEntity.orderId;
        orderTableEntity.tableId = dinnerTableEntity.tableId;
        orderTableEntity.customerNumber = customerNumber;
        orderTableEntity.startTableTime = dinnerTableEntity.startTableTime;
        orderTableEntity.clearTableTime = dinnerTableEntity.clearTableTime;
        orderTableEntity.terminalCreatedAt = dateTimestamp;
        orderTableEntity.terminalUpdatedAt = orderTableEntity.terminalCreatedAt;
        orderTableEntity.isUpdated = 1;
        return orderTableEntity;
    }

    /**
     * Orders of the four table-less types that are still uncompleted, oldest first, with no
     * payment-status filter.
     */
    public ResponseProtocol getUncompletedUnTableOrderList(String typeSearchTime, String shopId) {
        List<OrderTypeEnum> orderTypeList = new ArrayList<>();
        orderTypeList.add(OrderTypeEnum.DINE_IN_NOTABLE);
        orderTypeList.add(OrderTypeEnum.PICK_UP);
        orderTypeList.add(OrderTypeEnum.WALK_IN);
        orderTypeList.add(OrderTypeEnum.DELIVERY);

        List<OrderStatusEnum> orderStatusList = new ArrayList<>();
        orderStatusList.add(OrderStatusEnum.UNCOMPLETED);

        return getOrderList(typeSearchTime, shopId, orderTypeList, orderStatusList, null, true);
    }

    public ResponseProtocol getDeliveryOrderList(String orderNoSearch, long searchTime, String deliveryPersonId, String shopId) {
        List<DeliveryOrderBean> resultList = new ArrayList<>();
        List<String> paramList = new ArrayList<>();
        StringBuilder whereSB = new StringBuilder();
        whereSB.append(" where o.IS_DELETED =0 and o.TYPE=12 and o.STATUS NOT IN(5,10) and o.ORIGIN_TYPE<>4 ");
        StringBuilder querySB = new StringBuilder();
        querySB.append("select o.ORDER_ID, o.ORDER_NO, o.NOTE, o.TERMINAL_CREATED_AT as ORDER_CREATED_AT, ")
                .append(" o.CLIENT_PHONE_NUM, o.CLIENT_NAME, o.CLIENT_ADDRESS, o.CLIENT_SUPPLEMENT_ADDRESS, o.CLIENT_COUNTRY " + ", o.CLIENT_STATE, o.CLIENT_CITY, o.CLIENT_POSTAL_CODE, ")
                .append(" o.DELIVERY_TIME, o.DELIVERY_RANGE, oe.DELIVERY_LAT_LNG, oe.DELIVERY_DEPARTURE_TIME, oe.DELIVERY_ARRIVED_TIME, ")
                .append(" oe.DELIVERY_ESTIMATED_DURATION_MINUTES, oe.DELIVERY_STATUS, oe.DELIVERY_PERSON_ID, ue.USER_NAME AS DELIVERY_PERSON_NAME ")
                .append(" from ORDER_ENTITY o ")
                .append(" left join ORDER_EXT_ENTITY oe on o.ORDER_ID=oe.ORDER_ID ")
                .append(" left join SHOP_USER_ENTITY ue on oe.DELIVERY_PERSON_ID=ue.ACCOUNT_ID ")
                ;

        Instant searchBeginIns;
        if (searchTime > 0) {
            LocalDate date = LocalDateTime.ofInstant(Instant.ofEpochMilli(searchTime), ZoneId.systemDefault()).toLocalDate();
            searchBeginIns = date.atTime(0, 0, 0, 0).atZone(ZoneId.systemDefault()).toInstant();
        } else {
            searchBeginIns = LocalDate.now().atTime(0, 0, 0, 0).atZone(ZoneId.systemDefault()).toInstant();
        }
        // Inclusive bounds for one day: midnight in the device zone up to one millisecond before
        // 24 hours later. A searchTime of zero or less means today.
        Instant searchEndIns = searchBeginIns.plus(1, ChronoUnit.DAYS).minus(1, ChronoUnit.MILLIS);

        whereSB.append(" and o.SHOP_ID=? and o.TERMINAL_CREATED_AT between ? and ? ");
        paramList.add(shopId);
        // rawQuery takes only strings; the numeric column's affinity makes SQLite compare these as
        // numbers.
        paramList.add(searchBeginIns.toEpochMilli() + "");
        paramList.add(searchEndIns.toEpochMilli() + "");
        if (!TextUtils.isEmpty(orderNoSearch)) {
            whereSB.append(" and o.ORDER_NO like ? ");
            paramList.add(orderNoSearch + "%");
        }
        if (!TextUtils.isEmpty(deliveryPersonId)) {
            // Filtering on an extension column drops orders that have no ORDER_EXT_ENTITY row,
            // even though the join is a left join.
            whereSB.append(" and oe.DELIVERY_PERSON_ID=? ");
            paramList.add(deliveryPersonId);
        }

        querySB.append(whereSB);
        // Lower delivery status first, then earlier delivery time, then newest orders first among
        // ties.
        querySB.append(" order by oe.DELIVERY_STATUS asc, o.DELIVERY_TIME,o.TERMINAL_CREATED_AT desc");

        Cursor cursor = EngineHelper.getInstance().getDaoSession().getDatabase().rawQuery(querySB.toString(), paramList.toArray(new String[paramList.size()]));
        try {
            if (cursor.moveToFirst()) {
                do {
                    // A row that throws while mapping is left out, and the loop continues with the
                    // next row. For example, a missing column makes getColumnIndex give -1.
                    try {
                        DeliveryOrderBean deliveryOrderBean = new DeliveryOrderBean();
                        deliveryOrderBean.setOrderId(cursor.getString(cursor.getColumnIndex("ORDER_ID")));
                        deliveryOrderBean.setOrderNo(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
                        deliveryOrderBean.setOrderCreateAt(cursor.getLong(cursor.getColumnIndex("ORDER_CREATED_AT")));
                        deliveryOrderBean.setNote(cursor.getString(cursor.getColumnIndex("NOTE")));
                        deliveryOrderBean.setClientPhoneNum(cursor.getString(cursor.getColumnIndex("CLIENT_PHONE_NUM")));
                        deliveryOrderBean.setClientName(cursor.getString(cursor.getColumnIndex("CLIENT_NAME")));
                        deliveryOrderBean.setClientAddress(cursor.getString(cursor.getColumnIndex("CLIENT_ADDRESS")));
                        deliveryOrderBean.setClientSupplementAddress(cursor.getString(cursor.getColumnIndex("CLIENT_SUPPLEMENT_ADDRESS")));
                        deliveryOrderBean.setClientCountry(cursor.getString(cursor.getColumnIndex("CLIENT_COUNTRY")));
                        deliveryOrderBean.setClientState(cursor.getString(cursor.getColumnIndex("CLIENT_STATE")));
                        deliveryOrderBean.setClientCity(cursor.getString(cursor.getColumnIndex("CLIENT_CITY")));
                        deliveryOrderBean.setClientPostalCode(cursor.getString(cursor.getColumnIndex("CLIENT_POSTAL_CODE")));
                        deliveryOrderBean.setDeliveryTime(cursor.getString(cursor.getColumnIndex("DELIVERY_TIME")));
                        deliveryOrderBean.setDeliveryRange(cursor.getString(cursor.getColumnIndex("DELIVERY_RANGE")));
                        deliveryOrderBean.setDeliveryLatLng(cursor.getString(cursor.getColumnIndex("DELIVERY_LAT_LNG")));
                        // Orders with no extension row read NULL here, which the cursor returns as
                        // 0.
                        deliveryOrderBean.setDeliveryDepartureTime(cursor.getLong(cursor.getColumnIndex("DELIVERY_DEPARTURE_TIME")));
                        deliveryOrderBean.setDeliveryArrivedTime(cursor.getLong(cursor.getColumnIndex("DELIVERY_ARRIVED_TIME")));
                        deliveryOrderBean.setDeliveryEstimatedDurationMinutes(cursor.getInt(cursor.getColumnIndex("DELIVERY_ESTIMATED_DURATION_MINUTES")));
                        deliveryOrderBean.setDeliveryStatus(cursor.getInt(cursor.getColumnIndex("DELIVERY_STATUS")));
                        deliveryOrderBean.setDeliveryPersonId(cursor.getString(cursor.getColumnIndex("DELIVERY_PERSON_ID")));
                        deliveryOrderBean.setDeliveryPersonName(cursor.getString(cursor.getColumnIndex("DELIVERY_PERSON_NAME")));
                        resultList.add(deliveryOrderBean);
                    } catch (Exception e) {
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        ResponseProtocol<List<DeliveryOrderBean>> response = new ResponseProtocol<>();
        // Always reports success; no matching orders gives an empty list.
        response.code = 1;
        response.msg = "success";
        response.data = resultList;
        return response;
    }

    /**
     * A null or empty filter list means no filter on that field. Ties on creation time are broken
     * by order number in the same direction.
     */
    private ResponseProtocol getOrderList(String typeSearchTime, String shopId,
                                          List<OrderTypeEnum> orderTypeList,
                                          List<OrderStatusEnum> orderStatusList,
                                          List<OrderPaymentStatusEnum> orderPaymentStatusList, boolean isASC) {
        QueryBuilder<OrderEntity> builder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
                .queryBuilder().where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId));

        if (orderTypeList != null && !orderTypeList.isEmpty()) {
            List<Integer> typeList = new ArrayList<>();
            for (OrderTypeEnum orderType : orderTypeList) {
                typeList.add(orderType.getType());
            }
            builder.where((OrderEntityDao.Properties.Type.in(typeList)));
        }

        if (orderStatusList != null && !orderStatusList.isEmpty()) {
            List<Integer> statusList = new ArrayList<>();
            for (OrderStatusEnum orderStatus : orderStatusList) {
                statusList.add(orderStatus.getStatus());
            }
            builder.where(OrderEntityDao.Properties.Status.in(statusList));
        }

        if (orderPaymentStatusList != null && !orderPaymentStatusList.isEmpty()) {
            List<Integer> statusList = new ArrayList<>();
            for (OrderPaymentStatusEnum paymentStatus : orderPaymentStatusList) {
                statusList.add(paymentStatus.getStatus());
            }
            builder.where(OrderEntityDao.Properties.PaymentStatus.in(statusList));
        }

        if (isASC) {
            builder.orderAsc(OrderEntityDao.Properties.TerminalCreatedAt, OrderEntityDao.Properties.OrderNo);
        } else {
            builder.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt, OrderEntityDao.Properties.OrderNo);
        }

        // "1": only orders created within 24 hours of now
        if ("1".equals(typeSearchTime)) {
            final long curMilli = System.currentTimeMillis();
            final long time24 = 24 * 60 * 60 * 1000L;
            // Bounds are inclusive and span 48 hours, so orders stamped up to a day ahead of the
            // device clock also match. The filter still applies although it is added after the
            // sort, because greenDAO builds the query only at list().
            builder.where(OrderEntityDao.Properties.TerminalCreatedAt.between(curMilli - time24, curMilli + time24));
        }

        List<OrderEntity> orderEntityList = builder.list();
        List<OrderInfoBean> orderInfoList = new ArrayList<>();
        for (OrderEntity entity : orderEntityList) {
            orderInfoList.add(convertOrderEntityToOrderInfoBean(entity));
        }
        ResponseProtocol<List<OrderInfoBean>> response = new ResponseProtocol<>();
        response.code = 1;
        response.msg = "success";
        response.data = orderInfoList;
        return response;
    }

    /**
     * Keeps one live member record per order and shop. An existing record's id is reused, so
     * insertOrReplace overwrites it instead of adding a second. unique() throws if more than one
     * live record exists.
     */
    private void insertMemberRecord(OrderMemberRecordEntity memberRecordEntity, String shopId, String orderId, long updateTime) {
        OrderMemberRecordEntity memberRecord = EngineHelper.getInstance().getDaoSession().getOrderMemberRecordEntityDao()
                .queryBuilder()
                .where(OrderMemberRecordEntityDao.Properties.OrderId.eq(orderId),
                        OrderMemberRecordEntityDao.Properties.ShopId.eq(shopId),
                        OrderMemberRecordEntityDao.Properties.IsDeleted.eq(0)
                ).unique();
        if (memberRecord != null) {
            memberRecordEntity.orderMemberRecordId = memberRecord.orderMemberRecordId;
        } else {
            memberRecordEntity.orderMemberRecordId = CommonUtil.createId();
            // Only a new record gets its creation time here. When replacing, whatever
            // terminalCreatedAt the passed entity carries is written over the stored one.
            memberRecordEntity.terminalCreatedAt = updateTime;
        }
        memberRecordEntity.orderId = orderId;
        memberRecordEntity.shopId = shopId;
        memberRecordEntity.terminalUpdatedAt = updateTime;
        memberRecordEntity.isUpdated = 1;
        // Forced live regardless of what the passed entity carries, so the lookup above finds it
        // next time.
        memberRecordEntity.isDeleted = 0;
        memberRecordEntity.deletedAt = 0L;
        EngineHelper.getInstance().getDaoSession().getOrderMemberRecordEntityDao().insertOrReplace(memberRecordEntity);
    }

    private boolean changeTable(String shopId, String orderId, List<DinnerTableEntity> orderTableInfoList, int orderType, int status, Map<String, DinnerOrderTableEntity> orderTableEntityMap, List<DinnerTableEntity> dinnerTableEntities, Set<String> updateOrderTableIds, long createTime, boolean isNewOrder) {
        Map<String, Integer> map = new HashMap<>();
        if (orderTableInfoList != null && !orderTableInfoList.isEmpty()) {
            for (DinnerTableEntity table : orderTableInfoList) {
                // For order type 2, an entry without a table id is ignored. For type 4, it gets a
                // newly created id, so it is always linked.
                if (orderType == 2 && TextUtils.isEmpty(table.tableId)) {
                    continue;
                }
                if (orderType == 4 && TextUtils.isEmpty(table.tableId)) {
                    table.tableId = CommonUtil.createId();
                }
                if(TextUtils.isEmpty(table.tableId)){
                    continue;
                }
                // A duplicate table id keeps the customer number of its last occurrence.
                map.put(table.tableId, table.tableCustomerNumber);
            }
        }
        // An empty or all-skipped table list changes nothing at all: existing links are kept and
        // no table is freed.
        if (!map.isEmpty()) {
            List<DinnerOrderTableEntity> dinnerOrderTableEntities = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao()
                    .queryBuilder()
                    .where(DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId),
                            DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                            DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0)).list();
            if (dinnerOrderTableEntities == null) {
                dinnerOrderTableEntities = new ArrayList<DinnerOrderTableEntity>();
            }
            for (DinnerOrderTableEntity orderTableEntity : dinnerOrderTableEntities) {
                if(TextUtils.isEmpty(orderTableEntity.tableId)){
                    continue;
                }
                orderTableEntityMap.put(orderTableEntity.tableId, orderTableEntity);
            }
            // Keep the start time of a table that is being dropped from the order
            long startTableTime = 0;
            // Tables leaving the order pass their start time on to the tables that replace them,
            // so a table swap keeps the original seating time. If several tables leave, the last
            // one found wins; 0 means none was found.
            for (Map.Entry<String, DinnerOrderTableEntity> key : orderTableEntityMap.entrySet()) {
                if (!map.containsKey(key.getKey())) {
                    DinnerTableEntity dinnerTableEntity = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao()
                            .queryBuilder()
                            .where(DinnerTableEntityDao.Properties.TableId.eq(key.getKey()),
                                    DinnerTableEntityDao.Properties.OrderId.eq(orderId),
                                    DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                                    DinnerTableEntityDao.Properties.IsDeleted.eq(0)).build().unique();
                    if (dinnerTableEntity != null) {
                        startTableTime = dinnerTableEntity.startTableTime;
                    }
                }
            }
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                // The lookup is by table and shop only, not by order, so the row can belong to
                // another order. The check below decides whether it may be taken.
                DinnerTableEntity dinnerTableEntity = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao()
                        .queryBuilder()
                        .where(DinnerTableEntityDao.Properties.TableId.eq(entry.getKey()), DinnerTableEntityDao.Properties.ShopId.eq(shopId), DinnerTableEntityDao.Properties.IsDeleted.eq(0)).build().unique();
                DinnerOrderTableEntity dinnerOrderTableEntity;
                if (orderTableEntityMap.containsKey(entry.getKey())) {
                    dinnerOrderTableEntity = orderTableEntityMap.get(entry.getKey());
                } else {
                    dinnerOrderTableEntity = new DinnerOrderTableEntity();
                    dinnerOrderTableEntity.orderTableId = CommonUtil.createId();
                    orderTableEntityMap.put(entry.getKey(), dinnerOrderTableEntity);
                }
                // && binds tighter than ||, so this reads (new order and the table has status 4)
                // or (the table's order id equals this link's order id, with checkNull given "" as
                // the fallback for both). A table held by a different order is left alone unless
                // this is a new order and the table has status 4.
                if (isNewOrder && dinnerTableEntity != null && dinnerTableEntity.status == 4
                        || TextUtils.equals(CommonUtil.checkNull(dinnerTableEntity == null ? null : dinnerTableEntity.orderId, ""), CommonUtil.checkNull(dinnerOrderTableEntity.orderId, ""))) {
                    dinnerOrderTableEntity.shopId = shopId;
                    dinnerOrderTableEntity.tableId = entry.getKey();
                    dinnerOrderTableEntity.orderId = orderId;
                    dinnerOrderTableEntity.customerNumber = entry.getValue();
                    dinnerOrderTableEntity.isUpdated = 1;
                    dinnerOrderTableEntity.terminalCreatedAt = createTime;
                    dinnerOrderTableEntity.terminalUpdatedAt = createTime;
                    // Order status maps to table status: 5 to 2, 4 to 3, 1 to 4. Status 5 always
                    // takes the inherited or current time; statuses 4 and 1 keep a start time
                    // already set.
                    if (status == 5) {
                        if (dinnerTableEntity != null) {
                            dinnerTableEntity.orderId = orderId;
                            dinnerTableEntity.status = 2;
                            dinnerTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                        }
                        dinnerOrderTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                        dinnerOrderTableEntity.clearTableTime = 0;
                    } else if (status == 4) {
                        if (dinnerTableEntity != null) {
                            dinnerTableEntity.orderId = orderId;
                            dinnerTableEntity.status = 3;
                            if (dinnerTableEntity.startTableTime == 0) {
                                dinnerTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                            }
                        }
                        if (dinnerOrderTableEntity.startTableTime == 0) {
                            dinnerOrderTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                        }
                        dinnerOrderTableEntity.clearTableTime = 0;
                    } else if (status == 1) {
                        if (dinnerTableEntity != null) {
                            dinnerTableEntity.orderId = orderId;
                            dinnerTableEntity.status = 4;
                            if (dinnerTableEntity.startTableTime == 0) {
                                dinnerTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                            }
                        }
                        if (dinnerOrderTableEntity.startTableTime == 0) {
                            dinnerOrderTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                        }
                        dinnerOrderTableEntity.clearTableTime = 0;
                    } else if (status == 2 || status == 10) {
                        // Closing the order (status 2 or 10) frees the table only if it still
                        // points at this order. The link still records the clear time either way.
                        if (dinnerTableEntity != null && TextUtils.equals(dinnerTableEntity.orderId, orderId)) {
                            dinnerTableEntity.status = 1;
                            dinnerTableEntity.orderId = "";
                            dinnerTableEntity.clearTableTime = createTime;
                        }
                        dinnerOrderTableEntity.clearTableTime = createTime;
                    }
                    if (dinnerTableEntity != null) {
                        dinnerTableEntity.isUpdated = 1;
                        dinnerTableEntity.terminalUpdatedAt = createTime;
                        dinnerTableEntities.add(dinnerTableEntity);
                    }
                    // Only links that passed the ownership check are reported back to the caller
                    // for writing.
                    updateOrderTableIds.add(dinnerOrderTableEntity.orderTableId);
                }
            }
            // Tables no longer in the order are unlinked and freed
            for (Map.Entry<String, DinnerOrderTableEntity> key : orderTableEntityMap.entrySet()) {
                // Links in orderTableEntityMap whose table is no longer requested are
                // soft-deleted. Their table is freed only if it still points at this order.
                if (!map.containsKey(key.getKey())) {
                    updateOrderTableIds.add(key.getValue().orderTableId);
                    key.getValue().isUpdated = 1;
                    key.getValue().isDeleted = 1;
                    key.getValue().deletedAt = createTime;
                    key.getValue().terminalUpdatedAt = createTime;
                    DinnerTableEntity dinnerTableEntity = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao()
                            .queryBuilder()
                            .where(DinnerTableEntityDao.Properties.TableId.eq(key.getKey()),
                                    DinnerTableEntityDao.Properties.OrderId.eq(orderId),
                                    DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                                    DinnerTableEntityDao.Properties.IsDeleted.eq(0)).build().unique();
                    if (dinnerTableEntity != null) {
                        dinnerTableEntity.status = 1;
                        dinnerTableEntity.orderId = "";
                        dinnerTableEntity.startTableTime = 0;
                        dinnerTableEntity.clearTableTime = 0;
                        dinnerTableEntity.isUpdated = 1;
                        dinnerTableEntity.terminalUpdatedAt = createTime;
                        dinnerTableEntities.add(dinnerTableEntity);
                    }
                }
            }
        }
        // Always true. The caller gets its results through orderTableEntityMap,
        // dinnerTableEntities and updateOrderTableIds, which this method fills.
        return true;
    }

    /**
     * Synchronized so that two status changes on this model cannot interleave their read and write
     * of the same table rows. Returns false when no ids are given or none match a live table in
     * the shop.
     */
    public synchronized boolean changeTableStatus(String shopId, String orderId, int status, Set<String> tableIds) {
        long createTime = CommonUtil.createTime();
        List<DinnerTableEntity> dinnerTableEntities = null;
        if (tableIds != null && !tableIds.isEmpty()) {
            LogUtil.i("socket", "tableIds size = " + tableIds.size());
            dinnerTableEntities = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder().where(DinnerTableEntityDao.Properties.TableId.in(tableIds), DinnerTableEntityDao.Properties.ShopId.eq(shopId), DinnerTableEntityDao.Properties.IsDeleted.eq(0)).list();
        }
        if (dinnerTableEntities != null && !dinnerTableEntities.isEmpty()) {
            for (DinnerTableEntity tableEntity : dinnerTableEntities) {
                LogUtil.i("socket", "tableEntity status = " + tableEntity.status + "  orderId = " + tableEntity.orderId);
                // Skip tables held by another order
                if (tableEntity.status != 1 && !TextUtils.isEmpty(tableEntity.orderId) && !TextUtils.equals(tableEntity.orderId, orderId)) {
                    continue;
                }
                // Unlike statuses 4 and 1, status 5 always resets the start time.
                if (status == 5) {
                    tableEntity.orderId = orderId;
                    tableEntity.status = 2;
                    tableEntity.startTableTime = createTime;
                } else if (status == 4) {
                    tableEntity.orderId = orderId;
                    tableEntity.status = 3;
                    if (tableEntity.startTableTime == 0) {
                        tableEntity.startTableTime = createTime;
                    }
                } else if (status == 1) {
                    tableEntity.orderId = orderId;
                    tableEntity.status = 4;
                    if (tableEntity.startTableTime == 0) {
                        tableEntity.startTableTime = createTime;
                    }
                } else if (status == 2 && tableEntity != null && TextUtils.equals(tableEntity.orderId, orderId)) {
                    // Status 2 frees the table only when it belongs to this order. Any other
                    // status value leaves status and order id as they are, but still marks the row
                    // updated.
                    tableEntity.orderId = orderId;
                    tableEntity.status = 1;
                    tableEntity.orderId = "";
                    tableEntity.clearTableTime = createTime;
                }
                tableEntity.isUpdated = 1;
                tableEntity.terminalUpdatedAt = createTime;
                LogUtil.i("socket", "tableEntity.status = " + tableEntity.status);
            }
            // Rows skipped above are written back unchanged along with the rest.
            EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(dinnerTableEntities);
            return true;
        }
        // False is returned only when no live table matched. A true result can still mean every
        // table was skipped.
        return false;
    }

    /**
     * Adds needGoodsAmount to the running total for the goods row. goodsFlag picks lookup by goods
     * id or by package id. Returns false when no live row matches, so the caller can tell the
     * goods is unknown.
     */
    private boolean getGoodsSaleMap(String shopId, Map<String, Long> goodsSaleIdMap, boolean goodsFlag, String gId, long needGoodsAmount, int orderStatus) {
        // Completed orders report success without counting anything.
        if (orderStatus == OrderStatusEnum.COMPLETED.getStatus()) return true;
        if (goodsSaleIdMap == null) {
            goodsSaleIdMap = new HashMap<>();
        }
        GoodsEntity goodsEntity;
        if (goodsFlag) {
            goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(GoodsEntityDao.Properties.ShopId.eq(shopId), GoodsEntityDao.Properties.GoodsId.eq(gId), GoodsEntityDao.Properties.IsDeleted.eq(0)).unique();
        } else {
            goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(GoodsEntityDao.Properties.ShopId.eq(shopId), GoodsEntityDao.Properties.PackageId.eq(gId), GoodsEntityDao.Properties.IsDeleted.eq(0)).unique();
        }
        if (goodsEntity != null) {
            // Totals are keyed by the row's id, not by gId. Two calls with amounts 2 and 3 leave
            // 5.
            if (goodsSaleIdMap.containsKey(goodsEntity.id)) {
                goodsSaleIdMap.put(goodsEntity.id, goodsSaleIdMap.get(goodsEntity.id) + needGoodsAmount);
            } else {
                goodsSaleIdMap.put(goodsEntity.id, needGoodsAmount);
            }
            return true;
        }
        return false;
    }

    /**
     * Sums quantities per sku id. Adding 1 then 4 for the same sku gives 5.
     */
    private void getSkuSaleMap(Map<String, Long> goodsSaleSkuIdMap, String skuId, long needGoodsAmount) {
        if (goodsSaleSkuIdMap == null) {
            goodsSaleSkuIdMap = new HashMap<>();
        }
        if (goodsSaleSkuIdMap.containsKey(skuId)) {
            goodsSaleSkuIdMap.put(skuId, goodsSaleSkuIdMap.get(skuId) + needGoodsAmount);
        } else {
            goodsSaleSkuIdMap.put(skuId, needGoodsAmount);
        }
    }

    /**
     * Same accumulation per sku, but merged through SaleInfo.plus instead of addition.
     */
    private void getSkuSaleMap(Map<String, GoodsItemProcessor.SaleInfo> goodsSaleSkuIdMap, String skuId, GoodsItemProcessor.SaleInfo saleInfo) {
        if (goodsSaleSkuIdMap == null) {
            goodsSaleSkuIdMap = new HashMap<>();
        }
        if (goodsSaleSkuIdMap.containsKey(skuId)) {
            goodsSaleSkuIdMap.put(skuId, goodsSaleSkuIdMap.get(skuId).plus(saleInfo));
        } else {
            goodsSaleSkuIdMap.put(skuId, saleInfo);
        }
    }

    /**
     * Counts an attribute's amount only if the attribute exists and is not deleted in this shop.
     * Returns false otherwise.
     */
    private boolean getAttrSalesMap(String shopId, Map<String, Long> attrSalesMap, String attrId, long attrAmount) {
        if (attrSalesMap == null) {
            attrSalesMap = new HashMap<>();
        }
        long count = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder().where(AttrEntityDao.Properties.ShopId.eq(shopId), AttrEntityDao.Properties.AttrId.eq(attrId), AttrEntityDao.Properties.IsDeleted.eq(0)).count();
        if (count > 0) {
            if (attrSalesMap.containsKey(attrId)) {
                attrSalesMap.put(attrId, attrSalesMap.get(attrId) + attrAmount);
            } else {
                attrSalesMap.put(attrId, attrAmount);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the per-user record of an order product, or returns null when the stored quantity is unchanged.
     */
    private OrderUserEntity updateOrderUserRecordInfo(String shopId, String orderProductId, String orderId, String userId, String username, long detailQuantity, long time) {
        OrderUserEntity userEntity = EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao()
                .queryBuilder()
                .where(OrderUserEntityDao.Properties.OrderId.eq(orderId), OrderUserEntityDao.Properties.UserId.eq(userId), OrderUserEntityDao.Properties.OPId.eq(orderProductId), OrderUserEntityDao.Properties.ShopId.eq(shopId), OrderUserEntityDao.Properties.IsDeleted.eq(0)).unique();
        if (userEntity == null) {
            // A new record gets its own id and creation time. An existing one keeps both and only
            // has its update fields refreshed.
            userEntity = new OrderUserEntity();
            userEntity.orderProductUserId = CommonUtil.createId();
            userEntity.terminalCreatedAt = time;
        } else {
            // Returning null tells the caller there is nothing to write.
            if (userEntity.quantity == detailQuantity) {
                return null;
            }
        }
        userEntity.orderId = orderId;
        userEntity.oPId = orderProductId;
        userEntity.quantity = detailQuantity;
        userEntity.shopId = shopId;
        userEntity.userId = userId;
        userEntity.username = username;
        userEntity.terminalUpdatedAt = time;
        userEntity.isUpdated = 1;
        return userEntity;
    }

    /**
     * Soft delete: the order and its live items are flagged deleted and marked for upload, tagged
     * with the given token and msn. Code 1 means the order was found, 0 means no live order had
     * this id.
     */
    public ResponseProtocol deleteOrder(String token, String msn, String orderId) {
        ResponseProtocol<Object> responseProtocol = new ResponseProtocol<>();
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
                .queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0), OrderEntityDao.Properties.OrderId.in(orderId)).unique();
        if (orderEntity != null) {
            orderEntity.terminalUpdatedAt = CommonUtil.createTime();
            orderEntity.isDeleted = 1;
            orderEntity.deletedAt = CommonUtil.createTime();
            orderEntity.isUpdated = 1;
            orderEntity.token = token;
            orderEntity.msn = msn;
            // Items are written before the order row, each batch in its own transaction.
            List<OrderItemEntity> orderItemEntities = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder().where(OrderItemEntityDao.Properties.IsDeleted.eq(0), OrderItemEntityDao.Properties.OrderId.eq(orderId)).list();
            if (orderItemEntities != null && !orderItemEntities.isEmpty()) {
                for (OrderItemEntity itemEntity : orderItemEntities) {
                    itemEntity.terminalUpdatedAt = CommonUtil.createTime();
                    itemEntity.isDeleted = 1;
                    itemEntity.deletedAt = CommonUtil.createTime();
                    itemEntity.isUpdated = 1;
                    itemEntity.token = token;
                    itemEntity.msn = msn;
                }
                EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(orderItemEntities);
            }
            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
            responseProtocol.code = 1;
        } else {
            responseProtocol.code = 0;
        }
        return responseProtocol;
    }

    /**
     * 反结订单
     */
    public ResponseProtocol antiOrder(String shopId,String msn, String orderId, String orderNo, String reason, String userId, String userName) {
        ResponseProtocol responseProtocol = new ResponseProtocol<>();
        long time = CommonUtil.createTime();
        // Only an undeleted order in status 1 for this shop qualifies.
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0),OrderEntityDao.Properties.Status.eq(1)
                        ,OrderEntityDao.Properties.OrderId.eq(orderId),OrderEntityDao.Properties.ShopId.eq(shopId)).unique();
        if(orderEntity != null){
            AntiOrderRecordEntity antiOrderRecordEntity = new AntiOrderRecordEntity();
            antiOrderRecordEntity.antiId = CommonUtil.createId();
            antiOrderRecordEntity.orderId = orderEntity.orderId;
            antiOrderRecordEntity.orderType = orderEntity.type;
            antiOrderRecordEntity.orderNo = orderEntity.orderNo;
            antiOrderRecordEntity.shopId = shopId;
            antiOrderRecordEntity.reason = reason;
            antiOrderRecordEntity.msn = msn;
            antiOrderRecordEntity.userId = userId;
            antiOrderRecordEntity.username = userName;
            antiOrderRecordEntity.terminalCreatedAt = time;
            antiOrderRecordEntity.terminalUpdatedAt = time;
            // Flags the record for upload.
            antiOrderRecordEntity.isUpdated = 1;

            // A settled order (status 1) becomes status 4 and takes the new orderNo and operator.
            // Payment and discount fields are reset to empty values.
            orderEntity.status = 4;
            orderEntity.orderNo = orderNo;
            orderEntity.userId = userId;
            orderEntity.username = userName;
            orderEntity.msn = msn;
            orderEntity.payTime = 0L;
            orderEntity.payMethod = 0;
            orderEntity.payMethodTitle = "";
            orderEntity.discountMethod = 0;
            orderEntity.discountMethodTitle = "";
            orderEntity.terminalUpdatedAt = time;
            orderEntity.isUpdated = 1;

            if(orderEntity.type == 2){
                List<DinnerOrderTableEntity> dinnerOrderTableEntityList = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder().where(
                        DinnerOrderTableEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                        ,DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0))
                        .list();
                // Falls back to an empty list so the loops and the add on the placeholder path
                // still work.
                if(dinnerOrderTableEntityList == null){
                    dinnerOrderTableEntityList = new ArrayList<>();
                }
                Set<String> tableSet = new HashSet<>();
                for(DinnerOrderTableEntity dinnerOrderTableEntity:dinnerOrderTableEntityList){
                    tableSet.add(dinnerOrderTableEntity.tableId);
                }

                List<DinnerTableEntity> tableEntityList =EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder().where(
                        DinnerTableEntityDao.Properties.TableId.in(new ArrayList<>(tableSet))
                        ,DinnerTableEntityDao.Properties.ShopId.eq(shopId))
                        .list();
                if(tableEntityList == null){
                    tableEntityList = new ArrayList<>();
                }
                String remark ="";
                boolean isExist = true;
                boolean isAllFree = true;
                boolean isOrderIdSame = true;
                int num = 0;
                // If no table row is found, isExist is false and the order is moved to the
                // placeholder path.
                if(!tableEntityList.isEmpty()){
                    int trueNum = 0;
                    for(DinnerTableEntity dinnerTableEntity:tableEntityList){
                        // remark takes the name of the first returned table, even a deleted one,
                        // because the table query does not filter on IsDeleted.
                        if(TextUtils.isEmpty(remark)){
                            remark = dinnerTableEntity.name;
                        }
                        if(dinnerTableEntity.isDeleted == 0){
                            trueNum++;
                            if(dinnerTableEntity.status != 1){
                                isAllFree = false;
                            }
                            if(!TextUtils.equals(orderEntity.orderId,dinnerTableEntity.orderId)){
                                isOrderIdSame = false;
                            }
                        }
                    }
                    // num counts only undeleted tables, while tableEntityList can also hold
                    // deleted rows.
                    num = trueNum;
                }else{
                    isExist = false;
                }
                // Tables still usable: put the order back on them; otherwise move it to a placeholder table
                if(isExist && num == tableSet.size() && (isAllFree || isOrderIdSame)){
                    for(DinnerTableEntity dinnerTableEntity:tableEntityList){
                        dinnerTableEntity.orderId = orderEntity.orderId;
                        // Tables are relinked to this order with status 3.
                        dinnerTableEntity.status = 3;
                        dinnerTableEntity.terminalUpdatedAt = time;
                        dinnerTableEntity.isUpdated = 1;
                    }
                    EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(tableEntityList);
                }else{
                    // The old links are soft-deleted but kept in the list. The batch insert below
                    // then writes them together with the new link.
                    for(DinnerOrderTableEntity dinnerOrderTableEntity:dinnerOrderTableEntityList){
                        dinnerOrderTableEntity.isDeleted = 1;
                        dinnerOrderTableEntity.isUpdated = 1;
                        dinnerOrderTableEntity.terminalUpdatedAt = time;
                        dinnerOrderTableEntity.deletedAt = time;
                    }
                    // Type becomes 4, which marks the order as a parked order, and it no longer
                    // counts as a type 2 dine-in order.
                    orderEntity.type = 4;
                    // The placeholder name is numbered after the active (status 1 or 4)
                    // placeholder orders that already share the prefix. If remark is "A1" and two
                    // such orders exist, cardNum becomes "A1(反结3)". If no table row was found,
                    // remark stays "" and only "(反结" prefixes the name.
                    long count = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                            .where(OrderEntityDao.Properties.ShopId.eq(shopId)
                                    ,OrderEntityDao.Properties.IsDeleted.eq(0)
                                    ,OrderEntityDao.Properties.Type.eq(4)
                                    ,OrderEntityDao.Properties.CardNum.like(remark+"(反结%")
                                    ,OrderEntityDao.Properties.Status.in(1,4))
                            .count();
                    orderEntity.cardNum = remark+"(反结"+(count+1)+")";

                    DinnerOrderTableEntity dinnerOrderTableEntity = new DinnerOrderTableEntity();
                    dinnerOrderTableEntity.orderTableId = CommonUtil.createId();
                    dinnerOrderTableEntity.shopId = shopId;
                    dinnerOrderTableEntity.orderId = orderEntity.orderId;
                    // A fresh tableId matches no DinnerTableEntity, so the order is parked on a
                    // table that does not exist rather than on a real one.
                    dinnerOrderTableEntity.tableId = CommonUtil.createId();
                    dinnerOrderTableEntity.customerNumber = orderEntity.customerNumber;
                    dinnerOrderTableEntity.startTableTime = time;
                    dinnerOrderTableEntity.terminalCreatedAt = time;
                    dinnerOrderTableEntity.terminalUpdatedAt = time;
                    dinnerOrderTableEntity.isUpdated = 1;
                    dinnerOrderTableEntityList.add(dinnerOrderTableEntity);
                    EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplaceInTx(dinnerOrderTableEntityList);
                }

            }else if(orderEntity.type == 1){

                // Items are sorted by Type so that type 1 and type 2 items come before type 3
                // children. A child looks up its parent's quantity in opIdQuantityMap, so a child
                // read before its parent would be skipped and its stock never returned.
                List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                        .where(OrderItemEntityDao.Properties.ShopId.eq(shopId)
                                ,OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                                ,OrderItemEntityDao.Properties.IsDeleted.eq(0))
                        .orderAsc(OrderItemEntityDao.Properties.Type).list();
                Map<String,Long> opIdQuantityMap = new HashMap<>();
                Map<String,Long> skuIdQuantityMap = new HashMap<>();
                Map<String,Long> goodsIdQuantityMap = new HashMap<>();
                Map<String,Long> attrIdQuantityMap = new HashMap<>();
                if(orderItemEntityList != null && !orderItemEntityList.isEmpty()){
                    for(OrderItemEntity orderItemEntity:orderItemEntityList){
                        if(orderItemEntity.type == 1){
                            long skuQuantity = 0;
                            if(skuIdQuantityMap.containsKey(orderItemEntity.skuId)){
                                skuQuantity = skuIdQuantityMap.get(orderItemEntity.skuId);
                            }
                            if(!TextUtils.isEmpty(orderItemEntity.goodsId)){
                                GoodsEntity goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(
                                        GoodsEntityDao.Properties.ShopId.eq(shopId)
                                        ,GoodsEntityDao.Properties.IsDeleted.eq(0)
                                        ,GoodsEntityDao.Properties.GoodsId.eq(orderItemEntity.goodsId))
                                        .unique();
                                if(goodsEntity != null){
                                    long goodsQuantity = 0;
                                    if(goodsIdQuantityMap.containsKey(goodsEntity.id)){
                                        goodsQuantity = goodsIdQuantityMap.get(goodsEntity.id);
                                    }
                                    // Totals are keyed by the goods row id, not by goodsId. A type
                                    // 1 item and a type 2 package that resolve to the same row add
                                    // into one total.
                                    goodsIdQuantityMap.put(goodsEntity.id,goodsQuantity+orderItemEntity.quantity);
                                }
                            }
                            skuIdQuantityMap.put(orderItemEntity.skuId,skuQuantity+orderItemEntity.quantity);
                            // This stores the item's own quantity, keyed by its oPId, and is later
                            // read by type 3 children as their parent quantity.
                            opIdQuantityMap.put(orderItemEntity.oPId,orderItemEntity.quantity);

                            List<OrderAttrItemEntity> orderAttrItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                                    .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                                            ,OrderAttrItemEntityDao.Properties.OPId.eq(orderItemEntity.oPId)
                                            ,OrderAttrItemEntityDao.Properties.ShopId.eq(orderItemEntity.shopId)
                                            ,OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                                    .orderAsc(OrderAttrItemEntityDao.Properties.Sequence).list();
                            if(orderAttrItemEntityList != null && !orderAttrItemEntityList.isEmpty()){
                                for(OrderAttrItemEntity orderAttrItemEntity:orderAttrItemEntityList){
                                    long attrQuantity = 0;
                                    if(attrIdQuantityMap.containsKey(orderAttrItemEntity.attrId)){
                                        attrQuantity = attrIdQuantityMap.get(orderAttrItemEntity.attrId);
                                    }
                                    // Attribute usage is the item quantity times the attribute
                                    // num. For example, 2 items with num 3 give 6. Type 3 children
                                    // add no attribute usage.
                                    attrIdQuantityMap.put(orderAttrItemEntity.attrId,attrQuantity+orderItemEntity.quantity*orderAttrItemEntity.num);
                                }
                            }
                        }else if(orderItemEntity.type == 2){
                            long skuQuantity = 0;
                            if(skuIdQuantityMap.containsKey(orderItemEntity.skuId)){
                                skuQuantity = skuIdQuantityMap.get(orderItemEntity.skuId);
                            }
                            if(!TextUtils.isEmpty(orderItemEntity.packageId)){
                                // Packages resolve their goods row by packageId, while plain items
                                // and children use goodsId.
                                GoodsEntity goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(
                                        GoodsEntityDao.Properties.ShopId.eq(shopId)
                                        ,GoodsEntityDao.Properties.IsDeleted.eq(0)
                                        ,GoodsEntityDao.Properties.PackageId.eq(orderItemEntity.packageId))
                                        .unique();
                                if(goodsEntity != null){
                                    long goodsQuantity = 0;
                                    if(goodsIdQuantityMap.containsKey(goodsEntity.id)){
                                        goodsQuantity = goodsIdQuantityMap.get(goodsEntity.id);
                                    }
                                    goodsIdQuantityMap.put(goodsEntity.id,goodsQuantity+orderItemEntity.quantity);
                                }
                            }
                            skuIdQuantityMap.put(orderItemEntity.skuId,skuQuantity+orderItemEntity.quantity);
                            opIdQuantityMap.put(orderItemEntity.oPId,orderItemEntity.quantity);

                            List<OrderAttrItemEntity> orderAttrItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                                    .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                                            ,OrderAttrItemEntityDao.Properties.OPId.eq(orderItemEntity.oPId)
                                            ,OrderAttrItemEntityDao.Properties.ShopId.eq(orderItemEntity.shopId)
                                            ,OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                                    .orderAsc(OrderAttrItemEntityDao.Properties.Sequence).list();
                            if(orderAttrItemEntityList != null && !orderAttrItemEntityList.isEmpty()){
                                for(OrderAttrItemEntity orderAttrItemEntity:orderAttrItemEntityList){
                                    long attrQuantity = 0;
                                    if(attrIdQuantityMap.containsKey(orderAttrItemEntity.attrId)){
                                        attrQuantity = attrIdQuantityMap.get(orderAttrItemEntity.attrId);
                                    }
                                    attrIdQuantityMap.put(orderAttrItemEntity.attrId,attrQuantity+orderItemEntity.quantity*orderAttrItemEntity.num);
                                }
                            }
                        }else if(orderItemEntity.type == 3){
                            long skuQuantity = 0;
                            if(skuIdQuantityMap.containsKey(orderItemEntity.skuId)){
                                skuQuantity = skuIdQuantityMap.get(orderItemEntity.skuId);
                            }
                            // Package children count once per unit of their parent package
                            if(opIdQuantityMap.containsKey(orderItemEntity.parentId)){
                                // A package child counts once for each unit of its parent. With a
                                // package quantity of 2 and a child quantity of 3, the child adds
                                // 6. Children whose parentId is not in the map add nothing to any
                                // total.
                                skuIdQuantityMap.put(orderItemEntity.skuId,skuQuantity+orderItemEntity.quantity*opIdQuantityMap.get(orderItemEntity.parentId));
                                if(!TextUtils.isEmpty(orderItemEntity.goodsId)){
                                    GoodsEntity goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(
                                            GoodsEntityDao.Properties.ShopId.eq(shopId)
                                            ,GoodsEntityDao.Properties.IsDeleted.eq(0)
                                            ,GoodsEntityDao.Properties.GoodsId.eq(orderItemEntity.goodsId))
                                            .unique();
                                    if(goodsEntity != null){
                                        long goodsQuantity = 0;
                                        if(goodsIdQuantityMap.containsKey(goodsEntity.id)){
                                            goodsQuantity = goodsIdQuantityMap.get(goodsEntity.id);
                                        }
                                        goodsIdQuantityMap.put(goodsEntity.id,goodsQuantity+orderItemEntity.quantity*opIdQuantityMap.get(orderItemEntity.parentId));
                                    }
                                }
                            }
                        }
                    }
                }

                List<GoodsEntity> goodsEntityList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                        .where(GoodsEntityDao.Properties.ShopId.eq(shopId)
                                ,GoodsEntityDao.Properties.IsDeleted.eq(0)
                                ,GoodsEntityDao.Properties.Id.in(goodsIdQuantityMap.keySet()))
                        .list();
                if(goodsEntityList != null){
                    for(GoodsEntity goodsEntity:goodsEntityList){
                        if(goodsIdQuantityMap.containsKey(goodsEntity.id)){
                            // Sales are reduced by the returned quantity and never go below 0.
                            // With sales 3 and 5 returned, the result is 0.
                            goodsEntity.sales = goodsEntity.sales-goodsIdQuantityMap.get(goodsEntity.id);
                            if(goodsEntity.sales < 0){
                                goodsEntity.sales = 0L;
                            }
                            // Stock is added back only for goods with status 3. The sum is cast to
                            // int.
                            if(goodsEntity.status == 3){
                                goodsEntity.stockNum = (int)(goodsEntity.stockNum+goodsIdQuantityMap.get(goodsEntity.id));
                            }
                            goodsEntity.isUpdated = 1;
                            goodsEntity.terminalUpdatedAt = time;
                        }
                    }
                    EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplaceInTx(goodsEntityList);
                }

                List<AttrEntity> attrEntityList =  EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder().where(AttrEntityDao.Properties.ShopId.eq(shopId)
                        ,AttrEntityDao.Properties.IsDeleted.eq(0)
                        ,AttrEntityDao.Properties.AttrId.in(attrIdQuantityMap.keySet())).list();
                if(attrEntityList != null){
                    for(AttrEntity attrEntity:attrEntityList){
                        if(attrIdQuantityMap.containsKey(attrEntity.attrId)){
                            attrEntity.sales = attrEntity.sales-attrIdQuantityMap.get(attrEntity.attrId);
                            if(attrEntity.sales < 0){
                                attrEntity.sales = 0L;
                            }
                            attrEntity.isUpdated = 1;
                            attrEntity.terminalUpdatedAt = time;
                        }
                    }
                    EngineHelper.getInstance().getDaoSession().getAttrEntityDao().insertOrReplaceInTx(attrEntityList);
                }

            }

            // The order and the record are written last. These are separate calls, so table and
            // goods changes made above are already stored if either write fails.
            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
            EngineHelper.getInstance().getDaoSession().getAntiOrderRecordEntityDao().insertOrReplace(antiOrderRecordEntity);

            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId,orderEntity.orderId);
            return responseProtocol;
        }
        // Code 0 means no matching settled order was found, and nothing has been written.
        responseProtocol.code = 0;
        return responseProtocol;
    }

    /**
     * 查询单据是否允许结单
     */
    public ResponseProtocol checkOrder(String shopId,String orderId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // 60 * 60 * 6 * 1000 is 21,600,000 ms (6 hours), which fits in an int before it is
        // subtracted from the long time.
        long timeLimit = CommonUtil.createTime() - 60 * 60 * 6 * 1000;    // 当前时间 - 6小时 内的所有订单
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0),OrderEntityDao.Properties.Status.eq(1)
                        ,OrderEntityDao.Properties.PayTime.gt(timeLimit)
                        ,OrderEntityDao.Properties.OrderId.eq(orderId),OrderEntityDao.Properties.ShopId.eq(shopId)).unique();
        // An order without an msn has no terminal to check against, so it is refused.
        if(orderEntity == null || TextUtils.isEmpty(orderEntity.msn)){
            responseProtocol.code = 0;
        }else {
            long workStateCount = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().queryBuilder()
                    .where(WorkStateEntityDao.Properties.IsDeleted.eq(0)
                            ,WorkStateEntityDao.Properties.Type.eq(2)
                            ,WorkStateEntityDao.Properties.ShopId.eq(shopId)
                            ,WorkStateEntityDao.Properties.Msn.eq(orderEntity.msn)
                            ,WorkStateEntityDao.Properties.TerminalCreatedAt.ge(orderEntity.payTime)).count();
            if(workStateCount == 0){
                responseProtocol.code = 1;
            }else {
                responseProtocol.code = 0;
            }
        }
        return responseProtocol;
    }

    /*
     * 订单模块
     */
    /**
     * 修改订单信息，共 14 种
     * 1、修改订单就餐人数，同时更新桌台的就餐人数
     * 2、修改订单备注，并更新厨房屏
     * 3、修改人员信息，整单级别或分单客户级别
     * 4、修改菜品价格（operationType 为 1）
     * 5、修改免税（operationType 为 1）或整单折扣（operationType 为 2）
     * 6、调整支付记录的小费，并同步分单客户和整单的小费、实付金额
     * 7、修改订单车牌号（未定义类型和堂食不可设置）
     * 8、修改订单 G 小费（tipGPercentage、tipGMethod、tipGPrice、isTipGCustom）
     * 9、修改称重商品（goodsWeight、weightNo、sumTaxPrice、sumPrice、realPayPrice）
     * 10、累加打印次数信息 printedInfo
     * 11、修改打印类型
     * 12、修改最后一笔支付信息（整单或分单）
     * 13、修改外卖客户信息、地址
     * 14、修改配送信息（状态、预估时间、经纬度、配送人）
     *
     * @return ResponseProtocol ，其中的data可能为空，不为空就是订单对象信息
     */
    public ResponseProtocol modifyOrderSingle(String shopId, String orderId, int type, String content, int printingType, String splitOrderId) {
        // Result codes are 1 for success and 0 for failure, with the reason in msg. Only types 3,
        // 6, 13 and 14 put the reloaded order detail into data.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // unique() throws if more than one order matches the shop and order id.
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                .unique();
        if (orderEntity == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "not find order";
            return responseProtocol;
        }
        // These are set before the switch so every branch that saves the order marks it updated.
        // All rows touched in one call share the same timestamp. Error returns save nothing, so
        // these marks are not kept there.
        long nowTime = CommonUtil.createTime();
        orderEntity.terminalUpdatedAt = nowTime;
        orderEntity.isUpdated = 1;
        switch (type) {
            case 1:
                try {
                    int customerNum = Integer.parseInt(content);
                    orderEntity.customerNumber = customerNum;
                    // The table row is optional. An order without a live table only gets the new
                    // count on the order itself. Any failure in this block, not only a bad number,
                    // is reported as "content not a num", and the order is not saved.
                    DinnerOrderTableEntity dinnerOrderTableEntity = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
                            .where(DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0))
                            .where(DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId))
                            .where(DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId)).unique();
                    if (dinnerOrderTableEntity != null) {
                        dinnerOrderTableEntity.customerNumber = customerNum;
                        dinnerOrderTableEntity.terminalUpdatedAt = nowTime;
                        dinnerOrderTableEntity.isUpdated = 1;
                        EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplace(dinnerOrderTableEntity);
                    }
                } catch (Exception e) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "content not a num";
                    return responseProtocol;
                }
                break;
            case 2:
                orderEntity.note = content;
                // 如果是改备注，就更新厨房屏
                KdsModel.getModel().initOrderProcessing(orderEntity, true);
                break;
            case 3:
                UserModifyBean userModifyBean = GsonUtil.fromJson(content, UserModifyBean.class);
                // An empty customerId applies the change to the whole order; otherwise it applies
                // to that split customer. An empty userId or userName keeps the stored value.
                if (TextUtils.isEmpty(userModifyBean.getCustomerId())) {
                    // 整单级别的更新人员
                    if (!TextUtils.isEmpty(userModifyBean.getUserId())) {
                        orderEntity.userId = userModifyBean.getUserId();
                    }
                    if (!TextUtils.isEmpty(userModifyBean.getUserName())) {
                        orderEntity.username = userModifyBean.getUserName();
                    }
                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                } else {
                    // In this branch only the split customer row is saved. The order row, though
                    // marked updated above, is not written.
                    OrderSplitCustomerEntity orderSplitCustomerEntity = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                            .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId))
                            .where(OrderSplitCustomerEntityDao.Properties.CustomerId.eq(userModifyBean.getCustomerId()))
                            .unique();
                    if (!TextUtils.isEmpty(userModifyBean.getUserId())) {
                        orderSplitCustomerEntity.userId = userModifyBean.getUserId();
                    }
                    if (!TextUtils.isEmpty(userModifyBean.getUserName())) {
                        orderSplitCustomerEntity.username = userModifyBean.getUserName();
                    }
                    orderSplitCustomerEntity.terminalUpdatedAt = nowTime;
                    orderSplitCustomerEntity.isUpdated = 1;
                    EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplace(orderSplitCustomerEntity);
                }
                // The detail is reloaded after the save, so what is passed under 1013 and returned
                // is the stored state.
                OrderInfoBean orderInfoBean3 = getDetailOrderInfo(shopId, orderId);
                DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, orderInfoBean3);
                responseProtocol.code = 1;
                responseProtocol.msg = "success";
                responseProtocol.data = orderInfoBean3;
                return responseProtocol;
            case 4:
                FoodOperationBean foodOperationBean = GsonUtil.fromJson(content, FoodOperationBean.class);
                // Any other operationType skips the price update. The order is still saved below,
                // with only the new timestamp and flag.
                if (foodOperationBean.getOperationType() != null && TextUtils.equals(foodOperationBean.getOperationType(), "1")) {
                    try {
                        // Parsing sumPrice first means a null or non-numeric value fails before
                        // anything changes. If no item matches, the code also ends in the catch
                        // below: the order fields have then changed in memory, but nothing is
                        // saved.
                        BigDecimal sumPrice = new BigDecimal(foodOperationBean.getSumPrice());
                        OrderItemEntity orderItemEntity1 = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                                        OrderItemEntityDao.Properties.OrderId.eq(foodOperationBean.getOrderId()),
                                        OrderItemEntityDao.Properties.IsDeleted.eq(0),
                                        OrderItemEntityDao.Properties.OPId.eq(foodOperationBean.getOPid()))
                                .unique();

                        if (!TextUtils.isEmpty(foodOperationBean.getOrderSubTotalPrice())) {
                            orderEntity.totalPrice = foodOperationBean.getOrderSubTotalPrice();
                        }
                        if (!TextUtils.isEmpty(foodOperationBean.getOrderTaxPrice())) {
                            orderEntity.taxPrice = foodOperationBean.getOrderTaxPrice();
                        }
                        if (!TextUtils.isEmpty(foodOperationBean.getOrderDiscountPrice())) {
                            orderEntity.discountPrice = foodOperationBean.getOrderDiscountPrice();
                        }
                        if (!TextUtils.isEmpty(foodOperationBean.getOrderPrice())) {
                            orderEntity.price = foodOperationBean.getOrderPrice();
                        }

                        orderItemEntity1.sumPrice = sumPrice.toString();
                        // These discount fields are copied even when empty or null, unlike the
                        // guarded price fields, so leaving them out of the request clears them.
                        orderItemEntity1.singleItemDiscountPrice = foodOperationBean.getDiscount();

                        if (!TextUtils.isEmpty(foodOperationBean.getGoodsTaxPrice())) {
                            orderItemEntity1.sumTaxPrice = foodOperationBean.getGoodsTaxPrice();
                        }
                        if (!TextUtils.isEmpty(foodOperationBean.getGoodsRealPayPrice())) {
                            orderItemEntity1.realPayPrice = foodOperationBean.getGoodsRealPayPrice();
                        }

                        orderItemEntity1.foodDiscountPercent = foodOperationBean.getFoodDiscountPercent();
                        orderItemEntity1.foodDiscountPrice = foodOperationBean.getFoodDiscountPrice();
                        orderItemEntity1.foodDiscountReason = foodOperationBean.getFoodDiscountReason();
                        orderItemEntity1.foodDiscountPrintReason = foodOperationBean.getFoodDiscountPrintReason();

                        orderItemEntity1.isUpdated = 1;
                        orderItemEntity1.terminalUpdatedAt = nowTime;
                        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplace(orderItemEntity1);
                    } catch (Exception e) {
                        responseProtocol.code = 0;
                        responseProtocol.msg = "modify price error" + e.getMessage();
                        return responseProtocol;
                    }
                }
                break;
            case 5:
                OrderOperationBean orderOperationBean = GsonUtil.fromJson(content, OrderOperationBean.class);
                if (orderOperationBean.getOperationType() != null && TextUtils.equals(orderOperationBean.getOperationType(), "1")) {
                    // Any value other than "1", including null, clears free tax.
                    if (TextUtils.equals(orderOperationBean.isFreeTax(), "1")) {
                        orderEntity.isFreeTax = true;
                    } else {
                        orderEntity.isFreeTax = false;
                    }

                    if (!TextUtils.isEmpty(orderOperationBean.getOrderSubTotalPrice())) {
                        orderEntity.totalPrice = orderOperationBean.getOrderSubTotalPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderTaxPrice())) {
                        orderEntity.taxPrice = orderOperationBean.getOrderTaxPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderDiscountPrice())) {
                        orderEntity.discountPrice = orderOperationBean.getOrderDiscountPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderPrice())) {
                        orderEntity.price = orderOperationBean.getOrderPrice();
                    }

                    // freeTaxNum is copied unconditionally, even when absent from the request.
                    orderEntity.freeTaxNum = orderOperationBean.getFreeTaxNum();

                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    return responseProtocol;
                } else if (orderOperationBean.getOperationType() != null && TextUtils.equals(orderOperationBean.getOperationType(), "2")) {
                    // Any value other than "1", including null, is stored as method 2.
                    if (TextUtils.equals(orderOperationBean.getDiscountMethod(), "1")) {
                        orderEntity.discountMethod = 1;
                    } else {
                        orderEntity.discountMethod = 2;
                    }
                    orderEntity.discountPercentage = orderOperationBean.getDiscountPercentage();
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderSubTotalPrice())) {
                        orderEntity.totalPrice = orderOperationBean.getOrderSubTotalPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderTaxPrice())) {
                        orderEntity.taxPrice = orderOperationBean.getOrderTaxPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderDiscountPrice())) {
                        orderEntity.discountPrice = orderOperationBean.getOrderDiscountPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderPrice())) {
                        orderEntity.price = orderOperationBean.getOrderPrice();
                    }
                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    return responseProtocol;
                }
                // An unknown operationType leaves the prices untouched and falls through to the
                // shared save.
                break;
            case 6:
                OrderOperationBean orderOperationBean6 = GsonUtil.fromJson(content, OrderOperationBean.class);
                String customerId = orderOperationBean6.getCustomerId();
                String tipPrice = orderOperationBean6.getTipAmount();
                String recordId = orderOperationBean6.getRecordId();

                // Both tipAmount and recordId are required before any lookup.
                if (TextUtils.isEmpty(tipPrice)) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "tipAmount is null";
                    return responseProtocol;
                }
                if (TextUtils.isEmpty(recordId)) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "recordId is null";
                    return responseProtocol;
                }

                OrderPayRecordEntity payRecordEntity;

                payRecordEntity = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().queryBuilder()
                        .where(OrderPayRecordEntityDao.Properties.OrderRecordId.eq(recordId))
                        .unique();
                if (payRecordEntity == null) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "the record is null";
                    return responseProtocol;
                }
                PaymentRecordTypeEnum paymentRecordTypeEnum = PaymentRecordTypeEnumKt.getRecordType(payRecordEntity.type);
                // Only PAYMENT records can have their tip adjusted. Any other record type is
                // rejected before anything is written.
                if (paymentRecordTypeEnum != PaymentRecordTypeEnum.PAYMENT) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "the recordType(" + paymentRecordTypeEnum.getType() + ":" + paymentRecordTypeEnum.getDesc() + ") can not adjust tip";
                    return responseProtocol;
                }
                // The old tip is read before it is overwritten because the split customer and the
                // whole order are adjusted by the difference, not recomputed. A null tip counts as
                // 0.
                BigDecimal oldTipPrice = new BigDecimal(CommonUtil.checkNull(payRecordEntity.tipPrice, "0"));
                payRecordEntity.tipPrice = tipPrice;
                payRecordEntity.isUpdated = 1;
                payRecordEntity.terminalUpdatedAt = nowTime;
                EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplace(payRecordEntity);
                // 新旧小费的差额，同步到分单客户和整单
                BigDecimal diffTipPrice = MathUtils.INSTANCE.sub(new BigDecimal(tipPrice), oldTipPrice);
                LogUtil.d("OrderModel", "oTip: " + oldTipPrice + "; tip: " + tipPrice + "; diff: " + diffTipPrice);

                if (!TextUtils.isEmpty(customerId)) {
                    OrderSplitCustomerEntity orderSplitCustomerEntity1 = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                            .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId))
                            .where(OrderSplitCustomerEntityDao.Properties.CustomerId.eq(customerId))
                            .unique();
                    // A customerId that matches no live split customer of this order fails here.
                    if (orderSplitCustomerEntity1 == null) {
                        responseProtocol.code = 0;
                        responseProtocol.msg = "the customer is null";
                        return responseProtocol;
                    }
                    orderSplitCustomerEntity1.tipPrice = MathUtils.INSTANCE.add(new BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity1.tipPrice, "0")), diffTipPrice).toString();
                    orderSplitCustomerEntity1.actualPrice = MathUtils.INSTANCE.add(new BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity1.actualPrice, "0")), diffTipPrice).toString();
                    orderSplitCustomerEntity1.isUpdated = 1;
                    orderSplitCustomerEntity1.terminalUpdatedAt = nowTime;
                    EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplace(orderSplitCustomerEntity1);
                }

                // The whole order takes the same difference on tip and on actual price whether or
                // not a customerId was given. Null totals count as 0.
                orderEntity.tipPrice = MathUtils.INSTANCE.add(new BigDecimal(CommonUtil.checkNull(orderEntity.tipPrice, "0")), diffTipPrice).toString();
                orderEntity.actualPrice = MathUtils.INSTANCE.add(new BigDecimal(CommonUtil.checkNull(orderEntity.actualPrice, "0")), diffTipPrice).toString();

                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                responseProtocol.code = 1;
                responseProtocol.msg = "success";
                responseProtocol.data = getDetailOrderInfo(shopId, orderId);
                return responseProtocol;
            case 7:
                // Plates are refused for undefined and dine-in orders. Every other type takes
                // content as given, including an empty string.
                if (orderEntity.type == OrderTypeEnum.NO_DEFINE.getType() || orderEntity.type == OrderTypeEnum.DINE_IN.getType()) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "type:" + orderEntity.type + "cannot set plate";
                    return responseProtocol;
                }
                orderEntity.cardNum = content;
                break;
            case 8:
                OrderOperationBean bean1 = GsonUtil.fromJson(content, OrderOperationBean.class);
                orderEntity.setTipGPercentage(bean1.getOrderGTipPercent());
                // The tip method must be an integer string because it is parsed. The other three
                // values are copied as given.
                orderEntity.setTipGMethod(Integer.parseInt(bean1.getOrderGTipMethod()));
                orderEntity.setTipGPrice(bean1.getOrderGTipPrice());
                orderEntity.setIsTipGCustom(bean1.getOrderGTipCustomer());
                break;
            case 9:
                WeightGoodsModifyBean bean2 = GsonUtil.fromJson(content, WeightGoodsModifyBean.class);
                if (TextUtils.isEmpty(bean2.getOpId())) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "opId is null";
                    return responseProtocol;
                }
                OrderItemEntity orderItemEntity = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                        .where(OrderItemEntityDao.Properties.IsDeleted.eq(0))
                        .where(OrderItemEntityDao.Properties.ShopId.eq(shopId))
                        .where(OrderItemEntityDao.Properties.OrderId.eq(orderId))
                        .where(OrderItemEntityDao.Properties.OPId.eq(bean2.getOpId()))
                        .unique();
                if (orderItemEntity == null) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "can not find OrderItemEntity";
                    return responseProtocol;
                }
                // Empty request fields keep the stored values, here and for the price fields
                // below.
                if (!TextUtils.isEmpty(bean2.getGoodsWeight())) {
                    orderItemEntity.goodsWeight = bean2.getGoodsWeight();
                }
                OrderItemEntity.ItemExtInfo extInfoObj;
                // An item with no ext info starts from an empty object. Existing ext info is
                // parsed first, so only weightNo changes among the fields it holds.
                if (TextUtils.isEmpty(orderItemEntity.extInfo)) {
                    extInfoObj = new OrderItemEntity.ItemExtInfo();
                } else {
                    extInfoObj = GsonUtil.fromJson(orderItemEntity.extInfo, OrderItemEntity.ItemExtInfo.class);
                }
                if (!TextUtils.isEmpty(bean2.getGoodsWeightNo())) {
                    extInfoObj.weightNo = bean2.getGoodsWeightNo();
                }

                // 称重商品的价格信息
                if (!TextUtils.isEmpty(bean2.getGoodsTaxPrice())) {
                    orderItemEntity.sumTaxPrice = bean2.getGoodsTaxPrice();
                }
                if (!TextUtils.isEmpty(bean2.getGoodsSumPrice())) {
                    orderItemEntity.sumPrice = bean2.getGoodsSumPrice();
                }
                if (!TextUtils.isEmpty(bean2.getGoodsRealPayPrice())) {
                    orderItemEntity.realPayPrice = bean2.getGoodsRealPayPrice();
                }

                // 订单信息
                if (!TextUtils.isEmpty(bean2.getOrderSubtotal())) {
                    orderEntity.totalPrice = bean2.getOrderSubtotal();
                }
                if (!TextUtils.isEmpty(bean2.getOrderTaxPrice())) {
                    orderEntity.taxPrice = bean2.getOrderTaxPrice();
                }
                if (!TextUtils.isEmpty(bean2.getOrderDiscountPrice())) {
                    orderEntity.discountPrice = bean2.getOrderDiscountPrice();
                }
                if (!TextUtils.isEmpty(bean2.getOrderPrice())) {
                    orderEntity.price = bean2.getOrderPrice();
                }

                orderItemEntity.extInfo = GsonUtil.jsonToString(extInfoObj);
                orderItemEntity.isUpdated = 1;
                orderItemEntity.terminalUpdatedAt = nowTime;
                EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplace(orderItemEntity);

                // The kitchen screen is given only this one item, not the whole order.
                ArrayList<OrderItemEntity> goods = new ArrayList<>();
                goods.add(orderItemEntity);
                // 称重信息修改，通知厨房屏
                KdsModel.getModel().initOrderProcessing(orderEntity, true, goods);
                break;
            case 10:
                try {
                    String printedInfo = orderEntity.printedInfo;
                    // With no earlier counts, the merge starts from an empty object.
                    if (TextUtils.isEmpty(printedInfo)) {
                        printedInfo = new JSONObject().toString();
                    }
                    // Counts from content are added to the stored ones per key. For example,
                    // stored {"a":1} plus content {"a":2,"b":1} gives {"a":3,"b":1}. Keys only in
                    // the stored info stay unchanged. A non-integer count in content fails the
                    // whole merge with "content not a jsonObject".
                    JSONObject oldJson = new JSONObject(printedInfo);
                    JSONObject newJson = new JSONObject(content);
                    Iterator<String> keys = newJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        int oldCount = 0;
                        try {
                            oldCount = oldJson.getInt(key);
                        } catch (Exception e) {
                            // 没有旧记录时按 0 计
                        }
                        oldJson.put(key, newJson.getInt(key) + oldCount);
                    }
                    orderEntity.printedInfo = oldJson.toString();
                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    return responseProtocol;
                } catch (Exception e) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "content not a jsonObject";
                    return responseProtocol;
                }
            case 11:
                // The value is narrowed to short, so values outside the short range wrap.
                orderEntity.printingType = (short) printingType;
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                // This returns before the shared save and notifies under 1013 without order data.
                DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, null);
                responseProtocol.code = 1;
                responseProtocol.msg = "success";
                return responseProtocol;
            case 12:
                DaoSession daoSession12 = EngineHelper.getInstance().getDaoSession();
                // A null splitOrderId targets the whole order. Any non-null id, even an empty one,
                // must match a live split customer of this order.
                if (splitOrderId != null) {
                    OrderSplitCustomerEntity splitCustomerEntity = daoSession12.getOrderSplitCustomerEntityDao().queryBuilder()
                            .where(
                                    OrderSplitCustomerEntityDao.Properties.CustomerId.eq(splitOrderId),
                                    OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId),
                                    OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0)
                            ).unique();
                    if (splitCustomerEntity == null) {
                        responseProtocol.code = 0;
                        responseProtocol.msg = "can not find split order";
                        return responseProtocol;
                    }
                    OrderEntity.OrderExtInfo extInfo = splitCustomerEntity.getExtInfoObj();
                    // content is stored verbatim as lastPayInfo and is not parsed.
                    extInfo.lastPayInfo = content;
                    splitCustomerEntity.extInfo = GsonUtil.jsonToString(extInfo);
                    splitCustomerEntity.isUpdated = 1;
                    splitCustomerEntity.terminalUpdatedAt = nowTime;
                    // updateInTx only updates an existing row; this one was just read, so it
                    // exists.
                    daoSession12.getOrderSplitCustomerEntityDao().updateInTx(splitCustomerEntity);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    return responseProtocol;
                }
                OrderEntity.OrderExtInfo extInfo = orderEntity.getExtInfoObj();
                extInfo.lastPayInfo = content;
                orderEntity.extInfo = GsonUtil.jsonToString(extInfo);
                orderEntity.isUpdated = 1;
                orderEntity.terminalUpdatedAt = nowTime;
                daoSession12.getOrderEntityDao().updateInTx(orderEntity);
                responseProtocol.code = 1;
                responseProtocol.msg = "success";
                return responseProtocol;
            case 13:
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    OrderExtEntity orderExtEntity = EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().queryBuilder()
                            .where(OrderExtEntityDao.Properties.OrderId.eq(orderId)).unique();

                    // Only keys present in content are written. A key with an empty string clears
                    // that field.
                    if (jsonObject.has("clientName")) {
                        orderEntity.clientName = jsonObject.getString("clientName");
                    }
                    if (jsonObject.has("clientPhoneNum")) {
                        orderEntity.clientPhoneNum = jsonObject.getString("clientPhoneNum");
                    }
                    if (jsonObject.has("clientAddress")) {
                        orderEntity.clientAddress = jsonObject.getString("clientAddress");
                    }
                    if (jsonObject.has("clientSupplementAddress")) {
                        orderEntity.clientSupplementAddress = jsonObject.getString("clientSupplementAddress");
                    }
                    if (jsonObject.has("clientCountry")) {
                        orderEntity.clientCountry = jsonObject.getString("clientCountry");
                    }
                    if (jsonObject.has("clientState")) {
                        orderEntity.clientState = jsonObject.getString("clientState");
                    }
                    if (jsonObject.has("clientCity")) {
                        orderEntity.clientCity = jsonObject.getString("clientCity");
                    }
                    if (jsonObject.has("clientPostalCode")) {
                        orderEntity.clientPostalCode = jsonObject.getString("clientPostalCode");
                    }
                    if (jsonObject.has("deliveryRange")) {
                        orderEntity.deliveryRange = jsonObject.getString("deliveryRange");
                    }
                    // The ext row is saved only when a delivery ext key is given. The order row
                    // below is saved regardless.
                    boolean isExtChanged = false;
                    if (jsonObject.has("deliveryEstimatedDurationMinutes")) {
                        orderExtEntity.deliveryEstimatedDurationMinutes = jsonObject.getInt("deliveryEstimatedDurationMinutes");
                        isExtChanged = true;
                    }
                    if (jsonObject.has("deliveryLatLng")) {
                        orderExtEntity.deliveryLatLng = jsonObject.getString("deliveryLatLng");
                        isExtChanged = true;
                    }
                    if (isExtChanged) {
                        orderExtEntity.isUpdated = 1;
                        orderExtEntity.terminalUpdatedAt = nowTime;
                        EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().insertOrReplace(orderExtEntity);
                    }
                    orderEntity.isUpdated = 1;
                    orderEntity.terminalUpdatedAt = nowTime;
                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);

                    OrderInfoBean orderInfoBean12 = getDetailOrderInfo(shopId, orderId);
                    DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, orderInfoBean12);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    responseProtocol.data = orderInfoBean12;
                    return responseProtocol;
                } catch (Exception e) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "content not a jsonObject";
                    return responseProtocol;
                }
            case 14:
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    OrderExtEntity orderExtEntity = EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().queryBuilder()
                            .where(OrderExtEntityDao.Properties.OrderId.eq(orderId)).unique();

                    // Unlike case 13, each row is written only if one of its keys was present. An
                    // empty object writes nothing but still reloads and notifies.
                    boolean orderChanged = false;
                    boolean extChanged = false;
                    if (jsonObject.has("deliveryEstimatedDurationMinutes")) {
                        orderExtEntity.deliveryEstimatedDurationMinutes = jsonObject.getInt("deliveryEstimatedDurationMinutes");
                        extChanged = true;
                    }
                    if (jsonObject.has("deliveryLatLng")) {
                        orderExtEntity.deliveryLatLng = jsonObject.getString("deliveryLatLng");
                        extChanged = true;
                    }
                    if (jsonObject.has("deliveryPersonId")) {
                        orderExtEntity.deliveryPersonId = jsonObject.getString("deliveryPersonId");
                        extChanged = true;
                    }
                    if (jsonObject.has("deliveryStatus")) {
                        orderExtEntity.deliveryStatus = jsonObject.getInt("deliveryStatus");
                        // Departure and arrival times are epoch milliseconds, with 0 meaning
                        // unset. The order's deliveryTime is an ISO-8601 instant string, or empty.
                        // A status other than 0 to 3 is stored without touching any time.
                        switch (orderExtEntity.deliveryStatus) {
                            case 2:
                                orderExtEntity.deliveryDepartureTime = Instant.now().toEpochMilli();
                                // 送货中的话，这个送达时间清空
                                orderExtEntity.deliveryArrivedTime = 0L;
                                break;
                            // For status 1, the order's deliveryTime is stamped now, and departure
                            // and arrival are cleared.
                            case 1:
                                orderEntity.deliveryTime = Instant.now().toString();
                                // 待送货，这俩个时间清空
                                orderExtEntity.deliveryDepartureTime = 0L;
                                orderExtEntity.deliveryArrivedTime = 0L;
                                break;
                            case 0:
                                // 未分派，时间清空、配送人清空
                                orderEntity.deliveryTime = "";
                                orderExtEntity.deliveryDepartureTime = 0L;
                                orderExtEntity.deliveryArrivedTime = 0L;
                                // This runs after deliveryPersonId was read above, so a person
                                // sent in the same payload as status 0 is dropped.
                                orderExtEntity.deliveryPersonId = null;
                                break;
                            case 3:
                                orderExtEntity.deliveryArrivedTime = Instant.now().toEpochMilli();
                                break;
                        }
                        // Any status change marks both rows for saving, even for statuses 2 and 3,
                        // which change only the ext row.
                        orderChanged = true;
                        extChanged = true;
                    }
                    if (jsonObject.has("deliveryRange")) {
                        orderEntity.deliveryRange = jsonObject.getString("deliveryRange");
                        orderChanged = true;
                    }

                    if (orderChanged) {
                        orderEntity.isUpdated = 1;
                        orderEntity.terminalUpdatedAt = nowTime;
                        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                    }

                    if (extChanged) {
                        orderExtEntity.isUpdated = 1;
                        orderExtEntity.terminalUpdatedAt = nowTime;
                        EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().insertOrReplace(orderExtEntity);
                    }

                    OrderInfoBean orderInfoBean14 = getDetailOrderInfo(shopId, orderId);
                    DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, orderInfoBean14);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    responseProtocol.data = orderInfoBean14;
                    return responseProtocol;
                } catch (Exception e) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "content not a jsonObject";
                    return responseProtocol;
                }
            default:
                responseProtocol.code = 0;
                responseProtocol.msg = "unsupported type: " + type;
                return responseProtocol;
        }
        // This is the shared save for every case that breaks out of the switch: 1, 2, 4, 5 when
        // operationType is neither "1" nor "2", 7, 8 and 9. Cases that return earlier save the
        // order themselves or not at all.
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
        // This runs only after the order row is written. It comes on top of the
        // initOrderProcessing call already made inside cases 2 and 9.
        if (type == 2 || type == 9) {
            // 改备注或称重信息后，通知厨房屏
            KdsModel.getModel().notifyChange(orderEntity.orderId);
        }
        responseProtocol.code = 1;
        responseProtocol.msg = "success";
        return responseProtocol;
    }

    /**
     * Sets the card number on one non-deleted order and records which token and device made the
     * change.
     */
    public ResponseProtocol modifyOrderCardNum(String token, String mSN, String orderId, String cardNum) {
        ResponseProtocol result = new ResponseProtocol();
        // unique() returns null when no row matches. It throws if more than one non-deleted row
        // shares the orderId.
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(
                        OrderEntityDao.Properties.IsDeleted.eq(0),
                        OrderEntityDao.Properties.OrderId.eq(orderId)
                ).unique();
        if (orderEntity != null) {
            orderEntity.cardNum = cardNum;
            orderEntity.terminalUpdatedAt = CommonUtil.createTime();
            orderEntity.isUpdated = 1; //标记更新
            orderEntity.token = token;
            orderEntity.msn = mSN;
            // insertOrReplace writes the whole entity back, not just the changed fields.
            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(orderEntity);
            result.code = 1;
        } else {
            result.code = 0;
            // A deleted or unknown orderId gives code 0 and nothing is written.
            result.msg = "not find order";
        }
        return result;
    }


    /**
     * Counts a shop's non-deleted orders, leaving out status 5. Every other filter is optional. An
     * empty string or a time of 0 or less leaves that filter off.
     */
    public ResponseProtocol getOrderCount(String shopId, String userId, String status, String paymentStatus, String channelType, String originType, long startAt, long endAt) {

        ResponseProtocol result = new ResponseProtocol();

        // Without a shop there is nothing to count, so it returns code 0 without querying.
        if (TextUtils.isEmpty(shopId)) {
            result.code = 0;
            result.msg = "orderInfo is null";
            return result;
        }

        QueryBuilder<OrderEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        queryBuilder.where(
                OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.Status.notEq(5),
                OrderEntityDao.Properties.IsDeleted.eq(0)
        );
        if (!TextUtils.isEmpty(userId)) {
            queryBuilder.where(OrderEntityDao.Properties.UserId.eq(userId));
        }
        if (!TextUtils.isEmpty(status)) {
            // Values are comma separated. "1,2" becomes in("1","2"), and "1," becomes in("1")
            // because split drops trailing empty parts.
            queryBuilder.where(OrderEntityDao.Properties.Status.in(Arrays.asList(status.split(","))));
        }
        if (!TextUtils.isEmpty(paymentStatus)) {
            queryBuilder.where(OrderEntityDao.Properties.PaymentStatus.in(Arrays.asList(paymentStatus.split(","))));
        }
        if (!TextUtils.isEmpty(channelType)) {
            queryBuilder.where(OrderEntityDao.Properties.ChannelType.in(Arrays.asList(channelType.split(","))));
        }
        if (!TextUtils.isEmpty(originType)) {
            queryBuilder.where(OrderEntityDao.Properties.OriginType.in(Arrays.asList(originType.split(","))));
        }
        if (startAt > 0) {
            queryBuilder.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startAt));
        }
        if (endAt > 0) {
            // Unlike the list queries, which use lt, endAt is inclusive here.
            queryBuilder.where(OrderEntityDao.Properties.TerminalCreatedAt.le(endAt));
        }

        result.code = 1;
        // data holds a long count, not a list.
        result.data = queryBuilder.count();

        return result;
    }

    public ResponseProtocol getOrderByTime(String shopId, String userId, long startAt, long endAt, String channelType,
                                           String orderType, String status, String search, String sortType, String sortCols) {
        ResponseProtocol result = new ResponseProtocol();
        List<OrderInfoBean> list = new ArrayList<>();

        QueryBuilder<OrderEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        // There is no guard for an empty shopId here. The time window is half-open, with startAt
        // included and endAt excluded, and both bounds are always applied, even when they are 0.
        queryBuilder.where(
                OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.TerminalCreatedAt.ge(startAt),
                OrderEntityDao.Properties.TerminalCreatedAt.lt(endAt),
                OrderEntityDao.Properties.Status.notEq(5),
                OrderEntityDao.Properties.IsDeleted.eq(0)
        );

        // The user filter applies only when CommonUtil.tryParse gives a positive number, so "0"
        // means all users.
        if (!TextUtils.isEmpty(userId) && CommonUtil.tryParse(userId, 0) > 0)
            queryBuilder.where(OrderEntityDao.Properties.UserId.eq(userId));
        // Channel 0 is a valid filter value, so the test is >= 0 rather than > 0.
        if (!TextUtils.isEmpty(channelType) && CommonUtil.tryParse(channelType, -1) >= 0)
            queryBuilder.where(OrderEntityDao.Properties.ChannelType.eq(channelType));
        // like() gets the raw search text with no added wildcards, so it matches exactly unless
        // the caller includes % itself.
        if (!TextUtils.isEmpty(search))
            queryBuilder.whereOr(
                    OrderEntityDao.Properties.OrderNo.like(search),
                    OrderEntityDao.Properties.Username.like(search)
            );
        // Counting first skips sorting and iterating when nothing matches.
        if (queryBuilder.count() > 0) {
            if (!TextUtils.isEmpty(sortType) && !TextUtils.isEmpty(sortCols)) {
                try {
                    // A name that does not resolve throws, and the catch below leaves the query
                    // unordered.
                    Field field = OrderEntityDao.Properties.class.getDeclaredField(sortCols);
                    field.setAccessible(true);
                    if (Property.class.equals(field.getType())) {
                        Property property = (Property) field.get(OrderEntityDao.Properties.class);
                        // Here a sortType other than -1 or 1 adds no ordering at all. This differs
                        // from getOrderByTime2, which falls back to newest first.
                        switch (CommonUtil.tryParse(sortType, 0)) {
                            case -1:
                                queryBuilder.orderDesc(property);
                                break;
                            case 1:
                                queryBuilder.orderAsc(property);
                                break;
                            default:
                                break;
                        }
                    } else {
                        queryBuilder.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
                    }
                } catch (Exception ignored) {
                }
            } else {
                queryBuilder.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
            }

            CloseableListIterator<OrderEntity> iterator = queryBuilder.listIterator();
            while (iterator != null && iterator.hasNext()) {
                // Each order is reloaded in full through getDetailOrderInfo. Orders it returns
                // null for are left out.
                OrderInfoBean orderInfoBean = getDetailOrderInfo(shopId, iterator.next().orderId);
                if (orderInfoBean != null) {
                    list.add(orderInfoBean);
                }
            }
        }

        result.code = 1;
        result.data = list;
        return result;
    }

    public ResponseProtocol getOrderByTime2(String shopId, String userId, long startAt, long endAt,
                                            String channelType, String orderType, String status,
                                            String paymentStatus, String clientPhoneNum, String clientName,
                                            String search, String isSearchByTable, String sortType,
                                            String sortCols, int limit, int isNoSQLLike) {
        Log.d("测试", "getOrderByTime2 called with params: shopId=" + shopId + ", userId=" + userId
                + ", startTime=" + startAt + ", endTime=" + endAt + ", channelType=" + channelType
                + ", type=" + orderType + ", status=" + status + ", payStatus=" + paymentStatus
                + ", phone=" + clientPhoneNum + ", customerName=" + clientName + ", search=" + search
                + ", isSearchByTable=" + isSearchByTable + ", sortType=" + sortType + ", sortCols=" + sortCols
                + ", limit=" + limit + ", isNoSQLLike=" + isNoSQLLike);
        ResponseProtocol result = new ResponseProtocol();
        List<OrderInfoBean> list = new ArrayList<>();

        //子表查询
        QueryBuilder<OrderEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        queryBuilder.where(
                OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.Status.notEq(5),
                OrderEntityDao.Properties.IsDeleted.eq(0)
        );

        if (startAt > 0L) {
            queryBuilder.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startAt));
        }

        if (endAt > 0L) {
            queryBuilder.where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endAt));
        }

        if (!TextUtils.isEmpty(channelType) && CommonUtil.tryParse(channelType, -1) >= 0) {
            queryBuilder.where(OrderEntityDao.Properties.ChannelType.eq(channelType));
        }

        if (!TextUtils.isEmpty(orderType) && CommonUtil.tryParse(orderType, -1) > 0) {
            queryBuilder.where(OrderEntityDao.Properties.Type.eq(orderType));
        }

        // isNoSQLLike == 1 forces an exact match. Otherwise the value is a prefix, so "138"
        // matches "13800000000".
        if (!TextUtils.isEmpty(clientPhoneNum)) {
            if (isNoSQLLike == 1) {
                queryBuilder.where(OrderEntityDao.Properties.ClientPhoneNum.eq(clientPhoneNum.trim()));
            } else {
                queryBuilder.where(OrderEntityDao.Properties.ClientPhoneNum.like(clientPhoneNum.trim() + "%"));
            }
        }

        if (!TextUtils.isEmpty(clientName)) {
            if (isNoSQLLike == 1) {
                queryBuilder.where(OrderEntityDao.Properties.ClientName.eq(clientName.trim()));
            } else {
                queryBuilder.where(OrderEntityDao.Properties.ClientName.like(clientName.trim() + "%"));
            }
        }

        // The limit is applied to each query on its own.
        if (limit > 0) queryBuilder.limit(limit);

        //主表
        QueryBuilder<OrderEntity> queryBuilder2 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        queryBuilder2.where(
                OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.Status.notEq(5),
                OrderEntityDao.Properties.IsDeleted.eq(0)
        );

        if (startAt > 0L) {
            queryBuilder2.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startAt));
        }

        if (endAt > 0L) {
            queryBuilder2.where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endAt));
        }

        if (!TextUtils.isEmpty(channelType) && CommonUtil.tryParse(channelType, -1) >= 0) {
            queryBuilder2.where(OrderEntityDao.Properties.ChannelType.eq(channelType));
        }

        // The wide query filters on type only when it parses above 0. This one filters on any
        // non-empty value except "0", so a non-numeric type narrows only this query.
        if (!TextUtils.isEmpty(orderType) && !TextUtils.equals(orderType, "0")) {
            queryBuilder2.where(OrderEntityDao.Properties.Type.eq(orderType));
        }

        if (!TextUtils.isEmpty(status) && CommonUtil.tryParse(status, 0) > 0) {
            queryBuilder2.where(OrderEntityDao.Properties.Status.eq(status));
        }

        if (!TextUtils.isEmpty(paymentStatus) && CommonUtil.tryParse(paymentStatus, 0) > 0) {
            queryBuilder2.where(OrderEntityDao.Properties.PaymentStatus.eq(paymentStatus));
        }

        if (!TextUtils.isEmpty(clientPhoneNum)) {
            if (isNoSQLLike == 1) {
                queryBuilder2.where(OrderEntityDao.Properties.ClientPhoneNum.eq(clientPhoneNum.trim()));
            } else {
                queryBuilder2.where(OrderEntityDao.Properties.ClientPhoneNum.like(clientPhoneNum.trim() + "%"));
            }
        }

        if (!TextUtils.isEmpty(clientName)) {
            if (isNoSQLLike == 1) {
                queryBuilder2.where(OrderEntityDao.Properties.ClientName.eq(clientName.trim()));
            } else {
                queryBuilder2.where(OrderEntityDao.Properties.ClientName.like(clientName.trim() + "%"));
            }
        }

        if (!TextUtils.isEmpty(userId) && CommonUtil.tryParse(userId, 0) > 0)
            queryBuilder2.where(OrderEntityDao.Properties.UserId.eq(userId));

        // With isSearchByTable "1" the search text must equal the card number exactly, and the
        // OrderNo/Username wildcard search is not used.
        if (Objects.equals(isSearchByTable, "1")) {
            queryBuilder2.where(OrderEntityDao.Properties.CardNum.eq(search.trim()));
        } else {
            // The search term is wrapped in wildcards. For example, "123" matches any order
            // number, user name or card number containing 123.
            if (!TextUtils.isEmpty(search))
                queryBuilder2.whereOr(
                        OrderEntityDao.Properties.OrderNo.like("%" + search.trim() + "%"),
                        OrderEntityDao.Properties.Username.like("%" + search.trim() + "%"),
                        OrderEntityDao.Properties.CardNum.like("%" + search.trim() + "%")
                );
        }

        if (limit > 0) queryBuilder2.limit(limit);

        if (queryBuilder.count() > 0) {
            if (!TextUtils.isEmpty(sortType) && !TextUtils.isEmpty(sortCols)) {
                try {
                    // sortCols must be the exact name of a field in OrderEntityDao.Properties,
                    // such as "TerminalCreatedAt". The fields are static, so the argument passed
                    // to get() is ignored. An unknown name throws, the exception is swallowed, and
                    // both queries stay unsorted.
                    Field field = OrderEntityDao.Properties.class.getDeclaredField(sortCols);
                    field.setAccessible(true);
                    if (Property.class.equals(field.getType())) {
                        Property property = (Property) field.get(OrderEntityDao.Properties.class);
                        // A sortType of -1 sorts descending and 1 ascending. Any other value falls
                        // back to newest TerminalCreatedAt first.
                        switch (CommonUtil.tryParse(sortType, 0)) {
                            case -1://降序
                                queryBuilder.orderDesc(property);
                                queryBuilder2.orderDesc(property);
                                break;
                            case 1://升序
                                queryBuilder.orderAsc(property);
                                queryBuilder2.orderAsc(property);
                                break;
                            default:
                                queryBuilder.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
                                queryBuilder2.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
                                break;
                        }
                    } else {
                        queryBuilder.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
                        queryBuilder2.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
                    }
                } catch (Exception ignored) {
                }
            } else {
                queryBuilder.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
                queryBuilder2.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
            }

            // Sorting is set before list(), so with a limit the sort decides which rows are kept.
            List<OrderEntity> orderEntityList2 = queryBuilder2.list();

            CloseableListIterator<OrderEntity> iterator = queryBuilder.listIterator();
            while (iterator != null && iterator.hasNext()) {
                OrderEntity orderEntity = iterator.next();

                List<String> orderIds = new ArrayList<>();
                orderIds.add(orderEntity.orderId);
                List<OrderSplitCustomerEntity> ordersplitCustomerEntityList =
                        queryAllSplitCustomerInOrders(orderIds, userId, status, search);

                // Split customers are fetched one order at a time, passing the same user, status
                // and search filters that the order-level query applies.
                if (ordersplitCustomerEntityList.isEmpty()) {//没有子表
                    if (checkOrderListHasOrderEntity(orderEntityList2, orderEntity)) {//存在主表
                        list.add(getDetailOrderInfo(shopId, orderEntity.orderId));
                    }
                } else {
                    //有子表
                    OrderInfoBean orderInfoBean = getDetailOrderInfo(shopId, orderEntity.orderId);
                    if (orderInfoBean != null) {
                        if (orderInfoBean.customerList != null && orderInfoBean.customerList.size() > 0) {
                            //只返回匹配的顾客
                            List<OrderSplitCustomerBean> matchCustomerList = new ArrayList<>();
                            for (OrderSplitCustomerBean customerBean : orderInfoBean.customerList) {
                                if (checkCustomerListHasCustomerBean(ordersplitCustomerEntityList, customerBean)) {
                                    matchCustomerList.add(customerBean);
                                }
                            }
                            // The order keeps only the customers that matched the split query. An
                            // order whose customer list is empty keeps that list unchanged.
                            orderInfoBean.customerList = matchCustomerList;
                        }
                        list.add(orderInfoBean);
                    }
                }
            }
        }

        result.code = 1;
        result.data = list;
        return result;
    }


    public ResponseProtocol getOrderByTime3(String shopId, String userId, long startAt, long endAt,
                                            String channelType, String orderType, String status,
                                            String paymentStatus, String clientPhoneNum, String clientName,
                                            String search, String isSearchByTable, String sortType,
                                            String sortCols, String splitType, int limit) {
        LogUtil.d("getOrderByTime3", "sortCols:" + sortCols + " sortType:" + sortType);
        LogUtil.d("getOrderByTime3", "getOrderByTime3 called with params: shopId=" + shopId + ", userId=" + userId
                + ", startTime=" + startAt + ", endTime=" + endAt + ", channelType=" + channelType
                + ", type=" + orderType + ", status=" + status + ", payStatus=" + paymentStatus
                + ", phone=" + clientPhoneNum + ", customerName=" + clientName + ", search=" + search
                + ", isSearchByTable=" + isSearchByTable + ", sortType=" + sortType + ", sortCols=" + sortCols
                + ", splitType=" + splitType + ", limit=" + limit);
        ResponseProtocol result = new ResponseProtocol();
        List<OrderInfoBean> list = new ArrayList<>();

        //子表查询
        QueryBuilder<OrderEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        queryBuilder.where(
                OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.Status.notEq(5),
                OrderEntityDao.Properties.IsDeleted.eq(0)
        );

        if (startAt > 0L) {
            queryBuilder.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startAt));
        }

        if (endAt > 0L) {
            queryBuilder.where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endAt));
        }

        if (!TextUtils.isEmpty(channelType) && CommonUtil.tryParse(channelType, -1) >= 0) {
            queryBuilder.where(OrderEntityDao.Properties.ChannelType.eq(channelType));
        }

        if (!TextUtils.isEmpty(orderType) && CommonUtil.tryParse(orderType, -1) > 0) {
            int typeCode = CommonUtil.tryParse(orderType, -1);
            // Types 2 and 13 are always queried together. Asking for either returns both.
            if (typeCode == 2 || typeCode == 13) {
                //类型2和13一起查询
                queryBuilder.where(OrderEntityDao.Properties.Type.in(2, 13));
            } else {
                queryBuilder.where(OrderEntityDao.Properties.Type.eq(orderType));
            }
        }

        if (!TextUtils.isEmpty(clientPhoneNum)) {
            queryBuilder.where(OrderEntityDao.Properties.ClientPhoneNum.like(clientPhoneNum.trim() + "%"));
        }

        if (!TextUtils.isEmpty(clientName)) {
            queryBuilder.where(OrderEntityDao.Properties.ClientName.like(clientName.trim() + "%"));
        }

        if (!TextUtils.isEmpty(splitType) && CommonUtil.tryParse(splitType, -1) >= 0) {
            queryBuilder.where(OrderEntityDao.Properties.SplitType.eq(splitType));
        }

        if (limit > 0) queryBuilder.limit(limit);

        //主表
        QueryBuilder<OrderEntity> queryBuilder2 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        queryBuilder2.where(
                OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.Status.notEq(5),
                OrderEntityDao.Properties.IsDeleted.eq(0)
        );

        if (startAt > 0L) {
            queryBuilder2.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startAt));
        }

        if (endAt > 0L) {
            queryBuilder2.where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endAt));
        }

        if (!TextUtils.isEmpty(channelType) && CommonUtil.tryParse(channelType, -1) >= 0) {
            queryBuilder2.where(OrderEntityDao.Properties.ChannelType.eq(channelType));
        }

        if (!TextUtils.isEmpty(orderType) && !TextUtils.equals(orderType, "0")) {
            int typeCode = CommonUtil.tryParse(orderType, -1);
            if (typeCode == 2 || typeCode == 13) {
                queryBuilder2.where(OrderEntityDao.Properties.Type.in(2, 13));
            } else {
                queryBuilder2.where(OrderEntityDao.Properties.Type.eq(orderType));
            }
        }

        // When both status and payment status are positive, an uncompleted order asked for as
        // unpaid or fully refunded matches either payment status. Any other pair matches exactly.
        if (!TextUtils.isEmpty(status) && CommonUtil.tryParse(status, 0) > 0 && !TextUtils.isEmpty(paymentStatus) && CommonUtil.tryParse(paymentStatus, 0) > 0) {
            queryBuilder2.where(OrderEntityDao.Properties.Status.eq(status));
            if (status.equals(String.valueOf(OrderStatusEnum.UNCOMPLETED.getStatus())) && (
                    paymentStatus.equals(String.valueOf(OrderPaymentStatusEnum.UNPAID.getStatus())) ||
                            paymentStatus.equals(String.valueOf(OrderPaymentStatusEnum.FULL_REFUND.getStatus()))
            )) {
                queryBuilder2.where(OrderEntityDao.Properties.PaymentStatus.in(
                        OrderPaymentStatusEnum.UNPAID.getStatus(),
                        OrderPaymentStatusEnum.FULL_REFUND.getStatus()
                ));
            } else {
                queryBuilder2.where(OrderEntityDao.Properties.PaymentStatus.eq(paymentStatus));
            }
        } else {
            // With only one of the two valid, only that one filters. Status wins when both strings
            // are present but the payment status does not parse above 0.
            if (!TextUtils.isEmpty(status) && CommonUtil.tryParse(status, 0) > 0) {
                queryBuilder2.where(OrderEntityDao.Properties.Status.eq(status));
            } else if (!TextUtils.isEmpty(paymentStatus) && CommonUtil.tryParse(paymentStatus, 0) > 0) {
                queryBuilder2.where(OrderEntityDao.Properties.PaymentStatus.eq(paymentStatus));
            }
        }

        if (!TextUtils.isEmpty(clientPhoneNum)) {
            queryBuilder2.where(OrderEntityDao.Properties.ClientPhoneNum.like(clientPhoneNum.trim() + "%"));
        }

        if (!TextUtils.isEmpty(clientName)) {
            queryBuilder2.where(OrderEntityDao.Properties.ClientName.like(clientName.trim() + "%"));
        }

        if (!TextUtils.isEmpty(userId) && CommonUtil.tryParse(userId, 0) > 0)
            queryBuilder2.where(OrderEntityDao.Properties.UserId.eq(userId));

        if (Objects.equals(isSearchByTable, "1")) {
            queryBuilder2.where(OrderEntityDao.Properties.CardNum.eq(search.trim()));
        } else {
            if (!TextUtils.isEmpty(search))
                queryBuilder2.whereOr(
                        OrderEntityDao.Properties.OrderNo.like("%" + search.trim() + "%"),
                        OrderEntityDao.Properties.Username.like("%" + search.trim() + "%"),
                        OrderEntityDao.Properties.CardNum.like("%" + search.trim() + "%")
                );
        }

        if (!TextUtils.isEmpty(splitType) && CommonUtil.tryParse(splitType, -1) >= 0) {
            queryBuilder2.where(OrderEntityDao.Properties.SplitType.eq(splitType));
        }

        if (limit > 0) queryBuilder2.limit(limit);

        List<OrderEntity> orderEntityList2 = queryBuilder2.list();
        if (queryBuilder.count() > 0) {
            List<OrderEntity> orderEntityList = queryBuilder.list();
            List<String> orderIds = new ArrayList<>();
            for (OrderEntity orderEntity : orderEntityList) {
                orderIds.add(orderEntity.orderId);
            }
            // All split customers for the wide result are fetched in one call, then grouped per
            // order by customerListHasOrderId.
            List<OrderSplitCustomerBean> ordersplitCustomerBeanList =
                    queryAllSplitCustomerInOrders2(orderIds, userId, status, paymentStatus, search);

            ListIterator<OrderEntity> iterator = orderEntityList.listIterator();
            while (iterator != null && iterator.hasNext()) {
                OrderEntity orderEntity = iterator.next();
                List<OrderSplitCustomerBean> customerBeans = customerListHasOrderId(ordersplitCustomerBeanList, orderEntity.orderId);
                // An order with no matching split customers is kept only if the fully filtered
                // list also holds it. An order that has matching split customers is kept even if
                // its own status, payment or user fails the filters.
                if (customerBeans.isEmpty()) {//没有子表
                    if (checkOrderListHasOrderEntity(orderEntityList2, orderEntity)) {//存在主表
                        OrderInfoBean orderInfoBean = convertOrderEntityToOrderInfoBean(orderEntity);
                        if (orderInfoBean != null) {
                            list.add(orderInfoBean);
                        }
                    }
                } else {
                    OrderInfoBean orderInfoBean = convertOrderEntityToOrderInfoBean(orderEntity);
                    if (orderInfoBean != null) {
                        orderInfoBean.customerList = customerBeans;
                        list.add(orderInfoBean);
                    }
                }
            }

            // The final order comes from OrderQueryHelper. Neither builder here is given a sort
            // before listing.
            OrderQueryHelper orderQueryHelper = new OrderQueryHelper();
            list = orderQueryHelper.orderByTimeAndNo(list, sortCols, sortType);
        }

        result.code = 1;
        result.data = list;
        return result;
    }

    /*
     * Reads orders and split customers through greenDAO, builds the order list, and adds up counts and
     * amounts per status.
     */
    /**
     * 按时间等条件查询订单列表，并统计各状态的订单数量与金额
     */
    public ResponseProtocol getOrderByTime4(String shopId, String userId, long startTime, long endTime, String channelType, String openType, String status, String payStatus, String phone, String customerName, String searchKey, String isSearchByTable, String sortType, String sortCols, String splitType, int limit) {
        LogUtil.d("getOrderByTime3", "sortCols:"+sortCols+" sortType:"+sortType);
        LogUtil.d("getOrderByTime3", "getOrderByTime3 called with params: shopId=" + shopId + ", userId=" + userId + ", startTime=" + startTime + ", endTime=" + endTime + ", channelType=" + channelType + ", type=" + openType + ", status=" + status + ", payStatus=" + payStatus + ", phone=" + phone + ", customerName=" + customerName + ", search=" + searchKey + ", isSearchByTable=" + isSearchByTable + ", sortType=" + sortType + ", sortCols=" + sortCols + ", splitType=" + splitType + ", limit=" + limit);
        ResponseProtocol responseProtocol = new ResponseProtocol();
        List<OrderInfoBean> resp = new ArrayList<>();
        QueryBuilder<OrderEntity> countQb = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        // This holds only the base, time, channel, type, phone, name and split filters. Status,
        // payment status, user and search key are left out on purpose so split orders can be
        // matched through their customers instead.
        countQb.where(OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.Status.notEq(5), OrderEntityDao.Properties.IsDeleted.eq(0), OrderEntityDao.Properties.OriginType.notEq(1), OrderEntityDao.Properties.OriginType.notEq(4));
        if (startTime > 0L) {
            countQb.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime));
        }
        if (endTime > 0L) {
            countQb.where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endTime));
        }
        // Channel 0 is a real filter value; only empty or unparsable input means all channels.
        if (!TextUtils.isEmpty(channelType) && CommonUtil.tryParse(channelType, -1) >= 0) {
            countQb.where(OrderEntityDao.Properties.ChannelType.eq(channelType));
        }
        if (!TextUtils.isEmpty(openType) && CommonUtil.tryParse(openType, -1) > 0) {
            int orderType = CommonUtil.tryParse(openType, -1);
            if (orderType != 2 && orderType != 13) {
                countQb.where(OrderEntityDao.Properties.Type.eq(openType));
            } else {
                countQb.where(OrderEntityDao.Properties.Type.in(2, 13));
            }
        }
        if (!TextUtils.isEmpty(phone)) {
            countQb.where(OrderEntityDao.Properties.ClientPhoneNum.like(phone.trim() + "%"));
        }
        if (!TextUtils.isEmpty(customerName)) {
            countQb.where(OrderEntityDao.Properties.ClientName.like(customerName.trim() + "%"));
        }
        // Split type 0 also filters; only empty or unparsable input is ignored.
        if (!TextUtils.isEmpty(splitType) && CommonUtil.tryParse(splitType, -1) >= 0) {
            countQb.where(OrderEntityDao.Properties.SplitType.eq(splitType));
        }
        // The limit is applied to each query separately. Orders outside countQb's first limit rows
        // are dropped even if qb matched them.
        if (limit > 0) {
            countQb.limit(limit);
        }

        // 带全部筛选条件的订单查询
        QueryBuilder<OrderEntity> qb = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        // These base conditions must stay the same as those of countQb, because results are taken
        // from countQb's rows. A row matched by qb but not by countQb can never be returned.
        qb.where(OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.Status.notEq(5), OrderEntityDao.Properties.IsDeleted.eq(0), OrderEntityDao.Properties.OriginType.notEq(1), OrderEntityDao.Properties.OriginType.notEq(4));
        if (startTime > 0L) {
            qb.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime));
        }
        if (endTime > 0L) {
            qb.where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endTime));
        }
        if (!TextUtils.isEmpty(channelType) && CommonUtil.tryParse(channelType, -1) >= 0) {
            qb.where(OrderEntityDao.Properties.ChannelType.eq(channelType));
        }
        // Any value other than "0" filters here, while countQb filters only on a positive number.
        // Types 2 and 13 are always searched together.
        if (!TextUtils.isEmpty(openType) && !TextUtils.equals(openType, "0")) {
            int orderType = CommonUtil.tryParse(openType, -1);
            if (orderType != 2 && orderType != 13) {
                qb.where(OrderEntityDao.Properties.Type.eq(openType));
            } else {
                qb.where(OrderEntityDao.Properties.Type.in(2, 13));
            }
        }
        // Both filters apply only when status and payment status are positive numbers. An
        // unfinished order asked for as unpaid or fully refunded matches either of those payment
        // states.
        if (!TextUtils.isEmpty(status) && ((CommonUtil.tryParse(status, 0) > 0) && !TextUtils.isEmpty(payStatus) && CommonUtil.tryParse(payStatus, 0) > 0)) {
            qb.where(OrderEntityDao.Properties.Status.eq(status));
            if (status.equals(String.valueOf(OrderStatusEnum.UNCOMPLETED.getStatus())) &&
                    (payStatus.equals(String.valueOf(OrderPaymentStatusEnum.UNPAID.getStatus())) || payStatus.equals(String.valueOf(OrderPaymentStatusEnum.FULL_REFUND.getStatus())))) {
                qb.where(OrderEntityDao.Properties.PaymentStatus.in(OrderPaymentStatusEnum.UNPAID.getStatus(), OrderPaymentStatusEnum.FULL_REFUND.getStatus()));
            } else {
                qb.where(OrderEntityDao.Properties.PaymentStatus.eq(payStatus));
            }
        } else if (!TextUtils.isEmpty(status) && CommonUtil.tryParse(status, 0) > 0) {
            qb.where(OrderEntityDao.Properties.Status.eq(status));
        } else if (!TextUtils.isEmpty(payStatus) && CommonUtil.tryParse(payStatus, 0) > 0) {
            qb.where(OrderEntityDao.Properties.PaymentStatus.eq(payStatus));
        }
        if (!TextUtils.isEmpty(phone)) {
            qb.where(OrderEntityDao.Properties.ClientPhoneNum.like(phone.trim() + "%"));
        }
        if (!TextUtils.isEmpty(customerName)) {
            qb.where(OrderEntityDao.Properties.ClientName.like(customerName.trim() + "%"));
        }
        // The user filter is only on qb, so split customers are checked by their own user id.
        if (!TextUtils.isEmpty(userId) && CommonUtil.tryParse(userId, 0) > 0) {
            qb.where(OrderEntityDao.Properties.UserId.eq(userId));
        }

        // 根据类型筛选
        // isSearchByTable: 1-table; 0-order
        if (Objects.equals(isSearchByTable, "1")) {
            qb.where(OrderEntityDao.Properties.CardNum.eq(searchKey.trim()));
        } else if (!TextUtils.isEmpty(searchKey)) {
            // The OR group over order number, user name and card number is ANDed with all the
            // other conditions.
            qb.whereOr(OrderEntityDao.Properties.OrderNo.like("%" + searchKey.trim() + "%"),
                    OrderEntityDao.Properties.Username.like("%" + searchKey.trim() + "%"),
                    OrderEntityDao.Properties.CardNum.like("%" + searchKey.trim() + "%"));
        }
        if (!TextUtils.isEmpty(splitType) && CommonUtil.tryParse(splitType, -1) >= 0) {
            qb.where(OrderEntityDao.Properties.SplitType.eq(splitType));
        }
        if (limit > 0) {
            qb.limit(limit);
        }

        List<OrderEntity> orderEntities = qb.list();
        // Everything is driven by the broad count query, so filters on status, payment status,
        // user and search key never drop a split order outright. If no rows match, the split
        // lookup (an IN over order ids) is skipped and the list and totals stay empty.
        if (countQb.count() > 0) {
            List<OrderEntity> countOrderEntities = countQb.list();
            List<String> orderIds = new ArrayList<>();
            for (OrderEntity orderEntity : countOrderEntities) {
                orderIds.add(orderEntity.orderId);
            }
            List<OrderSplitCustomerBean> lst = queryAllSplitCustomerInOrders2(orderIds, userId, status, payStatus, searchKey);
            ListIterator<OrderEntity> listIterator = countOrderEntities.listIterator();
            while (listIterator != null && listIterator.hasNext()) {
                OrderEntity orderEntity = listIterator.next();
                List<OrderSplitCustomerBean> tempCustomerList = customerListHasOrderId(lst, orderEntity.orderId);
                if (tempCustomerList.isEmpty()) {
                    // The order-level filters of qb decide only for orders without matching split
                    // customers. An order with matching customers is kept even if its own status
                    // or user would not match.
                    if (checkOrderListHasOrderEntity(orderEntities, orderEntity)) {//只有不存在分单信息时才根据搜索条件过滤原订单信息
                        OrderInfoBean orderInfoBean = convertOrderEntityToOrderInfoBean(orderEntity);
                        if (orderInfoBean != null) {
                            resp.add(orderInfoBean);
                        }
                    }
                } else {
                    OrderInfoBean orderInfoBean = convertOrderEntityToOrderInfoBean(orderEntity);
                    if (orderInfoBean != null) {
                        orderInfoBean.customerList = tempCustomerList;
                        resp.add(orderInfoBean);
                    }
                }
            }
            OrderQueryHelper orderQueryHelper = new OrderQueryHelper();
            // Sorting is done in memory after merging, since rows come in countQb's unsorted
            // order.
            resp = orderQueryHelper.orderByTimeAndNo(resp,sortCols,sortType);
        }

        // Totals cover only the filtered list. An empty list gives all-zero stats.
        OrderListStatsData result = calTotalPaymentData(resp);

        responseProtocol.code = 1;
        responseProtocol.data = result;
        LogUtil.d("getOrderByTime3", "end");
        return responseProtocol;
    }

    /**
     * Adds each order into the totals by split type, then wraps the list and totals together.
     */
    private OrderListStatsData calTotalPaymentData(List<OrderInfoBean> resp) {
        OrderListTotalBean totalBean = new OrderListTotalBean();
        for (OrderInfoBean orderInfoBean : resp) {
            // Split type 1 counts every customer as its own order. Deal method is passed as 0, so
            // a voided customer is always counted.
            if (orderInfoBean.splitType == 1) {
                for (OrderSplitCustomerBean customer : orderInfoBean.customerList) {
                    calOrderTotal(totalBean, customer.status, customer.paymentStatus, 0, customer.price, customer.actualPrice, customer.tipGPrice, customer.tipPrice, customer.paymentRecordList, 1);
                }
            } else if (orderInfoBean.splitType == 2) {
                // For a completed split-type-2 order, customers add amounts with a count of 0. The
                // order itself then counts once as refunded or paid if those totals grew. For
                // example, two customers each paying 10 add 20 to the paid amount and 1 to the
                // paid count.
                if (orderInfoBean.status == OrderStatusEnum.COMPLETED.getStatus()) {
                    BigDecimal totalBeanPreRefund = totalBean.getRefundedAmount();
                    BigDecimal totalBeanPrePaid = totalBean.getPaidAmount();
                    for (OrderSplitCustomerBean customer : orderInfoBean.customerList) {
                        calOrderTotal(totalBean, customer.status, customer.paymentStatus, 0, customer.price, customer.actualPrice, customer.tipGPrice, customer.tipPrice, customer.paymentRecordList, 0);
                    }
                    if (totalBean.getRefundedAmount().subtract(totalBeanPreRefund).compareTo(BigDecimal.ZERO) > 0) {
                        totalBean.setRefundedCount(totalBean.getRefundedCount() + 1);
                    }
                    if (totalBean.getPaidAmount().subtract(totalBeanPrePaid).compareTo(BigDecimal.ZERO) > 0) {
                        totalBean.setPaidCount(totalBean.getPaidCount() + 1);
                    }
                } else {
                    calOrderTotal(totalBean, orderInfoBean.status, orderInfoBean.paymentStatus, orderInfoBean.dealMethod, orderInfoBean.price, orderInfoBean.actualPrice, orderInfoBean.tipGPrice, orderInfoBean.tipPrice, orderInfoBean.paymentRecordList, 1);
                }
            } else {
                calOrderTotal(totalBean, orderInfoBean.status, orderInfoBean.paymentStatus, orderInfoBean.dealMethod, orderInfoBean.price, orderInfoBean.actualPrice, orderInfoBean.tipGPrice, orderInfoBean.tipPrice, orderInfoBean.paymentRecordList, 1);
            }
            // Payment records are cleared only after the totals above have read them, so they are
            // not carried in the returned list.
            orderInfoBean.paymentRecordList = null;
        }
        OrderListStatsData result = new OrderListStatsData();
        result.setList(resp);
        result.setStats(totalBean);
        return result;
    }

    /**
     * totalCount is 1 to count the row, or 0 to add amounts only.
     */
    private void calOrderTotal(OrderListTotalBean statsBean, int orderStatus, int orderPayStatus, int dealMethod, String orderPrice, String orderActualPrice, String GTIP, String GTIPPrice, List<OrderPayRecordEntity> payRecordList, int totalCount) {
        String money = orderPrice;
        // Completed orders are totalled by actual price, all others by list price.
        if (orderStatus == OrderStatusEnum.COMPLETED.getStatus()) {
            money = orderActualPrice;
        }
        // 计算不同状态下的数据
        if (orderStatus == OrderStatusEnum.CANCELED.getStatus()) {//作废订单只计算未合单作废
            // Dealt method 1 voids are skipped, so each voided amount is counted once.
            if (dealMethod != 1) {
                statsBean.setVoidCount(statsBean.getVoidCount() + totalCount);
                statsBean.setVoidAmount(statsBean.getVoidAmount().add(new BigDecimal(money)));
            }
        } else if (orderStatus == OrderStatusEnum.UNCOMPLETED.getStatus()) {
            statsBean.setOpenCount(statsBean.getOpenCount() + totalCount);
            statsBean.setOpenAmount(statsBean.getOpenAmount().add(new BigDecimal(money)));
        } else if ((orderPayStatus == OrderPaymentStatusEnum.FULL_REFUND.getStatus()) && (orderStatus == OrderStatusEnum.COMPLETED.getStatus())) {
            statsBean.setRefundedCount(statsBean.getRefundedCount() + totalCount);
            if (payRecordList != null && !payRecordList.isEmpty()) {
                // Only the last payment record is taken as the full refund amount.
                statsBean.setRefundedAmount(statsBean.getRefundedAmount().add(getRefundTotal(payRecordList.get(payRecordList.size() - 1))));
            }
        } else if ((orderPayStatus == OrderPaymentStatusEnum.PARTIAL_REFUND.getStatus()) && (orderStatus == OrderStatusEnum.COMPLETED.getStatus())) {
            statsBean.setRefundedCount(statsBean.getRefundedCount() + totalCount);
            BigDecimal refundTip = BigDecimal.ZERO;
            BigDecimal refundGtip = BigDecimal.ZERO;
            if (payRecordList != null && !payRecordList.isEmpty()) {
                for (int i = 0; i < payRecordList.size(); i++) {
                    // Refund records are read from the start of the list only until the first
                    // non-refund record. Refunds are expected to come first.
                    if (payRecordList.get(i).type != PaymentRecordTypeEnum.REFUND.getType()) {
                        break;
                    }
                    statsBean.setRefundedAmount(statsBean.getRefundedAmount().add(getRefundTotal(payRecordList.get(i))));
                    refundTip = refundTip.add(new BigDecimal(payRecordList.get(i).tipPrice));
                    // A missing payGtip counts as 0. tipPrice has no default and must be numeric.
                    refundGtip = refundGtip.add(new BigDecimal(CommonUtil.checkNull(payRecordList.get(i).payGtip, "0")));
                }
            }

            // A partially refunded order still adds its full amount to paid. Only the tips are
            // reduced, by the refunded tips. For example, a tip of 5 with refunds carrying 2 adds
            // 3.
            statsBean.setPaidCount(statsBean.getPaidCount() + totalCount);
            statsBean.setPaidAmount(statsBean.getPaidAmount().add(new BigDecimal(money)));
            // GTIP receives the caller's tipGPrice and GTIPPrice receives tipPrice. Like the
            // prices, both must be numeric strings, or BigDecimal throws.
            statsBean.setCloseGtip(statsBean.getCloseGtip().add(new BigDecimal(GTIP).subtract(refundGtip)));
            statsBean.setPaidTip(statsBean.getPaidTip().add(new BigDecimal(GTIPPrice).subtract(refundTip)));
        } else {
            statsBean.setPaidCount(statsBean.getPaidCount() + totalCount);
            statsBean.setPaidAmount(statsBean.getPaidAmount().add(new BigDecimal(money)));
            statsBean.setCloseGtip(statsBean.getCloseGtip().add(new BigDecimal(GTIP)));
            statsBean.setPaidTip(statsBean.getPaidTip().add(new BigDecimal(GTIPPrice)));
        }
    }

    private BigDecimal getRefundTotal(OrderPayRecordEntity refundRecord) {
        if (refundRecord.payMethod == PayMethodEnum.CARD.getType()) {
            // A card refund includes its tip; a cash refund is the cash amount only. For example,
            // card 20.00 plus tip 3.00 gives 23.00.
            return new BigDecimal(refundRecord.cardPrice).add(new BigDecimal(refundRecord.tipPrice));
        } else {
            return new BigDecimal(refundRecord.cashPrice);
        }
    }

    private void orderNoSortByRaw(QueryBuilder<OrderEntity> orderEntityQueryBuilder, Property property, boolean isOrderByAscNo) {
        // In SQLite, + '0' turns the text into a number, so order numbers compare numerically. A
        // 'P' becomes 9999, so "P12" sorts as 999912.
        orderEntityQueryBuilder.orderRaw("replace (" + property.columnName + ",'P','9999') + '0'" + (isOrderByAscNo ? "" : "desc"));
    }

    /**
     * Never returns null; null or empty input gives an empty list. Each bean must have a non-null
     * orderId.
     */
    private List<OrderSplitCustomerBean> customerListHasOrderId(List<OrderSplitCustomerBean> customerEntities, String orderId) {
        List<OrderSplitCustomerBean> tempCustomer = new ArrayList<>();
        if (customerEntities == null || customerEntities.isEmpty()) {
            return tempCustomer;
        }
        for (OrderSplitCustomerBean bean : customerEntities) {
            if (bean.orderId.equals(orderId)) {
                tempCustomer.add(bean);
            }
        }
        return tempCustomer;
    }

    private boolean checkCustomerListHasCustomerBean(List<OrderSplitCustomerEntity> customerEntities, OrderSplitCustomerBean customerEntity) {
        for (OrderSplitCustomerEntity bean : customerEntities) {
            // Matched by customer id only; null ids count as equal.
            if (TextUtils.equals(bean.customerId, customerEntity.customerId)) {
                return true;
            }
        }
        return false;
    }

    private boolean checkOrderListHasOrderEntity(List<OrderEntity> orderEntities, OrderEntity orderEntity) {
        for (OrderEntity bean : orderEntities) {
            // Matched by order id only, with a linear scan for each call.
            if (TextUtils.equals(bean.getOrderId(), orderEntity.getOrderId())) {
                return true;
            }
        }
        return false;
    }

    public List<OrderSplitCustomerEntity> queryAllSplitCustomerInOrders(List<String> orderIds, String userId, String status, String searchKey) {
        QueryBuilder<OrderSplitCustomerEntity> builder = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder();
        builder.where(OrderSplitCustomerEntityDao.Properties.OrderId.in(orderIds)).where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0));
        if (!TextUtils.isEmpty(userId) && CommonUtil.tryParse(userId, 0) > 0) {
            builder.where(OrderSplitCustomerEntityDao.Properties.UserId.eq(userId));
        }

        if (!TextUtils.isEmpty(searchKey)) {
            // The search key is used as the LIKE pattern as passed. Without wildcards it matches
            // only equal values.
            builder.whereOr(OrderSplitCustomerEntityDao.Properties.OrderNo.like(searchKey), OrderSplitCustomerEntityDao.Properties.Username.like(searchKey));
        }

        if (!TextUtils.isEmpty(status) && CommonUtil.tryParse(status, 0) > 0) {
            builder.where(OrderSplitCustomerEntityDao.Properties.Status.eq(status));
        }
        builder.orderDesc(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt);
        return builder.list();
    }

    public List<OrderSplitCustomerBean> queryAllSplitCustomerInOrders2(List<String> orderIds, String userId, String status, String payStatus, String searchKey) {
        QueryBuilder builder = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder();
        // The order id list is expected to be non-empty; the caller runs this only after a
        // non-empty count.
        builder.where(OrderSplitCustomerEntityDao.Properties.OrderId.in(orderIds)).where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0));
        if (!TextUtils.isEmpty(userId) && CommonUtil.tryParse(userId, 0) > 0) {
            builder.where(OrderSplitCustomerEntityDao.Properties.UserId.eq(userId));
        }

        if (!TextUtils.isEmpty(searchKey)) {
            // Unlike the order query, split customers are also matched by payment status directly,
            // with no special case for unpaid and fully refunded.
            builder.whereOr(OrderSplitCustomerEntityDao.Properties.OrderNo.like("%" + searchKey.trim() + "%"), OrderSplitCustomerEntityDao.Properties.Username.like("%" + searchKey.trim() + "%"));
        }

        if (!TextUtils.isEmpty(status) && CommonUtil.tryParse(status, 0) > 0) {
            builder.where(OrderSplitCustomerEntityDao.Properties.Status.eq(status));
        }
        if (!TextUtils.isEmpty(payStatus) && CommonUtil.tryParse(payStatus, 0) > 0) {
            builder.where(OrderSplitCustomerEntityDao.Properties.PaymentStatus.eq(payStatus));
        }
        builder.orderDesc(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt);
        List<OrderSplitCustomerEntity> list = builder.list();
        List<OrderSplitCustomerBean> beanList = new ArrayList<>();
        for (OrderSplitCustomerEntity entity : list) {
            OrderSplitCustomerBean bean = convertOrderSplitCustomerEntityToOrderSplitCustomerBean(entity);
            beanList.add(bean);
        }
        return beanList;

    }

    public ResponseProtocol getOrderByTableId(String shopId, String tableId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        QueryBuilder<DinnerTableEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder();
        queryBuilder.where(DinnerTableEntityDao.Properties.IsDeleted.eq(0)).where(DinnerTableEntityDao.Properties.ShopId.eq(shopId)).where(DinnerTableEntityDao.Properties.TableId.eq(tableId));
        // unique() expects at most one live table with this id in the shop.
        DinnerTableEntity tableEntity = queryBuilder.unique();
        if (tableEntity == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "table is null";
            return responseProtocol;
        }

        String orderId = tableEntity.orderId;

        // 桌台没有关联订单时返回空数据
        if (TextUtils.isEmpty(orderId)) {
            responseProtocol.code = 1;
            responseProtocol.msg = "success";
            return responseProtocol;
        }

        // 返回桌台对应的订单
        return getOrderById(shopId, orderId);
    }

    public ResponseProtocol getOrderById(String shopId, String orderId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        OrderInfoBean orderInfoBean = getDetailOrderInfo(shopId, orderId);
        if (orderInfoBean != null) {
            responseProtocol.code = 1;
            responseProtocol.data = orderInfoBean;
        } else {
            responseProtocol.code = 0;
            responseProtocol.msg = "not find order";
        }
        return responseProtocol;
    }

    public ResponseProtocol orderChangeNotify(String shopId, String orderId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        OrderInfoBean orderInfoBean = getDetailOrderInfo(shopId, orderId);
        if (orderInfoBean != null) {
            // The change is pushed only when the order is found.
            DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, orderInfoBean);
            responseProtocol.code = 1;
            responseProtocol.data = orderInfoBean;
        } else {
            responseProtocol.code = 0;
            responseProtocol.msg = "not find order";
        }
        return responseProtocol;
    }

    public OrderInfoBean getDetailOrderInfo(String shopId, String orderId) {
        return getDetailOrderInfo(shopId, orderId, true);
    }

    /*
     * Reads and saves orders, their goods lines, attributes and split customer bills through the local
     * greenDAO session. Every read here skips rows whose IsDeleted is not 0.
     */
    /**
     * Builds the full order view: the order, its goods with two levels of attributes, tables,
     * payment records and split customers. Returns null when no live order matches both orderId
     * and shopId. orderNoAsc only changes the tie-break order of the customer list.
     */
    public OrderInfoBean getDetailOrderInfo(String shopId, String orderId, boolean orderNoAsc) {
        // unique() throws if more than one live row matches the same orderId and shopId.
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(orderId), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).unique();
        if (orderEntity == null) return null;
        OrderExtEntity orderExtEntity = EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().load(orderId);
        // The delivery person is looked up only when an ext row exists and holds a non-empty
        // person id. If no ShopUser matches, null is set.
        if (orderExtEntity != null && !TextUtils.isEmpty(orderExtEntity.getDeliveryPersonId())) {
            ShopUserEntity shopUserEntity = EngineHelper.getInstance().getDaoSession().getShopUserEntityDao().queryBuilder().where(ShopUserEntityDao.Properties.AccountId.eq(orderExtEntity.getDeliveryPersonId())).unique();
            orderExtEntity.setDeliveryPerson(shopUserEntity);
        }
        orderEntity.setExt(orderExtEntity);
        OrderInfoBean orderInfoBean = TransformUtil.Companion.transformToOrderInfoBean(orderEntity);
        // When the order status is 2, goods are read under parentId instead of the order's own id.
        // Attributes below are still matched by the order's own id.
        List<OrderItemEntity> orderItemList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId), OrderItemEntityDao.Properties.OrderId.eq(orderEntity.status == 2 ? orderEntity.parentId : orderEntity.orderId),
                        OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(OrderItemEntityDao.Properties.SortPrimary, OrderItemEntityDao.Properties.SortSecondary, OrderItemEntityDao.Properties.Sequence, OrderItemEntityDao.Properties.TerminalCreatedAt).list();
        List<OrderInfoBean.OrderGoodsBean> orderGoodsList = new ArrayList<>();


        // With no goods rows the bean still gets an empty list, never null.
        if (orderItemList != null && !orderItemList.isEmpty()) {
            for (OrderItemEntity item : orderItemList) {
                OrderInfoBean.OrderGoodsBean orderGoods = TransformUtil.Companion.transformToOrderGoodsBean(item);
                orderGoodsList.add(orderGoods);
                // This runs one query per goods line, plus one more per first-level attribute.
                // Large orders cost many round trips.
                List<OrderAttrItemEntity> itemAttrList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                        .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderInfoBean.orderId), OrderAttrItemEntityDao.Properties.OPId.eq(item.oPId), OrderAttrItemEntityDao.Properties.ShopId.eq(item.shopId), OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                        .orderAsc(OrderAttrItemEntityDao.Properties.SortIndex, OrderAttrItemEntityDao.Properties.Sequence)
                        .list();
                // The goods line is already in the list. Skipping here leaves its attrEntityList
                // as the transform set it.
                if (itemAttrList == null || itemAttrList.isEmpty()) continue;
                List<AttrEntity> orderGoodsAttr = new ArrayList<>();
                for (OrderAttrItemEntity itemEntity : itemAttrList) {
                    AttrEntity attrEntity = TransformUtil.Companion.transformToAttrEntity(itemEntity);
                    orderGoodsAttr.add(attrEntity);
                    // Second-level attributes are rows whose OPId equals the first-level
                    // attribute's itemId. Nesting stops at this depth.
                    List<OrderAttrItemEntity> attrItemList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                            .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderInfoBean.orderId), OrderAttrItemEntityDao.Properties.OPId.eq(attrEntity.itemId), OrderAttrItemEntityDao.Properties.ShopId.eq(item.shopId), OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                            .orderAsc(OrderAttrItemEntityDao.Properties.Sequence).list();
                    if (attrItemList == null || attrItemList.isEmpty()) continue;
                    List<AttrEntity> attrListS = new ArrayList<>();
                    for (OrderAttrItemEntity attrItemEntity : attrItemList) {
                        AttrEntity attrItemBean = TransformUtil.Companion.transformToAttrEntity(attrItemEntity);
                        attrListS.add(attrItemBean);
                    }
                    attrEntity.attrEntityList = attrListS;
                }
                orderGoods.attrEntityList = orderGoodsAttr;
            }
        }
        orderInfoBean.list = orderGoodsList;
        orderInfoBean.tableEntityList = getDinnerTableList(shopId, orderEntity);
        // Payment records for the whole order use the flag false and the order id. Per-customer
        // records below use true and the customer id.
        orderInfoBean.paymentRecordList = getOrderPaymentRecordList(shopId, false, orderId);
        // greenDAO applies order clauses in the order they are added. Sequence is the primary key
        // of the sort, and the clause below only breaks ties.
        QueryBuilder<OrderSplitCustomerEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                .queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderEntity.orderId))
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(OrderSplitCustomerEntityDao.Properties.Sequence);
        if (orderNoAsc) {
            queryBuilder.orderAsc(OrderSplitCustomerEntityDao.Properties.OrderNo);
        } else {
            queryBuilder.orderDesc(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt);
        }
        List<OrderSplitCustomerEntity> customList = queryBuilder.list();

        List<OrderSplitCustomerBean> customerList = new ArrayList<>();
        if (customList != null && !customList.isEmpty()) {
            for (OrderSplitCustomerEntity customer : customList) {
                OrderSplitCustomerBean customerBean = TransformUtil.Companion.transformToOrderSplitCustomerBean(customer);
                // A customer with status 2 and a non-empty parentId takes its goods from the
                // parent customer. With an empty parentId it falls back to its own id.
                List<OrderSplitItemEntity> splitItemList = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().
                        queryBuilder().where(OrderSplitItemEntityDao.Properties.CustomerId.eq((customer.status == 2 && !TextUtils.isEmpty(customer.parentId)) ? customer.parentId : customer.customerId),
                                OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                        .orderAsc(OrderSplitItemEntityDao.Properties.SortPrimary, OrderSplitItemEntityDao.Properties.SortSecondary, OrderSplitItemEntityDao.Properties.Sequence, OrderSplitItemEntityDao.Properties.TerminalCreatedAt).list();
                List<OrderInfoBean.OrderGoodsBean> splitGoodsList = new ArrayList<>();

                if (splitItemList != null && !splitItemList.isEmpty()) {
                    splitGoodsList.addAll(transformOrderGoodsBean(splitItemList));
                }

                customerBean.goodsList = splitGoodsList;
                // customerBean.customerId comes from the transform, so the transform must fill it
                // before this call.
                customerBean.paymentRecordList = getOrderPaymentRecordList(shopId, true, customerBean.customerId);
                //订单支付信息
                customerBean.paymentStatus = customer.paymentStatus;
                customerBean.actualPrice = customer.actualPrice;
                customerBean.memberCardNumber = customer.memberCardNumber;
                customerBean.memberCardId = customer.memberCardId;
                customerBean.usedMemberPoint = customer.usedMemberPoint;
                customerBean.pointDeductPrice = customer.pointDeductPrice;
                customerBean.couponCode = customer.couponCode;
                customerBean.couponDeductPrice = customer.couponDeductPrice;
                customerBean.couponPointsShareEnable = customer.couponPointsShareEnable;
                customerBean.actualCouponDeductPrice = customer.actualCouponDeductPrice;
                //订单配送信息
                customerBean.clientPhoneNum = customer.clientPhoneNum;
                customerBean.clientName = customer.clientName;
                customerBean.pickFee = customer.pickFee;
                customerBean.clientAddress = customer.clientAddress;
                customerBean.clientSupplementAddress = customer.clientSupplementAddress;
                customerBean.clientCountry = customer.clientCountry;
                customerBean.clientCity = customer.clientCity;
                customerBean.clientState = customer.clientState;
                customerBean.clientPostalCode = customer.clientPostalCode;
                customerBean.deliveryTime = customer.deliveryTime;
                customerBean.deliveryFee = customer.deliveryFee;
                customerBean.deliveryRange = customer.deliveryRange;
                customerBean.extInfo = customer.extInfo;

                customerList.add(customerBean);
            }
        }
        orderInfoBean.customerList = customerList;
        // Always empty in this view.
        orderInfoBean.unSplitGoodsList = new ArrayList<>();
        return orderInfoBean;
    }

    /**
     * Returns the order header without goods or delivery ext. Returns null when the order is
     * missing, when its status is 10, or when it is split and every customer bill counts as
     * settled.
     */
    public OrderInfoBean getDetailOrderInfoNoGoods(String shopId, String orderId) {
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(orderId), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        if (orderEntity == null) return null;
        OrderInfoBean orderInfoBean = TransformUtil.Companion.transformToOrderInfoBean(orderEntity);
        if (orderInfoBean.status == 10) {
            return null;
        }

        orderInfoBean.list = new ArrayList<>();
        orderInfoBean.tableEntityList = getDinnerTableList(shopId, orderEntity);
        orderInfoBean.paymentRecordList = getOrderPaymentRecordList(shopId, false, orderId);
        QueryBuilder<OrderSplitCustomerEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                .queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderEntity.orderId))
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(OrderSplitCustomerEntityDao.Properties.Sequence);

        // Ties on Sequence are always broken by ascending OrderNo here.
        queryBuilder.orderAsc(OrderSplitCustomerEntityDao.Properties.OrderNo);
        List<OrderSplitCustomerEntity> customList = queryBuilder.list();
        List<OrderSplitCustomerBean> customerList = new ArrayList<>();
        //只要存在未付款成功且状态不为10的客账，就不过滤
        boolean allChildrenPaySuccess = true;
        if (customList != null && !customList.isEmpty()) {
            for (OrderSplitCustomerEntity customer : customList) {
                OrderSplitCustomerBean customerBean = TransformUtil.Companion.transformToOrderSplitCustomerBean(customer);
                List<OrderSplitItemEntity> splitItemList = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().
                        queryBuilder().where(OrderSplitItemEntityDao.Properties.CustomerId.eq((customer.status == 2 && !TextUtils.isEmpty(customer.parentId)) ? customer.parentId : customer.customerId),
                                OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                        .orderAsc(OrderSplitItemEntityDao.Properties.SortPrimary, OrderSplitItemEntityDao.Properties.SortSecondary, OrderSplitItemEntityDao.Properties.Sequence, OrderSplitItemEntityDao.Properties.TerminalCreatedAt).list();
                List<OrderInfoBean.OrderGoodsBean> splitGoodsList = new ArrayList<>();

                if (splitItemList != null && !splitItemList.isEmpty()) {
                    splitGoodsList.addAll(transformOrderGoodsBean(splitItemList));
                }

                customerBean.goodsList = splitGoodsList;
                customerBean.paymentRecordList = getOrderPaymentRecordList(shopId, true, customerBean.customerId);
                //订单支付信息
                customerBean.paymentStatus = customer.paymentStatus;
                customerBean.actualPrice = customer.actualPrice;
                customerBean.memberCardNumber = customer.memberCardNumber;
                customerBean.memberCardId = customer.memberCardId;
                customerBean.usedMemberPoint = customer.usedMemberPoint;
                customerBean.pointDeductPrice = customer.pointDeductPrice;
                customerBean.couponCode = customer.couponCode;
                customerBean.couponDeductPrice = customer.couponDeductPrice;
                customerBean.couponPointsShareEnable = customer.couponPointsShareEnable;
                customerBean.actualCouponDeductPrice = customer.actualCouponDeductPrice;
                //订单配送信息
                customerBean.clientPhoneNum = customer.clientPhoneNum;
                customerBean.clientName = customer.clientName;
                customerBean.pickFee = customer.pickFee;
                customerBean.clientAddress = customer.clientAddress;
                customerBean.clientSupplementAddress = customer.clientSupplementAddress;
                customerBean.clientCountry = customer.clientCountry;
                customerBean.clientCity = customer.clientCity;
                customerBean.clientState = customer.clientState;
                customerBean.clientPostalCode = customer.clientPostalCode;
                customerBean.deliveryTime = customer.deliveryTime;
                customerBean.deliveryFee = customer.deliveryFee;
                customerBean.deliveryRange = customer.deliveryRange;
                customerBean.extInfo = customer.extInfo;
                // A bill counts as settled only when status is 1 and paymentStatus is 4. A bill
                // with status 10 never clears the flag. Example: bills (1,4) and (10,0) keep it
                // true; bills (1,4) and (1,2) set it false.
                boolean cus_pay_success = (customer.status == 1 && customer.paymentStatus == 4);
                if (!cus_pay_success) {
                    if (allChildrenPaySuccess && customer.status != 10) {
                        allChildrenPaySuccess = false;
                    }
                }
                customerList.add(customerBean);
            }
        }
        // With no customer rows the flag stays true, so a split order (splitType not 0) without
        // customers also returns null.
        if (allChildrenPaySuccess && orderInfoBean.splitType != 0) {
            //已分账且所有客账都付款成功的订单，不返回
            return null;
        }
        orderInfoBean.customerList = customerList;
        orderInfoBean.unSplitGoodsList = new ArrayList<>();
        return orderInfoBean;
    }

    /**
     * 分割多个单号查询对应的订单
     *
     * @param orderIds 逗号分隔的订单id，如 id1,id2,...
     */
    public ResponseProtocol getOrderOnlyByIds(String shopId, String orderIds) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // An empty string yields the single id "", and trailing commas are dropped by split.
        List<String> stringList = Arrays.asList(orderIds.split(","));
        List<OrderEntity> orderEntList = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.in(stringList), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).list();

        List<OrderInfoBean> lInfo = new ArrayList<>();

        for (OrderEntity enty : orderEntList) {
            lInfo.add(TransformUtil.Companion.transformToOrderInfoBean(enty));
        }

        responseProtocol.data = lInfo;
        responseProtocol.code = 1;
        return responseProtocol;
    }

    /**
     * Covers every shop: goods lines with SaveStatus 1, DelaySendTime above 0 and DishType 0.
     * Never returns null.
     */
    public List<OrderItemEntity> queryOrderItemEntityList() {
        List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.IsDeleted.eq(0), OrderItemEntityDao.Properties.SaveStatus.eq(1),
                        OrderItemEntityDao.Properties.DelaySendTime.gt(0), OrderItemEntityDao.Properties.DishType.eq(0))
                .list();
        if (orderItemEntityList == null) return new ArrayList<>();
        return orderItemEntityList;
    }

    /**
     * Matches by OPId alone, across all shops and orders.
     */
    public List<OrderItemEntity> queryOrderItemEntityList(String opId) {
        List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.IsDeleted.eq(0),
                        OrderItemEntityDao.Properties.OPId.eq(opId))
                .list();
        if (orderItemEntityList == null) return new ArrayList<>();
        return orderItemEntityList;
    }

    /**
     * Returns one flat list: first the attributes of the goods line, then their child attributes,
     * found by OPId in the parents' itemIds. Only two levels are read, and nothing is filtered by
     * shop or order.
     */
    public List<OrderAttrItemEntity> queryOrderItemAttrEntityList(String opId) {
        List<OrderAttrItemEntity> orderItemAttrEntityList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                .where(OrderAttrItemEntityDao.Properties.OPId.eq(opId), OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        if (orderItemAttrEntityList == null) {
            orderItemAttrEntityList = new ArrayList<>();
        } else {
            List<OrderAttrItemEntity> attrItemLists = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                    .where(OrderAttrItemEntityDao.Properties.OPId.in(orderItemAttrEntityList.stream().map(o -> o.itemId).toArray()), OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).list();
            if (attrItemLists != null) orderItemAttrEntityList.addAll(attrItemLists);
        }
        return orderItemAttrEntityList;
    }

    /**
     * 返回true表示保存成功，false保存失败
     */
    public boolean updateOrderItemEntity(OrderItemEntity orderItemEntity) {
        return EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplace(orderItemEntity) > -1;
    }

    /**
     * Returns null when no live row matches. Throws if several rows match.
     */
    public OrderEntity queryOrderEntity(String shopId, String orderId) {
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0),
                        OrderEntityDao.Properties.OrderId.eq(orderId),
                        OrderEntityDao.Properties.ShopId.eq(shopId))
                .unique();
        return orderEntity;
    }

    /**
     * 返回true表示保存成功，false保存失败
     */
    public boolean updateOrderEntity(OrderEntity orderEntity) {
        return EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity) > -1;
    }

    /**
     * Null in gives null out. goodsList is always empty here, so callers fill goods separately.
     */
    public static OrderSplitCustomerBean convertOrderSplitCustomerEntityToOrderSplitCustomerBean(OrderSplitCustomerEntity customer) {
        if (customer == null) return null;
        OrderSplitCustomerBean customerBean = new OrderSplitCustomerBean();
        customerBean.customerId = customer.getCustomerId();
        customerBean.parentId = customer.parentId;
        customerBean.orderId = customer.getOrderId();
        customerBean.orderNo = customer.getOrderNo();
        customerBean.shopId = customer.getShopId();
        customerBean.tradeInfo = customer.getTradeInfo();
        customerBean.memberId = customer.getMemberId();
        customerBean.msn = customer.getMsn();
        customerBean.splitType = customer.getSplitType();
        customerBean.isFixedAmount = customer.getIsFixedAmount();
        customerBean.amountType = customer.getAmountType();
        customerBean.amountPercentage = customer.getAmountPercentage();
        customerBean.roundOffType = customer.getRoundOffType();
        customerBean.goodsTaxs = customer.getGoodsTaxs();
        customerBean.note = customer.getNote();
        customerBean.totalPrice = customer.getTotalPrice();
        customerBean.discountMethod = customer.getDiscountMethod();
        customerBean.discountMethodTitle = customer.getDiscountMethodTitle();
        customerBean.discountPercentage = customer.getDiscountPercentage();
        customerBean.discountPrice = customer.getDiscountPrice();
        customerBean.tipMethod = customer.getTipMethod();
        customerBean.tipMethodTitle = customer.getTipMethodTitle();
        customerBean.isTipCustom = customer.getIsTipCustom();
        customerBean.tipPercentage = customer.getTipPercentage();
        customerBean.tipPrice = customer.getTipPrice();
        customerBean.taxPrice = customer.getTaxPrice();
        customerBean.price = customer.getPrice();
        customerBean.status = customer.getStatus();
        customerBean.backNote = customer.getBackNote();
        customerBean.payMethod = customer.getPayMethod();
        customerBean.payMethodTitle = customer.getPayMethodTitle();
        customerBean.payTime = customer.getPayTime();
        customerBean.backTime = customer.getBackTime();
        customerBean.terminalCreatedAt = customer.getTerminalCreatedAt();
        customerBean.mergeNum = customer.getMergeNum();
        customerBean.userId = customer.getUserId();
        customerBean.username = customer.getUsername();
        customerBean.backUserId = customer.getBackUserId();
        customerBean.backUsername = customer.getBackUsername();
        customerBean.isTipGCustom = customer.getIsTipGCustom();
        customerBean.tipGPrice = customer.tipGPrice;
        customerBean.tipGMethod = customer.tipGMethod;
        customerBean.tipGPercentage = customer.tipGPercentage;
        customerBean.goodsList = new ArrayList<>();
        //订单支付信息
        customerBean.paymentStatus = customer.paymentStatus;
        customerBean.actualPrice = customer.actualPrice;
        customerBean.memberCardNumber = customer.memberCardNumber;
        customerBean.memberCardId = customer.memberCardId;
        customerBean.usedMemberPoint = customer.usedMemberPoint;
        customerBean.pointDeductPrice = customer.pointDeductPrice;
        customerBean.couponCode = customer.couponCode;
        customerBean.couponDeductPrice = customer.couponDeductPrice;
        customerBean.couponPointsShareEnable = customer.couponPointsShareEnable;
        customerBean.actualCouponDeductPrice = customer.actualCouponDeductPrice;
        //订单配送信息
        customerBean.clientPhoneNum = customer.clientPhoneNum;
        customerBean.clientName = customer.clientName;
        customerBean.pickFee = customer.pickFee;
        customerBean.clientAddress = customer.clientAddress;
        customerBean.clientSupplementAddress = customer.clientSupplementAddress;
        customerBean.clientCountry = customer.clientCountry;
        customerBean.clientCity = customer.clientCity;
        customerBean.clientState = customer.clientState;
        customerBean.clientPostalCode = customer.clientPostalCode;
        customerBean.deliveryTime = customer.deliveryTime;
        customerBean.deliveryFee = customer.deliveryFee;
        customerBean.deliveryRange = customer.deliveryRange;
        customerBean.extInfo = customer.extInfo;
        // Clearing the cached to-many list first makes the getter below reload the payment records
        // from the database. Without it, a list cached earlier on the entity would be returned.
        customer.resetPayRecordList();
        customerBean.paymentRecordList = customer.getPayRecordList();


        /////////////////////////////////////现金折扣/////////////////////////
        customerBean.cashDiscount = customer.cashDiscount;
        customerBean.cashDiscountTax = customer.cashDiscountTax;
        customerBean.cashDiscountGtip = customer.cashDiscountGtip;
        customerBean.cashDiscountType = customer.cashDiscountType;
        return customerBean;
    }

    /*
     * Converts stored order records into OrderInfoBean views, unfolds goods into single units, and
     * builds table and statistics responses.
     */
    /**
     * Returns null for a null entity. Goods and payment records are not deep-copied here; list
     * starts empty and is filled elsewhere.
     */
    public static OrderInfoBean convertOrderEntityToOrderInfoBean(OrderEntity entity) {
        if (entity == null) {
            return null;
        }
        OrderInfoBean orderInfoBean = new OrderInfoBean();
        orderInfoBean.orderId = entity.orderId;
        orderInfoBean.shopId = entity.shopId;
        orderInfoBean.orderNo = entity.orderNo;
        orderInfoBean.userId = entity.userId;
        orderInfoBean.username = entity.username;
        orderInfoBean.backUserId = entity.backUserId;
        orderInfoBean.backUsername = entity.backUsername;
        orderInfoBean.msn = entity.msn;
        orderInfoBean.status = entity.status;
        orderInfoBean.note = entity.note;
        orderInfoBean.backNote = entity.backNote;
        orderInfoBean.privateNote = entity.privateNote;
        orderInfoBean.totalPrice = entity.totalPrice;
        orderInfoBean.discountPrice = entity.discountPrice;
        orderInfoBean.price = entity.price;
        // Only price gets a "0" default; every other amount is copied as it is and may stay null.
        if (orderInfoBean.price == null) {
            orderInfoBean.price = "0";
        }
        orderInfoBean.cardNum = entity.cardNum;
        orderInfoBean.orderSourceName = entity.orderSourceName;
        orderInfoBean.payMethod = entity.payMethod;
        orderInfoBean.payMethodTitle = entity.payMethodTitle;
        orderInfoBean.createTime = entity.terminalCreatedAt;
        orderInfoBean.updateTime = entity.terminalUpdatedAt;
        orderInfoBean.backTime = entity.backTime;
        orderInfoBean.payTime = entity.payTime;
        orderInfoBean.type = entity.type;
        orderInfoBean.originType = entity.originType;
        orderInfoBean.customerNumber = entity.customerNumber;
        orderInfoBean.discountMethod = entity.discountMethod;
        orderInfoBean.discountMethodTitle = entity.discountMethodTitle;
        orderInfoBean.parentId = entity.parentId;
        orderInfoBean.splitType = entity.splitType;
        orderInfoBean.supportFixedAmount = entity.supportFixedAmount;
        orderInfoBean.tradeInfo = entity.tradeInfo;
        orderInfoBean.roundOffType = entity.roundOffType;
        orderInfoBean.goodsTaxs = entity.goodsTaxs;
        orderInfoBean.taxPrice = entity.taxPrice;
        orderInfoBean.discountPercentage = entity.discountPercentage;
        orderInfoBean.tipMethod = entity.tipMethod;
        orderInfoBean.tipMethodTitle = entity.tipMethodTitle;
        orderInfoBean.isTipCustom = entity.isTipCustom;
        orderInfoBean.tipPercentage = entity.tipPercentage;
        orderInfoBean.tipPrice = entity.tipPrice;
        orderInfoBean.isFreeTax = entity.isFreeTax;
        orderInfoBean.freeTaxNum = entity.freeTaxNum;
        orderInfoBean.isTipGCustom = entity.getIsTipGCustom();
        orderInfoBean.tipGPercentage = entity.tipGPercentage;
        orderInfoBean.tipGPrice = entity.tipGPrice;
        orderInfoBean.tipGMethod = entity.tipGMethod;
        orderInfoBean.originalGTipAmount = entity.originalGTipAmount;
        orderInfoBean.paymentStatus = entity.paymentStatus;
        orderInfoBean.actualPrice = entity.actualPrice;
        orderInfoBean.channelType = entity.channelType;
        orderInfoBean.channelId = entity.channelId;
        orderInfoBean.typeName = entity.typeName;
        orderInfoBean.clientPhoneNum = entity.clientPhoneNum;
        orderInfoBean.clientName = entity.clientName;
        orderInfoBean.pickFee = entity.pickFee;
        orderInfoBean.clientAddress = entity.clientAddress;
        orderInfoBean.clientSupplementAddress = entity.clientSupplementAddress;
        orderInfoBean.clientCountry = entity.clientCountry;
        orderInfoBean.clientCity = entity.clientCity;
        orderInfoBean.clientState = entity.clientState;
        orderInfoBean.clientPostalCode = entity.clientPostalCode;
        orderInfoBean.deliveryFee = entity.deliveryFee;
        orderInfoBean.deliveryRange = entity.deliveryRange;
        orderInfoBean.deliveryTime = entity.deliveryTime;
        // Without an ext record every delivery field stays at its default.
        if (entity.getExt() != null) {
            orderInfoBean.deliveryDepartureTime = entity.getExt().deliveryDepartureTime;
            orderInfoBean.deliveryArrivedTime =  entity.getExt().deliveryArrivedTime;
            orderInfoBean.deliveryEstimatedDurationMinutes =  entity.getExt().deliveryEstimatedDurationMinutes;
            orderInfoBean.deliveryLatLng = entity.getExt().deliveryLatLng;
            orderInfoBean.deliveryStatus = entity.getExt().deliveryStatus;
            orderInfoBean.deliveryPersonId = entity.getExt().deliveryPersonId;
            ShopUserEntity deliveryPerson = entity.getExt().getDeliveryPerson();
            // When no ShopUserEntity is linked, the delivery person id is shown in place of a user
            // name.
            orderInfoBean.deliveryPersonUserName = deliveryPerson != null ? deliveryPerson.userName : entity.getExt().deliveryPersonId;

        }
        orderInfoBean.memberEmail = entity.memberEmail;
        orderInfoBean.memberCardNumber = entity.memberCardNumber;
        orderInfoBean.memberCardId = entity.memberCardId;
        orderInfoBean.usedMemberPoint = entity.usedMemberPoint;
        orderInfoBean.pointDeductPrice = entity.pointDeductPrice;
        orderInfoBean.couponCode = entity.couponCode;
        orderInfoBean.couponDeductPrice = entity.couponDeductPrice;
        orderInfoBean.couponPointsShareEnable = entity.couponPointsShareEnable;
        orderInfoBean.actualCouponDeductPrice = entity.actualCouponDeductPrice;
        orderInfoBean.onlineTipPercent = entity.onlineTipPercent;
        orderInfoBean.extInfo = entity.extInfo;
        orderInfoBean.pointsAmount = entity.pointsAmount;
        orderInfoBean.consumeAmount = entity.consumeAmount;

        orderInfoBean.cashDiscount = entity.cashDiscount;
        orderInfoBean.cashDiscountTax = entity.cashDiscountTax;
        orderInfoBean.cashDiscountGtip = entity.cashDiscountGtip;
        orderInfoBean.cashDiscountType = entity.cashDiscountType;
        orderInfoBean.serviceFeeList = entity.serviceFeeList;
        orderInfoBean.list = new ArrayList<>();
        // The greenDAO cached to-many list is reset first so getPayRecordList reloads the current
        // payment rows instead of an earlier cached list.
        entity.resetPayRecordList();
        orderInfoBean.paymentRecordList = entity.getPayRecordList();
        orderInfoBean.dealMethod = entity.dealMethod;

        return orderInfoBean;
    }

    /**
     * Returns a deep clone of one goods line reduced to a single unit with its own subOpId, so the
     * original bean is never changed and each unit can be handled on its own.
     */
    private OrderInfoBean.OrderGoodsBean unfoldGoodsBean(int opType, OrderInfoBean.OrderGoodsBean originGoodsBean) {
        OrderInfoBean.OrderGoodsBean newBean = DeepCloneUtils.INSTANCE.clone(originGoodsBean, OrderInfoBean.OrderGoodsBean.class);
        //第一步 套餐拆分出每个商品都只有一个订单数量
        newBean.quantity = 1;
        // One unit means a whole fraction, 1/1.
        newBean.fractionNum = new FractionBean(1, 1);
        newBean.subOpId = CommonUtil.createId();
        //第二步 计算单个商品总附加费
        //自身的附加价格+子属性的数量和价格
        BigDecimal singleDishPlusAmount = new BigDecimal(0);
        if (newBean.attrEntityList != null && !newBean.attrEntityList.isEmpty()) {
            for (AttrEntity attrEntity : newBean.attrEntityList) {
                if (!TextUtils.isEmpty(attrEntity.price)) {
                    // An attribute with an empty price adds nothing, but num must still parse as a
                    // number whenever price is set.
                    singleDishPlusAmount = singleDishPlusAmount.add(new BigDecimal(attrEntity.price).multiply(new BigDecimal(attrEntity.num)));
                }
                //子属性的数量和价格 * 父属性的数量
                BigDecimal itemSubPlusPrice = new BigDecimal(0);
                if (attrEntity.attrEntityList != null && !attrEntity.attrEntityList.isEmpty()) {
                    for (AttrEntity subAttrEntity : attrEntity.attrEntityList) {
                        if (!TextUtils.isEmpty(subAttrEntity.price)) {
                            // Sub-attributes scale with both their own num and the parent num.
                            // Example: parent price 2, num 2; sub price 0.5, num 1 gives 2*2 +
                            // 0.5*1*2 = 5.
                            itemSubPlusPrice = itemSubPlusPrice.add(new BigDecimal(subAttrEntity.price).multiply(new BigDecimal(subAttrEntity.num)).multiply(new BigDecimal(attrEntity.num)));
                        }
                    }
                }
                singleDishPlusAmount = singleDishPlusAmount.add(itemSubPlusPrice);
            }
        }
        //总的属性加价
        newBean.plusPrice = singleDishPlusAmount.toString();
        //第三步 计算单个商品售价
        //新小计 = (价格 + 总属性加价- 菜品折扣金额) - [(价格 + 总属性加价- 菜品折扣金额) * 菜品折扣率]/100
        BigDecimal newSubTotal = new BigDecimal(newBean.price).add(singleDishPlusAmount).subtract(new BigDecimal(CommonUtil.checkNull(newBean.singleItemDiscountPrice, "0")));
        // foodDiscountPercent is read from the original bean, which the clone matches; dividing by
        // 100 always terminates, so no rounding mode is needed.
        BigDecimal newSumPriceTemp = newSubTotal.subtract(newSubTotal.multiply(new BigDecimal(CommonUtil.checkNull(originGoodsBean.foodDiscountPercent, "0"))).divide(new BigDecimal("100")));
        newBean.sumPrice = newSumPriceTemp.toString();
        // With no changeTaxVOS the tax fields keep the values cloned from the original line and
        // are not recomputed for one unit.
        if (newBean.changeTaxVOS != null && !newBean.changeTaxVOS.isEmpty()) {
            //总税率
            BigDecimal totalRate = new BigDecimal("0");
            //税率加起来
            for (OrderGoodsTaxEntity orderGoodsTaxEntity : newBean.changeTaxVOS) {
                // Rates are added as fractions, not percentages, because the sum multiplies the
                // price directly. Example: 0.05 + 0.08 = 0.13, so 12.6 gives 1.638.
                totalRate = totalRate.add(orderGoodsTaxEntity.getRealTax(opType));
            }
            //总税额 = 总小计 * 总税率
            BigDecimal newSumPriceTax = new BigDecimal(PriceStringFormat.formatWithScale4(newSumPriceTemp.multiply(totalRate).toString()));
            newBean.sumTaxPrice = newSumPriceTax.toString();
            // With quantity 1, the line tax and the unit tax are the same value.
            newBean.taxPrice = newSumPriceTax.toString();
        }
        return newBean;
    }

    /**
     * Never returns null; a null or empty input gives an empty list.
     */
    private List<OrderInfoBean.OrderGoodsBean> transformOrderGoodsBean(List<OrderSplitItemEntity> orderSplitItemCurrent) {

        List<OrderInfoBean.OrderGoodsBean> tempGoodsList = new ArrayList<>();
        if (orderSplitItemCurrent != null && !orderSplitItemCurrent.isEmpty()) {
            for (OrderSplitItemEntity entity : orderSplitItemCurrent) {
                OrderInfoBean.OrderGoodsBean orderGoodsBean = TransformUtil.Companion.transformToOrderGoodsBean(entity);

                // Attributes of a line are matched by its oPId and kept in Sequence order; deleted
                // rows are skipped.
                List<OrderAttrItemEntity> attrItemList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder().
                        where(OrderAttrItemEntityDao.Properties.OrderId.eq(entity.orderId),
                                OrderAttrItemEntityDao.Properties.OPId.eq(entity.oPId),
                                OrderAttrItemEntityDao.Properties.ShopId.eq(entity.shopId),
                                OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).orderAsc(OrderAttrItemEntityDao.Properties.Sequence).list();
                if (attrItemList != null && !attrItemList.isEmpty()) {
                    List<AttrEntity> attrEntityList = new ArrayList<>();
                    for (OrderAttrItemEntity attrItem : attrItemList) {
                        AttrEntity attrEntity = TransformUtil.Companion.transformToAttrEntity(attrItem);
                        attrEntityList.add(attrEntity);
                        //附加属性还有子属性就继续查
                        List<OrderAttrItemEntity> subAttrItemList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder().
                                where(OrderAttrItemEntityDao.Properties.OrderId.eq(entity.orderId),
                                        OrderAttrItemEntityDao.Properties.OPId.eq(attrEntity.itemId),
                                        OrderAttrItemEntityDao.Properties.ShopId.eq(entity.shopId),
                                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).orderAsc(OrderAttrItemEntityDao.Properties.Sequence).list();
                        if (subAttrItemList != null && !subAttrItemList.isEmpty()) {
                            List<AttrEntity> subAttrEntityList = new ArrayList<>();
                            for (OrderAttrItemEntity subattribute : subAttrItemList) {
                                AttrEntity subAttrEntity = TransformUtil.Companion.transformToAttrEntity(subattribute);
                                subAttrEntityList.add(subAttrEntity);
                            }
                            // attrEntityList stays unset when there are no children;
                            // unfoldGoodsBean accepts that.
                            attrEntity.attrEntityList = subAttrEntityList;
                        }
                    }
                    orderGoodsBean.attrEntityList = attrEntityList;
                }
                tempGoodsList.add(orderGoodsBean);
            }
        }
        return tempGoodsList;
    }

    /**
     * Returns null both for an empty orderId and for an order with no linked tables, not an empty
     * list, so callers must check for null.
     */
    private List<DinnerTableEntity> getDinnerTableList(String shopId, OrderEntity orderDO) {
        if (TextUtils.isEmpty(orderDO.orderId)) {
            return null;
        }
        List<DinnerOrderTableEntity> dinnerOrderTableList = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder().
                where(DinnerOrderTableEntityDao.Properties.OrderId.eq(orderDO.orderId),
                        DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0)).list();
        if (dinnerOrderTableList == null || dinnerOrderTableList.isEmpty()) {
            return null;
        }
        List<DinnerTableEntity> dinnerTables = new ArrayList<>();
        for (DinnerOrderTableEntity dinnerOrderTableEntity : dinnerOrderTableList
        ) {
            DinnerTableEntity dinnerTableDO = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder().
                    where(DinnerTableEntityDao.Properties.TableId.eq(dinnerOrderTableEntity.tableId),
                            DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                            DinnerTableEntityDao.Properties.IsDeleted.eq(0)).unique();
            if (dinnerTableDO != null) {
                dinnerTableDO.tableCustomerNumber = dinnerOrderTableEntity.customerNumber;
                dinnerTableDO.startTableTime = dinnerOrderTableEntity.startTableTime;
                dinnerTableDO.clearTableTime = dinnerOrderTableEntity.clearTableTime;
            } else {
                // A table row no longer present is rebuilt from the link row, with the order
                // cardNum as its name.
                dinnerTableDO = new DinnerTableEntity();
                dinnerTableDO.tableId = dinnerOrderTableEntity.tableId;
                dinnerTableDO.shopId = shopId;
                dinnerTableDO.name = orderDO.cardNum;
                dinnerTableDO.orderId = orderDO.orderId;
                //每个桌位的开始和结束时间
                dinnerTableDO.startTableTime = dinnerOrderTableEntity.startTableTime;
                dinnerTableDO.clearTableTime = dinnerOrderTableEntity.clearTableTime;
                dinnerTableDO.tableCustomerNumber = dinnerOrderTableEntity.customerNumber;
            }
            // For status 1 to 3 the table shows price; any other status shows totalPrice.
            dinnerTableDO.tableTotalPrice = orderDO.status < 4 && orderDO.status > 0 ? orderDO.price : orderDO.totalPrice;
            dinnerTableDO.price = orderDO.price;
            // Price and printing type are order-wide, so every table of the same order gets the
            // same values.
            dinnerTableDO.printingType = orderDO.printingType;

            //做统计这个桌一共有多少道菜品
            CloseableListIterator<OrderItemEntity> orderItemDOCloseableListIterator = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder().
                    where(OrderItemEntityDao.Properties.OrderId.eq(orderDO.orderId),
                            OrderItemEntityDao.Properties.ShopId.eq(shopId),
                            OrderItemEntityDao.Properties.DishType.eq(0),
                            OrderItemEntityDao.Properties.IsDeleted.eq(0)).listIterator();

            while (orderItemDOCloseableListIterator != null && orderItemDOCloseableListIterator.hasNext()) {
                OrderItemEntity orderItemDO = orderItemDOCloseableListIterator.next();
                if (orderItemDO != null && orderItemDO.type != 3) {
                    // Quantities are added onto the tableQuantity already held by the entity.
                    dinnerTableDO.tableQuantity += orderItemDO.quantity;
                }
            }

            dinnerTables.add(dinnerTableDO);
        }
        return dinnerTables;
    }

    public ResponseProtocol getAllStatisticsInfo(String shopId, long startTime, long endTime) {
        ResponseProtocol allResponse = new ResponseProtocol<>();
        allResponse.data = getSummaryReport(shopId, startTime, endTime);
        // code is set to 1 whatever the report lookup returns.
        allResponse.code = 1;
        return allResponse;
    }

    public ResponseProtocol getPayStatisticsInfo(String shopId, long startTime, long endTime) {
        ResponseProtocol payResponse = new ResponseProtocol<>();
        payResponse.data = getPayStatsInfo1(shopId, startTime, endTime);
        // code is set to 1 whatever the payment lookup returns.
        payResponse.code = 1;
        return payResponse;
    }

    /**
     * Builds the order dashboard for one shop over beginDate to endDate in epoch milliseconds,
     * with every range query end-exclusive. Paid totals are matched by PayTime, refunds by
     * BackTime, and order and table counts by creation time.
     */
    private OrderStatsBean getOrderStatsInfo(String shopId, long beginDate, long endDate) {
        OrderStatsBean orderStatsBean = new OrderStatsBean();

        CloseableListIterator<OrderEntity> iterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.Status.in(1, 2), OrderEntityDao.Properties.PayTime.ge(beginDate),
                        OrderEntityDao.Properties.PayTime.lt(endDate), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .listIterator();

        OrderEntity tmp;
        BigDecimal salesAmount = new BigDecimal("0").setScale(2, RoundingMode.HALF_UP);
        BigDecimal realMoney = new BigDecimal("0").setScale(2, RoundingMode.HALF_UP);
        BigDecimal discountAmount = new BigDecimal("0").setScale(2, RoundingMode.HALF_UP);
        long customerNum = 0;
        while (iterator != null && iterator.hasNext()) {
            tmp = iterator.next();
            if (tmp == null) {
                continue;
            }
            discountAmount = discountAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.discountPrice, "0")));
            realMoney = realMoney.add(new BigDecimal(CommonUtil.checkNull(tmp.price, "0")));
            salesAmount = salesAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.totalPrice, "0")));
            customerNum += tmp.customerNumber;
        }

        // customersNum is what goes out as the bean's customer count. It comes from type 2 or 4
        // orders outside status 3 and 5, matched by TerminalUpdatedAt rather than PayTime.
        long customersNum = 0;
        iterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.Status.notIn(3, 5),
                        OrderEntityDao.Properties.Type.in(2, 4), OrderEntityDao.Properties.TerminalUpdatedAt.ge(beginDate),
                        OrderEntityDao.Properties.TerminalUpdatedAt.lt(endDate), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .listIterator();
        while (iterator != null && iterator.hasNext()) {
            tmp = iterator.next();
            if (tmp == null) {
                continue;
            }
            customersNum += tmp.customerNumber;
        }

        long dinnerOrderNumber = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
            .where(DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                    DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0),
                    DinnerOrderTableEntityDao.Properties.TerminalCreatedAt.ge(beginDate),
                    DinnerOrderTableEntityDao.Properties.TerminalCreatedAt.lt(endDate),
                    DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId))
            .count();

        iterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
        .where(OrderEntityDao.Properties.Status.in(2),
                OrderEntityDao.Properties.BackTime.ge(beginDate),
                OrderEntityDao.Properties.BackTime.lt(endDate),
                OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.IsDeleted.eq(0))
        .listIterator();

        BigDecimal backAmount = new BigDecimal("0").setScale(2, RoundingMode.HALF_UP);
        while(iterator != null && iterator.hasNext()) {
            tmp = iterator.next();

            if (tmp == null) {
                continue;
            }

            backAmount = backAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.price, "0")));
            long backNums = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
            .where(DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                    DinnerOrderTableEntityDao.Properties.OrderId.eq(tmp.orderId),
                    DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0),
                    DinnerOrderTableEntityDao.Properties.TerminalCreatedAt.ge(beginDate),
                    DinnerOrderTableEntityDao.Properties.TerminalCreatedAt.lt(endDate),
                    DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId))
            .count();
            // Each refunded order removes its own dinner-table rows created in the same range from
            // the table-order count. That count can therefore go negative, and it is clamped at
            // zero before the rates use it.
            dinnerOrderNumber -= backNums;
        }

        // Refunded orders paid inside the range are already in realMoney, because the first query
        // takes status 1 and 2. This takes their price back out, matched by BackTime rather than
        // PayTime.
        BigDecimal realMonie = realMoney.subtract(backAmount);
        long sumNum = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.Status.notIn(4, 5),
                        OrderEntityDao.Properties.TerminalCreatedAt.ge(beginDate), OrderEntityDao.Properties.TerminalCreatedAt.lt(endDate)
                        , OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).count();

        orderStatsBean.sumNum = sumNum;
        orderStatsBean.salesAmount = CommonUtil.formatToNumber(salesAmount);
        orderStatsBean.discountAmount = CommonUtil.formatToNumber(discountAmount);
        orderStatsBean.backAmount = CommonUtil.formatToNumber(backAmount);
        orderStatsBean.realMoney = CommonUtil.formatToNumber(realMonie);

        // Unpaid orders are counted across all time up to now, not bounded by beginDate or
        // endDate.
        orderStatsBean.unPayNum = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.Status.eq(4), OrderEntityDao.Properties.TerminalUpdatedAt.lt(CommonUtil.createTime()), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).count();
        orderStatsBean.customerNum = customersNum;

        // The average per customer divides gross sales by the head count from the first,
        // paid-order loop, not by customersNum, which is what the bean receives. For example,
        // 100.00 over 3 customers gives 33.33 (HALF_UP, 2 places). Zero customers gives "0"
        // instead of a division by zero.
        if (customerNum > 0) {
            orderStatsBean.avgUserPrice = CommonUtil.formatToNumber(salesAmount.divide(new BigDecimal(customerNum), 2, RoundingMode.HALF_UP));
        } else {
            orderStatsBean.avgUserPrice = "0";
        }

        // With no orders created in the range, the unit price is the placeholder "--". Otherwise
        // it is net money over order count, e.g. 250.00 / 4 = 62.50.
        if (sumNum == 0) {
            orderStatsBean.unitPrice = "--";
        } else {
            orderStatsBean.unitPrice = CommonUtil.formatToNumber(realMonie.divide(new BigDecimal(sumNum).setScale(2, RoundingMode.HALF_UP), 2, RoundingMode.HALF_UP));
        }
        long openTableSize = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerTableEntityDao.Properties.IsDeleted.eq(0)).count();

        if (dinnerOrderNumber < 0) {
            dinnerOrderNumber = 0;
        }
        // The ratio is rounded to 2 places before it is scaled to a percentage, so the rate moves
        // in whole steps: 7 table orders over 20 tables gives 0.35, i.e. 35. It is not capped at
        // 100; 30 over 20 gives 150.
        if (openTableSize > 0) {
            orderStatsBean.openTableRate = new BigDecimal(String.valueOf(dinnerOrderNumber)).divide(new BigDecimal(openTableSize), 2, RoundingMode.HALF_UP).movePointRight(2).intValue();
        } else {
            orderStatsBean.openTableRate = 0;
        }

        // Overflow counts only table orders beyond the table count: 30 orders on 20 tables gives
        // (30 - 20) / 20 = 0.50, i.e. 50. The openTableSize == 0 test keeps the divisor non-zero.
        if (dinnerOrderNumber <= openTableSize || openTableSize == 0) {
            orderStatsBean.overTableRate = 0;
        } else {
            orderStatsBean.overTableRate = new BigDecimal(String.valueOf((dinnerOrderNumber - openTableSize)))
                    .divide(new BigDecimal(openTableSize), 2, RoundingMode.HALF_UP).movePointRight(2).intValue();
        }

        OrderStatsBean.OrderStatsRecentBean orderStatsRecentBean = new OrderStatsBean.OrderStatsRecentBean();
        // Daily buckets for ranges longer than a day, hourly otherwise
        long interval = 86400000L;
        // A range of exactly 86400000 ms still takes the hourly interval, since the test is <=.
        if (endDate - beginDate <= 86400000L) {
            interval = 3600000L;
        }


        List<OrderStatsBean.OrderStatsDataBean> data = generateMap(shopId, beginDate,  endDate, interval);
        orderStatsRecentBean.data = data;
        orderStatsRecentBean.yLeftAxle = getOrderAxle(data);
        orderStatsRecentBean.yRightAxle = getPriceAxle(data);

        orderStatsBean.recentBean = orderStatsRecentBean;

        return orderStatsBean;
    }

    /**
     * Same report shape, but every time bound here is inclusive at both ends. Whole orders
     * (SplitType 0) and split customer rows are summed side by side, and refunds are reported as
     * their own count and amounts.
     */
    private OrderStatsBean getSummaryReport(String shopId, long startTime, long endTime) {
        OrderStatsBean orderStatsBean = new OrderStatsBean();

        CloseableListIterator<OrderEntity> iterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
                .queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.SplitType.eq(0))
                .where(OrderEntityDao.Properties.Status.in(1, 3))
                .where(OrderEntityDao.Properties.PayTime.ge(startTime))
                .where(OrderEntityDao.Properties.PayTime.le(endTime))
                .listIterator();

        CloseableListIterator<OrderSplitCustomerEntity> iterator2 = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                .queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderSplitCustomerEntityDao.Properties.Status.in(1, 3))
                .where(OrderSplitCustomerEntityDao.Properties.PayTime.ge(startTime))
                .where(OrderSplitCustomerEntityDao.Properties.PayTime.le(endTime))
                .listIterator();

        CloseableListIterator<OrderEntity> iterator3 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
                .queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.SplitType.eq(0))
                .where(OrderEntityDao.Properties.Status.eq(2))
                .where(OrderEntityDao.Properties.BackTime.ge(startTime))
                .where(OrderEntityDao.Properties.BackTime.le(endTime))
                .listIterator();

        // The two ParentId conditions in one where() are ANDed, so only split rows with a
        // non-null, non-empty ParentId count as refunds.
        CloseableListIterator<OrderSplitCustomerEntity> iterator4 = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                .queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderSplitCustomerEntityDao.Properties.ParentId.isNotNull(),
                        OrderSplitCustomerEntityDao.Properties.ParentId.notEq(""))
                .where(OrderSplitCustomerEntityDao.Properties.Status.eq(2))
                .where(OrderSplitCustomerEntityDao.Properties.BackTime.ge(startTime))
                .where(OrderSplitCustomerEntityDao.Properties.BackTime.le(endTime))
                .listIterator();

        OrderEntity tmp;
        OrderSplitCustomerEntity customerEntity;

        BigDecimal totalAmount = new BigDecimal("0");
        BigDecimal actualAmount = new BigDecimal("0");
        BigDecimal discountAmount = new BigDecimal("0");
        BigDecimal serviceFeeAmount = new BigDecimal("0");
        BigDecimal backAmount = new BigDecimal("0");
        BigDecimal backDiscountAmount = new BigDecimal("0");
        BigDecimal backServiceFeeAmount = new BigDecimal("0");
        int validCount = 0;

        // validCount adds one per whole order and one per split customer row.
        while (iterator.hasNext()) {
            validCount ++;
            tmp = iterator.next();
            totalAmount = totalAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.totalPrice, "0")));
            actualAmount = actualAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.price, "0")));
            discountAmount = discountAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.discountPrice, "0")));
            serviceFeeAmount = serviceFeeAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.taxPrice, "0")));
        }

        while (iterator2.hasNext()) {
            validCount ++;
            customerEntity = iterator2.next();
            totalAmount = totalAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.totalPrice, "0")));
            actualAmount = actualAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.price, "0")));
            discountAmount = discountAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.discountPrice, "0")));
            serviceFeeAmount = serviceFeeAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.taxPrice, "0")));
        }

        //退单
        int backOrderCount = 0;
        while (iterator3.hasNext()) {
            backOrderCount++;
            tmp = iterator3.next();
            backAmount = backAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.price, "0")));
            backDiscountAmount = backDiscountAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.discountPrice, "0")));
            backServiceFeeAmount = backServiceFeeAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.taxPrice, "0")));
        }

        while (iterator4.hasNext()) {
            backOrderCount++;
            customerEntity = iterator4.next();
            backAmount = backAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.price, "0")));
            backDiscountAmount = backDiscountAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.discountPrice, "0")));
            backServiceFeeAmount = backServiceFeeAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.taxPrice, "0")));
        }

        // Sales stays gross, while the net figures subtract the refund sums. Refunded rows are
        // status 2, so they are outside the status 1 and 3 sets summed above; their amounts are
        // deducted from those sums. For example, 500.00 paid and 80.00 refunded reports 420.00
        // real money.
        orderStatsBean.salesAmount = CommonUtil.formatToNumber(totalAmount);
        orderStatsBean.realMoney = CommonUtil.formatToNumber(actualAmount.subtract(backAmount));
        orderStatsBean.discountAmount = CommonUtil.formatToNumber(discountAmount.subtract(backDiscountAmount));
        orderStatsBean.backAmount = CommonUtil.formatToNumber(backAmount);
        orderStatsBean.taxAmount = CommonUtil.formatToNumber(serviceFeeAmount.subtract(backServiceFeeAmount));
        orderStatsBean.sumNum = validCount;

        // Unlike the dashboard, unpaid orders here are limited to those created inside the range.
        orderStatsBean.unPayNum = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.Status.eq(4))
                .where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime))
                .where(OrderEntityDao.Properties.TerminalCreatedAt.le(endTime))
                .count();
        orderStatsBean.backOrderNum = backOrderCount;

        OrderStatsBean.OrderStatsRecentBean orderStatsRecentBean = new OrderStatsBean.OrderStatsRecentBean();
        // Daily buckets for ranges longer than a day, hourly otherwise
        long interval = 86400000L;
        // As in the dashboard, a range of exactly one day still takes the hourly interval.
        if (endTime - startTime <= 86400000L) {
            interval = 3600000L;
        }


        List<OrderStatsBean.OrderStatsDataBean> data = generateMap1(shopId, startTime,  endTime, interval);
        orderStatsRecentBean.data = data;
        orderStatsRecentBean.yLeftAxle = getOrderAxle(data);
        orderStatsRecentBean.yRightAxle = getPriceAxle(data);

        orderStatsBean.recentBean = orderStatsRecentBean;

        return orderStatsBean;
    }

    /**
     * Net takings per payment method over an inclusive range. Paid rows (status 1 or 3) are handed
     * to the map with the back flag false, and refunded rows (status 2) with true. The map is
     * keyed by the Short payMethod.
     */
    public PayStatsBean getPayStatsInfo1(String shopId, long beginDate, long endDate) {

        PayStatsBean payStatsBean = new PayStatsBean();

        CloseableListIterator<OrderEntity> normalIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
            .queryBuilder()
            .where(OrderEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderEntityDao.Properties.SplitType.eq(0))
            .where(OrderEntityDao.Properties.Status.in(1, 3))
            .where(OrderEntityDao.Properties.PayTime.ge(beginDate))
            .where(OrderEntityDao.Properties.PayTime.le(endDate))
            .listIterator();

        CloseableListIterator<OrderSplitCustomerEntity> splitIterator = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
            .queryBuilder()
            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderSplitCustomerEntityDao.Properties.Status.in(1, 3))
            .where(OrderSplitCustomerEntityDao.Properties.PayTime.ge(beginDate))
            .where(OrderSplitCustomerEntityDao.Properties.PayTime.le(endDate))
            .listIterator();

        CloseableListIterator<OrderEntity> backOrderIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
            .queryBuilder()
            .where(OrderEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderEntityDao.Properties.SplitType.eq(0))
            .where(OrderEntityDao.Properties.Status.eq(2))
            .where(OrderEntityDao.Properties.BackTime.ge(beginDate))
            .where(OrderEntityDao.Properties.BackTime.le(endDate))
            .listIterator();

        CloseableListIterator<OrderSplitCustomerEntity> backOrderSplitIterator = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
            .queryBuilder()
            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderSplitCustomerEntityDao.Properties.ParentId.isNotNull(),
                OrderSplitCustomerEntityDao.Properties.ParentId.notEq(""))
            .where(OrderSplitCustomerEntityDao.Properties.Status.eq(2))
            .where(OrderSplitCustomerEntityDao.Properties.BackTime.ge(beginDate))
            .where(OrderSplitCustomerEntityDao.Properties.BackTime.le(endDate))
            .listIterator();

        OrderEntity orderEntity;
        OrderSplitCustomerEntity customerEntity;
        BigDecimal totalPrice = new BigDecimal("0");
        BigDecimal backPrice = new BigDecimal("0");
        HashMap<Short, PayStatsBean.PayDetailInfo> tmp = new HashMap<>();

        while (normalIterator.hasNext()) {
            orderEntity = normalIterator.next();

            totalPrice = totalPrice.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
            assemblePayTitleMap(tmp, orderEntity.payMethod, orderEntity.payMethodTitle, orderEntity.price, false);
        }

        while (splitIterator.hasNext()) {
            customerEntity = splitIterator.next();

            totalPrice = totalPrice.add(new BigDecimal(CommonUtil.checkNull(customerEntity.price, "0")));
            assemblePayTitleMap(tmp, customerEntity.payMethod, customerEntity.payMethodTitle, customerEntity.price, false);
        }

        while (backOrderIterator.hasNext()) {
            orderEntity = backOrderIterator.next();

            backPrice = backPrice.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
            assemblePayTitleMap(tmp, orderEntity.payMethod, orderEntity.payMethodTitle, orderEntity.price, true);
        }

        while (backOrderSplitIterator.hasNext()) {
            customerEntity = backOrderSplitIterator.next();

            backPrice = backPrice.add(new BigDecimal(CommonUtil.checkNull(customerEntity.price, "0")));
            assemblePayTitleMap(tmp, customerEntity.payMethod, customerEntity.payMethodTitle, customerEntity.price, true);
        }

        // For example, 300.00 taken and 50.00 refunded gives 250.00 before formatting.
        payStatsBean.sumPrice = CommonUtil.formatToNumber(totalPrice.subtract(backPrice));
        LogUtil.d(OrderModel.class.getSimpleName(), "payMethodMap: " + GsonUtil.jsonToString(tmp));
        List<PayStatsBean.PayDetailInfo> tmpList = new ArrayList<>();
        // HashMap iteration order is unspecified, so detailInfo lists the methods in no fixed
        // order.
        Iterator iterator = tmp.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            tmpList.add((PayStatsBean.PayDetailInfo)entry.getValue());
        }

        payStatsBean.detailInfo = tmpList;
        return payStatsBean;
    }

    /**
     * Folds one payment or refund into per-method totals, with one child per title and refund
     * flag. Nothing is added when the pay method is 0 or the title or price is empty.
     */
    private void assemblePayTitleMap(HashMap<Short, PayStatsBean.PayDetailInfo> payMethodMap, short payMethod, String payMethodTitle, String orderPrice, boolean isRetreat) {
        if (payMethod == 0) {
            return;
        }
        if (TextUtils.isEmpty(payMethodTitle)) {
            return;
        }
        if (TextUtils.isEmpty(orderPrice)) {
            return;
        }
        // A refund is stored as a negated price and a count of -1, so sums and counts net out
        // against payments. orderPrice must be a decimal string BigDecimal can parse, and unsigned
        // for a refund, since a second minus sign cannot be parsed.
        if (isRetreat) {
            orderPrice = "-" + orderPrice;
        }
        long num = 1;
        if (isRetreat) {
            num = -1;
        }
        PayStatsBean.PayDetailInfo info = payMethodMap.get(payMethod);
        if (info == null) {
            info = new PayStatsBean.PayDetailInfo();
            // The parent name comes from the pay method. The title passed in only names the child.
            info.name = getTitle(payMethod);
            info.num = num;
            info.sumPrice = orderPrice;
            info.childList = new ArrayList<>();

            PayStatsBean.PayDetailInfo childTitleInfo = new PayStatsBean.PayDetailInfo();
            childTitleInfo.name = payMethodTitle;
            childTitleInfo.num = num;
            childTitleInfo.sumPrice = orderPrice;
            childTitleInfo.isRetreat = isRetreat;

            info.childList.add(childTitleInfo);
            payMethodMap.put(payMethod, info);
        } else {
            info.num = info.num + num;
            // sumPrice is kept as a string and re-parsed on every add.
            info.sumPrice = MathUtils.INSTANCE.add(new BigDecimal(info.sumPrice),new BigDecimal(orderPrice)).toString();
            PayStatsBean.PayDetailInfo findInfo = null;
            for (PayStatsBean.PayDetailInfo childInfo : info.childList) {
                // A payment and a refund under the same title stay separate children, matched on
                // both title and refund flag.
                if (isRetreat == childInfo.isRetreat && TextUtils.equals(payMethodTitle, childInfo.name)) {
                    findInfo = childInfo;
                    break;
                }
            }
            if (findInfo == null) {
                findInfo = new PayStatsBean.PayDetailInfo();
                findInfo.name = payMethodTitle;
                findInfo.num = num;
                findInfo.sumPrice = orderPrice;
                findInfo.isRetreat = isRetreat;
                info.childList.add(findInfo);
            } else {
                findInfo.num = findInfo.num + num;
                findInfo.sumPrice = MathUtils.INSTANCE.add(new BigDecimal(findInfo.sumPrice),
                        new BigDecimal(orderPrice)).toString();
            }
        }
    }

    /**
     * 获取支付统计信息
     */
    public PayStatsBean getPayStatsInfo(String shopId, long startTime, long endTime) {
        PayStatsBean result = new PayStatsBean();
        List<OrderEntity> splitOrderEntities = new ArrayList<>();
        QueryBuilder<OrderEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        // The window is half-open, startTime inclusive and endTime exclusive. The refund queries
        // use the same bounds.
        CloseableListIterator<OrderEntity> orderListIterator = queryBuilder.where(OrderEntityDao.Properties.PayTime.ge(startTime), OrderEntityDao.Properties.PayTime.lt(endTime),
                OrderEntityDao.Properties.Status.in(1, 2), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
        // Net total for the window: payments by PayTime minus refunds by BackTime. It can end up
        // zero or negative.
        BigDecimal allPayMoney = new BigDecimal("0");
        while (orderListIterator != null && orderListIterator.hasNext()) {
            OrderEntity orderEntity = orderListIterator.next();
            if (orderEntity == null) {
                continue;
            }
            // An order with no pay method and no split has nothing to count. A split order with
            // pay method 0 is still kept, because its amounts come from its split rows.
            if (orderEntity.payMethod == 0 && orderEntity.splitType == 0) {
                continue;
            }
            // A split order counts the sum of its split rows (status 1 or 2), never its own price.
            if (orderEntity.splitType != 0) {
                //处理分帐的情况
                QueryBuilder<OrderSplitCustomerEntity> splitCustomerEntityQueryBuilder = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder();
                List<OrderSplitCustomerEntity> orderSplitCustomerEntities = splitCustomerEntityQueryBuilder.where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                        OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0), OrderSplitCustomerEntityDao.Properties.Status.in(1, 2),
                        OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderEntity.orderId)).list();
                for (OrderSplitCustomerEntity orderSplitCustomerEntity : orderSplitCustomerEntities) {
                    // A null price counts as "0". Any other non-numeric text makes the BigDecimal
                    // constructor throw NumberFormatException.
                    BigDecimal tmp = new BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity.price, "0"));
                    allPayMoney = allPayMoney.add(tmp);
                }
                // The per-method helpers read split amounts only from this list, for payments and
                // refunds alike, so a split order paid outside the window adds nothing to the
                // breakdown, though its refund still comes off the total below.
                splitOrderEntities.add(orderEntity);
            } else {
                BigDecimal tmp = new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0"));
                allPayMoney = allPayMoney.add(tmp);
            }
        }

        // Refunds are picked by BackTime, not PayTime, so an order paid before the window and
        // refunded inside it lowers this window's total. Only status 2 counts as refunded.
        CloseableListIterator<OrderEntity> backTimeIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.BackTime.ge(startTime), OrderEntityDao.Properties.BackTime.lt(endTime),
                OrderEntityDao.Properties.Status.eq(2), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
        while (backTimeIterator != null && backTimeIterator.hasNext()) {
            OrderEntity orderEntity = backTimeIterator.next();
            if (orderEntity == null) {
                continue;
            }
            if (orderEntity.payMethod == 0 && orderEntity.splitType == 0) {
                continue;
            }
            if (orderEntity.splitType != 0) {
                // Only status 2 split rows count as refunded, matching the order-level status used
                // above.
                List<OrderSplitCustomerEntity> orderSplitCustomerEntityList = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0), OrderSplitCustomerEntityDao.Properties.Status.in(2),
                                OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderEntity.orderId)).list();
                for (OrderSplitCustomerEntity orderSplitCustomerEntity : orderSplitCustomerEntityList) {
                    BigDecimal tmp = new BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity.price, "0"));
                    allPayMoney = allPayMoney.subtract(tmp);
                }
            } else {
                BigDecimal tmp = new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0"));
                allPayMoney = allPayMoney.subtract(tmp);
            }
        }

        List<PayStatsBean.PayPieInfoBean> pieInfoBeans = new ArrayList<>();
        List<PayStatsBean.PayDetailInfo> payDetailInfos = new ArrayList<>();
        // Pay methods 1 to 5 are queried one at a time. Both helpers return null for a method with
        // no non-split order paid or refunded in the window, and that method is left out, so each
        // list can hold fewer than five entries.
        for (int i = 1; i <= 5; i++) {
            PayStatsBean.PayPieInfoBean temp = getPieInfo(shopId, startTime, endTime, allPayMoney, i, splitOrderEntities);
            if (temp != null) {
                pieInfoBeans.add(temp);
            }
            PayStatsBean.PayDetailInfo detailInfo = getDetailInfo(shopId, startTime, endTime, allPayMoney, i, splitOrderEntities);
            if (detailInfo != null) {
                payDetailInfos.add(detailInfo);
            }
        }
        // The rates are computed against the same unformatted net total that is formatted here.
        result.sumPrice = CommonUtil.formatToNumber(allPayMoney);
        result.pieList = pieInfoBeans;
        result.detailInfo = payDetailInfos;
        return result;
    }

    /**
     * Net amount of one pay method in the window, for the pie chart. Sources and rules match
     * getDetailInfo, without count or children.
     */
    public PayStatsBean.PayPieInfoBean getPieInfo(String shopId, long startTime, long endTime, BigDecimal allPayMoney, int payMethod, List<OrderEntity> spliteOrderEntity) {

        BigDecimal finalPayMoney = new BigDecimal("0");
        PayStatsBean.PayPieInfoBean pieInfoBean = null;
        Set<String> payTitleList = new HashSet<>();

        QueryBuilder<OrderEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        CloseableListIterator<OrderEntity> orderListIterator = queryBuilder.where(OrderEntityDao.Properties.PayTime.ge(startTime), OrderEntityDao.Properties.PayTime.lt(endTime),
                OrderEntityDao.Properties.Status.in(1, 2), OrderEntityDao.Properties.PayMethod.eq(payMethod), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
        while (orderListIterator != null && orderListIterator.hasNext()) {
            OrderEntity orderEntity = orderListIterator.next();
            if (orderEntity == null) {
                continue;
            }
            // The bean is created only once a non-split order of this method is found. Split rows
            // alone never create it, so a method used only through splits returns null.
            if (pieInfoBean == null) {
                pieInfoBean = new PayStatsBean.PayPieInfoBean();
            }
            BigDecimal tmp = new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0"));
            if (!TextUtils.isEmpty(orderEntity.payMethodTitle)) {
                payTitleList.add(orderEntity.payMethodTitle);
            }
            finalPayMoney = finalPayMoney.add(tmp);
        }
        // Adds this method's split rows, with status 1 or 2, for the split orders collected by the
        // caller.
        Iterator<OrderEntity> iterator = spliteOrderEntity.iterator();
        while (iterator != null && iterator.hasNext()) {
            OrderEntity orderEntity = iterator.next();
            if (orderEntity == null) {
                continue;
            }
            if (orderEntity.splitType != 0) {
                QueryBuilder<OrderSplitCustomerEntity> splitCustomerEntityQueryBuilder = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder();
                List<OrderSplitCustomerEntity> orderSplitCustomerEntities = splitCustomerEntityQueryBuilder.where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                        OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0), OrderSplitCustomerEntityDao.Properties.Status.in(1, 2),
                        OrderSplitCustomerEntityDao.Properties.PayMethod.eq(payMethod), OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderEntity.orderId)).list();
                for (OrderSplitCustomerEntity orderSplitCustomerEntity : orderSplitCustomerEntities) {
                    BigDecimal tmp = new BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity.price, "0"));
                    finalPayMoney = finalPayMoney.add(tmp);
                }
            }
        }

        CloseableListIterator<OrderEntity> backTimeIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.BackTime.ge(startTime), OrderEntityDao.Properties.BackTime.lt(endTime),
                OrderEntityDao.Properties.Status.eq(2), OrderEntityDao.Properties.PayMethod.eq(payMethod), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
        while (backTimeIterator != null && backTimeIterator.hasNext()) {
            OrderEntity orderEntity = backTimeIterator.next();
            if (orderEntity == null) {
                continue;
            }
            if (pieInfoBean == null) {
                pieInfoBean = new PayStatsBean.PayPieInfoBean();
            }
            BigDecimal tmpRePayMoney = new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0"));
            if (!TextUtils.isEmpty(orderEntity.payMethodTitle)) {
                payTitleList.add(orderEntity.payMethodTitle);
            }
            finalPayMoney = finalPayMoney.subtract(tmpRePayMoney);
        }
        // Subtracts this method's status 2 split rows, again only for the split orders collected
        // by the caller.
        Iterator<OrderEntity> tmpIterator = spliteOrderEntity.iterator();
        while (tmpIterator != null && tmpIterator.hasNext()) {
            OrderEntity orderEntity = tmpIterator.next();
            if (orderEntity == null) {
                continue;
            }
            if (orderEntity.splitType != 0) {
                List<OrderSplitCustomerEntity> orderSplitCustomerEntityList = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0), OrderSplitCustomerEntityDao.Properties.Status.in(2), OrderSplitCustomerEntityDao.Properties.PayMethod.eq(payMethod),
                                OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderEntity.orderId)).list();
                for (OrderSplitCustomerEntity orderSplitCustomerEntity : orderSplitCustomerEntityList) {
                    BigDecimal tmpRePayMoney = new BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity.price, "0"));
                    finalPayMoney = finalPayMoney.subtract(tmpRePayMoney);
                }
            }
        }

        if (pieInfoBean != null) {
            pieInfoBean.name = getTitle(payMethod);

            pieInfoBean.price = CommonUtil.formatToNumber(finalPayMoney);
            // The rate is the method's net share of the net total in whole percent. The quotient
            // is rounded to two places HALF_UP, then scaled and truncated. For example, 25 of 200
            // gives 0.125, rounded to 0.13, giving 13. It is 0 when either amount is not positive,
            // which also keeps the divide off a zero total.
            if (allPayMoney.compareTo(BigDecimal.ZERO) > 0 && finalPayMoney.compareTo(BigDecimal.ZERO) > 0) {
                pieInfoBean.rate = finalPayMoney.divide(allPayMoney, 2, RoundingMode.HALF_UP).movePointRight(2).intValue();
            } else {
                pieInfoBean.rate = 0;
            }


        }
        return pieInfoBean;
    }

    /**
     * Net amount, count, rate and per-title children of one pay method in the window. Returns null
     * when no non-split order of that method was paid or refunded in it.
     */
    public PayStatsBean.PayDetailInfo getDetailInfo(String shopId, long startTime, long endTime, BigDecimal allPayMoney, int payMethod, List<OrderEntity> spliteOrderEntity) {
        BigDecimal finalPayMoney = new BigDecimal("0");
        PayStatsBean.PayDetailInfo payDetailInfo = null;
        long num = 0;
        Set<String> payTitleList = new HashSet<>();

        QueryBuilder<OrderEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        CloseableListIterator<OrderEntity> orderListIterator = queryBuilder.where(OrderEntityDao.Properties.PayTime.ge(startTime), OrderEntityDao.Properties.PayTime.lt(endTime),
                OrderEntityDao.Properties.Status.in(1, 2), OrderEntityDao.Properties.PayMethod.eq(payMethod), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
        while (orderListIterator != null && orderListIterator.hasNext()) {
            OrderEntity orderEntity = orderListIterator.next();
            if (orderEntity == null) {
                continue;
            }
            if (payDetailInfo == null) {
                payDetailInfo = new PayStatsBean.PayDetailInfo();
            }
            BigDecimal tmp = new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0"));
            // Only status 1 counts here. A status 2 order is counted once by the refund loop when
            // its BackTime is in the window, so num is kept payments plus refunds. Split rows
            // never change it.
            if (orderEntity.status == 1) {
                num++;
            }
            if (!TextUtils.isEmpty(orderEntity.payMethodTitle)) {
                payTitleList.add(orderEntity.payMethodTitle);
            }
            finalPayMoney = finalPayMoney.add(tmp);
        }
        Iterator<OrderEntity> iterator = spliteOrderEntity.iterator();
        while (iterator != null && iterator.hasNext()) {
            OrderEntity orderEntity = iterator.next();
            if (orderEntity == null) {
                continue;
            }
            if (orderEntity.splitType != 0) {
                QueryBuilder<OrderSplitCustomerEntity> splitCustomerEntityQueryBuilder = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder();
                List<OrderSplitCustomerEntity> orderSplitCustomerEntities = splitCustomerEntityQueryBuilder.where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                        OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0), OrderSplitCustomerEntityDao.Properties.Status.in(1, 2),
                        OrderSplitCustomerEntityDao.Properties.PayMethod.eq(payMethod), OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderEntity.orderId)).list();
                for (OrderSplitCustomerEntity orderSplitCustomerEntity : orderSplitCustomerEntities) {
                    BigDecimal tmp = new BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity.price, "0"));
                    finalPayMoney = finalPayMoney.add(tmp);
                }
            }
        }

        CloseableListIterator<OrderEntity> backTimeIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.BackTime.ge(startTime), OrderEntityDao.Properties.BackTime.lt(endTime),
                OrderEntityDao.Properties.Status.eq(2), OrderEntityDao.Properties.PayMethod.eq(payMethod), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
        while (backTimeIterator != null && backTimeIterator.hasNext()) {
            OrderEntity orderEntity = backTimeIterator.next();
            if (orderEntity == null) {
                continue;
            }
            if (payDetailInfo == null) {
                payDetailInfo = new PayStatsBean.PayDetailInfo();
            }
            BigDecimal tmpRePayMoney = new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0"));
            // A refund adds one to num; it does not subtract.
            num++;
            if (!TextUtils.isEmpty(orderEntity.payMethodTitle)) {
                payTitleList.add(orderEntity.payMethodTitle);
            }
            finalPayMoney = finalPayMoney.subtract(tmpRePayMoney);
        }
        Iterator<OrderEntity> tmpIterator = spliteOrderEntity.iterator();
        while (tmpIterator != null && tmpIterator.hasNext()) {
            OrderEntity orderEntity = tmpIterator.next();
            if (orderEntity == null) {
                continue;
            }
            if (orderEntity.splitType != 0) {
                List<OrderSplitCustomerEntity> orderSplitCustomerEntityList = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0), OrderSplitCustomerEntityDao.Properties.Status.in(2), OrderSplitCustomerEntityDao.Properties.PayMethod.eq(payMethod),
                                OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderEntity.orderId)).list();
                for (OrderSplitCustomerEntity orderSplitCustomerEntity : orderSplitCustomerEntityList) {
                    BigDecimal tmpRePayMoney = new BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity.price, "0"));
                    finalPayMoney = finalPayMoney.subtract(tmpRePayMoney);
                }
            }
        }

        if (payDetailInfo != null) {
            payDetailInfo.name = getTitle(payMethod);
            payDetailInfo.num = num;
            payDetailInfo.sumPrice = CommonUtil.formatToNumber(finalPayMoney);
            // Same rate rule as the pie: two-place HALF_UP quotient times 100, truncated, and 0
            // unless both amounts are positive.
            if (allPayMoney.compareTo(BigDecimal.ZERO) > 0 && finalPayMoney.compareTo(BigDecimal.ZERO) > 0) {
                payDetailInfo.rate = finalPayMoney.divide(allPayMoney, 2, RoundingMode.HALF_UP).movePointRight(2).intValue();
            } else {
                payDetailInfo.rate = 0;
            }
            // Child titles come only from non-split orders. HashSet iteration gives the children
            // no fixed order.
            if (!payTitleList.isEmpty()) {
                List<PayStatsBean.PayDetailInfo> childList = new ArrayList<>();
                for (String titleStr : payTitleList) {

                    // Each distinct title gives up to two children, one per getChildInfo call. A
                    // null result is dropped.
                    PayStatsBean.PayDetailInfo childDetailInfo = getChildInfo(shopId, startTime, endTime, payMethod, titleStr, 1, 2, spliteOrderEntity);
                    if (childDetailInfo != null) {
                        childList.add(childDetailInfo);
                    }
                    PayStatsBean.PayDetailInfo childReDetailInfo = getChildInfo(shopId, startTime, endTime, payMethod, titleStr, 0, 2, spliteOrderEntity);
                    if (childReDetailInfo != null) {
                        // The refund child gets a refund suffix so it reads apart from the payment
                        // child of the same title.
                        childReDetailInfo.name = String.format("%s(退款)", childReDetailInfo.name);
                        childList.add(childReDetailInfo);
                    }
                }
                payDetailInfo.childList = childList;
            }
        }
        return payDetailInfo;
    }

    /*
     * Order and pay statistics plus goods loading, all read through the DAO session held by
     * EngineHelper. Rows with IsDeleted other than 0 are always excluded.
     */
    public PayStatsBean.PayDetailInfo getChildInfo(String shopId, long startTime, long endTime,
                                                   int payMethod, String payMethodTitle,
                                                   int orderStatus, int backStatus,
                                                   List<OrderEntity> orderEntityList) {
        PayStatsBean.PayDetailInfo payDetailInfo = null;

        BigDecimal price = new BigDecimal("0");
        long orders = 0;
        // A status of zero or below skips that pass entirely. If both are skipped, the result is
        // null.
        if (orderStatus > 0) {
            // Order rows are matched on pay time in the half-open range [startTime, endTime). The
            // pass below matches on back time with the same bounds.
            final CloseableListIterator<OrderEntity> proListIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.PayTime.ge(startTime),
                            OrderEntityDao.Properties.PayTime.lt(endTime),
                            OrderEntityDao.Properties.Status.eq(orderStatus),
                            OrderEntityDao.Properties.PayMethod.eq(payMethod),
                            OrderEntityDao.Properties.PayMethodTitle.eq(payMethodTitle),
                            OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.IsDeleted.eq(0))
                    .listIterator();
            OrderEntity orderEntity;
            while (proListIterator != null && proListIterator.hasNext()) {
                orderEntity = proListIterator.next();
                if (orderEntity == null) continue;
                // The result exists only if at least one order row matches. Split-customer rows
                // add to the totals but never create it, so when no order row matches, null is
                // returned.
                if (payDetailInfo == null) {
                    payDetailInfo = new PayStatsBean.PayDetailInfo();
                }

                price = price.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
                orders += 1;
            }
            // Split rows are found by order id from orderEntityList, not by time, and only orders
            // with a non-zero splitType are looked up. Each matching split row adds its price and
            // one to the count.
            for (OrderEntity order : orderEntityList) {
                if (order == null) continue;
                if (order.splitType == 0) continue;
                final List<OrderSplitCustomerEntity> splitList = EngineHelper.getInstance().getDaoSession()
                        .getOrderSplitCustomerEntityDao()
                        .queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                                OrderSplitCustomerEntityDao.Properties.PayMethodTitle.eq(payMethodTitle),
                                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0),
                                OrderSplitCustomerEntityDao.Properties.Status.eq(orderStatus),
                                OrderSplitCustomerEntityDao.Properties.PayMethod.eq(payMethod),
                                OrderSplitCustomerEntityDao.Properties.OrderId.eq(order.orderId))
                        .list();

                for (OrderSplitCustomerEntity o : splitList) {
                    price = price.add(new BigDecimal(CommonUtil.checkNull(o.price, "0")));
                    orders += 1;
                }
            }

        }


        if (backStatus > 0) {

            final CloseableListIterator<OrderEntity> proListIterator1 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.BackTime.ge(startTime),
                            OrderEntityDao.Properties.BackTime.lt(endTime),
                            OrderEntityDao.Properties.Status.eq(backStatus),
                            OrderEntityDao.Properties.PayMethod.eq(payMethod),
                            OrderEntityDao.Properties.PayMethodTitle.eq(payMethodTitle),
                            OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.IsDeleted.eq(0))
                    .listIterator();

            OrderEntity orderEntity;
            while (proListIterator1 != null && proListIterator1.hasNext()) {
                orderEntity = proListIterator1.next();
                if (orderEntity == null) continue;
                if (payDetailInfo == null) {
                    payDetailInfo = new PayStatsBean.PayDetailInfo();
                }

                price = price.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
                orders += 1;
            }

            for (OrderEntity order : orderEntityList) {
                if (order == null) continue;
                if (order.splitType == 0) continue;
                final List<OrderSplitCustomerEntity> splitList = EngineHelper.getInstance().getDaoSession()
                        .getOrderSplitCustomerEntityDao()
                        .queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                                OrderSplitCustomerEntityDao.Properties.PayMethodTitle.eq(payMethodTitle),
                                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0),
                                OrderSplitCustomerEntityDao.Properties.Status.eq(backStatus),
                                OrderSplitCustomerEntityDao.Properties.PayMethod.eq(payMethod),
                                OrderSplitCustomerEntityDao.Properties.OrderId.eq(order.orderId))
                        .list();

                for (OrderSplitCustomerEntity o : splitList) {
                    price = price.add(new BigDecimal(CommonUtil.checkNull(o.price, "0")));
                    orders += 1;
                }
            }
        }

        // Name, num and sumPrice are filled only when a result was created. sumPrice is the sum of
        // both passes.
        if (payDetailInfo != null) {
            payDetailInfo.name = payMethodTitle;
            payDetailInfo.num = orders;
            payDetailInfo.sumPrice = CommonUtil.formatToNumber(price);

        }


        return payDetailInfo;
    }

    /**
     * Maps payMethod 1 to 5 to a localized title. Any other value gives an empty string.
     */
    private String getTitle(int payMethod) {
        if (payMethod == 1) {
            return EngineHelper.getInstance().getContext().getString(R.string.pay_by_cash);
        } else if (payMethod == 2) {
            return EngineHelper.getInstance().getContext().getString(R.string.pay_qrcode_pay);
        } else if (payMethod == 3) {
            return EngineHelper.getInstance().getContext().getString(R.string.pay_face_pay);
        } else if (payMethod == 4) {
            return EngineHelper.getInstance().getContext().getString(R.string.pay_mode_other);
        } else if (payMethod == 5) {
            return EngineHelper.getInstance().getContext().getString(R.string.print_member_money);
        } else {
            return "";
        }
    }

    /**
     * 按终端创建时间生成订单统计信息（含分单）
     *
     * @param delayTime 两个时间点延迟
     */
    private List<OrderStatsBean.OrderStatsDataBean> generateMap1(String shopId, long startTime,
                                                                 long endTime, long delayTime) {

        List<OrderStatsBean.OrderStatsDataBean> list = new ArrayList<>();
        final Map<Long, OrderStatsBean.OrderStatsDataBean> dataMap = new TreeMap<>();

        // Bucket range runs from the start stamp of startTime's day to the end stamp of endTime's
        // day.
        final long d1 = DateUtil.getStartStamp(startTime);
        final long d2 = DateUtil.getEndStamp(endTime);

        OrderStatsBean.OrderStatsDataBean orderStatsDataBean;
        // delayTime must be positive, or jd1 never advances and the loop never ends. Unlike
        // generateMap, rows here are not narrowed back to startTime and endTime, so each bucket
        // covers its whole span.
        for (long jd1 = d1, jd2 = jd1 + delayTime; jd1 < d2; jd1 = jd2, jd2 += delayTime) {
            // Only unsplit orders (SplitType 0) are read here. Split orders contribute only
            // through the split-customer rows queried next.
            CloseableListIterator<OrderEntity> it = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                    .where(OrderEntityDao.Properties.SplitType.eq(0))
                    .where(OrderEntityDao.Properties.Status.in(1, 3))
                    .where(OrderEntityDao.Properties.TerminalCreatedAt.ge(jd1))
                    .where(OrderEntityDao.Properties.TerminalCreatedAt.le(jd2))
                    .listIterator();
            CloseableListIterator<OrderSplitCustomerEntity> splitIt = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                    .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                    .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                    .where(OrderSplitCustomerEntityDao.Properties.Status.in(1, 3))
                    .where(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt.ge(jd1))
                    .where(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt.le(jd2))
                    .listIterator();
            CloseableListIterator<OrderEntity> refundIt = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                    .where(OrderEntityDao.Properties.SplitType.eq(0))
                    .where(OrderEntityDao.Properties.Status.eq(2))
                    .where(OrderEntityDao.Properties.TerminalCreatedAt.ge(jd1))
                    .where(OrderEntityDao.Properties.TerminalCreatedAt.le(jd2))
                    .listIterator();
            // Refund split rows must carry a non-empty ParentId, while the sales split query has
            // no such condition.
            CloseableListIterator<OrderSplitCustomerEntity> splitRefundIt = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                    .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                    .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                    .where(OrderSplitCustomerEntityDao.Properties.ParentId.isNotNull())
                    .where(OrderSplitCustomerEntityDao.Properties.ParentId.notEq(""))
                    .where(OrderSplitCustomerEntityDao.Properties.Status.eq(2))
                    .where(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt.ge(jd1))
                    .where(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt.le(jd2))
                    .listIterator();

            BigDecimal price = new BigDecimal("0");
            BigDecimal refundPrice = new BigDecimal("0");
            int orders = 0;
            while (it.hasNext()) {
                orders++;
                OrderEntity orderEntity = it.next();
                price = price.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
            }
            while (splitIt.hasNext()) {
                orders++;
                OrderSplitCustomerEntity splitEntity = splitIt.next();
                price = price.add(new BigDecimal(CommonUtil.checkNull(splitEntity.price, "0")));
            }
            // Refunds lower the bucket's price but are not counted in orders.
            while (refundIt.hasNext()) {
                OrderEntity orderEntity = refundIt.next();
                refundPrice = refundPrice.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
            }
            while (splitRefundIt.hasNext()) {
                OrderSplitCustomerEntity splitEntity = splitRefundIt.next();
                refundPrice = refundPrice.add(new BigDecimal(CommonUtil.checkNull(splitEntity.price, "0")));
            }

            if (dataMap.containsKey(jd1)) {
                orderStatsDataBean = dataMap.get(jd1);
            } else {
                orderStatsDataBean = new OrderStatsBean.OrderStatsDataBean();
            }

            orderStatsDataBean.orders = orders;
            // The bucket shows the net amount. For example, sales of 10.00 and 5.50 with a refund
            // of 3.00 give 12.50 before formatting.
            orderStatsDataBean.price = CommonUtil.formatToNumber(price.subtract(refundPrice));
            dataMap.put(jd1, orderStatsDataBean);
        }

        // The TreeMap yields buckets in ascending start time, and each bean's time is set to its
        // bucket start jd1.
        for (Map.Entry<Long, OrderStatsBean.OrderStatsDataBean> entry : dataMap.entrySet()) {
            orderStatsDataBean = entry.getValue();
            orderStatsDataBean.time = entry.getKey();
            list.add(orderStatsDataBean);
        }

        return list;
    }

    /**
     * 生成订单统计信息
     *
     * @param delayTime 两个时间点延迟
     */
    private List<OrderStatsBean.OrderStatsDataBean> generateMap(String shopId, long startTime,
                                                                long endTime, long delayTime) {

        List<OrderStatsBean.OrderStatsDataBean> list = new ArrayList<>();
        final Map<Long, OrderStatsBean.OrderStatsDataBean> dataMap = new TreeMap<>();

        final long d1 = DateUtil.getStartStamp(startTime);
        final long d2 = DateUtil.getEndStamp(endTime);

        OrderStatsBean.OrderStatsDataBean orderStatsDataBean;
        // delayTime must be positive. With zero, jd2 stays equal to jd1 and the loop never ends.
        // Buckets start at the start stamp of startTime's day and step by delayTime until jd1
        // reaches the end stamp of endTime's day, so the last bucket may run past that stamp.
        for (long jd1 = d1, jd2 = jd1 + delayTime; jd1 < d2; jd1 = jd2, jd2 += delayTime) {

                // Amounts are kept at scale 2 with half-up rounding. Each row's price is rounded
                // before it is added, so 1.005 counts as 1.01.
                BigDecimal price = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);

            BigDecimal refundPrice = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
            long orders = 0;
            CloseableListIterator<OrderEntity> it = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.Status.in(1, 3),
                            OrderEntityDao.Properties.PayTime.ge(jd1),
                            OrderEntityDao.Properties.PayTime.le(jd2),
                            OrderEntityDao.Properties.IsDeleted.eq(0))
                    .listIterator();
            OrderEntity orderEntity;
            while (it != null && it.hasNext()) {
                orderEntity = it.next();
                if (orderEntity == null) continue;

                // The buckets cover whole days, so this keeps only rows paid in the half-open
                // range [startTime, endTime) that the caller asked for.
                if (orderEntity != null && (orderEntity.payTime < startTime || orderEntity.payTime >= endTime)) {
                    continue;
                }

                price = price.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
                orders += 1;
            }

            // A status-3 order can match both queries. Its price is added by pay time and
            // subtracted by back time, so within one bucket it nets to zero yet adds 2 to orders.
            final CloseableListIterator<OrderEntity> it1 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.Status.eq(3),
                            OrderEntityDao.Properties.BackTime.ge(jd1),
                            OrderEntityDao.Properties.BackTime.le(jd2),
                            OrderEntityDao.Properties.IsDeleted.eq(0))
                    .listIterator();
            while (it1 != null && it1.hasNext()) {
                orderEntity = it1.next();
                if (orderEntity == null) continue;

                // Same narrowing as for sales, applied to the back time.
                if (orderEntity != null && (orderEntity.backTime < startTime || orderEntity.backTime >= endTime)) {
                    continue;
                }

                refundPrice = refundPrice.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
                orders += 1;
            }


            price = price.subtract(refundPrice);

            if (dataMap.containsKey(jd1)) {
                orderStatsDataBean = dataMap.get(jd1);

            } else {
                orderStatsDataBean = new OrderStatsBean.OrderStatsDataBean();
            }

            // Values are added to any already stored for this bucket start, and a null stored
            // price counts as 0.
            orderStatsDataBean.orders += orders;
            orderStatsDataBean.price = CommonUtil.formatToNumber(price.add(new BigDecimal(CommonUtil.checkNull(orderStatsDataBean.price, "0"))));
            dataMap.put(jd1, orderStatsDataBean);
        }

        orderStatsDataBean = null;
        for (Map.Entry<Long, OrderStatsBean.OrderStatsDataBean> entry : dataMap.entrySet()) {
            orderStatsDataBean = entry.getValue();
            orderStatsDataBean.time = entry.getKey();
            list.add(orderStatsDataBean);
        }

        return list;
    }


    /**
     * Builds four evenly spaced axis labels from 0 up to a rounded-up maximum order count. A null
     * list yields an empty list, and an empty list makes Collections.max throw
     * NoSuchElementException.
     */
    public List<String> getOrderAxle(List<OrderStatsBean.OrderStatsDataBean> orderStats) {
        List<Long> orders = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        if (orderStats != null) {
            for (OrderStatsBean.OrderStatsDataBean bean : orderStats) {
                orders.add(Long.valueOf(bean.orders));
            }
            long max = Collections.max(orders);
            // Maxima up to 30 keep the axis at 30. Above that the axis rounds up to the next
            // multiple of 30, so 95 gives 120 with labels 0, 40, 80 and 120. From 1000 it rounds
            // to the next multiple of 300, so 1234 gives 1500 with a step of 500. An exact
            // multiple still moves up one step: 60 gives 90.
            long dmax = 30;
            if (max > 30 && max < 1000) {
                dmax = 30 * (max / 30 + 1);
            } else if (max >= 1000) {
                dmax = 300 * (max / 300 + 1);
            }
            // dmax is always a multiple of 30, so the division by 3 is exact and the last label
            // equals dmax.
            long space = dmax / 3;//均分显示的值的范围

            //生成各值
            for (int i = 0; i < 4; i++) {
                dates.add(String.valueOf(i * space));
            }
        }

        return dates;
    }

    /**
     * Same label rule as getOrderAxle, applied to bucket prices. A null list yields an empty list,
     * and an empty one throws.
     */
    public List<String> getPriceAxle(List<OrderStatsBean.OrderStatsDataBean> prices) {
        List<Double> orders = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        if (prices != null) {
            for (OrderStatsBean.OrderStatsDataBean bean : prices) {
                orders.add(Double.valueOf(bean.price));
            }
            // The fractional part is dropped before scaling, so 95.80 is treated as 95. A negative
            // maximum, such as when every bucket has more refunds than sales, falls back to the 30
            // axis.
            long max = Collections.max(orders).longValue();
            long dmax = 30;
            if (max > 30 && max < 1000) {
                dmax = 30 * (max / 30 + 1);
            } else if (max >= 1000) {
                dmax = 300 * (max / 300 + 1);
            }
            long space = dmax / 3;//均分显示的值的范围

            //生成各值
            for (int i = 0; i < 4; i++) {
                dates.add(String.valueOf(i * space));
            }

        }

        return dates;
    }



    /**
     * Loads non-deleted goods whose GoodsId is in pids and fills in their details. Returns null,
     * not an empty list, when nothing matches.
     */
    public List<GoodsEntity> queryGoodsByGoodsId(List<String> pids) {
        //所有商品
        final QueryBuilder<GoodsEntity> qb =
                EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder();
        List<GoodsEntity> goodsEntityList = qb.where(GoodsEntityDao.Properties.IsDeleted.eq(0), GoodsEntityDao.Properties.GoodsId.in(pids)).list();
        if (goodsEntityList != null && !goodsEntityList.isEmpty()) {
            for (GoodsEntity goods : goodsEntityList) {
                // Type 1 goods get their SKUs ordered by Sequence, then SkuId.
                if (goods.type == 1) {
                    List<SkuEntity> skuList =
                            EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                                    .queryBuilder()
                                    .where(SkuEntityDao.Properties.IsDeleted.eq(0),
                                            SkuEntityDao.Properties.GoodsId.eq(goods.goodsId))
                                    .orderAsc(SkuEntityDao.Properties.Sequence, SkuEntityDao.Properties.SkuId).list();

                    goods.skuList = skuList;

                    //库存数量
                    long stockRecordCount = 0;
                    // stockRecordCount counts stock records across all SKUs, not stock quantity. A
                    // SKU with a null stock list adds 0.
                    if (goods.skuList != null && !goods.skuList.isEmpty()) {
                        for (SkuEntity skuEntity : goods.skuList) {
                            stockRecordCount +=
                                    ((skuEntity.stockEntityList == null ? 0 : skuEntity.stockEntityList.size()));
                        }
                    }
                    goods.stockRecordCount = stockRecordCount;
                } else if (goods.type == 2) {
                    List<GoodsGroupEntity> groupList =
                            EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                                    .queryBuilder()
                                    .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0),
                                            GoodsGroupEntityDao.Properties.PackageId.eq(goods.packageId))
                                    .orderAsc(GoodsGroupEntityDao.Properties.Sequence).list();

                    goods.groupList = groupList;
                    if (goods.groupList != null && !goods.groupList.isEmpty()) {
                        for (GoodsGroupEntity groupEntity : goods.groupList) {
                            groupEntity.itemList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                                    .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0),
                                            GoodsGroupItemEntityDao.Properties.PackageId.eq(goods.packageId),
                                            GoodsGroupItemEntityDao.Properties.GroupId.eq(groupEntity.groupId))
                                    .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence).list();
                        }
                    }
                }
            }

            return goodsEntityList;
        }
        return null;
    }


    /**
     * Same loading as queryGoodsByGoodsId, but pids are matched against the Id column rather than
     * GoodsId. Returns null when nothing matches.
     */
    public List<GoodsEntity> queryGoods(Set<String> pids) {
        Log.e("CreateOrder", "ids  is " + GsonUtil.jsonToString(pids));
        //所有商品
        final QueryBuilder<GoodsEntity> qb =
                EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder();
        List<GoodsEntity> goodsEntityList = qb.where(GoodsEntityDao.Properties.IsDeleted.eq(0), GoodsEntityDao.Properties.Id.in(pids)).list();
        if (goodsEntityList != null && !goodsEntityList.isEmpty()) {
            for (GoodsEntity goods : goodsEntityList) {
                if (goods.type == 1) {
                    List<SkuEntity> skuList =
                            EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                                    .queryBuilder()
                                    .where(SkuEntityDao.Properties.IsDeleted.eq(0),
                                            SkuEntityDao.Properties.GoodsId.eq(goods.goodsId))
                                    .orderAsc(SkuEntityDao.Properties.Sequence, SkuEntityDao.Properties.SkuId).list();

                    goods.skuList = skuList;

                    //库存数量
                    long stockRecordCount = 0;
                    if (goods.skuList != null && !goods.skuList.isEmpty()) {
                        for (SkuEntity skuEntity : goods.skuList) {
                            stockRecordCount +=
                                    ((skuEntity.stockEntityList == null ? 0 : skuEntity.stockEntityList.size()));
                        }
                    }
                    goods.stockRecordCount = stockRecordCount;
                } else if (goods.type == 2) {
                    List<GoodsGroupEntity> groupList =
                            EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                                    .queryBuilder()
                                    .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0),
                                            GoodsGroupEntityDao.Properties.PackageId.eq(goods.packageId))
                                    .orderAsc(GoodsGroupEntityDao.Properties.Sequence).list();

                    goods.groupList = groupList;
                    if (goods.groupList != null && !goods.groupList.isEmpty()) {
                        for (GoodsGroupEntity groupEntity : goods.groupList) {
                            groupEntity.itemList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                                    .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0),
                                            GoodsGroupItemEntityDao.Properties.PackageId.eq(goods.packageId),
                                            GoodsGroupItemEntityDao.Properties.GroupId.eq(groupEntity.groupId))
                                    .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence).list();
                        }
                    }
                }
            }

            return goodsEntityList;
        }
        return null;
    }

    /**
     * This returns null, not an empty list, when nothing matches. Type 1 goods get their SKUs and
     * a stock count, type 2 goods get their groups with items, and other types are returned as
     * loaded.
     */
    public List<GoodsEntity> queryGoodsByGoodsId(Set<String> goodsIdList) {
        List<GoodsEntity> entityList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(
                GoodsEntityDao.Properties.IsDeleted.eq(0),
                GoodsEntityDao.Properties.GoodsId.in(goodsIdList)).list();
        if (entityList == null || entityList.isEmpty()) {
            return null;
        }
        for (GoodsEntity item : entityList) {
            if (item.type == 1) {
                // SKUs are sorted by sequence, then skuId, so equal sequences keep a stable order.
                item.skuList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                        .where(SkuEntityDao.Properties.IsDeleted.eq(0), SkuEntityDao.Properties.GoodsId.eq(item.goodsId))
                        .orderAsc(SkuEntityDao.Properties.Sequence, SkuEntityDao.Properties.SkuId)
                        .list();
                long stockRecordCount = 0;
                if (item.skuList != null && !item.skuList.isEmpty()) {
                    for (SkuEntity sku : item.skuList) {
                        // A null stock list counts as zero. For example, SKUs with 2, 0 and null
                        // entries give 2.
                        stockRecordCount += sku.stockEntityList == null ? 0 : sku.stockEntityList.size();
                    }
                }
                item.stockRecordCount = stockRecordCount;
            } else if (item.type == 2) {
                item.groupList = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                        .queryBuilder()
                        .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0), GoodsGroupEntityDao.Properties.PackageId.eq(item.packageId))
                        .orderAsc(GoodsGroupEntityDao.Properties.Sequence)
                        .list();
                if (item.groupList != null && !item.groupList.isEmpty()) {
                    for (GoodsGroupEntity sub : item.groupList) {
                        // Items are matched on both packageId and groupId, so a group id only
                        // needs to be unique within its package.
                        sub.itemList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao()
                                .queryBuilder()
                                .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0), GoodsGroupItemEntityDao.Properties.PackageId.eq(item.packageId),
                                        GoodsGroupItemEntityDao.Properties.GroupId.eq(sub.groupId))
                                .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence)
                                .list();
                    }
                }
            }
        }
        return entityList;
    }




    /**
     * 查询桌台，并填入其订单的金额、人数和菜品数量
     */
    public List<DinnerTableEntity> queryTables(String shopId, Set<String> tableIdList) {
        // This returns null when no table matches. A table without an order, or whose order is
        // missing or deleted, keeps its loaded fields.
        List<DinnerTableEntity> entityList = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder().where(
                DinnerTableEntityDao.Properties.IsDeleted.eq(0),
                DinnerTableEntityDao.Properties.TableId.in(tableIdList)).list();
        if (entityList == null || entityList.isEmpty()) {
            return null;
        }
        for (DinnerTableEntity entry : entityList) {
            if (TextUtils.isEmpty(entry.orderId))
                continue;
            OrderEntity entity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.OrderId.eq(entry.orderId), OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.IsDeleted.eq(0)).unique();
            if (entity == null)
                continue;
            // Status 1 to 3 shows price; any other status shows totalPrice. For example, status 2
            // uses price, while status 0 or 4 uses totalPrice.
            entry.tableTotalPrice = entity.status < 4 && entity.status > 0 ? entity.price : entity.totalPrice;
            entry.tableCustomerNumber = entity.customerNumber;
            // Only dishType 0 items are counted, and type 3 items are left out of the quantity.
            CloseableListIterator<OrderItemEntity> orderItemIte = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao()
                    .queryBuilder()
                    .where(OrderItemEntityDao.Properties.OrderId.eq(entry.orderId), OrderItemEntityDao.Properties.ShopId.eq(shopId),
                            OrderItemEntityDao.Properties.DishType.eq(0),
                            OrderItemEntityDao.Properties.IsDeleted.eq(0)).listIterator();
            while (orderItemIte != null && orderItemIte.hasNext()) {
                OrderItemEntity item = orderItemIte.next();
                if (item != null && item.type != 3) {
                    // The sum is added onto whatever tableQuantity the entity already held.
                    entry.tableQuantity += item.quantity;
                }
            }
        }
        return entityList;
    }


    /**
     * This appends one built table row per linked order to the given list and creates the list if
     * it is null. It returns null only when the input is null and no order matches. The built rows
     * are not saved.
     */
    public List<DinnerTableEntity> queryOutTables(List<DinnerTableEntity> entityList, String shopId, Set<String> orderTableIdList) {
        List<DinnerOrderTableEntity> tableOrderList = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder().where(
                DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0),
                DinnerOrderTableEntityDao.Properties.OrderTableId.in(orderTableIdList)).list();
        Set<String> filterOrderIds = new HashSet<>();
        if (tableOrderList != null && !tableOrderList.isEmpty()) {
            for (DinnerOrderTableEntity item : tableOrderList) {
                // Rows without an order id are skipped.
                if (TextUtils.isEmpty(item.orderId) || filterOrderIds.contains(item.orderId))
                    continue;
                OrderEntity entity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                        .where(OrderEntityDao.Properties.OrderId.eq(item.orderId), OrderEntityDao.Properties.ShopId.eq(shopId),
                                OrderEntityDao.Properties.IsDeleted.eq(0)).unique();
                if (entity != null) {
                    DinnerTableEntity deskEntity = new DinnerTableEntity();
                    deskEntity.tableTotalPrice = entity.status < 4 && entity.status > 0 ? entity.price : entity.totalPrice;
                    // Guest count and start time come from the link row, while price comes from
                    // the order.
                    deskEntity.tableCustomerNumber = item.customerNumber;
                    deskEntity.startTableTime = item.startTableTime;
                    deskEntity.orderId = item.orderId;
                    // The synthetic table's status is derived from the order: order status 1
                    // becomes 4, and any other status becomes 3.
                    deskEntity.status = entity.status == 1 ? 4 : 3;
                    deskEntity.name = entity.cardNum;
                    deskEntity.shopId = shopId;
                    deskEntity.tableId = item.tableId;
                    // Every table row built here gets this fixed area id.
                    deskEntity.areaId = "e59cf866-7e81-4c14-b9de-88143b4b2427";
                    CloseableListIterator<OrderItemEntity> orderItemIte = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao()
                            .queryBuilder()
                            .where(OrderItemEntityDao.Properties.OrderId.eq(deskEntity.orderId), OrderItemEntityDao.Properties.ShopId.eq(shopId),
                                    OrderItemEntityDao.Properties.DishType.eq(0),
                                    OrderItemEntityDao.Properties.IsDeleted.eq(0)).listIterator();
                    while (orderItemIte != null && orderItemIte.hasNext()) {
                        OrderItemEntity orderItem = orderItemIte.next();
                        if (orderItem != null && orderItem.type != 3) {
                            deskEntity.tableQuantity += orderItem.quantity;
                        }
                    }
                    if (entityList == null)
                        entityList = new ArrayList<>();
                    entityList.add(deskEntity);
                }
            }
        }
        return entityList;
    }



    /**
     * Checks run in order and the first failure returns code 0 with its message. splitType must be
     * 1 or 2.
     */
    public ResponseProtocol saveSingleCustomer(OrderSplitCustomerBean bean, String token, String msn) {
        ResponseProtocol protocol = new ResponseProtocol();
        if (bean == null) {
            protocol.code = 0;
            protocol.msg = "data deserialize error";
            return protocol;
        }
        if (TextUtils.isEmpty(bean.shopId)) {
            protocol.code = 0;
            protocol.msg = "param shopId is null";
            return protocol;
        }
        if (bean.splitType != 1 && bean.splitType != 2) {
            protocol.code = 0;
            protocol.msg = "param splitType:" + bean.splitType + " is wrong";
            return protocol;
        }

        if (TextUtils.isEmpty(bean.orderId)) {
            protocol.code = 0;
            protocol.msg = "param orderId is null";
            return protocol;
        }

        // One timestamp is shared by every row written in this save.
        long updatedTime = CommonUtil.createTime();
        List<OrderSplitCustomerBean> beanList = new ArrayList<>();
        beanList.add(bean);
        List<OrderSplitCustomerEntity> entityList = transformOrderSplitCustomerEntity(beanList, updatedTime, msn);
        // If the transform yields nothing, nothing is written, but success is still returned.
        if (!entityList.isEmpty()) {
            // Insert-or-replace, so saving the same customer again overwrites its row.
            EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplaceInTx(entityList);
        }

        protocol.code = 1;
        protocol.msg = "success";
        // data is read back from the database and is null if no undeleted row matches.
        protocol.data = getDetailCustomerInfo(bean.shopId, bean.orderId, bean.customerId);
        return protocol;
    }


    /**
     * This returns null when no undeleted row matches shop, order and customer. unique() expects
     * at most one matching row.
     */
    private OrderSplitCustomerBean getDetailCustomerInfo(String shopId, String orderId, String customerId) {
        OrderSplitCustomerEntity customerEntity = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                .queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId))
                .where(OrderSplitCustomerEntityDao.Properties.CustomerId.eq(customerId)).unique();
        if (customerEntity == null)
            return null;
        OrderSplitCustomerBean bean = new OrderSplitCustomerBean();
        bean.customerId = customerEntity.getCustomerId();
        bean.parentId = customerEntity.parentId;
        bean.orderId = customerEntity.getOrderId();
        bean.orderNo = customerEntity.getOrderNo();
        bean.shopId = customerEntity.getShopId();
        bean.tradeInfo = customerEntity.getTradeInfo();
        bean.memberId = customerEntity.getMemberId();
        bean.msn = customerEntity.getMsn();
        bean.splitType = customerEntity.getSplitType();
        bean.isFixedAmount = customerEntity.getIsFixedAmount();
        bean.amountType = customerEntity.getAmountType();
        bean.amountPercentage = customerEntity.getAmountPercentage();
        bean.roundOffType = customerEntity.getRoundOffType();
        bean.goodsTaxs = customerEntity.getGoodsTaxs();
        bean.note = customerEntity.getNote();
        bean.totalPrice = customerEntity.getTotalPrice();
        bean.discountMethod = customerEntity.getDiscountMethod();
        bean.discountMethodTitle = customerEntity.getDiscountMethodTitle();
        bean.discountPercentage = customerEntity.getDiscountPercentage();
        bean.discountPrice = customerEntity.getDiscountPrice();
        bean.tipMethod = customerEntity.getTipMethod();
        bean.tipMethodTitle = customerEntity.getTipMethodTitle();
        bean.isTipCustom = customerEntity.getIsTipCustom();
        bean.tipPercentage = customerEntity.getTipPercentage();
        bean.tipPrice = customerEntity.getTipPrice();
        bean.taxPrice = customerEntity.getTaxPrice();
        bean.price = customerEntity.getPrice();
        bean.status = customerEntity.getStatus();
        bean.backNote = customerEntity.getBackNote();
        bean.payMethod = customerEntity.getPayMethod();
        bean.payMethodTitle = customerEntity.getPayMethodTitle();
        bean.payTime = customerEntity.getPayTime();
        bean.backTime = customerEntity.getBackTime();
        bean.terminalCreatedAt = customerEntity.getTerminalCreatedAt();
        bean.mergeNum = customerEntity.getMergeNum();
        bean.userId = customerEntity.getUserId();
        bean.username = customerEntity.getUsername();
        bean.backUserId = customerEntity.getBackUserId();
        bean.backUsername = customerEntity.getBackUsername();

        // A customer with status 2 and a parentId reads its items from the parent customer's rows
        // instead of its own.
        List<OrderSplitItemEntity> itemEntityList = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().queryBuilder()
                .where(OrderSplitItemEntityDao.Properties.CustomerId.eq(customerEntity.status == 2 && !TextUtils.isEmpty(customerEntity.parentId) ? customerEntity.parentId : customerEntity.customerId), OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        List<OrderInfoBean.OrderGoodsBean> orderGoodsList = new ArrayList<>();
        if (itemEntityList != null && !itemEntityList.isEmpty()) {
            orderGoodsList.addAll(transformOrderGoodsBean(itemEntityList));
        }
        bean.goodsList = orderGoodsList;
        bean.paymentRecordList = getOrderPaymentRecordList(shopId, true, bean.customerId);
        bean.paymentStatus = customerEntity.paymentStatus;

        bean.isTipGCustom = customerEntity.getIsTipGCustom();
        bean.tipGPercentage = customerEntity.tipGPercentage;
        bean.tipGPrice = customerEntity.tipGPrice;
        bean.tipGMethod = customerEntity.tipGMethod;
        bean.actualPrice = customerEntity.actualPrice;
        bean.memberCardNumber = customerEntity.memberCardNumber;
        bean.memberCardId = customerEntity.memberCardId;
        bean.usedMemberPoint = customerEntity.usedMemberPoint;
        bean.pointDeductPrice = customerEntity.pointDeductPrice;
        bean.extInfo = customerEntity.extInfo;
        return bean;
    }

    // 修改订单状态
    public ResponseProtocol checkoutOrderStatus(String shopId, String token, String msn, String orderId, OrderInfoBean bean) {
        ResponseProtocol protocol = new ResponseProtocol();
        if (bean == null) {
            protocol.code = 0;
            protocol.msg = "data deserialize error";
            return protocol;
        }
        if (TextUtils.isEmpty(shopId)) {
            protocol.code = 0;
            protocol.msg = "param shopId is null";
            return protocol;
        }
        // 查询order
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(bean.shopId), OrderEntityDao.Properties.OrderId.eq(bean.orderId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        if (orderEntity == null) {
            protocol.code = 0;
            protocol.msg = "order not found";
            return protocol;
        }
        // Split orders take their status from their customers. A whole order only sets payment to
        // fully paid when its status is 1, and its status is left as is.
        if (orderEntity.splitType != 0) {
            checkoutOrderEntityStatusByCustomer2(orderEntity);
        } else { // 处理普通全单
            if (orderEntity.status == 1)
                orderEntity.paymentStatus = OrderPaymentStatusEnum.FULL_PAID.getStatus();
        }
        // 结账时同时把餐桌状态也做变更
        if (orderEntity.status == 1) {
            // 恢复桌位状态
            long updatedTime = CommonUtil.createTime();
            changeTableStatus(updatedTime, shopId, orderEntity.orderId, OrderStatusEnum.COMPLETED);
            DataMapper.getInstance().changeAll(Constant.INT_TABLE_ALL, null);
        }
        // 保存至数据库
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
        protocol.code = 1;
        protocol.msg = "success";
        protocol.data = getDetailOrderInfo(orderEntity.shopId, orderEntity.orderId);
        // The 1013 notice carries the detail read back after the save, not the incoming bean.
        DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, protocol.data);
        return protocol;
    }


    /**
     * 拆分订单：所有客人都已完成或取消时，整单置为完成并全额支付
     */
    private void checkoutOrderEntityStatusByCustomer2(OrderEntity orderEntity) {
        // This only ever promotes the order to completed and fully paid. An open customer leaves
        // the order untouched rather than demoting it, and an order with no split customers is not
        // changed.
        boolean isCompleted = true;
        List<String> orderIds = new ArrayList<>();
        orderIds.add(orderEntity.orderId);
        List<OrderSplitCustomerEntity> entityList = queryAllSplitCustomerInOrders(orderIds, null, null, null);
        if (entityList == null || entityList.size() == 0)
            return;
        for (OrderSplitCustomerEntity customerEntity : entityList) {
            // A canceled customer counts as done. One customer in any other non-completed state
            // keeps the whole order open.
            if (customerEntity.status != OrderStatusEnum.COMPLETED.getStatus() && customerEntity.status != OrderStatusEnum.CANCELED.getStatus()) {
                isCompleted = false;
            }
        }
        if (isCompleted) {
            orderEntity.status = (short) OrderStatusEnum.COMPLETED.getStatus();
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.FULL_PAID.getStatus();
        }
    }

    /**
     * This is true when the customer has at least one undeleted split item.
     */
    private boolean isExitsDishInCustomer(String customerId) {
        return EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().queryBuilder()
                .where(OrderSplitItemEntityDao.Properties.CustomerId.eq(customerId), OrderSplitItemEntityDao.Properties.IsDeleted.eq(0)).count() > 0;
    }


    /**
     * 按拆分客人的状态汇总出整单的订单状态和支付状态
     */
    @Deprecated
    private void checkOrderEntityStatusByCustomer(OrderEntity orderEntity) {
        boolean isCompleted = true;
        boolean isAllRefund = true;
        boolean isPartRefund = true;
        boolean isPartPaid = true;
        boolean isAllCanceled = true;
        List<String> orderIds = new ArrayList<>();
        orderIds.add(orderEntity.orderId);
        List<OrderSplitCustomerEntity> entityList = queryAllSplitCustomerInOrders(orderIds, null, null, null);
        if (entityList == null || entityList.size() == 0)
            return;
        for (OrderSplitCustomerEntity customerEntity : entityList) {
            if (customerEntity.splitType == 1 && !isExitsDishInCustomer(customerEntity.getCustomerId()))
                continue;
            if (customerEntity.status != OrderStatusEnum.COMPLETED.getStatus() && customerEntity.status != OrderStatusEnum.CANCELED.getStatus()) {
                isCompleted = false;
            }
            if (customerEntity.paymentStatus != OrderPaymentStatusEnum.FULL_REFUND.getStatus()) {
                isAllRefund = false;
            }
            if (customerEntity.paymentStatus != OrderPaymentStatusEnum.PARTIAL_REFUND.getStatus()) {
                isPartRefund = false;
            }
            if (customerEntity.paymentStatus != OrderPaymentStatusEnum.PARTIAL_PAID.getStatus()) {
                isPartPaid = false;
            }
            if (customerEntity.status != OrderStatusEnum.CANCELED.getStatus()) {
                isAllCanceled = false;
            }
        }
        orderEntity.status = (short) OrderStatusEnum.UNCOMPLETED.getStatus();
        orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.UNPAID.getStatus();
        if (isCompleted) {
            orderEntity.status = (short) OrderStatusEnum.COMPLETED.getStatus();
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.FULL_PAID.getStatus();
        }
        if (isAllCanceled) {
            orderEntity.status = (short) OrderStatusEnum.CANCELED.getStatus();
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.FULL_PAID.getStatus();
        }
        if (isAllRefund) {
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.FULL_REFUND.getStatus();
        }
        if (isPartRefund) {
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.PARTIAL_REFUND.getStatus();
        }
        if (isPartPaid) {
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.PARTIAL_PAID.getStatus();
        }
    }




    //清理列表末尾无菜品的拆分客人
    private void cleanNoGoodsCustomer(OrderInfoBean bean) {
        // This walks the customers from the end and stops at the first one that has goods. Only
        // trailing empty customers are removed, and none are removed unless splitType is 1. For
        // example, [A with goods, B empty, C empty] removes C and B, while [A empty, B with goods]
        // removes nothing.
        long updatedTime = CommonUtil.createTime();
        List<String> customerIds = new ArrayList<>();
        ListIterator<OrderSplitCustomerBean> customerListItemListIterator = bean.customerList.listIterator(bean.customerList.size());
        while (customerListItemListIterator.hasPrevious()) {
            OrderSplitCustomerBean customerItem = customerListItemListIterator.previous();
            if (bean.splitType != 1 || (customerItem.goodsList != null && !customerItem.goodsList.isEmpty())) {
                break;
            } else {
                customerIds.add(customerItem.customerId);
            }
        }
        if (customerIds.isEmpty())
            return;
        // The query is also scoped to this shop and order and to undeleted rows, so a matching
        // customer id elsewhere is not touched.
        List<OrderSplitCustomerEntity> entityList = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(bean.shopId), OrderSplitCustomerEntityDao.Properties.CustomerId.in(customerIds),
                        OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0),
                        OrderSplitCustomerEntityDao.Properties.OrderId.eq(bean.orderId)).list();
        if (entityList.isEmpty())
            return;
        // This is a soft delete. The rows stay in place, flagged as deleted and updated, with a
        // fresh terminal update time.
        for (OrderSplitCustomerEntity entity : entityList) {
            entity.isDeleted = 1;
            entity.isUpdated = 1;
            entity.terminalUpdatedAt = updatedTime;
        }
        EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplaceInTx(entityList);
    }

    /**
     * 订单拆单转换
     */
    private List<OrderSplitCustomerEntity> transformOrderSplitCustomerEntity(List<OrderSplitCustomerBean> dataList, long currTime,
                                                                             String deviceId) {
        List<OrderSplitCustomerEntity> splitCustomerEntities = new ArrayList<>();
        // dataList must not be null. This loop has no empty or null guard.
        for (OrderSplitCustomerBean bean : dataList) {
            OrderSplitCustomerEntity entity = new OrderSplitCustomerEntity();
            entity.customerId = bean.customerId;
            entity.parentId = bean.parentId;
            entity.orderId = bean.orderId;
            entity.orderNo = bean.orderNo;
            entity.shopId = bean.shopId;
            entity.tradeInfo = bean.tradeInfo;
            entity.memberId = bean.memberId;
            entity.msn = deviceId;
            entity.splitType = bean.splitType;
            entity.isFixedAmount = bean.isFixedAmount;
            entity.amountType = bean.amountType;
            entity.amountPercentage = bean.amountPercentage;
            entity.roundOffType = bean.roundOffType;
            entity.goodsTaxs = bean.goodsTaxs;
            entity.note = bean.note;
            entity.totalPrice = bean.totalPrice;
            entity.discountMethod = bean.discountMethod;
            entity.discountMethodTitle = bean.discountMethodTitle;
            entity.discountPercentage = bean.discountPercentage;
            entity.discountPrice = bean.discountPrice;
            entity.tipMethod = bean.tipMethod;
            entity.tipMethodTitle = bean.tipMethodTitle;
            entity.isTipCustom = bean.isTipCustom;
            entity.tipPercentage = bean.tipPercentage;
            entity.tipPrice = bean.tipPrice;
            entity.taxPrice = bean.taxPrice;
            entity.price = bean.price;
            entity.status = bean.status;
            entity.backNote = bean.backNote;
            entity.payMethod = bean.payMethod;
            entity.payMethodTitle = bean.payMethodTitle;
            entity.setIsTipGCustom(bean.isTipGCustom);
            entity.tipGPercentage = bean.tipGPercentage;
            entity.tipGPrice = bean.tipGPrice;
            entity.tipGMethod = bean.tipGMethod;
            // An existing creation time is kept. Only a 0 value is replaced by now. The update
            // time is always now.
            entity.terminalCreatedAt = bean.terminalCreatedAt == 0 ? currTime : bean.terminalCreatedAt;
            entity.terminalUpdatedAt = currTime;
            entity.mergeNum = bean.mergeNum;
            entity.userId = bean.userId;
            entity.username = bean.username;
            entity.backUserId = bean.backUserId;
            entity.backUsername = bean.backUsername;
            entity.isDeleted = 0;
            entity.isUpdated = 1;
            entity.isVoid = bean.isVoid;
            entity.paymentStatus = bean.paymentStatus;
            entity.actualPrice = bean.actualPrice;
            entity.memberCardNumber = bean.memberCardNumber;
            entity.memberCardId = bean.memberCardId;
            entity.usedMemberPoint = bean.usedMemberPoint;
            entity.pointDeductPrice = bean.pointDeductPrice;
            entity.couponCode = bean.couponCode;
            entity.couponDeductPrice = bean.couponDeductPrice;
            entity.couponPointsShareEnable = bean.couponPointsShareEnable;
            entity.actualCouponDeductPrice = bean.actualCouponDeductPrice;
            entity.clientPhoneNum = bean.clientPhoneNum;
            entity.clientName = bean.clientName;
            entity.pickFee = bean.pickFee;
            entity.clientAddress = bean.clientAddress;
            entity.clientSupplementAddress = bean.clientSupplementAddress;
            entity.clientCountry = bean.clientCountry;
            entity.clientCity = bean.clientCity;
            entity.clientState = bean.clientState;
            entity.clientPostalCode = bean.clientPostalCode;
            entity.deliveryTime = bean.deliveryTime;
            entity.deliveryFee = bean.deliveryFee;
            entity.deliveryRange = bean.deliveryRange;
            // A fresh sequence is created on every transform, so re-transforming the same customer
            // changes it.
            entity.sequence = CommonUtil.createSequence();
            entity.extInfo = bean.extInfo;

            // Pay and back times are set only for completed orders. Full payment clears backTime
            // and keeps the bean's payTime, or stamps now if it is 0. Full refund does the
            // reverse. Any other status leaves both fields at the entity's defaults.
            if (bean.status == OrderStatusEnum.COMPLETED.getStatus()) {
                if (bean.paymentStatus == OrderPaymentStatusEnum.FULL_PAID.getStatus()) {
                    entity.backTime = 0L;
                    entity.payTime = bean.payTime == 0L ? currTime : bean.payTime;
                } else if (bean.paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.getStatus()) {
                    entity.payTime = 0L;
                    entity.backTime = bean.backTime == 0L ? currTime : bean.backTime;
                }
            }

            entity.convFee = bean.convFee;
            entity.isFreeTax = bean.isFreeTax;
            entity.freeTaxNum = bean.freeTaxNum;
            entity.type = bean.type;
            entity.pointsAmount = bean.pointsAmount;
            entity.consumeAmount = bean.consumeAmount;
            entity.cashDiscount = bean.cashDiscount;
            entity.cashDiscountTax = bean.cashDiscountTax;
            entity.cashDiscountGtip = bean.cashDiscountGtip;
            entity.cashDiscountType = bean.cashDiscountType;

            //保存订单相关支付记录
            saveSplitOrderPaymentRecord(currTime, bean);

            // Payment records for this bean are already saved above, even though the entity itself
            // is only returned. Those records persist even if the caller never stores the list.
            splitCustomerEntities.add(entity);
        }
        return splitCustomerEntities;
    }

    /**
     * 订单拆单项目转换
     */
    private List<OrderSplitItemEntity> transformOrderItemEntity(List<OrderInfoBean.OrderGoodsBean> dataList, long currTime,
                                                                String deviceId) {
        List<OrderSplitItemEntity> entities = new ArrayList<>();
        // Null or empty input yields an empty, mutable list rather than null.
        if (dataList == null || dataList.isEmpty()) {
            return entities;
        }
        for (OrderInfoBean.OrderGoodsBean bean : dataList) {
            OrderSplitItemEntity item = new OrderSplitItemEntity();
            item.oPId = bean.oPId;
            // Items without an id get a new one, so every returned item has a non-empty itemId.
            item.itemId = TextUtils.isEmpty(bean.itemId) ? CommonUtil.createId() : bean.itemId;
            item.msn = deviceId;
            item.subOpId = bean.subOpId;
            item.orderId = bean.orderId;
            item.shopId = bean.shopId;
            // The cast to short keeps only the low 16 bits when type is outside the short range.
            item.type = (short) bean.type;
            item.goodsId = bean.goodsId;
            item.packageId = bean.packageId;
            item.goodsName = bean.name;
            item.skuName = bean.skuName;
            item.skuId = bean.skuId;
            item.sumPrice = bean.sumPrice;
            item.price = bean.price;
            item.plusPrice = bean.plusPrice;
            item.discountPrice = bean.discountPrice;
            item.quantity = bean.quantity;
            // The item's own time is its creation time, with 0 replaced by now.
            item.terminalCreatedAt = bean.time == 0 ? currTime : bean.time;
            item.terminalUpdatedAt = currTime;
            item.dishType = bean.dishType;
            item.quitDishReason = bean.quitDishReason;
            item.customerId = bean.customerId;
            item.setFractionNumBean(bean.fractionNum);
            item.setGoodsTaxs(bean.changeTaxVOS);
            item.sumTaxPrice = bean.sumTaxPrice;
            item.taxPrice = bean.taxPrice;
            item.realPayPrice = bean.realPayPrice;
            item.kitchenName = bean.kitchenName;
            item.enName = bean.enName;
            item.kitchenEnName = bean.kitchenEnName;
            item.skuCnName = bean.skuCnName;
            item.originalSumPrice = bean.originalSumPrice;
            item.singleItemDiscountPrice = bean.singleItemDiscountPrice;
            item.menuType = bean.menuType;
            item.topMenuId = bean.topMenuId;
            item.isDeleted = 0;
            item.isUpdated = 1;
            item.drinkRecipeNumber=bean.drinkRecipeNumber;

            entities.add(item);
        }
        return entities;
    }


    /**
     * 重置成未拆单
     */
    private void resetToUnSplit(String orderId) {
        // An empty or null orderId is a no-op.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        long currTime = CommonUtil.createTime();
        // Customer rows are soft-deleted except those with status 3. Those stay live, while every
        // live item row of the order is deleted regardless of status.
        List<OrderSplitCustomerEntity> customerEntities =
                EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId),
                                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0),
                                OrderSplitCustomerEntityDao.Properties.Status.notEq(3))
                        .list();
        if (!customerEntities.isEmpty()) {
            for (OrderSplitCustomerEntity item : customerEntities) {
                item.isDeleted = 1;
                item.isUpdated = 1;
                item.terminalUpdatedAt = currTime;
            }
            // Each group is written in one transaction. Customers and items are separate
            // transactions, so a failure between them leaves customers deleted and items live.
            EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplaceInTx(customerEntities);
        }

        List<OrderSplitItemEntity> itemEntities =
                EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().queryBuilder()
                        .where(OrderSplitItemEntityDao.Properties.OrderId.eq(orderId),
                                OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                        .list();
        if (!itemEntities.isEmpty()) {
            for (OrderSplitItemEntity item : itemEntities) {
                item.isDeleted = 1;
                item.isUpdated = 1;
                item.terminalUpdatedAt = currTime;
            }
            EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().insertOrReplaceInTx(itemEntities);
        }
    }

    /**
     * 获取指定时间小费历史
     *
     * @param shopId    门店id
     * @param userId    订单结账员工
     * @param startTime 开始时间戳
     * @param endTime   结束时间戳
     */
    public ResponseProtocol getTipListByTime(String shopId, String userId, long startTime, long endTime) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        List<TipHistoryBean> tipHistoryList = getTipHistoryList(shopId, userId, startTime, endTime);
        responseProtocol.code = 1;
        responseProtocol.data = tipHistoryList;
        return responseProtocol;
    }


    /**
     * 获取指定时间小费历史
     *
     * @param shopId    门店id
     * @param userId    订单结账员工
     * @param startTime 开始时间戳
     * @param endTime   结束时间戳
     */
    private List<TipHistoryBean> getTipHistoryList(String shopId, String userId, long startTime, long endTime) {
        // Order rows are limited to splitType 0, and split customer rows are read separately. Both
        // need status 1, the given user, and payTime within the inclusive range
        // startTime..endTime.
        List<OrderEntity> orderEntityList = EngineHelper.getInstance().getDaoSession().
                getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.Status.eq(1))
                .where(OrderEntityDao.Properties.SplitType.eq(0))
                .where(OrderEntityDao.Properties.UserId.eq(userId))
                .where(OrderEntityDao.Properties.PayTime.ge(startTime))
                .where(OrderEntityDao.Properties.PayTime.le(endTime)).list();

        List<OrderSplitCustomerEntity> orderSplitCustomerEntityList = EngineHelper.getInstance().getDaoSession().
                getOrderSplitCustomerEntityDao().queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderSplitCustomerEntityDao.Properties.Status.eq(1))
                .where(OrderSplitCustomerEntityDao.Properties.UserId.eq(userId))
                .where(OrderSplitCustomerEntityDao.Properties.PayTime.ge(startTime))
                .where(OrderSplitCustomerEntityDao.Properties.PayTime.le(endTime)).list();
        List<TipHistoryBean> tipHistoryList = new ArrayList<>();
        if (orderEntityList.size() > 0) {
            for (OrderEntity item : orderEntityList) {
                TipHistoryBean data = new TipHistoryBean();
                data.setOrderId(item.orderId);
                data.setOrderNo(item.orderNo);
                data.setPayTime(item.payTime);
                data.setTipPrice(item.tipPrice);
                // A null total or tax counts as "0". The grand total is total plus tax, e.g.
                // "12.50" + "1.10" gives "13.60". A non-numeric string throws
                // NumberFormatException.
                String totalPrice = CommonUtil.checkNull(item.totalPrice, "0");
                String taxPrice = CommonUtil.checkNull(item.taxPrice, "0");
                String sumPrice = new BigDecimal(totalPrice).add(new BigDecimal(taxPrice)).toString();
                data.setGrandTotal(sumPrice.toString());
                tipHistoryList.add(data);
            }
        }
        if (orderSplitCustomerEntityList.size() > 0) {
            for (OrderSplitCustomerEntity item : orderSplitCustomerEntityList) {
                TipHistoryBean data = new TipHistoryBean();
                data.setOrderId(item.orderId);
                data.setOrderNo(item.orderNo);
                data.setPayTime(item.payTime);
                data.setTipPrice(item.tipPrice);
                String totalPrice = CommonUtil.checkNull(item.totalPrice, "0");
                String taxPrice = CommonUtil.checkNull(item.taxPrice, "0");
                String sumPrice = new BigDecimal(totalPrice).add(new BigDecimal(taxPrice)).toString();
                data.setGrandTotal(sumPrice.toString());
                tipHistoryList.add(data);
            }
        }
        if (!tipHistoryList.isEmpty()) {
            // Entries are sorted newest first by payTime. Entries from the order and customer
            // tables are interleaved.
            Collections.sort(tipHistoryList, new Comparator<TipHistoryBean>() {
                @Override
                public int compare(TipHistoryBean o1, TipHistoryBean o2) {
                    return Long.compare(o2.getPayTime(), o1.getPayTime());
                }
            });
        }
        return tipHistoryList;
    }

    /**
     * 当日小费总计统计
     */
    public ResponseProtocol getTodayTipsTotal(String shopId, String userId) {
        // The range runs from DateUtil.getTodayStamp(now) up to now. The string round trip leaves
        // the value unchanged.
        long timeEnd = CommonUtil.createMillisTime();
        String timeStart = String.valueOf(DateUtil.getTodayStamp(timeEnd));
        long timeStartLong = Long.parseLong(timeStart);
        List<TipHistoryBean> tipHistoryList = getTipHistoryList(shopId, userId, timeStartLong, timeEnd);
        BigDecimal tips = new BigDecimal("0");
        for (TipHistoryBean item : tipHistoryList) {
            // Every tipPrice must be a numeric string. A null or blank value makes new BigDecimal
            // throw. With no tips the result is "0".
            tips = MathUtils.INSTANCE.add(tips, new BigDecimal(item.getTipPrice()));
        }
        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.code = 1;
        responseProtocol.data = tips.toString();
        return responseProtocol;
    }

    /**
     * 获取指定用户指定时间小费历史
     *
     * @param shopId     店铺id
     * @param userIdList 筛选用户(空:查询所有用户)
     * @param startTime  开始时间戳
     * @param endTime    结束时间戳
     */
    public ResponseProtocol getTipListByUsersAndTime(String shopId, List<String> userIdList,
                                                     long startTime, long endTime) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        List<TipHistoryVO> tipHistoryVOList = new ArrayList<>();
        QueryBuilder<ShopUserEntity> builder = EngineHelper.getInstance().getDaoSession().getShopUserEntityDao().queryBuilder()
                .where(ShopUserEntityDao.Properties.IsDel.eq(0))
                .where(ShopUserEntityDao.Properties.MerchantId.eq(shopId))
                .where(ShopUserEntityDao.Properties.Status.in(ShopUserStatusEnum.JOINED.getStatus(),
                        ShopUserStatusEnum.UN_ACTIVATED.getStatus(),
                        ShopUserStatusEnum.ACTIVATED.getStatus()));
        // A null or empty userIdList means all shop users plus the kiosk entry.
        boolean needKiosk = true;
        if (userIdList != null && !userIdList.isEmpty()) {
            // When the list is non-empty, the kiosk appears only if "sys_kiosk" was requested. It
            // is removed from the caller's own list before the IN filter, and remove drops only
            // the first occurrence.
            needKiosk = userIdList.contains("sys_kiosk");
            if (needKiosk) {
                userIdList.remove("sys_kiosk");
            }
            builder.where(ShopUserEntityDao.Properties.AccountId.in(userIdList));
        }
        List<ShopUserEntity> shopUserList = builder.list();
        if (needKiosk) {
            // The kiosk entry is built in memory, not read from the user table, so its icon and
            // mobile are null.
            ShopUserEntity kiosk = new ShopUserEntity();
            kiosk.accountId = "sys_kiosk";
            kiosk.userName = "sys_kiosk";
            shopUserList.add(kiosk);
        }
        for (ShopUserEntity shopUserEntity : shopUserList) {
            TipHistoryVO tipHistoryVO = new TipHistoryVO();
            tipHistoryVO.setUserId(shopUserEntity.accountId);
            tipHistoryVO.setUserName(shopUserEntity.userName);
            tipHistoryVO.setUserIcon(shopUserEntity.headImg);
            tipHistoryVO.setUserMobile(shopUserEntity.mobile);
            // Each user runs its own pair of order and customer queries, so cost grows with the
            // number of users.
            List<TipHistoryBean> tipHistoryList = getTipHistoryList(shopId, tipHistoryVO.getUserId(), startTime, endTime);
            tipHistoryVO.setTipList(tipHistoryList);

            tipHistoryVOList.add(tipHistoryVO);
        }
        responseProtocol.code = 1;
        responseProtocol.data = tipHistoryVOList;
        return responseProtocol;
    }

    /**
     * Saves or replaces one payment record and returns all records of the same order or split
     * customer. A null record is rejected with code 0.
     */
    public ResponseProtocol addPaymentRecord(String shopId, OrderPayRecordEntity recordEntity) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (recordEntity == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "payment record entity is null";
            return responseProtocol;
        }

        // A missing id is generated, so the record is inserted as new. An existing id replaces the
        // stored row.
        if (TextUtils.isEmpty(recordEntity.orderRecordId)) {
            recordEntity.orderRecordId = CommonUtil.createId();
        }
        long currTime = CommonUtil.createTime();
        recordEntity.isUpdated = 1;
        recordEntity.terminalUpdatedAt = currTime;

        EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplace(recordEntity);
        // A non-empty customerId marks a split-order payment. The list is then looked up by
        // customerId instead of orderId.
        boolean isSplitOrder = !TextUtils.isEmpty(recordEntity.customerId);//属于客台的支付记录为拆单
        List<OrderPayRecordEntity> list = getOrderPaymentRecordList(shopId, isSplitOrder, isSplitOrder ? recordEntity.customerId : recordEntity.orderId);
        responseProtocol.code = 1;
        responseProtocol.data = list;
        responseProtocol.msg = "success";
        return responseProtocol;
    }

    /**
     * @param orderRecordId 支付记录id(收款单id)
     * @param extInfoJson   json扩展字段
     */
    public ResponseProtocol savePaymentRecordExtInfo(String shopId, String orderRecordId, String extInfoJson) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(orderRecordId)) {
            responseProtocol.code = 0;
            responseProtocol.msg = "shopId or orderRecordId is null";
            return responseProtocol;
        }
        // Only null extInfo is rejected. Any other string replaces the stored value as given.
        if (extInfoJson == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "extInfo is null";
            return responseProtocol;
        }

        // greenDAO unique() throws if more than one record matches this shop and id.
        OrderPayRecordEntity recordEntity = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().queryBuilder()
                .where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId),
                        OrderPayRecordEntityDao.Properties.OrderRecordId.eq(orderRecordId))
                .unique();
        if (recordEntity == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "payment record not found";
            return responseProtocol;
        }

        long currTime = CommonUtil.createTime();
        recordEntity.extInfo = extInfoJson;
        recordEntity.isUpdated = 1;
        recordEntity.terminalUpdatedAt = currTime;

        EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplace(recordEntity);
        responseProtocol.code = 1;
        responseProtocol.msg = "success";
        // The response holds the refreshed order detail, not the updated payment record.
        responseProtocol.data = getDetailOrderInfo(shopId, recordEntity.orderId);
        return responseProtocol;
    }

    /**
     * 获取 EDC(窄带pos) 和 CardReader(卡机) 设备信息
     *
     * @param shopId              门店id
     * @param payMethodEnum       支付方式
     * @param paymentRecordEnum   获取设备的类型(消费收款,退款)
     * @param paymentPlatformType 支付平台类型
     * @return ResponseProtocol
     */
    public ResponseProtocol<List<OrderPayRecordEntity>> queryPaymentDevices(String shopId, PayMethodEnum payMethodEnum, PaymentRecordTypeEnum paymentRecordEnum,
                                                                            int paymentPlatformType) {
        ResponseProtocol<List<OrderPayRecordEntity>> response = new ResponseProtocol<>();
        // Code is 1 and data is an empty list when no device matches. Callers cannot tell "no
        // devices" from success by the code.
        response.code = 1;
        response.data = new ArrayList<>();

        // Only rows created within the last seven days count. The cutoff is now minus
        // 1000L*60*60*24*7 = 604,800,000 ms, and 1000L keeps the product in long. Both sides of
        // the comparison must use the same time unit.
        StringBuilder sb = new StringBuilder("select msn,card_device_sn,m_id from ORDER_PAY_RECORD_ENTITY ");
        //当前时间一周前的时间戳
        long seven_days_ago_time = Calendar.getInstance().getTimeInMillis() - 1000L * 60 * 60 * 24 * 7;
        // Platform type 3 gets one extra rule: rows where the card device serial equals the
        // terminal msn are dropped. Every other platform type keeps them. The value 3 itself is
        // matched only here.
        if (paymentPlatformType != 3) {
            sb.append(String.format("where shop_id=? and terminal_created_at>%s and pay_method=%s and type=%s and payment_platform_type=%s " +
                            "and LENGTH(m_id)>0 and LENGTH(card_device_sn)>0 ",
                    seven_days_ago_time, payMethodEnum.getType(), paymentRecordEnum.getType(), paymentPlatformType));
        } else {
            //排除卡机序列号与终端msn相同的记录
            sb.append(String.format("where shop_id=? and terminal_created_at>%s and pay_method=%s and type=%s " +
                            "and payment_platform_type=%s and LENGTH(m_id)>0 and LENGTH(card_device_sn)>0 and msn<>card_device_sn ",
                    seven_days_ago_time, payMethodEnum.getType(), paymentRecordEnum.getType(), paymentPlatformType));
        }

        // Grouping on all three columns returns each msn, card device serial and m_id combination
        // once, however many payments used it.
        sb.append("group by msn,card_device_sn,m_id ");
        Cursor cursor = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().getDatabase()
                .rawQuery(sb.toString(), new String[]{String.valueOf(shopId)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // A row whose columns cannot be read is skipped, and the rest of the cursor is
                    // still read.
                    try {
                        OrderPayRecordEntity data = new OrderPayRecordEntity();
                        data.setMsn(cursor.getString(cursor.getColumnIndex("msn")));
                        data.setCardDeviceSN(cursor.getString(cursor.getColumnIndex("card_device_sn")));
                        data.setMId(cursor.getString(cursor.getColumnIndex("m_id")));
                        response.data.add(data);
                    } catch (Exception ignore) {
                    }
                } while (cursor.moveToNext());


            }
        } finally {
            // The cursor is closed in finally, so it is released even when reading throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return response;
    }

    public ResponseProtocol<List<PaymentDeviceBindBean>> queryUnbatchCodepayDevices(String shopId) {
        ResponseProtocol<List<PaymentDeviceBindBean>> responseProtocol = new ResponseProtocol<>();
        responseProtocol.code = 1;
        responseProtocol.data = new ArrayList<>();
        long lastBatchTime = 0;

        Database db = EngineHelper.getInstance().getDaoSession().getOperationLogEntityDao().getDatabase();
        Cursor cursor = db.rawQuery(String.format("select CREATE_TIME,DATA from OPERATION_LOG_ENTITY where shop_id=? and TYPE=%s order by CREATE_TIME desc",
                OperationLogTypeEnum.ALL_BATCH.getType()), new String[]{String.valueOf(shopId)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        int dataIndex = cursor.getColumnIndex("DATA");
                        int createIndex = cursor.getColumnIndex("CREATE_TIME");
                        String data = cursor.getString(dataIndex);
                        long createTime = cursor.getLong(createIndex);
                        JSONArray jsonArray = new JSONArray(data);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject itemObj = jsonArray.getJSONObject(j);
                            if (itemObj != null && itemObj.getBoolean("success")) {
                                JSONObject cardResultObj = itemObj.getJSONObject("cardResult");
                                if (cardResultObj != null) {
                                    int paymentPlatformType = cardResultObj.getInt("paymentPlatformType");
                                    // Logs are read newest first, so the first log holding a
                                    // successful item with payment platform type 3 gives the last
                                    // batch time for that platform.
                                    if (paymentPlatformType == 3) {
                                        lastBatchTime = createTime;
                                        break;
                                    }
                                }
                            }
                        }
                        // Stops scanning older logs as soon as a matching log has set the time.
                        if (lastBatchTime > 0) {
                            break;
                        }
                    } catch (Exception ex) {
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // With no matching batch log, the devices used in the last 7 days are listed.
        if (lastBatchTime == 0) {
            Calendar clander = Calendar.getInstance();
            clander.add(Calendar.DAY_OF_MONTH, -7);
            lastBatchTime = clander.getTimeInMillis();
        }

        if (lastBatchTime > 0) {
            // Group by returns each MSN, M_ID, device serial and platform combination once; only
            // card payments made strictly after the batch time with a non-empty device serial are
            // included.
            Cursor cursor2 = db.rawQuery("select MSN,M_ID,CARD_DEVICE_SN,PAYMENT_PLATFORM_TYPE from ORDER_PAY_RECORD_ENTITY "
                    + String.format("where shop_id=? and terminal_created_at>%s and pay_method=%s and LENGTH(card_device_sn)>0 and payment_platform_type=3 ", lastBatchTime,
                    PayMethodEnum.CARD.getType())
                    + "group by MSN,M_ID,CARD_DEVICE_SN,PAYMENT_PLATFORM_TYPE ", new String[]{String.valueOf(shopId)});
            try {
                if (cursor2.moveToFirst()) {
                    do {
                        try {
                            int msnIndex = cursor2.getColumnIndex("MSN");
                            int mIdIndex = cursor2.getColumnIndex("M_ID");
                            int cardDeviceSNIndex = cursor2.getColumnIndex("CARD_DEVICE_SN");
                            int paymentPlatformTypeIndex = cursor2.getColumnIndex("PAYMENT_PLATFORM_TYPE");
                            responseProtocol.data.add(new PaymentDeviceBindBean(cursor2.getString(msnIndex), cursor2.getString(mIdIndex), cursor2.getString(cardDeviceSNIndex),
                                    cursor2.getInt(paymentPlatformTypeIndex)));
                        } catch (Exception ex) {
                        }
                    } while (cursor2.moveToNext());
                }
            } finally {
                if (cursor2 != null && !cursor2.isClosed()) {
                    cursor2.close();
                }
            }
        }

        return responseProtocol;
    }

    public ResponseProtocol<List<OrderPayRecordEntity>> queryPaymentRecord(String shopId, String employeeId, PayMethodEnum searchPayMethod,
                                                                           PaymentRecordTypeEnum searchType, String searchOrderType, String orderStatus,
                                                                           long searchBeginTime, long searchEndTime, String search) {
        ResponseProtocol<List<OrderPayRecordEntity>> response = new ResponseProtocol<>();
        response.code = 1;
        List<OrderPayRecordEntity> llst = new ArrayList<>();
        QueryBuilder<OrderPayRecordEntity> builder = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().queryBuilder();
        //关联订单, 用来查询订单类型
        Join<OrderPayRecordEntity, OrderEntity> orderJoin = builder.join(OrderPayRecordEntityDao.Properties.OrderId, OrderEntity.class, OrderEntityDao.Properties.OrderId);
        //支付方式
        if (searchPayMethod.getType() != PayMethodEnum.NO_DEFINE.getType()) {
            builder.where(OrderPayRecordEntityDao.Properties.PayMethod.eq(searchPayMethod.getType()));
        }
        //支付记录类型
        if (searchType.getType() != PaymentRecordTypeEnum.NO_DEFINE.getType()) {
            builder.where(OrderPayRecordEntityDao.Properties.Type.eq(searchType.getType()));
        }
        //过滤订单类型
        if (!TextUtils.isEmpty(searchOrderType) && CommonUtil.tryParse(searchOrderType, 0) > 0) {
            orderJoin.where(OrderEntityDao.Properties.Type.eq(searchOrderType));
        }
        //关键字查询
        if (!TextUtils.isEmpty(search)) {
            // Prefix match on order number or user name; the two are ORed with each other but
            // ANDed with the other conditions.
            builder.whereOr(OrderPayRecordEntityDao.Properties.OrderSn.like(search.trim() + "%"), OrderPayRecordEntityDao.Properties.Username.like(search.trim() + "%"));
        }
        // If either bound is unset, the range becomes today in local time, from midnight inclusive
        // to the next midnight exclusive. A begin time of 0 is kept when the end time is positive.
        if (searchBeginTime < 0 || searchEndTime <= 0) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(year, month, day, 0, 0, 0);
            searchBeginTime = calendar.getTimeInMillis();
            // Calendar is lenient, so day + 1 on the last day of a month rolls into the next
            // month.
            calendar.set(year, month, day + 1, 0, 0, 0);
            searchEndTime = calendar.getTimeInMillis();
        }
        builder.where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId), OrderPayRecordEntityDao.Properties.TerminalCreatedAt.ge(searchBeginTime),
                OrderPayRecordEntityDao.Properties.TerminalCreatedAt.lt(searchEndTime));
        builder.orderDesc(OrderPayRecordEntityDao.Properties.TerminalCreatedAt, OrderPayRecordEntityDao.Properties.OrderId);
        List<OrderPayRecordEntity> list = builder.list();
        Map<String, OrderEntity> orderMap = new HashMap<>();
        Map<String, OrderSplitCustomerEntity> orderSplitCustomerEntityMap = new HashMap<>();
        // Employee and status filters run in memory after the query, since they need the order or
        // split customer rows loaded here.
        loadOrderEntities(list, shopId, orderMap, orderSplitCustomerEntityMap);
        Iterator<OrderPayRecordEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            OrderPayRecordEntity item = iterator.next();
            boolean isRemove = shouldRemoveRecord(item, employeeId, orderStatus, orderMap, orderSplitCustomerEntityMap);
            if (isRemove) {
                iterator.remove();
                continue;
            }
            fillRecordData(item, orderMap, orderSplitCustomerEntityMap);
        }
        response.data = list;
        return response;
    }

    private void loadOrderEntities(List<OrderPayRecordEntity> dataList, String shopId, Map<String, OrderEntity> orderMap,
                                   Map<String, OrderSplitCustomerEntity> orderSplitCustomerEntityMap) {
        final Set<String> orderIds = new HashSet<>();
        final Set<String> customerIds = new HashSet<>();
        // Every record adds its order id; only records with a customer id add to the split
        // customer lookup.
        dataList.stream().forEach((data) -> {
            if (TextUtils.isEmpty(data.customerId)) {
                orderIds.add(data.orderId);
            } else {
                orderIds.add(data.orderId);
                customerIds.add(data.customerId);
            }
        });
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
            .where(OrderEntityDao.Properties.OrderId.in(orderIds))
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .list().stream().forEach((orderEntity -> {
            orderMap.put(orderEntity.getOrderId(), orderEntity);
        }));
        // Split customers are looked up by customer id alone, without the shop condition used for
        // orders.
        EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
            .where(OrderSplitCustomerEntityDao.Properties.CustomerId.in(customerIds))
            .list().stream().forEach((orderSplitCustomerEntity -> {
            // If two rows share a key, the later one replaces the earlier in the map.
            orderSplitCustomerEntityMap.put(orderSplitCustomerEntity.getCustomerId(), orderSplitCustomerEntity);
        }));
    }

    private void fillRecordData(OrderPayRecordEntity item, Map<String, OrderEntity> orderMap, Map<String, OrderSplitCustomerEntity> orderSplitCustomerEntityMap) {
        // A record whose order create time is already positive is treated as filled and left
        // unchanged.
        if (item.orderCreateTime > 0) {
            return;
        }
        OrderEntity orderEntity = orderMap.get(item.orderId);
        if (TextUtils.isEmpty(item.customerId)) {
            if (orderEntity != null) {
                item.orderCreateTime = orderEntity.getTerminalCreatedAt();
                item.orderGTip = orderEntity.getTipGPrice();
                item.orderPrice = orderEntity.price;
                item.orderStatus = orderEntity.status;
                item.orderPaymentStatus = orderEntity.paymentStatus;
                item.orderType = orderEntity.type;
                item.orderSubtotal = orderEntity.totalPrice;
            }
        } else {
            OrderSplitCustomerEntity splitCustomerEntity = orderSplitCustomerEntityMap.get(item.customerId);
            if (splitCustomerEntity != null) {
                item.orderCreateTime = splitCustomerEntity.getTerminalCreatedAt();
                item.orderGTip = splitCustomerEntity.getTipGPrice();
                item.orderPrice = splitCustomerEntity.price;
                // split type 2 uses the customer's price as its subtotal
                boolean usePrice = (splitCustomerEntity.splitType == 2);
                item.orderStatus = splitCustomerEntity.status;
                item.orderPaymentStatus = splitCustomerEntity.paymentStatus;
                // The order type still comes from the parent order, even for a split customer
                // record.
                item.orderType = orderEntity.type;
                item.orderSubtotal = usePrice ? splitCustomerEntity.price : splitCustomerEntity.totalPrice;
            }
        }
    }

    /**
     * Gives this payment's share of the order tip: tip × cash price ÷ order price, rounded half up
     * to 2 decimals. Example: tip 3.00, cash 10, price 40 gives 0.75. A zero order price makes the
     * division throw ArithmeticException.
     */
    private BigDecimal fillPaymentGtip(OrderPayRecordEntity item, String orderGtip, String orderPrice) {
        return new BigDecimal(orderGtip).multiply(new BigDecimal(item.cashPrice)).divide(new BigDecimal(orderPrice), 2, RoundingMode.HALF_UP);
    }

    private boolean shouldRemoveRecord(OrderPayRecordEntity item, String employeeId, String orderStatus,
                                       Map<String, OrderEntity> orderMap, Map<String, OrderSplitCustomerEntity> orderSplitCustomerEntityMap) {
        boolean isRemove = false;
        // An empty employee id or "0" disables the employee filter.
        if (!TextUtils.isEmpty(employeeId) && !employeeId.equals("0")) {
            if (TextUtils.isEmpty(item.customerId)) {
                OrderEntity orderEntity = orderMap.get(item.orderId);
                // A record whose order or split customer was not loaded is removed whenever a
                // filter is active.
                if (orderEntity == null || !employeeId.equals(orderEntity.getUserId())) {
                    isRemove = true;
                }
            } else {
                OrderSplitCustomerEntity splitCustomerEntity = orderSplitCustomerEntityMap.get(item.customerId);
                if (splitCustomerEntity == null || !employeeId.equals(splitCustomerEntity.getUserId())) {
                    isRemove = true;
                }
            }
        }
        // The status filter runs only when the status parses to a positive number.
        if (!isRemove && !TextUtils.isEmpty(orderStatus) && CommonUtil.tryParse(orderStatus, 0) > 0) {
            Integer orderStatusInt = CommonUtil.tryParse(orderStatus, 0);
            if (TextUtils.isEmpty(item.customerId)) {
                OrderEntity orderEntity = orderMap.get(item.orderId);
                if (orderEntity == null || orderEntity.getStatus() != orderStatusInt) {
                    isRemove = true;
                }
            } else {
                OrderSplitCustomerEntity splitCustomerEntity = orderSplitCustomerEntityMap.get(item.customerId);
                if (splitCustomerEntity == null || splitCustomerEntity.getStatus() != orderStatusInt) {
                    isRemove = true;
                }
            }
        }
        return isRemove;
    }

    private List<OrderPayRecordEntity> getOrderPaymentRecordList(String shopId, boolean isSplit, String id) {
        // An empty id returns an empty list without querying.
        if (TextUtils.isEmpty(id)) {
            return new ArrayList<OrderPayRecordEntity>();
        }
        QueryBuilder<OrderPayRecordEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().queryBuilder();
        queryBuilder.where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId));
        if (isSplit) {
            queryBuilder.where(OrderPayRecordEntityDao.Properties.CustomerId.eq(id));
        } else {
            queryBuilder.where(OrderPayRecordEntityDao.Properties.OrderId.eq(id));
            // Only records whose customer id equals the empty string match, so split customer
            // records of the same order are left out.
            queryBuilder.where(OrderPayRecordEntityDao.Properties.CustomerId.eq(""));
        }
        // Oldest payment first.
        queryBuilder.orderAsc(OrderPayRecordEntityDao.Properties.TerminalCreatedAt);
        return queryBuilder.list();
    }

    /**
     * 查询需要交易处理的信息
     */
    public ResponseProtocol<BatchTodayInfoBean> queryBatchTodayInfo(String shopId, long lastBatchTime) {
        ResponseProtocol<BatchTodayInfoBean> responseProtocol = new ResponseProtocol<>();
        responseProtocol.code = 1;
        QueryBuilder<OrderPayRecordEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().queryBuilder();
        queryBuilder.where(OrderPayRecordEntityDao.Properties.PayMethod.eq(PayMethodEnum.CARD.getType()));
        // A negative last batch time is clamped to 0, which takes every card record of the shop.
        if (lastBatchTime < 0) {
            lastBatchTime = 0;
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 0, 0, 0);
        long startTime = calendar.getTimeInMillis();
        queryBuilder.where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId), OrderPayRecordEntityDao.Properties.TerminalCreatedAt.ge(lastBatchTime));
        List<OrderPayRecordEntity> allCheckRecord = queryBuilder.list();

        BatchTodayInfoBean llst = new BatchTodayInfoBean();
        int previousTransactions = 0;
        int todayTransactions = 0;
        int totalTransactions = 0;
        int totalUnBeerTransactions = 0;
        BigDecimal totalCardCharge = new BigDecimal("0");
        BigDecimal totalCardTip = new BigDecimal("0");
        Map<String, ArrayList<OrderPayRecordEntity>> orderMap = new HashMap<>();
        // Records are grouped by order id so that the tip adjustment in calBatchData sees all of
        // an order's refunds and voids together.
        for (OrderPayRecordEntity item : allCheckRecord) {
            ArrayList<OrderPayRecordEntity> arrayList = orderMap.get(item.orderId);
            if (arrayList == null) {
                arrayList = new ArrayList<OrderPayRecordEntity>();
                orderMap.put(item.orderId, arrayList);
            }
            arrayList.add(item);
        }

        for (String orderId : orderMap.keySet()) {
            ArrayList<OrderPayRecordEntity> arrayList = orderMap.get(orderId);
            if (arrayList == null) {
                continue;
            }
            BatchTodayInfoBean eachBean = calBatchData(arrayList, startTime);
            totalUnBeerTransactions += eachBean.getUnTippedTransactions();
            previousTransactions += eachBean.getPreviousTransactions();
            todayTransactions += eachBean.getTodayTransactions();
            totalTransactions += eachBean.getTotalTransactions();
            totalCardCharge = totalCardCharge.add(new BigDecimal(CommonUtil.checkNull(eachBean.getTotalCardCharge(), "0")));
            totalCardTip = totalCardTip.add(new BigDecimal(CommonUtil.checkNull(eachBean.getTotalCardTip(), "0")));
        }
        llst.setPreviousTransactions(previousTransactions);
        llst.setTodayTransactions(todayTransactions);
        llst.setTotalTransactions(totalTransactions);
        llst.setTotalCardCharge(totalCardCharge.toString());
        llst.setTotalCardTip(totalCardTip.toString());
        llst.setUnTippedTransactions(totalUnBeerTransactions);
        // Open tickets are orders of this shop that are not deleted, have a status other than 5
        // and were created since the last batch time.
        long openOrderCount = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.Status.notEq(5), OrderEntityDao.Properties.IsDeleted.eq(0),
                OrderEntityDao.Properties.TerminalCreatedAt.ge(lastBatchTime)).count();
        llst.setOpenTickets(openOrderCount);

        OperationLogEntity operationLogEntity = (OperationLogEntity) EngineHelper.getInstance().getDaoSession().getOperationLogEntityDao().queryBuilder().
                where(OperationLogEntityDao.Properties.IsDeleted.eq(0)).where(OperationLogEntityDao.Properties.ShopId.eq(shopId)).
                where(OperationLogEntityDao.Properties.Type.eq(OperationLogTypeEnum.ALL_BATCH.getType())).orderDesc(OperationLogEntityDao.Properties.CreateTime).limit(1).build().unique();
        // With no batch log the batch time is reported as 0.
        if (operationLogEntity != null) {
            llst.setBatchTime(new Long(operationLogEntity.createTime));
        } else {
            llst.setBatchTime(0L);
        }
        responseProtocol.data = llst;
        return responseProtocol;
    }

    /**
     * Builds the figures for one order's card records. The per-order totals are summed by
     * queryBatchTodayInfo, so the tip adjustment below applies to each order on its own, not to
     * the whole batch.
     */
    private BatchTodayInfoBean calBatchData(List<OrderPayRecordEntity> checkRecord, long startTime) {
        BatchTodayInfoBean llst = new BatchTodayInfoBean();
        int previousTransactions = 0;
        int todayTransactions = 0;
        int totalTransactions = 0;
        int totalUnBeerTransactions = 0;
        BigDecimal totalCardCharge = new BigDecimal("0");
        BigDecimal totalCardTotal = new BigDecimal("0");
        BigDecimal totalCardTip = new BigDecimal("0");
        for (OrderPayRecordEntity item : checkRecord) {
            // Records before local midnight count as previous, the rest as today; refunds and
            // voids are counted like sales in all three counts.
            if (item.terminalCreatedAt < startTime) {
                previousTransactions += 1;
            } else {
                todayTransactions += 1;
            }

            totalTransactions += 1;
            BigDecimal paymentCardPrice = new BigDecimal(CommonUtil.checkNull(item.cardPrice, "0"));
            BigDecimal paymentTipPrice = new BigDecimal(CommonUtil.checkNull(item.tipPrice, "0"));
            // Refunds and voids both subtract card price and tip from charge and tip, but only a
            // void also subtracts from the card total. Example: a sale of 10 plus tip 2 and a
            // refund of 10 plus tip 2 give charge 0, tip 0, total 12.
            if (item.type == PaymentRecordTypeEnum.REFUND.getType() || item.type == PaymentRecordTypeEnum.VOID.getType()) {
                totalCardCharge = totalCardCharge.subtract(paymentCardPrice);
                totalCardTip = totalCardTip.subtract(paymentTipPrice);
                if (item.type == PaymentRecordTypeEnum.VOID.getType()) {
                    totalCardTotal = totalCardTotal.subtract(paymentCardPrice).subtract(paymentTipPrice);
                }
            } else {
                // Only sales can count as untipped, and only when the tip is exactly zero; a
                // missing tip is read as "0" and counts too.
                if (paymentTipPrice.compareTo(BigDecimal.ZERO) == 0) {
                    totalUnBeerTransactions += 1;
                }
                totalCardCharge = totalCardCharge.add(paymentCardPrice);
                totalCardTotal = totalCardTotal.add(paymentCardPrice).add(paymentTipPrice);
                totalCardTip = totalCardTip.add(paymentTipPrice);
            }
        }

        // A negative net charge for the order reports a tip of zero; otherwise the tip can only be
        // lowered, to the card total minus the net charge. Example: a refund of 10 with no sale in
        // the window gives charge -10 and tip 0.
        if (totalCardCharge.compareTo(BigDecimal.ZERO) < 0) {
            totalCardTip = BigDecimal.ZERO;
        } else {
            BigDecimal tip = totalCardTotal.subtract(totalCardCharge);
            if (tip.compareTo(totalCardTip) < 0) {
                totalCardTip = tip;
            }
        }

        llst.setPreviousTransactions(previousTransactions);
        llst.setTodayTransactions(todayTransactions);
        llst.setTotalTransactions(totalTransactions);
        llst.setTotalCardCharge(totalCardCharge.toString());
        llst.setTotalCardTip(totalCardTip.toString());
        llst.setUnTippedTransactions(totalUnBeerTransactions);
        return llst;
    }

    public ResponseProtocol<List<OrderMemberAggregation>> queryMemberAggregationDetail(String shopId, String status, String phone, String name, int top) {
        ResponseProtocol<List<OrderMemberAggregation>> responses;
        // Phone takes precedence over name; with neither, code 0 is returned with a message and no
        // query runs.
        if (!TextUtils.isEmpty(phone)) {
            responses = queryMemberAggregationByPhone(shopId, status, phone, top);
        } else if (!TextUtils.isEmpty(name)) {
            responses = queryMemberAggregationByName(shopId, status, name, top);
        } else {
            responses = new ResponseProtocol<>();
            responses.code = 0;
            responses.msg = "The parameter cannot be empty";
            return responses;
        }
        if (responses.code == 1 && responses.data != null && responses.data.size() != 0) {
            for (OrderMemberAggregation orderMemberAggregation : responses.data) {

                // An entry with neither phone nor order id is skipped, since both queries would
                // then match any order of the shop with that status.
                if (TextUtils.isEmpty(orderMemberAggregation.getPhone()) && TextUtils.isEmpty(orderMemberAggregation.getOrderId())) {
                    continue;
                }

                QueryBuilder<OrderEntity> orderEntityQueryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
                // Address fields come from the newest matching order that has a non-empty client
                // address.
                orderEntityQueryBuilder.where(OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.Status.eq(status), OrderEntityDao.Properties.ClientAddress.isNotNull(), new WhereCondition.StringCondition("LENGTH(CLIENT_ADDRESS)>0"));
                if (!TextUtils.isEmpty(orderMemberAggregation.getPhone())) {
                    orderEntityQueryBuilder.where(OrderEntityDao.Properties.ClientPhoneNum.eq(orderMemberAggregation.getPhone()));
                }
                if (!TextUtils.isEmpty(orderMemberAggregation.getOrderId())) {
                    orderEntityQueryBuilder.where(OrderEntityDao.Properties.OrderId.eq(orderMemberAggregation.getOrderId()));
                }
                orderEntityQueryBuilder.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
                orderEntityQueryBuilder.limit(1);
                OrderEntity find = orderEntityQueryBuilder.unique();
                if (find != null) {
                    orderMemberAggregation.setAddress(find.clientAddress);
                    orderMemberAggregation.setWriteAddress(find.clientSupplementAddress);
                    orderMemberAggregation.setCountry(find.clientCountry);
                    orderMemberAggregation.setState(find.clientState);
                    orderMemberAggregation.setCity(find.clientCity);
                    orderMemberAggregation.setPostalCode(find.clientPostalCode);
                }

                // The private note comes from the newest matching order whether or not it has an
                // address, so it may come from a different order than the address.
                QueryBuilder<OrderEntity> orderEntityQueryBuilder2 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
                orderEntityQueryBuilder2.where(OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.Status.eq(status));
                if (!TextUtils.isEmpty(orderMemberAggregation.getPhone())) {
                    orderEntityQueryBuilder2.where(OrderEntityDao.Properties.ClientPhoneNum.eq(orderMemberAggregation.getPhone()));
                }
                if (!TextUtils.isEmpty(orderMemberAggregation.getOrderId())) {
                    orderEntityQueryBuilder2.where(OrderEntityDao.Properties.OrderId.eq(orderMemberAggregation.getOrderId()));
                }
                orderEntityQueryBuilder2.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
                orderEntityQueryBuilder2.limit(1);

                OrderEntity find2 = orderEntityQueryBuilder2.unique();
                if (find2 != null) {
                    orderMemberAggregation.setPrivateNote(find2.privateNote);
                }
            }

        }
        return responses;
    }

    /*
     * Order queries and pickup (call-screen) status updates. Every method reads the DAO session from
     * EngineHelper; the aggregation queries go through raw SQL, the rest through query builders.
     */
    public ResponseProtocol<List<OrderMemberAggregation>> queryMemberAggregationByPhone(String shopId, String status, String phoneNumber, int limit) {
        ResponseProtocol<List<OrderMemberAggregation>> respData = new ResponseProtocol<>();
        respData.code = 1;
        // Code 1 means success and 0 means a rejected input. An empty phone returns code 0 without
        // touching the database.
        if (TextUtils.isEmpty(phoneNumber)) {
            respData.code = 0;
            respData.msg = "The phone number cannot be empty";
            return respData;
        }
        // Groups one shop's orders by phone and counts them. CLIENT_PHONE_NAME is the non-empty
        // name from that phone's most recently created order across all orders, or '' if none. The
        // '\\' in Java is a single backslash in SQL.
        String sql = ""
                + "SELECT R.*,"
                    + "IFNULL("
                    + "(SELECT o.CLIENT_NAME FROM ORDER_ENTITY o "
                    + "WHERE o.CLIENT_NAME IS NOT NULL AND LENGTH(o.CLIENT_NAME)>0 "
                    + "AND o.CLIENT_PHONE_NUM=R.CLIENT_PHONE_NUM "
                    + "ORDER BY o.TERMINAL_CREATED_AT DESC LIMIT 1"
                    + "), '') AS CLIENT_PHONE_NAME "
                + "FROM ("
                    + "SELECT CLIENT_PHONE_NUM,COUNT(1) CLIENT_ORDER_NUM FROM ORDER_ENTITY "
                    + "WHERE SHOP_ID=? "
                    + (TextUtils.isEmpty(status) ? "" : "AND STATUS=? ")
                    + " AND CLIENT_PHONE_NUM IS NOT NULL AND LENGTH(CLIENT_PHONE_NUM)>0 "
                    + "GROUP BY CLIENT_PHONE_NUM "
                    + "ORDER BY CLIENT_ORDER_NUM DESC "
                + ") AS R "
                + "WHERE R.CLIENT_PHONE_NUM LIKE ? ESCAPE '\\' "
                + ((limit > 0) ? ("LIMIT " + limit) : "");
        // The term is trimmed and escaped, then only a trailing % is added, so this is a prefix
        // match: "138" finds "1380001" but not "0138".
        String searchPhone = escapeLike(phoneNumber.trim()) + "%";
        // The order must match the ? placeholders: shop id, then status only when it is non-empty,
        // then the search pattern.
        String[] whereParams = TextUtils.isEmpty(status)
                ? new String[]{String.valueOf(shopId), searchPhone}
                : new String[]{String.valueOf(shopId), status, searchPhone};
        List<OrderMemberAggregation> membersList = new ArrayList<>();
        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
        OrderEntityDao orderEntityDao = daoSession.getOrderEntityDao();
        Cursor cursor = orderEntityDao.getDatabase().rawQuery(sql, whereParams);
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // A continue inside do-while jumps to moveToNext(), so a row without the
                        // expected columns is skipped, not retried.
                        int phoneField = cursor.getColumnIndex("CLIENT_PHONE_NUM");
                        if (phoneField < 0) {
                            continue;
                        }
                        int phoneNameField = cursor.getColumnIndex("CLIENT_PHONE_NAME");
                        if (phoneNameField < 0) {
                            continue;
                        }
                        int phoneOrderNumField = cursor.getColumnIndex("CLIENT_ORDER_NUM");
                        if (phoneOrderNumField < 0) {
                            continue;
                        }
                        membersList.add(new OrderMemberAggregation(cursor.getString(phoneField), cursor.getString(phoneNameField), cursor.getInt(phoneOrderNumField), false));
                    } catch (Exception ignored) {
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when reading throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        respData.data = membersList;
        return respData;
    }

    public ResponseProtocol<List<OrderMemberAggregation>> queryMemberAggregationByName(String shopId, String status, String name, int limit) {
        ResponseProtocol<List<OrderMemberAggregation>> respData = new ResponseProtocol<>();
        respData.code = 1;
        // An empty name is rejected with code 0 before any query runs.
        if (TextUtils.isEmpty(name)) {
            respData.code = 0;
            respData.msg = "The name cannot be empty";
            return respData;
        }
        // 有phone的，按name和phone聚合，name模糊匹配
        // 无phone的，不聚合，name模糊匹配到的订单直接返回
        String sql = ""
                + "SELECT * FROM ("
                    // phone有值且name模糊匹配
                    + "SELECT * FROM ("
                        + "SELECT '' AS ORDER_ID,CLIENT_PHONE_NUM,CLIENT_NAME AS CLIENT_PHONE_NAME,COUNT(1) CLIENT_ORDER_NUM FROM ORDER_ENTITY "
                        + "WHERE SHOP_ID=? "
                        + (TextUtils.isEmpty(status) ? "" : "AND STATUS=? ")
                        + "AND LENGTH(IFNULL(CLIENT_NAME,''))>0 AND LENGTH(IFNULL(CLIENT_PHONE_NUM,''))>0 "
                        + "GROUP BY CLIENT_NAME,CLIENT_PHONE_NUM "
                        + "ORDER BY CLIENT_NAME,CLIENT_PHONE_NUM ASC "
                    + ") R WHERE R.CLIENT_PHONE_NAME LIKE ? ESCAPE '\\' "
                    + ((limit > 0) ? ("LIMIT " + limit) : "")
                    + ") "
                    + "UNION ALL "
                    // phone无值且name模糊匹配
                    + "SELECT * FROM ("
                        + "SELECT ORDER_ID,CLIENT_PHONE_NUM, CLIENT_NAME AS CLIENT_PHONE_NAME, 1 AS CLIENT_ORDER_NUM FROM ORDER_ENTITY "
                        + "WHERE SHOP_ID=? "
                        + (TextUtils.isEmpty(status) ? "" : "AND STATUS=? ")
                        + "AND IS_DELETED=0 AND LENGTH(IFNULL(CLIENT_PHONE_NUM,''))<1 AND CLIENT_NAME LIKE ? ESCAPE '\\' "
                        + ((limit > 0) ? ("LIMIT " + limit) : "")
                    + ")";
        String searchName = escapeLike(name.trim()) + "%";
        // Both UNION branches take the shop id, the optional status and the name pattern, in
        // that order: first branch, then second branch.
        String[] whereParams = TextUtils.isEmpty(status)
                ? new String[]{shopId, searchName, shopId, searchName}
                : new String[]{shopId, status, searchName, shopId, status, searchName};
        List<OrderMemberAggregation> membersList = new ArrayList<>();
        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
        OrderEntityDao orderEntityDao = daoSession.getOrderEntityDao();
        Cursor cursor = orderEntityDao.getDatabase().rawQuery(sql, whereParams);
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        int orderIdField = cursor.getColumnIndex("ORDER_ID");
                        int phoneField = cursor.getColumnIndex("CLIENT_PHONE_NUM");
                        if (phoneField < 0) {
                            continue;
                        }
                        int phoneNameField = cursor.getColumnIndex("CLIENT_PHONE_NAME");
                        if (phoneNameField < 0) {
                            continue;
                        }
                        int phoneOrderNumField = cursor.getColumnIndex("CLIENT_ORDER_NUM");
                        if (phoneOrderNumField < 0) {
                            continue;
                        }
                        OrderMemberAggregation aggregation = new OrderMemberAggregation(cursor.getString(phoneField), cursor.getString(phoneNameField), cursor.getInt(phoneOrderNumField), false);
                        // Only rows from the phone-less branch carry a real order id; grouped rows
                        // get ''.
                        if (orderIdField >= 0) {
                            aggregation.setOrderId(cursor.getString(orderIdField));
                        }
                        membersList.add(aggregation);
                    } catch (Exception ignored) {
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        respData.data = membersList;
        return respData;
    }

    /**
     * Escapes LIKE wildcards so user input matches literally under ESCAPE '\'. The backslash must
     * be replaced first, or the backslashes added for % and _ would be doubled again. Example:
     * 5%_a\b becomes 5\%\_a\\b. A null value gives "".
     */
    private String escapeLike(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
    /**
     * Deleted tables are excluded. The greenDAO unique() call returns null when nothing matches.
     */
    public DinnerTableEntity queryTableById(String shopId, String tableId) {
        return EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao()
                .queryBuilder()
                .where(DinnerTableEntityDao.Properties.IsDeleted.eq(0))
                .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId))
                .where(DinnerTableEntityDao.Properties.TableId.eq(tableId))
                .unique();
    }
    public ResponseProtocol queryPickupOrders(String shopId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
        OrderExtPickupDao pickupDao = daoSession.getOrderExtPickupDao();
        OrderPickupListBean bean = new OrderPickupListBean();
        // Only PREPARING and WAIT_PICKUP records are returned, newest update first, capped at 500.
        // Only records updated within the last 12 hours are taken.
        List<OrderExtPickup> pickupList = pickupDao.queryBuilder()
                .where(
                        OrderExtPickupDao.Properties.ShopId.eq(shopId),
                        OrderExtPickupDao.Properties.PickupStatus.in(OrderExtPickupStatus.PREPARING.getCode(), OrderExtPickupStatus.WAIT_PICKUP.getCode()),
                        OrderExtPickupDao.Properties.PickupUpdateTime.ge(System.currentTimeMillis() - 12 * 60 * 60 * 1000)
                )
                .orderDesc(OrderExtPickupDao.Properties.PickupUpdateTime)
                .limit(500)
                .list();
        responseProtocol.code = 1;
        responseProtocol.msg = "Success";
        // No pickups still counts as success, with an empty bean.
        if (pickupList == null || pickupList.isEmpty()) {
            responseProtocol.data = bean;
            return responseProtocol;
        }

        List<OrderEntity> desktopOrderHistoryEntityList = daoSession.getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .list();
        // A pickup is dropped only when its order exists and has ooOrderStatus "1". Pickups whose
        // order is not in the non-deleted list are kept.
        for (OrderExtPickup pickup : pickupList) {
            boolean needRemove = false;
            for (OrderEntity entity : desktopOrderHistoryEntityList) {
                if (Objects.equals(entity.getOrderId(), pickup.getOrderId())) {
                    if (Objects.equals(entity.getExtInfoObj().ooOrderStatus, "1")) {
                        needRemove = true;
                        LogUtil.w("叫号屏", "未接单过滤: " + pickup.getOrderNo());
                        break;
                    }
                }
            }
            if (needRemove) {
                continue;
            }
            OrderPickupBean pickupBean = new OrderPickupBean();
            pickupBean.setOrderId(pickup.getOrderId());
            pickupBean.setShopId(pickup.getShopId());
            pickupBean.setOrderNo(pickup.getOrderNo());
            pickupBean.setPickupStatus(pickup.getPickupStatus());
            pickupBean.setPickupUpdateTime(pickup.getPickupUpdateTime());
            bean.getDatas().add(pickupBean);
        }
        responseProtocol.data = bean;
        return responseProtocol;
    }

    public ResponseProtocol updateOrderPickupStatus(String orderId, String shopId, String orderNo, OrderExtPickupStatus status, boolean force) {
        // 叫号屏接口（单个）
        ResponseProtocol protocol = new ResponseProtocol();
        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();

        OrderEntityDao orderEntityDao = daoSession.getOrderEntityDao();
        OrderEntity orderEntity = orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                .unique();
        // When the order no longer exists, its pickup record is removed. The response is returned
        // with its default code and no data.
        if (orderEntity == null) {
            OrderExtPickupModel.getModel().delete(orderId);
            return protocol;
        }

        UpdateOrderPickupStatusResult result = new UpdateOrderPickupStatusResult();
        // A null result means checkUpdateStatus produced no change. Nothing is saved or broadcast,
        // but the call still reports success with no data.
        OrderExtPickup pickup = OrderExtPickupModel.getModel().checkUpdateStatus(orderId, orderNo, status, force);
        if (pickup != null) {
            SettingsPickupCallScreen pickupCallScreen = daoSession.getSettingsPickupCallScreenDao().queryBuilder()
                    .where(SettingsPickupCallScreenDao.Properties.ShopId.eq(shopId)).unique();
            // Missing settings fall back to a default instance, so the voice checks below never
            // see null.
            if (pickupCallScreen == null) {
                pickupCallScreen = new SettingsPickupCallScreen();
            }
            pickup.setShopId(shopId);
            OrderExtPickupModel.getModel().save(pickup);

            boolean existPickupScreen = false;
            for (ClientInfo clientInfo : ConnectRecord.INSTANCE.getConnectedClients()) {
                if (clientInfo.type == ClientType.PICKUP) {
                    existPickupScreen = true;
                    break;
                }
            }

            OrderEntity.OrderExtInfo orderExtInfo = GsonUtil.fromJson(orderEntity.extInfo, OrderEntity.OrderExtInfo.class);
            if (orderExtInfo == null) {
                orderExtInfo = new OrderEntity.OrderExtInfo();
            }
            orderExtInfo.pickupStatus = "" + pickup.getPickupStatus();
            orderExtInfo.pickupUpdateTime = "" + pickup.getPickupUpdateTime();
            orderExtInfo.pickupWaitTime = "" + pickup.getPickupWaitTime();
            // Wait time is derived only when the stored value is "0" and a first call time exists.
            // Example: first call at 1,000 and now 61,000 gives "60000".
            if ("0".equals(orderExtInfo.pickupWaitTime) && StringUtils.getLong(orderExtInfo.pickupFirstTime) > 0) {
                orderExtInfo.pickupWaitTime = "" + (System.currentTimeMillis() - StringUtils.getLong(orderExtInfo.pickupFirstTime));
            }
            // A call is counted only when the screen and voice are enabled, a PICKUP client is
            // connected and the new status is WAIT_PICKUP. The first call time is set once and
            // kept on later calls.
            if (pickupCallScreen.isEnabled() && pickupCallScreen.isEnableVoice() && existPickupScreen && status == OrderExtPickupStatus.WAIT_PICKUP) {
                orderExtInfo.pickupCallCount++;
                orderExtInfo.pickupWaitTime = "0";
                if ("0".equals(orderExtInfo.pickupFirstTime)) {
                    orderExtInfo.pickupFirstTime = "" + System.currentTimeMillis();
                }
            }
            orderEntity.extInfo = GsonUtil.jsonToString(orderExtInfo);

            // Marking the order as updated with a fresh terminal time is what the save records
            // alongside the new ext info.
            orderEntity.setIsUpdated(1);
            orderEntity.setTerminalUpdatedAt(System.currentTimeMillis());
            orderEntityDao.save(orderEntity);

            result.setExistPickupScreen(existPickupScreen);
            protocol.data = result;

            // Listeners on 1013 get the single order, with the ext info and update time just
            // written.
            OrderInfoBean orderInfoBean = getDetailOrderInfo(shopId, orderId);
            orderInfoBean.extInfo = orderEntity.extInfo;
            orderInfoBean.updateTime = orderEntity.terminalUpdatedAt;
            DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, orderInfoBean);
        }
        protocol.code = 1;
        protocol.msg = "Success";
        return protocol;
    }

    public ResponseProtocol updateOrderListPickupStatus(String shopId, List<OrderPickupReqBean> reqList) {
        // 叫号屏接口（批量）
        ResponseProtocol protocol = new ResponseProtocol();

        UpdateOrderPickupStatusResult result = new UpdateOrderPickupStatusResult();

        List<String> orderIdList = new ArrayList<>();
        Map<String, OrderPickupReqBean> reqHashMap = new HashMap<>();
        // reqList must not be null. Entries are keyed by order id, so a later duplicate replaces
        // an earlier one in the map.
        for (OrderPickupReqBean bean : reqList) {
            orderIdList.add(bean.getOrderId());
            reqHashMap.put(bean.getOrderId(), bean);
        }

        DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
        OrderEntityDao orderEntityDao = daoSession.getOrderEntityDao();
        List<OrderEntity> orderEntities = orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.in(orderIdList))
                .list();

        // 订单已不存在的取号记录需删除
        List<String> deleteOrderIdList = new ArrayList<>();
        // Ids with no stored order have their pickup records deleted. They are also removed from
        // the map, so checkListUpdateStatus only sees existing orders.
        for (String id : orderIdList) {
            boolean exists = false;
            for (OrderEntity entity : orderEntities) {
                if (entity.getOrderId().equals(id)) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                continue;
            }
            deleteOrderIdList.add(id);
            reqHashMap.remove(id);
        }
        if (!deleteOrderIdList.isEmpty()) {
            OrderExtPickupModel.getModel().deleteList(deleteOrderIdList);
        }

        // This check runs after the stale pickups are deleted, so that cleanup happens even when
        // code 0 is returned.
        if (orderEntities.isEmpty()) {
            protocol.code = 0;
            protocol.msg = "Order List is Empty";
            return protocol;
        }

        HashMap<String, OrderExtPickup> pickupHashMap = OrderExtPickupModel.getModel().checkListUpdateStatus(reqHashMap);
        if (pickupHashMap.isEmpty()) {
            protocol.code = 0;
            protocol.msg = "Order List is Empty";
            return protocol;
        }

        SettingsPickupCallScreen pickupCallScreen = daoSession.getSettingsPickupCallScreenDao().queryBuilder()
                .where(SettingsPickupCallScreenDao.Properties.ShopId.eq(shopId)).unique();
        if (pickupCallScreen == null) {
            pickupCallScreen = new SettingsPickupCallScreen();
        }

        boolean existPickupScreen = false;
        for (ClientInfo clientInfo : ConnectRecord.INSTANCE.getConnectedClients()) {
            if (clientInfo.type == ClientType.PICKUP) {
                existPickupScreen = true;
                break;
            }
        }

        int pickupCallSuccessCount = 0;
        Iterator<OrderExtPickup> iterator = pickupHashMap.values().iterator();
        List<OrderExtPickup> saveList = new ArrayList<>();
        List<OrderEntity> orderSaveList = new ArrayList<>();

        while (iterator.hasNext()) {
            OrderExtPickup pickup = iterator.next();
            pickup.setShopId(shopId);
            saveList.add(pickup);

            // Pickups are saved one by one; only the orders are saved together in one transaction
            // below.
            OrderExtPickupModel.getModel().save(pickup);
            for (OrderEntity entity : orderEntities) {
                if (Objects.equals(entity.getOrderId(), pickup.getOrderId())) {
                    OrderEntity.OrderExtInfo orderExtInfo = GsonUtil.fromJson(entity.extInfo, OrderEntity.OrderExtInfo.class);
                    if (orderExtInfo == null) {
                        orderExtInfo = new OrderEntity.OrderExtInfo();
                    }
                    orderExtInfo.pickupStatus = "" + pickup.getPickupStatus();
                    orderExtInfo.pickupUpdateTime = "" + pickup.getPickupUpdateTime();
                    OrderPickupReqBean req = reqHashMap.get(entity.getOrderId());
                    // Unlike the single update, wait time is derived here only for TAKEN requests.
                    if (req != null && req.getStatus() == OrderExtPickupStatus.TAKEN) {
                        if ("0".equals(orderExtInfo.pickupWaitTime) && StringUtils.getLong(orderExtInfo.pickupFirstTime) > 0) {
                            orderExtInfo.pickupWaitTime = "" + (System.currentTimeMillis() - StringUtils.getLong(orderExtInfo.pickupFirstTime));
                        }
                    }
                    if (pickupCallScreen.isEnabled() && pickupCallScreen.isEnableVoice() && existPickupScreen && req != null && req.getStatus() == OrderExtPickupStatus.WAIT_PICKUP) {
                        orderExtInfo.pickupCallCount++;
                        // Counts only requests that actually triggered a voice call; this count is
                        // returned to the caller.
                        pickupCallSuccessCount++;
                        orderExtInfo.pickupWaitTime = "0";
                        if ("0".equals(orderExtInfo.pickupFirstTime)) {
                            orderExtInfo.pickupFirstTime = "" + System.currentTimeMillis();
                        }
                    }
                    entity.extInfo = GsonUtil.jsonToString(orderExtInfo);
                    entity.setIsUpdated(1);
                    entity.setTerminalUpdatedAt(System.currentTimeMillis());

                    orderSaveList.add(entity);
                    break;
                }
            }
        }

        // 批量（事务）保存订单
        orderEntityDao.saveInTx(orderSaveList);
        // The batch broadcast on 1013 carries no order payload.
        DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, null);

        result.setExistPickupScreen(existPickupScreen);
        result.setPickupCallSuccessCount(pickupCallSuccessCount);
        protocol.data = result;

        protocol.code = 1;
        protocol.msg = "Success";
        return protocol;
    }

    /**
     * Clean the order if no goods
     */
    public ResponseProtocol cleanTableOrderIfNoGood(String orderId, String targetOrderId, String isStay, String shopId, String userName) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        QueryBuilder<OrderItemEntity> itemQueryBuilder = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder();
        itemQueryBuilder.where(OrderItemEntityDao.Properties.ShopId.eq(shopId), OrderItemEntityDao.Properties.OrderId.eq(orderId), OrderItemEntityDao.Properties.IsDeleted.eq(0));
        List<OrderItemEntity> emptyOrderItemList = itemQueryBuilder.list();
        // Only an order with no remaining non-deleted items is cleaned. Otherwise nothing changes,
        // but the method still returns code 1.
        if (emptyOrderItemList.isEmpty()) {
            long nowTime = CommonUtil.createTime();
            // 更新餐桌信息为空桌
            // 判断当前单是否是桌对应的订单，如不是，则不修改桌子信息
            QueryBuilder<DinnerTableEntity> tableQueryBuilder = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder();
            // greenDAO unique() returns null when no table links to the order and throws when more
            // than one live link matches. So an order is expected to be bound to at most one
            // table.
            tableQueryBuilder.join(DinnerOrderTableEntity.class, DinnerOrderTableEntityDao.Properties.TableId)
                    .where(DinnerOrderTableEntityDao.Properties.OrderId.in(orderId), DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0));
            DinnerTableEntity tableEntity = tableQueryBuilder.unique();
            if (tableEntity != null) {
                // When isStay is "1", the table's occupancy and the order are left as they are.
                // The table is still marked updated and broadcast below.
                if (!"1".equals(isStay)) {
                    // If other orders share the table, only this order is dropped from its spare
                    // orders. Otherwise the table is cleared, or handed to a remaining spare
                    // order.
                    if (SplitUpgradeHelper.INSTANCE.isOccupiedByOthers(tableEntity, orderId)) {
                        SplitUpgradeHelper.INSTANCE.removeSpareOrderIfExist(tableEntity, orderId, nowTime);
                    } else {
                        SplitUpgradeHelper.INSTANCE.autoClearOrOccupyBySpareOrders(tableEntity, EngineHelper.getInstance().getDaoSession(), nowTime, null, true);
                    }
                }
                // These fields are set after the helper calls so the save includes whatever those
                // calls changed on tableEntity.
                tableEntity.isUpdated = 1;
                tableEntity.terminalUpdatedAt = nowTime;
                EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(tableEntity);
                DataMapper.getInstance().changeAll(Constant.INT_TABLE_ALL, null);
            }

            if (!"1".equals(isStay)) {
                // 更新无商品的订单状态
                OrderEntity currentOrderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(
                                OrderEntityDao.Properties.OrderId.eq(orderId),
                                OrderEntityDao.Properties.ShopId.eq(shopId),
                                OrderEntityDao.Properties.IsDeleted.eq(0))
                        .unique();

                // 合并到其他订单，记录合单备注
                OrderEntity targetOrderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(
                                OrderEntityDao.Properties.OrderId.eq(targetOrderId),
                                OrderEntityDao.Properties.ShopId.eq(shopId),
                                OrderEntityDao.Properties.IsDeleted.eq(0))
                        .unique();

                // Status 10 with dealMethod 1 is how the emptied order is closed out after its
                // items moved to targetOrderId.
                currentOrderEntity.status = 10;
                currentOrderEntity.isUpdated = 1;
                currentOrderEntity.terminalUpdatedAt = nowTime;
                currentOrderEntity.dealMethod = 1;
                // Table number suffix, e.g. cardNum "12" gives "(12)"; a null or empty cardNum
                // adds nothing.
                String cardNumAppend = targetOrderEntity.cardNum != null && !TextUtils.isEmpty(targetOrderEntity.cardNum) ? "(" + targetOrderEntity.cardNum + ")" : "";
                // Produces e.g. "Items moved to #1024(12) at <US time> by <userName>".
                String note = "Items moved to #" + targetOrderEntity.orderNo + cardNumAppend + " at "
                        + TimeUtils.INSTANCE.getUSTime(System.currentTimeMillis()) + " by " + userName;
                // Earlier notes are kept and joined with ";". backNote holds only this latest
                // note.
                currentOrderEntity.note = (TextUtils.isEmpty(currentOrderEntity.note) ? "" : currentOrderEntity.note + ";") + note;
                currentOrderEntity.backNote = note;

                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(currentOrderEntity);
                DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, currentOrderEntity);
            }
        }
        responseProtocol.code = 1;
        responseProtocol.msg = "Success";
        return responseProtocol;
    }

    /**
     * 订单转台
     * 将商品及其属性转入目标订单，目标单需满足可转入条件；
     * 转入后重新计算目标单与原订单的金额
     */
    public ResponseProtocol transferGoods(String targetOrderId, List<String> opIds, String shopId, int taxType, int taxRounding, String moveUser) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // The lock check runs before any read. Code 3 lets callers tell a locked target apart from
        // an invalid one (code 0).
        if (!isOrderUnLock(targetOrderId)) {
            responseProtocol.code = 3;
            responseProtocol.msg = "order is lock";
            return responseProtocol;
        }
        OrderEntity newOrderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(targetOrderId),
                        OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        if (!isOrderCanMoveIn(newOrderEntity)) {
            responseProtocol.code = 0;
            responseProtocol.msg = "order is invalid";
            return responseProtocol;
        }
        List<OrderItemEntity> goodsEntities = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(
                        OrderItemEntityDao.Properties.OPId.in(opIds),
                        OrderItemEntityDao.Properties.ShopId.eq(shopId)
                ).list();
        if (goodsEntities.isEmpty()) {
            responseProtocol.code = 0;
            responseProtocol.msg = "goodsEntities is empty";
            return responseProtocol;
        }
        // The source order is taken from the first item only. opIds are expected to belong to one
        // order, because only that order is recalculated below.
        String fromOrderId = goodsEntities.get(0).orderId;
        OrderEntity oldOrderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(fromOrderId),
                        OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        long current = CommonUtil.createTime();
        Map<String, OrderItemEntity> itemEntityMap = new HashMap<>();
        // 商品转台
        boolean hasCustomDivider = false;
        for (OrderItemEntity itemEntity : goodsEntities) {
            // The map holds the same instances as goodsEntities. Anything updateGoodsOnTransfer
            // changes on them is persisted by the insertOrReplace that follows it.
            itemEntityMap.put(itemEntity.oPId, itemEntity);
            if (itemEntity.withDivider) {
                hasCustomDivider = true;
            }
            // Created time is reset too, so moved items carry the transfer time in the target
            // order.
            itemEntity.setTerminalCreatedAt(current);
            itemEntity.setTerminalUpdatedAt(current);
            OrderItemEntity.ItemExtInfo info = itemEntity.getExtInfoJson();
            // Records where each item came from, so later views can show the origin order, table
            // and who moved it.
            info.moveFromOrderNo = oldOrderEntity.orderNo;
            info.moveFromTableNo = oldOrderEntity.cardNum;
            info.moveUser = moveUser;
            itemEntity.setExtInfo(GsonUtil.jsonToString(info));
        }
        // This must run before the items are saved, or its changes would not be written.
        GoodsSortHelper.INSTANCE.updateGoodsOnTransfer(itemEntityMap, shopId, fromOrderId, targetOrderId, hasCustomDivider, current);
        // 保存转台后的商品
        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(goodsEntities);

        // 属性转台
        List<OrderAttrItemEntity> attrItemEntities = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao()
                .queryBuilder().where(
                        OrderAttrItemEntityDao.Properties.OPId.in(opIds),
                        OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)
                ).list();
        for (OrderAttrItemEntity itemEntity : attrItemEntities) {
            itemEntity.setTerminalCreatedAt(current);
            itemEntity.setTerminalUpdatedAt(current);
            itemEntity.setOrderId(targetOrderId);
        }
        EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(attrItemEntities);

        // 挂在已转属性下的属性（OPId 为属性的 itemId）也要转到新订单
        List<String> attrItemIds = new ArrayList<>();
        // Attributes can hang off other attributes, with OPId holding the parent attribute's
        // itemId. This collects the second level; deeper levels are not followed.
        for (OrderAttrItemEntity itemEntity : attrItemEntities) {
            attrItemIds.add(itemEntity.getItemId());
        }
        List<OrderAttrItemEntity> parentOrderAttr = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao()
                .queryBuilder().where(
                        OrderAttrItemEntityDao.Properties.OPId.in(attrItemIds),
                        OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)
                ).list();
        for (OrderAttrItemEntity itemEntity : parentOrderAttr) {
            itemEntity.setTerminalCreatedAt(current);
            itemEntity.setTerminalUpdatedAt(current);
            itemEntity.setOrderId(targetOrderId);
        }
        EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(parentOrderAttr);

        // Each order is recalculated before its detail is read. The broadcast and response then
        // carry the new totals of both the target and the source.
        calOrderAndSave(targetOrderId, shopId);
        OrderInfoBean newOrderInfo = getDetailOrderInfo(shopId, targetOrderId);
        DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, newOrderInfo);
        calOrderAndSave(fromOrderId, shopId);
        OrderInfoBean oldOrderInfo = getDetailOrderInfo(shopId, fromOrderId);
        DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, oldOrderInfo);
        // send kds update
        List<OrderAttrItemEntity> allAttrItems = new ArrayList<>(attrItemEntities);
        allAttrItems.addAll(parentOrderAttr);
        KdsModel.getModel().transferGoods(shopId, current, oldOrderEntity, newOrderEntity, goodsEntities, allAttrItems);
        // The response list is always [source order, target order].
        List<OrderInfoBean> orderInfoBeans = new ArrayList<>();
        orderInfoBeans.add(oldOrderInfo);
        orderInfoBeans.add(newOrderInfo);
        responseProtocol.code = 1;
        responseProtocol.msg = "transfer goods success";
        responseProtocol.data = orderInfoBeans;
        return responseProtocol;
    }

    /**
     * Recalculates totals from the order's live items and attributes and saves them. Items are
     * saved as well because calculateOrder also updates item-level values.
     */
    public void calOrderAndSave(String orderId, String shopId) {
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(orderId),
                        OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.IsDeleted.eq(0)).unique();
        List<OrderItemEntity> itemEntities = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao()
                .queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                        OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        List<OrderAttrItemEntity> attrItems = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao()
                .queryBuilder()
                .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                        OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).list();
        SettleUtil.INSTANCE.calculateOrder(orderEntity, itemEntities, attrItems);
        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(itemEntities);
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(orderEntity);
    }

    /**
     * 订单是否允许作为转入的目标单
     * 来源类型、支付状态、分单类型需符合要求，且未使用积分和优惠券抵扣
     */
    private boolean isOrderCanMoveIn(OrderEntity orderEntity) {
        // A target is rejected if its originType is 1, its paymentStatus is not 1, it is split, or
        // points or coupons were applied. Null amounts count as "0". compareTo is used, so "0.00"
        // also counts as zero, which equals() would not.
        if (orderEntity.originType == 1 || orderEntity.paymentStatus != 1
                || orderEntity.splitType != 0
                || new BigDecimal(CommonUtil.checkNull(orderEntity.usedMemberPoint, "0")).compareTo(new BigDecimal("0")) != 0
                || new BigDecimal(CommonUtil.checkNull(orderEntity.couponDeductPrice, "0")).compareTo(new BigDecimal("0")) != 0) {
            return false;
        }
        return true;
    }

    private boolean isOrderUnLock(String orderId) {
        // An order is unlocked only when it has neither a pending request nor a holder; null and
        // "" both count as absent.
        return TextUtils.isEmpty(LockOrderRecord.INSTANCE.getRequestMsn(orderId)) && TextUtils.isEmpty(LockOrderRecord.INSTANCE.getHolderMsn(orderId));
    }

    /**
     * 查询厨房显示（KDS）的订单
     */
    public ResponseProtocol queryKdsProcessingOrders(String shopId, String printSchemeId, KdsStateEnum status, List<OrderTypeEnum> types, int offset, int limit) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        try {
            // Any Throwable, Errors included, is logged and turned into code 0 instead of
            // propagating to the caller.
            responseProtocol.data = KdsModel.getModel().loadOrders(shopId, printSchemeId, status, types, offset, limit);
            responseProtocol.code = 1;
            responseProtocol.msg = "Success";
        } catch (Throwable e) {
            LogReport.i(LogModuleEnum.KDS.getDescriptionZh(), LogModuleEnum.KDS.getDescriptionEn(), "queryKdsProcessingOrders error: " + Log.getStackTraceString(e));
            responseProtocol.code = 0;
            responseProtocol.msg = "Query Error";
        }
        return responseProtocol;
    }

    /**
     * 操作厨房订单
     */
    public ResponseProtocol processKdsOrder(String shopId, String accountId, KdsProcessOp opBean) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        try {
            // Code and msg from processOrder are always overwritten with 1/"Success"; only its
            // data survives.
            responseProtocol = KdsModel.getModel().processOrder(shopId, accountId, opBean);
            responseProtocol.code = 1;
            responseProtocol.msg = "Success";
        } catch (Throwable e) {
            LogReport.i(LogModuleEnum.KDS.getDescriptionZh(), LogModuleEnum.KDS.getDescriptionEn(), "processKdsOrder error: " + Log.getStackTraceString(e));
            responseProtocol.code = 0;
            responseProtocol.msg = "Process Error";
        }
        return responseProtocol;
    }

    /**
     * 撤销厨房订单操作
     */
    public ResponseProtocol undoProcessKdsOrder(String accountId, KdsProcessOp opBean) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        try {
            // Undo passes a null shopId to processOrder.
            responseProtocol = KdsModel.getModel().processOrder(null, accountId, opBean);
            responseProtocol.code = 1;
            responseProtocol.msg = "Success";
        } catch (Throwable e) {
            LogReport.i(LogModuleEnum.KDS.getDescriptionZh(), LogModuleEnum.KDS.getDescriptionEn(), "processKdsOrder error: " + Log.getStackTraceString(e));
            responseProtocol.code = 0;
            responseProtocol.msg = "Process Error";
        }
        return responseProtocol;
    }

    /**
     * 订单重新回传到kds
     */
    public ResponseProtocol recallKdsOrder(String accountId, String printSchemeId, String orderId, String opId, String deviceGroupId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        try {
            // As with processing, the returned code and msg are replaced on success.
            responseProtocol = KdsModel.getModel().recallOrder(accountId, printSchemeId, orderId, opId, deviceGroupId);
            responseProtocol.code = 1;
            responseProtocol.msg = "Success";
        } catch (Throwable e) {
            LogReport.i(LogModuleEnum.KDS.getDescriptionZh(), LogModuleEnum.KDS.getDescriptionEn(), "recallKdsOrder error: " + Log.getStackTraceString(e));
            responseProtocol.code = 0;
            responseProtocol.msg = "Process Error";
        }
        return responseProtocol;
    }

    /**
     * 根据传入的orderId顺序查询订单
     *
     * @param shopId   商户Id
     * @param orderIds 查询的orderId列表
     */
    public ResponseProtocol queryOrdersByIds(String shopId, List<String> orderIds) {
        ResponseProtocol result = new ResponseProtocol();
        // Builds an ORDER BY that keeps the caller's id order. For example, ["b","a"] gives CASE
        // WHEN <OrderId column> = 'b' THEN 0 WHEN ... = 'a' THEN 1 END, so "b" sorts first. With
        // duplicate ids the first WHEN matches, so the earliest position wins.
        StringBuilder condition = new StringBuilder("CASE ");
        for (int i = 0; i < orderIds.size(); i++) {
            // single quotes are doubled so the id stays inside the SQL literal
            condition.append("WHEN ")
                    .append(OrderEntityDao.Properties.OrderId.columnName)
                    .append(" = '")
                    .append(String.valueOf(orderIds.get(i)).replace("'", "''"))
                    .append("' ")
                    .append("THEN ")
                    .append(i)
                    .append(" ");
        }
        condition.append("END");
        // IN still limits the rows. Ids that are missing, deleted or belong to another shop are
        // simply absent, so the result can be shorter than orderIds.
        List<OrderEntity> list =
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.in(orderIds),
                        OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.IsDeleted.eq(0))
                .orderRaw(condition.toString())
                .list();
        result.code = 1;
        result.data = list;
        return result;
    }

    /*
     * Local queries and edits for cash payout records and orders. Every method answers with a
     * ResponseProtocol whose code is 1 on success and 0 on failure, with msg set on failure.
     */
    /**
     * Get Cash Payout Record
     */
    public ResponseProtocol getCashPayoutRecord(String shopId, QueryCashPayoutRecord param){
        ResponseProtocol response=new ResponseProtocol();
        if(param == null){
            response.code=0;
            response.msg = "Failed to get Cash Payout Record";

            return response;
        }
        List<String> purposeList = new ArrayList<>();
        // Suggestions come from the merchant's 100 newest undeleted records, whatever the queried
        // month. The loop keeps the first 5 distinct purposes, newest first.
        List<CashPayoutRecordEntity> list = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().queryBuilder()
                .where(CashPayoutRecordEntityDao.Properties.MerchantId.eq(shopId),
                        CashPayoutRecordEntityDao.Properties.IsDeleted.eq(0)
                ).orderDesc(
                        CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt,
                        CashPayoutRecordEntityDao.Properties.Purpose,
                        CashPayoutRecordEntityDao.Properties.Note
                ).limit(100).list();
        for (CashPayoutRecordEntity item : list){
            if(purposeList.size() < 5){
                if(!purposeList.contains(item.getPurpose())){
                    purposeList.add(item.getPurpose());
                }
            }else {
                break;
            }
        }

        // Both month bounds are inclusive, and the totals query below uses them.
        long beginTime = DateUtil.getMonthStartTime(param.getQueryYear(), param.getQueryMonth());
        long endTime = DateUtil.getMonthEndTime(param.getQueryYear(), param.getQueryMonth());

        list = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().queryBuilder()
                .where(CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.ge(beginTime),
                        CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.le(endTime),
                        CashPayoutRecordEntityDao.Properties.MerchantId.eq(shopId),
                        CashPayoutRecordEntityDao.Properties.IsDeleted.eq(0)
                ).orderDesc(
                        CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt,
                        CashPayoutRecordEntityDao.Properties.Purpose,
                        CashPayoutRecordEntityDao.Properties.Note
                ).list();
        List<String> operatorUserIdList = new ArrayList<>();
        List<Pair<String,String>> operatorList = new ArrayList<>();
        int totalNumber = 0;
        int totalAmount = 0;
        // Totals are counted in Java over the whole month, so paging does not change them. The
        // filters here compare text case-insensitively to match the LIKE filter further down.
        for (CashPayoutRecordEntity recordEntity : list){
            if(!TextUtils.isEmpty(param.getQueryOperatorUserId()) && !TextUtils.isEmpty(param.getQueryPayoutToNote())){
                if(recordEntity.getServerId().equals(param.getQueryOperatorUserId()) &&
                        (recordEntity.getPurpose().toLowerCase().contains(param.getQueryPayoutToNote().toLowerCase()) ||
                        recordEntity.getNote().toLowerCase().contains(param.getQueryPayoutToNote().toLowerCase()))){
                    totalNumber += 1; //The count of all records
                    totalAmount += StringUtils.getInt(recordEntity.getOutAmount()); //The total of payments
                }
            }else if(!TextUtils.isEmpty(param.getQueryOperatorUserId())){
                if(recordEntity.getServerId().equals(param.getQueryOperatorUserId())){
                    totalNumber += 1; //The count of all records
                    totalAmount += StringUtils.getInt(recordEntity.getOutAmount()); //The total of payments
                }
            }else if(!TextUtils.isEmpty(param.getQueryPayoutToNote())){
                if(recordEntity.getPurpose().toLowerCase().contains(param.getQueryPayoutToNote().toLowerCase()) ||
                        recordEntity.getNote().toLowerCase().contains(param.getQueryPayoutToNote().toLowerCase())){
                    totalNumber += 1; //The count of all records
                    totalAmount += StringUtils.getInt(recordEntity.getOutAmount()); //The total of payments
                }
            }else {
                totalNumber += 1; //The count of all records
                totalAmount += StringUtils.getInt(recordEntity.getOutAmount()); //The total of payments
            }

            // The operator list is built from every record in the month, before any operator or
            // text filter. Because of the descending order, the first server name seen for an id
            // is the newest one.
            if(!operatorUserIdList.contains(recordEntity.getServerId())) { //The operatorList is unique
                operatorUserIdList.add(recordEntity.getServerId());
                operatorList.add(new Pair<>(recordEntity.getServerName(), recordEntity.getServerId()));
            }
        }

        CashPayoutResultDataBean resultDataBean = new CashPayoutResultDataBean();
        resultDataBean.setTotalNum(totalNumber);
        resultDataBean.setTotalAmount(totalAmount);
        resultDataBean.setPayoutToList(purposeList);
        resultDataBean.setOperatorList(operatorList);
        operatorUserIdList.clear();


        // This third query returns the page shown to the user. When moreTime is above 0 it acts as
        // a cursor: only records strictly older than it are returned, and it replaces the month
        // end as the upper bound.
        QueryBuilder<CashPayoutRecordEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().queryBuilder();
        queryBuilder.where(CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.ge(beginTime));
        if(param.getMoreTime()>0){
            queryBuilder.where(CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.lt(param.getMoreTime()));
        }else {
            queryBuilder.where(CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.le(endTime));
        }

        if(!TextUtils.isEmpty(param.getQueryOperatorUserId())){
            queryBuilder.where(CashPayoutRecordEntityDao.Properties.ServerId.eq(param.getQueryOperatorUserId()));
        }

        if(!TextUtils.isEmpty(param.getQueryPayoutToNote())){
            // The pattern wraps the text in wildcards, so "rent" becomes "%rent%". The two LIKE
            // conditions are joined by OR and then ANDed with the other filters.
            queryBuilder.where(queryBuilder.or(
                    CashPayoutRecordEntityDao.Properties.Purpose.like(String.format("%%%s%%", param.getQueryPayoutToNote())),
                    CashPayoutRecordEntityDao.Properties.Note.like(String.format("%%%s%%", param.getQueryPayoutToNote()))
            ));
        }
        List<CashPayoutRecordEntity> recordEntityList = queryBuilder.where(CashPayoutRecordEntityDao.Properties.MerchantId.eq(shopId),
                CashPayoutRecordEntityDao.Properties.IsDeleted.eq(0)
        ).orderDesc(
                CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt,
                CashPayoutRecordEntityDao.Properties.Purpose,
                CashPayoutRecordEntityDao.Properties.Note
        ).limit(param.getMum()).list();

        if(recordEntityList == null){
            recordEntityList = new ArrayList<>();
        }

        resultDataBean.setDataList(recordEntityList);

        response.code=1;
        response.data= resultDataBean;

        return response;
    }

    /**
     * update Cash Payout Record
     */
    public ResponseProtocol updateCashPayoutRecord(CashPayoutRecordEntity entity){
        ResponseProtocol response=new ResponseProtocol();
        if(entity == null){
            response.code=0;
            response.msg = "Failed to edited Cash Payout Records";

            return response;
        }

        // Flags the record as changed. insertOrReplace overwrites any row with the same key, and a
        // negative row id counts as failure.
        entity.isUpdated = 1;
        long insertResult = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().insertOrReplace(entity);
        if(insertResult < 0){
            response.code=0;
            response.msg = "Failed to edited Cash Payout Records";
        }else {
            response.code=1;
            response.data= entity;
        }

        return response;
    }

    /**
     * delete Cash Payout Record
     */
    public ResponseProtocol deleteCashPayoutRecord(String shopId, String recordId){
        ResponseProtocol response=new ResponseProtocol();
        if(TextUtils.isEmpty(recordId) || TextUtils.isEmpty(shopId)){
            response.code=0;
            response.msg = "Failed to delete Cash Payout Records";

            return response;
        }
        // Looks the record up by both merchant and record id, so one shop cannot delete another
        // shop's record. unique() throws if more than one row matches.
        CashPayoutRecordEntity entity = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().queryBuilder()
                .where(CashPayoutRecordEntityDao.Properties.MerchantId.eq(shopId))
                .where(CashPayoutRecordEntityDao.Properties.RecordId.eq(recordId)).unique();
        if(entity == null){
            response.code=0;
            response.msg = "Failed to delete Cash Payout Records";

            return response;
        }

        // The delete is soft: the row is kept and marked, so every query that filters on IsDeleted
        // = 0 stops returning it.
        entity.isDeleted = 1;
        entity.isUpdated = 1;
        entity.deletedAt = System.currentTimeMillis();

        long  insertResult = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().insertOrReplace(entity);
        if(insertResult < 0){
            response.code=0;
            response.msg = "Failed to delete Cash Payout Records";
        }else {
            response.code=1;
            response.data= "";
        }

        return response;
    }

    /**
     * Get order information with no order content
     */
    public ResponseProtocol checkOrderInfo(String shopId, long startTime, long endTime, String channelType, String type, String userId, String search) {
        ResponseProtocol response = new ResponseProtocol();
        // A time of 0 means no bound on that side, and negative values are rejected. The start
        // bound is inclusive and the end bound exclusive.
        if (startTime < 0 || endTime < 0) {
            response.code = 0;
            response.msg = "startTime or endTime must >0";
            return response;
        }
        List<OrderInfoBean> list = new ArrayList<>();
        QueryBuilder<OrderEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        // Orders with status 5 or 10 are never returned.
        queryBuilder.where(OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0), OrderEntityDao.Properties.Status.notIn(Arrays.asList(5, 10)));
        if (startTime > 0) {
            queryBuilder.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime));
        }
        if (endTime > 0) {
            queryBuilder.where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endTime));
        }

        // The channel filter applies only when the value parses to 0 or more.
        if (!TextUtils.isEmpty(channelType) && CommonUtil.tryParse(channelType, -1) >= 0) {
            queryBuilder.where(OrderEntityDao.Properties.ChannelType.eq(channelType));
        }
        // A type of "0" means no type filter.
        if (!TextUtils.isEmpty(type) && (!TextUtils.equals(type, "0"))) {
            queryBuilder.where(OrderEntityDao.Properties.Type.eq(type));
        }

        if (!TextUtils.isEmpty("-1") && CommonUtil.tryParse("-1", 0) > 0) {
            queryBuilder.where(OrderEntityDao.Properties.Status.eq("-1"));
        }
        if (!TextUtils.isEmpty("-1") && CommonUtil.tryParse("-1", 0) > 0) {
            queryBuilder.where(OrderEntityDao.Properties.PaymentStatus.eq("-1"));
        }

        // The user filter applies only when the id parses above 0.
        if (!TextUtils.isEmpty(userId) && CommonUtil.tryParse(userId, 0) > 0) {
            queryBuilder.where(OrderEntityDao.Properties.UserId.eq(userId));
        }
        if (!TextUtils.isEmpty(search)) {
            // whereOr adds one OR group that is ANDed with the conditions above.
            queryBuilder.whereOr(OrderEntityDao.Properties.OrderNo.like("%"+search+"%"),
                    OrderEntityDao.Properties.CardNum.like("%"+search+"%"));
        }

        queryBuilder.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
        // Each order is reloaded as detail. Orders whose detail lookup returns null are left out,
        // so the list can be shorter than the query result.
        for (OrderEntity orderEntity : queryBuilder.list()) {
            OrderInfoBean orderInfo = getDetailOrderInfoNoGoods(shopId, orderEntity.getOrderId());
            if (orderInfo != null) {
                list.add(orderInfo);
            }
        }
        response.code = 1;
        response.data = list;
        return response;
    }
}
