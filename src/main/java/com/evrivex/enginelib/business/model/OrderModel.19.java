package com.evrivex.enginelib.business.model;

import android.database.Cursor;
import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.BatchTodayInfoBean;
import com.evrivex.enginelib.business.bean.OrderMemberAggregation;
import com.evrivex.enginelib.business.bean.PaymentDeviceBindBean;
import com.evrivex.enginelib.business.bean.enumtype.OperationLogTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.entity.OperationLogEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.gen.OperationLogEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderModel {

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
}
