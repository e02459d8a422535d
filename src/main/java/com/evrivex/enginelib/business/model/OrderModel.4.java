package com.evrivex.enginelib.business.model;
import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.AllRecordResult;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderWrapperBean;
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.business.model.refactor.GoodsItemProcessor;
import com.evrivex.enginelib.business.model.refactor.SplitUpgradeHelper;
import com.evrivex.enginelib.calculator.CashDiscountCalculator;
import com.evrivex.enginelib.calculator.GtipCalculator;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtPickup;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.OrderSplitItemEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.entity.log.OrderPayRecordInfo;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.SettleSplitUtil;
import com.evrivex.enginelib.util.SettleUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderModel {

    /**
     * Adds the last incoming payment record to an order and recomputes the order's payment status,
     * totals and tip. It returns code 0 when orderInfo is null, orderId is empty or the order is
     * not found. In every other case it returns code 1 with the current order detail, including
     * when there are no records to add.
     */
    public ResponseProtocol addFullOrderPaymentRecord(String shopId, OrderInfoBean orderInfo, boolean isDuringClose, boolean isRestorePrivateSale) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (orderInfo == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "orderInfo is null";
            return responseProtocol;
        }

        String orderId = orderInfo.orderId;

        if (TextUtils.isEmpty(orderId)) {
            responseProtocol.code = 0;
            responseProtocol.msg = "orderId is null";
            return responseProtocol;
        }

        // 查询该订单
        OrderEntity orderEntity = (OrderEntity) EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                .unique();

        if (orderEntity == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "order is null";
            return responseProtocol;
        }

        //判断此次是否追加支付信息
        boolean isAddPayRecord = orderInfo.paymentRecordList == null || orderInfo.paymentRecordList.isEmpty() ? false : true;
        long updatedAt = CommonUtil.createTime();

        if (!isAddPayRecord) {
            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId, orderId);
            return responseProtocol;
        }

        // Only the last entry of the incoming list is used. Any earlier entries in
        // orderInfo.paymentRecordList are ignored.
        OrderPayRecordEntity lastPayRecord = orderInfo.paymentRecordList.get(orderInfo.paymentRecordList.size() - 1);

        // 已完成订单的现金支付不再追加
        if (lastPayRecord.type == PaymentRecordTypeEnum.PAYMENT.getType() && lastPayRecord.payMethod == PayMethodEnum.CASH.getType()
                && orderEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
            // A cash payment on an order that is already completed is not saved. The current
            // detail is returned with code 1.
            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId, orderId);
            return responseProtocol;
        }

        //将此笔支付纪录带入到之前的单子生成新的all record
        List<OrderPayRecordEntity> payRecordList = getOrderPaymentRecordList(shopId, false, orderId);
        // The totals are worked out over the stored records plus the new one, held in memory. They
        // do not depend on whether the save below succeeds.
        payRecordList.add(lastPayRecord);
        // orderInfo.paymentRecordList is cut down to just the new record, so both uploads below
        // send only this record and not the full history.
        orderInfo.paymentRecordList = new ArrayList<>(List.of(lastPayRecord));

        boolean isCardPayUpdate = lastPayRecord.type == PaymentRecordTypeEnum.PAYMENT.getType() &&
                lastPayRecord.payMethod == PayMethodEnum.CARD.getType();


        boolean result = saveFullOrderPaymentRecord(updatedAt, orderInfo, lastPayRecord);
        //获取本次订单应付信息
        AllRecordResult allRecordResult = getActualAmount(orderEntity.paymentStatus, orderInfo.price, orderInfo.originPrice, payRecordList, orderInfo.serviceFeeList, orderInfo.totalPrice,orderInfo.cashDiscountType,orderInfo.pointDeductPrice);

        //保存cashDiscountEnable
        if(orderEntity.cashDiscountType != 0) {
            // The stored order's cashDiscountType is copied onto the record and written even when
            // the save above failed.
            lastPayRecord.cashDiscountType = orderEntity.cashDiscountType;
            EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(lastPayRecord);
        }

        if (isCardPayUpdate) {
            // The ext info is taken from the incoming orderInfo, not from the stored order. Any
            // ext changes made only to the stored order are replaced here.
            OrderEntity.OrderExtInfo extObj = orderInfo.getExtInfoObj();
            extObj.lastPayInfo = "";
            orderEntity.extInfo = GsonUtil.jsonToString(extObj);
        }

        // If the save fails, the order totals and status are left as they were. Only a card
        // payment writes the cleared lastPayInfo and the update flag.
        if (!result) {
            if (isCardPayUpdate) {
                orderEntity.isUpdated = 1;
                orderEntity.terminalUpdatedAt = updatedAt;
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().update(orderEntity);
            }

            //上传更新本次交易数据
            new OrderPayRecordInfo(orderInfo.orderId, null, orderInfo.paymentRecordList, "服务端未更新交易记录").upload();
            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId, orderId);
            return responseProtocol;
        } else {
            new OrderPayRecordInfo(orderInfo.orderId, "", orderInfo.paymentRecordList, "Local server 添加支付记录").upload();
            // 更新订单
            orderEntity.price = orderInfo.price;
            orderEntity.paymentStatus = allRecordResult.getPaymentStatus().getStatus();

            switch (allRecordResult.getPaymentStatus()) {
                case PARTIAL_PAID:
                case PARTIAL_REFUND: {
                    orderEntity.payMethod = allRecordResult.getPayMethod();
                    orderEntity.payMethodTitle = allRecordResult.getPayMethodTitle();
                    break;
                }

                case FULL_PAID: {
                    orderEntity.payTime = updatedAt;
                    orderEntity.payMethod = allRecordResult.getPayMethod();
                    orderEntity.payMethodTitle = allRecordResult.getPayMethodTitle();
                    changeTableStatus(updatedAt, shopId, orderId, OrderStatusEnum.COMPLETED);
                    break;
                }

                case FULL_REFUND: {
                    orderEntity.backTime = updatedAt;

                    if (!isDuringClose) {
                        // Outside of close, a full refund is stored as UNPAID, not FULL_REFUND.
                        // backTime is still set either way.
                        orderEntity.paymentStatus = OrderPaymentStatusEnum.UNPAID.getStatus();
                    }
                    break;
                }

                default:
                    break;
            }

            orderEntity.actualPrice = allRecordResult.getActualAmount().toString();
            orderEntity.cashDiscount = allRecordResult.getTotalCashDiscount().toString();
            orderEntity.cashDiscountTax = allRecordResult.getTotalCashDiscountTax().toString();
            orderEntity.cashDiscountGtip = allRecordResult.getTotalCashDiscountGtip().toString();
            // During close the order is always marked COMPLETED, whatever the payment totals say.
            // Because of this, the COMPLETED check in the close block below always holds.
            OrderStatusEnum status = isDuringClose ? OrderStatusEnum.COMPLETED : allRecordResult.getOrderStatus();
            orderEntity.status = (short) status.getStatus();
            orderEntity.tipPrice = calOrderInfoTip(payRecordList, orderEntity.tipPrice, isDuringClose);
            orderEntity.isUpdated = 1;
            orderEntity.terminalUpdatedAt = updatedAt;

            if (isDuringClose) {
                // Only a full refund during close cancels the external pickup and writes its
                // status into extInfo.
                if (allRecordResult.getPaymentStatus() == OrderPaymentStatusEnum.FULL_REFUND && orderEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
                    OrderExtPickup op = OrderExtPickupModel.getModel().checkUpdateStatus(orderId, orderEntity.orderNo, OrderExtPickupStatus.CANCELED);

                    if (op != null) {
                        op.setShopId(orderEntity.shopId);
                        OrderExtPickupModel.getModel().save(op);
                        OrderEntity.OrderExtInfo orderExtInfo = GsonUtil.fromJson(orderEntity.extInfo, OrderEntity.OrderExtInfo.class);
                        // If extInfo does not parse, a fresh ext object is used, so the pickup
                        // fields are still stored.
                        if (orderExtInfo == null) {
                            orderExtInfo = new OrderEntity.OrderExtInfo();
                        }
                        orderExtInfo.pickupStatus = (int) op.getPickupStatus() + "";
                        orderExtInfo.pickupUpdateTime = op.getPickupUpdateTime() + "";
                        orderEntity.extInfo = GsonUtil.jsonToString(orderExtInfo);
                    }
                }
            }

            // Points count the actual price only for completed orders.
            if (orderEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
                orderEntity.pointsAmount = orderEntity.actualPrice;
            } else {
                orderEntity.pointsAmount = "0";
            }


            //If this order is cashDiscountEnable,then calculate it.
            if(CashDiscountCalculator.INSTANCE.isCashDiscountEnable(orderEntity.cashDiscountType,orderEntity.serviceFeeList)) {
                // Runs before the tip gtip sum and the insert, so the recalculated values are
                // stored together with the order.
                calOrder(orderEntity,shopId);
            }
            //同步更新tip的gPrice
            String allGtipNum = savePayGtip(payRecordList, orderEntity.tipGPrice, orderEntity.cashDiscountType,orderEntity.serviceFeeList,orderEntity.paymentStatus, orderEntity.price);
            // The result is null when there are no records or the tip is not above zero. In that
            // case the stored actualTipGPrice is kept.
            if (allGtipNum != null) {
                orderEntity.actualTipGPrice = allGtipNum;
            }

            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
            boolean isSend = false;

            // The change is judged against orderInfo.status, the caller's view, not the status
            // that was stored before. Goods move to ordered only when the order newly becomes
            // COMPLETED, and the KDS is notified only if some goods actually changed.
            if (orderInfo.status != OrderStatusEnum.COMPLETED.getStatus() && orderEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
                List<OrderItemEntity> updateGoods = setGoodsStatusToOrdered(orderEntity, shopId, orderId, orderInfo.list);
                SplitUpgradeHelper.INSTANCE.updateTableInfoIfNeed(orderEntity, false);
                isSend = !updateGoods.isEmpty();
            } else if (orderInfo.status == OrderStatusEnum.COMPLETED.getStatus() && orderEntity.status != OrderStatusEnum.COMPLETED.getStatus()) {
                // When the order leaves COMPLETED, the goods go back to saved and sales and stock
                // are rolled back, but only if the caller asks for it. The table info is updated
                // in both cases.
                if (isRestorePrivateSale) {
                    changeGoodsStatusToSaved(shopId, orderId, updatedAt);
                }
                SplitUpgradeHelper.INSTANCE.updateTableInfoIfNeed(orderEntity, true);
            }

            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId, orderId);

            // 统一通知
            DataMapper.getInstance().changeAll(1013, responseProtocol.data);

            if (isSend) {
                KdsModel.getModel().notifyChange(orderEntity.orderId);
            }

            return responseProtocol;
        }
    }

    /**
     * Loads the order's non-deleted items and attributes for the recalculation.
     */
    private void calOrder(OrderEntity orderEntity, String shopId) {
        List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId), OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId), OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        List<OrderAttrItemEntity> orderAttrItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId), OrderAttrItemEntityDao.Properties.ShopId.eq(shopId), OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        SettleUtil.INSTANCE.calculateOrder(orderEntity, orderItemEntityList, orderAttrItemEntityList);
    }

    /**
     * The items are filtered by the split customer's orderId, not by the order's own id.
     */
    private void calSplitOrder(OrderEntity orderEntity, OrderSplitCustomerEntity splitCustomerEntity, String shopId) {
        List<OrderSplitItemEntity> orderSplitItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().queryBuilder()
                .where(OrderSplitItemEntityDao.Properties.ShopId.eq(shopId), OrderSplitItemEntityDao.Properties.OrderId.eq(splitCustomerEntity.orderId), OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        SettleSplitUtil.INSTANCE.calculateOrder(orderEntity,splitCustomerEntity,orderSplitItemEntityList);
    }

    /**
     * Only items in FOOD_ORDERED move to saved. All loaded items are written back, including the
     * ones that did not change.
     */
    private void changeGoodsStatusToSaved(String shopId, String orderId, long updatedAt) {
        //获取订单商品信息
        List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderItemEntityDao.Properties.OrderId.eq(orderId))
                .where(OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .list();

        Map<String, GoodsItemProcessor.SaleInfo> skuSales = new HashMap<>();

        if (orderItemEntityList != null && !orderItemEntityList.isEmpty()) {
            for (OrderItemEntity i : orderItemEntityList) {
                if (i.saveStatus != FoodStatusEnum.FOOD_ORDERED.getType())
                    continue;

                i.saveStatus = FoodStatusEnum.FOOD_SAVED.getType();
                i.isUpdated = 1;
                i.terminalUpdatedAt = updatedAt;

                // goodsWeight must parse as a decimal string when weightEnable is 1. The weight is
                // zero otherwise.
                GoodsItemProcessor.SaleInfo one = new GoodsItemProcessor.SaleInfo(i.quantity, i.weightEnable == 1 ? new BigDecimal(i.goodsWeight) : BigDecimal.ZERO);

                // Sales are summed per skuId. For example, two items of the same sku with
                // quantities 2 and 3 roll back 5.
                skuSales.put(i.skuId, skuSales.getOrDefault(i.skuId, new GoodsItemProcessor.SaleInfo()).plus(one));
            }
        }

        // 更新订单商品信息
        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(orderItemEntityList);

        // set sku sales
        rollbackSkuSalesAndStock(shopId, skuSales, updatedAt);
    }

    private void rollbackSkuSalesAndStock(String shopId, Map<String, GoodsItemProcessor.SaleInfo> skuSales, long updatedAt) {
        Set<String> skuIdList = skuSales.keySet();
        List<SkuEntity> skuEntityList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                .where(SkuEntityDao.Properties.ShopId.eq(shopId),
                        SkuEntityDao.Properties.SkuId.in(skuIdList),
                        SkuEntityDao.Properties.IsDeleted.eq(0)).list();

        // No matching skus means nothing to write and no notification.
        if (skuEntityList.isEmpty()) {
            return;
        }

        List<FoodStockModel> refreshFoodStock = new ArrayList<>();
        List<String> refreshFoodIds = new ArrayList<>();

        for (SkuEntity i : skuEntityList) {
            GoodsItemProcessor.SaleInfo oneSale = skuSales.get(i.getSkuId());
            if (oneSale == null) {
                continue;
            }

            // 状态不为3时只回退销量，不恢复库存
            if (i.status != 3) {
                // Sales are clamped at zero. For example, sales of 2 minus a rollback of 5 give 0.
                // These skus are still written by updateInTx below.
                i.sales -= oneSale.getQuality();
                if (i.sales < 0) {
                    i.sales = 0;
                }
                i.isUpdated = 1;
                i.terminalUpdatedAt = updatedAt;

                continue;
            }


            i.sales -= oneSale.getQuality();
            if (i.sales < 0) {
                i.sales = 0;
            }

            // Stock counted by weight (repertoryNumType 1) gets the weight back. Any other type
            // gets the quantity back.
            BigDecimal addRecoverStock = i.repertoryNumType == 1 ? oneSale.getWeight() : BigDecimal.valueOf(oneSale.getQuality());
            // For example, stock 4 plus 3 returned gives 7. The result is never below zero.
            i.modifyStockNum(i.fetchStockNum().add(addRecoverStock).max(BigDecimal.ZERO));

            generalServerFoodStock(shopId, i.goodsId, i.skuId, i, refreshFoodStock);
            i.isUpdated = 1;
            i.terminalUpdatedAt = updatedAt;
            refreshFoodIds.add(i.goodsId);
        }

        // 更新Server剩余沽清数
        if (!refreshFoodStock.isEmpty()) {
            // The remote stock update is sent before the local DB write.
            HttpRemoteRequestModel.INSTANCE.updateFoodStock(refreshFoodStock);
        }

        // 写入DB
        EngineHelper.getInstance().getDaoSession().getSkuEntityDao().updateInTx(skuEntityList);

        if (!refreshFoodIds.isEmpty()) {
            OrderWrapperBean result = new OrderWrapperBean();
            //获取商品信息
            result.list = queryGoodsByGoodsId(refreshFoodIds);
            // 商品状态发生变化，通知更新
            DataMapper.getInstance().changeAll(1003, result.list);
        }
    }
    
    /**
     * Returns null when there are no records or the tip is not positive. With cash discount, every
     * record's gtip is recomputed and saved. Without it, only the last record's gtip is recomputed
     * and saved.
     */
    private String savePayGtip(List<OrderPayRecordEntity> payRecords, String tipPrice, int cashDiscountEnable, String serviceFee, int paymentStatus, String orderPrice) {
        String newTipPrice = CommonUtil.checkNull(tipPrice, "0");

        if (!payRecords.isEmpty() && new BigDecimal(newTipPrice).compareTo(BigDecimal.ZERO) > 0) {
            if (CashDiscountCalculator.INSTANCE.isCashDiscountEnable(cashDiscountEnable,serviceFee)) {
                GtipCalculator.INSTANCE.calGtipWithCashDiscount(payRecords, newTipPrice);
                EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(payRecords);
            } else {
                OrderPayRecordEntity lastPayRecord = payRecords.get(payRecords.size() - 1);

                // When fully paid, the last record's share is taken from all records. Otherwise it
                // is taken from its own cash price in proportion to the order price.
                if (paymentStatus == OrderPaymentStatusEnum.FULL_PAID.getStatus()) {
                    lastPayRecord.payGtip = GtipCalculator.INSTANCE.calRemainPosPayRecordGtip(payRecords, newTipPrice).toString();
                } else {
                    lastPayRecord.payGtip = GtipCalculator.INSTANCE.calPosPayRecordGtip(lastPayRecord.cashPrice, newTipPrice, orderPrice).toString();
                }
                EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(lastPayRecord);
            }

            BigDecimal bigD = new BigDecimal(0);

            // Payments add and every other type subtracts. For example, payments with 1.20 and
            // 0.80 and a refund with 0.50 give "1.50".
            for (OrderPayRecordEntity i : payRecords) {
                BigDecimal itemTip = new BigDecimal(CommonUtil.checkNull(i.payGtip, "0"));
                if (i.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                    bigD = bigD.add(itemTip);
                } else {
                    bigD = bigD.subtract(itemTip);
                }
            }

            return bigD.toString();
        }

        return null;
    }

    /**
     * During close, or when there are no payments, the stored tip is returned unchanged. Otherwise
     * it is the sum of payment tips minus the tips of every other record type. For example, a
     * payment tip of 2 and a refund tip of 3 give -1, which is returned as "0".
     */
    public static String calOrderInfoTip(List<OrderPayRecordEntity> payments, String tipPrice, boolean isDuringClose) {
        BigDecimal tip = new BigDecimal(0);

        if (isDuringClose || payments == null || payments.isEmpty()) {
            tip = new BigDecimal(CommonUtil.checkNull(tipPrice, "0"));
        } else {
            for (OrderPayRecordEntity i : payments) {
                if (i.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                    tip = tip.add(new BigDecimal(CommonUtil.checkNull(i.tipPrice, "0")));
                } else {
                    tip = tip.subtract(new BigDecimal(CommonUtil.checkNull(i.tipPrice, "0")));
                }
            }
        }

        //防止tip小于0（比如部分退没有设置tip,但是退款tip会>0导致final<0）
        return tip.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO.toString() : tip.toString();
    }
}
