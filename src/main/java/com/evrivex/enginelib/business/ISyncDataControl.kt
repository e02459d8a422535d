/*
 * Defines the contract for a data-sync controller. It exposes its progress as a StateFlow of
 * SyncDataState and starts work through requestSync or syncStart. It reports step updates and the
 * outcome (success, cancelled, busy, failed, tip setting) through the callbacks.
 */
package com.evrivex.enginelib.business

import android.content.Context
import com.evrivex.enginelib.business.bean.SyncStepNotify
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import kotlinx.coroutines.flow.StateFlow

interface ISyncDataControl {

    var originType: SyncOriginType

    val syncState: StateFlow<SyncDataState>

    fun updateSyncState(state: SyncDataState)

    /**
     * start and end are optional here. syncStart requires both as non-null values.
     */
    fun requestSync(
        context: Context,
        isSyncAll: Boolean,
        originType: SyncOriginType,
        start: Long? = null,
        end: Long? = null,
    )

    fun syncStart(isSyncAll: Boolean, originType: SyncOriginType, start: Long, end: Long): ResponseProtocol<Any>?

    fun notifyStepUpdate(notifyCode: Int, data: SyncStepNotify)

    fun syncSuccess()

    fun syncCancelled()

    fun syncTipSetting()

    fun syncBusy()

    fun syncFailed(t: Throwable?)

}
