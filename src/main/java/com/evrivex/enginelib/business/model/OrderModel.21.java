package com.evrivex.enginelib.business.model;

import android.text.TextUtils;
import android.util.Log;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.LockOrderRecord;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.enumtype.KdsStateEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.business.bean.kds.KdsProcessOp;
import com.evrivex.enginelib.business.model.refactor.SplitUpgradeHelper;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.SettleUtil;
import com.evrivex.enginelib.util.TimeUtils;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.greendao.query.QueryBuilder;

public class OrderModel {
    /**
     * Clean the order if no goods
     */
    public ResponseProtocol cleanTableOrderIfNoGood(String orderId, String targetOrderId, String isStay, String shopId, String userName) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        QueryBuilder<OrderItemEntity> itemQueryBuilder = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder();
        itemQueryBuilder.where(OrderItemEntityDao.Properties.ShopId.eq(shopId), OrderItemEntityDao.Properties.OrderId.eq(orderId), OrderItemEntityDao.Properties.IsDeleted.eq(0));
        List<OrderItemEntity> emptyOrderItemList = itemQueryBuilder.list();
        // Only an order with no remaining non-deleted items is cleaned. Otherwise nothing changes,
        // but the method still returns code 1.
        if (emptyOrderItemList.isEmpty()) {
            long nowTime = CommonUtil.createTime();
            // 更新餐桌信息为空桌
            // 判断当前单是否是桌对应的订单，如不是，则不修改桌子信息
            QueryBuilder<DinnerTableEntity> tableQueryBuilder = EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder();
            // greenDAO unique() returns null when no table links to the order and throws when more
            // than one live link matches. So an order is expected to be bound to at most one
            // table.
            tableQueryBuilder.join(DinnerOrderTableEntity.class, DinnerOrderTableEntityDao.Properties.TableId)
                    .where(DinnerOrderTableEntityDao.Properties.OrderId.in(orderId), DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0));
            DinnerTableEntity tableEntity = tableQueryBuilder.unique();
            if (tableEntity != null) {
                // When isStay is "1", the table's occupancy and the order are left as they are.
                // The table is still marked updated and broadcast below.
                if (!"1".equals(isStay)) {
                    // If other orders share the table, only this order is dropped from its spare
                    // orders. Otherwise the table is cleared, or handed to a remaining spare
                    // order.
                    if (SplitUpgradeHelper.INSTANCE.isOccupiedByOthers(tableEntity, orderId)) {
                        SplitUpgradeHelper.INSTANCE.removeSpareOrderIfExist(tableEntity, orderId, nowTime);
                    } else {
                        SplitUpgradeHelper.INSTANCE.autoClearOrOccupyBySpareOrders(tableEntity, EngineHelper.getInstance().getDaoSession(), nowTime, null, true);
                    }
                }
                // These fields are set after the helper calls so the save includes whatever those
                // calls changed on tableEntity.
                tableEntity.isUpdated = 1;
                tableEntity.terminalUpdatedAt = nowTime;
                EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplaceInTx(tableEntity);
                DataMapper.getInstance().changeAll(1006, null);
            }

            if (!"1".equals(isStay)) {
                // 更新无商品的订单状态
                OrderEntity currentOrderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(
                                OrderEntityDao.Properties.OrderId.eq(orderId),
                                OrderEntityDao.Properties.ShopId.eq(shopId),
                                OrderEntityDao.Properties.IsDeleted.eq(0))
                        .unique();

                // 合并到其他订单，记录合单备注
                OrderEntity targetOrderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder().where(
                                OrderEntityDao.Properties.OrderId.eq(targetOrderId),
                                OrderEntityDao.Properties.ShopId.eq(shopId),
                                OrderEntityDao.Properties.IsDeleted.eq(0))
                        .unique();

                // Status 10 with dealMethod 1 is how the emptied order is closed out after its
                // items moved to targetOrderId.
                currentOrderEntity.status = 10;
                currentOrderEntity.isUpdated = 1;
                currentOrderEntity.terminalUpdatedAt = nowTime;
                currentOrderEntity.dealMethod = 1;
                // Table number suffix, e.g. cardNum "12" gives "(12)"; a null or empty cardNum
                // adds nothing.
                String cardNumAppend = targetOrderEntity.cardNum != null && !TextUtils.isEmpty(targetOrderEntity.cardNum) ? "(" + targetOrderEntity.cardNum + ")" : "";
                // Produces e.g. "Items moved to #1024(12) at <US time> by <userName>".
                String note = "Items moved to #" + targetOrderEntity.orderNo + cardNumAppend + " at "
                        + TimeUtils.INSTANCE.getUSTime(System.currentTimeMillis()) + " by " + userName;
                // Earlier notes are kept and joined with ";". backNote holds only this latest
                // note.
                currentOrderEntity.note = (TextUtils.isEmpty(currentOrderEntity.note) ? "" : currentOrderEntity.note + ";") + note;
                currentOrderEntity.backNote = note;

                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(currentOrderEntity);
                DataMapper.getInstance().changeAll(1013, currentOrderEntity);
            }
        }
        responseProtocol.code = 1;
        responseProtocol.msg = "Success";
        return responseProtocol;
    }

    /**
     * 订单转台
     * 将商品及其属性转入目标订单，目标单需满足可转入条件；
     * 转入后重新计算目标单与原订单的金额
     */
    public ResponseProtocol transferGoods(String targetOrderId, List<String> opIds, String shopId, int taxType, int taxRounding, String moveUser) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // The lock check runs before any read. Code 3 lets callers tell a locked target apart from
        // an invalid one (code 0).
        if (!isOrderUnLock(targetOrderId)) {
            responseProtocol.code = 3;
            responseProtocol.msg = "order is lock";
            return responseProtocol;
        }
        OrderEntity newOrderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(targetOrderId),
                        OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        if (!isOrderCanMoveIn(newOrderEntity)) {
            responseProtocol.code = 0;
            responseProtocol.msg = "order is invalid";
            return responseProtocol;
        }
        List<OrderItemEntity> goodsEntities = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(
                        OrderItemEntityDao.Properties.OPId.in(opIds),
                        OrderItemEntityDao.Properties.ShopId.eq(shopId)
                ).list();
        if (goodsEntities.isEmpty()) {
            responseProtocol.code = 0;
            responseProtocol.msg = "goodsEntities is empty";
            return responseProtocol;
        }
        // The source order is taken from the first item only. opIds are expected to belong to one
        // order, because only that order is recalculated below.
        String fromOrderId = goodsEntities.get(0).orderId;
        OrderEntity oldOrderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(fromOrderId),
                        OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        long current = CommonUtil.createTime();
        Map<String, OrderItemEntity> itemEntityMap = new HashMap<>();
        // 商品转台
        boolean hasCustomDivider = false;
        for (OrderItemEntity itemEntity : goodsEntities) {
            // The map holds the same instances as goodsEntities. Anything updateGoodsOnTransfer
            // changes on them is persisted by the insertOrReplace that follows it.
            itemEntityMap.put(itemEntity.oPId, itemEntity);
            if (itemEntity.withDivider) {
                hasCustomDivider = true;
            }
            // Created time is reset too, so moved items carry the transfer time in the target
            // order.
            itemEntity.setTerminalCreatedAt(current);
            itemEntity.setTerminalUpdatedAt(current);
            OrderItemEntity.ItemExtInfo info = itemEntity.getExtInfoJson();
            // Records where each item came from, so later views can show the origin order, table
            // and who moved it.
            info.moveFromOrderNo = oldOrderEntity.orderNo;
            info.moveFromTableNo = oldOrderEntity.cardNum;
            info.moveUser = moveUser;
            itemEntity.setExtInfo(GsonUtil.jsonToString(info));
        }
        // This must run before the items are saved, or its changes would not be written.
        GoodsSortHelper.INSTANCE.updateGoodsOnTransfer(itemEntityMap, shopId, fromOrderId, targetOrderId, hasCustomDivider, current);
        // 保存转台后的商品
        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(goodsEntities);

        // 属性转台
        List<OrderAttrItemEntity> attrItemEntities = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao()
                .queryBuilder().where(
                        OrderAttrItemEntityDao.Properties.OPId.in(opIds),
                        OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)
                ).list();
        for (OrderAttrItemEntity itemEntity : attrItemEntities) {
            itemEntity.setTerminalCreatedAt(current);
            itemEntity.setTerminalUpdatedAt(current);
            itemEntity.setOrderId(targetOrderId);
        }
        EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(attrItemEntities);

        // 挂在已转属性下的属性（OPId 为属性的 itemId）也要转到新订单
        List<String> attrItemIds = new ArrayList<>();
        // Attributes can hang off other attributes, with OPId holding the parent attribute's
        // itemId. This collects the second level; deeper levels are not followed.
        for (OrderAttrItemEntity itemEntity : attrItemEntities) {
            attrItemIds.add(itemEntity.getItemId());
        }
        List<OrderAttrItemEntity> parentOrderAttr = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao()
                .queryBuilder().where(
                        OrderAttrItemEntityDao.Properties.OPId.in(attrItemIds),
                        OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)
                ).list();
        for (OrderAttrItemEntity itemEntity : parentOrderAttr) {
            itemEntity.setTerminalCreatedAt(current);
            itemEntity.setTerminalUpdatedAt(current);
            itemEntity.setOrderId(targetOrderId);
        }
        EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().insertOrReplaceInTx(parentOrderAttr);

        // Each order is recalculated before its detail is read. The broadcast and response then
        // carry the new totals of both the target and the source.
        calOrderAndSave(targetOrderId, shopId);
        OrderInfoBean newOrderInfo = getDetailOrderInfo(shopId, targetOrderId);
        DataMapper.getInstance().changeAll(1013, newOrderInfo);
        calOrderAndSave(fromOrderId, shopId);
        OrderInfoBean oldOrderInfo = getDetailOrderInfo(shopId, fromOrderId);
        DataMapper.getInstance().changeAll(1013, oldOrderInfo);
        // send kds update
        List<OrderAttrItemEntity> allAttrItems = new ArrayList<>(attrItemEntities);
        allAttrItems.addAll(parentOrderAttr);
        KdsModel.getModel().transferGoods(shopId, current, oldOrderEntity, newOrderEntity, goodsEntities, allAttrItems);
        // The response list is always [source order, target order].
        List<OrderInfoBean> orderInfoBeans = new ArrayList<>();
        orderInfoBeans.add(oldOrderInfo);
        orderInfoBeans.add(newOrderInfo);
        responseProtocol.code = 1;
        responseProtocol.msg = "transfer goods success";
        responseProtocol.data = orderInfoBeans;
        return responseProtocol;
    }

    /**
     * Recalculates totals from the order's live items and attributes and saves them. Items are
     * saved as well because calculateOrder also updates item-level values.
     */
    public void calOrderAndSave(String orderId, String shopId) {
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(orderId),
                        OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.IsDeleted.eq(0)).unique();
        List<OrderItemEntity> itemEntities = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao()
                .queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                        OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        List<OrderAttrItemEntity> attrItems = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao()
                .queryBuilder()
                .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                        OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).list();
        SettleUtil.INSTANCE.calculateOrder(orderEntity, itemEntities, attrItems);
        EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplaceInTx(itemEntities);
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplaceInTx(orderEntity);
    }

    /**
     * 订单是否允许作为转入的目标单
     * 来源类型、支付状态、分单类型需符合要求，且未使用积分和优惠券抵扣
     */
    private boolean isOrderCanMoveIn(OrderEntity orderEntity) {
        // A target is rejected if its originType is 1, its paymentStatus is not 1, it is split, or
        // points or coupons were applied. Null amounts count as "0". compareTo is used, so "0.00"
        // also counts as zero, which equals() would not.
        if (orderEntity.originType == 1 || orderEntity.paymentStatus != 1
                || orderEntity.splitType != 0
                || new BigDecimal(CommonUtil.checkNull(orderEntity.usedMemberPoint, "0")).compareTo(new BigDecimal("0")) != 0
                || new BigDecimal(CommonUtil.checkNull(orderEntity.couponDeductPrice, "0")).compareTo(new BigDecimal("0")) != 0) {
            return false;
        }
        return true;
    }

    private boolean isOrderUnLock(String orderId) {
        // An order is unlocked only when it has neither a pending request nor a holder; null and
        // "" both count as absent.
        return TextUtils.isEmpty(LockOrderRecord.INSTANCE.getRequestMsn(orderId)) && TextUtils.isEmpty(LockOrderRecord.INSTANCE.getHolderMsn(orderId));
    }

    /**
     * 查询厨房显示（KDS）的订单
     */
    public ResponseProtocol queryKdsProcessingOrders(String shopId, String printSchemeId, KdsStateEnum status, List<OrderTypeEnum> types, int offset, int limit) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        try {
            // Any Throwable, Errors included, is logged and turned into code 0 instead of
            // propagating to the caller.
            responseProtocol.data = KdsModel.getModel().loadOrders(shopId, printSchemeId, status, types, offset, limit);
            responseProtocol.code = 1;
            responseProtocol.msg = "Success";
        } catch (Throwable e) {
            LogReport.i(LogModuleEnum.KDS.getDescriptionZh(), LogModuleEnum.KDS.getDescriptionEn(), "queryKdsProcessingOrders error: " + Log.getStackTraceString(e));
            responseProtocol.code = 0;
            responseProtocol.msg = "Query Error";
        }
        return responseProtocol;
    }

    /**
     * 操作厨房订单
     */
    public ResponseProtocol processKdsOrder(String shopId, String accountId, KdsProcessOp opBean) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        try {
            // Code and msg from processOrder are always overwritten with 1/"Success"; only its
            // data survives.
            responseProtocol = KdsModel.getModel().processOrder(shopId, accountId, opBean);
            responseProtocol.code = 1;
            responseProtocol.msg = "Success";
        } catch (Throwable e) {
            LogReport.i(LogModuleEnum.KDS.getDescriptionZh(), LogModuleEnum.KDS.getDescriptionEn(), "processKdsOrder error: " + Log.getStackTraceString(e));
            responseProtocol.code = 0;
            responseProtocol.msg = "Process Error";
        }
        return responseProtocol;
    }

    /**
     * 撤销厨房订单操作
     */
    public ResponseProtocol undoProcessKdsOrder(String accountId, KdsProcessOp opBean) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        try {
            // Undo passes a null shopId to processOrder.
            responseProtocol = KdsModel.getModel().processOrder(null, accountId, opBean);
            responseProtocol.code = 1;
            responseProtocol.msg = "Success";
        } catch (Throwable e) {
            LogReport.i(LogModuleEnum.KDS.getDescriptionZh(), LogModuleEnum.KDS.getDescriptionEn(), "processKdsOrder error: " + Log.getStackTraceString(e));
            responseProtocol.code = 0;
            responseProtocol.msg = "Process Error";
        }
        return responseProtocol;
    }

    /**
     * 订单重新回传到kds
     */
    public ResponseProtocol recallKdsOrder(String accountId, String printSchemeId, String orderId, String opId, String deviceGroupId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        try {
            // As with processing, the returned code and msg are replaced on success.
            responseProtocol = KdsModel.getModel().recallOrder(accountId, printSchemeId, orderId, opId, deviceGroupId);
            responseProtocol.code = 1;
            responseProtocol.msg = "Success";
        } catch (Throwable e) {
            LogReport.i(LogModuleEnum.KDS.getDescriptionZh(), LogModuleEnum.KDS.getDescriptionEn(), "recallKdsOrder error: " + Log.getStackTraceString(e));
            responseProtocol.code = 0;
            responseProtocol.msg = "Process Error";
        }
        return responseProtocol;
    }

    /**
     * 根据传入的orderId顺序查询订单
     *
     * @param shopId   商户Id
     * @param orderIds 查询的orderId列表
     */
    public ResponseProtocol queryOrdersByIds(String shopId, List<String> orderIds) {
        ResponseProtocol result = new ResponseProtocol();
        // Builds an ORDER BY that keeps the caller's id order. For example, ["b","a"] gives CASE
        // WHEN <OrderId column> = 'b' THEN 0 WHEN ... = 'a' THEN 1 END, so "b" sorts first. With
        // duplicate ids the first WHEN matches, so the earliest position wins.
        StringBuilder condition = new StringBuilder("CASE ");
        for (int i = 0; i < orderIds.size(); i++) {
            // single quotes are doubled so the id stays inside the SQL literal
            condition.append("WHEN ")
                    .append(OrderEntityDao.Properties.OrderId.columnName)
                    .append(" = '")
                    .append(String.valueOf(orderIds.get(i)).replace("'", "''"))
                    .append("' ")
                    .append("THEN ")
                    .append(i)
                    .append(" ");
        }
        condition.append("END");
        // IN still limits the rows. Ids that are missing, deleted or belong to another shop are
        // simply absent, so the result can be shorter than orderIds.
        List<OrderEntity> list =
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.in(orderIds),
                        OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.IsDeleted.eq(0))
                .orderRaw(condition.toString())
                .list();
        result.code = 1;
        result.data = list;
        return result;
    }
}
