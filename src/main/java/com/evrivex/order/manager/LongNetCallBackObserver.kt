/*
 * Posts long-connection results and disconnects as LongNetCallEvent objects to the
 * EventBusActivityScope bus of the activity that ActivtyInstance reports as current.
 */
package com.evrivex.order.manager

import com.evrivex.order.base.ActivtyInstance
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

object LongNetCallBackObserver {

    /**
     * 通过 eventBus 发布长连接结果事件
     */
    fun onResult(data: Any?) {
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(LongNetCallEvent.Connected(data))
    }

    fun onDisconnect() {
        // The disconnect reason is always an empty string.
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(LongNetCallEvent.Disconnected(""))
    }

}
