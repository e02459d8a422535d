package com.evrivex.order.online.manager.qroo2pos

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.entity.CategoryEntity
import com.evrivex.enginelib.gen.GoodsEntityDao
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.manager.qroo2pos.bean.Oo2PosTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Opening an online order at the POS (the online list's modify action, BaseOrderManagerFragment
 * showTableOrderFragment): the order read from the cloud becomes a POS order in the shop's engine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class QrOo2PosOrderManagerTest {

    /** The host device: the owner's shop in the cloud and in its engine */
    @get:Rule val shop = CloudTestHost.OwnersShop()

    /** Two portions of a dish the engine also sells: the POS order kept for the online order holds them. */
    @Test
    fun onlineOrderBecomesAPosOrderInTheEngine() {
        val shopId = CacheModel.getAccountInfo().shopId
        // the dish in the shop's engine too, under a top menu, as a sync from the cloud leaves it
        EngineHost.addGoods(shopId, "4001", "5001", "Fries", "5.50")
        val db = EngineHelper.getInstance().daoSession
        val goods = db.goodsEntityDao.queryBuilder().where(GoodsEntityDao.Properties.GoodsId.eq("4001")).unique()
        db.goodsEntityDao.update(goods.apply { categoryId = "3001" })
        db.categoryEntityDao.insertOrReplace(CategoryEntity().apply {
            categoryId = "3001"
            pid = "3000"
            name = "Sides"
            this.shopId = shopId
        })
        val orderId = CloudTestHost.placeOnlineOrder(
            """{"merchantId":"$shopId","orderType":"3","payType":"1","mobile":"5550123",""" +
                """"items":[{"skuId":"5001","quantity":2}]}"""
        )
        val converted = CloudTestHost.Wait<Pair<OrderBean?, String?>>()

        QrOo2PosOrderManager.convertOo2PosOrder(Oo2PosTask("", orderId)) { order, error -> converted.set(order to error) }

        val (order, error) = converted.get()
        assertEquals(null, error)
        assertNotNull(order?.orderInfoBean)
        val kept = CloudTestHost.Wait<OrderBean?>()
        QrOo2PosOrderManager.getPosOrderByOoId(orderId) { pos, _ -> kept.set(pos) }
        assertEquals(listOf("4001" to 2L), kept.get()?.goodsList?.map { it.goodsId to it.quantity })
    }
}
