package com.evrivex.enginelib.business.model;
import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.AllRecordResult;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean;
import com.evrivex.enginelib.business.bean.QueryPaymentRecord;
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.business.model.refactor.SplitUpgradeHelper;
import com.evrivex.enginelib.calculator.CashDiscountCalculator;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtPickup;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.log.OrderLogInfo;
import com.evrivex.enginelib.entity.log.OrderPayRecordInfo;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class OrderModel {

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
        DataMapper.getInstance().changeAll(1013, orderInfoBean);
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


}
