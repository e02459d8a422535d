/*
 * Listens on the long connection for the codes in targetCodeList and turns order-only sync
 * notifications into state changes on the sync data control. register must run before any message
 * can arrive, and unregister removes the same lazily built callback. Each message is logged and
 * its payload parsed into a SyncStepNotify. Only an OrderOnly origin reaches the code switch,
 * which then picks either a processing step or a terminal call.
 */
package com.evrivex.order.statement.mvp

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.ISyncDataControl
import com.evrivex.enginelib.business.SyncDataModel
import com.evrivex.enginelib.business.SyncDataState
import com.evrivex.enginelib.business.SyncDataStep
import com.evrivex.enginelib.business.bean.SyncStepNotify
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.manager.LongNetManager

class SyncUpOrderObserver {
    /**
     * Each code listed here has a branch in onMessageArrived, and a code added without a branch
     * falls into the empty else.
     */
    private val targetCodeList = mutableListOf(
        1031, 1100, 1101, 1104, 1102, 1103, 1105, 1108, 1106,
        1107, 1053, 1054, 1039, 1052, 1050
    )
    /**
     * This is computed on each access with no backing field, so every use calls
     * SyncDataModel.getSyncDataControl() at that moment.
     */
    val syncDataControl: ISyncDataControl
        get() = SyncDataModel.getSyncDataControl()

    fun register() {
        LongNetManager.getInstance().addLongConnectionCallBack(longConnect, targetCodeList)
    }

    fun unregister() {
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect)
    }

    /**
     * The lazy delegate yields one callback instance, so register and unregister both hand
     * LongNetManager the same object.
     */
    private val longConnect by lazy {
        object : LongNetManager.CallBack<ResponseProtocol<*>> {
            override fun onResult(data: ResponseProtocol<*>?) {
                onMessageArrived(data)
            }

            override fun onDisconnect() {
            }

        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onMessageArrived(data: ResponseProtocol<*>?) {
        LocalLog.d(
            TAG,
            "onMessageArrived: code=${data?.code}"
        )
        if (data == null) return
        // Writes the untyped payload back to JSON so it can be read again as a SyncStepNotify.
        val dataStr = GsonUtil.jsonToString(data.data)
        // A payload that fails to parse yields null instead of throwing out of the callback.
        val syncStepNotify = try {
            GsonUtil.fromJson<SyncStepNotify>(dataStr, SyncStepNotify::class.java)
        } catch (e: Throwable) {
            null
        }
        // A missing notify, or an origin type that SyncOriginType.with cannot map, falls back to
        // Auto, which the next check then drops.
        val originType = if (syncStepNotify != null) {
            SyncOriginType.with(syncStepNotify.originType) ?: SyncOriginType.Auto
        } else {
            SyncOriginType.Auto
        }
        // Only OrderOnly messages update the state; for example, a 1100 message with origin Auto
        // returns here without touching syncDataControl.
        if (originType != SyncOriginType.OrderOnly) return

        when (data.code) {
            1100 -> {
                syncDataControl.updateSyncState(
                    SyncDataState.Processing(SyncDataStep.UpOrder)
                )
            }
            1101 -> {
                syncDataControl.updateSyncState(
                    SyncDataState.Processing(SyncDataStep.UpOrderItem)
                )
            }
            1102 -> {
                syncDataControl.updateSyncState(
                    SyncDataState.Processing(SyncDataStep.UpOrderSplit)
                )
            }
            1103 -> {
                syncDataControl.updateSyncState(
                    SyncDataState.Processing(SyncDataStep.UpOrderSplitItem)
                )
            }
            1105, 1108 -> {
                syncDataControl.updateSyncState(
                    SyncDataState.Processing(SyncDataStep.UpOrderPayRecord)
                )
            }
            1106 -> {
                syncDataControl.updateSyncState(
                    SyncDataState.Processing(SyncDataStep.CashOut)
                )
            }
            1107 -> {
                syncDataControl.updateSyncState(
                    SyncDataState.Processing(SyncDataStep.ExceptionReport)
                )
            }
            1031, 1104 -> {
                syncDataControl.updateSyncState(
                    SyncDataState.Processing(SyncDataStep.UpOrderAttr)
                )
            }
            1053 -> {
                syncDataControl.updateSyncState(
                    SyncDataState.Processing(SyncDataStep.WaitAfterSync2)
                )
            }
            1054 -> {
                syncDataControl.updateSyncState(
                    SyncDataState.Processing(SyncDataStep.WaitAfterSync)
                )
            }
            // These three codes end the sync as failed, cancelled or busy instead of reporting a
            // processing step.
            1039 -> {
                syncDataControl.syncFailed(null)
            }
            1052 -> {
                syncDataControl.syncCancelled()
            }
            1050 -> {
                syncDataControl.syncBusy()
            }
            else -> {}
        }
    }

    companion object {
        private const val TAG = "SyncUpOrderObserver"
    }

}
