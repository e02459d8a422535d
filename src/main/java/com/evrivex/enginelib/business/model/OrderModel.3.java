package com.evrivex.enginelib.business.model;
import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.LockOrderRecord;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean;
import com.evrivex.enginelib.business.bean.OrderWrapperBean;
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.model.refactor.GoodsItemProcessor;
import com.evrivex.enginelib.business.model.refactor.OrderModelRefactor;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OrderModel {


    /**
     * Appends a stock model for the SKU. The state is 3 when the stored stock equals zero and 2
     * otherwise.
     */
    public void generalServerFoodStock(String shopId, String goodsId, String goodsSkuId, SkuEntity
            skuEntity, List<FoodStockModel> serverFoodStockModels) {
        int stockState;
        if (skuEntity.fetchStockNum().equals(BigDecimal.ZERO)) {
            stockState = 3;
        } else {
            stockState = 2;
        }
        if (stockState == 1) {
            return;
        }
        serverFoodStockModels.add(new FoodStockModel(shopId, goodsId, goodsSkuId, skuEntity.stockNum,
                skuEntity.stockNum, skuEntity.repertoryWeight, skuEntity.repertoryNumType, stockState));
    }

    /**
     * Stores one payment record for the whole order. It returns false for null, for a record that
     * already has orderRecordId, and for a card payment whose transId is already stored for this
     * shop and order.
     */
    private boolean saveFullOrderPaymentRecord(long createTime, OrderInfoBean orderInfo,
                                               OrderPayRecordEntity payRecord) {
        if (payRecord == null || !TextUtils.isEmpty(payRecord.orderRecordId)) {
            return false;
        }

        if (payRecord.payMethod == PayMethodEnum.CARD.getType() && !TextUtils.isEmpty(payRecord.transId)) {
            long count = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao()
                    .queryBuilder()
                    .where(OrderPayRecordEntityDao.Properties.ShopId.eq(orderInfo.shopId),
                            OrderPayRecordEntityDao.Properties.OrderId.eq(orderInfo.orderId),
                            OrderPayRecordEntityDao.Properties.PayMethod.eq(payRecord.payMethod),
                            OrderPayRecordEntityDao.Properties.TransId.eq(payRecord.transId))
                    .count();
            if (count > 0) {
                return false;
            }
        }

        if (TextUtils.isEmpty(payRecord.orderId)) {
            payRecord.orderId = orderInfo.orderId;
        }
        if (TextUtils.isEmpty(payRecord.orderSn)) {
            payRecord.orderSn = orderInfo.orderNo;
        }
        // clientRecordId is kept as the record id when present. A new id is generated only when it
        // is blank.
        payRecord.orderRecordId = payRecord.clientRecordId;
        if (TextUtils.isEmpty(payRecord.orderRecordId)) {
            payRecord.orderRecordId = CommonUtil.createId();
        }
        payRecord.terminalCreatedAt = createTime;
        payRecord.terminalUpdatedAt = createTime;
        payRecord.isUpdated = 1;
        EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(payRecord);
        return true;
    }

    /**
     * This acts only on a completed order whose incoming goods include at least one entry not yet
     * ordered. It then marks every stored item ordered without touching extInfo.
     */
    private void checkOrderPaymentStatusAndSetGoodsStatus(OrderEntity savedOrder,
                                                          String shopId, String orderId,
                                                          OrderInfoBean orderInfo) {
        if (orderInfo.list == null || orderInfo.list.isEmpty()) {
            return;
        }

        if (orderInfo.status != OrderStatusEnum.COMPLETED.getStatus()) {
            return;
        }

        boolean hasUnorderedGoods = false;
        for (OrderInfoBean.OrderGoodsBean goodsBean : orderInfo.list) {
            if (goodsBean.saveStatus != FoodStatusEnum.FOOD_ORDERED.getType()) {
                hasUnorderedGoods = true;
                break;
            }
        }

        if (!hasUnorderedGoods) {
            return;
        }

        setGoodsStatusToOrdered(savedOrder, shopId, orderId, null);
    }

    /**
     * All non-deleted items of the order are marked ordered and stored, sorted by sequence then
     * creation time. The return value holds only the items that moved from saved to ordered. It is
     * empty when the order has no items.
     */
    private List<OrderItemEntity> setGoodsStatusToOrdered(OrderEntity savedOrder,
                                                   String shopId, String orderId,
                                                   List<OrderInfoBean.OrderGoodsBean> newGoodsList) {

        List<OrderItemEntity> savedGoodsList = EngineHelper.getInstance()
                .getDaoSession()
                .getOrderItemEntityDao()
                .queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderItemEntityDao.Properties.OrderId.eq(orderId),
                        OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(OrderItemEntityDao.Properties.Sequence, OrderItemEntityDao.Properties.TerminalCreatedAt)
                .list();

        List<OrderItemEntity> needUpdateGoodsList = new ArrayList<>();
        long now = CommonUtil.createTime();
        if (savedGoodsList == null || savedGoodsList.isEmpty()) {
            setGoodsStockNum(shopId, orderId, needUpdateGoodsList);
            return needUpdateGoodsList;
        }

        for (OrderItemEntity goods : savedGoodsList) {
            // This is checked before saveStatus is overwritten below. Only items still in the
            // saved state get a fresh creation time and are returned as newly ordered.
            if (goods.saveStatus == FoodStatusEnum.FOOD_SAVED.getType()) {
                goods.terminalCreatedAt = now;
                needUpdateGoodsList.add(goods);
            }
            goods.saveStatus = FoodStatusEnum.FOOD_ORDERED.getType();

            // extInfo is taken from the first incoming goods entry with the same oPId. A null list
            // leaves extInfo unchanged.
            if (newGoodsList != null) {
                for (OrderInfoBean.OrderGoodsBean newGoods : newGoodsList) {
                    if (!Objects.equals(newGoods.oPId, goods.oPId)) {
                        continue;
                    }
                    goods.extInfo = newGoods.extInfo;
                    break;
                }
            }
            goods.terminalUpdatedAt = now;
            goods.isUpdated = 1;
        }

        EngineHelper.getInstance().getDaoSession()
                .getOrderItemEntityDao().insertOrReplaceInTx(savedGoodsList);

        // The KDS is only notified when something was newly ordered. It receives all stored items
        // plus every non-deleted attribute row of the order.
        if (!needUpdateGoodsList.isEmpty()) {
            List<OrderAttrItemEntity> needUpdateGoodsAttrList = EngineHelper.getInstance()
                    .getDaoSession()
                    .getOrderAttrItemEntityDao()
                    .queryBuilder()
                    .where(OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                            OrderAttrItemEntityDao.Properties.OrderId.eq(orderId),
                            OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                    .list();
            KdsModel.getModel().initOrderProcessing(savedOrder, false, savedGoodsList, needUpdateGoodsAttrList);
        }
        // Stock and sales change only for the newly ordered items, so items that were already
        // ordered are not counted twice.
        setGoodsStockNum(shopId, orderId, needUpdateGoodsList);
        return needUpdateGoodsList;
    }

    /**
     * Sales per skuId are gathered into goodsSkuSaleMap. Matching SKUs are then updated, and
     * tracked stock is pushed to the server.
     */
    private void setGoodsStockNum(String shopId,
                                  String orderId,
                                  List<OrderItemEntity> goodsList) {
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }

        long now = CommonUtil.createTime();
        List<String> skuIdList = new ArrayList<>();
        Map<String, GoodsItemProcessor.SaleInfo> goodsSkuSaleMap = new HashMap<>();
        List<String> allNeedUpdateGoods = new ArrayList<>();
        for (OrderItemEntity goodsBean : goodsList) {
            skuIdList.add(goodsBean.skuId);
            getSkuSaleMap(goodsSkuSaleMap,
                    goodsBean.skuId,
                    new GoodsItemProcessor.SaleInfo(
                            goodsBean.quantity,
                            goodsBean.weightEnable == 1 ? new BigDecimal(goodsBean.goodsWeight) : BigDecimal.ZERO));
        }
        List<SkuEntity> skuList = EngineHelper.getInstance().getDaoSession()
                .getSkuEntityDao()
                .queryBuilder()
                .where(SkuEntityDao.Properties.SkuId.in(skuIdList),
                        SkuEntityDao.Properties.ShopId.eq(shopId))
                .list();
        if (skuList.isEmpty()) {
            return;
        }

        List<FoodStockModel> foodStockList = new ArrayList<>();
        for (SkuEntity sku : skuList) {
            boolean couldContinue = false;
            for (OrderItemEntity bean : goodsList) {
                if (!TextUtils.equals(bean.skuId, sku.skuId)) {
                    continue;
                }

                // A SKU is skipped entirely when any of its items has saveStatus other than 0 or a
                // blank oPId, even if other items of the same SKU would qualify.
                if (bean.saveStatus != 0 || TextUtils.isEmpty(bean.oPId)) {
                    couldContinue = true;
                }
            }
            if (couldContinue) {
                continue;
            }
            GoodsItemProcessor.SaleInfo saleInfo = goodsSkuSaleMap.get(sku.getSkuId());
            // SKUs whose status is not 3 only gain sales. Their stock is left alone and nothing is
            // pushed to the server for them.
            if (sku.status != 3) {
                sku.sales += saleInfo.getQuality();
                sku.isUpdated = 1;
                sku.terminalUpdatedAt = now;
                continue;
            }
            sku.sales += saleInfo.getQuality();
            // Stock drops by the sold weight when repertoryNumType is 1, otherwise by the
            // quantity, and is clamped at zero. For example, stock 5 with quantity 3 gives 2,
            // quantity 7 gives 0 rather than -2, and a weighed stock of 2.5 with weight 0.8 gives
            // 1.7.
            sku.modifyStockNum(sku.fetchStockNum()
                    .add(
                            (sku.repertoryNumType == 1 ? saleInfo.getWeight() :
                                    BigDecimal.valueOf(saleInfo.getQuality()))
                                    .multiply(BigDecimal.valueOf(-1)))
                    .max(BigDecimal.ZERO));
            // This runs after modifyStockNum so the pushed model carries the reduced stock. A
            // result of exactly zero is reported with state 3.
            generalServerFoodStock(shopId, sku.goodsId, sku.skuId, sku, foodStockList);
            sku.isUpdated = 1;
            sku.terminalUpdatedAt = now;
            allNeedUpdateGoods.add(sku.goodsId);
        }

        if (foodStockList.size() > 0) {
            HttpRemoteRequestModel.INSTANCE.updateFoodStock(foodStockList);
        }

        // Every fetched SKU is saved, including skipped ones, which are written back unchanged.
        EngineHelper.getInstance().getDaoSession()
                .getSkuEntityDao().insertOrReplaceInTx(skuList);

        // allNeedUpdateGoods may hold the same goodsId more than once when several SKUs of one
        // goods were sold.
        if (!allNeedUpdateGoods.isEmpty()) {
            OrderWrapperBean orderWrapperBean = new OrderWrapperBean();
            orderWrapperBean.list = queryGoodsByGoodsId(allNeedUpdateGoods);
            DataMapper.getInstance().changeAll(1003,
                    orderWrapperBean.list);
        }
    }

    /**
     * This is the per-customer variant. Card duplicates are also matched on customerId, and the
     * blank orderId and orderSn are filled from the customer.
     */
    private boolean saveSplitOrderPaymentRecord(long createTime, OrderSplitCustomerBean customer,
                                                OrderPayRecordEntity payRecord) {
        if (payRecord == null || !TextUtils.isEmpty(payRecord.orderRecordId)) {
            return false;
        }

        if (payRecord.payMethod == PayMethodEnum.CARD.getType() && !TextUtils.isEmpty(payRecord.transId)) {
            long count = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao()
                    .queryBuilder()
                    .where(OrderPayRecordEntityDao.Properties.ShopId.eq(customer.shopId),
                            OrderPayRecordEntityDao.Properties.OrderId.eq(customer.orderId),
                            OrderPayRecordEntityDao.Properties.CustomerId.eq(customer.customerId),
                            OrderPayRecordEntityDao.Properties.PayMethod.eq(payRecord.payMethod),
                            OrderPayRecordEntityDao.Properties.TransId.eq(payRecord.transId))
                    .count();
            if (count > 0) {
                return false;
            }
        }

        if (TextUtils.isEmpty(payRecord.orderId)) {
            payRecord.orderId = customer.orderId;
        }
        if (TextUtils.isEmpty(payRecord.orderSn)) {
            payRecord.orderSn = customer.orderNo;
        }
        payRecord.orderRecordId = payRecord.clientRecordId;
        if (TextUtils.isEmpty(payRecord.orderRecordId)) {
            payRecord.orderRecordId = CommonUtil.createId();
        }
        payRecord.terminalCreatedAt = createTime;
        payRecord.terminalUpdatedAt = createTime;
        payRecord.isUpdated = 1;
        EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(payRecord);
        return true;
    }

    /**
     * Entries that already have orderRecordId are removed from the customer's own list. There is
     * no card transId check here, and orderId and orderSn are not filled.
     */
    private void saveSplitOrderPaymentRecord(long createTime, OrderSplitCustomerBean customer) {
        List<OrderPayRecordEntity> recordList = customer.paymentRecordList;
        if (recordList == null || recordList.isEmpty()) {
            return;
        }

        Iterator<OrderPayRecordEntity> recordIterator = recordList.iterator();
        while (recordIterator.hasNext()) {
            OrderPayRecordEntity record = recordIterator.next();
            if (!TextUtils.isEmpty(record.orderRecordId)) {
                recordIterator.remove();
                continue;
            }
            record.orderRecordId = record.clientRecordId;
            if (TextUtils.isEmpty(record.orderRecordId)) {
                record.orderRecordId = CommonUtil.createId();
            }
            record.terminalCreatedAt = createTime;
            record.terminalUpdatedAt = createTime;
            record.isUpdated = 1;
        }

        // Nothing is written when every entry was already recorded.
        if (recordList.isEmpty()) {
            return;
        }
        EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplaceInTx(recordList);
    }

    /**
     * 切换订单到另一个台桌
     *
     * @param orderInfo 当前订单详情
     */
    public ResponseProtocol switchOrder(String shopId, OrderInfoBean orderInfo, String staffId, String deviceId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (orderInfo == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "orderInfo is null";
            return responseProtocol;
        }
        String orderId = orderInfo.orderId;
        boolean isDineInOrder = orderInfo.type == OrderTypeEnum.DINE_IN.getType();
        String curTableId;
        long currentTime = CommonUtil.createTime();
        // A dine-in order with no orderId takes the create path below. Every other case must name
        // an existing order and updates it.
        if (!isDineInOrder || !TextUtils.isEmpty(orderId)) {
            if (TextUtils.isEmpty(orderId)) {
                responseProtocol.code = 0;
                responseProtocol.msg = "orderId is null";
                return responseProtocol;
            }
            // Dine-in orders must carry a table, and other types must carry none.
            if (isDineInOrder && (orderInfo.tableEntityList == null || orderInfo.tableEntityList.isEmpty())) {
                responseProtocol.code = 0;
                responseProtocol.msg = "table is null";
                return responseProtocol;
            }
            if (!isDineInOrder && (orderInfo.tableEntityList != null && !orderInfo.tableEntityList.isEmpty())) {
                responseProtocol.code = 0;
                responseProtocol.msg = "type:" + orderInfo.type + "cannot include table";
                return responseProtocol;
            }
            // Non dine-in orders may not carry split customers in the request. Lines further down
            // also reject them when any are stored.
            if (!isDineInOrder && orderInfo.splitType != 0
                    && orderInfo.customerList != null && !orderInfo.customerList.isEmpty()) {
                responseProtocol.code = 0;
                responseProtocol.msg = "type:" + orderInfo.type + "cannot include split orders";
                return responseProtocol;
            }

            OrderEntity dbOrderModel = EngineHelper.getInstance().
                    getDaoSession().getOrderEntityDao()
                    .queryBuilder()
                    .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                    .where(OrderEntityDao.Properties.OrderId.eq(orderId))
                    .unique();

            if (dbOrderModel == null) {
                responseProtocol.code = 0;
                responseProtocol.msg = "order is null";
                return responseProtocol;
            }

            if (!isDineInOrder) {
                long count = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                        .queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                        .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                        .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId))
                        .list().size();
                if (count > 0) {
                    responseProtocol.code = 0;
                    responseProtocol.msg = "order cannot include split orders";
                    return responseProtocol;
                }
            }

            // The stored type is read here, before the order is rewritten, so the branch below can
            // compare the old and new types.
            boolean oriIsDineInOrder = dbOrderModel.type == OrderTypeEnum.DINE_IN.getType();
            switchUpdateTable(orderInfo, currentTime);
            OrderExtEntity orderExtEntity = EngineHelper.getInstance().getDaoSession().
                    getOrderExtEntityDao().load(orderId);
            if (orderExtEntity != null) {
                orderExtEntity.deliveryDepartureTime = orderInfo.deliveryDepartureTime;
                orderExtEntity.deliveryArrivedTime = orderInfo.deliveryArrivedTime;
                // 本地地址和收银端发过来的地址不同 || 本地地址时长为0 且收银端发过来的地址时长大于0 || 本地地址的坐标为空 并且 收银端发过来的坐标不为空
                if (!dbOrderModel.getClientAddress().equals(orderInfo.clientAddress)
                        || ((orderExtEntity.deliveryEstimatedDurationMinutes <= 0) &&
                        orderInfo.deliveryEstimatedDurationMinutes > 0) ||
                        ((TextUtils.isEmpty(orderExtEntity.deliveryLatLng)) && !TextUtils.isEmpty(orderInfo.deliveryLatLng))) {
                    orderExtEntity.deliveryEstimatedDurationMinutes = orderInfo.deliveryEstimatedDurationMinutes;
                    orderExtEntity.deliveryLatLng = orderInfo.deliveryLatLng;
                }
                orderExtEntity.deliveryStatus = orderInfo.deliveryStatus;
                orderExtEntity.deliveryPersonId = orderInfo.deliveryPersonId;
                orderExtEntity.isUpdated = 1;
                // 更新时间
                orderExtEntity.terminalUpdatedAt = Instant.now().toEpochMilli();
                EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().insertOrReplace(orderExtEntity);
            }

            // The stored display number and creation time are kept, so the switched order keeps
            // its identity.
            OrderEntity orderEntity = transformOrderInfo(orderInfo, currentTime, staffId,
                    dbOrderModel.orderNoShow, dbOrderModel.terminalCreatedAt);
            // Items are rewritten unless a dine-in order is being switched to another type with an
            // empty goods list. In that case the order is marked deleted and code 10001 is
            // returned instead of 1.
            if (isDineInOrder || !oriIsDineInOrder || (orderInfo.list != null && !orderInfo.list.isEmpty())) {
                GoodsItemProcessor.GoodsProcessResult resolvedBean = new GoodsItemProcessor()
                        .processOrderItem(orderInfo, currentTime, deviceId, staffId, null, false);
                List<OrderItemEntity> goodsEntityList = resolvedBean.getGoodsList();
                List<OrderAttrItemEntity> goodsAttrEntityList = resolvedBean.getGoodsAttrList();
                resolvedBean.getGoodsUserList();

                DaoSession daoSession = EngineHelper.getInstance().getDaoSession();
                // Items and attributes are written in one transaction. The order row is written
                // afterwards, outside it, so a failure there leaves the new items without the
                // updated order.
                daoSession.runInTx(() -> {
                    if (goodsEntityList != null && !goodsEntityList.isEmpty()) {
                        daoSession.getOrderItemEntityDao().insertOrReplaceInTx(goodsEntityList);
                    }

                    if (goodsAttrEntityList != null && !goodsAttrEntityList.isEmpty()) {
                        daoSession.getOrderAttrItemEntityDao().insertOrReplaceInTx(goodsAttrEntityList);
                    }
                });
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                KdsModel.getModel().initOrderProcessing(orderEntity, true);
                responseProtocol.code = 1;
                responseProtocol.msg = "success";
                OrderInfoBean orderInfoBean = getDetailOrderInfo(shopId, orderId);
                // The response carries the incoming goods list rather than the one read back from
                // storage.
                orderInfoBean.list = orderInfo.list;
                responseProtocol.data = orderInfoBean;
                DataMapper.getInstance().changeAll(1013, responseProtocol.data);
                KdsModel.getModel().notifyChange(orderId);
                return responseProtocol;

            } else {
                orderEntity.isDeleted = 1;
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
                DataMapper.getInstance().changeAll(1006, null);
                responseProtocol.code = 10001;
                responseProtocol.msg = "success";
                responseProtocol.data = null;
                return responseProtocol;
            }
        } else {
            // Only the first table in the list is used.
            if (orderInfo.tableEntityList != null && !orderInfo.tableEntityList.isEmpty()) {
                curTableId = orderInfo.tableEntityList.get(0).tableId;
            } else {
                curTableId = null;
            }

            if (curTableId == null || TextUtils.isEmpty(curTableId)) {
                responseProtocol.code = 0;
                responseProtocol.msg = "tableId is null";
                return responseProtocol;
            }

            DinnerTableEntity curTable = queryTableById(shopId, curTableId);
            // A table that already holds an order is rejected, and the caller has to retry with
            // fresh table state.
            if (curTable != null && curTable.orderId != null && !curTable.orderId.isEmpty()) {
                responseProtocol.code = 0;
                responseProtocol.msg = "The table state has changed, please try again.";
                return responseProtocol;
            }
            responseProtocol = new OrderModelRefactor().createOrder(shopId, staffId, orderInfo.msn, "", 0, orderInfo, false, true, false, null, true);
            // 锁屏匹配
            if (responseProtocol.data instanceof OrderWrapperBean) {
                OrderInfoBean orderInfoBean = ((OrderWrapperBean) responseProtocol.data).orderInfoBean;
                // The lock-screen record maps msn to the new orderId. The response data is then
                // unwrapped to the bare OrderInfoBean.
                LockOrderRecord.INSTANCE.updateHolderMap(orderInfo.msn, orderInfoBean.orderId);
                responseProtocol.data = orderInfoBean;
            }
            return responseProtocol;
        }
    }
}
