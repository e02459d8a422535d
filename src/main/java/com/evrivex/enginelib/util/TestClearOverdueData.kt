/*
 * Fills the order, kitchen-display, payment, table, pickup, print and info-center tables with rows
 * whose orders are dated eight days back, so that a routine clearing old data has a large volume
 * to work on. insertTestData reads one existing row from each table as a template, or builds an
 * empty entity with shopId "580" for some tables. It then runs five rounds, each in its own
 * transaction and followed by a ten-second pause. Each round calls InsertOrderTestData, which
 * reinserts the same template objects many times after changing only their ids and orderId. The
 * orderIds list is shared by all rounds and keeps growing.
 */
package com.evrivex.enginelib.util

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.entity.DinnerOrderTableEntity
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderAttrItemKdsEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderExtPickup
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderItemKdsEntity
import com.evrivex.enginelib.entity.OrderKdsEntity
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.OrderSplitItemEntity
import com.evrivex.enginelib.entity.OrderUserEntity
import com.evrivex.enginelib.gen.DaoSession
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao
import com.evrivex.enginelib.gen.InfoCenterEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemKdsEntityDao
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderExtPickupDao
import com.evrivex.enginelib.gen.OrderItemEntityDao
import com.evrivex.enginelib.gen.OrderItemKdsEntityDao
import com.evrivex.enginelib.gen.OrderKdsEntityDao
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao
import com.evrivex.enginelib.gen.OrderUserEntityDao
import com.google.gson.Gson
import java.util.Random
import java.util.UUID

/*订单，打印，几个表插数据用于测试清理接口
订单：每轮插入1500个订单，共5轮
      每个订单中：orderEntityDao 1个，orderItemEntityDao 5到100个，每个商品 orderAttrItemEntityDao 0 到3 个，orderSplitCustomerEntityDao 0 到5个，每个splitCustomer orderSplitItemEntityDao 1到10个 ，orderPayRecordEntityDao 1到3个，dinnerOrderTableEntityDao 1到2个， orderExtPickupDao 1个，orderKdsEntityDao 1个，orderItemKdsEntityDao 和orderItem 1:1，orderAttrItemKdsEntityDao 和orderAttrItem 1:1
      infoCenterEntityDao 10条随机使用上面的orderId
打印：orderUserEntityDao 和orderItem 1:1*/
class TestClearOverdueData {

    /**
     * Serializes the receiver to JSON with Gson and parses it back, so the result is a separate
     * object with the same field values; reified T is what makes T::class.java available for
     * parsing.
     */
    inline fun <reified T> T.deepCopy(): T {
        val gson = Gson()
        val json = gson.toJson(this)
        return gson.fromJson(json, T::class.java)
    }

    fun insertTestData() {
        // 8 * 24 * 60 * 60 is 691,200 seconds, and multiplying by 1000L gives 691,200,000 ms as a
        // Long.
        val createtime = System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L
        val daoSession: DaoSession = EngineHelper.getInstance().daoSession
        // Holds every order id inserted in every round, in insertion order; the info-center rows
        // read only its first ten entries.
        val orderIds: MutableList<String?> = ArrayList()
        val orderEntityDao: OrderEntityDao = daoSession.orderEntityDao
        val orderItemEntityDao: OrderItemEntityDao = daoSession.orderItemEntityDao
        val orderAttrItemEntityDao: OrderAttrItemEntityDao = daoSession.orderAttrItemEntityDao
        val orderSplitCustomerEntityDao: OrderSplitCustomerEntityDao = daoSession.orderSplitCustomerEntityDao
        val orderSplitItemEntityDao: OrderSplitItemEntityDao = daoSession.orderSplitItemEntityDao
        val orderPayRecordEntityDao: OrderPayRecordEntityDao = daoSession.orderPayRecordEntityDao
        val dinnerOrderTableEntityDao: DinnerOrderTableEntityDao = daoSession.dinnerOrderTableEntityDao
        val infoCenterEntityDao: InfoCenterEntityDao = daoSession.infoCenterEntityDao
        val orderUserEntityDao: OrderUserEntityDao = daoSession.orderUserEntityDao
        val orderExtPickupDao: OrderExtPickupDao = daoSession.orderExtPickupDao
        val orderKdsEntityDao: OrderKdsEntityDao = daoSession.orderKdsEntityDao
        val orderAttrItemKdsEntityDao: OrderAttrItemKdsEntityDao = daoSession.orderAttrItemKdsEntityDao
        val orderItemKdsEntityDao: OrderItemKdsEntityDao = daoSession.orderItemKdsEntityDao
        // limit(1).unique() yields null when nothing matches. The template order has no fallback,
        // so with no order outside the two excluded statuses, the !! in InsertOrderTestData throws
        // on the first order.
        val orderEntity: OrderEntity? =
            orderEntityDao.queryBuilder().where(OrderEntityDao.Properties.Status.notEq(OrderStatusEnum.TABLE_OPENED.status.toShort()),
                OrderEntityDao.Properties.Status.notEq(OrderStatusEnum.UNCOMPLETED.status.toShort()))
                .limit(1).unique()
        // No fallback here either: every order gets at least five items, so a null item fails the
        // round, while null orderMod, split customer or split item only make their loops run zero
        // times.
        val orderItem: OrderItemEntity? = orderItemEntityDao.queryBuilder().limit(1).unique()
        val orderMod = orderAttrItemEntityDao.queryBuilder().limit(1).unique() as OrderAttrItemEntity?
        val orderSplitCustomer: OrderSplitCustomerEntity? =
            orderSplitCustomerEntityDao.queryBuilder().limit(1).unique()
        val orderSplitItem: OrderSplitItemEntity? =
            orderSplitItemEntityDao.queryBuilder().limit(1).unique()
        var payment: OrderPayRecordEntity? = orderPayRecordEntityDao.queryBuilder().limit(1).unique()
        // A blank record with shopId "580" stands in when the table is empty, so the !! on this
        // template later cannot fail; the same applies to the table, info, user, pickup and KDS
        // templates below.
        if (payment == null) {
            payment = OrderPayRecordEntity()
            payment.shopId="580"
        }
        var orderTable: DinnerOrderTableEntity? = dinnerOrderTableEntityDao.queryBuilder().limit(1).unique()
        if (orderTable == null) {
            orderTable = DinnerOrderTableEntity()
            orderTable.shopId="580"
        }
        var infoEntity: InfoCenterEntity? =
            infoCenterEntityDao.queryBuilder().limit(1).unique()
        if (infoEntity == null) {
            infoEntity = InfoCenterEntity()
            infoEntity.shopId="580"
        }
        var orderUserEntity :  OrderUserEntity?=  orderUserEntityDao.queryBuilder().limit(1).unique()
        if (orderUserEntity == null) {
            orderUserEntity = OrderUserEntity()
            orderUserEntity.shopId="580"

        }

        var orderExtPickup: OrderExtPickup? = orderExtPickupDao.queryBuilder().limit(1).unique()
        if (orderExtPickup == null) {
            orderExtPickup = OrderExtPickup()
            orderExtPickup.shopId="580"
        }
        var orderKdsEntity: OrderKdsEntity? =
            orderKdsEntityDao.queryBuilder().limit(1).unique()
        if (orderKdsEntity == null) {
            orderKdsEntity = OrderKdsEntity()
            orderKdsEntity.shopId="580"
        }

        var orderAttrItemKdsEntity: OrderAttrItemKdsEntity? =
            orderAttrItemKdsEntityDao.queryBuilder().limit(1).unique()
        if (orderAttrItemKdsEntity == null) {
            orderAttrItemKdsEntity = OrderAttrItemKdsEntity()
            orderAttrItemKdsEntity.shopId="580"
        }
        var orderItemKdsEntity: OrderItemKdsEntity? =
            orderItemKdsEntityDao.queryBuilder().limit(1).unique()
        if (orderItemKdsEntity == null) {
            orderItemKdsEntity = OrderItemKdsEntity()
            orderItemKdsEntity.shopId="580"
        }
        val random = Random()
        // Five rounds. A round that throws is not committed, because runInTx ends the transaction
        // without marking it successful, and the catch then stops any later rounds. Rounds that
        // already finished stay in the database.
        for (i in 0..4) {
            try {
                daoSession.runInTx {

                    InsertOrderTestData(orderIds, orderEntity, createtime,
                        orderEntityDao, random, orderExtPickup, orderExtPickupDao,
                        orderKdsEntity, orderKdsEntityDao, orderItem, orderItemEntityDao, orderUserEntity,
                        orderUserEntityDao, orderItemKdsEntity, orderItemKdsEntityDao, orderMod,
                        orderAttrItemEntityDao, orderAttrItemKdsEntity, orderAttrItemKdsEntityDao,
                        orderSplitCustomer, orderSplitCustomerEntityDao, orderSplitItem,
                        orderSplitItemEntityDao, payment, orderPayRecordEntityDao, orderTable, dinnerOrderTableEntityDao,
                        infoEntity, infoCenterEntityDao)

                }
                // Also runs after the last round, so a fully successful call takes at least fifty
                // seconds.
                Thread.sleep(10_000)
            } catch (e: Exception) {
                LogUtil.e("ClearOverdueDataHelper", "insert test data failed. ", e)
                break
            }
        }
    }

    /**
     * Each insert writes whatever fields the shared template object holds at that moment. Only ids
     * and orderId are overwritten, so every generated row copies its template's other columns.
     */
    private fun InsertOrderTestData(
        orderIds: MutableList<String?>,
        orderEntity: OrderEntity?,
        createtime: Long,
        orderEntityDao: OrderEntityDao,
        random: Random,
        orderExtPickup: OrderExtPickup?,
        orderExtPickupDao: OrderExtPickupDao,
        orderKdsEntity: OrderKdsEntity?,
        orderKdsEntityDao: OrderKdsEntityDao,
        orderItem: OrderItemEntity?,
        orderItemEntityDao: OrderItemEntityDao,
        orderUserEntity: OrderUserEntity?,
        orderUserEntityDao: OrderUserEntityDao,
        orderItemKdsEntity: OrderItemKdsEntity?,
        orderItemKdsEntityDao: OrderItemKdsEntityDao,
        orderMod: OrderAttrItemEntity?,
        orderAttrItemEntityDao: OrderAttrItemEntityDao,
        orderAttrItemKdsEntity: OrderAttrItemKdsEntity?,
        orderAttrItemKdsEntityDao: OrderAttrItemKdsEntityDao,
        orderSplitCustomer: OrderSplitCustomerEntity?,
        orderSplitCustomerEntityDao: OrderSplitCustomerEntityDao,
        orderSplitItem: OrderSplitItemEntity?,
        orderSplitItemEntityDao: OrderSplitItemEntityDao,
        payment: OrderPayRecordEntity?,
        orderPayRecordEntityDao: OrderPayRecordEntityDao,
        orderTable: DinnerOrderTableEntity?,
        dinnerOrderTableEntityDao: DinnerOrderTableEntityDao,
        infoEntity: InfoCenterEntity?,
        infoCenterEntityDao: InfoCenterEntityDao
    ) {
        //1500个订单
        for (j in 0..1499) {
            var uuid = UUID.randomUUID().toString()
            // uuid is reassigned for every child row, so orderId keeps this order's id for linking
            // the children.
            val orderId = uuid
            orderIds.add(uuid)
            orderEntity!!.orderId = uuid
            //订单创建时间
            orderEntity.terminalCreatedAt = createtime
            orderEntityDao.insert(orderEntity)
            //5到100个订单商品
            val rand = random.nextInt( 100 -5+1) + 5
            for (k in 0 until rand) {
                uuid = UUID.randomUUID().toString()
                // The same uuid goes to the item and its KDS item, pairing them 1:1, while the
                // user row takes a fresh id of its own.
                orderItem!!.setOPId(uuid)
                orderItem.orderId = orderId
                orderItemEntityDao.insert(orderItem)
                orderUserEntity!!.orderProductUserId = UUID.randomUUID().toString()
                orderUserEntity.orderId = orderId
                orderUserEntityDao.insert(orderUserEntity)
                orderItemKdsEntity!!.oPId = uuid
                orderItemKdsEntity.orderId = orderId
                orderItemKdsEntityDao.insert(orderItemKdsEntity)
                //0到3个订单商品特殊要求
                for (attrIndex in 0 until if (orderMod == null) 0 else random.nextInt(4)) {
                    uuid = UUID.randomUUID().toString()
                    orderMod!!.orderAttrId = uuid
                    orderMod.orderId = orderId
                    orderAttrItemEntityDao.insert(orderMod)
                    // The KDS modifier reuses the modifier's orderAttrId, pairing the two rows
                    // 1:1.
                    orderAttrItemKdsEntity!!.orderAttrId = uuid
                    orderAttrItemKdsEntity.orderId = orderId
                    orderAttrItemKdsEntityDao.insert(orderAttrItemKdsEntity)
                }
            }
            //0到5个订单splitCustomer
            for (customerIndex in 0 until if (orderSplitCustomer == null) 0 else random.nextInt(6)) {
                uuid = UUID.randomUUID().toString()
                orderSplitCustomer!!.customerId = uuid
                orderSplitCustomer.orderId = orderId
                orderSplitCustomerEntityDao.insert(orderSplitCustomer)
                //1到10个SplitItem
                val rand = if (orderSplitItem == null) 0 else random.nextInt(10) + 1
                for (splitItemIndex in 0 until rand) {
                    uuid = UUID.randomUUID().toString()
                    orderSplitItem!!.itemId = uuid
                    orderSplitItem.orderId = orderId
                    orderSplitItemEntityDao.insert(orderSplitItem)
                }
            }
            //OrderPayRecordEntity 1到3个
            val payRecordCount = random.nextInt(3) + 1
            for (payRecordIndex in 0 until payRecordCount) {
                uuid = UUID.randomUUID().toString()
                payment!!.orderRecordId = uuid
                payment.orderId = orderId
                orderPayRecordEntityDao.insert(payment)
            }

            //dinnerOrderTableEntityDao 1到2个列表
            val tableRowCount = random.nextInt(2) +
                    1
            for (tableRowIndex in 0 until tableRowCount) {
                uuid = UUID.randomUUID().toString()
                orderTable!!.orderTableId = uuid
                orderTable.orderId = orderId
                dinnerOrderTableEntityDao.insert(orderTable)
            }
            // Pickup and KDS order get exactly one row each per order, with only orderId changed.
            orderExtPickup!!.orderId = orderId
            //orderExtPickupDao
            orderExtPickupDao.insert(orderExtPickup)
            orderKdsEntity!!.orderId = orderId
            orderKdsEntityDao.insert(orderKdsEntity)
        }
        //10个打印,随机使用前10个orderId


        for (j in 0..9) {
            // orderIds already holds at least 1500 ids here, so indices 0..9 are in range. Because
            // the list only grows by appending, every round's info rows point at orders from the
            // first round.
            val cu = random.nextInt(10)
            val uuid = UUID.randomUUID().toString()
            infoEntity!!.infoId = uuid
            infoEntity.orderId = orderIds[cu]
            infoCenterEntityDao.insert(infoEntity)
        }
    }



}
