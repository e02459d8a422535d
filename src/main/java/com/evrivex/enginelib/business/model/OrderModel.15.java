package com.evrivex.enginelib.business.model;

import android.text.TextUtils;

import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.PayStatsBean;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.util.CommonUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.QueryBuilder;

public class OrderModel {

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
                pieInfoBean.rate = (int) (finalPayMoney.divide(allPayMoney, 2, RoundingMode.HALF_UP).doubleValue() * 100);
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
                payDetailInfo.rate = (int) (finalPayMoney.divide(allPayMoney, 2, RoundingMode.HALF_UP).doubleValue() * 100);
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

}
