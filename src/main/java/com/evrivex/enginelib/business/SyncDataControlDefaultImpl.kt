/*
 * Supplies the ISyncDataControl that SyncDataModel falls back to when no other control has been
 * set. Every request and callback method has an empty body, so none of them starts a sync, changes
 * originType or updates syncState.
 */
package com.evrivex.enginelib.business

import android.content.Context
import com.evrivex.enginelib.business.bean.SyncStepNotify
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SyncDataControlDefaultImpl : ISyncDataControl {

    override var originType: SyncOriginType = SyncOriginType.None

    /**
     * This is exposed as a read-only StateFlow and never written here, so collectors only ever see
     * Processing(SyncDataStep.Shop).
     */
    override val syncState: StateFlow<SyncDataState> = MutableStateFlow<SyncDataState>(SyncDataState.Processing(SyncDataStep.Shop))

    override fun requestSync(
        context: Context,
        isSyncAll: Boolean,
        originType: SyncOriginType,
        start: Long?,
        end: Long?
    ) {

    }

    override fun updateSyncState(state: SyncDataState) {

    }

    override fun notifyStepUpdate(notifyCode: Int, data: SyncStepNotify) {

    }

    override fun syncSuccess() {

    }

    override fun syncFailed(t: Throwable?) {

    }

    override fun syncCancelled() {

    }

    override fun syncBusy() {

    }

    override fun syncTipSetting() {

    }

    override fun syncStart(
        isSyncAll: Boolean,
        originType: SyncOriginType,
        start: Long,
        end: Long
    ): ResponseProtocol<Any> {
        // Returns a newly constructed ResponseProtocol whatever the arguments are.
        return ResponseProtocol()
    }
}
