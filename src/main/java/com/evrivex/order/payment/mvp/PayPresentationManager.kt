/*
 * Bridges EventBus payment-scene events to a PayPresentationUI delegate. It registers on
 * construction and should be released with dealloc. Events sent through postScenesEvent are
 * recorded in eventList, so that when EventBus delivers them back on the main thread they are
 * dropped. Events from other posters go to presentation.
 */
package com.evrivex.order.payment.mvp

import android.content.Context
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.event.PayPresentationEvent
import com.evrivex.order.payment.state.PayPresentationScenes
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayPresentationManager(val context: Context, val presentation: PayPresentationUI) : PayPresentationUI {

    private var eventList: MutableList<PayPresentationEvent> = ArrayList()
    private var isRegistered = false

    init {
        EventBus.getDefault().register(this)
        isRegistered = true
    }

    /**
     * The isRegistered guard keeps repeated calls from unregistering twice. Clearing eventList
     * discards posted events that were not yet delivered back.
     */
    fun dealloc() {
        if (!isRegistered) {
            return
        }
        EventBus.getDefault().unregister(this)
        isRegistered = false
        eventList.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScenesEvent(event: PayPresentationEvent) {
        LogUtils.d(" ", "scene:${event.scenes} isMain:${event.mainScreen}")
        // Events posted by this manager itself are consumed here and not forwarded
        if (eventList.remove(event)) {
            return
        }

        when (event.scenes) {
            PayPresentationScenes.ChooseTip,
            PayPresentationScenes.WaitingSwipeCard,
            PayPresentationScenes.SwipeCardComplete,
            PayPresentationScenes.SwipeCardFaild,
            PayPresentationScenes.WaitingSignature,
            PayPresentationScenes.WaitingSigning,
            PayPresentationScenes.SignatureComplete,
            PayPresentationScenes.TransactionComplete,
            PayPresentationScenes.TipCustomerSet,
            PayPresentationScenes.Exit,
            PayPresentationScenes.WaitingAdjustTip,
            PayPresentationScenes.ChooseTipDone -> {}
            else -> {}
        }
        onUpdateScenes(event)
    }

    fun postScenesEvent(event: PayPresentationEvent) {
        // The event is recorded before posting, so onScenesEvent can already match it if delivery
        // happens at once. The remove call matches by equals and drops one entry per delivery.
        eventList.add(event)
        EventBus.getDefault().post(event)
    }

    override fun onUpdateScenes(event: PayPresentationEvent) {
        presentation.onUpdateScenes(event)
    }

}
