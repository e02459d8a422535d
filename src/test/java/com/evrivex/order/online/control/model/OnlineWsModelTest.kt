package com.evrivex.order.online.control.model

import android.app.Activity
import com.evrivex.enginelib.websocket.api.ISender
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.online.control.event.EventOnlineOrderCancel
import com.evrivex.order.online.control.event.EventOrderUpdate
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
 * Frames that the cloud pushes over the online-order websocket reach the app as events: type 6 is
 * a taken order (a new order, type 9, is followed end to end in OnlineOrderCloudTest); frames that
 * are not JSON (heartbeat replies) and unknown types post nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OnlineWsModelTest {

    private val events = OnlineEvents()
    private val sender = object : ISender {
        override fun send(message: String) {}
    }

    @Before
    fun setUp() {
        events.register()
    }

    @After
    fun tearDown() {
        events.unregister()
    }

    @Test
    fun takenOrderUpdatesAndOtherFramesPostNothing() {
        OnlineWsModel.onMessageArrived(sender, "pong")
        OnlineWsModel.onMessageArrived(sender, """{"type":77,"data":{}}""")
        OnlineWsModel.onMessageArrived(
            sender,
            """{"type":6,"data":{"orderInfo":"{\"orderId\":\"OO-7\"}","isThirdOrderCancel":false}}"""
        )

        events.await(1)
        Thread.sleep(200)
        assertEquals(listOf("OO-7"), events.received.map { (it as EventOrderUpdate).orderId })
    }

    /** A cancellation by the third-party channel is also told to the screen in front (MainActivity's notice). */
    @Test
    fun thirdPartyCancellationReachesTheCurrentScreen() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        ActivtyInstance.getInstance().addRef(screen.get())
        events.register(EventBusActivityScope.getDefault(screen.get()))
        try {
            OnlineWsModel.onMessageArrived(
                sender,
                """{"type":6,"data":{"orderInfo":"{\"orderId\":\"OO-8\"}","isThirdOrderCancel":true}}"""
            )

            events.await(2)
            assertEquals("OO-8", events.received.filterIsInstance<EventOnlineOrderCancel>().single().order.orderId)
            assertEquals("OO-8", events.received.filterIsInstance<EventOrderUpdate>().single().orderId)
        } finally {
            events.unregister(EventBusActivityScope.getDefault(screen.get()))
            ActivtyInstance.getInstance().addRef(null)
            screen.destroy()
        }
    }
}
