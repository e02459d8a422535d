/*
 * Listens on the long connection for four message codes and turns download-order sync step notices
 * into success, failure or busy calls on the sync data control. register and unregister pass the
 * same lazily built callback, so removal only works on the observer that registered. Messages from
 * other sync origins are dropped.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.ISyncDataControl
import com.evrivex.enginelib.business.SyncDataModel
import com.evrivex.enginelib.business.bean.SyncStepNotify
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.order.manager.LongNetManager

/**
 * 监听下载订单的同步进度通知
 */
class DownloadOrderObserver {
    private val targetCodeList = mutableListOf(
        1038,
        1039,
        1052,
        1050
    )

    /**
     * Fetched anew from SyncDataModel on every access.
     */
    val syncDataControl: ISyncDataControl
        get() = SyncDataModel.getSyncDataControl()

    private val longConnect by lazy {
        object : LongNetManager.CallBack<ResponseProtocol<*>> {
            override fun onResult(data: ResponseProtocol<*>?) {
                onMessageArrived(data)
            }
            override fun onDisconnect() {
            }

        }
    }

    fun register() {
        LongNetManager.getInstance().addLongConnectionCallBack(longConnect, targetCodeList)
    }

    fun unregister() {
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect)
    }

    private fun onMessageArrived(data: ResponseProtocol<*>?) {
        if (data == null) return
        val bean = GsonUtil.jsonToString(data.data)
        // A parse failure yields null, which defaults to the Auto origin and is then ignored.
        val step : SyncStepNotify? = try {
            GsonUtil.fromJson(bean, SyncStepNotify::class.java)
        } catch (e: Throwable) {
            null
        }

        val type = step?.originType?.let { SyncOriginType.with(it) } ?: SyncOriginType.Auto
        if (type != SyncOriginType.DownloadOrder) return

        // Code 1052 passes the origin check but matches no branch, so nothing happens.
        when (data.code) {
            1038 -> {
                syncDataControl.syncSuccess()
            }
            1039 -> {
                syncDataControl.syncFailed(null)
            }
            1050 -> {
                syncDataControl.syncBusy()
            }
        }
    }
}
