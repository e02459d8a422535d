package com.evrivex.enginelib.business.model;
import android.util.Log;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.R;
import com.evrivex.enginelib.business.bean.OrderStatsBean;
import com.evrivex.enginelib.business.bean.PayStatsBean;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.GoodsGroupEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupItemEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DateUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Order and pay statistics plus goods loading, all read through the DAO session held by
 * EngineHelper. Rows with IsDeleted other than 0 are always excluded.
 */
public class OrderModel {

    public PayStatsBean.PayDetailInfo getChildInfo(String shopId, long startTime, long endTime,
                                                   int payMethod, String payMethodTitle,
                                                   int orderStatus, int backStatus,
                                                   List<OrderEntity> orderEntityList) {
        PayStatsBean.PayDetailInfo payDetailInfo = null;

        BigDecimal price = new BigDecimal("0");
        long orders = 0;
        // A status of zero or below skips that pass entirely. If both are skipped, the result is
        // null.
        if (orderStatus > 0) {
            // Order rows are matched on pay time in the half-open range [startTime, endTime). The
            // pass below matches on back time with the same bounds.
            final CloseableListIterator<OrderEntity> proListIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.PayTime.ge(startTime),
                            OrderEntityDao.Properties.PayTime.lt(endTime),
                            OrderEntityDao.Properties.Status.eq(orderStatus),
                            OrderEntityDao.Properties.PayMethod.eq(payMethod),
                            OrderEntityDao.Properties.PayMethodTitle.eq(payMethodTitle),
                            OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.IsDeleted.eq(0))
                    .listIterator();
            OrderEntity orderEntity;
            while (proListIterator != null && proListIterator.hasNext()) {
                orderEntity = proListIterator.next();
                if (orderEntity == null) continue;
                // The result exists only if at least one order row matches. Split-customer rows
                // add to the totals but never create it, so when no order row matches, null is
                // returned.
                if (payDetailInfo == null) {
                    payDetailInfo = new PayStatsBean.PayDetailInfo();
                }

                price = price.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
                orders += 1;
            }
            // Split rows are found by order id from orderEntityList, not by time, and only orders
            // with a non-zero splitType are looked up. Each matching split row adds its price and
            // one to the count.
            for (OrderEntity order : orderEntityList) {
                if (order == null) continue;
                if (order.splitType == 0) continue;
                final List<OrderSplitCustomerEntity> splitList = EngineHelper.getInstance().getDaoSession()
                        .getOrderSplitCustomerEntityDao()
                        .queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                                OrderSplitCustomerEntityDao.Properties.PayMethodTitle.eq(payMethodTitle),
                                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0),
                                OrderSplitCustomerEntityDao.Properties.Status.eq(orderStatus),
                                OrderSplitCustomerEntityDao.Properties.PayMethod.eq(payMethod),
                                OrderSplitCustomerEntityDao.Properties.OrderId.eq(order.orderId))
                        .list();

                for (OrderSplitCustomerEntity o : splitList) {
                    price = price.add(new BigDecimal(CommonUtil.checkNull(o.price, "0")));
                    orders += 1;
                }
            }

        }


        if (backStatus > 0) {

            final CloseableListIterator<OrderEntity> proListIterator1 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.BackTime.ge(startTime),
                            OrderEntityDao.Properties.BackTime.lt(endTime),
                            OrderEntityDao.Properties.Status.eq(backStatus),
                            OrderEntityDao.Properties.PayMethod.eq(payMethod),
                            OrderEntityDao.Properties.PayMethodTitle.eq(payMethodTitle),
                            OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.IsDeleted.eq(0))
                    .listIterator();

            OrderEntity orderEntity;
            while (proListIterator1 != null && proListIterator1.hasNext()) {
                orderEntity = proListIterator1.next();
                if (orderEntity == null) continue;
                if (payDetailInfo == null) {
                    payDetailInfo = new PayStatsBean.PayDetailInfo();
                }

                price = price.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
                orders += 1;
            }

            for (OrderEntity order : orderEntityList) {
                if (order == null) continue;
                if (order.splitType == 0) continue;
                final List<OrderSplitCustomerEntity> splitList = EngineHelper.getInstance().getDaoSession()
                        .getOrderSplitCustomerEntityDao()
                        .queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                                OrderSplitCustomerEntityDao.Properties.PayMethodTitle.eq(payMethodTitle),
                                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0),
                                OrderSplitCustomerEntityDao.Properties.Status.eq(backStatus),
                                OrderSplitCustomerEntityDao.Properties.PayMethod.eq(payMethod),
                                OrderSplitCustomerEntityDao.Properties.OrderId.eq(order.orderId))
                        .list();

                for (OrderSplitCustomerEntity o : splitList) {
                    price = price.add(new BigDecimal(CommonUtil.checkNull(o.price, "0")));
                    orders += 1;
                }
            }
        }

        // Name, num and sumPrice are filled only when a result was created. sumPrice is the sum of
        // both passes.
        if (payDetailInfo != null) {
            payDetailInfo.name = payMethodTitle;
            payDetailInfo.num = orders;
            payDetailInfo.sumPrice = CommonUtil.formatToNumber(price);

        }


        return payDetailInfo;
    }

    /**
     * Maps payMethod 1 to 5 to a localized title. Any other value gives an empty string.
     */
    private String getTitle(int payMethod) {
        if (payMethod == 1) {
            return EngineHelper.getInstance().getContext().getString(R.string.pay_by_cash);
        } else if (payMethod == 2) {
            return EngineHelper.getInstance().getContext().getString(R.string.pay_qrcode_pay);
        } else if (payMethod == 3) {
            return EngineHelper.getInstance().getContext().getString(R.string.pay_face_pay);
        } else if (payMethod == 4) {
            return EngineHelper.getInstance().getContext().getString(R.string.pay_mode_other);
        } else if (payMethod == 5) {
            return EngineHelper.getInstance().getContext().getString(R.string.print_member_money);
        } else {
            return "";
        }
    }

    /**
     * 按终端创建时间生成订单统计信息（含分单）
     *
     * @param delayTime 两个时间点延迟
     */
    private List<OrderStatsBean.OrderStatsDataBean> generateMap1(String shopId, long startTime,
                                                                 long endTime, long delayTime) {

        List<OrderStatsBean.OrderStatsDataBean> list = new ArrayList<>();
        final Map<Long, OrderStatsBean.OrderStatsDataBean> dataMap = new TreeMap<>();

        // Bucket range runs from the start stamp of startTime's day to the end stamp of endTime's
        // day.
        final long d1 = DateUtil.getStartStamp(startTime);
        final long d2 = DateUtil.getEndStamp(endTime);

        OrderStatsBean.OrderStatsDataBean orderStatsDataBean;
        // delayTime must be positive, or jd1 never advances and the loop never ends. Unlike
        // generateMap, rows here are not narrowed back to startTime and endTime, so each bucket
        // covers its whole span.
        for (long jd1 = d1, jd2 = jd1 + delayTime; jd1 < d2; jd1 = jd2, jd2 += delayTime) {
            // Only unsplit orders (SplitType 0) are read here. Split orders contribute only
            // through the split-customer rows queried next.
            CloseableListIterator<OrderEntity> it = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                    .where(OrderEntityDao.Properties.SplitType.eq(0))
                    .where(OrderEntityDao.Properties.Status.in(1, 3))
                    .where(OrderEntityDao.Properties.TerminalCreatedAt.ge(jd1))
                    .where(OrderEntityDao.Properties.TerminalCreatedAt.le(jd2))
                    .listIterator();
            CloseableListIterator<OrderSplitCustomerEntity> splitIt = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                    .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                    .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                    .where(OrderSplitCustomerEntityDao.Properties.Status.in(1, 3))
                    .where(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt.ge(jd1))
                    .where(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt.le(jd2))
                    .listIterator();
            CloseableListIterator<OrderEntity> refundIt = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                    .where(OrderEntityDao.Properties.SplitType.eq(0))
                    .where(OrderEntityDao.Properties.Status.eq(2))
                    .where(OrderEntityDao.Properties.TerminalCreatedAt.ge(jd1))
                    .where(OrderEntityDao.Properties.TerminalCreatedAt.le(jd2))
                    .listIterator();
            // Refund split rows must carry a non-empty ParentId, while the sales split query has
            // no such condition.
            CloseableListIterator<OrderSplitCustomerEntity> splitRefundIt = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                    .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                    .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                    .where(OrderSplitCustomerEntityDao.Properties.ParentId.isNotNull())
                    .where(OrderSplitCustomerEntityDao.Properties.ParentId.notEq(""))
                    .where(OrderSplitCustomerEntityDao.Properties.Status.eq(2))
                    .where(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt.ge(jd1))
                    .where(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt.le(jd2))
                    .listIterator();

            BigDecimal price = new BigDecimal("0");
            BigDecimal refundPrice = new BigDecimal("0");
            int orders = 0;
            while (it.hasNext()) {
                orders++;
                OrderEntity orderEntity = it.next();
                price = price.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
            }
            while (splitIt.hasNext()) {
                orders++;
                OrderSplitCustomerEntity splitEntity = splitIt.next();
                price = price.add(new BigDecimal(CommonUtil.checkNull(splitEntity.price, "0")));
            }
            // Refunds lower the bucket's price but are not counted in orders.
            while (refundIt.hasNext()) {
                OrderEntity orderEntity = refundIt.next();
                refundPrice = refundPrice.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
            }
            while (splitRefundIt.hasNext()) {
                OrderSplitCustomerEntity splitEntity = splitRefundIt.next();
                refundPrice = refundPrice.add(new BigDecimal(CommonUtil.checkNull(splitEntity.price, "0")));
            }

            if (dataMap.containsKey(jd1)) {
                orderStatsDataBean = dataMap.get(jd1);
            } else {
                orderStatsDataBean = new OrderStatsBean.OrderStatsDataBean();
            }

            orderStatsDataBean.orders = orders;
            // The bucket shows the net amount. For example, sales of 10.00 and 5.50 with a refund
            // of 3.00 give 12.50 before formatting.
            orderStatsDataBean.price = CommonUtil.formatToNumber(price.subtract(refundPrice));
            dataMap.put(jd1, orderStatsDataBean);
        }

        // The TreeMap yields buckets in ascending start time, and each bean's time is set to its
        // bucket start jd1.
        for (Map.Entry<Long, OrderStatsBean.OrderStatsDataBean> entry : dataMap.entrySet()) {
            orderStatsDataBean = entry.getValue();
            orderStatsDataBean.time = entry.getKey();
            list.add(orderStatsDataBean);
        }

        return list;
    }

    /**
     * 生成订单统计信息
     *
     * @param delayTime 两个时间点延迟
     */
    private List<OrderStatsBean.OrderStatsDataBean> generateMap(String shopId, long startTime,
                                                                long endTime, long delayTime) {

        List<OrderStatsBean.OrderStatsDataBean> list = new ArrayList<>();
        final Map<Long, OrderStatsBean.OrderStatsDataBean> dataMap = new TreeMap<>();

        final long d1 = DateUtil.getStartStamp(startTime);
        final long d2 = DateUtil.getEndStamp(endTime);

        OrderStatsBean.OrderStatsDataBean orderStatsDataBean;
        // delayTime must be positive. With zero, jd2 stays equal to jd1 and the loop never ends.
        // Buckets start at the start stamp of startTime's day and step by delayTime until jd1
        // reaches the end stamp of endTime's day, so the last bucket may run past that stamp.
        for (long jd1 = d1, jd2 = jd1 + delayTime; jd1 < d2; jd1 = jd2, jd2 += delayTime) {

                // Amounts are kept at scale 2 with half-up rounding. Each row's price is rounded
                // before it is added, so 1.005 counts as 1.01.
                BigDecimal price = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);

            BigDecimal refundPrice = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
            long orders = 0;
            CloseableListIterator<OrderEntity> it = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.Status.in(1, 3),
                            OrderEntityDao.Properties.PayTime.ge(jd1),
                            OrderEntityDao.Properties.PayTime.le(jd2),
                            OrderEntityDao.Properties.IsDeleted.eq(0))
                    .listIterator();
            OrderEntity orderEntity;
            while (it != null && it.hasNext()) {
                orderEntity = it.next();
                if (orderEntity == null) continue;

                // The buckets cover whole days, so this keeps only rows paid in the half-open
                // range [startTime, endTime) that the caller asked for.
                if (orderEntity != null && (orderEntity.payTime < startTime || orderEntity.payTime >= endTime)) {
                    continue;
                }

                price = price.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
                orders += 1;
            }

            // A status-3 order can match both queries. Its price is added by pay time and
            // subtracted by back time, so within one bucket it nets to zero yet adds 2 to orders.
            final CloseableListIterator<OrderEntity> it1 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.Status.eq(3),
                            OrderEntityDao.Properties.BackTime.ge(jd1),
                            OrderEntityDao.Properties.BackTime.le(jd2),
                            OrderEntityDao.Properties.IsDeleted.eq(0))
                    .listIterator();
            while (it1 != null && it1.hasNext()) {
                orderEntity = it1.next();
                if (orderEntity == null) continue;

                // Same narrowing as for sales, applied to the back time.
                if (orderEntity != null && (orderEntity.backTime < startTime || orderEntity.backTime >= endTime)) {
                    continue;
                }

                refundPrice = refundPrice.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
                orders += 1;
            }


            price = price.subtract(refundPrice);

            if (dataMap.containsKey(jd1)) {
                orderStatsDataBean = dataMap.get(jd1);

            } else {
                orderStatsDataBean = new OrderStatsBean.OrderStatsDataBean();
            }

            // Values are added to any already stored for this bucket start, and a null stored
            // price counts as 0.
            orderStatsDataBean.orders += orders;
            orderStatsDataBean.price = CommonUtil.formatToNumber(price.add(new BigDecimal(CommonUtil.checkNull(orderStatsDataBean.price, "0"))));
            dataMap.put(jd1, orderStatsDataBean);
        }

        orderStatsDataBean = null;
        for (Map.Entry<Long, OrderStatsBean.OrderStatsDataBean> entry : dataMap.entrySet()) {
            orderStatsDataBean = entry.getValue();
            orderStatsDataBean.time = entry.getKey();
            list.add(orderStatsDataBean);
        }

        return list;
    }


    /**
     * Builds four evenly spaced axis labels from 0 up to a rounded-up maximum order count. A null
     * list yields an empty list, and an empty list makes Collections.max throw
     * NoSuchElementException.
     */
    public List<String> getOrderAxle(List<OrderStatsBean.OrderStatsDataBean> orderStats) {
        List<Long> orders = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        if (orderStats != null) {
            for (OrderStatsBean.OrderStatsDataBean bean : orderStats) {
                orders.add(Long.valueOf(bean.orders));
            }
            long max = Collections.max(orders);
            // Maxima up to 30 keep the axis at 30. Above that the axis rounds up to the next
            // multiple of 30, so 95 gives 120 with labels 0, 40, 80 and 120. From 1000 it rounds
            // to the next multiple of 300, so 1234 gives 1500 with a step of 500. An exact
            // multiple still moves up one step: 60 gives 90.
            long dmax = 30;
            if (max > 30 && max < 1000) {
                dmax = 30 * (max / 30 + 1);
            } else if (max >= 1000) {
                dmax = 300 * (max / 300 + 1);
            }
            // dmax is always a multiple of 30, so the division by 3 is exact and the last label
            // equals dmax.
            long space = dmax / 3;//均分显示的值的范围

            //生成各值
            for (int i = 0; i < 4; i++) {
                dates.add(String.valueOf(i * space));
            }
        }

        return dates;
    }

    /**
     * Same label rule as getOrderAxle, applied to bucket prices. A null list yields an empty list,
     * and an empty one throws.
     */
    public List<String> getPriceAxle(List<OrderStatsBean.OrderStatsDataBean> prices) {
        List<Double> orders = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        if (prices != null) {
            for (OrderStatsBean.OrderStatsDataBean bean : prices) {
                orders.add(Double.valueOf(bean.price));
            }
            // The fractional part is dropped before scaling, so 95.80 is treated as 95. A negative
            // maximum, such as when every bucket has more refunds than sales, falls back to the 30
            // axis.
            long max = Collections.max(orders).longValue();
            long dmax = 30;
            if (max > 30 && max < 1000) {
                dmax = 30 * (max / 30 + 1);
            } else if (max >= 1000) {
                dmax = 300 * (max / 300 + 1);
            }
            long space = dmax / 3;//均分显示的值的范围

            //生成各值
            for (int i = 0; i < 4; i++) {
                dates.add(String.valueOf(i * space));
            }

        }

        return dates;
    }



    /**
     * Loads non-deleted goods whose GoodsId is in pids and fills in their details. Returns null,
     * not an empty list, when nothing matches.
     */
    public List<GoodsEntity> queryGoodsByGoodsId(List<String> pids) {
        //所有商品
        final QueryBuilder<GoodsEntity> qb =
                EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder();
        List<GoodsEntity> goodsEntityList = qb.where(GoodsEntityDao.Properties.IsDeleted.eq(0), GoodsEntityDao.Properties.GoodsId.in(pids)).list();
        if (goodsEntityList != null && !goodsEntityList.isEmpty()) {
            for (GoodsEntity goods : goodsEntityList) {
                // Type 1 goods get their SKUs ordered by Sequence, then SkuId.
                if (goods.type == 1) {
                    List<SkuEntity> skuList =
                            EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                                    .queryBuilder()
                                    .where(SkuEntityDao.Properties.IsDeleted.eq(0),
                                            SkuEntityDao.Properties.GoodsId.eq(goods.goodsId))
                                    .orderAsc(SkuEntityDao.Properties.Sequence, SkuEntityDao.Properties.SkuId).list();

                    goods.skuList = skuList;

                    //库存数量
                    long stockRecordCount = 0;
                    // stockRecordCount counts stock records across all SKUs, not stock quantity. A
                    // SKU with a null stock list adds 0.
                    if (goods.skuList != null && !goods.skuList.isEmpty()) {
                        for (SkuEntity skuEntity : goods.skuList) {
                            stockRecordCount +=
                                    ((skuEntity.stockEntityList == null ? 0 : skuEntity.stockEntityList.size()));
                        }
                    }
                    goods.stockRecordCount = stockRecordCount;
                } else if (goods.type == 2) {
                    List<GoodsGroupEntity> groupList =
                            EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                                    .queryBuilder()
                                    .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0),
                                            GoodsGroupEntityDao.Properties.PackageId.eq(goods.packageId))
                                    .orderAsc(GoodsGroupEntityDao.Properties.Sequence).list();

                    goods.groupList = groupList;
                    if (goods.groupList != null && !goods.groupList.isEmpty()) {
                        for (GoodsGroupEntity groupEntity : goods.groupList) {
                            groupEntity.itemList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                                    .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0),
                                            GoodsGroupItemEntityDao.Properties.PackageId.eq(goods.packageId),
                                            GoodsGroupItemEntityDao.Properties.GroupId.eq(groupEntity.groupId))
                                    .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence).list();
                        }
                    }
                }
            }

            return goodsEntityList;
        }
        return null;
    }


    /**
     * Same loading as queryGoodsByGoodsId, but pids are matched against the Id column rather than
     * GoodsId. Returns null when nothing matches.
     */
    public List<GoodsEntity> queryGoods(Set<String> pids) {
        Log.e("CreateOrder", "ids  is " + GsonUtil.jsonToString(pids));
        //所有商品
        final QueryBuilder<GoodsEntity> qb =
                EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder();
        List<GoodsEntity> goodsEntityList = qb.where(GoodsEntityDao.Properties.IsDeleted.eq(0), GoodsEntityDao.Properties.Id.in(pids)).list();
        if (goodsEntityList != null && !goodsEntityList.isEmpty()) {
            for (GoodsEntity goods : goodsEntityList) {
                if (goods.type == 1) {
                    List<SkuEntity> skuList =
                            EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                                    .queryBuilder()
                                    .where(SkuEntityDao.Properties.IsDeleted.eq(0),
                                            SkuEntityDao.Properties.GoodsId.eq(goods.goodsId))
                                    .orderAsc(SkuEntityDao.Properties.Sequence, SkuEntityDao.Properties.SkuId).list();

                    goods.skuList = skuList;

                    //库存数量
                    long stockRecordCount = 0;
                    if (goods.skuList != null && !goods.skuList.isEmpty()) {
                        for (SkuEntity skuEntity : goods.skuList) {
                            stockRecordCount +=
                                    ((skuEntity.stockEntityList == null ? 0 : skuEntity.stockEntityList.size()));
                        }
                    }
                    goods.stockRecordCount = stockRecordCount;
                } else if (goods.type == 2) {
                    List<GoodsGroupEntity> groupList =
                            EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                                    .queryBuilder()
                                    .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0),
                                            GoodsGroupEntityDao.Properties.PackageId.eq(goods.packageId))
                                    .orderAsc(GoodsGroupEntityDao.Properties.Sequence).list();

                    goods.groupList = groupList;
                    if (goods.groupList != null && !goods.groupList.isEmpty()) {
                        for (GoodsGroupEntity groupEntity : goods.groupList) {
                            groupEntity.itemList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                                    .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0),
                                            GoodsGroupItemEntityDao.Properties.PackageId.eq(goods.packageId),
                                            GoodsGroupItemEntityDao.Properties.GroupId.eq(groupEntity.groupId))
                                    .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence).list();
                        }
                    }
                }
            }

            return goodsEntityList;
        }
        return null;
    }


}
