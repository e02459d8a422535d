package com.evrivex.enginelib.business.model;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.OrderStatsBean;
import com.evrivex.enginelib.business.bean.PayStatsBean;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.CloseableListIterator;

public class OrderModel {

    /**
     * Builds the order dashboard for one shop over beginDate to endDate in epoch milliseconds,
     * with every range query end-exclusive. Paid totals are matched by PayTime, refunds by
     * BackTime, and order and table counts by creation time.
     */
    private OrderStatsBean getOrderStatsInfo(String shopId, long beginDate, long endDate) {
        OrderStatsBean orderStatsBean = new OrderStatsBean();

        CloseableListIterator<OrderEntity> iterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.Status.in(1, 2), OrderEntityDao.Properties.PayTime.ge(beginDate),
                        OrderEntityDao.Properties.PayTime.lt(endDate), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .listIterator();

        OrderEntity tmp;
        BigDecimal salesAmount = new BigDecimal("0").setScale(2, RoundingMode.HALF_UP);
        BigDecimal realMoney = new BigDecimal("0").setScale(2, RoundingMode.HALF_UP);
        BigDecimal discountAmount = new BigDecimal("0").setScale(2, RoundingMode.HALF_UP);
        long customerNum = 0;
        while (iterator != null && iterator.hasNext()) {
            tmp = iterator.next();
            if (tmp == null) {
                continue;
            }
            discountAmount = discountAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.discountPrice, "0")));
            realMoney = realMoney.add(new BigDecimal(CommonUtil.checkNull(tmp.price, "0")));
            salesAmount = salesAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.totalPrice, "0")));
            customerNum += tmp.customerNumber;
        }

        // customersNum is what goes out as the bean's customer count. It comes from type 2 or 4
        // orders outside status 3 and 5, matched by TerminalUpdatedAt rather than PayTime.
        long customersNum = 0;
        iterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.Status.notIn(3, 5),
                        OrderEntityDao.Properties.Type.in(2, 4), OrderEntityDao.Properties.TerminalUpdatedAt.ge(beginDate),
                        OrderEntityDao.Properties.TerminalUpdatedAt.lt(endDate), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .listIterator();
        while (iterator != null && iterator.hasNext()) {
            tmp = iterator.next();
            if (tmp == null) {
                continue;
            }
            customersNum += tmp.customerNumber;
        }

        long dinnerOrderNumber = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
            .where(DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                    DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0),
                    DinnerOrderTableEntityDao.Properties.TerminalCreatedAt.ge(beginDate),
                    DinnerOrderTableEntityDao.Properties.TerminalCreatedAt.lt(endDate),
                    DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId))
            .count();

        iterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
        .where(OrderEntityDao.Properties.Status.in(2),
                OrderEntityDao.Properties.BackTime.ge(beginDate),
                OrderEntityDao.Properties.BackTime.lt(endDate),
                OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.IsDeleted.eq(0))
        .listIterator();

        BigDecimal backAmount = new BigDecimal("0").setScale(2, RoundingMode.HALF_UP);
        while(iterator != null && iterator.hasNext()) {
            tmp = iterator.next();

            if (tmp == null) {
                continue;
            }

            backAmount = backAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.price, "0")));
            long backNums = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
            .where(DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                    DinnerOrderTableEntityDao.Properties.OrderId.eq(tmp.orderId),
                    DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0),
                    DinnerOrderTableEntityDao.Properties.TerminalCreatedAt.ge(beginDate),
                    DinnerOrderTableEntityDao.Properties.TerminalCreatedAt.lt(endDate),
                    DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId))
            .count();
            // Each refunded order removes its own dinner-table rows created in the same range from
            // the table-order count. That count can therefore go negative, and it is clamped at
            // zero before the rates use it.
            dinnerOrderNumber -= backNums;
        }

        // Refunded orders paid inside the range are already in realMoney, because the first query
        // takes status 1 and 2. This takes their price back out, matched by BackTime rather than
        // PayTime.
        BigDecimal realMonie = realMoney.subtract(backAmount);
        long sumNum = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.Status.notIn(4, 5),
                        OrderEntityDao.Properties.TerminalCreatedAt.ge(beginDate), OrderEntityDao.Properties.TerminalCreatedAt.lt(endDate)
                        , OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).count();

        orderStatsBean.sumNum = sumNum;
        orderStatsBean.salesAmount = CommonUtil.formatToNumber(salesAmount);
        orderStatsBean.discountAmount = CommonUtil.formatToNumber(discountAmount);
        orderStatsBean.backAmount = CommonUtil.formatToNumber(backAmount);
        orderStatsBean.realMoney = CommonUtil.formatToNumber(realMonie);

        // Unpaid orders are counted across all time up to now, not bounded by beginDate or
        // endDate.
        orderStatsBean.unPayNum = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.Status.eq(4), OrderEntityDao.Properties.TerminalUpdatedAt.lt(CommonUtil.createTime()), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).count();
        orderStatsBean.customerNum = customersNum;

        // The average per customer divides gross sales by the head count from the first,
        // paid-order loop, not by customersNum, which is what the bean receives. For example,
        // 100.00 over 3 customers gives 33.33 (HALF_UP, 2 places). Zero customers gives "0"
        // instead of a division by zero.
        if (customerNum > 0) {
            orderStatsBean.avgUserPrice = CommonUtil.formatToNumber(salesAmount.divide(new BigDecimal(customerNum), 2, RoundingMode.HALF_UP));
        } else {
            orderStatsBean.avgUserPrice = "0";
        }

        // With no orders created in the range, the unit price is the placeholder "--". Otherwise
        // it is net money over order count, e.g. 250.00 / 4 = 62.50.
        if (sumNum == 0) {
            orderStatsBean.unitPrice = "--";
        } else {
            orderStatsBean.unitPrice = CommonUtil.formatToNumber(realMonie.divide(new BigDecimal(sumNum).setScale(2, RoundingMode.HALF_UP), 2, RoundingMode.HALF_UP));
        }
        long openTableSize = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerTableEntityDao.Properties.IsDeleted.ge(0)).count();

        if (dinnerOrderNumber < 0) {
            dinnerOrderNumber = 0;
        }
        // The ratio is rounded to 2 places before it is scaled to a percentage, so the rate moves
        // in whole steps: 7 table orders over 20 tables gives 0.35, i.e. 35. It is not capped at
        // 100; 30 over 20 gives 150.
        if (openTableSize > 0) {
            orderStatsBean.openTableRate = (int)(new BigDecimal(String.valueOf(dinnerOrderNumber)).divide(new BigDecimal(openTableSize), 2, RoundingMode.HALF_UP).doubleValue() * 100);
        } else {
            orderStatsBean.openTableRate = 0;
        }

        // Overflow counts only table orders beyond the table count: 30 orders on 20 tables gives
        // (30 - 20) / 20 = 0.50, i.e. 50. The openTableSize == 0 test keeps the divisor non-zero.
        if (dinnerOrderNumber <= openTableSize || openTableSize == 0) {
            orderStatsBean.overTableRate = 0;
        } else {
            orderStatsBean.overTableRate = (int)(new BigDecimal(String.valueOf((dinnerOrderNumber - openTableSize)))
                    .divide(new BigDecimal(openTableSize), 2, RoundingMode.HALF_UP).doubleValue() * 100);
        }

        OrderStatsBean.OrderStatsRecentBean orderStatsRecentBean = new OrderStatsBean.OrderStatsRecentBean();
        // Daily buckets for ranges longer than a day, hourly otherwise
        long interval = 86400000L;
        // A range of exactly 86400000 ms still takes the hourly interval, since the test is <=.
        if (endDate - beginDate <= 86400000L) {
            interval = 3600000L;
        }


        List<OrderStatsBean.OrderStatsDataBean> data = generateMap(shopId, beginDate,  endDate, interval);
        orderStatsRecentBean.data = data;
        orderStatsRecentBean.yLeftAxle = getOrderAxle(data);
        orderStatsRecentBean.yRightAxle = getPriceAxle(data);

        orderStatsBean.recentBean = orderStatsRecentBean;

        return orderStatsBean;
    }

    /**
     * Same report shape, but every time bound here is inclusive at both ends. Whole orders
     * (SplitType 0) and split customer rows are summed side by side, and refunds are reported as
     * their own count and amounts.
     */
    private OrderStatsBean getSummaryReport(String shopId, long startTime, long endTime) {
        OrderStatsBean orderStatsBean = new OrderStatsBean();

        CloseableListIterator<OrderEntity> iterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
                .queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.SplitType.eq(0))
                .where(OrderEntityDao.Properties.Status.in(1, 3))
                .where(OrderEntityDao.Properties.PayTime.ge(startTime))
                .where(OrderEntityDao.Properties.PayTime.le(endTime))
                .listIterator();

        CloseableListIterator<OrderSplitCustomerEntity> iterator2 = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                .queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderSplitCustomerEntityDao.Properties.Status.in(1, 3))
                .where(OrderSplitCustomerEntityDao.Properties.PayTime.ge(startTime))
                .where(OrderSplitCustomerEntityDao.Properties.PayTime.le(endTime))
                .listIterator();

        CloseableListIterator<OrderEntity> iterator3 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
                .queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.SplitType.eq(0))
                .where(OrderEntityDao.Properties.Status.eq(2))
                .where(OrderEntityDao.Properties.BackTime.ge(startTime))
                .where(OrderEntityDao.Properties.BackTime.le(endTime))
                .listIterator();

        // The two ParentId conditions in one where() are ANDed, so only split rows with a
        // non-null, non-empty ParentId count as refunds.
        CloseableListIterator<OrderSplitCustomerEntity> iterator4 = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                .queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderSplitCustomerEntityDao.Properties.ParentId.isNotNull(),
                        OrderSplitCustomerEntityDao.Properties.ParentId.notEq(""))
                .where(OrderSplitCustomerEntityDao.Properties.Status.eq(2))
                .where(OrderSplitCustomerEntityDao.Properties.BackTime.ge(startTime))
                .where(OrderSplitCustomerEntityDao.Properties.BackTime.le(endTime))
                .listIterator();

        OrderEntity tmp;
        OrderSplitCustomerEntity customerEntity;

        BigDecimal totalAmount = new BigDecimal("0");
        BigDecimal actualAmount = new BigDecimal("0");
        BigDecimal discountAmount = new BigDecimal("0");
        BigDecimal serviceFeeAmount = new BigDecimal("0");
        BigDecimal backAmount = new BigDecimal("0");
        BigDecimal backDiscountAmount = new BigDecimal("0");
        BigDecimal backServiceFeeAmount = new BigDecimal("0");
        int validCount = 0;

        // validCount adds one per whole order and one per split customer row.
        while (iterator.hasNext()) {
            validCount ++;
            tmp = iterator.next();
            totalAmount = totalAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.totalPrice, "0")));
            actualAmount = actualAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.price, "0")));
            discountAmount = discountAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.discountPrice, "0")));
            serviceFeeAmount = serviceFeeAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.taxPrice, "0")));
        }

        while (iterator2.hasNext()) {
            validCount ++;
            customerEntity = iterator2.next();
            totalAmount = totalAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.totalPrice, "0")));
            actualAmount = actualAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.price, "0")));
            discountAmount = discountAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.discountPrice, "0")));
            serviceFeeAmount = serviceFeeAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.taxPrice, "0")));
        }

        //退单
        int backOrderCount = 0;
        while (iterator3.hasNext()) {
            backOrderCount++;
            tmp = iterator3.next();
            backAmount = backAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.price, "0")));
            backDiscountAmount = backDiscountAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.discountPrice, "0")));
            backServiceFeeAmount = backServiceFeeAmount.add(new BigDecimal(CommonUtil.checkNull(tmp.taxPrice, "0")));
        }

        while (iterator4.hasNext()) {
            backOrderCount++;
            customerEntity = iterator4.next();
            backAmount = backAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.price, "0")));
            backDiscountAmount = backDiscountAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.discountPrice, "0")));
            backServiceFeeAmount = backServiceFeeAmount.add(new BigDecimal(CommonUtil.checkNull(customerEntity.taxPrice, "0")));
        }

        // Sales stays gross, while the net figures subtract the refund sums. Refunded rows are
        // status 2, so they are outside the status 1 and 3 sets summed above; their amounts are
        // deducted from those sums. For example, 500.00 paid and 80.00 refunded reports 420.00
        // real money.
        orderStatsBean.salesAmount = CommonUtil.formatToNumber(totalAmount);
        orderStatsBean.realMoney = CommonUtil.formatToNumber(actualAmount.subtract(backAmount));
        orderStatsBean.discountAmount = CommonUtil.formatToNumber(discountAmount.subtract(backDiscountAmount));
        orderStatsBean.backAmount = CommonUtil.formatToNumber(backAmount);
        orderStatsBean.taxAmount = CommonUtil.formatToNumber(serviceFeeAmount.subtract(backServiceFeeAmount));
        orderStatsBean.sumNum = validCount;

        // Unlike the dashboard, unpaid orders here are limited to those created inside the range.
        orderStatsBean.unPayNum = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.Status.eq(4))
                .where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime))
                .where(OrderEntityDao.Properties.TerminalCreatedAt.le(endTime))
                .count();
        orderStatsBean.backOrderNum = backOrderCount;

        OrderStatsBean.OrderStatsRecentBean orderStatsRecentBean = new OrderStatsBean.OrderStatsRecentBean();
        // Daily buckets for ranges longer than a day, hourly otherwise
        long interval = 86400000L;
        // As in the dashboard, a range of exactly one day still takes the hourly interval.
        if (endTime - startTime <= 86400000L) {
            interval = 3600000L;
        }


        List<OrderStatsBean.OrderStatsDataBean> data = generateMap1(shopId, startTime,  endTime, interval);
        orderStatsRecentBean.data = data;
        orderStatsRecentBean.yLeftAxle = getOrderAxle(data);
        orderStatsRecentBean.yRightAxle = getPriceAxle(data);

        orderStatsBean.recentBean = orderStatsRecentBean;

        return orderStatsBean;
    }

    /**
     * Net takings per payment method over an inclusive range. Paid rows (status 1 or 3) are handed
     * to the map with the back flag false, and refunded rows (status 2) with true. The map is
     * keyed by the Short payMethod.
     */
    public PayStatsBean getPayStatsInfo1(String shopId, long beginDate, long endDate) {

        PayStatsBean payStatsBean = new PayStatsBean();

        CloseableListIterator<OrderEntity> normalIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
            .queryBuilder()
            .where(OrderEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderEntityDao.Properties.SplitType.eq(0))
            .where(OrderEntityDao.Properties.Status.in(1, 3))
            .where(OrderEntityDao.Properties.PayTime.ge(beginDate))
            .where(OrderEntityDao.Properties.PayTime.le(endDate))
            .listIterator();

        CloseableListIterator<OrderSplitCustomerEntity> splitIterator = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
            .queryBuilder()
            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderSplitCustomerEntityDao.Properties.Status.in(1, 3))
            .where(OrderSplitCustomerEntityDao.Properties.PayTime.ge(beginDate))
            .where(OrderSplitCustomerEntityDao.Properties.PayTime.le(endDate))
            .listIterator();

        CloseableListIterator<OrderEntity> backOrderIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
            .queryBuilder()
            .where(OrderEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderEntityDao.Properties.SplitType.eq(0))
            .where(OrderEntityDao.Properties.Status.eq(2))
            .where(OrderEntityDao.Properties.BackTime.ge(beginDate))
            .where(OrderEntityDao.Properties.BackTime.le(endDate))
            .listIterator();

        CloseableListIterator<OrderSplitCustomerEntity> backOrderSplitIterator = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
            .queryBuilder()
            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderSplitCustomerEntityDao.Properties.ParentId.isNotNull(),
                OrderSplitCustomerEntityDao.Properties.ParentId.notEq(""))
            .where(OrderSplitCustomerEntityDao.Properties.Status.eq(2))
            .where(OrderSplitCustomerEntityDao.Properties.BackTime.ge(beginDate))
            .where(OrderSplitCustomerEntityDao.Properties.BackTime.le(endDate))
            .listIterator();

        OrderEntity orderEntity;
        OrderSplitCustomerEntity customerEntity;
        BigDecimal totalPrice = new BigDecimal("0");
        BigDecimal backPrice = new BigDecimal("0");
        HashMap<Short, PayStatsBean.PayDetailInfo> tmp = new HashMap<>();

        while (normalIterator.hasNext()) {
            orderEntity = normalIterator.next();

            totalPrice = totalPrice.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
            assemblePayTitleMap(tmp, orderEntity.payMethod, orderEntity.payMethodTitle, orderEntity.price, false);
        }

        while (splitIterator.hasNext()) {
            customerEntity = splitIterator.next();

            totalPrice = totalPrice.add(new BigDecimal(CommonUtil.checkNull(customerEntity.price, "0")));
            assemblePayTitleMap(tmp, customerEntity.payMethod, customerEntity.payMethodTitle, customerEntity.price, false);
        }

        while (backOrderIterator.hasNext()) {
            orderEntity = backOrderIterator.next();

            backPrice = backPrice.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
            assemblePayTitleMap(tmp, orderEntity.payMethod, orderEntity.payMethodTitle, orderEntity.price, true);
        }

        while (backOrderSplitIterator.hasNext()) {
            customerEntity = backOrderSplitIterator.next();

            backPrice = backPrice.add(new BigDecimal(CommonUtil.checkNull(customerEntity.price, "0")));
            assemblePayTitleMap(tmp, customerEntity.payMethod, customerEntity.payMethodTitle, customerEntity.price, true);
        }

        // For example, 300.00 taken and 50.00 refunded gives 250.00 before formatting.
        payStatsBean.sumPrice = CommonUtil.formatToNumber(totalPrice.subtract(backPrice));
        LogUtil.d(OrderModel.class.getSimpleName(), "payMethodMap: " + GsonUtil.jsonToString(tmp));
        List<PayStatsBean.PayDetailInfo> tmpList = new ArrayList<>();
        // HashMap iteration order is unspecified, so detailInfo lists the methods in no fixed
        // order.
        Iterator iterator = tmp.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            tmpList.add((PayStatsBean.PayDetailInfo)entry.getValue());
        }

        payStatsBean.detailInfo = tmpList;
        return payStatsBean;
    }
}
