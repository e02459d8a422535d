/*
 * Listens on the long connection for sync notices and turns each one into a call on the current
 * sync control. register starts the delivery and unregister removes the same callback. Messages
 * whose origin is neither Manual nor Auto are dropped, and the remaining codes pick a state or a
 * step. Code 1036 starts the local chain at syncTipSetting, which then ends in success or failure
 * on its own.
 */
package com.evrivex.order.setting.mvp

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.SyncDataModel
import com.evrivex.enginelib.business.SyncDataState
import com.evrivex.enginelib.business.SyncDataStep
import com.evrivex.enginelib.business.bean.SyncStepNotify
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.manager.LongNetManager

class SyncDataObserver {

    companion object {
        private const val TAG = "SyncDataObserver"
    }

    /**
     * Fetched from SyncDataModel on every access, so a control replaced there is used by the next
     * message.
     */
    private val syncDataControl get() = SyncDataModel.getSyncDataControl()

    /**
     * Codes the callback is registered for; each one has a branch in onMessageArrived.
     */
    private val targetCodeList = mutableListOf(1031, 1032, 1033, 1034, 1035, 1036, 1038, 1039, 1051, 1050)

    /**
     * A single lazy instance, so register and unregister pass the same object.
     */
    private val longConnect by lazy {
        object : LongNetManager.CallBack<ResponseProtocol<*>> {
            override fun onResult(data: ResponseProtocol<*>?) {
                onMessageArrived(data)
            }

            override fun onDisconnect() {}
        }
    }

    fun register() {
        LongNetManager.getInstance().addLongConnectionCallBack(longConnect, targetCodeList)
    }

    fun unregister() {
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect)
    }

    private fun onMessageArrived(data: ResponseProtocol<*>?) {
        LocalLog.d(TAG, "onMessageArrived: code=${data?.code}")
        if (data == null) return
        val code = data.code
        // The payload is turned back into JSON so that it can be parsed as SyncStepNotify.
        val dat = GsonUtil.jsonToString(data.data)

        // 通知
        val stepNotify = try {
            GsonUtil.fromJson<SyncStepNotify>(dat, SyncStepNotify::class.java)
        } catch (e: Throwable) {
            null
        }
        val oriType = stepNotify?.run {
            SyncOriginType.with(originType) ?: SyncOriginType.Auto
        }?: SyncOriginType.Auto

        if (oriType !=  SyncOriginType.Manual && oriType != SyncOriginType.Auto) {
            return
        }

        when (code) {
            1038 -> syncDataControl.syncSuccess()
            1039 -> syncDataControl.syncFailed(null)
            1050 -> syncDataControl.syncBusy()
            1051 -> syncDataControl.syncCancelled()
            // 1031 and 1032 both map to the Shop step.
            1031,
            1032 -> syncDataControl.updateSyncState(SyncDataState.Processing(SyncDataStep.Shop))
            1033 -> syncDataControl.updateSyncState(SyncDataState.Processing(SyncDataStep.Goods))
            1034 -> syncDataControl.updateSyncState(SyncDataState.Processing(SyncDataStep.Table))
            1035 -> syncDataControl.updateSyncState(SyncDataState.Processing(SyncDataStep.Printer))
            1036 -> syncDataControl.syncTipSetting()
        }
    }
}
