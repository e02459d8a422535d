package com.evrivex.enginelib.business.model;
import android.text.TextUtils;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.FoodOperationBean;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderOperationBean;
import com.evrivex.enginelib.business.bean.UserModifyBean;
import com.evrivex.enginelib.business.bean.WeightGoodsModifyBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnumKt;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderExtEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;
import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * 订单模块
 */
public class OrderModel {

    /**
     * 修改订单信息，共 14 种
     * 1、修改订单就餐人数，同时更新桌台的就餐人数
     * 2、修改订单备注，并更新厨房屏
     * 3、修改人员信息，整单级别或分单客户级别
     * 4、修改菜品价格（operationType 为 1）
     * 5、修改免税（operationType 为 1）或整单折扣（operationType 为 2）
     * 6、调整支付记录的小费，并同步分单客户和整单的小费、实付金额
     * 7、修改订单车牌号（未定义类型和堂食不可设置）
     * 8、修改订单 G 小费（tipGPercentage、tipGMethod、tipGPrice、isTipGCustom）
     * 9、修改称重商品（goodsWeight、weightNo、sumTaxPrice、sumPrice、realPayPrice）
     * 10、累加打印次数信息 printedInfo
     * 11、修改打印类型
     * 12、修改最后一笔支付信息（整单或分单）
     * 13、修改外卖客户信息、地址
     * 14、修改配送信息（状态、预估时间、经纬度、配送人）
     *
     * @return ResponseProtocol ，其中的data可能为空，不为空就是订单对象信息
     */
    public ResponseProtocol modifyOrderSingle(String shopId, String orderId, int type, String content, int printingType, String splitOrderId) {
        // Result codes are 1 for success and 0 for failure, with the reason in msg. Only types 3,
        // 6, 13 and 14 put the reloaded order detail into data.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // unique() throws if more than one order matches the shop and order id.
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                .unique();
        if (orderEntity == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "not find order";
            return responseProtocol;
        }
        // These are set before the switch so every branch that saves the order marks it updated.
        // All rows touched in one call share the same timestamp. Error returns save nothing, so
        // these marks are not kept there.
        long nowTime = CommonUtil.createTime();
        orderEntity.terminalUpdatedAt = nowTime;
        orderEntity.isUpdated = 1;
        switch (type) {
            case 1:
                try {
                    int customerNum = Integer.parseInt(content);
                    orderEntity.customerNumber = customerNum;
                    // The table row is optional. An order without a live table only gets the new
                    // count on the order itself. Any failure in this block, not only a bad number,
                    // is reported as "content not a num", and the order is not saved.
                    DinnerOrderTableEntity dinnerOrderTableEntity = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder()
                            .where(DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0))
                            .where(DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId))
                            .where(DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId)).unique();
                    if (dinnerOrderTableEntity != null) {
                        dinnerOrderTableEntity.customerNumber = customerNum;
                        dinnerOrderTableEntity.terminalUpdatedAt = nowTime;
                        dinnerOrderTableEntity.isUpdated = 1;
                        EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplace(dinnerOrderTableEntity);
                    }
                } catch (Exception e) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "content not a num";
                    return responseProtocol;
                }
                break;
            case 2:
                orderEntity.note = content;
                // 如果是改备注，就更新厨房屏
                KdsModel.getModel().initOrderProcessing(orderEntity, true);
                break;
            case 3:
                UserModifyBean userModifyBean = GsonUtil.fromJson(content, UserModifyBean.class);
                // An empty customerId applies the change to the whole order; otherwise it applies
                // to that split customer. An empty userId or userName keeps the stored value.
                if (TextUtils.isEmpty(userModifyBean.getCustomerId())) {
                    // 整单级别的更新人员
                    if (!TextUtils.isEmpty(userModifyBean.getUserId())) {
                        orderEntity.userId = userModifyBean.getUserId();
                    }
                    if (!TextUtils.isEmpty(userModifyBean.getUserName())) {
                        orderEntity.username = userModifyBean.getUserName();
                    }
                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                } else {
                    // In this branch only the split customer row is saved. The order row, though
                    // marked updated above, is not written.
                    OrderSplitCustomerEntity orderSplitCustomerEntity = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                            .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId))
                            .where(OrderSplitCustomerEntityDao.Properties.CustomerId.eq(userModifyBean.getCustomerId()))
                            .unique();
                    if (!TextUtils.isEmpty(userModifyBean.getUserId())) {
                        orderSplitCustomerEntity.userId = userModifyBean.getUserId();
                    }
                    if (!TextUtils.isEmpty(userModifyBean.getUserName())) {
                        orderSplitCustomerEntity.username = userModifyBean.getUserName();
                    }
                    orderSplitCustomerEntity.terminalUpdatedAt = nowTime;
                    orderSplitCustomerEntity.isUpdated = 1;
                    EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplace(orderSplitCustomerEntity);
                }
                // The detail is reloaded after the save, so what is passed under 1013 and returned
                // is the stored state.
                OrderInfoBean orderInfoBean3 = getDetailOrderInfo(shopId, orderId);
                DataMapper.getInstance().changeAll(1013, orderInfoBean3);
                responseProtocol.code = 1;
                responseProtocol.msg = "success";
                responseProtocol.data = orderInfoBean3;
                return responseProtocol;
            case 4:
                FoodOperationBean foodOperationBean = GsonUtil.fromJson(content, FoodOperationBean.class);
                // Any other operationType skips the price update. The order is still saved below,
                // with only the new timestamp and flag.
                if (foodOperationBean.getOperationType() != null && TextUtils.equals(foodOperationBean.getOperationType(), "1")) {
                    try {
                        // Parsing sumPrice first means a null or non-numeric value fails before
                        // anything changes. If no item matches, the code also ends in the catch
                        // below: the order fields have then changed in memory, but nothing is
                        // saved.
                        BigDecimal sumPrice = new BigDecimal(foodOperationBean.getSumPrice());
                        OrderItemEntity orderItemEntity1 = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                                        OrderItemEntityDao.Properties.OrderId.eq(foodOperationBean.getOrderId()),
                                        OrderItemEntityDao.Properties.IsDeleted.eq(0),
                                        OrderItemEntityDao.Properties.OPId.eq(foodOperationBean.getOPid()))
                                .unique();

                        if (!TextUtils.isEmpty(foodOperationBean.getOrderSubTotalPrice())) {
                            orderEntity.totalPrice = foodOperationBean.getOrderSubTotalPrice();
                        }
                        if (!TextUtils.isEmpty(foodOperationBean.getOrderTaxPrice())) {
                            orderEntity.taxPrice = foodOperationBean.getOrderTaxPrice();
                        }
                        if (!TextUtils.isEmpty(foodOperationBean.getOrderDiscountPrice())) {
                            orderEntity.discountPrice = foodOperationBean.getOrderDiscountPrice();
                        }
                        if (!TextUtils.isEmpty(foodOperationBean.getOrderPrice())) {
                            orderEntity.price = foodOperationBean.getOrderPrice();
                        }

                        orderItemEntity1.sumPrice = sumPrice.toString();
                        // These discount fields are copied even when empty or null, unlike the
                        // guarded price fields, so leaving them out of the request clears them.
                        orderItemEntity1.singleItemDiscountPrice = foodOperationBean.getDiscount();

                        if (!TextUtils.isEmpty(foodOperationBean.getGoodsTaxPrice())) {
                            orderItemEntity1.sumTaxPrice = foodOperationBean.getGoodsTaxPrice();
                        }
                        if (!TextUtils.isEmpty(foodOperationBean.getGoodsRealPayPrice())) {
                            orderItemEntity1.realPayPrice = foodOperationBean.getGoodsRealPayPrice();
                        }

                        orderItemEntity1.foodDiscountPercent = foodOperationBean.getFoodDiscountPercent();
                        orderItemEntity1.foodDiscountPrice = foodOperationBean.getFoodDiscountPrice();
                        orderItemEntity1.foodDiscountReason = foodOperationBean.getFoodDiscountReason();
                        orderItemEntity1.foodDiscountPrintReason = foodOperationBean.getFoodDiscountPrintReason();

                        orderItemEntity1.isUpdated = 1;
                        orderItemEntity1.terminalUpdatedAt = nowTime;
                        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplace(orderItemEntity1);
                    } catch (Exception e) {
                        responseProtocol.code = 0;
                        responseProtocol.msg = "modify price error" + e.getMessage();
                        return responseProtocol;
                    }
                }
                break;
            case 5:
                OrderOperationBean orderOperationBean = GsonUtil.fromJson(content, OrderOperationBean.class);
                if (orderOperationBean.getOperationType() != null && TextUtils.equals(orderOperationBean.getOperationType(), "1")) {
                    // Any value other than "1", including null, clears free tax.
                    if (TextUtils.equals(orderOperationBean.isFreeTax(), "1")) {
                        orderEntity.isFreeTax = true;
                    } else {
                        orderEntity.isFreeTax = false;
                    }

                    if (!TextUtils.isEmpty(orderOperationBean.getOrderSubTotalPrice())) {
                        orderEntity.totalPrice = orderOperationBean.getOrderSubTotalPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderTaxPrice())) {
                        orderEntity.taxPrice = orderOperationBean.getOrderTaxPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderDiscountPrice())) {
                        orderEntity.discountPrice = orderOperationBean.getOrderDiscountPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderPrice())) {
                        orderEntity.price = orderOperationBean.getOrderPrice();
                    }

                    // freeTaxNum is copied unconditionally, even when absent from the request.
                    orderEntity.freeTaxNum = orderOperationBean.getFreeTaxNum();

                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    return responseProtocol;
                } else if (orderOperationBean.getOperationType() != null && TextUtils.equals(orderOperationBean.getOperationType(), "2")) {
                    // Any value other than "1", including null, is stored as method 2.
                    if (TextUtils.equals(orderOperationBean.getDiscountMethod(), "1")) {
                        orderEntity.discountMethod = 1;
                    } else {
                        orderEntity.discountMethod = 2;
                    }
                    orderEntity.discountPercentage = orderOperationBean.getDiscountPercentage();
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderSubTotalPrice())) {
                        orderEntity.totalPrice = orderOperationBean.getOrderSubTotalPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderTaxPrice())) {
                        orderEntity.taxPrice = orderOperationBean.getOrderTaxPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderDiscountPrice())) {
                        orderEntity.discountPrice = orderOperationBean.getOrderDiscountPrice();
                    }
                    if (!TextUtils.isEmpty(orderOperationBean.getOrderPrice())) {
                        orderEntity.price = orderOperationBean.getOrderPrice();
                    }
                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    return responseProtocol;
                }
                // An unknown operationType leaves the prices untouched and falls through to the
                // shared save.
                break;
            case 6:
                OrderOperationBean orderOperationBean6 = GsonUtil.fromJson(content, OrderOperationBean.class);
                String customerId = orderOperationBean6.getCustomerId();
                String tipPrice = orderOperationBean6.getTipAmount();
                String recordId = orderOperationBean6.getRecordId();

                // Both tipAmount and recordId are required before any lookup.
                if (TextUtils.isEmpty(tipPrice)) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "tipAmount is null";
                    return responseProtocol;
                }
                if (TextUtils.isEmpty(recordId)) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "recordId is null";
                    return responseProtocol;
                }

                OrderPayRecordEntity payRecordEntity;

                payRecordEntity = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().queryBuilder()
                        .where(OrderPayRecordEntityDao.Properties.OrderRecordId.eq(recordId))
                        .unique();
                if (payRecordEntity == null) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "the record is null";
                    return responseProtocol;
                }
                PaymentRecordTypeEnum paymentRecordTypeEnum = PaymentRecordTypeEnumKt.getRecordType(payRecordEntity.type);
                // Only PAYMENT records can have their tip adjusted. Any other record type is
                // rejected before anything is written.
                if (paymentRecordTypeEnum != PaymentRecordTypeEnum.PAYMENT) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "the recordType(" + paymentRecordTypeEnum.getType() + ":" + paymentRecordTypeEnum.getDesc() + ") can not adjust tip";
                    return responseProtocol;
                }
                // The old tip is read before it is overwritten because the split customer and the
                // whole order are adjusted by the difference, not recomputed. A null tip counts as
                // 0.
                BigDecimal oldTipPrice = new BigDecimal(CommonUtil.checkNull(payRecordEntity.tipPrice, "0"));
                payRecordEntity.tipPrice = tipPrice;
                payRecordEntity.isUpdated = 1;
                payRecordEntity.terminalUpdatedAt = nowTime;
                EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplace(payRecordEntity);
                // 新旧小费的差额，同步到分单客户和整单
                BigDecimal diffTipPrice = MathUtils.INSTANCE.sub(new BigDecimal(tipPrice), oldTipPrice);
                LogUtil.d("OrderModel", "oTip: " + oldTipPrice + "; tip: " + tipPrice + "; diff: " + diffTipPrice);

                if (!TextUtils.isEmpty(customerId)) {
                    OrderSplitCustomerEntity orderSplitCustomerEntity1 = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                            .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId))
                            .where(OrderSplitCustomerEntityDao.Properties.CustomerId.eq(customerId))
                            .unique();
                    // A customerId that matches no live split customer of this order fails here.
                    if (orderSplitCustomerEntity1 == null) {
                        responseProtocol.code = 0;
                        responseProtocol.msg = "the customer is null";
                        return responseProtocol;
                    }
                    orderSplitCustomerEntity1.tipPrice = MathUtils.INSTANCE.add(new BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity1.tipPrice, "0")), diffTipPrice).toString();
                    orderSplitCustomerEntity1.actualPrice = MathUtils.INSTANCE.add(new BigDecimal(CommonUtil.checkNull(orderSplitCustomerEntity1.actualPrice, "0")), diffTipPrice).toString();
                    orderSplitCustomerEntity1.isUpdated = 1;
                    orderSplitCustomerEntity1.terminalUpdatedAt = nowTime;
                    EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplace(orderSplitCustomerEntity1);
                }

                // The whole order takes the same difference on tip and on actual price whether or
                // not a customerId was given. Null totals count as 0.
                orderEntity.tipPrice = MathUtils.INSTANCE.add(new BigDecimal(CommonUtil.checkNull(orderEntity.tipPrice, "0")), diffTipPrice).toString();
                orderEntity.actualPrice = MathUtils.INSTANCE.add(new BigDecimal(CommonUtil.checkNull(orderEntity.actualPrice, "0")), diffTipPrice).toString();

                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                responseProtocol.code = 1;
                responseProtocol.msg = "success";
                responseProtocol.data = getDetailOrderInfo(shopId, orderId);
                return responseProtocol;
            case 7:
                // Plates are refused for undefined and dine-in orders. Every other type takes
                // content as given, including an empty string.
                if (orderEntity.type == OrderTypeEnum.NO_DEFINE.getType() || orderEntity.type == OrderTypeEnum.DINE_IN.getType()) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "type:" + orderEntity.type + "cannot set plate";
                    return responseProtocol;
                }
                orderEntity.cardNum = content;
                break;
            case 8:
                OrderOperationBean bean1 = GsonUtil.fromJson(content, OrderOperationBean.class);
                orderEntity.setTipGPercentage(bean1.getOrderGTipPercent());
                // The tip method must be an integer string because it is parsed. The other three
                // values are copied as given.
                orderEntity.setTipGMethod(Integer.parseInt(bean1.getOrderGTipMethod()));
                orderEntity.setTipGPrice(bean1.getOrderGTipPrice());
                orderEntity.setIsTipGCustom(bean1.getOrderGTipCustomer());
                break;
            case 9:
                WeightGoodsModifyBean bean2 = GsonUtil.fromJson(content, WeightGoodsModifyBean.class);
                if (TextUtils.isEmpty(bean2.getOpId())) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "opId is null";
                    return responseProtocol;
                }
                OrderItemEntity orderItemEntity = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                        .where(OrderItemEntityDao.Properties.IsDeleted.eq(0))
                        .where(OrderItemEntityDao.Properties.ShopId.eq(shopId))
                        .where(OrderItemEntityDao.Properties.OrderId.eq(orderId))
                        .where(OrderItemEntityDao.Properties.OPId.eq(bean2.getOpId()))
                        .unique();
                if (orderItemEntity == null) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "can not find OrderItemEntity";
                    return responseProtocol;
                }
                // Empty request fields keep the stored values, here and for the price fields
                // below.
                if (!TextUtils.isEmpty(bean2.getGoodsWeight())) {
                    orderItemEntity.goodsWeight = bean2.getGoodsWeight();
                }
                OrderItemEntity.ItemExtInfo extInfoObj;
                // An item with no ext info starts from an empty object. Existing ext info is
                // parsed first, so only weightNo changes among the fields it holds.
                if (TextUtils.isEmpty(orderItemEntity.extInfo)) {
                    extInfoObj = new OrderItemEntity.ItemExtInfo();
                } else {
                    extInfoObj = GsonUtil.fromJson(orderItemEntity.extInfo, OrderItemEntity.ItemExtInfo.class);
                }
                if (!TextUtils.isEmpty(bean2.getGoodsWeightNo())) {
                    extInfoObj.weightNo = bean2.getGoodsWeightNo();
                }

                // 称重商品的价格信息
                if (!TextUtils.isEmpty(bean2.getGoodsTaxPrice())) {
                    orderItemEntity.sumTaxPrice = bean2.getGoodsTaxPrice();
                }
                if (!TextUtils.isEmpty(bean2.getGoodsSumPrice())) {
                    orderItemEntity.sumPrice = bean2.getGoodsSumPrice();
                }
                if (!TextUtils.isEmpty(bean2.getGoodsRealPayPrice())) {
                    orderItemEntity.realPayPrice = bean2.getGoodsRealPayPrice();
                }

                // 订单信息
                if (!TextUtils.isEmpty(bean2.getOrderSubtotal())) {
                    orderEntity.totalPrice = bean2.getOrderSubtotal();
                }
                if (!TextUtils.isEmpty(bean2.getOrderTaxPrice())) {
                    orderEntity.taxPrice = bean2.getOrderTaxPrice();
                }
                if (!TextUtils.isEmpty(bean2.getOrderDiscountPrice())) {
                    orderEntity.discountPrice = bean2.getOrderDiscountPrice();
                }
                if (!TextUtils.isEmpty(bean2.getOrderPrice())) {
                    orderEntity.price = bean2.getOrderPrice();
                }

                orderItemEntity.extInfo = GsonUtil.jsonToString(extInfoObj);
                orderItemEntity.isUpdated = 1;
                orderItemEntity.terminalUpdatedAt = nowTime;
                EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplace(orderItemEntity);

                // The kitchen screen is given only this one item, not the whole order.
                ArrayList<OrderItemEntity> goods = new ArrayList<>();
                goods.add(orderItemEntity);
                // 称重信息修改，通知厨房屏
                KdsModel.getModel().initOrderProcessing(orderEntity, true, goods);
                break;
            case 10:
                try {
                    String printedInfo = orderEntity.printedInfo;
                    // With no earlier counts, the merge starts from an empty object.
                    if (TextUtils.isEmpty(printedInfo)) {
                        printedInfo = new JSONObject().toString();
                    }
                    // Counts from content are added to the stored ones per key. For example,
                    // stored {"a":1} plus content {"a":2,"b":1} gives {"a":3,"b":1}. Keys only in
                    // the stored info stay unchanged. A non-integer count in content fails the
                    // whole merge with "content not a jsonObject".
                    JSONObject oldJson = new JSONObject(printedInfo);
                    JSONObject newJson = new JSONObject(content);
                    Iterator<String> keys = newJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        int oldCount = 0;
                        try {
                            oldCount = oldJson.getInt(key);
                        } catch (Exception e) {
                            // 没有旧记录时按 0 计
                        }
                        oldJson.put(key, newJson.getInt(key) + oldCount);
                    }
                    orderEntity.printedInfo = oldJson.toString();
                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    return responseProtocol;
                } catch (Exception e) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "content not a jsonObject";
                    return responseProtocol;
                }
            case 11:
                // The value is narrowed to short, so values outside the short range wrap.
                orderEntity.printingType = (short) printingType;
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                // This returns before the shared save and notifies under 1013 without order data.
                DataMapper.getInstance().changeAll(1013, null);
                responseProtocol.code = 1;
                responseProtocol.msg = "success";
                return responseProtocol;
            case 12:
                DaoSession daoSession12 = EngineHelper.getInstance().getDaoSession();
                // A null splitOrderId targets the whole order. Any non-null id, even an empty one,
                // must match a live split customer of this order.
                if (splitOrderId != null) {
                    OrderSplitCustomerEntity splitCustomerEntity = daoSession12.getOrderSplitCustomerEntityDao().queryBuilder()
                            .where(
                                    OrderSplitCustomerEntityDao.Properties.CustomerId.eq(splitOrderId),
                                    OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId),
                                    OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0)
                            ).unique();
                    if (splitCustomerEntity == null) {
                        responseProtocol.code = 0;
                        responseProtocol.msg = "can not find split order";
                        return responseProtocol;
                    }
                    OrderEntity.OrderExtInfo extInfo = splitCustomerEntity.getExtInfoObj();
                    // content is stored verbatim as lastPayInfo and is not parsed.
                    extInfo.lastPayInfo = content;
                    splitCustomerEntity.extInfo = GsonUtil.jsonToString(extInfo);
                    splitCustomerEntity.isUpdated = 1;
                    splitCustomerEntity.terminalUpdatedAt = nowTime;
                    // updateInTx only updates an existing row; this one was just read, so it
                    // exists.
                    daoSession12.getOrderSplitCustomerEntityDao().updateInTx(splitCustomerEntity);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    return responseProtocol;
                }
                OrderEntity.OrderExtInfo extInfo = orderEntity.getExtInfoObj();
                extInfo.lastPayInfo = content;
                orderEntity.extInfo = GsonUtil.jsonToString(extInfo);
                orderEntity.isUpdated = 1;
                orderEntity.terminalUpdatedAt = nowTime;
                daoSession12.getOrderEntityDao().updateInTx(orderEntity);
                responseProtocol.code = 1;
                responseProtocol.msg = "success";
                return responseProtocol;
            case 13:
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    OrderExtEntity orderExtEntity = EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().queryBuilder()
                            .where(OrderExtEntityDao.Properties.OrderId.eq(orderId)).unique();

                    // Only keys present in content are written. A key with an empty string clears
                    // that field.
                    if (jsonObject.has("clientName")) {
                        orderEntity.clientName = jsonObject.getString("clientName");
                    }
                    if (jsonObject.has("clientPhoneNum")) {
                        orderEntity.clientPhoneNum = jsonObject.getString("clientPhoneNum");
                    }
                    if (jsonObject.has("clientAddress")) {
                        orderEntity.clientAddress = jsonObject.getString("clientAddress");
                    }
                    if (jsonObject.has("clientSupplementAddress")) {
                        orderEntity.clientSupplementAddress = jsonObject.getString("clientSupplementAddress");
                    }
                    if (jsonObject.has("clientCountry")) {
                        orderEntity.clientCountry = jsonObject.getString("clientCountry");
                    }
                    if (jsonObject.has("clientState")) {
                        orderEntity.clientState = jsonObject.getString("clientState");
                    }
                    if (jsonObject.has("clientCity")) {
                        orderEntity.clientCity = jsonObject.getString("clientCity");
                    }
                    if (jsonObject.has("clientPostalCode")) {
                        orderEntity.clientPostalCode = jsonObject.getString("clientPostalCode");
                    }
                    if (jsonObject.has("deliveryRange")) {
                        orderEntity.deliveryRange = jsonObject.getString("deliveryRange");
                    }
                    // The ext row is saved only when a delivery ext key is given. The order row
                    // below is saved regardless.
                    boolean isExtChanged = false;
                    if (jsonObject.has("deliveryEstimatedDurationMinutes")) {
                        orderExtEntity.deliveryEstimatedDurationMinutes = jsonObject.getInt("deliveryEstimatedDurationMinutes");
                        isExtChanged = true;
                    }
                    if (jsonObject.has("deliveryLatLng")) {
                        orderExtEntity.deliveryLatLng = jsonObject.getString("deliveryLatLng");
                        isExtChanged = true;
                    }
                    if (isExtChanged) {
                        orderExtEntity.isUpdated = 1;
                        orderExtEntity.terminalUpdatedAt = nowTime;
                        EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().insertOrReplace(orderExtEntity);
                    }
                    orderEntity.isUpdated = 1;
                    orderEntity.terminalUpdatedAt = nowTime;
                    EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);

                    OrderInfoBean orderInfoBean12 = getDetailOrderInfo(shopId, orderId);
                    DataMapper.getInstance().changeAll(1013, orderInfoBean12);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    responseProtocol.data = orderInfoBean12;
                    return responseProtocol;
                } catch (Exception e) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "content not a jsonObject";
                    return responseProtocol;
                }
            case 14:
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    OrderExtEntity orderExtEntity = EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().queryBuilder()
                            .where(OrderExtEntityDao.Properties.OrderId.eq(orderId)).unique();

                    // Unlike case 13, each row is written only if one of its keys was present. An
                    // empty object writes nothing but still reloads and notifies.
                    boolean orderChanged = false;
                    boolean extChanged = false;
                    if (jsonObject.has("deliveryEstimatedDurationMinutes")) {
                        orderExtEntity.deliveryEstimatedDurationMinutes = jsonObject.getInt("deliveryEstimatedDurationMinutes");
                        extChanged = true;
                    }
                    if (jsonObject.has("deliveryLatLng")) {
                        orderExtEntity.deliveryLatLng = jsonObject.getString("deliveryLatLng");
                        extChanged = true;
                    }
                    if (jsonObject.has("deliveryPersonId")) {
                        orderExtEntity.deliveryPersonId = jsonObject.getString("deliveryPersonId");
                        extChanged = true;
                    }
                    if (jsonObject.has("deliveryStatus")) {
                        orderExtEntity.deliveryStatus = jsonObject.getInt("deliveryStatus");
                        // Departure and arrival times are epoch milliseconds, with 0 meaning
                        // unset. The order's deliveryTime is an ISO-8601 instant string, or empty.
                        // A status other than 0 to 3 is stored without touching any time.
                        switch (orderExtEntity.deliveryStatus) {
                            case 2:
                                orderExtEntity.deliveryDepartureTime = Instant.now().toEpochMilli();
                                // 送货中的话，这个送达时间清空
                                orderExtEntity.deliveryArrivedTime = 0L;
                                break;
                            // For status 1, the order's deliveryTime is stamped now, and departure
                            // and arrival are cleared.
                            case 1:
                                orderEntity.deliveryTime = Instant.now().toString();
                                // 待送货，这俩个时间清空
                                orderExtEntity.deliveryDepartureTime = 0L;
                                orderExtEntity.deliveryArrivedTime = 0L;
                                break;
                            case 0:
                                // 未分派，时间清空、配送人清空
                                orderEntity.deliveryTime = "";
                                orderExtEntity.deliveryDepartureTime = 0L;
                                orderExtEntity.deliveryArrivedTime = 0L;
                                // This runs after deliveryPersonId was read above, so a person
                                // sent in the same payload as status 0 is dropped.
                                orderExtEntity.deliveryPersonId = null;
                                break;
                            case 3:
                                orderExtEntity.deliveryArrivedTime = Instant.now().toEpochMilli();
                                break;
                        }
                        // Any status change marks both rows for saving, even for statuses 2 and 3,
                        // which change only the ext row.
                        orderChanged = true;
                        extChanged = true;
                    }
                    if (jsonObject.has("deliveryRange")) {
                        orderEntity.deliveryRange = jsonObject.getString("deliveryRange");
                        orderChanged = true;
                    }

                    if (orderChanged) {
                        orderEntity.isUpdated = 1;
                        orderEntity.terminalUpdatedAt = nowTime;
                        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                    }

                    if (extChanged) {
                        orderExtEntity.isUpdated = 1;
                        orderExtEntity.terminalUpdatedAt = nowTime;
                        EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().insertOrReplace(orderExtEntity);
                    }

                    OrderInfoBean orderInfoBean14 = getDetailOrderInfo(shopId, orderId);
                    DataMapper.getInstance().changeAll(1013, orderInfoBean14);
                    responseProtocol.code = 1;
                    responseProtocol.msg = "success";
                    responseProtocol.data = orderInfoBean14;
                    return responseProtocol;
                } catch (Exception e) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "content not a jsonObject";
                    return responseProtocol;
                }
            default:
                responseProtocol.code = 0;
                responseProtocol.msg = "unsupported type: " + type;
                return responseProtocol;
        }
        // This is the shared save for every case that breaks out of the switch: 1, 2, 4, 5 when
        // operationType is neither "1" nor "2", 7, 8 and 9. Cases that return earlier save the
        // order themselves or not at all.
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
        // This runs only after the order row is written. It comes on top of the
        // initOrderProcessing call already made inside cases 2 and 9.
        if (type == 2 || type == 9) {
            // 改备注或称重信息后，通知厨房屏
            KdsModel.getModel().notifyChange(orderEntity.orderId);
        }
        responseProtocol.code = 1;
        responseProtocol.msg = "success";
        return responseProtocol;
    }

}
