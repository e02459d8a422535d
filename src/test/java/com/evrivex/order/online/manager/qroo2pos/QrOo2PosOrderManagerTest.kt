package com.evrivex.order.online.manager.qroo2pos

import android.os.Looper
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.entity.CategoryEntity
import com.evrivex.enginelib.gen.CategoryEntityDao
import com.evrivex.enginelib.gen.GoodsEntityDao
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.manager.qroo2pos.bean.Oo2PosTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    /** Runs [block] with a dish the engine also sells, under a top menu, as a sync from the cloud leaves it. */
    private fun withFries(block: (shopId: String) -> Unit) {
        val shopId = CacheModel.getAccountInfo().shopId
        val db = EngineHelper.getInstance().daoSession
        val dish = { db.goodsEntityDao.queryBuilder().where(GoodsEntityDao.Properties.GoodsId.eq("4001"), GoodsEntityDao.Properties.ShopId.eq(shopId)) }
        val added = dish().count() == 0L
        if (added) {
            EngineHost.addGoods(shopId, "4001", "5001", "Fries", "5.50")
            db.goodsEntityDao.update(dish().unique().apply { categoryId = "3001" })
            db.categoryEntityDao.insertOrReplace(CategoryEntity().apply {
                categoryId = "3001"
                pid = "3000"
                name = "Sides"
                this.shopId = shopId
            })
        }
        try {
            block(shopId)
        } finally {
            if (added) { // the shop's menu in the engine as it was
                db.goodsEntityDao.deleteInTx(dish().list())
                db.categoryEntityDao.deleteInTx(db.categoryEntityDao.queryBuilder().where(CategoryEntityDao.Properties.CategoryId.eq("3001")).list())
            }
        }
    }

    /** An online order of two portions of the dish, converted to a POS order as [task] hands it over; its id. */
    private fun convertedOrder(shopId: String, task: (orderId: String) -> Oo2PosTask = { Oo2PosTask("", it) }): String {
        val orderId = CloudTestHost.placeOnlineOrder(
            """{"merchantId":"$shopId","orderType":"3","payType":"1","mobile":"5550123",""" +
                """"items":[{"skuId":"5001","quantity":2}]}"""
        )
        val converted = CloudTestHost.Wait<Pair<OrderBean?, String?>>()

        QrOo2PosOrderManager.convertOo2PosOrder(task(orderId)) { order, error -> converted.set(order to error) }

        val (order, error) = converted.get()
        assertEquals(null, error)
        assertNotNull(order?.orderInfoBean)
        return orderId
    }

    /** Two portions of a dish the engine also sells: the POS order kept for the online order holds them. */
    @Test
    fun onlineOrderBecomesAPosOrderInTheEngine() = withFries { shopId ->
        val orderId = convertedOrder(shopId)
        val kept = CloudTestHost.Wait<OrderBean?>()
        QrOo2PosOrderManager.getPosOrderByOoId(orderId) { pos, _ -> kept.set(pos) }
        assertEquals(listOf("4001" to 2L), kept.get()?.goodsList?.map { it.goodsId to it.quantity })
    }

    /** A task that carries only the order's detail, not an orderId of its own, is converted too. */
    @Test
    fun orderHandedOverByItsDetailIsConverted() = withFries { shopId ->
        convertedOrder(shopId) { orderId ->
            val model = OnlineDetailModel.getSingleton(orderId, forceRefresh = true)
            assertTrue(CloudTestHost.await { model.detailData.value != null })
            Oo2PosTask("", "", onlineDetails = model.detailData.value)
        }
    }

    /**
     * The order's detail (OnlineDetailModel, the detail screen's): a detail read again is still shown
     * when the POS order's answer comes in, on its own thread, before the main thread has shown it.
     */
    @Test
    fun detailReadAgainIsKeptWhenThePosOrderComesIn() = withFries { shopId ->
        val model = OnlineDetailModel.getSingleton(convertedOrder(shopId), forceRefresh = true)
        assertTrue(CloudTestHost.await { model.detailData.value != null && model.posOrderBean != null })
        val main = shadowOf(Looper.getMainLooper())
        var read: OnlineOrderDetail? = null
        model.queryOrderDetail { read = it }
        // one main-thread task at a time, until the answer is in: the detail it posts is not shown yet
        for (i in 0 until 1000) if (read == null) { if (!main.isIdle) main.runOneTask() else Thread.sleep(10) }
        val before = model.posOrderBean

        model.queryPosOrderDetail()
        for (i in 0 until 1000) if (model.posOrderBean === before) Thread.sleep(10)
        Thread.sleep(300) // the answer's thread finishes its callback
        main.idle()

        assertNotNull(read)
        assertSame(read, model.detailData.value)
    }
}
