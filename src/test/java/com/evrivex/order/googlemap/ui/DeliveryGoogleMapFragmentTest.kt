package com.evrivex.order.googlemap.ui

import com.evrivex.order.app.BaseApplication
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.googlemap.adapter.GoogleMapOrderAdapter
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.login.model.ZBSShopModel
import com.evrivex.order.mvp.model.CacheModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Today's deliveries (DeliveryGoogleMapFragment): beside the map (not drawn here: no Google Play
 * services) the list holds the day's delivery orders of the shop's engine and of the cloud's
 * online orders (order type 2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeliveryGoogleMapFragmentTest {

    /** The owner's shop in the cloud and in its engine, with a screen in front */
    @get:Rule val shop = CloudTestHost.OwnersShop()

    /** A delivery order placed online today is listed with its address; a pickup order is not. */
    @Test
    fun todaysOnlineDeliveryIsListed() {
        val owner = CacheModel.getAccountInfo()
        val shops = GlobalDataManger.shopInfoManger
        val shopBefore = shops.shopInfo
        shops.shopInfo = ZBSShopModel(merchantId = owner.shopId, merchantName = "Demo Bistro")
        try {
            for ((type, address) in listOf("2" to "12 Harbour Road", "3" to "")) {
                CloudTestHost.placeOnlineOrder(
                    """{"merchantId":"${owner.shopId}","orderType":"$type","payType":"2","mobile":"5550123",""" +
                        """"address":"$address","items":[{"skuId":"5001","quantity":1}]}"""
                )
            }
            val map = DeliveryGoogleMapFragment()

            map.show(shop.screen().supportFragmentManager, "deliveries")

            val rows = { map.getBinding()?.rvOrders?.adapter as GoogleMapOrderAdapter? }
            CloudTestHost.waitFor("deliveries listed", shop.screen(), 15) { (rows()?.itemCount ?: 0) > 0 }
            assertEquals(listOf("12 Harbour Road"), rows()!!.data.map { it.clientAddress })
        } finally {
            shops.shopInfo = shopBefore
        }
    }
}
