package com.evrivex.enginelib.business.model;
import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.GoodsGroupEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.OrderSplitItemEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupItemEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.greenrobot.greendao.query.CloseableListIterator;

public class OrderModel {

    /**
     * This returns null, not an empty list, when nothing matches. Type 1 goods get their SKUs and
     * a stock count, type 2 goods get their groups with items, and other types are returned as
     * loaded.
     */
    public List<GoodsEntity> queryGoodsByGoodsId(Set<String> goodsIdList) {
        List<GoodsEntity> entityList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(
                GoodsEntityDao.Properties.IsDeleted.eq(0),
                GoodsEntityDao.Properties.GoodsId.in(goodsIdList)).list();
        if (entityList == null || entityList.isEmpty()) {
            return null;
        }
        for (GoodsEntity item : entityList) {
            if (item.type == 1) {
                // SKUs are sorted by sequence, then skuId, so equal sequences keep a stable order.
                item.skuList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                        .where(SkuEntityDao.Properties.IsDeleted.eq(0), SkuEntityDao.Properties.GoodsId.eq(item.goodsId))
                        .orderAsc(SkuEntityDao.Properties.Sequence, SkuEntityDao.Properties.SkuId)
                        .list();
                long stockRecordCount = 0;
                if (item.skuList != null && !item.skuList.isEmpty()) {
                    for (SkuEntity sku : item.skuList) {
                        // A null stock list counts as zero. For example, SKUs with 2, 0 and null
                        // entries give 2.
                        stockRecordCount += sku.stockEntityList == null ? 0 : sku.stockEntityList.size();
                    }
                }
                item.stockRecordCount = stockRecordCount;
            } else if (item.type == 2) {
                item.groupList = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                        .queryBuilder()
                        .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0), GoodsGroupEntityDao.Properties.PackageId.eq(item.packageId))
                        .orderAsc(GoodsGroupEntityDao.Properties.Sequence)
                        .list();
                if (item.groupList != null && !item.groupList.isEmpty()) {
                    for (GoodsGroupEntity sub : item.groupList) {
                        // Items are matched on both packageId and groupId, so a group id only
                        // needs to be unique within its package.
                        sub.itemList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao()
                                .queryBuilder()
                                .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0), GoodsGroupItemEntityDao.Properties.PackageId.eq(item.packageId),
                                        GoodsGroupItemEntityDao.Properties.GroupId.eq(sub.groupId))
                                .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence)
                                .list();
                    }
                }
            }
        }
        return entityList;
    }




    /**
     * 查询桌台，并填入其订单的金额、人数和菜品数量
     */
    public List<DinnerTableEntity> queryTables(String shopId, Set<String> tableIdList) {
        // This returns null when no table matches. A table without an order, or whose order is
        // missing or deleted, keeps its loaded fields.
        List<DinnerTableEntity> entityList = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder().where(
                DinnerTableEntityDao.Properties.IsDeleted.eq(0),
                DinnerTableEntityDao.Properties.TableId.in(tableIdList)).list();
        if (entityList == null || entityList.isEmpty()) {
            return null;
        }
        for (DinnerTableEntity entry : entityList) {
            if (TextUtils.isEmpty(entry.orderId))
                continue;
            OrderEntity entity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.OrderId.eq(entry.orderId), OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.IsDeleted.eq(0)).unique();
            if (entity == null)
                continue;
            // Status 1 to 3 shows price; any other status shows totalPrice. For example, status 2
            // uses price, while status 0 or 4 uses totalPrice.
            entry.tableTotalPrice = entity.status < 4 && entity.status > 0 ? entity.price : entity.totalPrice;
            entry.tableCustomerNumber = entity.customerNumber;
            // Only dishType 0 items are counted, and type 3 items are left out of the quantity.
            CloseableListIterator<OrderItemEntity> orderItemIte = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao()
                    .queryBuilder()
                    .where(OrderItemEntityDao.Properties.OrderId.eq(entry.orderId), OrderItemEntityDao.Properties.ShopId.eq(shopId),
                            OrderItemEntityDao.Properties.DishType.eq(0),
                            OrderItemEntityDao.Properties.IsDeleted.eq(0)).listIterator();
            while (orderItemIte != null && orderItemIte.hasNext()) {
                OrderItemEntity item = orderItemIte.next();
                if (item != null && item.type != 3) {
                    // The sum is added onto whatever tableQuantity the entity already held.
                    entry.tableQuantity += item.quantity;
                }
            }
        }
        return entityList;
    }


    /**
     * This appends one built table row per linked order to the given list and creates the list if
     * it is null. It returns null only when the input is null and no order matches. The built rows
     * are not saved.
     */
    public List<DinnerTableEntity> queryOutTables(List<DinnerTableEntity> entityList, String shopId, Set<String> orderTableIdList) {
        List<DinnerOrderTableEntity> tableOrderList = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder().where(
                DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0),
                DinnerOrderTableEntityDao.Properties.OrderTableId.in(orderTableIdList)).list();
        Set<String> filterOrderIds = new HashSet<>();
        if (tableOrderList != null && !tableOrderList.isEmpty()) {
            for (DinnerOrderTableEntity item : tableOrderList) {
                // Rows without an order id are skipped.
                if (TextUtils.isEmpty(item.orderId) || filterOrderIds.contains(item.orderId))
                    continue;
                OrderEntity entity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                        .where(OrderEntityDao.Properties.OrderId.eq(item.orderId), OrderEntityDao.Properties.ShopId.eq(shopId),
                                OrderEntityDao.Properties.IsDeleted.eq(0)).unique();
                if (entity != null) {
                    DinnerTableEntity deskEntity = new DinnerTableEntity();
                    deskEntity.tableTotalPrice = entity.status < 4 && entity.status > 0 ? entity.price : entity.totalPrice;
                    // Guest count and start time come from the link row, while price comes from
                    // the order.
                    deskEntity.tableCustomerNumber = item.customerNumber;
                    deskEntity.startTableTime = item.startTableTime;
                    deskEntity.orderId = item.orderId;
                    // The synthetic table's status is derived from the order: order status 1
                    // becomes 4, and any other status becomes 3.
                    deskEntity.status = entity.status == 1 ? 4 : 3;
                    deskEntity.name = entity.cardNum;
                    deskEntity.shopId = shopId;
                    deskEntity.tableId = item.tableId;
                    // Every table row built here gets this fixed area id.
                    deskEntity.areaId = "e59cf866-7e81-4c14-b9de-88143b4b2427";
                    CloseableListIterator<OrderItemEntity> orderItemIte = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao()
                            .queryBuilder()
                            .where(OrderItemEntityDao.Properties.OrderId.eq(deskEntity.orderId), OrderItemEntityDao.Properties.ShopId.eq(shopId),
                                    OrderItemEntityDao.Properties.DishType.eq(0),
                                    OrderItemEntityDao.Properties.IsDeleted.eq(0)).listIterator();
                    while (orderItemIte != null && orderItemIte.hasNext()) {
                        OrderItemEntity orderItem = orderItemIte.next();
                        if (orderItem != null && orderItem.type != 3) {
                            deskEntity.tableQuantity += orderItem.quantity;
                        }
                    }
                    if (entityList == null)
                        entityList = new ArrayList<>();
                    entityList.add(deskEntity);
                }
            }
        }
        return entityList;
    }



    /**
     * Checks run in order and the first failure returns code 0 with its message. splitType must be
     * 1 or 2.
     */
    public ResponseProtocol saveSingleCustomer(OrderSplitCustomerBean bean, String token, String msn) {
        ResponseProtocol protocol = new ResponseProtocol();
        if (bean == null) {
            protocol.code = 0;
            protocol.msg = "data deserialize error";
            return protocol;
        }
        if (TextUtils.isEmpty(bean.shopId)) {
            protocol.code = 0;
            protocol.msg = "param shopId is null";
            return protocol;
        }
        if (bean.splitType != 1 && bean.splitType != 2) {
            protocol.code = 0;
            protocol.msg = "param splitType:" + bean.splitType + " is wrong";
            return protocol;
        }

        if (TextUtils.isEmpty(bean.orderId)) {
            protocol.code = 0;
            protocol.msg = "param orderId is null";
            return protocol;
        }

        // One timestamp is shared by every row written in this save.
        long updatedTime = CommonUtil.createTime();
        List<OrderSplitCustomerBean> beanList = new ArrayList<>();
        beanList.add(bean);
        List<OrderSplitCustomerEntity> entityList = transformOrderSplitCustomerEntity(beanList, updatedTime, msn);
        // If the transform yields nothing, nothing is written, but success is still returned.
        if (!entityList.isEmpty()) {
            // Insert-or-replace, so saving the same customer again overwrites its row.
            EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplaceInTx(entityList);
        }

        protocol.code = 1;
        protocol.msg = "success";
        // data is read back from the database and is null if no undeleted row matches.
        protocol.data = getDetailCustomerInfo(bean.shopId, bean.orderId, bean.customerId);
        return protocol;
    }


    /**
     * This returns null when no undeleted row matches shop, order and customer. unique() expects
     * at most one matching row.
     */
    private OrderSplitCustomerBean getDetailCustomerInfo(String shopId, String orderId, String customerId) {
        OrderSplitCustomerEntity customerEntity = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                .queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId))
                .where(OrderSplitCustomerEntityDao.Properties.CustomerId.eq(customerId)).unique();
        if (customerEntity == null)
            return null;
        OrderSplitCustomerBean bean = new OrderSplitCustomerBean();
        bean.customerId = customerEntity.getCustomerId();
        bean.parentId = customerEntity.parentId;
        bean.orderId = customerEntity.getOrderId();
        bean.orderNo = customerEntity.getOrderNo();
        bean.shopId = customerEntity.getShopId();
        bean.tradeInfo = customerEntity.getTradeInfo();
        bean.memberId = customerEntity.getMemberId();
        bean.msn = customerEntity.getMsn();
        bean.splitType = customerEntity.getSplitType();
        bean.isFixedAmount = customerEntity.getIsFixedAmount();
        bean.amountType = customerEntity.getAmountType();
        bean.amountPercentage = customerEntity.getAmountPercentage();
        bean.roundOffType = customerEntity.getRoundOffType();
        bean.goodsTaxs = customerEntity.getGoodsTaxs();
        bean.note = customerEntity.getNote();
        bean.totalPrice = customerEntity.getTotalPrice();
        bean.discountMethod = customerEntity.getDiscountMethod();
        bean.discountMethodTitle = customerEntity.getDiscountMethodTitle();
        bean.discountPercentage = customerEntity.getDiscountPercentage();
        bean.discountPrice = customerEntity.getDiscountPrice();
        bean.tipMethod = customerEntity.getTipMethod();
        bean.tipMethodTitle = customerEntity.getTipMethodTitle();
        bean.isTipCustom = customerEntity.getIsTipCustom();
        bean.tipPercentage = customerEntity.getTipPercentage();
        bean.tipPrice = customerEntity.getTipPrice();
        bean.taxPrice = customerEntity.getTaxPrice();
        bean.price = customerEntity.getPrice();
        bean.status = customerEntity.getStatus();
        bean.backNote = customerEntity.getBackNote();
        bean.payMethod = customerEntity.getPayMethod();
        bean.payMethodTitle = customerEntity.getPayMethodTitle();
        bean.payTime = customerEntity.getPayTime();
        bean.backTime = customerEntity.getBackTime();
        bean.terminalCreatedAt = customerEntity.getTerminalCreatedAt();
        bean.mergeNum = customerEntity.getMergeNum();
        bean.userId = customerEntity.getUserId();
        bean.username = customerEntity.getUsername();
        bean.backUserId = customerEntity.getBackUserId();
        bean.backUsername = customerEntity.getBackUsername();

        // A customer with status 2 and a parentId reads its items from the parent customer's rows
        // instead of its own.
        List<OrderSplitItemEntity> itemEntityList = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().queryBuilder()
                .where(OrderSplitItemEntityDao.Properties.CustomerId.eq(customerEntity.status == 2 && !TextUtils.isEmpty(customerEntity.parentId) ? customerEntity.parentId : customerEntity.customerId), OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        List<OrderInfoBean.OrderGoodsBean> orderGoodsList = new ArrayList<>();
        if (itemEntityList != null && !itemEntityList.isEmpty()) {
            orderGoodsList.addAll(transformOrderGoodsBean(itemEntityList));
        }
        bean.goodsList = orderGoodsList;
        bean.paymentRecordList = getOrderPaymentRecordList(shopId, true, bean.customerId);
        bean.paymentStatus = customerEntity.paymentStatus;

        bean.isTipGCustom = customerEntity.getIsTipGCustom();
        bean.tipGPercentage = customerEntity.tipGPercentage;
        bean.tipGPrice = customerEntity.tipGPrice;
        bean.tipGMethod = customerEntity.tipGMethod;
        bean.actualPrice = customerEntity.actualPrice;
        bean.memberCardNumber = customerEntity.memberCardNumber;
        bean.memberCardId = customerEntity.memberCardId;
        bean.usedMemberPoint = customerEntity.usedMemberPoint;
        bean.pointDeductPrice = customerEntity.pointDeductPrice;
        bean.extInfo = customerEntity.extInfo;
        return bean;
    }

    // 修改订单状态
    public ResponseProtocol checkoutOrderStatus(String shopId, String token, String msn, String orderId, OrderInfoBean bean) {
        ResponseProtocol protocol = new ResponseProtocol();
        if (bean == null) {
            protocol.code = 0;
            protocol.msg = "data deserialize error";
            return protocol;
        }
        if (TextUtils.isEmpty(shopId)) {
            protocol.code = 0;
            protocol.msg = "param shopId is null";
            return protocol;
        }
        // 查询order
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(bean.shopId), OrderEntityDao.Properties.OrderId.eq(bean.orderId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        if (orderEntity == null) {
            protocol.code = 0;
            protocol.msg = "order not found";
            return protocol;
        }
        // Split orders take their status from their customers. A whole order only sets payment to
        // fully paid when its status is 1, and its status is left as is.
        if (orderEntity.splitType != 0) {
            checkoutOrderEntityStatusByCustomer2(orderEntity);
        } else { // 处理普通全单
            if (orderEntity.status == 1)
                orderEntity.paymentStatus = OrderPaymentStatusEnum.FULL_PAID.getStatus();
        }
        // 结账时同时把餐桌状态也做变更
        if (orderEntity.status == 1) {
            // 恢复桌位状态
            long updatedTime = CommonUtil.createTime();
            changeTableStatus(updatedTime, shopId, orderEntity.orderId, OrderStatusEnum.COMPLETED);
            DataMapper.getInstance().changeAll(1006, null);
        }
        // 保存至数据库
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
        protocol.code = 1;
        protocol.msg = "success";
        protocol.data = getDetailOrderInfo(orderEntity.shopId, orderEntity.orderId);
        // The 1013 notice carries the detail read back after the save, not the incoming bean.
        DataMapper.getInstance().changeAll(1013, protocol.data);
        return protocol;
    }


    /**
     * 拆分订单：所有客人都已完成或取消时，整单置为完成并全额支付
     */
    private void checkoutOrderEntityStatusByCustomer2(OrderEntity orderEntity) {
        // This only ever promotes the order to completed and fully paid. An open customer leaves
        // the order untouched rather than demoting it, and an order with no split customers is not
        // changed.
        boolean isCompleted = true;
        List<String> orderIds = new ArrayList<>();
        orderIds.add(orderEntity.orderId);
        List<OrderSplitCustomerEntity> entityList = queryAllSplitCustomerInOrders(orderIds, null, null, null);
        if (entityList == null || entityList.size() == 0)
            return;
        for (OrderSplitCustomerEntity customerEntity : entityList) {
            // A canceled customer counts as done. One customer in any other non-completed state
            // keeps the whole order open.
            if (customerEntity.status != OrderStatusEnum.COMPLETED.getStatus() && customerEntity.status != OrderStatusEnum.CANCELED.getStatus()) {
                isCompleted = false;
            }
        }
        if (isCompleted) {
            orderEntity.status = (short) OrderStatusEnum.COMPLETED.getStatus();
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.FULL_PAID.getStatus();
        }
    }

    /**
     * This is true when the customer has at least one undeleted split item.
     */
    private boolean isExitsDishInCustomer(String customerId) {
        return EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().queryBuilder()
                .where(OrderSplitItemEntityDao.Properties.CustomerId.eq(customerId), OrderSplitItemEntityDao.Properties.IsDeleted.eq(0)).count() > 0;
    }


    /**
     * 按拆分客人的状态汇总出整单的订单状态和支付状态
     */
    @Deprecated
    private void checkOrderEntityStatusByCustomer(OrderEntity orderEntity) {
        boolean isCompleted = true;
        boolean isAllRefund = true;
        boolean isPartRefund = true;
        boolean isPartPaid = true;
        boolean isAllCanceled = true;
        List<String> orderIds = new ArrayList<>();
        orderIds.add(orderEntity.orderId);
        List<OrderSplitCustomerEntity> entityList = queryAllSplitCustomerInOrders(orderIds, null, null, null);
        if (entityList == null || entityList.size() == 0)
            return;
        for (OrderSplitCustomerEntity customerEntity : entityList) {
            if (customerEntity.splitType == 1 && !isExitsDishInCustomer(customerEntity.getCustomerId()))
                continue;
            if (customerEntity.status != OrderStatusEnum.COMPLETED.getStatus() && customerEntity.status != OrderStatusEnum.CANCELED.getStatus()) {
                isCompleted = false;
            }
            if (customerEntity.paymentStatus != OrderPaymentStatusEnum.FULL_REFUND.getStatus()) {
                isAllRefund = false;
            }
            if (customerEntity.paymentStatus != OrderPaymentStatusEnum.PARTIAL_REFUND.getStatus()) {
                isPartRefund = false;
            }
            if (customerEntity.paymentStatus != OrderPaymentStatusEnum.PARTIAL_PAID.getStatus()) {
                isPartPaid = false;
            }
            if (customerEntity.status != OrderStatusEnum.CANCELED.getStatus()) {
                isAllCanceled = false;
            }
        }
        orderEntity.status = (short) OrderStatusEnum.UNCOMPLETED.getStatus();
        orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.UNPAID.getStatus();
        if (isCompleted) {
            orderEntity.status = (short) OrderStatusEnum.COMPLETED.getStatus();
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.FULL_PAID.getStatus();
        }
        if (isAllCanceled) {
            orderEntity.status = (short) OrderStatusEnum.CANCELED.getStatus();
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.FULL_PAID.getStatus();
        }
        if (isAllRefund) {
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.FULL_REFUND.getStatus();
        }
        if (isPartRefund) {
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.PARTIAL_REFUND.getStatus();
        }
        if (isPartPaid) {
            orderEntity.paymentStatus = (short) OrderPaymentStatusEnum.PARTIAL_PAID.getStatus();
        }
    }




    //清理列表末尾无菜品的拆分客人
    private void cleanNoGoodsCustomer(OrderInfoBean bean) {
        // This walks the customers from the end and stops at the first one that has goods. Only
        // trailing empty customers are removed, and none are removed unless splitType is 1. For
        // example, [A with goods, B empty, C empty] removes C and B, while [A empty, B with goods]
        // removes nothing.
        long updatedTime = CommonUtil.createTime();
        List<String> customerIds = new ArrayList<>();
        ListIterator<OrderSplitCustomerBean> customerListItemListIterator = bean.customerList.listIterator(bean.customerList.size());
        while (customerListItemListIterator.hasPrevious()) {
            OrderSplitCustomerBean customerItem = customerListItemListIterator.previous();
            if (bean.splitType != 1 || (customerItem.goodsList != null && !customerItem.goodsList.isEmpty())) {
                break;
            } else {
                customerIds.add(customerItem.customerId);
            }
        }
        if (customerIds.isEmpty())
            return;
        // The query is also scoped to this shop and order and to undeleted rows, so a matching
        // customer id elsewhere is not touched.
        List<OrderSplitCustomerEntity> entityList = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(bean.shopId), OrderSplitCustomerEntityDao.Properties.CustomerId.in(customerIds),
                        OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0),
                        OrderSplitCustomerEntityDao.Properties.OrderId.eq(bean.orderId)).list();
        if (entityList.isEmpty())
            return;
        // This is a soft delete. The rows stay in place, flagged as deleted and updated, with a
        // fresh terminal update time.
        for (OrderSplitCustomerEntity entity : entityList) {
            entity.isDeleted = 1;
            entity.isUpdated = 1;
            entity.terminalUpdatedAt = updatedTime;
        }
        EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplaceInTx(entityList);
    }
}
