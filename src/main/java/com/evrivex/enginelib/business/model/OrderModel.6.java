package com.evrivex.enginelib.business.model;

import android.database.Cursor;
import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.AllRecordResult;
import com.evrivex.enginelib.business.bean.DeliveryOrderBean;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.business.model.refactor.MoveOrderHelper;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderMemberRecordEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderMemberRecordEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.greendao.query.QueryBuilder;

public class OrderModel {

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
}
