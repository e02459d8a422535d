/*
 * Creates or updates a dine-in order from an OrderInfoBean. A fixed chain of processors builds the
 * order entity, payment records, table rows, order items, stock changes, split-bill rows and
 * pickup extras in memory, and one DAO-session transaction then saves all of them. After the
 * commit, createOrder may recalculate the price, reloads the saved order through
 * queryOrderDetailInfo, broadcasts the change through DataMapper, pushes sold-out stock remotely,
 * and notifies KDS and the delayed-send manager. queryOrderDetailInfo reads the order's rows table
 * by table and groups them by key, and generateOrderInfoBean nests them into one bean with table
 * summaries and per-customer payments.
 */
package com.evrivex.enginelib.business.model.refactor

import android.util.Log

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean
import com.evrivex.enginelib.business.bean.OrderWrapperBean
import com.evrivex.enginelib.business.model.FoodStockModel
import com.evrivex.enginelib.business.model.HttpRemoteRequestModel
import com.evrivex.enginelib.business.model.KdsModel
import com.evrivex.enginelib.business.model.OrderExtPickupModel
import com.evrivex.enginelib.business.model.OrderModel
import com.evrivex.enginelib.business.model.TransformUtil
import com.evrivex.enginelib.entity.AttrEntity
import com.evrivex.enginelib.entity.DinnerOrderTableEntity
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.enginelib.entity.GoodsEntity
import com.evrivex.enginelib.entity.GoodsTagEntity
import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.OrderSplitItemEntity
import com.evrivex.enginelib.entity.SkuEntity
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao
import com.evrivex.enginelib.gen.DinnerTableEntityDao
import com.evrivex.enginelib.gen.GoodsEntityDao
import com.evrivex.enginelib.gen.GoodsTagEntityDao
import com.evrivex.enginelib.gen.InfoCenterEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderItemEntityDao
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao
import com.evrivex.enginelib.gen.SkuEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.managers.OrderDelaySendManager
import com.evrivex.enginelib.util.CommonUtil

import java.math.BigDecimal

/**
 * Declares no properties, and each createOrder call builds fresh processor instances, so no state
 * carries over between calls on the same instance.
 */
class OrderModelRefactor {

    /**
     * On success this returns code 1 with an OrderWrapperBean. On any exception it returns a
     * CustomException's own code and message, or otherwise code 0 with the exception message.
     * isKiosk changes goods handling, order-entity processing and split-bill handling. isStation
     * goes only to processOrderEntity, and needLock goes only to the order lookup.
     */
    fun createOrder(
        shopId: String?,
        token: String?,
        msn: String?,
        orderId: String?,
        printType: Int,
        orderInfoBean: OrderInfoBean,
        canAddEmptyOrder: Boolean = false,
        isStation: Boolean = true,
        isKiosk: Boolean = false,
        action: String? = null,
        needLock: Boolean = true,
    ): ResponseProtocol<*> {
        // The stages before runInTx only collect results. The transaction then writes them all
        // together, so an exception inside it rolls back every row of this order rather than
        // leaving part of it saved.
        try {
            // 阶段一：验证
            OrderValidator().validate(orderInfoBean, canAddEmptyOrder)

            // 阶段二：初始化
            val currentTime = CommonUtil.createTime()

            // This check runs after validation and before any processor. The exception is caught
            // below, and its message becomes the response msg with code 0.
            if (shopId.isNullOrEmpty()) {
                throw Exception("shopId is empty")
            }
            // The same processor instance resolves the entity, processes it and assigns the
            // channel, so these three calls stay in this order.
            val orderInfoProcessor = OrderInfoProcessor()
            // The lookup callback below sets this flag. It is then handed to processOrderEntity as
            // createOrder, so the lookup must come first.
            var isOnlineOrder = false
            val dbOrderEntity = orderInfoProcessor.getOrCreateOrderEntity(
                orderInfoBean,
                shopId,
                currentTime,
                msn,
                needLock,
            ) { isOnlineOrder = it }
            // This is read from the stored entity before processOrderEntity gets it. It is true
            // only when the incoming bean has originType 1 while the entity has 4. KDS later
            // receives it as isChangePrintStatus.
            val isOnlineOrderChanged =
                orderInfoBean.originType == 1 && dbOrderEntity.originType == 4
            // 返回处理后的 orderEntity
            val orderEntity = orderInfoProcessor.processOrderEntity(
                orderInfoBean,
                dbOrderEntity,
                currentTime,
                msn,
                createOrder = isOnlineOrder,
                isStation,
                isKiosk,
            ).also {
                // orderId and orderNo are copied back into the bean because the payment, table and
                // goods stages receive only orderInfoBean, not orderEntity.
                orderInfoProcessor.getChannelIdByOrderType(shopId, it)
                orderInfoBean.orderId = it.orderId
                orderInfoBean.orderNo = it.orderNo
            }

            // 阶段四：处理支付记录
            val paymentRecordList = PaymentProcessor().processPaymentRecord(
                orderInfoBean,
                currentTime,
            )
            // 阶段五：处理桌台信息
            val tableProcessResult =
                TableProcessor().processTable(orderInfoBean, currentTime)

            // 阶段六：处理商品
            val goodsItemProcessResult = GoodsItemProcessor().processOrderItem(
                orderInfoBean,
                currentTime,
                msn,
                token,
                action,
                isKiosk,
            )

            // Orders from the delivery-platform simulation get a default InventoryProcessResult
            // instead of a stock deduction. Its lists still feed the transaction and the stock
            // push below.
            val inventoryProcessResult =
                if (orderInfoBean.isFromOnline()) {
                    // 若订单来自于外卖平台模拟下单，不更新库存
                    InventoryProcessor().InventoryProcessResult()
                } else {
                    // 阶段七：处理库存更新
                    val inventoryProcessor =
                        InventoryProcessor(
                            goodsItemProcessResult.goodsEntitiesOfShop,
                            goodsItemProcessResult.skuEntitiesOfShop,
                            goodsItemProcessResult.skuDeletedEntitiesOfShop,
                        )
                    // This works from the shop's goods, SKU and deleted-SKU entities and the sale
                    // counts gathered by the goods stage, so that stage must run first.
                    inventoryProcessor.processInventory(
                        goodsItemProcessResult.goodsIdSaleNum,
                        goodsItemProcessResult.skuIdSalesNum,
                        goodsItemProcessResult.attrSalesNum,
                        orderInfoBean.shopId,
                        currentTime,
                    )
                }

            // 阶段八：处理拆单
            val splitOrderProcessResult =
                if (!isKiosk)
                    // Only the non-kiosk path receives orderEntity. The kiosk path builds split
                    // rows from the bean alone. Either way, msn must be non-null here, or the
                    // exception ends in the catch block.
                    SplitOrderProcessor().processSplitOrder(
                        orderEntity, orderInfoBean, currentTime, msn!!
                    )
                 else {
                    // Kiosk 订单单独处理拆单
                    SplitOrderProcessor().processSplitOrderKiosk(
                         orderInfoBean, currentTime, msn!!
                    )
                }

            // 阶段九：处理辅助数据(pickup、点餐单)
            val isPendingOrder =
                goodsItemProcessResult.goodsList.none {
                    it.isOrdered()
                }
            // The result may be null. It is saved through OrderExtPickupModel only after the
            // transaction and the broadcast.
            val extPickupEntity = OrderExtInfoProcessor().processOrderExtInfo(
                orderEntity,
                isPendingOrder,
                isKiosk,
            )

            // 订单对象保存到DB之前初始化处理订单信息不受订单是否在DB发生变化的影响，所以直接在DB事务处理之前。
            if (!isPendingOrder) {
                // This runs before the transaction, so KDS processing is set up even if the save
                // below later fails.
                KdsModel.model.initOrderProcessing(
                    orderEntity,
                    false,
                    goodsItemProcessResult.goodsList,
                    goodsItemProcessResult.goodsAttrList,
                    isChangePrintStatus = isOnlineOrderChanged)
            }

            // 阶段十：DB操作
            val daoSession = EngineHelper.instance.daoSession
            // runInTx commits every write in this block together or none of them. Adding a stage
            // means adding its writes here, not outside.
            daoSession.runInTx {
                // insertOrReplace lets a resubmitted order overwrite its existing row by key
                // instead of failing.
                daoSession.orderEntityDao.insertOrReplace(orderEntity)

                // ext is written only when it reports hasChanged. An unchanged or null ext leaves
                // the stored row as it is.
                orderEntity.ext?.let {
                    if (it.hasChanged) {
                        daoSession.orderExtEntityDao.insertOrReplace(it)
                    }
                }
                // Payment records use insert, unlike the other rows. A record whose key already
                // exists makes the insert throw, which rolls back the whole transaction and
                // reaches the catch block.
                paymentRecordList.forEach {
                    daoSession.orderPayRecordEntityDao.insert(it)
                }
                tableProcessResult.tableEntityList.forEach {
                    daoSession.dinnerTableEntityDao.insertOrReplace(it)
                }
                tableProcessResult.orderTableEntityList.forEach {
                    daoSession.dinnerOrderTableEntityDao.insertOrReplace(it)
                }
                goodsItemProcessResult.goodsList.forEach {
                    daoSession.orderItemEntityDao.insertOrReplace(it)
                }
                goodsItemProcessResult.goodsAttrList.forEach {
                    daoSession.orderAttrItemEntityDao.insertOrReplace(it)
                }
                goodsItemProcessResult.goodsUserList.forEach {
                    daoSession.orderUserEntityDao.insertOrReplace(it)
                }
                // Goods, SKU and attribute entities carry the stock values adjusted by the
                // inventory stage.
                inventoryProcessResult.goodsEntityList.forEach {
                    daoSession.goodsEntityDao.insertOrReplace(it)
                }
                inventoryProcessResult.skuEntityList.forEach {
                    daoSession.skuEntityDao.insertOrReplace(it)
                }
                inventoryProcessResult.attrEntityList.forEach {
                    daoSession.attrEntityDao.insertOrReplace(it)
                }
                // Split-customer rows are written before their split items. Both come from the
                // kiosk or non-kiosk branch chosen above.
                splitOrderProcessResult.splitOrderEntities.forEach {
                    daoSession.orderSplitCustomerEntityDao.insertOrReplace(it)
                }
                splitOrderProcessResult.splitOrderItemEntities.forEach {
                    daoSession.orderSplitItemEntityDao.insertOrReplace(it)
                }
            }

            // This runs after the commit and passes only the order and shop ids, so any
            // recalculation happens outside the transaction above.
            reCalOrderPrice(orderEntity, shopId)

            // 阶段十一：响应结果
            val responseBeanProtocol =
                ResponseProtocol<OrderWrapperBean>().apply {
                    // Code 1 marks success. The catch block below uses code 0 or a
                    // CustomException's code.
                    code = 1
                    // updateFoodsStockIfNeeded does two things: it pushes stock for sold-out SKUs
                    // to the remote service, and it returns their goods with SKUs and tags
                    // attached.
                    data =
                        OrderWrapperBean().apply {
                            // 更新菜品库存后返回商品实体
                            list =
                                updateFoodsStockIfNeeded(
                                    orderEntity.shopId,
                                    inventoryProcessResult.soldOutSkuEntities,
                                )
                            // The ids of goods added in this call come from the goods stage and
                            // are handed back so the caller can tell them apart from earlier
                            // items.
                            newAddGoodsOpids = goodsItemProcessResult.newAddGoodsOpids
                            tableEntityList = tableProcessResult.tableEntityList
                            // The bean is reloaded from the database rather than reusing the
                            // input, so it reflects the committed rows and any price saved by
                            // reCalOrderPrice.
                            this.orderInfoBean =
                                queryOrderDetailInfo(
                                    orderEntity.shopId,
                                    orderEntity.orderId,
                                )
                        }
                }
            // Other components receive the reloaded bean under Constant.INT_ORDER_CHANGE, so they
            // see the same data as the caller.
            DataMapper.instance.changeAll(
                Constant.INT_ORDER_CHANGE,
                responseBeanProtocol.data?.orderInfoBean,
            )

            // 阶段十二：后续处理
            deleteInfoCenterOrderIfNeeded(orderInfoBean.clientOrderId)

            extPickupEntity?.let {
                OrderExtPickupModel.model.save(it)
            }
            if (!isPendingOrder) {
                KdsModel.model.notifyChange(orderEntity.orderId)
            }

            // This starts after every write and notification above, so the task sees the saved
            // order.
            OrderDelaySendManager.getInstance().startTask()

            return responseBeanProtocol
        } catch (e: Exception) {
            // Any exception from validation, the processors, the transaction or the follow-up
            // steps ends here and becomes a failure response instead of propagating.
            Log.e("OrderModelRefactor", "CreateOrder Failed", e)
            return ResponseProtocol<Any>().apply {
                if (e is CustomException) {
                    code = e.code
                    msg = e.message
                } else {
                    code = 0
                    // A null or blank message falls back to the fixed text, so msg is never empty.
                    msg = e.message.takeUnless { it.isNullOrBlank() } ?: "Create or save order failed."
                }
            }
        }
    }

    /**
     * orderSource is read as a comma-separated list, and only its last entry, trimmed, is
     * compared. For example, " 3, 5 " yields "5" and triggers calOrderAndSave, while "5,3" yields
     * "3" and does not. A null orderSource skips the call.
     */
    private fun reCalOrderPrice(orderEntity: OrderEntity, shopId: String) {
        val orderSource = orderEntity.extInfoObj.orderSource
        if (orderSource?.trim()?.substringAfterLast(',')?.trim() == "5") {
            OrderModel().calOrderAndSave(orderEntity.orderId, shopId)
        }
    }

    /**
     * 更新菜品库存，返回菜品实体列表
     */
    private fun updateFoodsStockIfNeeded(
        shopId: String,
        skuEntityList: List<SkuEntity>,
    ): List<GoodsEntity> {
        // Builds one FoodStockModel per sold-out SKU for the remote stock update.
        val foodStockList: MutableList<FoodStockModel> = ArrayList()
        for (skuItem in skuEntityList) {
            // A flag of 2 is chosen when fetchStockNum is above zero, and 3 otherwise. For
            // example, stock 0 or -1 gives 3, and 0.5 gives 2.
            var isRemain: Int =
                if (skuItem.fetchStockNum().compareTo(BigDecimal.ZERO) > 0)
                    2
                else 3
            // stockNum fills both of the two stock arguments of FoodStockModel.
            foodStockList.add(
                FoodStockModel(
                    skuItem.shopId,
                    skuItem.goodsId,
                    skuItem.skuId,
                    skuItem.stockNum,
                    skuItem.stockNum,
                    skuItem.repertoryWeight,
                    skuItem.repertoryNumType,
                    isRemain,
                ),
            )
        }
        // The remote request is sent only when at least one SKU is in the list. An empty list
        // skips it.
        if (foodStockList.isNotEmpty()) {
            Log.e("SoldOut", "sold out in local server.")
            HttpRemoteRequestModel.updateFoodStock(foodStockList)
        }

        // Goods ids are deduplicated with toSet, so two sold-out SKUs of one goods item return
        // that goods entity once.
        return queryGoodsEntities(shopId, skuEntityList.map { it.goodsId }.toSet())
    }

    /**
     * Runs three queries (goods, SKUs and tags) limited to the shop and non-deleted rows, then
     * joins them in memory.
     */
    private fun queryGoodsEntities(
        shopId: String,
        goodsIdList: Set<String>
    ): MutableList<GoodsEntity> {
        val daoSession = EngineHelper.instance.daoSession

        val dataGoodsList: MutableList<GoodsEntity> =
            daoSession.goodsEntityDao
                .queryBuilder()
                .where(
                    GoodsEntityDao.Properties.GoodsId.`in`(goodsIdList),
                    GoodsEntityDao.Properties.ShopId.eq(shopId),
                    GoodsEntityDao.Properties.IsDeleted.eq(0),
                )
                .list()
        val skuList: MutableList<SkuEntity> =
            daoSession.skuEntityDao.queryBuilder()
                .where(
                    SkuEntityDao.Properties.ShopId.eq(shopId),
                    SkuEntityDao.Properties.GoodsId.`in`(goodsIdList),
                    SkuEntityDao.Properties.IsDeleted.eq(0),
                )
                .orderAsc(
                    SkuEntityDao.Properties.Sequence,
                    SkuEntityDao.Properties.SkuId,
                )
                .list()

        // SKUs keep the query order, by Sequence and then SkuId, inside each goods group.
        val skuMap = skuList.groupBy { it.goodsId }

        // Tags are selected by GoodsIncId against the goods id set and grouped by skuId, with each
        // group in TerminalCreatedAt order.
        val tagList: MutableList<GoodsTagEntity> =
            daoSession.goodsTagEntityDao.queryBuilder()
                .where(
                    GoodsTagEntityDao.Properties.ShopId.eq(shopId),
                    GoodsTagEntityDao.Properties.GoodsIncId.`in`(goodsIdList),
                    GoodsTagEntityDao.Properties.IsDeleted.eq(0)
                )
                .orderAsc(GoodsTagEntityDao.Properties.TerminalCreatedAt)
                .list()
        // Each SKU later receives only the tagIds of its own group, or an empty list when it has
        // none.
        val tagMap = tagList.groupBy { it.skuId }

        // Each goods item gets its SKU group (or an empty list), tags on each SKU, and a stock
        // record total.
        dataGoodsList.forEach { goodsItem ->
            goodsItem.skuList = skuMap[goodsItem.goodsId]?.toMutableList() ?: emptyList()

            goodsItem.skuList.forEach { skuItem ->
                skuItem.tagEntityList = tagMap[skuItem.skuId]?.map { it.tagId } ?: emptyList()
            }

            // The total counts stock entries, not stock quantity. For example, two SKUs with 2 and
            // 3 entries give 5, and a null stockEntityList counts as 0.
            var totalStockNum: Int = 0
            goodsItem.skuList.forEach { skuItem ->
                totalStockNum += skuItem.stockEntityList?.size ?: 0
            }

            goodsItem.stockRecordCount = totalStockNum.toLong()
        }


        return dataGoodsList
    }

    /**
     * Removes the info-center entry that matches clientOrderId. A null or empty id does nothing.
     */
    private fun deleteInfoCenterOrderIfNeeded(clientOrderId: String?) {
        if (!clientOrderId.isNullOrEmpty()) {
            try {
                val infoCenterDao = EngineHelper.instance.daoSession.infoCenterEntityDao
                // unique() throws when more than one row matches. That error is logged below like
                // any other, so the order creation still succeeds.
                val infoCenterEntity =
                    infoCenterDao.queryBuilder().where(InfoCenterEntityDao.Properties.ClientOrderId.eq(clientOrderId))
                        .unique()
                if (infoCenterEntity != null) {
                    infoCenterDao.delete(infoCenterEntity)
                    // The change broadcast is sent only when an entry was actually deleted.
                    DataMapper.instance.changeAll(
                        1016,
                        "",
                    )
                }
            } catch (e: Exception) {
                Log.e("OrderCleanup", "Failed to delete InfoCenterEntity for orderId: $clientOrderId", e)
            }
        }
    }

    /**
     * Reads the order and its related rows for one shop and order id. Soft-deleted rows are
     * excluded everywhere except payment records. The order row itself must exist, or the non-null
     * assertion throws.
     */
    fun queryOrderDetailInfo(shopId: String, orderId: String): OrderInfoBean {
        val daoSession = EngineHelper.instance.daoSession

        // 1. 查询订单基本信息
        val orderEntity =
            daoSession.orderEntityDao
                .queryBuilder()
                .where(
                    OrderEntityDao.Properties.ShopId.eq(shopId),
                    OrderEntityDao.Properties.OrderId.eq(orderId),
                    OrderEntityDao.Properties.IsDeleted.eq(0),
                )
                .unique()!!
        // ext is loaded by primary key orderId and may be null when no ext row exists.
        orderEntity.ext = daoSession.orderExtEntityDao.load(orderId)

        // 2. 查询订单商品
        val orderGoodsList =
            daoSession.orderItemEntityDao
                .queryBuilder()
                .where(
                    OrderItemEntityDao.Properties.ShopId.eq(shopId),
                    OrderItemEntityDao.Properties.OrderId.eq(orderId),
                    OrderItemEntityDao.Properties.IsDeleted.eq(0),
                )
                .orderAsc(
                    OrderItemEntityDao.Properties.SortPrimary,
                    OrderItemEntityDao.Properties.SortSecondary,
                    OrderItemEntityDao.Properties.Sequence,
                    OrderItemEntityDao.Properties.TerminalCreatedAt,
                )
                .list()

        // Split items use the same four-key sort as order items, so each customer's list below
        // stays in display order.
        val orderSplitItemList = daoSession.orderSplitItemEntityDao
                .queryBuilder()
                .where(
                    OrderSplitItemEntityDao.Properties.ShopId.eq(shopId),
                    OrderSplitItemEntityDao.Properties.OrderId.eq(orderId),
                    OrderSplitItemEntityDao.Properties.IsDeleted.eq(0),
                )
                .orderAsc(
                    OrderSplitItemEntityDao.Properties.SortPrimary,
                    OrderSplitItemEntityDao.Properties.SortSecondary,
                    OrderSplitItemEntityDao.Properties.Sequence,
                    OrderSplitItemEntityDao.Properties.TerminalCreatedAt,
                )
                .list()

        // Split items are grouped by customerId, and each group keeps the sort order of the query.
        val orderSplitItemMap: MutableMap<String, MutableList<OrderSplitItemEntity>> = mutableMapOf()
        orderSplitItemList.forEach {
            orderSplitItemMap.computeIfAbsent(it.customerId) { mutableListOf() }.add(it)
        }

        // 3. 查询订单商品属性
        val attrItemList = daoSession.orderAttrItemEntityDao
            .queryBuilder()
            .where(
                OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                OrderAttrItemEntityDao.Properties.OrderId.eq(orderId),
                OrderAttrItemEntityDao.Properties.IsDeleted.eq(0),
            )
            .orderAsc(
                OrderAttrItemEntityDao.Properties.SortIndex,
                OrderAttrItemEntityDao.Properties.Sequence,
                OrderAttrItemEntityDao.Properties.TerminalCreatedAt,
            )
            .list()
        // Attributes are grouped by oPId. generateOrderInfoBean reads this map both for an item's
        // attributes and, through itemId, for attributes nested under an attribute.
        val orderAttrMap = mutableMapOf<String, MutableList<OrderAttrItemEntity>>()
        attrItemList.forEach {
            orderAttrMap.computeIfAbsent(it.oPId) { mutableListOf() }.add(it)
        }

        // 4. 查询桌台信息
        val orderTableList = daoSession.dinnerOrderTableEntityDao
            .queryBuilder()
            .where(
                DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId),
                DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0),
            )
            .list()
        // A set removes repeated table ids. When an order has no table links, the table query is
        // skipped.
        val tableIdList = orderTableList.map { it.tableId }.toSet()
        val tableList =
            if (tableIdList.isNotEmpty()) {
                daoSession.dinnerTableEntityDao
                    .queryBuilder()
                    .where(
                        DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                        DinnerTableEntityDao.Properties.TableId.`in`(tableIdList),
                        DinnerTableEntityDao.Properties.IsDeleted.eq(0),
                    )
                    .list()
            } else {
                emptyList()
            }

        // Split customers are sorted by Sequence, which fixes the order of customerList in the
        // result.
        val customerList = daoSession.orderSplitCustomerEntityDao
            .queryBuilder()
            .where(
                OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId),
                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0)
            )
            .orderAsc(OrderSplitCustomerEntityDao.Properties.Sequence).list()

        // Payment records are not filtered on IsDeleted. They are sorted by creation time and
        // split between order level and customer level later.
        val paymentRecordList = daoSession.orderPayRecordEntityDao
            .queryBuilder()
            .where(
                OrderPayRecordEntityDao.Properties.ShopId.eq(shopId),
                OrderPayRecordEntityDao.Properties.OrderId.eq(orderId),
            )
            .orderAsc(OrderPayRecordEntityDao.Properties.TerminalCreatedAt)
            .list()

        // 5. 整合数据并生成 OrderInfoBean
        return generateOrderInfoBean(
            orderEntity,
            orderGoodsList,
            orderSplitItemMap,
            orderAttrMap,
            tableList,
            orderTableList,
            customerList,
            paymentRecordList
        )
    }

    /**
     * Assembles the bean. The table summary gets only the filtered main dishes, while list and
     * customerList carry every item with up to two levels of attributes.
     */
    private fun generateOrderInfoBean(
        orderEntity: OrderEntity,
        orderGoodsList: List<OrderItemEntity>,
        orderSplitItemMap: Map<String, List<OrderSplitItemEntity>>,
        orderAttrMap: Map<String, List<OrderAttrItemEntity>>,
        tableList: List<DinnerTableEntity>,
        orderTableList: List<DinnerOrderTableEntity>,
        customerList: List<OrderSplitCustomerEntity>,
        payRecords: MutableList<OrderPayRecordEntity>,
    ): OrderInfoBean {
        // 初始化 OrderInfoBean
        val orderInfoBean =
            transformToOrderInfoBean(
                orderEntity,
            )

        // 过滤掉非正餐类型的菜品
        val hotAndSideDishes =
            orderGoodsList.filter { item ->
                item.dishType == DishType.NORMAL.ordinal.toShort() && item.type.toInt() != 3
            }
        // The quantity total on each table counts only dishType NORMAL items whose type is not 3.
        orderInfoBean.tableEntityList =
            generateTableEntityList(tableList, orderTableList, orderEntity, hotAndSideDishes)
        // The order's item list is built from orderGoodsList unfiltered, unlike the table totals
        // above.
        orderInfoBean.list =
            orderGoodsList.map { orderGoodsEntity ->
                transformToOrderGoodsBean(orderGoodsEntity).apply {
                    // The first level takes attributes keyed by the item's oPId. The second level
                    // takes attributes keyed by that attribute's itemId. Deeper levels are not
                    // read.
                    attrEntityList =
                        orderAttrMap[orderGoodsEntity.oPId]?.map { orderAttrEntity ->
                            transformToAttrEntity(orderAttrEntity).apply {
                                attrEntityList =
                                    orderAttrMap[this.itemId]?.map { transformToAttrEntity(it) }
                                        ?: emptyList()
                            }
                        } ?: emptyList()
                }
            }

        // Records with a null or empty customerId belong to the order as a whole. Records with a
        // customerId go to the matching customer below.
        orderInfoBean.paymentRecordList = payRecords.filter { it.customerId.isNullOrEmpty() }

        // Each customer gets its split items from orderSplitItemMap, nested through attributes the
        // same way as the main list.
        orderInfoBean.customerList = customerList.map { customer ->
            transformToCustomerBean(customer).apply {
                goodsList = orderSplitItemMap[customer.customerId]?.map { goodsEntity ->
                    transformToOrderGoodsBean(goodsEntity).apply {
                        attrEntityList =
                            orderAttrMap[goodsEntity.oPId]?.map { attrEntity ->
                                transformToAttrEntity(attrEntity).apply {
                                    attrEntityList =
                                        orderAttrMap[this.itemId]?.map { transformToAttrEntity(it) }
                                            ?: emptyList()
                                }
                            } ?: emptyList()
                    }
                } ?: emptyList()

                // Matching uses the customer bean's customerId, so a record with a customerId that
                // matches no customer appears in neither list.
                paymentRecordList = payRecords.filter { it.customerId == this.customerId }
            }
        }

        return orderInfoBean
    }

    /**
     * Produces one table entry per order-table link. Stored table rows are reused when found, and
     * otherwise a new entity is built from the order.
     */
    private fun generateTableEntityList(
        tableList: List<DinnerTableEntity>,
        orderTableList: List<DinnerOrderTableEntity>,
        orderEntity: OrderEntity,
        goodsList: List<OrderItemEntity>,
    ): MutableList<DinnerTableEntity> {
        // Every table receives the same quantity total. For example, items with quantities 2 and 3
        // give 5 on each linked table.
        var tableEntityList: MutableList<DinnerTableEntity> = mutableListOf()
        var tableQuantity: Int = 0
        goodsList.forEach {
            tableQuantity += it.quantity.toInt()
        }
        orderTableList.forEach { orderTable ->
            val tableEntity =
                tableList.find { it.tableId == orderTable.tableId }?.apply {
                    this.tableCustomerNumber = orderTable.customerNumber

                    this.startTableTime = orderTable.startTableTime
                    this.clearTableTime = orderTable.clearTableTime
                }
                    ?: DinnerTableEntity().apply {
                        // With no stored table row, the new entity takes its name from the order's
                        // cardNum and links back to the order.
                        this.tableId = orderTable.tableId
                        this.shopId = orderEntity.shopId
                        this.name = orderEntity.cardNum
                        this.orderId = orderEntity.orderId

                        this.startTableTime = orderTable.startTableTime
                        this.clearTableTime = orderTable.clearTableTime

                        this.tableCustomerNumber = orderTable.customerNumber
                    }

            tableEntity.apply {
                // Status values from 1 to 3 use price, and any other status uses totalPrice. For
                // example, status 2 shows price, while status 0 or 4 shows totalPrice.
                tableTotalPrice =
                    if (orderEntity.status >= 1 &&
                        orderEntity.status < 4
                    )
                        orderEntity.price
                    else orderEntity.totalPrice
                price = orderEntity.price
                // price and printingType are copied from the order whatever its status.
                printingType = orderEntity.printingType

                // 计算桌台下整单的菜品总数
                this.tableQuantity = tableQuantity
            }

            // Entries keep the order of orderTableList, since stored tables are only looked up and
            // not iterated.
            tableEntityList.add(tableEntity)
        }
        return tableEntityList
    }

    private fun transformToOrderInfoBean(orderEntity: OrderEntity): OrderInfoBean =
        TransformUtil.transformToOrderInfoBean(orderEntity)

    /**
     * Two transformToOrderGoodsBean overloads let both order items and split items go through the
     * same attribute nesting in generateOrderInfoBean.
     */
    private fun transformToOrderGoodsBean(splitItem: OrderSplitItemEntity): OrderInfoBean.OrderGoodsBean =
        TransformUtil.transformToOrderGoodsBean(splitItem)

    private fun transformToAttrEntity(attrItem: OrderAttrItemEntity): AttrEntity =
        TransformUtil.transformToAttrEntity(attrItem)

    private fun transformToOrderGoodsBean(item: OrderItemEntity): OrderInfoBean.OrderGoodsBean =
        TransformUtil.transformToOrderGoodsBean(item)

    private fun transformToCustomerBean(customer: OrderSplitCustomerEntity): OrderSplitCustomerBean = TransformUtil.transformToOrderSplitCustomerBean(customer)
}
