/*
 * Tracks incoming phone calls and tells the current screen to pop them up. handle checks the two
 * stored switches, then addHistory either merges the call into an existing not-hung-up record for
 * the same phone or registers a new caller with CentralManager. In both cases the callback posts
 * the CallerEvent to the current activity's EventBusActivityScope. ringByPhone and offhookByPhone
 * mark that phone's record, and nextDispatchIncoming later pops the earliest record that has not
 * rung. The history is an in-memory list kept newest first and capped at MAX_HISTORY_STORE.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.entity.InfoCenterBean
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.IncomingCallBean
import com.evrivex.order.event.CallerEvent
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.utils.SharedPreferencesUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

object IncomingManager {
    /** 展示全局来电 */
    const val SHOW_GLOBAL = false
    /** 只在点餐界面展示来电 */
    const val SHOW_ONLY_TABLE = true
    /** 展示来电的时间，单位：秒 */
    const val MAX_SHOW_ONCALL_SECONDS = 30L
    /** 来电展示的最大条数 */
    const val MAX_SHOW_COUNT_LIMIT = 2
    /** 最大保留来电记录条数 */
    const val MAX_HISTORY_STORE = 100
    /** 来电开关的存储键 */
    const val INCOMING_PICKUP_ENABLE = "INCOMING_PICKUP_ENABLE"
    const val INCOMING_DELIVERY_ENABLE = "INCOMING_DELIVERY_ENABLE"

    /** 是否同时禁用来电的外卖和自取 */
    val isAllDisabled: Boolean
        get() = !pickupEnable && !deliveryEnable

    /** 是否开启了自取来电展示 */
    var pickupEnable: Boolean
        get() = SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            INCOMING_PICKUP_ENABLE,
            true
        ) as Boolean
        set(value) {
            // Stored under the application context; the getter reads it back with true as the
            // default, so both switches start enabled until set.
            SharedPreferencesUtil.put(
                AppManager.getApplication().applicationContext,
                INCOMING_PICKUP_ENABLE,
                value
            )
        }

    /** 是否开启了外卖来电展示 */
    var deliveryEnable: Boolean
        get() = SharedPreferencesUtil.get(
            AppManager.getApplication().applicationContext,
            INCOMING_DELIVERY_ENABLE,
            true
        ) as Boolean
        set(value) {
            SharedPreferencesUtil.put(
                AppManager.getApplication().applicationContext,
                INCOMING_DELIVERY_ENABLE,
                value
            )
        }

    /** 记录来电记录[包含了”挂断来电、响铃、接听“等状态] */
    private val incomingHistory: MutableList<IncomingCallBean> = mutableListOf()

    /** 标识是否当前有来电正弹出显示 */
    var isPoppedCalling: Boolean = false

    /** 接收来电 */
    fun handle(event: CallerEvent) {
        // Only the combined switch is tested here. The pickup and delivery switches are not
        // consulted one by one in this method.
        if (isAllDisabled) {
            return
        }

        // Non-incoming events are dropped here, and addHistory tests the same flag again.
        if (event.isIncomingCall) {
            addHistory(IncomingCallBean(event, true)) {
                noticeDispatchIncoming(it.caller)
            }
        }
    }

    /** 来电振铃 */
    fun ringByPhone(phone: String) {
        // Only records that are not hung up match, and the newest matching record is found first
        // because history is kept newest first.
        getHistoryWithOncall(phone)?.let {
            if (!it.isReceived) {
                it.isReceived = true
            }
        }
    }

    /** 来电接听 */
    fun offhookByPhone(phone: String) {
        getHistoryWithOncall(phone)?.let {
            if (!it.isTaked) {
                it.isTaked = true
            }
        }
    }

    /** 在当前来电弹出框关闭后，显示下一条来电 */
    fun nextDispatchIncoming() {
        if (incomingHistory.isNotEmpty()) {
            // Candidates are records that have not rung and are not hung up. A record once marked
            // by ringByPhone is never chosen here again.
            var nextPopItem = incomingHistory.filter {
                !it.isReceived && !it.isHangup()
            }.let {
                if (it.isNotEmpty()) {
                    //1.找到时间最早最先来的电话
                    var cItem = it.first()
                    // Linear search for the smallest createAt. Example: createAt 5 at index 0 and
                    // 3 at index 1 picks index 1. On a tie the entry nearer the front, which is
                    // the later-added one, is kept.
                    for (item in it) {
                        if (cItem.caller.createAt > item.caller.createAt) {
                            cItem = item
                        }
                    }
                    return@let cItem
                }
                null
            }
            //2.最早的未被处理到来电
            nextPopItem?.let {
                noticeDispatchIncoming(it.caller)
            }
        }
    }

    /** 发送消息通知 */
    fun noticeDispatchIncoming(caller: CallerEvent) {
        // Only subscribers registered in the activity that is current at posting time receive the
        // event.
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(caller)
    }

    /** 发送消息通知来电弹窗显示 */
    fun noticeIslandToastStartup() {
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(IslandEvent.IslandToastStartupEvent())
    }

    /** 关闭来电弹窗 */
    fun noticeIslandToastExit() {
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(IslandEvent.IslandToastExitEvent())
    }

    /** 获取历史记录中相同号码且未挂断的来电记录 */
    private fun getHistoryWithOncall(phone: String): IncomingCallBean? {
        for (item in incomingHistory) {
            // With ignoreCase false this is a plain case-sensitive comparison.
            if (item.caller.phone.equals(phone, false) && !item.isHangup()) {
                return item
            }
        }

        return null
    }

    private fun addHistory(bean: IncomingCallBean, ok: ((IncomingCallBean) -> Unit)?) {
        if (!bean.caller.isIncomingCall) {
            return
        }

        // At 100 entries the last one, which was inserted earliest, is dropped before the insert
        // at index 0. If a merge below also removes a record, the list ends at 99.
        if (incomingHistory.isNotEmpty() && incomingHistory.size >= MAX_HISTORY_STORE) {
            incomingHistory.removeAt(incomingHistory.size - 1)
        }

        // A null phone skips the lookup, so the call is always treated as new.
        val oldIncoming = bean.caller.phone?.let { getHistoryWithOncall(it) }
        if (oldIncoming == null) {
            //调用中心接口
            CentralManager.pushCaller(
                InfoCenterBean.DataCallerBean().apply {
                    incomingPhone = bean.caller.phone
                    incomingName = bean.caller.name
                }
            ) {
                // ok runs inside the CentralManager callback with the returned info id. When that
                // happens relative to the add below depends on pushCaller.
                bean.caller.infoId = it
                ok?.invoke(bean)
            }
        } else {
            // Replacing the old record keeps one entry per active phone. It carries over the id
            // and the ring, answer and hang-up states, so a repeated event does not reset them.
            incomingHistory.remove(oldIncoming)
            bean.caller.infoId = oldIncoming.caller.infoId
            bean.caller.isOnCall = oldIncoming.caller.isOnCall
            bean.caller.isHangUp = oldIncoming.caller.isHangUp
            bean.isReceived = oldIncoming.isReceived
            bean.isTaked = oldIncoming.isTaked
            ok?.invoke(bean)
        }

        // Inserting at the front keeps newest first, which getHistoryWithOncall relies on to find
        // the latest record.
        incomingHistory.add(0, bean)
    }
}
