package com.evrivex.enginelib.business.model;

import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderListStatsData;
import com.evrivex.enginelib.business.bean.OrderListTotalBean;
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.business.model.refactor.OrderQueryHelper;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Reads orders and split customers through greenDAO, builds the order list, and adds up counts and
 * amounts per status.
 */
public class OrderModel {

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
            DataMapper.getInstance().changeAll(1013, orderInfoBean);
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

}
