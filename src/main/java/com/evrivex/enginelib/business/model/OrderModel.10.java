package com.evrivex.enginelib.business.model;
import android.text.TextUtils;
import android.util.Log;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.model.refactor.OrderQueryHelper;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.QueryBuilder;

public class OrderModel {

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

}
