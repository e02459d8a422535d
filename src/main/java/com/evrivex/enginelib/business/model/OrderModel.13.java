package com.evrivex.enginelib.business.model;
import android.text.TextUtils;

import com.evrivex.common.model.FractionBean;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderGoodsTaxEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderSplitItemEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DeepCloneUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.query.CloseableListIterator;

/**
 * Converts stored order records into OrderInfoBean views, unfolds goods into single units, and
 * builds table and statistics responses.
 */
public class OrderModel {

    /**
     * Returns null for a null entity. Goods and payment records are not deep-copied here; list
     * starts empty and is filled elsewhere.
     */
    public static OrderInfoBean convertOrderEntityToOrderInfoBean(OrderEntity entity) {
        if (entity == null) {
            return null;
        }
        OrderInfoBean orderInfoBean = new OrderInfoBean();
        orderInfoBean.orderId = entity.orderId;
        orderInfoBean.shopId = entity.shopId;
        orderInfoBean.orderNo = entity.orderNo;
        orderInfoBean.userId = entity.userId;
        orderInfoBean.username = entity.username;
        orderInfoBean.backUserId = entity.backUserId;
        orderInfoBean.backUsername = entity.backUsername;
        orderInfoBean.msn = entity.msn;
        orderInfoBean.status = entity.status;
        orderInfoBean.note = entity.note;
        orderInfoBean.backNote = entity.backNote;
        orderInfoBean.privateNote = entity.privateNote;
        orderInfoBean.totalPrice = entity.totalPrice;
        orderInfoBean.discountPrice = entity.discountPrice;
        orderInfoBean.price = entity.price;
        // Only price gets a "0" default; every other amount is copied as it is and may stay null.
        if (orderInfoBean.price == null) {
            orderInfoBean.price = "0";
        }
        orderInfoBean.cardNum = entity.cardNum;
        orderInfoBean.orderSourceName = entity.orderSourceName;
        orderInfoBean.payMethod = entity.payMethod;
        orderInfoBean.payMethodTitle = entity.payMethodTitle;
        orderInfoBean.createTime = entity.terminalCreatedAt;
        orderInfoBean.updateTime = entity.terminalUpdatedAt;
        orderInfoBean.backTime = entity.backTime;
        orderInfoBean.payTime = entity.payTime;
        orderInfoBean.type = entity.type;
        orderInfoBean.originType = entity.originType;
        orderInfoBean.customerNumber = entity.customerNumber;
        orderInfoBean.discountMethod = entity.discountMethod;
        orderInfoBean.discountMethodTitle = entity.discountMethodTitle;
        orderInfoBean.parentId = entity.parentId;
        orderInfoBean.splitType = entity.splitType;
        orderInfoBean.supportFixedAmount = entity.supportFixedAmount;
        orderInfoBean.tradeInfo = entity.tradeInfo;
        orderInfoBean.roundOffType = entity.roundOffType;
        orderInfoBean.goodsTaxs = entity.goodsTaxs;
        orderInfoBean.taxPrice = entity.taxPrice;
        orderInfoBean.discountPercentage = entity.discountPercentage;
        orderInfoBean.tipMethod = entity.tipMethod;
        orderInfoBean.tipMethodTitle = entity.tipMethodTitle;
        orderInfoBean.isTipCustom = entity.isTipCustom;
        orderInfoBean.tipPercentage = entity.tipPercentage;
        orderInfoBean.tipPrice = entity.tipPrice;
        orderInfoBean.isFreeTax = entity.isFreeTax;
        orderInfoBean.freeTaxNum = entity.freeTaxNum;
        orderInfoBean.isTipGCustom = entity.getIsTipGCustom();
        orderInfoBean.tipGPercentage = entity.tipGPercentage;
        orderInfoBean.tipGPrice = entity.tipGPrice;
        orderInfoBean.tipGMethod = entity.tipGMethod;
        orderInfoBean.originalGTipAmount = entity.originalGTipAmount;
        orderInfoBean.paymentStatus = entity.paymentStatus;
        orderInfoBean.actualPrice = entity.actualPrice;
        orderInfoBean.channelType = entity.channelType;
        orderInfoBean.channelId = entity.channelId;
        orderInfoBean.typeName = entity.typeName;
        orderInfoBean.clientPhoneNum = entity.clientPhoneNum;
        orderInfoBean.clientName = entity.clientName;
        orderInfoBean.pickFee = entity.pickFee;
        orderInfoBean.clientAddress = entity.clientAddress;
        orderInfoBean.clientSupplementAddress = entity.clientSupplementAddress;
        orderInfoBean.clientCountry = entity.clientCountry;
        orderInfoBean.clientCity = entity.clientCity;
        orderInfoBean.clientState = entity.clientState;
        orderInfoBean.clientPostalCode = entity.clientPostalCode;
        orderInfoBean.deliveryFee = entity.deliveryFee;
        orderInfoBean.deliveryRange = entity.deliveryRange;
        orderInfoBean.deliveryTime = entity.deliveryTime;
        // Without an ext record every delivery field stays at its default.
        if (entity.getExt() != null) {
            orderInfoBean.deliveryDepartureTime = entity.getExt().deliveryDepartureTime;
            orderInfoBean.deliveryArrivedTime =  entity.getExt().deliveryDepartureTime;
            orderInfoBean.deliveryEstimatedDurationMinutes =  entity.getExt().deliveryEstimatedDurationMinutes;
            orderInfoBean.deliveryLatLng = entity.getExt().deliveryLatLng;
            orderInfoBean.deliveryStatus = entity.getExt().deliveryStatus;
            orderInfoBean.deliveryPersonId = entity.getExt().deliveryPersonId;
            ShopUserEntity deliveryPerson = entity.getExt().getDeliveryPerson();
            // When no ShopUserEntity is linked, the delivery person id is shown in place of a user
            // name.
            orderInfoBean.deliveryPersonUserName = deliveryPerson != null ? deliveryPerson.userName : entity.getExt().deliveryPersonId;

        }
        orderInfoBean.memberEmail = entity.memberEmail;
        orderInfoBean.memberCardNumber = entity.memberCardNumber;
        orderInfoBean.memberCardId = entity.memberCardId;
        orderInfoBean.usedMemberPoint = entity.usedMemberPoint;
        orderInfoBean.pointDeductPrice = entity.pointDeductPrice;
        orderInfoBean.couponCode = entity.couponCode;
        orderInfoBean.couponDeductPrice = entity.couponDeductPrice;
        orderInfoBean.couponPointsShareEnable = entity.couponPointsShareEnable;
        orderInfoBean.actualCouponDeductPrice = entity.actualCouponDeductPrice;
        orderInfoBean.onlineTipPercent = entity.onlineTipPercent;
        orderInfoBean.extInfo = entity.extInfo;
        orderInfoBean.pointsAmount = entity.pointsAmount;
        orderInfoBean.consumeAmount = entity.consumeAmount;

        orderInfoBean.cashDiscount = entity.cashDiscount;
        orderInfoBean.cashDiscountTax = entity.cashDiscountTax;
        orderInfoBean.cashDiscountGtip = entity.cashDiscountGtip;
        orderInfoBean.cashDiscountType = entity.cashDiscountType;
        orderInfoBean.serviceFeeList = entity.serviceFeeList;
        orderInfoBean.list = new ArrayList<>();
        // The greenDAO cached to-many list is reset first so getPayRecordList reloads the current
        // payment rows instead of an earlier cached list.
        entity.resetPayRecordList();
        orderInfoBean.paymentRecordList = entity.getPayRecordList();
        orderInfoBean.dealMethod = entity.dealMethod;

        return orderInfoBean;
    }

    /**
     * Returns a deep clone of one goods line reduced to a single unit with its own subOpId, so the
     * original bean is never changed and each unit can be handled on its own.
     */
    private OrderInfoBean.OrderGoodsBean unfoldGoodsBean(int opType, OrderInfoBean.OrderGoodsBean originGoodsBean) {
        OrderInfoBean.OrderGoodsBean newBean = DeepCloneUtils.INSTANCE.clone(originGoodsBean, OrderInfoBean.OrderGoodsBean.class);
        //第一步 套餐拆分出每个商品都只有一个订单数量
        newBean.quantity = 1;
        // One unit means a whole fraction, 1/1.
        newBean.fractionNum = new FractionBean(1, 1);
        newBean.subOpId = CommonUtil.createId();
        //第二步 计算单个商品总附加费
        //自身的附加价格+子属性的数量和价格
        BigDecimal singleDishPlusAmount = new BigDecimal(0);
        if (newBean.attrEntityList != null && !newBean.attrEntityList.isEmpty()) {
            for (AttrEntity attrEntity : newBean.attrEntityList) {
                if (!TextUtils.isEmpty(attrEntity.price)) {
                    // An attribute with an empty price adds nothing, but num must still parse as a
                    // number whenever price is set.
                    singleDishPlusAmount = singleDishPlusAmount.add(new BigDecimal(attrEntity.price).multiply(new BigDecimal(attrEntity.num)));
                }
                //子属性的数量和价格 * 父属性的数量
                BigDecimal itemSubPlusPrice = new BigDecimal(0);
                if (attrEntity.attrEntityList != null && !attrEntity.attrEntityList.isEmpty()) {
                    for (AttrEntity subAttrEntity : attrEntity.attrEntityList) {
                        if (!TextUtils.isEmpty(subAttrEntity.price)) {
                            // Sub-attributes scale with both their own num and the parent num.
                            // Example: parent price 2, num 2; sub price 0.5, num 1 gives 2*2 +
                            // 0.5*1*2 = 5.
                            itemSubPlusPrice = itemSubPlusPrice.add(new BigDecimal(subAttrEntity.price).multiply(new BigDecimal(subAttrEntity.num)).multiply(new BigDecimal(attrEntity.num)));
                        }
                    }
                }
                singleDishPlusAmount = singleDishPlusAmount.add(itemSubPlusPrice);
            }
        }
        //总的属性加价
        newBean.plusPrice = singleDishPlusAmount.toString();
        //第三步 计算单个商品售价
        //新小计 = (价格 + 总属性加价- 菜品折扣金额) - [(价格 + 总属性加价- 菜品折扣金额) * 菜品折扣率]/100
        BigDecimal newSubTotal = new BigDecimal(newBean.price).add(singleDishPlusAmount).subtract(new BigDecimal(CommonUtil.checkNull(newBean.singleItemDiscountPrice, "0")));
        // foodDiscountPercent is read from the original bean, which the clone matches; dividing by
        // 100 always terminates, so no rounding mode is needed.
        BigDecimal newSumPriceTemp = newSubTotal.subtract(newSubTotal.multiply(new BigDecimal(CommonUtil.checkNull(originGoodsBean.foodDiscountPercent, "0"))).divide(new BigDecimal("100")));
        newBean.sumPrice = newSumPriceTemp.toString();
        // With no changeTaxVOS the tax fields keep the values cloned from the original line and
        // are not recomputed for one unit.
        if (newBean.changeTaxVOS != null && !newBean.changeTaxVOS.isEmpty()) {
            //总税率
            BigDecimal totalRate = new BigDecimal("0");
            //税率加起来
            for (OrderGoodsTaxEntity orderGoodsTaxEntity : newBean.changeTaxVOS) {
                // Rates are added as fractions, not percentages, because the sum multiplies the
                // price directly. Example: 0.05 + 0.08 = 0.13, so 12.6 gives 1.638.
                totalRate = totalRate.add(orderGoodsTaxEntity.getRealTax(opType));
            }
            //总税额 = 总小计 * 总税率
            BigDecimal newSumPriceTax = new BigDecimal(PriceStringFormat.formatWithScale4(newSumPriceTemp.multiply(totalRate).toString()));
            newBean.sumTaxPrice = newSumPriceTax.toString();
            // With quantity 1, the line tax and the unit tax are the same value.
            newBean.taxPrice = newSumPriceTax.toString();
        }
        return newBean;
    }

    /**
     * Never returns null; a null or empty input gives an empty list.
     */
    private List<OrderInfoBean.OrderGoodsBean> transformOrderGoodsBean(List<OrderSplitItemEntity> orderSplitItemCurrent) {

        List<OrderInfoBean.OrderGoodsBean> tempGoodsList = new ArrayList<>();
        if (orderSplitItemCurrent != null && !orderSplitItemCurrent.isEmpty()) {
            for (OrderSplitItemEntity entity : orderSplitItemCurrent) {
                OrderInfoBean.OrderGoodsBean orderGoodsBean = TransformUtil.Companion.transformToOrderGoodsBean(entity);

                // Attributes of a line are matched by its oPId and kept in Sequence order; deleted
                // rows are skipped.
                List<OrderAttrItemEntity> attrItemList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder().
                        where(OrderAttrItemEntityDao.Properties.OrderId.eq(entity.orderId),
                                OrderAttrItemEntityDao.Properties.OPId.eq(entity.oPId),
                                OrderAttrItemEntityDao.Properties.ShopId.eq(entity.shopId),
                                OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).orderAsc(OrderAttrItemEntityDao.Properties.Sequence).list();
                if (attrItemList != null && !attrItemList.isEmpty()) {
                    List<AttrEntity> attrEntityList = new ArrayList<>();
                    for (OrderAttrItemEntity attrItem : attrItemList) {
                        AttrEntity attrEntity = TransformUtil.Companion.transformToAttrEntity(attrItem);
                        attrEntityList.add(attrEntity);
                        //附加属性还有子属性就继续查
                        List<OrderAttrItemEntity> subAttrItemList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder().
                                where(OrderAttrItemEntityDao.Properties.OrderId.eq(entity.orderId),
                                        OrderAttrItemEntityDao.Properties.OPId.eq(attrEntity.itemId),
                                        OrderAttrItemEntityDao.Properties.ShopId.eq(entity.shopId),
                                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).orderAsc(OrderAttrItemEntityDao.Properties.Sequence).list();
                        if (subAttrItemList != null && !subAttrItemList.isEmpty()) {
                            List<AttrEntity> subAttrEntityList = new ArrayList<>();
                            for (OrderAttrItemEntity subattribute : subAttrItemList) {
                                AttrEntity subAttrEntity = TransformUtil.Companion.transformToAttrEntity(subattribute);
                                subAttrEntityList.add(subAttrEntity);
                            }
                            // attrEntityList stays unset when there are no children;
                            // unfoldGoodsBean accepts that.
                            attrEntity.attrEntityList = subAttrEntityList;
                        }
                    }
                    orderGoodsBean.attrEntityList = attrEntityList;
                }
                tempGoodsList.add(orderGoodsBean);
            }
        }
        return tempGoodsList;
    }

    /**
     * Returns null both for an empty orderId and for an order with no linked tables, not an empty
     * list, so callers must check for null.
     */
    private List<DinnerTableEntity> getDinnerTableList(String shopId, OrderEntity orderDO) {
        if (TextUtils.isEmpty(orderDO.orderId)) {
            return null;
        }
        List<DinnerOrderTableEntity> dinnerOrderTableList = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder().
                where(DinnerOrderTableEntityDao.Properties.OrderId.eq(orderDO.orderId),
                        DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0)).list();
        if (dinnerOrderTableList == null || dinnerOrderTableList.isEmpty()) {
            return null;
        }
        List<DinnerTableEntity> dinnerTables = new ArrayList<>();
        for (DinnerOrderTableEntity dinnerOrderTableEntity : dinnerOrderTableList
        ) {
            DinnerTableEntity dinnerTableDO = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder().
                    where(DinnerTableEntityDao.Properties.TableId.eq(dinnerOrderTableEntity.tableId),
                            DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                            DinnerTableEntityDao.Properties.IsDeleted.eq(0)).unique();
            if (dinnerTableDO != null) {
                dinnerTableDO.tableCustomerNumber = dinnerOrderTableEntity.customerNumber;
                dinnerTableDO.startTableTime = dinnerOrderTableEntity.startTableTime;
                dinnerTableDO.clearTableTime = dinnerOrderTableEntity.clearTableTime;
            } else {
                // A table row no longer present is rebuilt from the link row, with the order
                // cardNum as its name.
                dinnerTableDO = new DinnerTableEntity();
                dinnerTableDO.tableId = dinnerOrderTableEntity.tableId;
                dinnerTableDO.shopId = shopId;
                dinnerTableDO.name = orderDO.cardNum;
                dinnerTableDO.orderId = orderDO.orderId;
                //每个桌位的开始和结束时间
                dinnerTableDO.startTableTime = dinnerOrderTableEntity.startTableTime;
                dinnerTableDO.clearTableTime = dinnerOrderTableEntity.clearTableTime;
                dinnerTableDO.tableCustomerNumber = dinnerOrderTableEntity.customerNumber;
            }
            // For status 1 to 3 the table shows price; any other status shows totalPrice.
            dinnerTableDO.tableTotalPrice = orderDO.status < 4 && orderDO.status > 0 ? orderDO.price : orderDO.totalPrice;
            dinnerTableDO.price = orderDO.price;
            // Price and printing type are order-wide, so every table of the same order gets the
            // same values.
            dinnerTableDO.printingType = orderDO.printingType;

            //做统计这个桌一共有多少道菜品
            CloseableListIterator<OrderItemEntity> orderItemDOCloseableListIterator = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder().
                    where(OrderItemEntityDao.Properties.OrderId.eq(orderDO.orderId),
                            OrderItemEntityDao.Properties.ShopId.eq(shopId),
                            OrderItemEntityDao.Properties.DishType.eq(0),
                            OrderItemEntityDao.Properties.IsDeleted.eq(0)).listIterator();

            while (orderItemDOCloseableListIterator != null && orderItemDOCloseableListIterator.hasNext()) {
                OrderItemEntity orderItemDO = orderItemDOCloseableListIterator.next();
                if (orderItemDO != null && orderItemDO.type != 3) {
                    // Quantities are added onto the tableQuantity already held by the entity.
                    dinnerTableDO.tableQuantity += orderItemDO.quantity;
                }
            }

            dinnerTables.add(dinnerTableDO);
        }
        return dinnerTables;
    }

    public ResponseProtocol getAllStatisticsInfo(String shopId, long startTime, long endTime) {
        ResponseProtocol allResponse = new ResponseProtocol<>();
        allResponse.data = getSummaryReport(shopId, startTime, endTime);
        // code is set to 1 whatever the report lookup returns.
        allResponse.code = 1;
        return allResponse;
    }

    public ResponseProtocol getPayStatisticsInfo(String shopId, long startTime, long endTime) {
        ResponseProtocol payResponse = new ResponseProtocol<>();
        payResponse.data = getPayStatsInfo1(shopId, startTime, endTime);
        // code is set to 1 whatever the payment lookup returns.
        payResponse.code = 1;
        return payResponse;
    }

}
