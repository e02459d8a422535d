package com.evrivex.enginelib.business.model;

import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.model.refactor.GoodsItemProcessor;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderUserEntity;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.OrderUserEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderModel {

    private boolean changeTable(String shopId, String orderId, List<DinnerTableEntity> orderTableInfoList, int orderType, int status, Map<String, DinnerOrderTableEntity> orderTableEntityMap, List<DinnerTableEntity> dinnerTableEntities, Set<String> updateOrderTableIds, long createTime, boolean isNewOrder) {
        Map<String, Integer> map = new HashMap<>();
        if (orderTableInfoList != null && !orderTableInfoList.isEmpty()) {
            for (DinnerTableEntity table : orderTableInfoList) {
                // For order type 2, an entry without a table id is ignored. For type 4, it gets a
                // newly created id, so it is always linked.
                if (orderType == 2 && TextUtils.isEmpty(table.tableId)) {
                    continue;
                }
                if (orderType == 4 && TextUtils.isEmpty(table.tableId)) {
                    table.tableId = CommonUtil.createId();
                }
                if(TextUtils.isEmpty(table.tableId)){
                    continue;
                }
                // A duplicate table id keeps the customer number of its last occurrence.
                map.put(table.tableId, table.tableCustomerNumber);
            }
        }
        // An empty or all-skipped table list changes nothing at all: existing links are kept and
        // no table is freed.
        if (!map.isEmpty()) {
            List<DinnerOrderTableEntity> dinnerOrderTableEntities = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao()
                    .queryBuilder()
                    .where(DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId),
                            DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                            DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0)).list();
            if (dinnerOrderTableEntities == null) {
                dinnerOrderTableEntities = new ArrayList<DinnerOrderTableEntity>();
            }
            for (DinnerOrderTableEntity orderTableEntity : dinnerOrderTableEntities) {
                if(TextUtils.isEmpty(orderTableEntity.tableId)){
                    continue;
                }
                orderTableEntityMap.put(orderTableEntity.tableId, orderTableEntity);
            }
            // Keep the start time of a table that is being dropped from the order
            long startTableTime = 0;
            // Tables leaving the order pass their start time on to the tables that replace them,
            // so a table swap keeps the original seating time. If several tables leave, the last
            // one found wins; 0 means none was found.
            for (Map.Entry<String, DinnerOrderTableEntity> key : orderTableEntityMap.entrySet()) {
                if (!map.containsKey(key.getKey())) {
                    DinnerTableEntity dinnerTableEntity = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao()
                            .queryBuilder()
                            .where(DinnerTableEntityDao.Properties.TableId.eq(key.getKey()),
                                    DinnerTableEntityDao.Properties.OrderId.eq(orderId),
                                    DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                                    DinnerTableEntityDao.Properties.IsDeleted.eq(0)).build().unique();
                    if (dinnerTableEntity != null) {
                        startTableTime = dinnerTableEntity.startTableTime;
                    }
                }
            }
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                // The lookup is by table and shop only, not by order, so the row can belong to
                // another order. The check below decides whether it may be taken.
                DinnerTableEntity dinnerTableEntity = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao()
                        .queryBuilder()
                        .where(DinnerTableEntityDao.Properties.TableId.eq(entry.getKey()), DinnerTableEntityDao.Properties.ShopId.eq(shopId), DinnerTableEntityDao.Properties.IsDeleted.eq(0)).build().unique();
                DinnerOrderTableEntity dinnerOrderTableEntity;
                if (orderTableEntityMap.containsKey(entry.getKey())) {
                    dinnerOrderTableEntity = orderTableEntityMap.get(entry.getKey());
                } else {
                    dinnerOrderTableEntity = new DinnerOrderTableEntity();
                    dinnerOrderTableEntity.orderTableId = CommonUtil.createId();
                    orderTableEntityMap.put(entry.getKey(), dinnerOrderTableEntity);
                }
                // && binds tighter than ||, so this reads (new order and the table has status 4)
                // or (the table's order id equals this link's order id, with checkNull given "" as
                // the fallback for both). A table held by a different order is left alone unless
                // this is a new order and the table has status 4.
                if (isNewOrder && dinnerTableEntity != null && dinnerTableEntity.status == 4
                        || TextUtils.equals(CommonUtil.checkNull(dinnerTableEntity == null ? null : dinnerTableEntity.orderId, ""), CommonUtil.checkNull(dinnerOrderTableEntity.orderId, ""))) {
                    dinnerOrderTableEntity.shopId = shopId;
                    dinnerOrderTableEntity.tableId = entry.getKey();
                    dinnerOrderTableEntity.orderId = orderId;
                    dinnerOrderTableEntity.customerNumber = entry.getValue();
                    dinnerOrderTableEntity.isUpdated = 1;
                    dinnerOrderTableEntity.terminalCreatedAt = createTime;
                    dinnerOrderTableEntity.terminalUpdatedAt = createTime;
                    // Order status maps to table status: 5 to 2, 4 to 3, 1 to 4. Status 5 always
                    // takes the inherited or current time; statuses 4 and 1 keep a start time
                    // already set.
                    if (status == 5) {
                        if (dinnerTableEntity != null) {
                            dinnerTableEntity.orderId = orderId;
                            dinnerTableEntity.status = 2;
                            dinnerTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                        }
                        dinnerOrderTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                        dinnerOrderTableEntity.clearTableTime = 0;
                    } else if (status == 4) {
                        if (dinnerTableEntity != null) {
                            dinnerTableEntity.orderId = orderId;
                            dinnerTableEntity.status = 3;
                            if (dinnerTableEntity.startTableTime == 0) {
                                dinnerTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                            }
                        }
                        if (dinnerOrderTableEntity.startTableTime == 0) {
                            dinnerOrderTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                        }
                        dinnerOrderTableEntity.clearTableTime = 0;
                    } else if (status == 1) {
                        if (dinnerTableEntity != null) {
                            dinnerTableEntity.orderId = orderId;
                            dinnerTableEntity.status = 4;
                            if (dinnerTableEntity.startTableTime == 0) {
                                dinnerTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                            }
                        }
                        if (dinnerOrderTableEntity.startTableTime == 0) {
                            dinnerOrderTableEntity.startTableTime = startTableTime > 0 ? startTableTime : createTime;
                        }
                        dinnerOrderTableEntity.clearTableTime = 0;
                    } else if (status == 2 || status == 10) {
                        // Closing the order (status 2 or 10) frees the table only if it still
                        // points at this order. The link still records the clear time either way.
                        if (dinnerTableEntity != null && TextUtils.equals(dinnerTableEntity.orderId, orderId)) {
                            dinnerTableEntity.status = 1;
                            dinnerTableEntity.orderId = "";
                            dinnerTableEntity.clearTableTime = createTime;
                        }
                        dinnerOrderTableEntity.clearTableTime = createTime;
                    }
                    if (dinnerTableEntity != null) {
                        dinnerTableEntity.isUpdated = 1;
                        dinnerTableEntity.terminalUpdatedAt = createTime;
                        dinnerTableEntities.add(dinnerTableEntity);
                    }
                    // Only links that passed the ownership check are reported back to the caller
                    // for writing.
                    updateOrderTableIds.add(dinnerOrderTableEntity.orderTableId);
                }
            }
            // Tables no longer in the order are unlinked and freed
            for (Map.Entry<String, DinnerOrderTableEntity> key : orderTableEntityMap.entrySet()) {
                // Links in orderTableEntityMap whose table is no longer requested are
                // soft-deleted. Their table is freed only if it still points at this order.
                if (!map.containsKey(key.getKey())) {
                    updateOrderTableIds.add(key.getValue().orderTableId);
                    key.getValue().isUpdated = 1;
                    key.getValue().isDeleted = 1;
                    key.getValue().deletedAt = createTime;
                    key.getValue().terminalUpdatedAt = createTime;
                    DinnerTableEntity dinnerTableEntity = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao()
                            .queryBuilder()
                            .where(DinnerTableEntityDao.Properties.TableId.eq(key.getKey()),
                                    DinnerTableEntityDao.Properties.OrderId.eq(orderId),
                                    DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                                    DinnerTableEntityDao.Properties.IsDeleted.eq(0)).build().unique();
                    if (dinnerTableEntity != null) {
                        dinnerTableEntity.status = 1;
                        dinnerTableEntity.orderId = "";
                        dinnerTableEntity.startTableTime = 0;
                        dinnerTableEntity.clearTableTime = 0;
                        dinnerTableEntity.isUpdated = 1;
                        dinnerTableEntity.terminalUpdatedAt = createTime;
                        dinnerTableEntities.add(dinnerTableEntity);
                    }
                }
            }
        }
        // Always true. The caller gets its results through orderTableEntityMap,
        // dinnerTableEntities and updateOrderTableIds, which this method fills.
        return true;
    }

    /**
     * Synchronized so that two status changes on this model cannot interleave their read and write
     * of the same table rows. Returns false when no ids are given or none match a live table in
     * the shop.
     */
    public synchronized boolean changeTableStatus(String shopId, String orderId, int status, Set<String> tableIds) {
        long createTime = CommonUtil.createTime();
        List<DinnerTableEntity> dinnerTableEntities = null;
        if (tableIds != null && !tableIds.isEmpty()) {
            LogUtil.i("socket", "tableIds size = " + tableIds.size());
            dinnerTableEntities = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder().where(DinnerTableEntityDao.Properties.TableId.in(tableIds), DinnerTableEntityDao.Properties.ShopId.eq(shopId), DinnerTableEntityDao.Properties.IsDeleted.eq(0)).list();
        }
        if (dinnerTableEntities != null && !dinnerTableEntities.isEmpty()) {
            for (DinnerTableEntity tableEntity : dinnerTableEntities) {
                LogUtil.i("socket", "tableEntity status = " + tableEntity.status + "  orderId = " + tableEntity.orderId);
                // Skip tables held by another order
                if (tableEntity.status != 1 && !TextUtils.isEmpty(tableEntity.orderId) && !TextUtils.equals(tableEntity.orderId, orderId)) {
                    continue;
                }
                // Unlike statuses 4 and 1, status 5 always resets the start time.
                if (status == 5) {
                    tableEntity.orderId = orderId;
                    tableEntity.status = 2;
                    tableEntity.startTableTime = createTime;
                } else if (status == 4) {
                    tableEntity.orderId = orderId;
                    tableEntity.status = 3;
                    if (tableEntity.startTableTime == 0) {
                        tableEntity.startTableTime = createTime;
                    }
                } else if (status == 1) {
                    tableEntity.orderId = orderId;
                    tableEntity.status = 4;
                    if (tableEntity.startTableTime == 0) {
                        tableEntity.startTableTime = createTime;
                    }
                } else if (status == 2 && tableEntity != null && TextUtils.equals(tableEntity.orderId, orderId)) {
                    // Status 2 frees the table only when it belongs to this order. Any other
                    // status value leaves status and order id as they are, but still marks the row
                    // updated.
                    tableEntity.orderId = orderId;
                    tableEntity.status = 1;
                    tableEntity.orderId = "";
                    tableEntity.clearTableTime = createTime;
                }
                tableEntity.isUpdated = 1;
                tableEntity.terminalUpdatedAt = createTime;
                LogUtil.i("socket", "tableEntity.status = " + tableEntity.status);
            }
            // Rows skipped above are written back unchanged along with the rest.
            EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(dinnerTableEntities);
            return true;
        }
        // False is returned only when no live table matched. A true result can still mean every
        // table was skipped.
        return false;
    }

    /**
     * Adds needGoodsAmount to the running total for the goods row. goodsFlag picks lookup by goods
     * id or by package id. Returns false when no live row matches, so the caller can tell the
     * goods is unknown.
     */
    private boolean getGoodsSaleMap(String shopId, Map<String, Long> goodsSaleIdMap, boolean goodsFlag, String gId, long needGoodsAmount, int orderStatus) {
        // Completed orders report success without counting anything.
        if (orderStatus == OrderStatusEnum.COMPLETED.getStatus()) return true;
        if (goodsSaleIdMap == null) {
            goodsSaleIdMap = new HashMap<>();
        }
        GoodsEntity goodsEntity;
        if (goodsFlag) {
            goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(GoodsEntityDao.Properties.ShopId.eq(shopId), GoodsEntityDao.Properties.GoodsId.eq(gId), GoodsEntityDao.Properties.IsDeleted.eq(0)).unique();
        } else {
            goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(GoodsEntityDao.Properties.ShopId.eq(shopId), GoodsEntityDao.Properties.PackageId.eq(gId), GoodsEntityDao.Properties.IsDeleted.eq(0)).unique();
        }
        if (goodsEntity != null) {
            // Totals are keyed by the row's id, not by gId. Two calls with amounts 2 and 3 leave
            // 5.
            if (goodsSaleIdMap.containsKey(goodsEntity.id)) {
                goodsSaleIdMap.put(goodsEntity.id, goodsSaleIdMap.get(goodsEntity.id) + needGoodsAmount);
            } else {
                goodsSaleIdMap.put(goodsEntity.id, needGoodsAmount);
            }
            return true;
        }
        return false;
    }

    /**
     * Sums quantities per sku id. Adding 1 then 4 for the same sku gives 5.
     */
    private void getSkuSaleMap(Map<String, Long> goodsSaleSkuIdMap, String skuId, long needGoodsAmount) {
        if (goodsSaleSkuIdMap == null) {
            goodsSaleSkuIdMap = new HashMap<>();
        }
        if (goodsSaleSkuIdMap.containsKey(skuId)) {
            goodsSaleSkuIdMap.put(skuId, goodsSaleSkuIdMap.get(skuId) + needGoodsAmount);
        } else {
            goodsSaleSkuIdMap.put(skuId, needGoodsAmount);
        }
    }

    /**
     * Same accumulation per sku, but merged through SaleInfo.plus instead of addition.
     */
    private void getSkuSaleMap(Map<String, GoodsItemProcessor.SaleInfo> goodsSaleSkuIdMap, String skuId, GoodsItemProcessor.SaleInfo saleInfo) {
        if (goodsSaleSkuIdMap == null) {
            goodsSaleSkuIdMap = new HashMap<>();
        }
        if (goodsSaleSkuIdMap.containsKey(skuId)) {
            goodsSaleSkuIdMap.put(skuId, goodsSaleSkuIdMap.get(skuId).plus(saleInfo));
        } else {
            goodsSaleSkuIdMap.put(skuId, saleInfo);
        }
    }

    /**
     * Counts an attribute's amount only if the attribute exists and is not deleted in this shop.
     * Returns false otherwise.
     */
    private boolean getAttrSalesMap(String shopId, Map<String, Long> attrSalesMap, String attrId, long attrAmount) {
        if (attrSalesMap == null) {
            attrSalesMap = new HashMap<>();
        }
        long count = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder().where(AttrEntityDao.Properties.ShopId.eq(shopId), AttrEntityDao.Properties.AttrId.eq(attrId), AttrEntityDao.Properties.IsDeleted.eq(0)).count();
        if (count > 0) {
            if (attrSalesMap.containsKey(attrId)) {
                attrSalesMap.put(attrId, attrSalesMap.get(attrId) + attrAmount);
            } else {
                attrSalesMap.put(attrId, attrAmount);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the per-user record of an order product, or returns null when the stored quantity is unchanged.
     */
    private OrderUserEntity updateOrderUserRecordInfo(String shopId, String orderProductId, String orderId, String userId, String username, long detailQuantity, long time) {
        OrderUserEntity userEntity = EngineHelper.getInstance().getDaoSession().getOrderUserEntityDao()
                .queryBuilder()
                .where(OrderUserEntityDao.Properties.OrderId.eq(orderId), OrderUserEntityDao.Properties.UserId.eq(userId), OrderUserEntityDao.Properties.OPId.eq(orderProductId), OrderUserEntityDao.Properties.ShopId.eq(shopId), OrderUserEntityDao.Properties.IsDeleted.eq(0)).unique();
        if (userEntity == null) {
            // A new record gets its own id and creation time. An existing one keeps both and only
            // has its update fields refreshed.
            userEntity = new OrderUserEntity();
            userEntity.orderProductUserId = CommonUtil.createId();
            userEntity.terminalCreatedAt = time;
        } else {
            // Returning null tells the caller there is nothing to write.
            if (userEntity.quantity == detailQuantity) {
                return null;
            }
        }
        userEntity.orderId = orderId;
        userEntity.oPId = orderProductId;
        userEntity.quantity = detailQuantity;
        userEntity.shopId = shopId;
        userEntity.userId = userId;
        userEntity.username = username;
        userEntity.terminalUpdatedAt = time;
        userEntity.isUpdated = 1;
        return userEntity;
    }

    /**
     * Soft delete: the order and its live items are flagged deleted and marked for upload, tagged
     * with the given token and msn. Code 1 means the order was found, 0 means no live order had
     * this id.
     */
    public ResponseProtocol deleteOrder(String token, String msn, String orderId) {
        ResponseProtocol<Object> responseProtocol = new ResponseProtocol<>();
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao()
                .queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0), OrderEntityDao.Properties.OrderId.in(orderId)).unique();
        if (orderEntity != null) {
            orderEntity.terminalUpdatedAt = CommonUtil.createTime();
            orderEntity.isDeleted = 1;
            orderEntity.deletedAt = CommonUtil.createTime();
            orderEntity.isUpdated = 1;
            orderEntity.token = token;
            orderEntity.msn = msn;
            // Items are written before the order row, each batch in its own transaction.
            List<OrderItemEntity> orderItemEntities = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder().where(OrderItemEntityDao.Properties.IsDeleted.eq(0), OrderItemEntityDao.Properties.OrderId.eq(orderId)).list();
            if (orderItemEntities != null && !orderItemEntities.isEmpty()) {
                for (OrderItemEntity itemEntity : orderItemEntities) {
                    itemEntity.terminalUpdatedAt = CommonUtil.createTime();
                    itemEntity.isDeleted = 1;
                    itemEntity.deletedAt = CommonUtil.createTime();
                    itemEntity.isUpdated = 1;
                    itemEntity.token = token;
                    itemEntity.msn = msn;
                }
                EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(orderItemEntities);
            }
            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
            responseProtocol.code = 1;
        } else {
            responseProtocol.code = 0;
        }
        return responseProtocol;
    }
}
