package com.evrivex.order.online.control.model

import android.os.Looper
import android.provider.Settings
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.event.EventNewOrder
import com.evrivex.order.online.control.event.EventOrderUpdate
import com.evrivex.order.online.control.transfer.http.response.OrderStatusResponse
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.WsConnectState
import com.evrivex.stubs.cloud.CloudServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Online orders against the cloud stand-in, over the shop's websocket (OnlineWsModel): a status change
 * sent through OnlineDetailModel reaches the cloud, which pushes the change back (EventOrderUpdate).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OnlineOrderCloudTest {

    private val cloud = CloudServer()
    private val events = CopyOnWriteArrayList<Any>()

    @Subscribe
    fun onNewOrder(event: EventNewOrder) {
        events.add(event)
    }

    @Subscribe
    fun onOrderUpdate(event: EventOrderUpdate) {
        events.add(event)
    }

    @Before
    fun setUp() {
        cloud.start(URI.create(ApiConstants.SERVER_ADDRESS).port)
        // DeviceUtils.getSN reads android_id, which Robolectric leaves unset
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "T2-0001")
        CacheModel.saveAccountInfo(AccountInfo().apply { shopId = "1001" })
        EventBus.getDefault().register(this)
        OnlineWsModel.startWebSocket()
        waitFor { OnlineWsModel.connectState.value == WsConnectState.Connected }
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        OnlineWsModel.stopWebSocket()
        CacheModel.clearAccountInfo()
        cloud.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A customer's order placed on the cloud (the stand-in's own ordering endpoint). */
    private fun call(method: String, path: String, body: String? = null): JsonObject {
        val c = URL(ApiConstants.SERVER_ADDRESS + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    }

    private fun placeOrder(): String = call(
        "POST", "standin/online/order",
        """{"merchantId":"1001","orderType":"3","mobile":"5550123","items":[{"skuId":"5001","quantity":1}]}"""
    ).getAsJsonObject("data")["orderId"].asString

    @Test
    fun acceptingAnOnlineOrderChangesItOnTheCloudAndPushesTheUpdate() {
        val orderId = placeOrder()
        var response: OrderStatusResponse? = null

        OnlineDetailModel.getSingleton(orderId, forceRefresh = true)
            .changeOrderStatus(OnlineOrderStatus.OrderAccepted, isFlush = false) { response = it }

        waitFor { response != null && events.any { it is EventOrderUpdate } }
        assertEquals(orderId, response?.orderId)
        assertTrue(events.any { it is EventOrderUpdate && it.orderId == orderId })
        val order = call("GET", "order/info?orderId=$orderId").getAsJsonObject("data")
        assertEquals(OnlineOrderStatus.OrderAccepted.status, order["orderStatus"].asString)
    }

    @Test
    fun aStatusChangeTheCloudRefusesReportsItsMessage() {
        var failure: String? = null

        OnlineDetailModel.getSingleton("404404", forceRefresh = true)
            .changeOrderStatus(OnlineOrderStatus.Preparing, isFlush = false, onFailed = { failure = it })

        waitFor { failure != null }
        assertEquals("no such order", failure)
    }
}
