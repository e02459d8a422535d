package com.evrivex.order.online.control.model

import com.evrivex.order.online.control.event.EventNewOrder
import com.evrivex.order.online.control.event.EventOnlineOrderCancel
import com.evrivex.order.online.control.event.EventOrderUpdate
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The online-order events the app posts (new order, order changed, third-party cancel), kept in the
 * order they arrive, for the online tests; [register] it on the app's bus (and any activity bus).
 */
class OnlineEvents {

    val received = CopyOnWriteArrayList<Any>()

    @Subscribe
    fun onNewOrder(event: EventNewOrder) {
        received.add(event)
    }

    @Subscribe
    fun onOrderUpdate(event: EventOrderUpdate) {
        received.add(event)
    }

    @Subscribe
    fun onOrderCancel(event: EventOnlineOrderCancel) {
        received.add(event)
    }

    fun register(bus: EventBus = EventBus.getDefault()) = apply { bus.register(this) }

    fun unregister(bus: EventBus = EventBus.getDefault()) = bus.unregister(this)

    /** Waits up to 5 s until at least [count] events came. */
    fun await(count: Int) {
        val deadline = System.currentTimeMillis() + 5000
        while (received.size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }
}
