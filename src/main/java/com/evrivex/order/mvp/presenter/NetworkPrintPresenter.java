/*
 * Turns long-connection pushes with code 1010 into print jobs. execute registers one shared
 * callback with LongNetManager, which hands each push to getMsgFromServer, and close removes that
 * same callback. getMsgFromServer turns the payload into a HandOrderInfo and branches on its type.
 * Type 1 prints the whole order, types 2 and 4 print only selected dishes, type 3 only writes a
 * log line, and any other type is treated as the kiosk checkout path. Each printing branch sets
 * needPrintKitchen on the goods, saves a PrintLog, collects schemes from NewPrintManger and passes
 * them with a PrintBusinessDataExt to printOrderInfo on the current activity.
 */
package com.evrivex.order.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.util.GsonUtil;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.bean.order.HandOrderInfo;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.log.LocalLoggerManger;
import com.evrivex.order.log.UploadLogEntity;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.printer.NewPrintManger;
import com.evrivex.order.printer.PrintBusinessDataExt;
import com.evrivex.order.printer.PrintSchemeSourceEnum;
import com.evrivex.order.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton: the JVM initializes SingletonHolder only once, on the first getInstance
 * call, so exactly one presenter and one callback object exist.
 */
public class NetworkPrintPresenter {

    private static class SingletonHolder {
        private static final NetworkPrintPresenter INSTANCE = new NetworkPrintPresenter();
    }

    private NetworkPrintPresenter() {
    }

    public static NetworkPrintPresenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The same callback instance is passed to both add and remove, so close can undo the
     * registration made by execute. A disconnect is ignored; pushes simply stop arriving.
     */
    private final LongNetManager.CallBack<ResponseProtocol> longConnect = new LongNetManager.CallBack<ResponseProtocol>() {
        @Override
        public void onResult(ResponseProtocol data) {
            getMsgFromServer(data);
        }

        @Override
        public void onDisconnect() {

        }
    };

    /**
     * Does nothing on null data, on any code other than 1010, or on a null payload. A null
     * HandOrderInfo or order bean also ends the call silently, after the dump logs.
     */
    private void getMsgFromServer(ResponseProtocol data) {
        Log.i("bps", "get order info from server " + new Gson().toJson(data));
        LogUtils.dumpLog("get network print order from server " +  new Gson().toJson(data));
        FirebaseAnalyticsPresenter.logPrint("NetworkPrintPresenter getMsgFromServer", null);
        if (data != null && data.code == 1010 && data.data != null) {
            // Writing data.data to JSON and parsing it back gives a typed HandOrderInfo, whatever
            // object type the protocol layer produced for the payload.
            String s = new Gson().toJson(data.data);
            HandOrderInfo handOrderInfo = new Gson().fromJson(s, HandOrderInfo.class);
            LogUtils.dumpLog("the order info is " + new Gson().toJson(handOrderInfo));
            if (handOrderInfo != null && handOrderInfo.orderInfoBean != null) {
                // Full-order print: every goods line is flagged for the kitchen. The OrderBean
                // wraps the received bean directly, so these flags are set on the parsed object
                // itself.
                if (handOrderInfo.type == 1) {
                    OrderBean orderBean = new OrderBean(handOrderInfo.orderInfoBean);
                    List<OrderInfoBean.OrderGoodsBean> list = orderBean.getOrderInfoBean().list;
                    if (list != null) {
                        for (OrderInfoBean.OrderGoodsBean goodsBean : list) {
                            goodsBean.needPrintKitchen = true;
                        }
                    }
                    UploadLogEntity.PrintLog printLog = new UploadLogEntity.PrintLog(
                            orderBean.getOrderId() != null ? orderBean.getOrderId() : "",
                            orderBean.getOrderNo() != null ? orderBean.getOrderNo() : "",
                            "", "", "", "", false, LocalLoggerManger.INSTANCE.getCurTimeStr(),
                            "NetworkPrintPresenter:打印全部订单 正餐", "", null, "", "");
                    LocalLoggerManger.INSTANCE.saveLog(printLog.toJson());
                    // Order, packer, kitchen and label schemes are joined in that order into one
                    // list, which printOrderInfo receives together with the order.
                    ArrayList lists = new ArrayList<>();
                    lists.addAll(NewPrintManger.INSTANCE.getOrderSchemeList(orderBean));
                    lists.addAll(NewPrintManger.INSTANCE.getPackerSchemeList(orderBean));
                    lists.addAll(NewPrintManger.INSTANCE.getKitchenSchemeList(orderBean));
                    lists.addAll(NewPrintManger.INSTANCE.getLabelSchemeList(orderBean));
                    PrintBusinessDataExt dataExt = PrintBusinessDataExt.Companion.defaultOrderDataExt();
                    // Orders whose user id is "sys_kiosk" are printed with the kiosk source type
                    // and have their split markers cleared first.
                    if (TextUtils.equals("sys_kiosk", orderBean.getUserId())) {
                        dataExt.setOrderSourceType(PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_KIOSK);
                        markAsUnsplit(orderBean);
                    }
                    NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(),
                            lists, orderBean, dataExt);
                } else if (handOrderInfo.type == 2) {
                    // Add-dish print: with no goods list there is nothing to filter, so the order
                    // id is reported through LogReport and the push is dropped.
                    if (handOrderInfo.orderInfoBean.list == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("打印加菜单", "打印加菜单type2");
                        map.put("", "info.orderInfoBean.list null");
                        if (handOrderInfo.orderInfoBean != null) {
                            map.put("orderId", handOrderInfo.orderInfoBean.orderId);
                        }
                        LogReport.i(LogModuleEnum.OTHER.getDescriptionZh(), LogModuleEnum.OTHER.getDescriptionEn(),
                                GsonUtil.jsonToString(map), LogModuleEnum.OTHER);
                        return;
                    }
                    // Works on a deep copy, so the needPrintKitchen flags set below land only on
                    // the copy that is printed.
                    OrderInfoBean orderInfoBean = DeepCloneUtils.clone(handOrderInfo.orderInfoBean, OrderInfoBean.class);
                    LogUtil.e("UUUUUUUUU", "orderInfoBean list = " + handOrderInfo.newAddGoodsOpids);
                    boolean isExistNewAdd = false;
                    // A line goes to the kitchen only if its oPId is in newAddGoodsOpids and its
                    // saveStatus is 0. Example: with opids [A, B] and goods A (status 0), B
                    // (status 1) and C (status 0), only A is flagged. A null opid list flags
                    // nothing.
                    for (OrderInfoBean.OrderGoodsBean goodsBean : orderInfoBean.list) {

                        if (handOrderInfo.newAddGoodsOpids != null && handOrderInfo.newAddGoodsOpids.contains(goodsBean.oPId) && goodsBean.saveStatus == 0) {
                            isExistNewAdd = true;
                            goodsBean.needPrintKitchen = true;
                        } else {
                            goodsBean.needPrintKitchen = false;
                        }
                    }
                    // When no line qualified, a log entry is saved and nothing is printed.
                    if (!isExistNewAdd) {
                        UploadLogEntity.PrintLog printLog = new UploadLogEntity.PrintLog(
                                orderInfoBean.orderId != null ? orderInfoBean.orderId : "",
                                orderInfoBean.orderNo != null ? orderInfoBean.orderNo : "",
                                "", "", "", "", false, LocalLoggerManger.INSTANCE.getCurTimeStr(),
                                "NetworkPrintPresenter:打印加菜单,无菜品可打", "", null, "", "");
                        LocalLoggerManger.INSTANCE.saveLog(printLog.toJson());
                        return;
                    }
                    UploadLogEntity.PrintLog printLog = new UploadLogEntity.PrintLog(
                            orderInfoBean.orderId != null ? orderInfoBean.orderId : "",
                            orderInfoBean.orderNo != null ? orderInfoBean.orderNo : "",
                            "", "", "", "", false, LocalLoggerManger.INSTANCE.getCurTimeStr(),
                            "NetworkPrintPresenter:add dish ticket", "", null, "", "");
                    LocalLoggerManger.INSTANCE.saveLog(printLog.toJson());
                    OrderBean orderBean = new OrderBean(orderInfoBean);
                    LogUtils.dumpLog("print network add dish ticket " + new Gson().toJson(orderBean));
                    ArrayList lists = new ArrayList<>();
                    lists.addAll(NewPrintManger.INSTANCE.getOrderSchemeList(orderBean));
                    lists.addAll(NewPrintManger.INSTANCE.getPackerSchemeList(orderBean));
                    lists.addAll(NewPrintManger.INSTANCE.getKitchenSchemeList(orderBean));
                    lists.addAll(NewPrintManger.INSTANCE.getLabelSchemeList(orderBean));
                    // Uses sendOrderDataExt and always marks kitchen add-food. Unlike the other
                    // branches, markAsUnsplit runs for every order here, not only kiosk orders.
                    PrintBusinessDataExt dataExt = PrintBusinessDataExt.Companion.sendOrderDataExt();
                    if (TextUtils.equals("sys_kiosk", orderBean.getUserId())) {
                        dataExt.setOrderSourceType(PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_KIOSK);
                    }
                    markAsUnsplit(orderBean);
                    dataExt.setKitchenAddFood(true);
                    NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(),
                            lists, orderBean, dataExt);
                } else if (handOrderInfo.type == 3) {
                    // Table move: returns if either table list is null or empty. Otherwise it only
                    // writes a dump line and prints nothing.
                    if (handOrderInfo.originTableEntityList == null || handOrderInfo.orderInfoBean.tableEntityList == null ||
                            handOrderInfo.originTableEntityList.isEmpty() || handOrderInfo.orderInfoBean.tableEntityList.isEmpty()) {
                        return;
                    }
                    LogUtils.dumpLog("print network move table ticket ");
                } else if (handOrderInfo.type == 4) {
                    // Delayed add: same null-list guard and report as type 2.
                    if (handOrderInfo.orderInfoBean.list == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("打印加菜单", "打印加菜单type4");
                        map.put("", "info.orderInfoBean.list null");
                        if (handOrderInfo.orderInfoBean != null) {
                            map.put("orderId", handOrderInfo.orderInfoBean.orderId);
                        }
                        LogReport.i(LogModuleEnum.OTHER.getDescriptionZh(), LogModuleEnum.OTHER.getDescriptionEn(),
                                GsonUtil.jsonToString(map), LogModuleEnum.OTHER);
                        return;
                    }
                    OrderInfoBean orderInfoBean = DeepCloneUtils.clone(handOrderInfo.orderInfoBean, OrderInfoBean.class);
                    List<OrderInfoBean.OrderGoodsBean> list = orderInfoBean.list;
                    // Example: with updateTime 1000 and goods times 1000 and 900, the first line
                    // is flagged for the kitchen and the second is not, which sets isDelay to
                    // true. If every time matches, isDelay stays false.
                    long time = orderInfoBean.updateTime;
                    boolean isDelay = false;
                    for (OrderInfoBean.OrderGoodsBean orderGoodsBean : list) {
                        // 只打印与订单更新时间相同时间点添加的商品
                        if (orderGoodsBean.time != time) {
                            orderGoodsBean.needPrintKitchen = false;
                            isDelay = true;
                        } else {
                            orderGoodsBean.needPrintKitchen = true;
                        }
                    }

                    UploadLogEntity.PrintLog printLog = new UploadLogEntity.PrintLog(
                            orderInfoBean.orderId != null ? orderInfoBean.orderId : "",
                            orderInfoBean.orderNo != null ? orderInfoBean.orderNo : "",
                            "", "", "", "", false, LocalLoggerManger.INSTANCE.getCurTimeStr(),
                            "NetworkPrintPresenter:delay 加菜", "", null, "", "");
                    LocalLoggerManger.INSTANCE.saveLog(printLog.toJson());
                    OrderBean orderBean = new OrderBean(orderInfoBean);
                    LogUtils.dumpLog("print network add dish ticket " + new Gson().toJson(orderBean));
                    ArrayList lists = new ArrayList<>();
                    // Only kitchen and label schemes are sent; no order or packer tickets are
                    // printed for this type.
                    lists.addAll(NewPrintManger.INSTANCE.getKitchenSchemeList(orderBean));
                    lists.addAll(NewPrintManger.INSTANCE.getLabelSchemeList(orderBean));
                    PrintBusinessDataExt dataExt = PrintBusinessDataExt.Companion.sendOrderDataExt();
                    // The kitchen add-food flag follows isDelay, so it is set only when at least
                    // one line was left out.
                    dataExt.setKitchenAddFood(isDelay);
                    if (TextUtils.equals("sys_kiosk", orderBean.getUserId())) {
                        dataExt.setOrderSourceType(PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_KIOSK);
                        markAsUnsplit(orderBean);
                    }
                    NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(),
                            lists, orderBean, dataExt);
                } else {
                    // Fallback for every type value not handled above. There is no clone, so the
                    // flags are written onto the received order bean.
                    LogUtil.e("UUUUUUUUU", " kiosk 直接结账 orderInfoBean list = " + handOrderInfo.newAddGoodsOpids);
                    OrderBean orderBean = new OrderBean(handOrderInfo.orderInfoBean);
                    LogUtils.dumpLog("print network front and back");
                    FirebaseAnalyticsPresenter.logPrint("NetworkPrintPresenter to print front and back", orderBean.getOid());
                    boolean isExistNewAdd = false;
                    // A null goods list counts as no newly added item.
                    List<OrderInfoBean.OrderGoodsBean> goodsList = orderBean.getOrderInfoBean().list;
                    for (OrderInfoBean.OrderGoodsBean goodsBean : goodsList != null ? goodsList : Collections.<OrderInfoBean.OrderGoodsBean>emptyList()) {

                        // Same selection rule as type 2: the oPId must be listed and saveStatus
                        // must be 0.
                        if (handOrderInfo.newAddGoodsOpids != null && handOrderInfo.newAddGoodsOpids.contains(goodsBean.oPId) && goodsBean.saveStatus == 0) {
                            isExistNewAdd = true;
                            goodsBean.needPrintKitchen = true;
                        } else {
                            goodsBean.needPrintKitchen = false;
                        }
                    }
                    if (!isExistNewAdd) {
                        UploadLogEntity.PrintLog printLog = new UploadLogEntity.PrintLog(
                                orderBean.getOrderId() != null ? orderBean.getOrderId() : "",
                                orderBean.getOrderNo() != null ? orderBean.getOrderNo() : "",
                                "", "", "", "", false, LocalLoggerManger.INSTANCE.getCurTimeStr(),
                                "NetworkPrintPresenter:kiosk 直接结账,无菜可打", "", null, "", "");
                        LocalLoggerManger.INSTANCE.saveLog(printLog.toJson());
                        return;
                    }
                    UploadLogEntity.PrintLog printLog = new UploadLogEntity.PrintLog(
                            orderBean.getOrderId() != null ? orderBean.getOrderId() : "",
                            orderBean.getOrderNo() != null ? orderBean.getOrderNo() : "",
                            "", "", "", "", false, LocalLoggerManger.INSTANCE.getCurTimeStr(),
                            "NetworkPrintPresenter:kiosk 直接结账", "", null, "", "");
                    LocalLoggerManger.INSTANCE.saveLog(printLog.toJson());

                    ArrayList lists = new ArrayList<>();
                    lists.addAll(NewPrintManger.INSTANCE.getOrderSchemeList(orderBean));
                    lists.addAll(NewPrintManger.INSTANCE.getPackerSchemeList(orderBean));
                    lists.addAll(NewPrintManger.INSTANCE.getKitchenSchemeList(orderBean));
                    lists.addAll(NewPrintManger.INSTANCE.getLabelSchemeList(orderBean));
                    // The pay-first data ext is kept only for COMPLETED orders. Any other status
                    // switches to sendOrderDataExt before the kiosk check.
                    PrintBusinessDataExt dataExt = PrintBusinessDataExt.Companion.payFirstOrderDataExt();
                    if (orderBean.getOrderStatus() != OrderStatusEnum.COMPLETED) {
                        dataExt = PrintBusinessDataExt.Companion.sendOrderDataExt();
                    }
                    if (TextUtils.equals("sys_kiosk", orderBean.getUserId())) {
                        dataExt.setOrderSourceType(PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_KIOSK);
                        markAsUnsplit(orderBean);
                    }
                    NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(),
                            lists, orderBean, dataExt);
                }
            }
        }
    }

    /**
     * Sets splitType to 0 on both the wrapper and its inner OrderInfoBean, skipping the inner one
     * when it is null.
     */
    private void markAsUnsplit(OrderBean mOrderBean) {
        mOrderBean.splitType = 0;
        OrderInfoBean orderInfoBean = mOrderBean.getOrderInfoBean();
        if (orderInfoBean != null) {
            orderInfoBean.splitType = 0;
        }
    }

    /**
     * Subscribes only to code 1010. No pushes reach getMsgFromServer until this is called.
     */
    public void execute() {
        LongNetManager.getInstance().addLongConnectionCallBack(longConnect, Collections.singletonList(1010));
    }

    public void close() {
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect);
    }
}
