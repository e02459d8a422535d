/*
 * Dispatches order, payment, tip, KDS and pickup requests by resource id to the order, shop and
 * helper models, and wraps their results in a ResponseProtocol. generateResponse switches on the
 * resource id. Typical cases pull string parameters, check that they are present or numeric, and
 * decode JSON payloads with GsonUtil. They then either return a code 0 response carrying a message
 * or delegate, and ids not matched here go to CentralControl. The order/create,
 * order/open/table/quick and order/update/order/status cases first copy shop_id, msn and token
 * into the params map, because createOrder, openTableQuick and checkoutOrderStatus read them back
 * from there. openTableQuick checks the table lock and any existing order, calls createOrder, and
 * binds the new order to the calling device; a code of 3 marks a table-state conflict.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;

import com.evrivex.common.model.PaymentTxn;
import com.evrivex.common.model.WaitFixTrans;
import com.evrivex.enginelib.business.LockOrderRecord;
import com.evrivex.enginelib.business.QueryCashPayoutRecord;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean;
import com.evrivex.enginelib.business.bean.OrderWrapperBean;
import com.evrivex.enginelib.business.bean.OrderWrapperLockBean;
import com.evrivex.enginelib.business.bean.QueryPaymentRecord;
import com.evrivex.enginelib.business.bean.enumtype.KdsStateEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderPickupReqBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.business.bean.kds.KdsProcessOp;
import com.evrivex.enginelib.business.model.DinnerModel;
import com.evrivex.enginelib.business.model.OrderModel;
import com.evrivex.enginelib.business.model.OrderModelHelper;
import com.evrivex.enginelib.business.model.OrderModelHelper2;
import com.evrivex.enginelib.business.model.ShopModel;
import com.evrivex.enginelib.business.model.refactor.BaseClientInfo;
import com.evrivex.enginelib.business.model.refactor.MoveOrderHelper;
import com.evrivex.enginelib.business.model.refactor.OrderModelRefactor;
import com.evrivex.enginelib.business.model.refactor.OrderQueryHelper;
import com.evrivex.enginelib.business.model.refactor.SplitUpgradeHelper;
import com.evrivex.enginelib.entity.AutoVoidRecordEntity;
import com.evrivex.enginelib.entity.CashPayoutRecordEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.PaymentTxnEntity;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the three model instances, so one OrderControl can serve successive
 * requests; every request-specific value arrives through generateResponse's arguments.
 */
public class OrderControl implements IControl {

    // app_id values sent by the guest client apps
    public static final String LABEL_APP_KDS = "0811dd74d47d47e4b994bf7417b8e5de";
    /**
     * Compared against app_id in createOrder: a match sets the kiosk flag, forces keepCode to -1,
     * marks the order for printing and copies the sn parameter into kioskPrintSn.
     */
    public static final String LABEL_APP_KIOSK = "7501b695c6bc21ad85cc5e65ae325b7b";
    /**
     * Used together with the KDS and kiosk labels only to decide whether createOrder asks for a
     * default invoice.
     */
    public static final String LABEL_APP_PICKUP = "a3177ca6bccb41b08f04aef93e488b98";

    /**
     * Target of most dispatched calls; created once per OrderControl and shared by all requests it
     * handles.
     */
    private OrderModel model;
    /**
     * Used by createOrder to clear the device's order holder when a table is stale, and by
     * openTableQuick to bind a newly created order to the device.
     */
    private ShopModel shopModel;
    private DinnerModel dinnerModel;

    /**
     * Each OrderControl builds its own models, while OrderModelRefactor, OrderQueryHelper and the
     * *Helper INSTANCE singletons are reached per call or globally inside generateResponse.
     */
    public OrderControl() {
        this.model = new OrderModel();
        shopModel = new ShopModel();
        dinnerModel = new DinnerModel();
    }

    /**
     * Cases that read params without a null test assume a non-null map; the cases that test for
     * null return "params is empty" or treat the missing map as a null value. Rejections use code
     * 0 and a message naming the parameter, and anything unmatched is forwarded to CentralControl
     * with the same five arguments.
     */
    @SuppressWarnings("all")
    @Override
    public ResponseProtocol generateResponse(String resourceId, String shopId,
                                             String token, String msn, Map<String, String> params) {
        switch (resourceId) {

            // The caller's shop_id, msn and token overwrite any same-named keys the client sent,
            // so createOrder sees the session values rather than the request's.
            case "order/create": {
                params.put("shop_id", shopId);
                params.put("msn", msn);
                params.put("token", token);
                return createOrder(params);
            }
            // openTableQuick hands this same map on to createOrder, so the injected keys must be
            // in place before the call.
            case "order/open/table/quick": {
                params.put("shop_id", shopId);
                params.put("msn", msn);
                params.put("token", token);
                return openTableQuick(params);
            }
            // Same injection as above, because checkoutOrderStatus reads shop_id, token and msn
            // from the map rather than from arguments.
            case "order/update/order/status":
                params.put("shop_id", shopId);
                params.put("msn", msn);
                params.put("token", token);
                return checkoutOrderStatus(params);

            // data must hold one OrderPayRecordEntity as JSON; TextUtils.isEmpty counts both null
            // and "" as empty, and either gives "param data empty".
            case "order/add/payment/record": {
                ResponseProtocol protocol;
                String dataJson = params.get("data");
                if (!TextUtils.isEmpty(dataJson)) {
                    OrderPayRecordEntity paymentRecord =
                            GsonUtil.fromJson(dataJson, OrderPayRecordEntity.class);
                    protocol = model.addPaymentRecord(shopId, paymentRecord);
                } else {
                    protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "param data empty";
                }
                return protocol;
            }

            // Moves goods into the order named by order_id. With no order_id, a new order is first
            // built from the data JSON, and its id becomes the destination.
            case "order/trans/goods": {
                String id = params.get("order_id");
                String userName = params.get("user_name");
                if (id == null) {
                    // Compared with the call in createOrder, this one passes true as the seventh
                    // argument, asks for a default invoice, is not a kiosk order, has no order
                    // action, and sets the final flag to false.
                    ResponseProtocol rp = new OrderModelRefactor()
                            .createOrder(shopId, token, msn, null, 0, GsonUtil.fromJson(params.get("data"), OrderInfoBean.class),
                                    true, true, false, null, false);
                    // A failed creation carries no data, so its response is returned as is and no
                    // goods are moved.
                    if (rp.data == null) {
                        return rp;
                    }

                    id = ((OrderWrapperBean) rp.data).orderInfoBean.orderId;
                }

                // goods_id is a JSON array of strings, for example ["3","5"], decoded into a
                // List<String>.
                List<String> goodsNums = GsonUtil
                        .fromJson(params.get("goods_id"), new TypeToken<List<String>>() {
                        }.getType());
                // The value passes through CommonUtil.checkNull with "0" as the fallback before
                // Integer.valueOf, so what comes out must be decimal integer text.
                int taxCalculateType = Integer.valueOf(CommonUtil.checkNull(params.get("tax_calculate_type"), "0"));
                int taxRoundingMode = Integer.valueOf(CommonUtil.checkNull(params.get("tax_rounding_mode"), "0"));
                return model.transferGoods(id, goodsNums, shopId, taxCalculateType, taxRoundingMode, userName);
            }
            // Empty data and undecodable data are told apart: a Gson failure is caught and
            // reported as "param data error" before switchOrder runs.
            case "order/switch": {
                ResponseProtocol protocol;
                String dataJson = params.get("data");
                if (!TextUtils.isEmpty(dataJson)) {
                    OrderInfoBean orderBean = null;
                    try {
                        orderBean = GsonUtil.fromJson(dataJson, OrderInfoBean.class);
                    } catch (Exception e) {
                        protocol = new ResponseProtocol();
                        protocol.code = 0;
                        protocol.msg = "param data error";
                        return protocol;
                    }
                    protocol = model.switchOrder(shopId, orderBean, token, msn);
                } else {
                    protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "param data empty";
                }
                return protocol;
            }

            // Needs nothing beyond the shop id.
            case "order/query/simplePayment/card":
                return OrderModelHelper.INSTANCE.querySimplePayRecord(shopId);

            // containsKey only tests that both keys exist, so empty values still get through to
            // CommonUtil.filterTime; the search value travels as the card id argument.
            case "order/query/list": {
                if (params.containsKey("start_time") && params.containsKey("end_time")) {
                    String id = params.get("user_id");
                    long start_time = CommonUtil.filterTime(params.get("start_time"));
                    long end_time = CommonUtil.filterTime(params.get("end_time"));
                    String channelType = params.get("channel_type");
                    String type = params.get("type");
                    String cardId = params.get("search");
                    return model.checkOrderInfo(shopId, start_time, end_time, channelType, type, id, cardId);
                }
                ResponseProtocol result = new ResponseProtocol();
                result.code = 0;
                result.msg = "param not find start and end time";

                return result;
            }
            // The table id is read from the generic "id" key.
            case "order/query/tableId": {
                ResponseProtocol result;
                String tableId = params.get("id");
                if (!TextUtils.isEmpty(tableId)) {
                    result = model.getOrderByTableId(shopId, tableId);
                } else {
                    result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "param not find id";
                }

                return result;
            }
            // This case tolerates a null map; the "data" value is passed on as an order id,
            // possibly null.
            case "order/query/uncompleted/untable": {
                ResponseProtocol result;
                String orderId = params != null ? params.get("data") : null;
                result = model.getUncompletedUnTableOrderList(orderId, shopId);
                return result;
            }
            // Looks up a single order by the "id" key within the shop.
            case "order/query/id": {
                ResponseProtocol result;
                String orderId = params.get("id");
                if (!TextUtils.isEmpty(orderId)) {
                    result = model.getOrderById(shopId, orderId);
                } else {
                    result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "param not find id";
                }

                return result;
            }
            // Asks the model to emit a change notification for the order in "id".
            case "order/change/notify": {
                ResponseProtocol result;
                String orderId = params.get("id");
                if (!TextUtils.isEmpty(orderId)) {
                    result = model.orderChangeNotify(shopId, orderId);
                } else {
                    result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "param not find id";
                }
                return result;
            }
            // Passes the raw "id" value to getOrderOnlyByIds; any list format inside it is decoded
            // by the model.
            case "order/query/only/ids": {
                ResponseProtocol result;
                String orderId = params.get("id");
                if (!TextUtils.isEmpty(orderId)) {
                    result = model.getOrderOnlyByIds(shopId, orderId);
                } else {
                    result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "param not find id";
                }
                return result;
            }
            // Both id and num must be non-empty. This call is keyed by token and msn rather than
            // shop id.
            case "order/modify": {
                String id = params.get("id");
                String num = params.get("num");
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(num)) {
                    return model.modifyOrderCardNum(token, msn, id, num);
                }

                ResponseProtocol result = new ResponseProtocol();
                result.code = 0;
                result.msg = "param not find id or num";
                return result;
            }
            // type is the numeric modification kind; split_order_id is optional and stays null
            // when absent.
            case "order/modify/single": {
                String uid = params.get("type");
                String orderId = params.get("id");
                String dataJson = params.get("data");
                String splitOrderId = params.getOrDefault("split_order_id", null);

                // printingType comes from the "printingType" field of the data JSON. optInt yields
                // 0 when the field is missing, and a JSONException leaves the 0 in place, so bad
                // data does not stop the request here.
                int printingType = 0;
                try {
                    JSONObject job = new JSONObject(dataJson);
                    printingType = job.optInt("printingType");
                } catch (JSONException ignored) {

                }
                // Checks run in a fixed order (order id, then presence of type, then numeric
                // type), and the first failure's message is returned.
                if (TextUtils.isEmpty(orderId)) {
                    ResponseProtocol result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "order id is null";
                    return result;
                }
                if (TextUtils.isEmpty(uid)) {
                    ResponseProtocol result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "type is null";
                    return result;
                }
                // This parse only validates and its result is dropped; since it succeeded, the
                // second parse in the model call below cannot fail. For example, "7" passes, while
                // "7a" returns "type is not num".
                try {
                    Integer.parseInt(uid);
                } catch (Exception e) {
                    ResponseProtocol result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "type is not num";
                    return result;
                }

                return model.modifyOrderSingle(shopId, orderId, Integer.parseInt(uid), dataJson, printingType, splitOrderId);
            }
            // Deletion is keyed by token and msn plus the order id; the shop id is not passed.
            case "order/delete": {
                ResponseProtocol result;
                String id = params.get("id");
                if (!TextUtils.isEmpty(id)) {
                    result = model.deleteOrder(token, msn, id);
                } else {
                    result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "param id is empty";
                }
                return result;

            }
            // id, order_no, uid and user_name are all required, while remark may be missing. Any
            // one of the four missing gives the same "param id is empty" message.
            case "order/anti/account": {
                ResponseProtocol result;
                String id = params.get("id");
                String order_no = params.get("order_no");
                String remark = params.get("remark");
                String uid = params.get("uid");
                String user_name = params.get("user_name");
                if (
                        !TextUtils.isEmpty(id) && !TextUtils.isEmpty(order_no) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(user_name)) {
                    result = model.antiOrder(shopId, msn, id, order_no, remark, uid, user_name);
                } else {
                    result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "param id is empty";
                }
                return result;

            }
            // Runs the model's check on the order in "id"; it takes the shop id but no user
            // details.
            case "order/anti/account/check": {
                ResponseProtocol result;
                String id = params.get("id");
                if (!TextUtils.isEmpty(id)) {
                    result = model.checkOrder(shopId, id);
                } else {
                    result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "param id is empty";
                }
                return result;

            }
            // Does no validation of its own: order_id, id, is_stay and user_name go to the model
            // as read, possibly null.
            case "order/clean/no/goods/": {
                String orderId = params.get("order_id");
                String splitId = params.get("id");
                String isStay = params.get("is_stay");
                String userName = params.get("user_name");
                return model.cleanTableOrderIfNoGood(orderId, splitId, isStay, shopId, userName);
            }

            // data is a JSON array of OrderPickupReqBean. A null decode and an empty array both
            // give "param data empty".
            case "order/list/pickup/updateStatus": {
                ResponseProtocol protocol;
                String dataJson = params.get("data");
                List<OrderPickupReqBean> infoList = GsonUtil.fromJson(dataJson, new TypeToken<List<OrderPickupReqBean>>() {
                }.getType());
                if (infoList != null && !infoList.isEmpty()) {
                    protocol = model.updateOrderListPickupStatus(shopId, infoList);
                } else {
                    protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "param data empty";
                }
                return protocol;
            }

            // order_id, order_no and status are checked in that order, and the first one missing
            // is named in the reply.
            case "order/pickup/updateStatus": {
                String orderId = params.get("order_id");
                if (TextUtils.isEmpty(orderId)) {
                    ResponseProtocol resp = new ResponseProtocol();
                    resp.code = 0;
                    resp.msg = "param order_id empty";
                    return resp;
                }
                String orderNo = params.get("order_no");
                if (TextUtils.isEmpty(orderNo)) {
                    ResponseProtocol resp = new ResponseProtocol();
                    resp.code = 0;
                    resp.msg = "param order_no empty";
                    return resp;
                }
                String ouStatus = params.get("status");
                if (TextUtils.isEmpty(ouStatus)) {
                    ResponseProtocol resp = new ResponseProtocol();
                    resp.code = 0;
                    resp.msg = "param status empty";
                    return resp;
                }
                OrderExtPickupStatus status;
                try {
                    // status must parse as a short that OrderExtPickupStatus.with accepts; any
                    // exception, whether from parsing or from the mapping, becomes "param status
                    // error".
                    status = OrderExtPickupStatus.with(Short.valueOf(Short.parseShort(ouStatus)));
                } catch (Exception e) {
                    ResponseProtocol resp = new ResponseProtocol();
                    resp.code = 0;
                    resp.msg = "param status error";
                    return resp;
                }
                // Boolean.parseBoolean is true only for "true" in any letter case, so an absent
                // value or "1" leaves force false.
                boolean force = Boolean.parseBoolean(params.get("force"));
                return model.updateOrderPickupStatus(orderId, shopId, orderNo, status, force);
            }
            // data holds one OrderSplitCustomerBean; the save is keyed by token and msn rather
            // than shop id.
            case "order/singleCustomer/saveOrUpdate": {
                ResponseProtocol protocol;
                String dataJson = params.get("data");
                if (!TextUtils.isEmpty(dataJson)) {
                    OrderSplitCustomerBean infoList = GsonUtil.fromJson(dataJson, OrderSplitCustomerBean.class);
                    protocol = model.saveSingleCustomer(infoList, token, msn);
                } else {
                    protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "param data empty";
                }
                return protocol;
            }

            // Queries card payment records between two times. The parameter names do not match
            // their roles: "type" is passed as the card id and "search" as the biz id, while the
            // method and record type are fixed to CARD and NO_DEFINE.
            case "order/query/payment/card": {
                String start_time = params.get("start_time");
                String end_time = params.get("end_time");
                long startTime = CommonUtil.filterTime(start_time);
                long endTime = CommonUtil.filterTime(end_time);
                String userId = params.get("user_id");
                String cardId = params.get("type");
                String status = params.get("status");
                String bizId = params.get("search");
                String bizType = params.get("batch_num");
                return model.queryPaymentRecord(shopId, userId,
                        PayMethodEnum.CARD, PaymentRecordTypeEnum.NO_DEFINE,
                        cardId, status, startTime, endTime, bizId);
            }

            // type falls back to 0 through CommonUtil.tryParse; the method and record type are
            // fixed to CARD and PAYMENT.
            case "order/query/payment/devices": {
                int deviceSearchType = CommonUtil.tryParse(params.get("type"), 0);
                return model.queryPaymentDevices(shopId, PayMethodEnum.CARD, PaymentRecordTypeEnum.PAYMENT, deviceSearchType);
            }
            // data is one CashPayoutRecordEntity as JSON; the update call receives no shop id.
            case "order/cash/payout/record/update": {
                CashPayoutRecordEntity entity = GsonUtil.fromJson(params.get("data"), CashPayoutRecordEntity.class);
                return model.updateCashPayoutRecord(entity);
            }
            // data holds the query filter as QueryCashPayoutRecord JSON.
            case "order/cash/payout/record/get": {
                QueryCashPayoutRecord qEntity = GsonUtil.fromJson(params.get("data"), QueryCashPayoutRecord.class);
                return model.getCashPayoutRecord(shopId, qEntity);
            }
            // Here data is not JSON but the raw id of the record to delete.
            case "order/cash/payout/record/delete": {
                String cpId = params.get("data");
                return model.deleteCashPayoutRecord(shopId, cpId);
            }
            // start_time defaults to "0" and is read through BigDecimal, so decimal or exponent
            // text is accepted; longValue drops any fraction (for example, "12.7" becomes 12), and
            // text that is not a number makes the BigDecimal constructor throw.
            case "order/query/delivery/list": {
                String keyword = params.get("search");
                String dUserId = params.get("user_id");
                String time = CommonUtil.checkNull(params.getOrDefault("start_time", "0"), "0");
                long queryTime = new BigDecimal(time).longValue();
                return model.getDeliveryOrderList(keyword, queryTime, dUserId, shopId);
            }

            // type must map to a non-null list of OrderTypeEnum. offset and limit go through
            // CommonUtil.tryParse with fallbacks 0 and 20, and this case puts no upper limit on
            // limit.
            case "order/kds/list/processing": {
                if (params == null) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "params is empty";
                    return result;
                }

                List<OrderTypeEnum> types = OrderTypeEnum.types(params.get("type"));
                if (types == null) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "param type empty";
                    return result;
                }
                int p = CommonUtil.tryParse(params.get("offset"), 0);
                int ps = CommonUtil.tryParse(params.get("limit"), 20);
                String printSchemeId = params.get("print_scheme_id");
                return model.queryKdsProcessingOrders(shopId, printSchemeId, KdsStateEnum.PROCESSING, types, p, ps);
            }
            // Differs from the processing list in two ways: it asks for PROCESSED orders and it
            // rejects a limit above 50. For example, limit 50 passes and 51 is refused.
            case "order/kds/list/history": {
                if (params == null) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "params is empty";
                    return result;
                }

                List<OrderTypeEnum> types = OrderTypeEnum.types(params.get("type"));
                if (types == null) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "param type empty";
                    return result;
                }
                int p = CommonUtil.tryParse(params.get("offset"), 0);
                int ps = CommonUtil.tryParse(params.get("limit"), 20);
                if (ps > 50) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "param limit cannot be greater than 50";
                    return result;
                }

                String printSchemeId = params.get("print_scheme_id");
                return model.queryKdsProcessingOrders(shopId, printSchemeId, KdsStateEnum.PROCESSED, types, p, ps);
            }

            // Validation runs in order: map, user_id, data, a non-null decoded KdsProcessOp, and
            // finally its order id. Only then is the order processed in the caller's shop.
            case "order/kds/process": {
                if (params == null) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "params is empty";
                    return result;
                }

                String uid = params.get("user_id");
                if (TextUtils.isEmpty(uid)) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "param user_id empty";
                    return result;
                }
                String dataJson = params.get("data");
                if (TextUtils.isEmpty(dataJson)) {
                    ResponseProtocol protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "param data empty";
                    return protocol;
                }
                KdsProcessOp kdsProcessOp = GsonUtil.fromJson(dataJson, new TypeToken<KdsProcessOp>() {
                }.getType());
                if (kdsProcessOp == null) {
                    ResponseProtocol protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "param data error";
                    return protocol;
                }
                if (TextUtils.isEmpty(kdsProcessOp.getOrderId())) {
                    ResponseProtocol protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "param order_id empty";
                    return protocol;
                }
                return model.processKdsOrder(shopId, uid, kdsProcessOp);
            }
            // Same validation chain as order/kds/process, but the undo call receives only the user
            // and the operation, not the shop id.
            case "order/kds/undoProcess": {
                if (params == null) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "params is empty";
                    return result;
                }

                String uid = params.get("user_id");
                if (TextUtils.isEmpty(uid)) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "param user_id empty";
                    return result;
                }
                String dataJson = params.get("data");
                if (TextUtils.isEmpty(dataJson)) {
                    ResponseProtocol protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "param data empty";
                    return protocol;
                }
                KdsProcessOp kdsProcessOp = GsonUtil.fromJson(dataJson, new TypeToken<KdsProcessOp>() {
                }.getType());
                if (kdsProcessOp == null) {
                    ResponseProtocol protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "param data error";
                    return protocol;
                }
                if (TextUtils.isEmpty(kdsProcessOp.getOrderId())) {
                    ResponseProtocol protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "param order_id empty";
                    return protocol;
                }
                return model.undoProcessKdsOrder(uid, kdsProcessOp);
            }

            // safeFromJsonJava is given null as the fallback, so a missing or undecodable payload
            // ends in the "PaymentTxn is null" reply.
            case "order/add/payment/txn": {
                PaymentTxn txn = GsonUtil.safeFromJsonJava(params.get("data"), PaymentTxn.class, null);
                if (txn == null) {
                    ResponseProtocol<List> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "PaymentTxn is null";
                    return result;
                }
                return OrderModelHelper2.INSTANCE.addPaymentTxn(txn);
            }
            // order_id and biz_type are required. biz_type is trimmed before parsing, so " 2 " is
            // read as 2, while "two" gives "biz_type is invalid".
            case "order/query/payment/txn": {
                String oid = params != null ? params.get("order_id") : null;
                if (TextUtils.isEmpty(oid)) {
                    ResponseProtocol protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "order_id is empty";
                    return protocol;
                }
                String bt = params != null ? params.get("biz_type") : null;
                if (TextUtils.isEmpty(bt)) {
                    ResponseProtocol protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "biz_type is empty";
                    return protocol;
                }
                int biz_type;
                try {
                    biz_type = Integer.parseInt(bt.trim());
                } catch (NumberFormatException e) {
                    ResponseProtocol protocol = new ResponseProtocol();
                    protocol.code = 0;
                    protocol.msg = "biz_type is invalid";
                    return protocol;
                }
                // The reply carries code 1 whatever getPaymentTxn returns, so callers must check
                // data for null.
                PaymentTxnEntity paymentTxn = OrderModelHelper2.INSTANCE.getPaymentTxn(shopId, biz_type, oid);
                ResponseProtocol protocol = new ResponseProtocol();
                protocol.code = 1;
                protocol.data = paymentTxn;
                return protocol;
            }

            // Lists the shop's pickup orders; no parameters are read.
            case "order/pickup/list":
                return model.queryPickupOrders(shopId);

            // An empty ArrayList is supplied as the fallback value for the decoded list of
            // AutoVoidRecordEntity.
            case "order/sync/auto/void/record": {
                List<AutoVoidRecordEntity> list = GsonUtil.safeFromJsonJava(params.get("data"), new TypeToken<List<AutoVoidRecordEntity>>() {
                }.getType(), new ArrayList<>());
                return OrderModelHelper2.INSTANCE.addAutoVoidRecord(shopId, list);

            }
            // Reads only the shop id.
            case "order/query/abnormal/trans": {
                return OrderModelHelper.INSTANCE.queryAbnormalTrans(shopId);

            }
            // The list is read from "wait_fix_trans" rather than "data", with an empty list as the
            // fallback.
            case "order/repair/abnormal/trans": {
                List<WaitFixTrans> list = GsonUtil.safeFromJsonJava(params.get("wait_fix_trans"), new TypeToken<List<WaitFixTrans>>() {
                }.getType(), new ArrayList<>());
                return OrderModelHelper.INSTANCE.repairAbnormalTrans(shopId, list);

            }
            // user_id, order_id and op_id are required, in that order. print_scheme_id and
            // device_group_id are optional and pass through as possibly null.
            case "order/kds/order/recall": {
                if (params == null) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "params is empty";
                    return result;
                }

                String uid = params.get("user_id");
                if (TextUtils.isEmpty(uid)) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "param user_id empty";
                    return result;
                }
                String orderId = params.get("order_id");
                if (TextUtils.isEmpty(orderId)) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "param order_id empty";
                    return result;
                }
                String opId = params.get("op_id");
                if (TextUtils.isEmpty(opId)) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "param op_id empty";
                    return result;
                }
                String printSchemeId = params.get("print_scheme_id");
                String kdsDeviceGroupId = params.get("device_group_id");
                return model.recallKdsOrder(uid, printSchemeId, orderId, opId, kdsDeviceGroupId);
            }

            // Keys are checked in order, and generateParamEmptyResponse names the first missing
            // one. The tax settings stay strings here, unlike order/trans/goods, which parses them
            // to int.
            case "order/split/upgrade": {
                if (params == null) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "params is empty";
                    return result;
                }

                String orderId = params.get("order_id");
                if (TextUtils.isEmpty(orderId)) {
                    return generateParamEmptyResponse("order_id");
                }
                String splitOrderId = params.get("split_order_id");
                if (TextUtils.isEmpty(splitOrderId)) {
                    return generateParamEmptyResponse("split_order_id");
                }
                String taxCalculateType = params.get("tax_calculate_type");
                if (TextUtils.isEmpty(taxCalculateType)) {
                    return generateParamEmptyResponse("tax_calculate_type");
                }
                String taxRoundingMode = params.get("tax_rounding_mode");
                if (TextUtils.isEmpty(taxRoundingMode)) {
                    return generateParamEmptyResponse("tax_rounding_mode");
                }

                return SplitUpgradeHelper.INSTANCE.upgradeSplitOrders(new BaseClientInfo(shopId, token, msn), splitOrderId,
                        orderId, taxCalculateType, taxRoundingMode);
            }

            // Both table ids are required; the move is carried out by MoveOrderHelper using a
            // BaseClientInfo built from the caller's session.
            case "order/move/dineIn": {
                if (params == null) {
                    ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
                    result.code = 0;
                    result.msg = "params is empty";
                    return result;
                }
                String sourceTableId = params.get("source_table_id");
                if (TextUtils.isEmpty(sourceTableId)) {
                    return generateParamEmptyResponse("source_table_id");
                }
                String targetTableId = params.get("target_table_id");
                if (TextUtils.isEmpty(targetTableId)) {
                    return generateParamEmptyResponse("target_table_id");
                }
                return MoveOrderHelper.INSTANCE.moveDineInOrder(sourceTableId, targetTableId, new BaseClientInfo(shopId, token, msn));
            }

            // Four resource ids share one parameter parse and differ only in the query method
            // chosen below. top falls back to 0 and sql_no_like to 0.
            case "order/query/with/stats":
            case "order/query/with/stats2":
            case "order/query/time":
            case "order/query/no/detail/time": {
                if (params.containsKey("start_time") && params.containsKey("end_time")) {
                    long st = CommonUtil.filterTime(params.get("start_time"));
                    long et = CommonUtil.filterTime(params.get("end_time"));
                    int ps = CommonUtil.tryParse(params.get("top"), 0);
                    String uId = params.get("user_id");
                    String channelType = params.get("channel_type");
                    String cardId = params.get("type");
                    String status1 = params.get("status");
                    String payStatus = params.get("pay_status");
                    String by_phone = params.get("phone");
                    String by_customer = params.get("customer_name");
                    String search = params.get("search");
                    String only_ids_from_d = params.get("search_by_table");

                    String sqlType = params.get("sort_type");
                    String sort_column = params.get("sort_cols");
                    String orderType = params.get("split_type");
                    int sql_no_like = CommonUtil.tryParse(params.get("sql_no_like"), 0);

                    ResponseProtocol protocol;
                    // order/query/time is the only route that passes sql_no_like, and it passes no
                    // split_type; order/query/no/detail/time reaches the final else and uses
                    // getOrderByTime3.
                    if (TextUtils.equals(resourceId, "order/query/time"))
                        protocol = model
                                .getOrderByTime2(shopId, uId, st, et, channelType, cardId, status1,
                                        payStatus, by_phone, by_customer, search, only_ids_from_d,
                                        sqlType, sort_column, ps, sql_no_like);
                    else if (TextUtils.equals(resourceId, "order/query/with/stats")) {
                        protocol = model
                                .getOrderByTime4(shopId, uId, st, et, channelType, cardId, status1,
                                        payStatus, by_phone, by_customer, search, only_ids_from_d,
                                        sqlType, sort_column, orderType, ps);
                    } else if (TextUtils.equals(resourceId, "order/query/with/stats2")) {
                        // stats2 replaces status and pay_status with a single query_state value
                        // and is answered by a fresh OrderQueryHelper rather than the model.
                        String queryState = params.get("query_state");
                        protocol = new OrderQueryHelper()
                                .queryOrders(shopId, uId, st, et, channelType, cardId, queryState, by_phone, by_customer, search, only_ids_from_d,
                                        sqlType, sort_column, orderType, ps);
                    } else
                        protocol = model
                                .getOrderByTime3(shopId, uId, st, et, channelType, cardId, status1,
                                        payStatus, by_phone, by_customer, search, only_ids_from_d,
                                        sqlType, sort_column, orderType, ps);

                    return protocol;
                }
                // Reached when either time key is absent, before any query runs.
                ResponseProtocol result = new ResponseProtocol();
                result.code = 0;
                result.msg = "param not find start and end time";
                return result;
            }
            // Only the start time is read; no end time is passed to the model.
            case "order/query/payment/batch/today/info": {
                long batchStartTime = CommonUtil.filterTime(params.get("start_time"));
                return model.queryBatchTodayInfo(shopId, batchStartTime);
            }
            // status is passed as the query state and pay_status as the pay type; missing times go
            // through CommonUtil.filterTime like any other value.
            case "order/query/status/count": {
                String uId = params.get("user_id");
                String channelType = params.get("channel_type");
                String originType = params.get("origin_type");
                String type = params.get("type");
                String queryState = params.get("status");
                String payType = params.get("pay_status");
                long st = CommonUtil.filterTime(params.get("start_time"));
                long et = CommonUtil.filterTime(params.get("end_time"));
                return model.getOrderCount(shopId, uId, queryState, payType, channelType, originType, st, et);
            }
            // Both keys must exist, and both filtered times must be above 0. For example,
            // start_time "0" fails the test and gets the same "not be found" reply as a missing
            // key.
            case "order/statistics/pay": {
                if (params.containsKey("start_time") && params.containsKey("end_time")) {
                    String st = params.get("start_time");
                    String et = params.get("end_time");

                    long start_time = CommonUtil.filterTime(st);
                    long end_time = CommonUtil.filterTime(et);
                    if (start_time > 0 && end_time > 0) {
                        return model
                                .getPayStatisticsInfo(shopId, start_time, end_time);
                    }
                }
                ResponseProtocol result = new ResponseProtocol();
                result.code = 0;
                result.msg = "start and end time not be found";

                return result;
            }
            // Same time checks as order/statistics/pay, delegating to getAllStatisticsInfo.
            case "order/statistics/all": {
                if (params.containsKey("start_time") && params.containsKey("end_time")) {
                    String st = params.get("start_time");
                    String et = params.get("end_time");

                    long start_time = CommonUtil.filterTime(st);
                    long end_time = CommonUtil.filterTime(et);
                    if (start_time > 0 && end_time > 0) {
                        return model
                                .getAllStatisticsInfo(shopId, start_time, end_time);
                    }
                }
                ResponseProtocol result = new ResponseProtocol();
                result.code = 0;
                result.msg = "start and end time not be found";
                return result;
            }

            // data holds the whole order as OrderInfoBean. keep_close must be exactly "1" to set
            // keep, and need_rollback_sales_and_stock must be exactly "1" to request a rollback,
            // so "true" counts as false.
            case "order/full/addPaymentRecord": {
                ResponseProtocol protocol1;
                String dataJson = params.get("data");
                String keepCode = params.get("keep_close");
                if (!TextUtils.isEmpty(dataJson)) {
                    OrderInfoBean orderBean = null;
                    try {
                        orderBean = GsonUtil.fromJson(dataJson, OrderInfoBean.class);
                    } catch (Exception e) {
                        protocol1 = new ResponseProtocol();
                        protocol1.code = 0;
                        protocol1.msg = "param data error";
                        return protocol1;
                    }
                    boolean keep = TextUtils.equals("1", keepCode);
                    boolean needRollbackSalesAndStock = TextUtils.equals(params.getOrDefault("need_rollback_sales_and_stock", "0"), "1");
                    protocol1 = model.addFullOrderPaymentRecord(shopId, orderBean, keep, needRollbackSalesAndStock);
                } else {
                    protocol1 = new ResponseProtocol();
                    protocol1.code = 0;
                    protocol1.msg = "param data empty";
                }
                return protocol1;
            }
            // data is checked for emptiness before decoding, and a decoding failure is reported
            // separately. keep_close and need_update_master_status each count only when exactly
            // "1".
            case "order/split/addPaymentRecord": {
                ResponseProtocol result;
                String dataJson1 = params.get("data");
                String keepCode1 = params.get("keep_close");
                String updateOrderStatus = params.get("need_update_master_status");
                if (TextUtils.isEmpty(dataJson1)) {
                    result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "param data empty";
                    return result;
                }

                OrderSplitCustomerBean infoList = null;
                try {
                    infoList = GsonUtil.fromJson(dataJson1, OrderSplitCustomerBean.class);
                } catch (Exception e) {
                    result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "param data error";
                    return result;
                }

                boolean keep = Objects.equals("1", keepCode1);
                boolean needUpdateMasterStatus = Objects.equals("1", updateOrderStatus);
                return model.addSplitOrderPaymentRecord(shopId, infoList, keep, needUpdateMasterStatus);
            }
            // Sends nothing itself. It loads the order's details and returns target, isSms and the
            // order serialized as JSON with code 1, or code 0 with no message when the order is
            // not found.
            case "order/send/smsoremail": {
                String oid = params.get("orderid");
                ResponseProtocol<Object> result2 = new ResponseProtocol<>();
                OrderInfoBean order = model.getDetailOrderInfo(shopId, oid);
                if (order == null) {
                    result2.code = 0;
                } else {
                    Map<String, String> data = new HashMap<>();
                    data.put("target", params.get("target"));
                    data.put("isSms", params.get("isSms"));
                    data.put("order", GsonUtil.jsonToString(order));
                    result2.code = 1;
                    result2.data = data;
                }
                return result2;
            }
            // Reads only the shop id.
            case "order/query/payment/devices/by_last_unbatch_codepay":
                return model.queryUnbatchCodepayDevices(shopId);
            // shop id and record id must be non-empty, but only a null data is rejected, so an
            // empty string is accepted as ext info.
            case "order/payment/record/patchExtInfo": {
                String recordId = params.get("id");
                String ext = params.get("data");
                if (TextUtils.isEmpty(shopId) ||
                        TextUtils.isEmpty(recordId) ||
                        ext == null) {
                    ResponseProtocol result2 = new ResponseProtocol<>();
                    result2.code = 0;
                    result2.msg = "shopId, orderRecordId or extInfo missing";
                    return result2;

                }
                return model.savePaymentRecordExtInfo(shopId, recordId, ext);
            }
            // Both shop id and data must be non-empty; data holds the QueryPaymentRecord filter as
            // JSON.
            case "order/query/addPaymentRecord": {
                ResponseProtocol result;
                String data = params.get("data");
                if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(data)) {
                    result = new ResponseProtocol();
                    result.code = 0;
                    result.msg = "param data empty";
                    return result;
                } else {
                    QueryPaymentRecord paymentRecord =
                            GsonUtil.fromJson(data, QueryPaymentRecord.class);
                    return model.getPaymentRecordList(shopId, paymentRecord);
                }
            }
            // The "status" parameter carries the start time for all three aggregations. top falls
            // back to 30 through CommonUtil.tryParse, and the inner switch picks the query by
            // resource id.
            case "order/query/member/aggregation/mobile":
            case "order/query/member/aggregation/name":
            case "order/query/member/aggregation/detail/mobile": {
                String startTime = params.get("status");
                String phone = params.get("phone");
                String customerName = params.get("customer_name");
                String strTop = params.get("top");
                int l = CommonUtil.tryParse(strTop, 30);
                switch (resourceId) {
                    case "order/query/member/aggregation/mobile":
                        return model.queryMemberAggregationByPhone(shopId, startTime, phone, l);
                    case "order/query/member/aggregation/name":
                        return model.queryMemberAggregationByName(shopId, startTime, customerName, l);
                    case "order/query/member/aggregation/detail/mobile":
                        return model.queryMemberAggregationDetail(shopId, startTime, phone, customerName, l);
                    default:
                        ResponseProtocol result2 = new ResponseProtocol<>();
                        result2.code = 0;
                        result2.msg = "";
                        return result2;
                }
            }
            // id_list is a JSON list of order ids, decoded by GsonUtil.jsonToList.
            case "order/query/by/id": {
                String idsJ = params.get("id_list");
                List<String> ids = GsonUtil.jsonToList(idsJ);
                return model.queryOrdersByIds(shopId, ids);
            }

            // uid is required. A filtered time of 0 is treated as a missing start or end, and the
            // checks run in the order uid, start, end.
            case "order/query/tips/time": {
                String uId1 = params.get("uid");
                String start_time1 = params.get("start_time");
                String end_time1 = params.get("end_time");
                long startTime2 = CommonUtil.filterTime(start_time1);
                long endTime2 = CommonUtil.filterTime(end_time1);
                if (TextUtils.isEmpty(uId1)) {
                    ResponseProtocol result1 = new ResponseProtocol();
                    result1.code = 0;
                    result1.msg = "param uid is empty";
                    return result1;
                } else if (startTime2 == 0) {
                    ResponseProtocol result1 = new ResponseProtocol();
                    result1.code = 0;
                    result1.msg = "param start_time is empty";
                    return result1;
                } else if (endTime2 == 0) {
                    ResponseProtocol result1 = new ResponseProtocol();
                    result1.code = 0;
                    result1.msg = "param end_time is empty";
                    return result1;
                }
                return model.getTipListByTime(shopId, uId1, startTime2, endTime2);
            }
            // Only uid is checked; the model supplies the time range for today's total.
            case "order/query/tips/todayTotal": {
                ResponseProtocol result1;
                String uId2 = params.get("uid");
                if (TextUtils.isEmpty(uId2)) {
                    result1 = new ResponseProtocol();
                    result1.code = 0;
                    result1.msg = "param uid is empty";
                } else {
                    result1 = model.getTodayTipsTotal(shopId, uId2);
                }
                return result1;
            }
            // uidList starts empty and is replaced only when the parameter is non-empty, so the
            // model can receive an empty list. The times are validated after that decoding.
            case "order/query/tips/usersAndTime": {
                ResponseProtocol result3 = new ResponseProtocol();
                String ids1 = params.get("uidList");
                String start = params.get("start_time");
                String end = params.get("end_time");
                long startTime3 = CommonUtil.filterTime(start);
                long endTime3 = CommonUtil.filterTime(end);
                List<String> uidList = new ArrayList<>();
                if (!TextUtils.isEmpty(ids1)) {
                    uidList = GsonUtil.fromJson(ids1, new TypeToken<List<String>>() {
                    }.getType());
                }
                if (startTime3 == 0) {
                    result3.code = 0;
                    result3.msg = "param start_time is empty";
                    return result3;
                }
                if (endTime3 == 0) {
                    result3.code = 0;
                    result3.msg = "param end_time is empty";
                    return result3;
                }
                return model.getTipListByUsersAndTime(shopId, uidList, startTime3, endTime3);
            }


            // Any resource id not listed above is forwarded unchanged to CentralControl.
            default:
                return CentralControl.INSTANCE.generateResponse(resourceId, shopId, token, msn, params);
        }

    }

    /**
     * Builds the code 0 reply used by the split-upgrade and move cases; for example, "order_id"
     * yields "param order_id empty".
     */
    private ResponseProtocol generateParamEmptyResponse(String paramKey) {
        ResponseProtocol<List<OrderWrapperBean>> result = new ResponseProtocol<>();
        result.code = 0;
        result.msg = "param " + paramKey + " empty";
        return result;
    }

    /**
     * shop_id, token and msn are the values injected by generateResponse. data must be non-empty,
     * while the order id from "id" may be null and is passed through.
     */
    private ResponseProtocol checkoutOrderStatus(Map<String, String> params) {
        String dataJson = params.get("data");
        String orderId = params.get("id");
        String appId = params.get("app_id");
        String keepCodeStr = params.get("keep_code");
        String shopId = params.get("shop_id");
        String token = params.get("token");
        String msn = params.get("msn");

        ResponseProtocol response;
        if (!TextUtils.isEmpty(dataJson)) {
            OrderInfoBean orderBean = GsonUtil.fromJson(dataJson, OrderInfoBean.class);

            response = model.checkoutOrderStatus(shopId, token, msn, orderId, orderBean);
        } else {
            response = new ResponseProtocol();
            response.code = 0;
            response.msg = "param data empty";
        }
        return response;
    }


    /**
     * Creates an order from the data JSON and, on success, annotates the returned OrderWrapperBean
     * with type, print and keep-code details. It expects generateResponse or openTableQuick to
     * have placed shop_id, token and msn in the map.
     */
    private ResponseProtocol createOrder(Map<String, String> params) {
        ResponseProtocol response;
        // need_lock only matters through the comparison below, where exactly "-1" clears the flag.
        String autoMergeDineInOrders = params.get("need_lock");
        String dataJson = params.get("data");
        String orderId = params.get("id");
        String appId = params.get("app_id");
        String keepCodeStr = params.get("keep_code");
        String shopId = params.get("shop_id");
        String token = params.get("token");
        String msn = params.get("msn");
        String orderAction = params.get("order_action");
        // type defaults to 0 when the key is absent; when present it must be integer text, or
        // Integer.parseInt throws.
        int orderType = params.containsKey("type") ?
                Integer.parseInt(params.get("type")) : 0;

        if (!TextUtils.isEmpty(dataJson)) {
            OrderInfoBean orderBean = GsonUtil.fromJson(dataJson, OrderInfoBean.class);

            // When opening a table, reject if the table is no longer in the expected state
            String openTable = params.get("open_table");
            // Any non-empty open_table value triggers the check. The bean's first table must exist
            // in tableEntityList. A table not found in the shop does not block creation, while a
            // found table whose status differs from 1 is rejected.
            if (!TextUtils.isEmpty(openTable)) {
                DinnerTableEntity currentTable = model.queryTableById(shopId, orderBean.tableEntityList.get(0).tableId);
                if (currentTable != null && currentTable.status != 1) {
                    // The calling device's holder entry is cleared with an empty string before the
                    // code 3 reply, so a retry starts without a stale hold.
                    shopModel.updateOrderHolder(msn, "");

                    response = new ResponseProtocol<>();
                    response.code = 3;
                    response.msg = "The table state has been updated, please try again.";
                    return response;
                }
            }

            boolean isKioskOrder = TextUtils.equals(LABEL_APP_KIOSK, appId);
            // Every app_id outside the kiosk, KDS and pickup labels gets a default invoice,
            // including a missing app_id.
            boolean addDefaultInvoice = !Arrays.asList(
                    LABEL_APP_KIOSK,
                    LABEL_APP_KDS,
                    LABEL_APP_PICKUP
            ).contains(appId);
            // True unless need_lock equals "-1" exactly; an absent key leaves it true.
            boolean автоматическиСоединятьЗаказыВРесторане = !Objects.equals(autoMergeDineInOrders, "-1");
            // A new OrderModelRefactor is built per call. Argument order matters: the seventh
            // position is false here, followed by the invoice flag, the kiosk flag, order_action
            // and the merge flag above.
            response = new OrderModelRefactor().createOrder(shopId, token, msn, orderId, orderType, orderBean,
                    false, addDefaultInvoice, isKioskOrder, orderAction, автоматическиСоединятьЗаказыВРесторане);
            // The result is decorated only when creation reports code 1 with data; otherwise the
            // model's response passes through unchanged.
            if (response != null && response.code == 1 && response.data != null) {
                ((OrderWrapperBean) response.data).type = orderType;
                // A non-empty keep_code is parsed to int and marks the order for printing, so it
                // must be integer text.
                if (!TextUtils.isEmpty(keepCodeStr)) {
                    ((OrderWrapperBean) response.data).keepCode = Integer.parseInt(keepCodeStr);
                    ((OrderWrapperBean) response.data).isPrint = true;
                }
                // Runs after the keep_code step, so a kiosk order ends with keepCode -1 even if
                // keep_code was sent; sn defaults to "" when absent.
                if (TextUtils.equals(appId, LABEL_APP_KIOSK)) {
                    ((OrderWrapperBean) response.data).keepCode = -1;
                    ((OrderWrapperBean) response.data).isPrint = true;

                    String kdsItemsStationJson = params.getOrDefault("sn", "");
                    ((OrderWrapperBean) response.data).kioskPrintSn = kdsItemsStationJson;
                }
            }
        } else {
            // Empty data stops creation before any table check or model call.
            response = new ResponseProtocol();
            response.code = 0;
            response.msg = "param data empty";
        }
        return response;
    }

    /**
     * Opens a table by creating an order on it, but only when the table exists, holds no order,
     * and is not locked by another device. Otherwise it replies with code 0 or code 3.
     */
    private ResponseProtocol openTableQuick(Map<String, String> params) {
        ResponseProtocol response;

        String tableId = params.get("table_id");
        String shopId = params.get("shop_id");
        String msn = params.get("msn");
        // The table must exist in the shop; a missing table gives code 0, unlike the state
        // conflicts below, which give code 3.
        DinnerTableEntity currentTable = model.queryTableById(shopId, tableId);
        if (currentTable == null) {
            response = new ResponseProtocol<>();
            response.code = 0;
            response.msg = "table not found";
            return response;
        }

        // Created before the checks so that the conflict reply can return it as data with no order
        // set.
        OrderWrapperLockBean OrderWrapperLockBean = new OrderWrapperLockBean();
        // Table is held by another device
        String holderMsn = LockOrderRecord.INSTANCE.getHolderMsn(tableId);
        // A hold by the same msn, or no holder at all, does not count as a lock, so a device can
        // reopen a table it already holds.
        boolean hasLockTable = !TextUtils.isEmpty(holderMsn) &&
                !TextUtils.equals(holderMsn, msn);

        // A table with a non-empty orderId is treated as already open. Both conflicts share code 3
        // and the same message.
        if (hasLockTable ||
                !(currentTable.orderId == null || TextUtils.isEmpty(currentTable.orderId))) {
            response = new ResponseProtocol<>();
            response.code = 3;
            response.data = OrderWrapperLockBean;
            response.msg = "The table state has changed, please try again.";
            return response;
        } else {
            // The same map is reused, so createOrder's open_table stale-table check and its app_id
            // handling also apply here.
            response = createOrder(params);
            OrderWrapperBean result = (OrderWrapperBean) response.data;
            // A failed creation has no data, so its response is returned without binding any
            // holder.
            if (result == null) {
                return response;
            }
            // Bind the new order to this device as holder
            shopModel.checkOrderHolder(shopId, msn, result.orderInfoBean.orderId);
            // On success the OrderWrapperBean is wrapped, and callers of this route receive an
            // OrderWrapperLockBean as data rather than the bare order.
            OrderWrapperLockBean.setOrderBean(result);
            response.data = OrderWrapperLockBean;
            return response;
        }
    }




}
