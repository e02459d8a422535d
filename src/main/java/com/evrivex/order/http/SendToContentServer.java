/*
 * Sends requests to the content server from static helpers: each method packs its arguments into a
 * string map (objects and lists become JSON) and passes it, with an endpoint path, to one of the
 * sendData overloads. Those overloads add the cached account's shop id and token and a device
 * serial, then hand everything to NetClient. Replies arrive as ResponseProtocol values. A few
 * methods turn the reply into a BaseModel.Callback, building OrderBean objects from OrderInfoBean
 * and treating code 1 as success; the rest pass the caller's NetCallback straight through.
 * initServer instead opens the long connection through NetClient and supplies a heartbeat provider
 * that reads the account on demand.
 */
package com.evrivex.order.http;

import android.text.TextUtils;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.HeartbeatInfoProvider;
import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.NetClient;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity;
import com.evrivex.clientlib.entity.PaymentRecordEntity;
import com.evrivex.clientlib.entity.ShopUserEntity;
import com.evrivex.clientlib.entity.TagEntity;
import com.evrivex.common.model.AbnormalTrans;
import com.evrivex.common.model.WaitFixTrans;
import com.evrivex.enginelib.business.CashPayoutResultDataBean;
import com.evrivex.enginelib.business.QueryCashPayoutRecord;
import com.evrivex.enginelib.business.bean.ComprehensiveStatementBean;
import com.evrivex.enginelib.business.bean.ConnectRecordVO;
import com.evrivex.enginelib.business.bean.CrossDeviceDataBean;
import com.evrivex.enginelib.business.bean.LanguageDetailVO;
import com.evrivex.enginelib.business.bean.LockInfo;
import com.evrivex.enginelib.business.bean.LockResult;
import com.evrivex.enginelib.business.bean.MsnHolderBean;
import com.evrivex.enginelib.business.bean.QueryPaymentRecord;
import com.evrivex.enginelib.business.bean.UpdateOrderPickupStatusResult;
import com.evrivex.enginelib.business.bean.WeightConfigureBean;
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderPickupReqBean;
import com.evrivex.enginelib.entity.AbnormalOperationEntity;
import com.evrivex.enginelib.entity.CashPayoutRecordEntity;
import com.evrivex.enginelib.entity.HappyHourSettingEntity;
import com.evrivex.enginelib.entity.InfoCenterEntity;
import com.evrivex.enginelib.entity.MerchantAyceConfigEntity;
import com.evrivex.enginelib.entity.MerchantLanguageSettingEntity;
import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity;
import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.enginelib.entity.OperationLogEntity;
import com.evrivex.enginelib.entity.OrderTypeEntity;
import com.evrivex.enginelib.entity.PrintSchemeEntity;
import com.evrivex.enginelib.entity.PrinterEntity;
import com.evrivex.enginelib.entity.SettingsPickupCallScreen;
import com.evrivex.enginelib.entity.ShopConfigEntity;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.pay.PaymentSettingsBean;
import com.evrivex.order.common.log.LocalLog;
import com.evrivex.order.event.OrderAutoExitEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.SettleManger;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.setting.bean.PaymentDevice;
import com.evrivex.order.utils.DeviceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * Every member is static and the class has no fields, so it keeps no state of its own; the account
 * comes from CacheModel on each call, and screen context from ActivtyInstance and the
 * activity-scoped event bus.
 */
public class SendToContentServer {

    /**
     * Sends the id under "id". A code-1 reply is wrapped into an OrderBean and given to onSuccess.
     * Any other code goes to onFailure, transport errors go to onError with the exception message,
     * and onComplete is forwarded unchanged.
     */
    public static void getOrderInfoByParentId(String orderIdTable, BaseModel.Callback<OrderBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderIdTable);
        sendData("order/query/id", map, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> data) {
                // Code 1 is the success value this class checks for in every adapter that turns a
                // reply into a BaseModel.Callback.
                if (data.code == 1) {
                    OrderBean orderBean = new OrderBean(data.data);
                    callback.onSuccess(orderBean);
                } else {
                    // The failure code is always -1, whatever code the server returned, so callers
                    // can only tell failures apart by the message text.
                    callback.onFailure(-1, data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });

    }

    /**
     * Same adapter pattern as getOrderInfoByParentId, except the reply is a list and each
     * OrderInfoBean becomes its own OrderBean, keeping the server's order.
     */
    public static void getOrderOnlyByIds(String orderIdTable, BaseModel.Callback<List<OrderBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderIdTable);
        sendData("order/query/only/ids", map, new NetCallback<ResponseProtocol<List<OrderInfoBean>>>() {
            @Override
            public void onResult(ResponseProtocol<List<OrderInfoBean>> data) {
                if (data.code == 1) {
                    List<OrderBean> orderBeanList = new ArrayList<>();
                    // A code-1 reply with null data produces an empty list, so onSuccess is never
                    // handed null on this path.
                    if (data.data != null) {
                        for (OrderInfoBean infoBean : data.data) {
                            orderBeanList.add(new OrderBean(infoBean));
                        }
                    }
                    callback.onSuccess(orderBeanList);
                } else {
                    callback.onFailure(-1, data.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // The failure is written to the local log before it is forwarded.
                // getOrderInfoByParentId forwards without logging.
                LocalLog.d("SendToContentServer", "getOrderOnlyByIds failed: " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    /**
     * Unlike the order-query adapters, the caller's NetCallback gets the raw reply, and no success
     * code is checked here.
     */
    public static <T> void checkOrderStatus(OrderBean orderBean, NetCallback<ResponseProtocol<T>> netCallback) {
        // This call runs before the order is serialized, so whatever it sets on the order info is
        // part of the JSON sent as "data". Moving it after toJson would send the order without
        // those values.
        orderBean.generalOrderInfoGoodsOPid();
        Map<String, String> map = new HashMap<>();
        map.put("data", AppManager.getGson().toJson(orderBean.getOrderInfoBean()));

        sendData("order/update/order/status", map, netCallback);
    }

    /**
     * Works like getOrderInfoByParentId, but the callback may be null. Every branch checks for
     * null, so passing null sends the notification and ignores the reply.
     */
    public static <T> void sendOrderChangeNotify(String orderIdTable, BaseModel.Callback<OrderBean> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderIdTable);
        sendData("order/change/notify", map, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> data) {
                if (data.code == 1) {
                    OrderBean orderBean = new OrderBean(data.data);
                    if (netCallback != null) {
                        netCallback.onSuccess(orderBean);
                    }
                } else {
                    if (netCallback != null) {
                        netCallback.onFailure(-1, data.msg);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (netCallback != null) {
                    netCallback.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (netCallback != null) {
                    netCallback.onComplete();
                }
            }
        });
    }

    /**
     * Convenience overload: forwards the lock flag and sends no extra parameters.
     */
    public static <T> void sendOrder(OrderBean orderBean, String isNeedLock, NetCallback<ResponseProtocol<OrderInfoBean>> netCallback) {
        sendOrder(orderBean, isNeedLock, netCallback, null);
    }

    /**
     * Convenience overload: sends an empty need_lock value and no extra parameters.
     */
    public static <T> void sendOrder(OrderBean orderBean, NetCallback<ResponseProtocol<OrderInfoBean>> netCallback) {
        sendOrder(orderBean, "", netCallback, null);
    }

    /**
     * Convenience overload: sends an empty need_lock value plus the caller's extra parameters.
     */
    public static <T> void sendOrder(OrderBean orderBean, NetCallback<ResponseProtocol<OrderInfoBean>> netCallback, Map<String, String> addHttpMap) {
        sendOrder(orderBean, "", netCallback, addHttpMap);
    }

    /**
     * Creates an order. It sends the order JSON, the lock flag and any extra parameters, then
     * wraps the caller's callback so that one server code can also trigger a screen-exit event.
     */
    public static <T> void sendOrder(OrderBean orderBean, String isNeedLock, NetCallback<ResponseProtocol<OrderInfoBean>> netCallback, Map<String, String> addHttpMap) {
        orderBean.generalOrderInfoGoodsOPid();
        Map<String, String> map = new HashMap<>();
        // Extra parameters go in first, so "need_lock" and "data" always overwrite keys of the
        // same name. For example, an addHttpMap holding need_lock=1 is replaced by the isNeedLock
        // argument.
        if (addHttpMap != null) {
            map.putAll(addHttpMap);
        }
        map.put("need_lock", isNeedLock);
        map.put("data", AppManager.getGson().toJson(orderBean.getOrderInfoBean()));

        sendData("order/create", map, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> data) {
                // The caller's onResult runs first for every reply code. On -1001 the exit event
                // is posted only after the caller has handled the reply.
                netCallback.onResult(data);
                if (data.code == -1001) {// order refused by the server: ask the current screen to exit
                    // The event carries the order id, so subscribers can tell which order caused
                    // the exit. It is posted to the event bus scoped to whichever activity is
                    // current when the reply arrives.
                    OrderAutoExitEvent event = new OrderAutoExitEvent(110);
                    event.setTableOrderId(orderBean.getOrderInfoBean().orderId);
                    EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(event);
                }
            }

            @Override
            public void onFail(Throwable e) {
                netCallback.onFail(e);
            }

            @Override
            public void onComplete() {
                netCallback.onComplete();
            }
        });

    }


    /**
     * Sends the whole entity as one JSON "data" value and passes the reply straight to the caller.
     */
    public static <T> void saveOrder(InfoCenterEntity infoCenterEntity, NetCallback<ResponseProtocol<T>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", AppManager.getGson().toJson(infoCenterEntity));
        sendData("order/saveInfo", map, netCallback);
    }

    /**
     * The caller's map is the whole request: no keys are added before it goes to sendData.
     */
    public static void updateOrder(Map<String, String> updateOrder, NetCallback<ResponseProtocol> netCallback) {
        sendData("order/update", updateOrder, netCallback);
    }

    /**
     * Convenience overload that sends 0 for both page index and page size.
     */
    public static <T> void getSaveOrderList(InfoCenterTypeEnum type, NetCallback<ResponseProtocol<T>> netCallback) {
        getSaveOrderList(type, 0, 0, netCallback);
    }

    public static <T> void getSaveOrderList(InfoCenterTypeEnum type, int startPage, int pageSize, NetCallback<ResponseProtocol<T>> netCallback) {
        Map<String, String> map = new HashMap<>();
        // Every value is sent as a decimal string. For example, startPage 2 becomes "2".
        map.put("type", "" + type.getType());
        map.put("page_index", "" + startPage);
        map.put("page_size", "" + pageSize);
        sendData("order/saveInfo/list", map, netCallback);
    }

    public static <T> void getSaveOrderReadCountInfo(NetCallback<ResponseProtocol<T>> netCallback) {
        sendData("order/saveInfo/list/readCount", new HashMap<>(), netCallback);
    }

    public static <T> void setSaveOrderReadStatus(String[] ids, NetCallback<ResponseProtocol<T>> netCallback) {
        Map<String, String> map = new HashMap<>();
        // The ids are comma-joined, so {"a","b"} is sent as "a,b". A null array is sent as an
        // empty string, not left out.
        map.put("id_list", ids == null ? "" : String.join(",", ids));
        sendData("order/saveInfo/setReadStatus", map, netCallback);
    }

    /**
     * Overload for endpoints with no parameters: it passes null params to NetClient instead of an
     * empty map.
     */
    public static <T> void sendData(String url, NetCallback<T> netCallback) {
        if (CacheModel.getAccountInfo() == null) {
            // With no cached account, the callback fails at once with a Throwable that has no
            // message, so getMessage() returns null for callers that forward it. No request is
            // made.
            netCallback.onFail(new Throwable());
            return;
        }
        NetClient.getInstance().sendData(url, CacheModel.getAccountInfo().shopId, CacheModel.getAccountInfo().token, DeviceUtils.getSN(), null, netCallback);
    }

    /**
     * The main overload, used by most methods here: it sends the cached shop id and token and
     * DeviceUtils' serial with the given parameters.
     */
    public static <T> void sendData(String url, Map<String, String> params, NetCallback<T> netCallback) {
        if (CacheModel.getAccountInfo() == null) {
            netCallback.onFail(new Throwable());
            return;
        }
        NetClient.getInstance().sendData(url, CacheModel.getAccountInfo().shopId, CacheModel.getAccountInfo().token, DeviceUtils.getSN(), params, netCallback);
    }

    /**
     * This is the only overload that accepts a null callback on the no-account path. It also
     * forwards isWaitData to NetClient's matching overload.
     */
    public static <T> void sendData(String url, Map<String, String> params, boolean isWaitData, NetCallback<T> netCallback) {
        if (CacheModel.getAccountInfo() == null) {
            if (netCallback != null) {
                netCallback.onFail(new Throwable());
            }
            return;
        }
        NetClient.getInstance().sendData(url, CacheModel.getAccountInfo().shopId, CacheModel.getAccountInfo().token, DeviceUtils.getSN(), params, isWaitData, netCallback);

    }

    /**
     * Same as the main overload, except the caller's msn replaces the device serial in the
     * request.
     */
    public static <T> void sendData(String url, String msn, Map<String, String> params, NetCallback<T> netCallback) {
        if (CacheModel.getAccountInfo() == null) {
            netCallback.onFail(new Throwable());
            return;
        }
        NetClient.getInstance().sendData(url, CacheModel.getAccountInfo().shopId, CacheModel.getAccountInfo().token, msn, params, netCallback);
    }

    /**
     * Opens the long connection. It reads userId, username, shopId and token straight from the
     * cached account with no null check, so it must run only after an account is cached.
     */
    public static <T> void initServer(NetCallback<T> callback) {

        Map<String, String> map = new HashMap<>();
        map.put("app_id", "YOUR_APP_ID");
        map.put("keep_uid", CacheModel.getAccountInfo().userId);
        map.put("user_name", CacheModel.getAccountInfo().username);
        // The client name comes from the shop info manager with its flag set to true, the same
        // call responseCrossCommunication uses for its client_name.
        map.put("client_name", GlobalDataManger.getShopInfoManger().getRealDeviceName(true));
        map.put("app_version", "3.8.54");
        // The heartbeat provider reads CacheModel each time it is asked, so it follows account
        // changes after the connection opens rather than keeping the values from connect time.
        NetClient.getInstance().initLongConnect(CacheModel.getAccountInfo().shopId, CacheModel.getAccountInfo().token, DeviceUtils.getSN(), map, callback, new HeartbeatInfoProvider() {
            @Override
            public String getAccountName() {
                AccountInfo accountInfo = CacheModel.getAccountInfo();
                if (accountInfo != null) {
                    return accountInfo.username;
                } else {
                    // After the account is cleared, the provider returns empty strings instead of
                    // failing, so heartbeats can keep running.
                    return "";
                }
            }

            @Override
            public String getAccountId() {
                AccountInfo accountInfo = CacheModel.getAccountInfo();
                if (accountInfo != null) {
                    return accountInfo.userId;
                } else {
                    return "";
                }
            }
        });

    }

    public static <T> void saveSingleCustomer(OrderSplitCustomerEntity customerEntity, NetCallback<ResponseProtocol<T>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", AppManager.getGson().toJson(customerEntity));
        sendData("order/singleCustomer/saveOrUpdate", map, netCallback);
    }

    /**
     * Both times are sent as decimal strings of the longs passed in. This class applies no unit
     * conversion.
     */
    public static <T> void getTipHistoryList(String userId, long startTime, long endTime, NetCallback<ResponseProtocol<T>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("start_time", String.valueOf(startTime));
        map.put("end_time", String.valueOf(endTime));
        sendData("order/query/tips/time", map, netCallback);
    }

    public static <T> void getTodayTipsTotal(String userId, NetCallback<ResponseProtocol<T>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        sendData("order/query/tips/todayTotal", map, netCallback);
    }

    public static <T> void getTipListByUsersAndTime(List<String> userIdList, long startTime, long endTime, NetCallback<ResponseProtocol<T>> netCallback) {
        Map<String, String> map = new HashMap<>();
        // A null or empty list leaves "uidList" out of the request entirely; it does not send an
        // empty JSON array.
        if (userIdList != null && !userIdList.isEmpty()) {
            map.put("uidList", GsonUtil.jsonToString(userIdList));
        }
        map.put("start_time", String.valueOf(startTime));
        map.put("end_time", String.valueOf(endTime));
        sendData("order/query/tips/usersAndTime", map, netCallback);

    }

    public static void getShopSettings(NetCallback<ResponseProtocol<MerchantSettingEntity>> netCallback) {
        sendData("shop/get/settings", netCallback);
    }

    public static void updateSHopSettings(MerchantSettingEntity bean, NetCallback<ResponseProtocol<String>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(bean));
        sendData("shop/update/settings", map, netCallback);
    }

    public static void updateShopSetOfflineExt(MerchantSetExtOfflineEntity offlineEntity, NetCallback<ResponseProtocol<String>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(offlineEntity));
        sendData("shop/update/set/offline/ext", map, netCallback);
    }

    /**
     * The PIN goes under "pin_code" and the id under "user_id", and the user entity in the reply
     * is passed to the caller as is.
     */
    public static void checkPinCode(String pinCode, String systemId, NetCallback<ResponseProtocol<ShopUserEntity>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("pin_code", pinCode);
        map.put("user_id", systemId);
        sendData("shop/check/user", map, netCallback);
    }

    public static void getUserRoleOfPinCode(String systemId, NetCallback<ResponseProtocol<String>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("pin_code", systemId);
        sendData("shop/get/user/role", map, netCallback);
    }

    public static void switchOrder(OrderInfoBean orderInfo, NetCallback<ResponseProtocol<OrderInfoBean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(orderInfo));
        sendData("order/switch", map, netCallback);
    }

    /**
     * Each boolean becomes "1" or "0". Here the second flag is sent as
     * "need_rollback_sales_and_stock", while the split-order variant sends its second flag as
     * "need_update_master_status".
     */
    public static void addPaymentRecordFullOrder(final OrderInfoBean orderInfo, boolean needKeepLock, boolean needUpdateMaster, NetCallback<ResponseProtocol<OrderInfoBean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(orderInfo));
        map.put("keep_close", needKeepLock ? "1" : "0");
        map.put("need_rollback_sales_and_stock", needUpdateMaster ? "1" : "0");
        sendData("order/full/addPaymentRecord", map, netCallback);
    }

    /**
     * The split-customer entity is sent in place of the whole order, along with the same
     * keep_close flag encoding as the full-order variant.
     */
    public static void addPaymentRecordSplitOrder(OrderSplitCustomerEntity orderSplitCustomerEntity, boolean needKeepLock, boolean needUpdateMaster, NetCallback<ResponseProtocol<OrderInfoBean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(orderSplitCustomerEntity));
        map.put("keep_close", needKeepLock ? "1" : "0");
        map.put("need_update_master_status", needUpdateMaster ? "1" : "0");
        sendData("order/split/addPaymentRecord", map, netCallback);
    }

    public static void getPaymentRecordList(QueryPaymentRecord queryPaymentRecord, NetCallback<ResponseProtocol<List<PaymentRecordEntity>>> netCallback) {
        // A null query sends nothing and calls no method on the callback, so callers waiting on
        // onComplete get no signal.
        if (queryPaymentRecord == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(queryPaymentRecord));
        sendData("order/query/addPaymentRecord", map, netCallback);
    }

    /**
     * extInfo is sent as given, not serialized again, so the caller supplies the final string for
     * "data".
     */
    public static void savePaymentRecordExtInfo(String orderRecordId, String extInfo, NetCallback<ResponseProtocol<OrderInfoBean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderRecordId);
        map.put("data", extInfo);
        sendData("order/payment/record/patchExtInfo", map, netCallback);
    }

    public static void getUncompletedUnTableOrderList(int orderType, NetCallback<ResponseProtocol<List<OrderInfoBean>>> netCallback) {
        // The order type is sent under "data" as a decimal string, for example 3 becomes "3".
        Map map = new HashMap<>();
        map.put("data", "" + orderType);
        sendData("order/query/uncompleted/untable", map, netCallback);
    }

    public static void getShopOrderTypeList(NetCallback<ResponseProtocol<List<OrderTypeEntity>>> netCallback) {
        sendData("shop/get/orderType", netCallback);
    }

    public static void updateShopOrderTypeList(List<OrderTypeEntity> list, NetCallback<ResponseProtocol<String>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(list));
        sendData("shop/update/list/orderType", map, netCallback);
    }

    public static void updateShopOrderType(OrderTypeEntity orderTypeEntity, NetCallback<ResponseProtocol<String>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(orderTypeEntity));
        sendData("shop/update/orderType", map, netCallback);
    }

    public static void deleteShopOrderType(OrderTypeEntity orderTypeEntity, NetCallback<ResponseProtocol<String>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(orderTypeEntity));
        sendData("shop/delete/orderType", map, netCallback);

    }

    /**
     * A null entity returns at once without a request or any callback.
     */
    public static void saveOperationLog(OperationLogEntity entity, NetCallback<ResponseProtocol<Object>> netCallback) {
        if (entity == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(entity));
        sendData("shop/save/operationLog", map, netCallback);
    }

    /**
     * The settlement id goes under "order_id" and the user id under "customer_id". Null strings
     * are put into the map as is.
     */
    public static void getOperationLogList(int type, long startTime, long endTime, String settlementId, String userId, NetCallback<ResponseProtocol<List<OperationLogEntity>>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("start_time", String.valueOf(startTime));
        map.put("end_time", String.valueOf(endTime));
        map.put("order_id", settlementId);
        map.put("customer_id", userId);
        sendData("shop/get/operationLog", map, netCallback);
    }

    public static void updatePaymentDevice(PaymentDevice device, NetCallback<ResponseProtocol<Object>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(device));
        sendData("shop/update/paymentDevice", map, netCallback);
    }

    /**
     * The pay code is sent under "type" as a decimal string.
     */
    public static void getPaymentDeviceList(int payCode, NetCallback<ResponseProtocol<List<PaymentDevice>>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(payCode));
        sendData("shop/get/paymentDevice", map, netCallback);
    }

    public static void getClientInfoList(NetCallback<ResponseProtocol<ConnectRecordVO>> netCallback) {
        sendData("shop/get/clientInfoList", netCallback);
    }

    public static void getTagList(int tagType, NetCallback<ResponseProtocol<List<TagEntity>>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(tagType));
        sendData("tag/query", map, netCallback);
    }

    /**
     * The day mode is sent under "type" next to the start and end times, all as decimal strings.
     */
    public static void getComprehensiveStatement(long startTime, long endTime, int dayMode, NetCallback<ResponseProtocol<ComprehensiveStatementBean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("start_time", String.valueOf(startTime));
        map.put("end_time", String.valueOf(endTime));
        map.put("type", String.valueOf(dayMode));
        sendData("statement/query/comprehensive", map, netCallback);
    }

    public static void getWeightConfigureList(NetCallback<ResponseProtocol<List<WeightConfigureBean>>> netCallback) {
        sendData("shop/get/weightConfigure", netCallback);
    }

    public static void saveWeightConfigureList(List<WeightConfigureBean> list, NetCallback<ResponseProtocol<List<WeightConfigureBean>>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(list));
        sendData("shop/save/weightConfigure", map, netCallback);
    }

    public static void getMerchantLanguageSettings(NetCallback<ResponseProtocol<List<MerchantLanguageSettingEntity>>> netCallback) {
        sendData("shop/get/languageSettings", netCallback);
    }

    public static void getPrintSchemeList(NetCallback<ResponseProtocol<List<PrintSchemeEntity>>> netCallback) {
        sendData("shop/get/printScheme", netCallback);
    }

    /**
     * Each id list is serialized to JSON on its own, so the server receives four JSON array
     * strings plus the plain order id.
     */
    public static void getLanguageDetails(List<String> previousLanguageIdList, List<String> idList, String orderId, List<String> attrSkuId, List<String> attrAttrIdList, NetCallback<ResponseProtocol<LanguageDetailVO>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("id_list", GsonUtil.jsonToString(previousLanguageIdList));
        map.put("key_list", GsonUtil.jsonToString(idList));
        map.put("id", orderId);
        map.put("goods_sku_id", GsonUtil.jsonToString(attrSkuId));
        map.put("goods_attr_id", GsonUtil.jsonToString(attrAttrIdList));
        sendData("shop/get/languageDetails", map, netCallback);
    }

    public static void updateLanguageDetails(String languageDetails, NetCallback<ResponseProtocol<String>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", languageDetails);
        sendData("shop/update/languageDetails", map, netCallback);
    }

    public static void requestCrossCommunication(CrossDeviceDataBean bean, NetCallback<ResponseProtocol<CrossDeviceDataBean>> netCallback) {
        // Uses -1 for the record limit, which leaves the limit out of the request.
        requestCrossCommunication(bean, -1, netCallback);

    }

    public static void requestCrossCommunication(CrossDeviceDataBean bean, int maxUnBatchRecordCount, NetCallback<ResponseProtocol<CrossDeviceDataBean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(bean));
        // -1 means no limit is sent. Any other value is sent as a string; for example 50 becomes
        // "50".
        if (maxUnBatchRecordCount != -1) {
            map.put("max_un_batch_record_count", String.valueOf(maxUnBatchRecordCount));
        }
        sendData("crossDevice/request", map, netCallback);
    }

    /**
     * Replies to a cross-device request without a callback, so the result is neither observed nor
     * reported.
     */
    public static void responseCrossCommunication(CrossDeviceDataBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(bean));
        map.put("app_id", "YOUR_APP_ID");
        map.put("keep_time", "1");
        // Identifies this device by its own serial and display name inside the parameters, along
        // with the serial that sendData already adds.
        map.put("msn", DeviceUtils.getSN());
        map.put("client_name", GlobalDataManger.getShopInfoManger().getRealDeviceName(true));
        // This call must use the isWaitData overload, because it is the only one that checks for a
        // null callback when no account is cached.
        sendData("crossDevice/response", map, true, null);
    }

    public static void getMerchantPrinterList(NetCallback<ResponseProtocol<List<PrinterEntity>>> netCallback) {
        sendData("shop/get/printerList", netCallback);

    }

    public static void checkOrderHolder(String orderId, NetCallback<ResponseProtocol<MsnHolderBean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        sendData("shop/check/orderHolder", map, netCallback);
    }

    public static void getOrderHolder(String orderId, NetCallback<ResponseProtocol<MsnHolderBean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        sendData("shop/check/getOrderHolder", map, netCallback);
    }

    /**
     * All ids travel as one JSON array under "id", the same key the single-order variants use for
     * a plain id.
     */
    public static void getOrderListHolder(List<String> orderIdList, NetCallback<ResponseProtocol<List<MsnHolderBean>>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", GsonUtil.jsonToString(orderIdList));
        sendData("shop/check/getOrderHolderList", map, netCallback);
    }

    public static void getHappyHourList(NetCallback<ResponseProtocol<List<HappyHourSettingEntity>>> netCallback) {
        sendData("shop/get/happyHourList", new HashMap<>(), netCallback);
    }

    /**
     * The string filters are put in as given, including nulls. The two times go through GsonUtil
     * instead of String.valueOf.
     */
    public static void getOrderCount(String userId, String status, String payStatus, String channelType, String originType, long startTime, long endTime, NetCallback<ResponseProtocol<Integer>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("status", status);
        map.put("pay_status", payStatus);
        map.put("channel_type", channelType);
        map.put("origin_type", originType);
        map.put("start_time", GsonUtil.jsonToString(startTime));
        map.put("end_time", GsonUtil.jsonToString(endTime));
        sendData("order/query/status/count", map, netCallback);
    }

    public static void updateOrderHolder(String orderId, NetCallback<ResponseProtocol<Object>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        sendData("shop/update/orderHolder", map, netCallback);
    }

    /**
     * The status is sent as its enum code, and "force" as the text "true" or "false", unlike the
     * "1"/"0" flags used by the payment-record methods.
     */
    public static void updateOrderExtPickupStatus(String orderId, String shopOrderNo, OrderExtPickupStatus newStatus, boolean needPush, NetCallback<ResponseProtocol<UpdateOrderPickupStatusResult>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("order_no", shopOrderNo);
        map.put("status", String.valueOf(newStatus.getCode()));
        map.put("force", String.valueOf(needPush));
        sendData("order/pickup/updateStatus", map, netCallback);
    }

    /**
     * The whole request list is sent as one JSON array, so all status changes go in a single
     * request.
     */
    public static void updateOrderListExtPickupStatus(List<OrderPickupReqBean> list, NetCallback<ResponseProtocol<UpdateOrderPickupStatusResult>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(list));
        sendData("order/list/pickup/updateStatus", map, netCallback);
    }

    public static void loadSettingsPickupCallScreen(NetCallback<ResponseProtocol<SettingsPickupCallScreen>> netCallback) {
        sendData("settings/pickup/screen/load", netCallback);
    }

    public static void saveSettingsPickupCallScreen(SettingsPickupCallScreen screen, NetCallback<ResponseProtocol<SettingsPickupCallScreen>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(screen));
        sendData("settings/pickup/screen/save", map, netCallback);
    }

    public static void loadShopConfig(NetCallback<ResponseProtocol<ShopConfigEntity>> netCallback) {
        sendData("settings/shop/load", netCallback);
    }

    public static void saveShopConfig(ShopConfigEntity config, NetCallback<ResponseProtocol<ShopConfigEntity>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(config));
        sendData("settings/shop/save", map, netCallback);
    }

    /**
     * Sends the source order JSON, the target order id and the moved goods ids, plus the current
     * tax settings from SettleManger and the cached username.
     */
    public static void transferGoods(List<String> goodsIdList, String targetOrderId, OrderInfoBean orderInfoBean, NetCallback<ResponseProtocol<List<OrderInfoBean>>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(orderInfoBean));
        map.put("order_id", targetOrderId);
        map.put("goods_id", GsonUtil.jsonToString(goodsIdList));
        map.put("tax_calculate_type", String.valueOf(SettleManger.INSTANCE.getTaxCalculateType()));
        // The rounding mode is sent as its enum ordinal. Reordering that enum's constants would
        // change the number sent without any change here.
        map.put("tax_rounding_mode", String.valueOf(SettleManger.INSTANCE.getTaxRoundingMode().ordinal()));
        // Reads the username from the cached account directly, so this method needs an account to
        // be cached, like initServer.
        map.put("user_name", CacheModel.getAccountInfo().username);
        sendData("order/trans/goods", map, netCallback);
    }

    /**
     * The table order id goes under "order_id", releaseTable under "id" and isStay under
     * "is_stay", all as given. The cached username is read with no null check.
     */
    public static void cleanTableOrderIfNoGood(String orderIdTable, String releaseTable, String isStay, NetCallback<ResponseProtocol> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderIdTable);
        map.put("id", releaseTable);
        map.put("is_stay", isStay);
        map.put("user_name", CacheModel.getAccountInfo().username);
        sendData("order/clean/no/goods/", map, netCallback);
    }

    /**
     * The new id is sent as "order_id" and the old id as "split_order_id", the reverse of the
     * argument order. Tax settings are encoded as in transferGoods.
     */
    public static void upgradeSplitOrder(String oldOrderId, String newOrderId, NetCallback<ResponseProtocol<OrderInfoBean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", newOrderId);
        map.put("split_order_id", oldOrderId);
        map.put("tax_calculate_type", String.valueOf(SettleManger.INSTANCE.getTaxCalculateType()));
        map.put("tax_rounding_mode", String.valueOf(SettleManger.INSTANCE.getTaxRoundingMode().ordinal()));
        sendData("order/split/upgrade", map, netCallback);
    }

    public static void moveDineInOrder(String oldTableId, String newTableId, NetCallback<ResponseProtocol> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("source_table_id", oldTableId);
        map.put("target_table_id", newTableId);
        sendData("order/move/dineIn", map, netCallback);
    }

    /**
     * Lock and unlock share one endpoint; the LockInfo JSON decides which is done, and the reply
     * is a LockResult.
     */
    public static void onLockOrUnlock(LockInfo bean, NetCallback<ResponseProtocol<LockResult>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(bean));
        sendData("shop/check/lock_or_unlock", map, netCallback);
    }

    /**
     * Sends the same LockInfo JSON as onLockOrUnlock, but only asks about the lock state.
     */
    public static void isLock(LockInfo bean, NetCallback<ResponseProtocol<Boolean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(bean));
        sendData("shop/check/is_lock", map, netCallback);
    }

    public static void getCashPayoutRecord(QueryCashPayoutRecord queryCashPayoutRecord, NetCallback<ResponseProtocol<CashPayoutResultDataBean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(queryCashPayoutRecord));
        sendData("order/cash/payout/record/get", map, netCallback);
    }


    public static void updateCashPayoutRecord(CashPayoutRecordEntity cashPayoutRecordEntity, NetCallback<ResponseProtocol<CashPayoutRecordEntity>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(cashPayoutRecordEntity));
        sendData("order/cash/payout/record/update", map, netCallback);
    }

    /**
     * The payout id is sent under "data" as plain text, not JSON.
     */
    public static void deleteCashPayoutRecord(String orderPayoutId, NetCallback<ResponseProtocol<String>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", orderPayoutId);
        sendData("order/cash/payout/record/delete", map, netCallback);
    }

    public static void getShopTipTaxConfig(NetCallback<ResponseProtocol<PaymentSettingsBean>> netCallback) {
        sendData("shop/payment/setting/get", new HashMap<>(), netCallback);
    }

    public static void setShopTipTaxConfig(PaymentSettingsBean bean, NetCallback<ResponseProtocol<String>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", GsonUtil.jsonToString(bean));
        sendData("shop/payment/setting/set", map, netCallback);
    }

    public static void checkOrderModifyRight(String orderId, NetCallback<ResponseProtocol<Boolean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        sendData("shop/check/order/modify/right", map, netCallback);
    }

    /**
     * Creation and deletion share the "abnormaloperate/update" endpoint: "remark" selects the
     * action, "add" here with a JSON list in "data".
     */
    public static void createAbnormalOperate(List<AbnormalOperationEntity> lst, NetCallback<ResponseProtocol<Boolean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("remark", "add");
        map.put("data", GsonUtil.jsonToString(lst));
        sendData("abnormaloperate/update", map, netCallback);
    }

    public static void deleteAbnormalOperate(String clientOrderId, NetCallback<ResponseProtocol<Boolean>> netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("remark", "del");
        // For deletion the order id is sent as plain text under "data", with remark "del".
        map.put("data", clientOrderId);
        sendData("abnormaloperate/update", map, netCallback);
    }

    public static void queryAbnormalOrders(NetCallback<ResponseProtocol<List<AbnormalTrans>>> netCallback) {
        sendData("order/query/abnormal/trans", netCallback);
    }

    public static void repairPayRecords(List<WaitFixTrans> abnormalTransList, NetCallback<ResponseProtocol<String>> netCallback) {
        Map<String, String> map = new HashMap<>();
        // The transactions to repair go under "wait_fix_trans" as a JSON list, not under "data".
        map.put("wait_fix_trans", GsonUtil.jsonToString(abnormalTransList));
        sendData("order/repair/abnormal/trans", map, netCallback);
    }

    public static void loadAyceConfig(NetCallback<ResponseProtocol<MerchantAyceConfigEntity>> netCallback) {
        sendData("shop/ayce/config/get", netCallback);
    }

    /**
     * An empty or null order id returns without a request or any callback. Otherwise the type is
     * sent as a decimal string, and modifyData of any type is serialized with the app's Gson.
     */
    public static <T, R> void modifyOrderSingle(String orderId, int type, T modifyData, NetCallback<ResponseProtocol<R>> netCallback) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put("type", "" + type);
        map.put("data", AppManager.getGson().toJson(modifyData));
        new TypeToken<ResponseProtocol<R>>() {
        }.getType();
        sendData("order/modify/single", map, netCallback);
    }

    public static void getTopMenuIdList(List<String> queryIds, NetCallback<ResponseProtocol<Map<String, String>>> netCallback) {
        // A null or empty list returns without a request or any callback. Otherwise the ids are
        // sent as one JSON array under "data".
        if (queryIds == null || queryIds.isEmpty()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("data", AppManager.getGson().toJson(queryIds));
        sendData("category/query/topMenuIdList", map, netCallback);
    }
}
