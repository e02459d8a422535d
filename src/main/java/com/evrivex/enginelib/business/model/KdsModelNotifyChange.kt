/*
 * Reloads one order through the shared KdsModel.model and, when it is found, pushes it to
 * DataMapper listeners under INT_KDS_STATUS.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.kernel.Constant

private class KdsModelNotifyChange(private val orderId: String, private val filterTime: Boolean) : () -> Unit{
    override fun invoke() {
        loadAndNotify()
    }
    
    /**
     * If loadOrder returns null, the method stops quietly and no change notification is sent.
     */
    fun loadAndNotify() {
        val kdsDetailBean =
            KdsModel.model.loadOrder(
                this.orderId,
                this.filterTime
            ) ?: return
        // 通知界面刷新
        DataMapper.getInstance().changeAll(Constant.INT_KDS_STATUS, kdsDetailBean)
    }
}

/**
 * The task is run immediately, and filterTime is passed unchanged to loadOrder.
 */
internal fun notifyChangeTask(orderId: String, filterTime: Boolean) = KdsModelNotifyChange(orderId, filterTime)()
