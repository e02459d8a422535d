package com.evrivex.order.online.control.model

import android.app.Activity
import com.evrivex.enginelib.websocket.api.ISender
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.online.control.event.EventOnlineOrderCancel
import com.evrivex.order.online.control.event.EventNewOrder
import com.evrivex.order.online.control.event.EventOrderUpdate
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Frames that the cloud pushes over the online-order websocket reach the app as events: type 9 is
 * a new order, type 6 a taken order; frames that are not JSON (heartbeat replies) and unknown
 * types post nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OnlineWsModelTest {

    private val events = CopyOnWriteArrayList<Any>()
    private val sender = object : ISender {
        override fun send(message: String) {}
    }

    @Subscribe
    fun onNewOrder(event: EventNewOrder) {
        events.add(event)
    }

    @Subscribe
    fun onOrderUpdate(event: EventOrderUpdate) {
        events.add(event)
    }

    @Subscribe
    fun onOrderCancel(event: EventOnlineOrderCancel) {
        events.add(event)
    }

    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    private fun awaitEvents(count: Int) {
        val deadline = System.currentTimeMillis() + 5000
        while (events.size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun newOrderPushedOverWebsocketIsAnnounced() {
        OnlineWsModel.onMessageArrived(sender, """{"type":9,"orderVO":{"orderId":"OO-1001"}}""")

        awaitEvents(1)
        assertEquals("OO-1001", (events.single() as EventNewOrder).orderId)
    }

    @Test
    fun takenOrderUpdatesAndOtherFramesPostNothing() {
        OnlineWsModel.onMessageArrived(sender, "pong")
        OnlineWsModel.onMessageArrived(sender, """{"type":77,"data":{}}""")
        OnlineWsModel.onMessageArrived(
            sender,
            """{"type":6,"data":{"orderInfo":"{\"orderId\":\"OO-7\"}","isThirdOrderCancel":false}}"""
        )

        awaitEvents(1)
        Thread.sleep(200)
        assertEquals(listOf("OO-7"), events.map { (it as EventOrderUpdate).orderId })
    }

    /** A cancellation by the third-party channel is also told to the screen in front (MainActivity's notice). */
    @Test
    fun thirdPartyCancellationReachesTheCurrentScreen() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        ActivtyInstance.getInstance().addRef(screen.get())
        EventBusActivityScope.getDefault(screen.get()).register(this)
        try {
            OnlineWsModel.onMessageArrived(
                sender,
                """{"type":6,"data":{"orderInfo":"{\"orderId\":\"OO-8\"}","isThirdOrderCancel":true}}"""
            )

            awaitEvents(2)
            assertEquals("OO-8", events.filterIsInstance<EventOnlineOrderCancel>().single().order.orderId)
            assertEquals("OO-8", events.filterIsInstance<EventOrderUpdate>().single().orderId)
        } finally {
            EventBusActivityScope.getDefault(screen.get()).unregister(this)
            ActivtyInstance.getInstance().addRef(null)
            screen.destroy()
        }
    }
}
