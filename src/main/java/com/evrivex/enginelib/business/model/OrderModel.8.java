package com.evrivex.enginelib.business.model;
import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.entity.AntiOrderRecordEntity;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.WorkStateEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderModel {

    /**
     * 反结订单
     */
    public ResponseProtocol antiOrder(String shopId,String msn, String orderId, String orderNo, String reason, String userId, String userName) {
        ResponseProtocol responseProtocol = new ResponseProtocol<>();
        long time = CommonUtil.createTime();
        // Only an undeleted order in status 1 for this shop qualifies.
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0),OrderEntityDao.Properties.Status.eq(1)
                        ,OrderEntityDao.Properties.OrderId.eq(orderId),OrderEntityDao.Properties.ShopId.eq(shopId)).unique();
        if(orderEntity != null){
            AntiOrderRecordEntity antiOrderRecordEntity = new AntiOrderRecordEntity();
            antiOrderRecordEntity.antiId = CommonUtil.createId();
            antiOrderRecordEntity.orderId = orderEntity.orderId;
            antiOrderRecordEntity.orderType = orderEntity.type;
            antiOrderRecordEntity.orderNo = orderEntity.orderNo;
            antiOrderRecordEntity.shopId = shopId;
            antiOrderRecordEntity.reason = reason;
            antiOrderRecordEntity.msn = msn;
            antiOrderRecordEntity.userId = userId;
            antiOrderRecordEntity.username = userName;
            antiOrderRecordEntity.terminalCreatedAt = time;
            antiOrderRecordEntity.terminalUpdatedAt = time;
            // Flags the record for upload.
            antiOrderRecordEntity.isUpdated = 1;

            // A settled order (status 1) becomes status 4 and takes the new orderNo and operator.
            // Payment and discount fields are reset to empty values.
            orderEntity.status = 4;
            orderEntity.orderNo = orderNo;
            orderEntity.userId = userId;
            orderEntity.username = userName;
            orderEntity.msn = msn;
            orderEntity.payTime = 0L;
            orderEntity.payMethod = 0;
            orderEntity.payMethodTitle = "";
            orderEntity.discountMethod = 0;
            orderEntity.discountMethodTitle = "";
            orderEntity.terminalUpdatedAt = time;
            orderEntity.isUpdated = 1;

            if(orderEntity.type == 2){
                List<DinnerOrderTableEntity> dinnerOrderTableEntityList = EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().queryBuilder().where(
                        DinnerOrderTableEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                        ,DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0))
                        .list();
                // Falls back to an empty list so the loops and the add on the placeholder path
                // still work.
                if(dinnerOrderTableEntityList == null){
                    dinnerOrderTableEntityList = new ArrayList<>();
                }
                Set<String> tableSet = new HashSet<>();
                for(DinnerOrderTableEntity dinnerOrderTableEntity:dinnerOrderTableEntityList){
                    tableSet.add(dinnerOrderTableEntity.tableId);
                }

                List<DinnerTableEntity> tableEntityList =EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder().where(
                        DinnerTableEntityDao.Properties.TableId.in(new ArrayList<>(tableSet))
                        ,DinnerTableEntityDao.Properties.ShopId.eq(shopId))
                        .list();
                if(tableEntityList == null){
                    tableEntityList = new ArrayList<>();
                }
                String remark ="";
                boolean isExist = true;
                boolean isAllFree = true;
                boolean isOrderIdSame = true;
                int num = 0;
                // If no table row is found, isExist is false and the order is moved to the
                // placeholder path.
                if(!tableEntityList.isEmpty()){
                    int trueNum = 0;
                    for(DinnerTableEntity dinnerTableEntity:tableEntityList){
                        // remark takes the name of the first returned table, even a deleted one,
                        // because the table query does not filter on IsDeleted.
                        if(TextUtils.isEmpty(remark)){
                            remark = dinnerTableEntity.name;
                        }
                        if(dinnerTableEntity.isDeleted == 0){
                            trueNum++;
                            if(dinnerTableEntity.status != 1){
                                isAllFree = false;
                            }
                            if(!TextUtils.equals(orderEntity.orderId,dinnerTableEntity.orderId)){
                                isOrderIdSame = false;
                            }
                        }
                    }
                    // num counts only undeleted tables, while tableEntityList can also hold
                    // deleted rows.
                    num = trueNum;
                }else{
                    isExist = false;
                }
                // Tables still usable: put the order back on them; otherwise move it to a placeholder table
                if(isExist && num == tableSet.size() && (isAllFree || isOrderIdSame)){
                    for(DinnerTableEntity dinnerTableEntity:tableEntityList){
                        dinnerTableEntity.orderId = orderEntity.orderId;
                        // Tables are relinked to this order with status 3.
                        dinnerTableEntity.status = 3;
                        dinnerTableEntity.terminalUpdatedAt = time;
                        dinnerTableEntity.isUpdated = 1;
                    }
                    EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(tableEntityList);
                }else{
                    // The old links are soft-deleted but kept in the list. The batch insert below
                    // then writes them together with the new link.
                    for(DinnerOrderTableEntity dinnerOrderTableEntity:dinnerOrderTableEntityList){
                        dinnerOrderTableEntity.isDeleted = 1;
                        dinnerOrderTableEntity.isUpdated = 1;
                        dinnerOrderTableEntity.terminalUpdatedAt = time;
                        dinnerOrderTableEntity.deletedAt = time;
                    }
                    // Type becomes 4, which marks the order as a parked order, and it no longer
                    // counts as a type 2 dine-in order.
                    orderEntity.type = 4;
                    // The placeholder name is numbered after the active (status 1 or 4)
                    // placeholder orders that already share the prefix. If remark is "A1" and two
                    // such orders exist, cardNum becomes "A1(反结3)". If no table row was found,
                    // remark stays "" and only "(反结" prefixes the name.
                    long count = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                            .where(OrderEntityDao.Properties.ShopId.eq(shopId)
                                    ,OrderEntityDao.Properties.IsDeleted.eq(0)
                                    ,OrderEntityDao.Properties.Type.eq(4)
                                    ,OrderEntityDao.Properties.CardNum.like(remark+"(反结%")
                                    ,OrderEntityDao.Properties.Status.in(1,4))
                            .count();
                    orderEntity.cardNum = remark+"(反结"+(count+1)+")";

                    DinnerOrderTableEntity dinnerOrderTableEntity = new DinnerOrderTableEntity();
                    dinnerOrderTableEntity.orderTableId = CommonUtil.createId();
                    dinnerOrderTableEntity.shopId = shopId;
                    dinnerOrderTableEntity.orderId = orderEntity.orderId;
                    // A fresh tableId matches no DinnerTableEntity, so the order is parked on a
                    // table that does not exist rather than on a real one.
                    dinnerOrderTableEntity.tableId = CommonUtil.createId();
                    dinnerOrderTableEntity.customerNumber = orderEntity.customerNumber;
                    dinnerOrderTableEntity.startTableTime = time;
                    dinnerOrderTableEntity.terminalCreatedAt = time;
                    dinnerOrderTableEntity.terminalUpdatedAt = time;
                    dinnerOrderTableEntity.isUpdated = 1;
                    dinnerOrderTableEntityList.add(dinnerOrderTableEntity);
                    EngineHelper.getInstance().getDaoSession().getDinnerOrderTableEntityDao().insertOrReplaceInTx(dinnerOrderTableEntityList);
                }

            }else if(orderEntity.type == 1){

                // Items are sorted by Type so that type 1 and type 2 items come before type 3
                // children. A child looks up its parent's quantity in opIdQuantityMap, so a child
                // read before its parent would be skipped and its stock never returned.
                List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                        .where(OrderItemEntityDao.Properties.ShopId.eq(shopId)
                                ,OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                                ,OrderItemEntityDao.Properties.IsDeleted.eq(0))
                        .orderAsc(OrderItemEntityDao.Properties.Type).list();
                Map<String,Long> opIdQuantityMap = new HashMap<>();
                Map<String,Long> skuIdQuantityMap = new HashMap<>();
                Map<String,Long> goodsIdQuantityMap = new HashMap<>();
                Map<String,Long> attrIdQuantityMap = new HashMap<>();
                if(orderItemEntityList != null && !orderItemEntityList.isEmpty()){
                    for(OrderItemEntity orderItemEntity:orderItemEntityList){
                        if(orderItemEntity.type == 1){
                            long skuQuantity = 0;
                            if(skuIdQuantityMap.containsKey(orderItemEntity.skuId)){
                                skuQuantity = skuIdQuantityMap.get(orderItemEntity.skuId);
                            }
                            if(!TextUtils.isEmpty(orderItemEntity.goodsId)){
                                GoodsEntity goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(
                                        GoodsEntityDao.Properties.ShopId.eq(shopId)
                                        ,GoodsEntityDao.Properties.IsDeleted.eq(0)
                                        ,GoodsEntityDao.Properties.GoodsId.eq(orderItemEntity.goodsId))
                                        .unique();
                                if(goodsEntity != null){
                                    long goodsQuantity = 0;
                                    if(goodsIdQuantityMap.containsKey(goodsEntity.id)){
                                        goodsQuantity = goodsIdQuantityMap.get(goodsEntity.id);
                                    }
                                    // Totals are keyed by the goods row id, not by goodsId. A type
                                    // 1 item and a type 2 package that resolve to the same row add
                                    // into one total.
                                    goodsIdQuantityMap.put(goodsEntity.id,goodsQuantity+orderItemEntity.quantity);
                                }
                            }
                            skuIdQuantityMap.put(orderItemEntity.skuId,skuQuantity+orderItemEntity.quantity);
                            // This stores the item's own quantity, keyed by its oPId, and is later
                            // read by type 3 children as their parent quantity.
                            opIdQuantityMap.put(orderItemEntity.oPId,orderItemEntity.quantity);

                            List<OrderAttrItemEntity> orderAttrItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                                    .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                                            ,OrderAttrItemEntityDao.Properties.OPId.eq(orderItemEntity.oPId)
                                            ,OrderAttrItemEntityDao.Properties.ShopId.eq(orderItemEntity.shopId)
                                            ,OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                                    .orderAsc(OrderAttrItemEntityDao.Properties.Sequence).list();
                            if(orderAttrItemEntityList != null && !orderAttrItemEntityList.isEmpty()){
                                for(OrderAttrItemEntity orderAttrItemEntity:orderAttrItemEntityList){
                                    long attrQuantity = 0;
                                    if(attrIdQuantityMap.containsKey(orderAttrItemEntity.attrId)){
                                        attrQuantity = attrIdQuantityMap.get(orderAttrItemEntity.attrId);
                                    }
                                    // Attribute usage is the item quantity times the attribute
                                    // num. For example, 2 items with num 3 give 6. Type 3 children
                                    // add no attribute usage.
                                    attrIdQuantityMap.put(orderAttrItemEntity.attrId,attrQuantity+orderItemEntity.quantity*orderAttrItemEntity.num);
                                }
                            }
                        }else if(orderItemEntity.type == 2){
                            long skuQuantity = 0;
                            if(skuIdQuantityMap.containsKey(orderItemEntity.skuId)){
                                skuQuantity = skuIdQuantityMap.get(orderItemEntity.skuId);
                            }
                            if(!TextUtils.isEmpty(orderItemEntity.packageId)){
                                // Packages resolve their goods row by packageId, while plain items
                                // and children use goodsId.
                                GoodsEntity goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(
                                        GoodsEntityDao.Properties.ShopId.eq(shopId)
                                        ,GoodsEntityDao.Properties.IsDeleted.eq(0)
                                        ,GoodsEntityDao.Properties.PackageId.eq(orderItemEntity.packageId))
                                        .unique();
                                if(goodsEntity != null){
                                    long goodsQuantity = 0;
                                    if(goodsIdQuantityMap.containsKey(goodsEntity.id)){
                                        goodsQuantity = goodsIdQuantityMap.get(goodsEntity.id);
                                    }
                                    goodsIdQuantityMap.put(goodsEntity.id,goodsQuantity+orderItemEntity.quantity);
                                }
                            }
                            skuIdQuantityMap.put(orderItemEntity.skuId,skuQuantity+orderItemEntity.quantity);
                            opIdQuantityMap.put(orderItemEntity.oPId,orderItemEntity.quantity);

                            List<OrderAttrItemEntity> orderAttrItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                                    .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                                            ,OrderAttrItemEntityDao.Properties.OPId.eq(orderItemEntity.oPId)
                                            ,OrderAttrItemEntityDao.Properties.ShopId.eq(orderItemEntity.shopId)
                                            ,OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                                    .orderAsc(OrderAttrItemEntityDao.Properties.Sequence).list();
                            if(orderAttrItemEntityList != null && !orderAttrItemEntityList.isEmpty()){
                                for(OrderAttrItemEntity orderAttrItemEntity:orderAttrItemEntityList){
                                    long attrQuantity = 0;
                                    if(attrIdQuantityMap.containsKey(orderAttrItemEntity.attrId)){
                                        attrQuantity = attrIdQuantityMap.get(orderAttrItemEntity.attrId);
                                    }
                                    attrIdQuantityMap.put(orderAttrItemEntity.attrId,attrQuantity+orderItemEntity.quantity*orderAttrItemEntity.num);
                                }
                            }
                        }else if(orderItemEntity.type == 3){
                            long skuQuantity = 0;
                            if(skuIdQuantityMap.containsKey(orderItemEntity.skuId)){
                                skuQuantity = skuIdQuantityMap.get(orderItemEntity.skuId);
                            }
                            // Package children count once per unit of their parent package
                            if(opIdQuantityMap.containsKey(orderItemEntity.parentId)){
                                // A package child counts once for each unit of its parent. With a
                                // package quantity of 2 and a child quantity of 3, the child adds
                                // 6. Children whose parentId is not in the map add nothing to any
                                // total.
                                skuIdQuantityMap.put(orderItemEntity.skuId,skuQuantity+orderItemEntity.quantity*opIdQuantityMap.get(orderItemEntity.parentId));
                                if(!TextUtils.isEmpty(orderItemEntity.goodsId)){
                                    GoodsEntity goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(
                                            GoodsEntityDao.Properties.ShopId.eq(shopId)
                                            ,GoodsEntityDao.Properties.IsDeleted.eq(0)
                                            ,GoodsEntityDao.Properties.GoodsId.eq(orderItemEntity.goodsId))
                                            .unique();
                                    if(goodsEntity != null){
                                        long goodsQuantity = 0;
                                        if(goodsIdQuantityMap.containsKey(goodsEntity.id)){
                                            goodsQuantity = goodsIdQuantityMap.get(goodsEntity.id);
                                        }
                                        goodsIdQuantityMap.put(goodsEntity.id,goodsQuantity+orderItemEntity.quantity*opIdQuantityMap.get(orderItemEntity.parentId));
                                    }
                                }
                            }
                        }
                    }
                }

                List<GoodsEntity> goodsEntityList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                        .where(GoodsEntityDao.Properties.ShopId.eq(shopId)
                                ,GoodsEntityDao.Properties.IsDeleted.eq(0)
                                ,GoodsEntityDao.Properties.Id.in(goodsIdQuantityMap.keySet()))
                        .list();
                if(goodsEntityList != null){
                    for(GoodsEntity goodsEntity:goodsEntityList){
                        if(goodsIdQuantityMap.containsKey(goodsEntity.id)){
                            // Sales are reduced by the returned quantity and never go below 0.
                            // With sales 3 and 5 returned, the result is 0.
                            goodsEntity.sales = goodsEntity.sales-goodsIdQuantityMap.get(goodsEntity.id);
                            if(goodsEntity.sales < 0){
                                goodsEntity.sales = 0L;
                            }
                            // Stock is added back only for goods with status 3. The sum is cast to
                            // int.
                            if(goodsEntity.status == 3){
                                goodsEntity.stockNum = (int)(goodsEntity.stockNum+goodsIdQuantityMap.get(goodsEntity.id));
                            }
                            goodsEntity.isUpdated = 1;
                            goodsEntity.terminalUpdatedAt = time;
                        }
                    }
                    EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplaceInTx(goodsEntityList);
                }

                List<AttrEntity> attrEntityList =  EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder().where(AttrEntityDao.Properties.ShopId.eq(shopId)
                        ,AttrEntityDao.Properties.IsDeleted.eq(0)
                        ,AttrEntityDao.Properties.AttrId.in(attrIdQuantityMap.keySet())).list();
                if(attrEntityList != null){
                    for(AttrEntity attrEntity:attrEntityList){
                        if(attrIdQuantityMap.containsKey(attrEntity.attrId)){
                            attrEntity.sales = attrEntity.sales-attrIdQuantityMap.get(attrEntity.attrId);
                            if(attrEntity.sales < 0){
                                attrEntity.sales = 0L;
                            }
                            attrEntity.isUpdated = 1;
                            attrEntity.terminalUpdatedAt = time;
                        }
                    }
                    EngineHelper.getInstance().getDaoSession().getAttrEntityDao().insertOrReplaceInTx(attrEntityList);
                }

            }

            // The order and the record are written last. These are separate calls, so table and
            // goods changes made above are already stored if either write fails.
            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity);
            EngineHelper.getInstance().getDaoSession().getAntiOrderRecordEntityDao().insertOrReplace(antiOrderRecordEntity);

            responseProtocol.code = 1;
            responseProtocol.data = getDetailOrderInfo(shopId,orderEntity.orderId);
            return responseProtocol;
        }
        // Code 0 means no matching settled order was found, and nothing has been written.
        responseProtocol.code = 0;
        return responseProtocol;
    }

    /**
     * 查询单据是否允许结单
     */
    public ResponseProtocol checkOrder(String shopId,String orderId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // 60 * 60 * 6 * 1000 is 21,600,000 ms (6 hours), which fits in an int before it is
        // subtracted from the long time.
        long timeLimit = CommonUtil.createTime() - 60 * 60 * 6 * 1000;    // 当前时间 - 6小时 内的所有订单
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0),OrderEntityDao.Properties.Status.eq(1)
                        ,OrderEntityDao.Properties.PayTime.gt(timeLimit)
                        ,OrderEntityDao.Properties.OrderId.eq(orderId),OrderEntityDao.Properties.ShopId.eq(shopId)).unique();
        // An order without an msn has no terminal to check against, so it is refused.
        if(orderEntity == null || TextUtils.isEmpty(orderEntity.msn)){
            responseProtocol.code = 0;
        }else {
            long workStateCount = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().queryBuilder()
                    .where(WorkStateEntityDao.Properties.IsDeleted.eq(0)
                            ,WorkStateEntityDao.Properties.Type.eq(2)
                            ,WorkStateEntityDao.Properties.ShopId.eq(shopId)
                            ,WorkStateEntityDao.Properties.Msn.eq(orderEntity.msn)
                            ,WorkStateEntityDao.Properties.TerminalCreatedAt.ge(orderEntity.payTime)).count();
            if(workStateCount == 0){
                responseProtocol.code = 1;
            }else {
                responseProtocol.code = 0;
            }
        }
        return responseProtocol;
    }
}
