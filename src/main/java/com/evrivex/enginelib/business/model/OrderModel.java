package com.evrivex.enginelib.business.model;

import android.text.TextUtils;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderSortBean;
import com.evrivex.enginelib.business.bean.OrderWrapperBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.network.IndependentRetrofitManager;
import com.evrivex.enginelib.util.BoundedDailyCounterUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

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
}
