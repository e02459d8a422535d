/*
 * Builds a KdsOrderBean for one OrderKdsEntity by joining KDS-side rows with the original order
 * tables, using the DAOs held by KdsModel. Data flows order, then items, then attributes, then
 * second-level attributes. At each level a KDS row is kept only if its matching, non-deleted
 * origin row exists; otherwise it is dropped. Every lookup is a separate synchronous query, so the
 * cost grows with the number of items and attributes.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.bean.kds.KdsOrderBean
import com.evrivex.enginelib.business.bean.kds.KdsOrderItemAttrBean
import com.evrivex.enginelib.business.bean.kds.KdsOrderItemBean
import com.evrivex.enginelib.entity.OrderKdsEntity
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemKdsEntityDao
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderItemEntityDao
import com.evrivex.enginelib.gen.OrderItemKdsEntityDao

private class KdsModelLoadOrderDetail(
    private val orderEntity: OrderKdsEntity,
    private val kdsModel: KdsModel
) : () -> KdsOrderBean? {
    /**
     * Returns null only when the origin order is missing or its ooOrderStatus is "1". In every
     * other case it returns the bean, whose item list may be empty.
     */
    override fun invoke(): KdsOrderBean? {
        // 1. 构建基础订单 bean
        val kdsOrderBean = KdsOrderBean.from(orderEntity)
        // 2. 从原始订单表中通过 orderId 查询
        val orderEntityInOrderOriginTable = with(kdsModel) {
            // The greenDAO unique() call gives null when no row matches and throws if several rows
            // match, so orderId is expected to identify at most one live order.
            daoOrder.queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(orderEntity.orderId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .unique()
        }
        if (orderEntityInOrderOriginTable == null) {
            // 原始订单 entity 找不到
            return null
        }
        // This is a plain string comparison. Any other value continues to the item queries.
        if (orderEntityInOrderOriginTable.extInfoObj.ooOrderStatus == "1") {
            // 原始订单表中的订单状态为 1 时不返回
            return null
        }
        // This runs only after both checks have passed. Its return value is not used, and the same
        // kdsOrderBean is returned at the end.
        kdsOrderBean.copy(orderEntityInOrderOriginTable)
        // 3. 找出订单的单品 kds entity
        val orderItemKdsEntityList = with(kdsModel) {
            // Live KDS item rows are sorted by KdsStartTime ascending, and that order becomes the
            // order of the items list.
            daoItemKds.queryBuilder().where(
                OrderItemKdsEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                OrderItemKdsEntityDao.Properties.IsDeleted.eq(0),
            ).orderAsc(OrderItemKdsEntityDao.Properties.KdsStartTime).list()
        }
        // Here mapNotNull uses a labelled return, so a missing origin row skips only that item.
        // For example, 3 KDS items where one has no origin row give an items list of 2.
        kdsOrderBean.items = orderItemKdsEntityList.mapNotNull kdsOrderItemKdsEntity@ { kdsOrderItemKdsEntity ->
            // 4. 从原始订单表中查询单品信息
            val orderItemEntityInOrderOriginTable = with(kdsModel) {
                // Origin items match on OPId, excluding rows with SaveStatus 1 as well as deleted
                // rows.
                daoItem.queryBuilder().where(
                    OrderItemEntityDao.Properties.OPId.eq(kdsOrderItemKdsEntity.oPId),
                    OrderItemEntityDao.Properties.SaveStatus.notEq(1),
                    OrderItemEntityDao.Properties.IsDeleted.eq(0),
                ).unique()
            }
            if (orderItemEntityInOrderOriginTable == null) {
                // 订单的单品信息没找到
                return@kdsOrderItemKdsEntity null
            }
            // 5. 找出单品的 attr item kds entity
            val orderAttrItemKdsEntityList = with(kdsModel) {
                // Attributes must match both the item's OPId and its orderId.
                daoItemAttrKds.queryBuilder().where(
                    OrderAttrItemKdsEntityDao.Properties.OPId.eq(kdsOrderItemKdsEntity.oPId),
                    OrderAttrItemKdsEntityDao.Properties.OrderId.eq(kdsOrderItemKdsEntity.orderId),
                    OrderAttrItemKdsEntityDao.Properties.IsDeleted.eq(0),
                ).orderAsc(OrderAttrItemKdsEntityDao.Properties.KdsStartTime).list()
            }
            // This applies the same drop rule one level down: an attribute without a live origin
            // row is left out of attrs.
            val orderItemAttrBeanList = orderAttrItemKdsEntityList.mapNotNull attrItem@ { orderAttrItemKdsEntity ->
                // 6. 从原始订单表中查询属性信息
                val attrItemEntityInOrderOriginTable = with(kdsModel) {
                    // The origin attribute is matched by OrderAttrId alone.
                    daoItemAttr.queryBuilder().where(
                        OrderAttrItemEntityDao.Properties.OrderAttrId.eq(orderAttrItemKdsEntity.orderAttrId),
                        OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)
                    ).unique()
                }
                if (attrItemEntityInOrderOriginTable == null) {
                    // 单品的属性在原始订单表中找不到
                    return@attrItem null
                }
                // 7. 二级属性
                // 7.1 查询挂在当前属性下的二级属性
                val orderAttrItemKdsEntitySubList = with(kdsModel) {
                    // Second-level attributes are KDS attribute rows whose OPId equals this
                    // attribute's itemId. Only this one extra level is queried.
                    daoItemAttrKds.queryBuilder().where(
                        OrderAttrItemKdsEntityDao.Properties.OPId.eq(orderAttrItemKdsEntity.itemId),
                        OrderAttrItemKdsEntityDao.Properties.OrderId.eq(kdsOrderItemKdsEntity.orderId),
                        OrderAttrItemKdsEntityDao.Properties.IsDeleted.eq(0),
                    ).orderAsc(OrderAttrItemKdsEntityDao.Properties.KdsStartTime).list()
                }
                // 7.2 是二级属性的话，需要在原始的属性表中找到对应的项才能算二级属性
                val superOrderItemAttrBeanSubList = orderAttrItemKdsEntitySubList.mapNotNull subAttrItem@ { subAttrItem ->
                    val subAttItemInOriginTable = with(kdsModel) {
                        // A second-level attribute without a live origin row is skipped and does
                        // not appear in subAttrs.
                        daoItemAttr.queryBuilder().where(
                            OrderAttrItemEntityDao.Properties.OrderAttrId.eq(subAttrItem.orderAttrId),
                            OrderAttrItemEntityDao.Properties.IsDeleted.eq(0),
                        ).unique()
                    }
                    if (subAttItemInOriginTable == null) {
                        // 二级属性在原始属性表中找不到，不显示这个二级属性
                        return@subAttrItem null
                    }
                    // 找得到才算真的是二级属性这个情况
                    return@subAttrItem KdsOrderItemAttrBean.from(subAttrItem).copy(subAttItemInOriginTable)
                }
                // 8. 二级属性挂到一级属性上
                val orderItemAttrBean = KdsOrderItemAttrBean.from(orderAttrItemKdsEntity).apply {
                    // This may be an empty list when no second-level attribute survived the origin
                    // check.
                    subAttrs = superOrderItemAttrBeanSubList
                    copy(attrItemEntityInOrderOriginTable)
                }
                return@attrItem orderItemAttrBean
            }
            // 9. 构建 bean
            val kdsOrderItemBean = KdsOrderItemBean.from(kdsOrderItemKdsEntity).apply {
                // This holds only the attributes that passed the origin check, in KdsStartTime
                // order.
                attrs = orderItemAttrBeanList
                copy(orderItemEntityInOrderOriginTable)
            }
            return@kdsOrderItemKdsEntity kdsOrderItemBean
        }
        // The bean is returned even if every item was dropped, so callers get an empty items list
        // rather than null.
        return kdsOrderBean
    }
}

/**
 * This runs all queries synchronously on the caller's thread.
 */
internal fun KdsModel.loadOrderDetailTask(orderEntity: OrderKdsEntity): KdsOrderBean? = KdsModelLoadOrderDetail(orderEntity, this)()
