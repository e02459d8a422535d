package com.evrivex.enginelib.business.model;
import android.text.TextUtils;
import android.util.Log;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderWrapperBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtPickup;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderUserEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.managers.OrderDelaySendManager;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DateUtil;
import com.evrivex.enginelib.util.LogUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds and stores orders and their items, attributes, tables, sales and stock in the local
 * database.
 */
public class OrderModel {
    private CentralModel centralModel = null;

    /**
     * do create order
     */
    @Deprecated
    private ResponseProtocol innerCreateOrder(OrderEntity orderEntity,
                                              boolean isOrigin,
                                              long orderTime,
                                              OrderWrapperBean orderWrapperBean,
                                              String shopId,
                                              String token,
                                              String msn,
                                              String originOrderId,
                                              int reprintFlag,
                                              OrderInfoBean orderInfo,
                                              boolean forceSave) {
        // Writes orderInfo onto orderEntity and rebuilds its items and attributes against the
        // stored rows. It then updates goods, SKU and attribute sales and stock, rebinds tables
        // and stores everything. Code 1 returns the refreshed detail in orderWrapperBean. Code 0
        // or 401 carries a message and writes nothing.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        DateUtil.getTodayStamp(orderTime);
        DateUtil.getTomorrowStamp(orderTime);

        Set<String> receivedGoodsIds = new HashSet<>();

        int statusErrorCode = 0;
        boolean isOk = true;
        // Both full and partial payment count as paid. For a status 3 SKU this allows stock to be
        // deducted below the requested amount.
        boolean isPaid = orderInfo.paymentStatus == OrderPaymentStatusEnum.FULL_PAID.getStatus()
                || orderInfo.paymentStatus == OrderPaymentStatusEnum.PARTIAL_PAID.getStatus();
        boolean isCancel = orderInfo.status == 10;
        // A non-void origin copy gets its discount, tax and tip zeroed below. All other fields are
        // copied unchanged.
        boolean isNoVoidReturn = isOrigin && !orderInfo.isVoid;

        // An origin copy points at originOrderId. Any other order is its own parent.
        orderEntity.parentId = isOrigin ? originOrderId : orderEntity.orderId;
        orderEntity.shopId = shopId;
        orderEntity.userId = orderInfo.userId;
        orderEntity.username = orderInfo.username;
        orderEntity.backUserId = orderInfo.backUserId;
        orderEntity.backUsername = orderInfo.backUsername;
        orderEntity.msn = msn;
        orderEntity.status = orderInfo.status;
        orderEntity.note = orderInfo.note;
        orderEntity.backNote = orderInfo.backNote;
        orderEntity.privateNote = orderInfo.privateNote;
        orderEntity.totalPrice = orderInfo.totalPrice;
        orderEntity.discountPrice = isNoVoidReturn ? "0.00" : orderInfo.discountPrice;
        orderEntity.price = orderInfo.price;
        orderEntity.cardNum = orderInfo.cardNum;
        orderEntity.orderSourceName = orderInfo.orderSourceName;
        orderEntity.payMethod = orderInfo.payMethod;
        orderEntity.payMethodTitle = orderInfo.payMethodTitle;
        orderEntity.discountMethod = orderInfo.discountMethod;
        orderEntity.discountMethodTitle = orderInfo.discountMethodTitle;
        orderEntity.splitType = orderInfo.splitType;
        orderEntity.supportFixedAmount = orderInfo.supportFixedAmount;
        orderEntity.tradeInfo = orderInfo.tradeInfo;
        orderEntity.roundOffType = orderInfo.roundOffType;
        orderEntity.goodsTaxs = orderInfo.goodsTaxs;
        orderEntity.taxPrice = isNoVoidReturn ? "0.00" : orderInfo.taxPrice;
        orderEntity.discountPercentage = isNoVoidReturn ? "0" : orderInfo.discountPercentage;
        orderEntity.tipMethod = orderInfo.tipMethod;
        orderEntity.tipMethodTitle = orderInfo.tipMethodTitle;
        orderEntity.isTipCustom = orderInfo.isTipCustom;
        orderEntity.tipPercentage = isNoVoidReturn ? "0" : orderInfo.tipPercentage;
        orderEntity.tipPrice = isNoVoidReturn ? "0.00" : orderInfo.tipPrice;
        orderEntity.paymentStatus = orderInfo.paymentStatus;
        orderEntity.tipGPercentage = orderInfo.tipGPercentage;
        orderEntity.tipGMethod = orderInfo.tipGMethod;
        orderEntity.originalGTipAmount = orderInfo.originalGTipAmount;
        orderEntity.tipGPrice = orderInfo.tipGPrice;
        orderEntity.onlineTipPercent = orderInfo.onlineTipPercent;
        orderEntity.extInfo = orderInfo.extInfo;
        orderEntity.setIsTipGCustom(orderInfo.isTipGCustom);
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
        orderEntity.deliveryFee = orderInfo.deliveryFee;
        orderEntity.deliveryTime = orderInfo.deliveryTime;
        orderEntity.deliveryRange = orderInfo.deliveryRange;
        orderEntity.actualPrice = orderInfo.actualPrice;
        orderEntity.memberEmail = orderInfo.memberEmail;
        orderEntity.memberCardNumber = orderInfo.memberCardNumber;
        orderEntity.memberCardId = orderInfo.memberCardId;
        orderEntity.usedMemberPoint = orderInfo.usedMemberPoint;
        orderEntity.pointDeductPrice = orderInfo.pointDeductPrice;
        orderEntity.couponDeductPrice = orderInfo.couponDeductPrice;
        orderEntity.couponPointsShareEnable = orderInfo.couponPointsShareEnable;
        orderEntity.couponCode = orderInfo.couponCode;
        orderEntity.actualCouponDeductPrice = orderInfo.actualCouponDeductPrice;
        orderEntity.clientOrderId = orderInfo.clientOrderId;
        orderEntity.paymentSequence = orderInfo.paymentSequence;
        orderEntity.printedInfo = orderInfo.printedInfo;
        orderEntity.printingType = orderInfo.printingType;
        orderEntity.convFee = orderInfo.convFee;

        // For status 1 the pay time is set to orderTime and the back time is cleared. For status 2
        // and cancelled orders the back time becomes orderTime. Any other status keeps the times
        // from the request.
        if (orderEntity.status == 1) {
            orderEntity.payTime = orderTime;
            orderEntity.backTime = 0L;
        } else if (orderEntity.status == 2 || isCancel) {
            orderEntity.payTime = orderInfo.payTime;
            orderEntity.backTime = orderTime;
        } else {
            orderEntity.payTime = orderInfo.payTime;
            orderEntity.backTime = orderInfo.backTime;
        }
        orderEntity.type = orderInfo.type;
        orderEntity.originType = orderInfo.originType;
        orderEntity.customerNumber = orderInfo.customerNumber;
        orderEntity.terminalUpdatedAt = orderTime;
        orderEntity.isDeleted = 0;
        orderEntity.isUpdated = 1;
        orderEntity.token = token;
        orderEntity.isFreeTax = orderInfo.isFreeTax;
        orderEntity.freeTaxNum = orderInfo.freeTaxNum;
        if (orderInfo.memberEntity != null) {
            orderEntity.memberId = orderInfo.memberEntity.memberId;
        }

        // orderInfo is filled in place, so the caller sees the entity's orderId and orderNo when
        // the request had none.
        if (TextUtils.isEmpty(orderInfo.orderId)) {
            orderInfo.orderId = orderEntity.orderId;
        }

        if (TextUtils.isEmpty(orderInfo.orderNo)) {
            orderInfo.orderNo = orderEntity.orderNo;
        }

        List<OrderUserEntity> orderUserEntityList = new ArrayList<>();
        List<OrderInfoBean.OrderGoodsBean> goodsList = orderInfo.list;

        List<OrderItemEntity> orderItemEntityList = new ArrayList<>();
        List<OrderAttrItemEntity> orderAttrItemList = new ArrayList<>();
        HashMap<String, Long> goodsSales = new HashMap<>();
        HashMap<String, Long> attrSales = new HashMap<>();
        HashMap<String, Long> skuSales = new HashMap<>();

        // Only live rows of this order are loaded. They are loaded once, before any change, and
        // serve for matching, reconciliation and the unsaved counts.
        List<OrderItemEntity> dbOrderItemList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao()
                .queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId), OrderItemEntityDao.Properties.IsDeleted.eq(0),
                        OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)).list();
        HashMap<String, Long> unSaveSkuSales = new HashMap<>();
        List<String> allUnSavedOPIDList = new ArrayList<>();
        // Quantities are summed per SKU for stored rows with saveStatus 0 and an oPId. They are
        // subtracted from the SKU sales delta later.
        for (OrderItemEntity entity : dbOrderItemList) {
            if (entity.saveStatus == 0 && !TextUtils.isEmpty(entity.oPId)) {
                if (unSaveSkuSales.containsKey(entity.skuId)) {
                    unSaveSkuSales.put(entity.skuId, unSaveSkuSales.get(entity.skuId) + entity.quantity);
                } else {
                    unSaveSkuSales.put(entity.skuId, entity.quantity);
                }
                allUnSavedOPIDList.add(entity.oPId);
            }
        }

        List<OrderAttrItemEntity> dbOrderAttrItemList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                .where(OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).list();

        //创建商品
        if (!isOrigin) {
            if (goodsList != null && !goodsList.isEmpty()) {
                for (OrderInfoBean.OrderGoodsBean goodsBean : goodsList) {
                    if (goodsBean.type == 1 && !TextUtils.isEmpty(goodsBean.goodsId) && !TextUtils.isEmpty(goodsBean.skuId)) {
                        // For status 5, goods that already have an oPId are left untouched. They
                        // still count as present in the reconciliation below, because that
                        // compares against the whole goods list.
                        if (orderEntity.status == 5 && !TextUtils.isEmpty(goodsBean.oPId)) {
                            continue;
                        }

                        //先从数据库里面查出来, 如果数据库没有, 才去新建一下
                        OrderItemEntity item = null;
                        for (OrderItemEntity orderItemEntity : dbOrderItemList) {
                            // A stored row matches if its oPId equals the bean's localOPid or its
                            // oPId. The first match in dbOrderItemList wins.
                            if (TextUtils.equals(orderItemEntity.oPId, goodsBean.localOPid) || TextUtils.equals(orderItemEntity.oPId, goodsBean.oPId)) {
                                item = orderItemEntity;
                                break;
                            }
                        }
                        if (item != null) {
                            /**
                             * 走更新流程
                             */
                            item.sumPrice = goodsBean.sumPrice;
                            item.price = goodsBean.price;
                            item.plusPrice = goodsBean.plusPrice;
                            item.discountPrice = goodsBean.discountPrice;
                            item.quantity = goodsBean.quantity;
                            // Only a stored row with saveStatus 1 gets a new sequence when it is
                            // updated.
                            if (item.saveStatus == 1) {
                                item.sequence = CommonUtil.createSequence();
                            }
                            getSkuSaleMap(skuSales, item.skuId, item.quantity);
                            if (!getGoodsSaleMap(shopId, goodsSales, true, item.goodsId, item.quantity, orderInfo.status)) {
                                LogUtil.d("OrderModel", "isOk=false 2");
                                isOk = false;
                                break;
                            }
                        } else {
                            /**
                             * 走创建流程
                             */
                            String oPId = goodsBean.localOPid;
                            // A client-supplied localOPid becomes the oPId. Otherwise a new id is
                            // created.
                            if (TextUtils.isEmpty(oPId)) {
                                oPId = CommonUtil.createId();
                            }

                            OrderUserEntity orderUserEntity;
                            item = new OrderItemEntity();
                            item.oPId = oPId;
                            item.terminalCreatedAt = orderTime;
                            item.orderId = orderEntity.orderId;
                            item.shopId = shopId;
                            item.type = 1;
                            item.goodsId = goodsBean.goodsId;
                            item.goodsName = goodsBean.name;
                            item.skuId = goodsBean.skuId;
                            item.skuName = goodsBean.skuName;
                            item.sumPrice = goodsBean.sumPrice;
                            item.price = goodsBean.price;
                            item.plusPrice = goodsBean.plusPrice;
                            item.discountPrice = goodsBean.discountPrice;
                            item.quantity = goodsBean.quantity;
                            item.sequence = CommonUtil.createSequence();
                            orderUserEntity = updateOrderUserRecordInfo(shopId, item.oPId, orderEntity.orderId, orderEntity.userId, orderEntity.username, item.quantity, orderTime);
                            if (orderUserEntity != null) {
                                orderUserEntityList.add(orderUserEntity);
                            }
                            // New goods add to the goods and SKU sales only when saveStatus is 0
                            // and there is no delaySendTime. Goods that already exist always add
                            // their full quantity, and the stored amount is subtracted later.
                            if (goodsBean.saveStatus == 0 && goodsBean.delaySendTime == 0L) {
                                getSkuSaleMap(skuSales, item.skuId, item.quantity);
                                if (!getGoodsSaleMap(shopId, goodsSales, true, item.goodsId, item.quantity, orderInfo.status)) {
                                    LogUtil.d("OrderModel", "isOk=false 2");
                                    isOk = false;
                                    break;
                                }
                            }
                        }
                        item.singleItemDiscountPrice = goodsBean.singleItemDiscountPrice;
                        item.originalSumPrice = goodsBean.originalSumPrice;
                        item.msn = msn;
                        item.token = token;
                        // Read the stored dishType before it is overwritten on the next line. A
                        // row that was already dishType 1 keeps its terminalUpdatedAt unless that
                        // is still 0.
                        boolean isServerVoid = item.dishType == 1;
                        item.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                        item.quitDishReason = goodsBean.quitDishReason;
                        if (!isServerVoid) {
                            item.terminalUpdatedAt = orderTime;
                        }
                        if (item.terminalUpdatedAt == 0L) {
                            item.terminalUpdatedAt = orderTime;
                        }
                        item.isDeleted = 0;
                        item.isUpdated = 1;
                        item.setGoodsTaxs(goodsBean.changeTaxVOS);
                        item.sumTaxPrice = goodsBean.sumTaxPrice;
                        item.realPayPrice = goodsBean.realPayPrice;
                        item.kitchenName = goodsBean.kitchenName;
                        item.enName = goodsBean.enName;
                        item.kitchenEnName = goodsBean.kitchenEnName;
                        item.skuCnName = goodsBean.skuCnName;
                        item.weightEnable = goodsBean.weightEnable;
                        item.weightUnitId = goodsBean.weightUnitId;
                        item.weightUnit = goodsBean.weightUnit;
                        item.weightCnName = goodsBean.weightCnName;
                        item.goodsWeight = goodsBean.goodsWeight;
                        item.menuType = goodsBean.menuType;
                        item.topMenuId = goodsBean.topMenuId;
                        item.foodDiscountPrice = CommonUtil.checkNull(goodsBean.foodDiscountPrice, "0.00");
                        item.foodDiscountPercent = CommonUtil.checkNull(goodsBean.foodDiscountPercent, "0");
                        item.foodDiscountReason = goodsBean.foodDiscountReason;
                        item.foodDiscountPrintReason = goodsBean.foodDiscountPrintReason;
                        // Keep the stored saveStatus before copying the request's value. Only a
                        // change from 1 to 0 refreshes terminalCreatedAt on the item and on its
                        // attributes.
                        int saveStatus = item.saveStatus;
                        item.saveStatus = goodsBean.saveStatus;
                        if (goodsBean.saveStatus == 0 && saveStatus == 1) { //saveStatus 由 1 变为 0 时刷新 terminalCreatedAt
                            item.terminalCreatedAt = orderTime;
                        }
                        item.delaySendTime = goodsBean.delaySendTime;

                        // This must run after the saveStatus transition check above. Changing
                        // goodsBean.saveStatus to 1 here also means the attribute loops below no
                        // longer see a change from 1 to 0, so their terminalCreatedAt is kept.
                        if (item.delaySendTime > 0) {
                            goodsBean.saveStatus = 1;
                            item.saveStatus = 1;
                        }
                        item.serverUserName = orderInfo.username;

                        item.drinkRecipeNumber = goodsBean.drinkRecipeNumber;

                        orderItemEntityList.add(item);

                        List<AttrEntity> attrList = goodsBean.attrEntityList;
                        OrderAttrItemEntity orderAttrItemEntity;
                        if (attrList != null && !attrList.isEmpty()) {
                            for (AttrEntity attrBean : attrList) {
                                OrderAttrItemEntity exitCheckOrderAttrEntity = null;
                                boolean isFound = false;
                                if (dbOrderAttrItemList != null && !dbOrderAttrItemList.isEmpty()) {
                                    for (OrderAttrItemEntity entity : dbOrderAttrItemList) {
                                        // Attributes are matched to stored rows by itemId. There
                                        // is no break, so if several stored rows share an itemId,
                                        // the last one wins.
                                        if (TextUtils.equals(entity.itemId, attrBean.itemId)) {
                                            exitCheckOrderAttrEntity = entity;
                                            isFound = true;
                                        }
                                    }
                                }

                                if (!isFound) {
                                    orderAttrItemEntity = new OrderAttrItemEntity();
                                    orderAttrItemEntity.terminalCreatedAt = orderTime;
                                    orderAttrItemEntity.orderAttrId = CommonUtil.createId();
                                    orderAttrItemEntity.itemId = CommonUtil.createId();
                                } else {
                                    orderAttrItemEntity = exitCheckOrderAttrEntity;
                                }
                                orderAttrItemEntity.orderId = orderEntity.orderId;
                                orderAttrItemEntity.oPId = item.oPId;

                                orderAttrItemEntity.attrId = attrBean.attrId;
                                orderAttrItemEntity.shopId = shopId;
                                orderAttrItemEntity.sequence = CommonUtil.createSequence();
                                orderAttrItemEntity.name = attrBean.name;
                                orderAttrItemEntity.cnName = attrBean.cnName;
                                orderAttrItemEntity.tagType = attrBean.tagType;
                                orderAttrItemEntity.actionType = attrBean.actionType;
                                orderAttrItemEntity.originPrice = CommonUtil.checkNull(attrBean.originPrice, "0");
                                orderAttrItemEntity.price = CommonUtil.checkNull(attrBean.price, "0");
                                orderAttrItemEntity.num = attrBean.num;
                                orderAttrItemEntity.kitchenName = attrBean.kitchenName;
                                orderAttrItemEntity.kitchenCnName = attrBean.kitchenCnName;
                                orderAttrItemEntity.iceLevel = attrBean.iceLevel;
                                orderAttrItemEntity.sugarLevel = attrBean.sugarLevel;
                                orderAttrItemEntity.bubbleTeaDimension = attrBean.bubbleTeaDimension;
                                orderAttrItemEntity.bubbleTeaCode = attrBean.bubbleTeaCode;
                                orderAttrItemEntity.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                                orderAttrItemEntity.quitDishReason = goodsBean.quitDishReason;
                                if (!isServerVoid) {
                                    item.terminalUpdatedAt = orderTime;
                                }
                                if (orderAttrItemEntity.terminalUpdatedAt == 0L) {
                                    orderAttrItemEntity.terminalUpdatedAt = orderTime;
                                }
                                if (goodsBean.saveStatus == 0 && saveStatus == 1) {
                                    orderAttrItemEntity.terminalCreatedAt = orderTime;
                                }
                                orderAttrItemEntity.isDeleted = 0;
                                orderAttrItemEntity.isUpdated = 1;
                                orderAttrItemList.add(orderAttrItemEntity);

                                if (attrBean.attrEntityList != null && attrBean.attrEntityList.size() > 0) {
                                    for (AttrEntity goodsAttrCntBean : attrBean.attrEntityList) {
                                        OrderAttrItemEntity exitCheckOrderAttrEntity2 = null;
                                        boolean isFound2 = false;
                                        if (dbOrderAttrItemList != null && !dbOrderAttrItemList.isEmpty()) {
                                            for (OrderAttrItemEntity entity : dbOrderAttrItemList) {
                                                if (TextUtils.equals(entity.itemId, goodsAttrCntBean.itemId)) {
                                                    exitCheckOrderAttrEntity2 = entity;
                                                    isFound2 = true;
                                                }
                                            }
                                        }

                                        OrderAttrItemEntity childAttrItemEntity;
                                        if (!isFound2) {
                                            childAttrItemEntity = new OrderAttrItemEntity();
                                            childAttrItemEntity.orderAttrId = CommonUtil.createId();
                                            childAttrItemEntity.terminalCreatedAt = orderTime;
                                            childAttrItemEntity.itemId = CommonUtil.createId();
                                        } else {
                                            childAttrItemEntity = exitCheckOrderAttrEntity2;
                                        }
                                        childAttrItemEntity.orderId = orderEntity.orderId;
                                        // Child attributes point at their parent attribute through
                                        // oPId, which holds the parent's itemId. Top-level
                                        // attributes point at the order item's oPId. All deletion
                                        // passes walk this two-level chain.
                                        childAttrItemEntity.oPId = orderAttrItemEntity.itemId;
                                        childAttrItemEntity.attrId = goodsAttrCntBean.attrId;
                                        childAttrItemEntity.shopId = shopId;
                                        childAttrItemEntity.sequence = CommonUtil.createSequence();
                                        childAttrItemEntity.name = goodsAttrCntBean.name;
                                        childAttrItemEntity.cnName = goodsAttrCntBean.cnName;
                                        childAttrItemEntity.tagType = goodsAttrCntBean.tagType;
                                        childAttrItemEntity.actionType = goodsAttrCntBean.actionType;
                                        childAttrItemEntity.originPrice = CommonUtil.checkNull(goodsAttrCntBean.originPrice, "0");
                                        childAttrItemEntity.price = CommonUtil.checkNull(goodsAttrCntBean.price, "0");
                                        childAttrItemEntity.num = goodsAttrCntBean.num;
                                        childAttrItemEntity.kitchenName = goodsAttrCntBean.kitchenName;
                                        childAttrItemEntity.kitchenCnName = goodsAttrCntBean.kitchenCnName;
                                        childAttrItemEntity.iceLevel = goodsAttrCntBean.iceLevel;
                                        childAttrItemEntity.sugarLevel = goodsAttrCntBean.sugarLevel;
                                        childAttrItemEntity.bubbleTeaDimension = goodsAttrCntBean.bubbleTeaDimension;
                                        childAttrItemEntity.bubbleTeaCode = goodsAttrCntBean.bubbleTeaCode;
                                        childAttrItemEntity.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                                        childAttrItemEntity.quitDishReason = goodsBean.quitDishReason;
                                        if (!isServerVoid) {
                                            item.terminalUpdatedAt = orderTime;
                                        }
                                        if (childAttrItemEntity.terminalUpdatedAt == 0L) {
                                            childAttrItemEntity.terminalUpdatedAt = orderTime;
                                        }
                                        if (goodsBean.saveStatus == 0 && saveStatus == 1) {
                                            childAttrItemEntity.terminalCreatedAt = orderTime;
                                        }
                                        childAttrItemEntity.isDeleted = 0;
                                        childAttrItemEntity.isUpdated = 1;
                                        orderAttrItemList.add(childAttrItemEntity);
                                    }
                                }

                                // Stored children of this attribute whose itemId is missing from
                                // the request's child list are marked deleted. With no children in
                                // the request, all of them are deleted.
                                if (dbOrderAttrItemList != null && !dbOrderAttrItemList.isEmpty()) {
                                    //在下面找到子级属性, 准备删除
                                    List<OrderAttrItemEntity> childAttrList = new ArrayList<>();
                                    for (OrderAttrItemEntity entity : dbOrderAttrItemList) {
                                        if (TextUtils.equals(entity.oPId, orderAttrItemEntity.itemId)) {
                                            childAttrList.add(entity);
                                        }
                                    }
                                    //在 数据库和请求的对比, 找到原本在数据库里, 但是远程不存在的, 也一并删除
                                    List<OrderAttrItemEntity> theSameAttrList = new ArrayList<>();
                                    if (attrBean.attrEntityList != null && !attrBean.attrEntityList.isEmpty()) {
                                        for (OrderAttrItemEntity entity : childAttrList) {
                                            for (AttrEntity attrContentBean : attrBean.attrEntityList) {
                                                if (TextUtils.equals(entity.itemId, attrContentBean.itemId)) {
                                                    theSameAttrList.add(entity);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    childAttrList.removeAll(theSameAttrList);
                                    for (OrderAttrItemEntity entity : childAttrList) {
                                        entity.isDeleted = 1;
                                        entity.terminalUpdatedAt = orderTime;
                                        entity.isUpdated = 1;
                                        entity.deletedAt = orderTime;
                                        orderAttrItemList.add(entity);
                                    }
                                }
                            }
                        }
                        //在数据库存在, 但是服务端属性不存在, 也需要删除
                        if (dbOrderAttrItemList != null && !dbOrderAttrItemList.isEmpty()) {
                            List<OrderAttrItemEntity> deleteAttrList = new ArrayList<>();

                            for (OrderAttrItemEntity entity : dbOrderAttrItemList) {
                                if (TextUtils.equals(entity.oPId, item.oPId)) {
                                    deleteAttrList.add(entity);
                                }
                            }

                            List<OrderAttrItemEntity> theSameAttrList = new ArrayList<>();
                            if (attrList != null && !attrList.isEmpty()) {
                                for (OrderAttrItemEntity entity : deleteAttrList) {
                                    for (AttrEntity attrContentBean : attrList) {
                                        if (TextUtils.equals(entity.itemId, attrContentBean.itemId)) {
                                            theSameAttrList.add(entity);
                                            break;
                                        }
                                    }
                                }
                            }

                            deleteAttrList.removeAll(theSameAttrList);
                            for (OrderAttrItemEntity entity : deleteAttrList) {
                                entity.isDeleted = 1;
                                entity.terminalUpdatedAt = orderTime;
                                entity.isUpdated = 1;
                                entity.deletedAt = orderTime;
                                orderAttrItemList.add(entity);

                                for (OrderAttrItemEntity entity2 : dbOrderAttrItemList) {
                                    if (TextUtils.equals(entity2.oPId, entity.itemId)) {
                                        entity2.isDeleted = 1;
                                        entity2.terminalUpdatedAt = orderTime;
                                        entity2.isUpdated = 1;
                                        entity2.deletedAt = orderTime;
                                        orderAttrItemList.add(entity2);
                                    }
                                }
                            }
                        }
                    } else if (goodsBean.type == 2 && !TextUtils.isEmpty(goodsBean.packageId)) {
                        if (orderEntity.status == 5 && !TextUtils.isEmpty(goodsBean.oPId)) {
                            continue;
                        }

                        // An existing package is loaded by its oPId. If it is not found, the whole
                        // package is skipped, including its attributes and group items.
                        OrderItemEntity packageEntity = null;
                        if (!TextUtils.isEmpty(goodsBean.oPId) && !isOrigin) {
                            packageEntity = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                                    .where(OrderItemEntityDao.Properties.OPId.eq(goodsBean.oPId),
                                            OrderItemEntityDao.Properties.ShopId.eq(shopId),
                                            OrderItemEntityDao.Properties.IsDeleted.eq(0),
                                            OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)).unique();
                            // With no stored package, processing moves to the next goods bean and
                            // nothing is added for this one.
                            if (packageEntity == null) {
                                continue;
                            }
                            packageEntity.sumPrice = goodsBean.sumPrice;
                            packageEntity.price = goodsBean.price;
                            packageEntity.plusPrice = goodsBean.plusPrice;
                            packageEntity.discountPrice = goodsBean.discountPrice;
                            packageEntity.quantity = goodsBean.quantity;
                        } else {
                            packageEntity = new OrderItemEntity();
                            // A new package always gets a fresh oPId. Unlike single goods, a
                            // localOPid is not reused.
                            packageEntity.oPId = CommonUtil.createId();
                            packageEntity.terminalCreatedAt = orderTime;
                            packageEntity.orderId = orderEntity.orderId;
                            packageEntity.parentId = packageEntity.orderId;
                            packageEntity.shopId = shopId;
                            packageEntity.packageId = goodsBean.packageId;
                            packageEntity.packageName = goodsBean.name;
                            packageEntity.sumPrice = goodsBean.sumPrice;
                            packageEntity.price = goodsBean.price;
                            packageEntity.plusPrice = goodsBean.plusPrice;
                            packageEntity.discountPrice = goodsBean.discountPrice;
                            packageEntity.quantity = goodsBean.quantity;
                            OrderUserEntity orderUserEntity = updateOrderUserRecordInfo(shopId, packageEntity.oPId, orderEntity.orderId, orderEntity.userId, orderEntity.username, packageEntity.quantity, orderTime);
                            if (orderUserEntity != null) {
                                orderUserEntityList.add(orderUserEntity);
                            }

                            // New packages add their own count to the package sales through
                            // getGoodsSaleMap, which is called with false.
                            getSkuSaleMap(skuSales, packageEntity.skuId, packageEntity.quantity);
                            if (!getGoodsSaleMap(shopId, goodsSales, false, packageEntity.packageId, packageEntity.quantity, orderInfo.status)) {
                                LogUtil.d("OrderModel", "isOk=false 4");
                                isOk = false;
                                break;
                            }
                        }

                        packageEntity.token = token;
                        packageEntity.msn = msn;
                        packageEntity.type = 2;
                        packageEntity.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                        packageEntity.quitDishReason = goodsBean.quitDishReason;
                        packageEntity.terminalUpdatedAt = orderTime;
                        packageEntity.isDeleted = 0;
                        packageEntity.isUpdated = 1;
                        packageEntity.drinkRecipeNumber = goodsBean.drinkRecipeNumber;
                        orderItemEntityList.add(packageEntity);

                        List<AttrEntity> attrList = goodsBean.attrEntityList;
                        OrderAttrItemEntity orderAttrItemEntity;
                        if (attrList != null && !attrList.isEmpty()) {
                            for (AttrEntity pa : attrList) {
                                // A package attribute is matched by attrId under this package's
                                // oPId. greenDAO's unique() throws if more than one live row
                                // matches.
                                orderAttrItemEntity = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                                        .where(OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                                                OrderAttrItemEntityDao.Properties.AttrId.eq(pa.attrId),
                                                OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                                                OrderAttrItemEntityDao.Properties.OPId.eq(packageEntity.oPId),
                                                OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).unique();
                                if (orderAttrItemEntity == null) {
                                    orderAttrItemEntity = new OrderAttrItemEntity();
                                    orderAttrItemEntity.orderAttrId = CommonUtil.createId();
                                    orderAttrItemEntity.orderId = orderEntity.orderId;
                                    orderAttrItemEntity.oPId = packageEntity.oPId;
                                    orderAttrItemEntity.attrId = pa.attrId;
                                    orderAttrItemEntity.shopId = shopId;
                                    orderAttrItemEntity.terminalCreatedAt = orderTime;
                                    orderAttrItemEntity.sequence = CommonUtil.createSequence();
                                    orderAttrItemEntity.originPrice = CommonUtil.checkNull(pa.originPrice, "0");
                                    orderAttrItemEntity.price = CommonUtil.checkNull(pa.price, "0");
                                    orderAttrItemEntity.num = pa.num;
                                    orderAttrItemEntity.name = pa.name;
                                    orderAttrItemEntity.cnName = pa.cnName;
                                    orderAttrItemEntity.kitchenName = pa.kitchenName;
                                    orderAttrItemEntity.kitchenCnName = pa.kitchenCnName;
                                    orderAttrItemEntity.tagType = pa.tagType;
                                    orderAttrItemEntity.actionType = pa.actionType;
                                    orderAttrItemEntity.itemId = CommonUtil.createId();
                                }

                                orderAttrItemEntity.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                                orderAttrItemEntity.quitDishReason = goodsBean.quitDishReason;
                                orderAttrItemEntity.terminalUpdatedAt = orderTime;
                                orderAttrItemEntity.isDeleted = 0;
                                orderAttrItemEntity.isUpdated = 1;
                                orderAttrItemEntity.iceLevel = pa.iceLevel;
                                orderAttrItemEntity.sugarLevel = pa.sugarLevel;
                                orderAttrItemEntity.bubbleTeaDimension = pa.bubbleTeaDimension;
                                orderAttrItemEntity.bubbleTeaCode = pa.bubbleTeaCode;
                                orderAttrItemList.add(orderAttrItemEntity);

                                // Package child attributes are always inserted as new rows. They
                                // are never matched against stored ones.
                                if (pa.attrEntityList != null && pa.attrEntityList.size() > 0) {
                                    for (AttrEntity goodsAttrCntBean : pa.attrEntityList) {
                                        OrderAttrItemEntity orderAttrItemEntity2 = new OrderAttrItemEntity();
                                        orderAttrItemEntity2.orderAttrId = CommonUtil.createId();
                                        orderAttrItemEntity2.orderId = orderEntity.orderId;
                                        orderAttrItemEntity2.oPId = orderAttrItemEntity.itemId;
                                        orderAttrItemEntity2.attrId = goodsAttrCntBean.attrId;
                                        orderAttrItemEntity2.shopId = shopId;
                                        orderAttrItemEntity2.terminalCreatedAt = orderTime;
                                        orderAttrItemEntity2.sequence = CommonUtil.createSequence();
                                        orderAttrItemEntity2.name = goodsAttrCntBean.name;
                                        orderAttrItemEntity2.cnName = goodsAttrCntBean.cnName;
                                        orderAttrItemEntity2.kitchenName = goodsAttrCntBean.kitchenName;
                                        orderAttrItemEntity2.kitchenCnName = goodsAttrCntBean.kitchenCnName;
                                        orderAttrItemEntity2.tagType = goodsAttrCntBean.tagType;
                                        orderAttrItemEntity2.actionType = goodsAttrCntBean.actionType;
                                        orderAttrItemEntity2.itemId = CommonUtil.createId();
                                        orderAttrItemEntity2.originPrice = CommonUtil.checkNull(goodsAttrCntBean.originPrice, "0");
                                        orderAttrItemEntity2.price = CommonUtil.checkNull(goodsAttrCntBean.price, "0");
                                        orderAttrItemEntity2.num = goodsAttrCntBean.num;
                                        orderAttrItemEntity2.iceLevel = goodsAttrCntBean.iceLevel;
                                        orderAttrItemEntity2.sugarLevel = goodsAttrCntBean.sugarLevel;
                                        orderAttrItemEntity2.bubbleTeaDimension = goodsAttrCntBean.bubbleTeaDimension;
                                        orderAttrItemEntity2.bubbleTeaCode = goodsAttrCntBean.bubbleTeaCode;
                                        orderAttrItemEntity2.dishType = isOrigin ? (short) 1 : goodsBean.dishType;
                                        orderAttrItemEntity2.quitDishReason = goodsBean.quitDishReason;
                                        orderAttrItemEntity2.terminalUpdatedAt = orderTime;
                                        orderAttrItemEntity2.isDeleted = 0;
                                        orderAttrItemEntity2.isUpdated = 1;
                                        orderAttrItemList.add(orderAttrItemEntity2);
                                    }
                                }
                            }
                        }

                        List<OrderInfoBean.OrderGroupInfoBean> groupInfoList = goodsBean.groupList;
                        if (groupInfoList != null && !groupInfoList.isEmpty()) {
                            for (OrderInfoBean.OrderGroupInfoBean groupInfoBean : groupInfoList) {
                                // A group without a groupId, or a group item without a skuId or
                                // goodsId, fails the whole request. The breaks below leave the
                                // item loop, then the group loop, then the goods loop.
                                if (TextUtils.isEmpty(groupInfoBean.groupId)) {
                                    isOk = false;
                                    LogUtil.d("OrderModel", "isOk=false 6");
                                    break;
                                }
                                List<OrderInfoBean.OrderGroupItemBean> groupItemBeanList = groupInfoBean.itemList;
                                if (groupItemBeanList != null && !groupItemBeanList.isEmpty()) {
                                    for (OrderInfoBean.OrderGroupItemBean itemBean : groupItemBeanList) {
                                        if (TextUtils.isEmpty(itemBean.skuId)) {
                                            isOk = false;
                                            LogUtil.d("OrderModel", "isOk=false 7");
                                            break;
                                        }
                                        if (TextUtils.isEmpty(itemBean.goodsId)) {
                                            isOk = false;
                                            LogUtil.d("OrderModel", "isOk=false 8");
                                            break;
                                        }
                                        OrderItemEntity gitem;
                                        if (!TextUtils.isEmpty(itemBean.oPId) && !isOrigin) {
                                            // An existing group item is loaded by its oPId within
                                            // this order. It does not add to the sales counts
                                            // again.
                                            gitem = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                                                    .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                                                            OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                                                            OrderItemEntityDao.Properties.OPId.eq(itemBean.oPId),
                                                            OrderItemEntityDao.Properties.IsDeleted.eq(0)).unique();
                                        } else {
                                            gitem = new OrderItemEntity();
                                            gitem.oPId = CommonUtil.createId();
                                            gitem.orderId = orderEntity.orderId;
                                            gitem.shopId = shopId;
                                            gitem.terminalCreatedAt = orderTime;
                                            gitem.goodsName = itemBean.goodsName;
                                            gitem.goodsId = itemBean.goodsId;
                                            gitem.packageId = goodsBean.packageId;
                                            gitem.packageName = goodsBean.name;
                                            gitem.groupId = groupInfoBean.groupId;
                                            gitem.skuName = itemBean.skuName;
                                            gitem.skuId = itemBean.skuId;
                                            gitem.sumPrice = itemBean.sumPrice;
                                            gitem.price = itemBean.price;
                                            gitem.plusPrice = itemBean.plusPrice;
                                            gitem.discountPrice = itemBean.discountPrice;
                                            gitem.quantity = itemBean.quantity;
                                            gitem.parentId = packageEntity.oPId;
                                            OrderUserEntity orderUserEntity = updateOrderUserRecordInfo(shopId, gitem.oPId, orderEntity.orderId, orderEntity.userId, orderEntity.username, gitem.quantity, orderTime);
                                            if (orderUserEntity != null) {
                                                orderUserEntityList.add(orderUserEntity);
                                            }
                                            // Group item sales are scaled by the package quantity.
                                            // For example, 2 of a SKU in a package ordered 3 times
                                            // counts 6 units for both the SKU and the goods.
                                            long skuSalesNum = itemBean.quantity * goodsBean.quantity;
                                            getSkuSaleMap(skuSales, itemBean.skuId, skuSalesNum);
                                            if (!getGoodsSaleMap(shopId, goodsSales, true, itemBean.goodsId, skuSalesNum, orderInfo.status)) {
                                                LogUtil.d("OrderModel", "isOk=false 9");
                                                isOk = false;
                                                break;
                                            }
                                        }
                                        gitem.type = 3;
                                        gitem.terminalUpdatedAt = orderTime;
                                        gitem.dishType = isOrigin ? (short) 1 : itemBean.dishType;
                                        gitem.quitDishReason = itemBean.quitDishReason;
                                        gitem.isDeleted = 0;
                                        gitem.isUpdated = 1;
                                        gitem.token = token;
                                        gitem.msn = msn;
                                        orderItemEntityList.add(gitem);
                                    }
                                }
                                if (!isOk) {
                                    break;
                                }
                            }
                        }

                        if (!isOk) {
                            break;
                        }
                    }
                }
            }
        }

        //整单校对: 库中存在但请求中已不存在的明细标记删除
        if (dbOrderItemList != null && !dbOrderItemList.isEmpty()) {
            // Stored rows whose oPId appears in no top-level goods bean of the request are marked
            // deleted. Their attributes are deleted two levels deep. Only goodsBean.oPId is
            // compared, not localOPid. Nested group items are not compared. If the request has no
            // goods, every stored row is a candidate.
            List<OrderItemEntity> deleteEntityList = new ArrayList<>(dbOrderItemList);
            List<OrderItemEntity> theSameItemList = new ArrayList<>();
            if (goodsList != null && !goodsList.isEmpty()) {
                for (OrderItemEntity entity : deleteEntityList) {
                    for (OrderInfoBean.OrderGoodsBean orderGoodsBean : goodsList) {
                        if (TextUtils.equals(entity.oPId, orderGoodsBean.oPId)) {
                            theSameItemList.add(entity);
                            break;
                        }
                    }
                }
            }
            deleteEntityList.removeAll(theSameItemList);
            for (OrderItemEntity entity : deleteEntityList) {
                // Stored rows with saveStatus 0 and an oPId are never deleted by this
                // reconciliation, even when the request omits them.
                if (entity.saveStatus == 0 && !TextUtils.isEmpty(entity.oPId)) {
                    continue;
                }
                entity.isDeleted = 1;
                entity.terminalUpdatedAt = orderTime;
                entity.isUpdated = 1;
                entity.deletedAt = orderTime;
                orderItemEntityList.add(entity);

                for (OrderAttrItemEntity entity2 : dbOrderAttrItemList) {
                    if (TextUtils.equals(entity2.oPId, entity.oPId)) {
                        entity2.isDeleted = 1;
                        entity2.terminalUpdatedAt = orderTime;
                        entity2.isUpdated = 1;
                        entity2.deletedAt = orderTime;
                        orderAttrItemList.add(entity2);
                        for (OrderAttrItemEntity entity3 : dbOrderAttrItemList) {
                            if (TextUtils.equals(entity3.oPId, entity2.itemId)) {
                                entity3.isDeleted = 1;
                                entity3.terminalUpdatedAt = orderTime;
                                entity3.isUpdated = 1;
                                entity3.deletedAt = orderTime;
                                orderAttrItemList.add(entity3);
                            }
                        }
                    }
                }

            }
        }

        HashSet<String> allHoldTableId = new HashSet<>();
        List<DinnerTableEntity> updateDinnerTableList = new ArrayList<>();
        // Filled by changeTable. Its keys are queried as table ids for the response, and its
        // values are inserted as order-table rows.
        Map insetOrderTableBeanMap = new HashMap<>();
        //桌台改换绑定
        if (!isOrigin) {
            boolean isTableOk = changeTable(shopId, orderEntity.orderId, orderInfo.tableEntityList, orderEntity.type, orderEntity.status, insetOrderTableBeanMap, updateDinnerTableList, allHoldTableId, orderTime, forceSave);
            // Only a failed table change sets the 401 code. Every other failure returns code 0.
            if (!isTableOk) {
                LogUtil.d("OrderModel", "isOk=false 10");
                statusErrorCode = 401;
                isOk = false;
            }
        }

        List dinnerOrderTableList = new ArrayList<>(insetOrderTableBeanMap.values());

        // This runs before the isOk check, so it happens even when the request fails.
        if (orderEntity.status == 1 && orderEntity.splitType == 0) {
            resetToUnSplit(orderEntity.orderId);
        }

        if (isOk) {
            Map<String, String> goodsIdMap = new HashMap<>();
            Map<String, String> goodsNameMap = new HashMap<>();
            List<GoodsEntity> goodsList1 = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                    .where(GoodsEntityDao.Properties.Id.in(goodsSales.keySet()), GoodsEntityDao.Properties.ShopId.eq(shopId))
                    .list();
            // Only goods that actually received sales are changed. The full queried list is still
            // written back below.
            if (!goodsSales.isEmpty() && goodsList1 != null && !goodsList1.isEmpty()) {
                for (GoodsEntity en : goodsList1) {
                    if (!goodsSales.containsKey(en.id)) {
                        continue;
                    }
                    goodsIdMap.put(en.goodsId, en.id);
                    goodsNameMap.put(en.goodsId, en.name);
                    long delta = goodsSales.get(en.id);
                    en.sales += delta;
                    en.isUpdated = 1;
                    en.terminalUpdatedAt = orderTime;
                }
            }

            List<SkuEntity> skuEntityList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                    .where(SkuEntityDao.Properties.SkuId.in(skuSales.keySet()), SkuEntityDao.Properties.ShopId.eq(shopId))
                    .list();

            if (!skuSales.isEmpty() && skuEntityList != null && !skuEntityList.isEmpty()) {
                List<FoodStockModel> foodStockModels = new ArrayList<>();
                for (SkuEntity en : skuEntityList) {
                    if (!skuSales.containsKey(en.getSkuId())) {
                        continue;
                    }
                    long delta = skuSales.get(en.getSkuId());
                    // Subtract the quantities already stored for this order in rows with
                    // saveStatus 0 and an oPId, so those units are not counted again. For example,
                    // 5 requested minus 3 stored adds 2; 5 requested minus 7 stored would be -2
                    // and is clamped to 0.
                    delta = (delta - (unSaveSkuSales.containsKey(en.getSkuId()) ? unSaveSkuSales.get(en.getSkuId()) : 0));
                    delta = delta < 0 ? 0 : delta;
                    // Only SKUs with status 3 have their stock checked. Other SKUs just add delta
                    // to sales, even when stock is short.
                    if (en.status != 3) {
                        en.sales += delta;
                        en.isUpdated = 1;
                        en.terminalUpdatedAt = orderTime;
                    } else if (isPaid || (en.fetchStockNum().compareTo(BigDecimal.valueOf(delta)) >= 0 && (orderEntity.status == 1 || orderEntity.status == 4))) {
                        // 限量商品: 扣减库存
                        en.sales += delta;
                        en.modifyStockNum(en.fetchStockNum().add(BigDecimal.valueOf(-delta)));
                        // A paid order can take more than the stock left. For example, stock 2
                        // with delta 5 gives -3, which is stored as 0, while sales still grows by
                        // 5.
                        if (en.fetchStockNum().compareTo(BigDecimal.ZERO) < 0) {
                            en.modifyStockNum((long) 0);
                        }
                        generalServerFoodStock(shopId, en.goodsId, en.skuId, en, foodStockModels);
                        en.isUpdated = 1;
                        en.terminalUpdatedAt = orderTime;
                        String gId = goodsIdMap.get(en.goodsId);
                        if (!TextUtils.isEmpty(gId)) {
                            receivedGoodsIds.add(gId);
                        }
                    } else if (en.fetchStockNum().compareTo(BigDecimal.valueOf(delta)) < 0 && (orderEntity.status == 1 || orderEntity.status == 4)) {
                        responseProtocol.code = 0;
                        if (TextUtils.isEmpty(goodsNameMap.get(en.goodsId))) {
                            responseProtocol.msg = "菜品数量不足";
                        } else if (TextUtils.isEmpty(en.name)) {
                            responseProtocol.msg = goodsNameMap.get(en.goodsId) + "数量不足";
                        } else {
                            responseProtocol.msg = goodsNameMap.get(en.goodsId) + "(" + en.name + ")数量不足";
                        }
                        return responseProtocol;
                    }
                }
                // Stock changes for stock-limited SKUs are sent to the server in one call, after
                // all SKUs are processed.
                if (foodStockModels.size() > 0) {
                    HttpRemoteRequestModel.INSTANCE.updateFoodStock(foodStockModels);
                }
            }

            // If any item has saveStatus 1 or no oPId, the attribute status check below is
            // skipped.
            boolean isContainUnSaveGoods = false;
            for (OrderItemEntity entity : orderItemEntityList) {
                if (entity.saveStatus == 1 || TextUtils.isEmpty(entity.oPId)) {
                    isContainUnSaveGoods = true;
                }
            }

            // 统计属性销量, 跳过库中未保存的明细
            for (OrderItemEntity entity : orderItemEntityList) {
                // Items already stored as unsaved rows are skipped, so their attributes are not
                // counted twice.
                if (!TextUtils.isEmpty(entity.oPId) && allUnSavedOPIDList.contains(entity.oPId)) {
                    continue;
                }

                if (!orderAttrItemList.isEmpty()) {
                    for (OrderAttrItemEntity orderAttrItemEntity : orderAttrItemList) {
                        // Attributes with tagType 0 count num times the item quantity. For
                        // example, num 2 and quantity 3 adds 6. Attributes with tagType 1 also
                        // multiply by the num of the attribute whose itemId equals their oPId. For
                        // example, 2 × 1 × 3 adds 6.
                        if (orderAttrItemEntity.tagType == 0) {
                            long attrSalesNum = orderAttrItemEntity.num * entity.quantity;
                            getAttrSalesMap(shopId, attrSales, orderAttrItemEntity.attrId, attrSalesNum);
                        } else if (orderAttrItemEntity.tagType == 1) {
                            for (OrderAttrItemEntity attrItemEntity : orderAttrItemList) {
                                if (TextUtils.equals(orderAttrItemEntity.oPId, attrItemEntity.itemId)) {
                                    long attrSalesNum = orderAttrItemEntity.num * attrItemEntity.num * entity.quantity;
                                    getAttrSalesMap(shopId, attrSales, orderAttrItemEntity.attrId, attrSalesNum);
                                }
                            }
                        }
                    }
                }
            }

            List<AttrEntity> attrEntityList = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder()
                    .where(AttrEntityDao.Properties.AttrId.in(attrSales.keySet()), AttrEntityDao.Properties.ShopId.eq(shopId))
                    .list();
            // Any counted attribute with status 3 returns code 0 before anything is written.
            if (!isContainUnSaveGoods && !attrSales.isEmpty() && attrEntityList != null && !attrEntityList.isEmpty()) {
                for (AttrEntity en : attrEntityList) {
                    if (en.status == 3) {
                        responseProtocol.code = 0;
                        responseProtocol.msg = en.name + "数量不足";
                        return responseProtocol;
                    }

                }
            }

            // 所有明细都是 saveStatus == 1 (或没有明细) 时为 true
            boolean newOrder = true;
            for (OrderItemEntity orderItemEntity : orderItemEntityList) {
                if (orderItemEntity.saveStatus != 1) {
                    newOrder = false;
                    break;
                }
            }

            OrderExtPickup saveEntity = null;
            OrderExtPickupStatus pickupStatus = null;
            // Pickup status is PREPARING for status 4, or for status 1 with originType 3. It is
            // CANCELED for status 10. Any other status leaves the pickup record alone.
            if (!newOrder) {
                if (orderEntity.status == 4) {
                    pickupStatus = OrderExtPickupStatus.PREPARING;
                } else if (orderEntity.status == 1) {
                    if (orderEntity.originType == 3) {
                        pickupStatus = OrderExtPickupStatus.PREPARING;
                    }
                } else if (orderEntity.status == 10) {
                    pickupStatus = OrderExtPickupStatus.CANCELED;
                }
            }
            if (pickupStatus != null) {
                saveEntity = OrderExtPickupModel.getModel().checkUpdateStatus(orderEntity.orderId, orderEntity.orderNo, pickupStatus);
            }
            if (saveEntity != null) {
                saveEntity.setShopId(shopId);
                // When extInfo is missing or cannot be parsed, a fresh object is used. Other
                // fields that extInfo held are lost only in that case. The pickup status and time
                // are stored as strings.
                OrderEntity.OrderExtInfo orderDataBean1 = GsonUtil.fromJson(orderEntity.extInfo, OrderEntity.OrderExtInfo.class);

                if (orderDataBean1 == null) {
                    orderDataBean1 = new OrderEntity.OrderExtInfo();
                }
                orderDataBean1.pickupStatus = "" + (int) saveEntity.getPickupStatus();
                orderDataBean1.pickupUpdateTime = "" + saveEntity.getPickupUpdateTime();
                orderEntity.extInfo = GsonUtil.jsonToString(orderDataBean1);
            }

            //KDS逻辑入口
            if (!newOrder) {
                // This runs before the writes below, on the same lists that are then stored.
                KdsModel.getModel().initOrderProcessing(orderEntity, false, orderItemEntityList, orderAttrItemList);
            }

            //存库
            EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplaceInTx(goodsList1);
            EngineHelper.getInstance().getDaoSession().getSkuEntityDao().insertOrReplaceInTx(skuEntityList);
            Log.d("ssstttt", "orderEntity.orgintype:" + orderEntity.originType);
            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(orderEntity);
            if (!orderItemEntityList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(orderItemEntityList);
            }
            if (!dinnerOrderTableList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplaceInTx(dinnerOrderTableList);
            }
            if (!updateDinnerTableList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(updateDinnerTableList);
            }
            if (!orderAttrItemList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(orderAttrItemList);
            }
            // Attribute sales are added only after the order rows are stored. They use the counts
            // gathered above, whether or not the status check ran.
            if (!attrSales.isEmpty() && attrEntityList != null && !attrEntityList.isEmpty()) {
                for (AttrEntity en : attrEntityList) {
                    if (attrSales.containsKey(en.attrId)) {
                        en.sales += attrSales.get(en.attrId);
                        en.isUpdated = 1;
                        en.terminalUpdatedAt = orderTime;
                    }
                }
                EngineHelper.getInstance().getDaoSession().getAttrEntityDao().insertOrReplaceInTx(attrEntityList);
            }

            if (orderInfo.memberEntity != null) {
                insertMemberRecord(orderInfo.memberEntity, orderEntity.shopId, orderEntity.orderId, orderTime);
            }

            if (!orderUserEntityList.isEmpty()) {
                EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao().insertOrReplaceInTx(orderUserEntityList);
            }

            checkOrderPaymentStatusAndSetGoodsStatus(orderEntity, shopId, orderEntity.orderId, orderInfo);


            responseProtocol.code = 1;

            // receivedGoodsIds only holds goods whose stock-limited SKUs had stock deducted in
            // this call.
            orderWrapperBean.list = queryGoods(receivedGoodsIds);
            if (orderEntity.type == 2) {
                orderWrapperBean.tableEntityList = queryTables(shopId, insetOrderTableBeanMap.keySet());
            } else if (orderEntity.type == 4) {
                orderWrapperBean.tableEntityList = queryOutTables(null, shopId, allHoldTableId);
            }

            // centralModel must be set before a successful call reaches this line.
            centralModel.deleteMessageByClientOrderId(shopId, orderEntity.clientOrderId);

            // The detail is read back from the database after the writes, so the response and the
            // change event reflect what was stored.
            orderWrapperBean.orderInfoBean = getDetailOrderInfo(shopId, orderEntity.orderId);
            responseProtocol.data = orderWrapperBean;
            DataMapper.getInstance().changeAll(1013, orderWrapperBean.orderInfoBean);
            // The pickup record is saved after the order rows and the change event, not with them.
            if (saveEntity != null) {
                OrderExtPickupModel.getModel().save(saveEntity);
            }
            // Started on every successful save, so items with a delaySendTime get scheduled.
            OrderDelaySendManager.Companion.getInstance().startTask();

            if (!newOrder) {
                KdsModel.getModel().notifyChange(orderEntity.orderId);
            }

            return responseProtocol;
        }
        // Reached when isOk is false. None of the goods, SKU, order, table or attribute writes
        // above happened.
        responseProtocol.code = statusErrorCode;
        responseProtocol.msg = "商品不存在 或者 是标签不存在";
        return responseProtocol;
    }

}
