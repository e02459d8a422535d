/*
 * Runs an order-only sync as soon as the dialog is created and shows the panel that matches each
 * state of the shared sync control, collected in onViewCreate. Three coroutine jobs handle timing:
 * a 300-second timeout that marks the sync failed, a wait step that reports success after a delay,
 * and an auto-close 10 seconds after success. Each job property cancels its previous job when
 * reassigned, so setting it to null cancels it. The observer is registered only while the dialog
 * is attached to a window, and backListener receives true from confirm and false from close.
 */
package com.evrivex.order.statement.ui

import android.content.Context
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.evrivex.enginelib.business.SyncDataModel
import com.evrivex.enginelib.business.SyncDataState
import com.evrivex.enginelib.business.SyncDataStep
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.dialog.BaseFDialog
import com.evrivex.order.databinding.DialogSyncUpOrderOnlyProcessBinding
import com.evrivex.order.statement.mvp.SyncUpOrderObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DialogSyncUpOrderProcess(context: Context, val backListener: (success: Boolean) -> Unit) :
    BaseFDialog<DialogSyncUpOrderOnlyProcessBinding>(context) {

    /**
     * Created on first use; its syncDataControl is what the timeout and wait jobs use to report
     * failure or success.
     */
    private val syncDataObserver: SyncUpOrderObserver by lazy { SyncUpOrderObserver() }

    // 赋新值前取消旧任务
    private var jobAutoExit: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    /**
     * Because of the same cancel-on-assign setter, updateSyncState stops the pending timeout just
     * by assigning null.
     */
    private var jobWaitTimeout: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    private var jobWaitAfterSync: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    override fun getSize() = Size(context.getDimen(R.dimen.front_800px), context.getDimen(R.dimen.front_495px))

    override fun createRootBinding() = DialogSyncUpOrderOnlyProcessBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting here sets the Ready state, starts the timeout and asks the control for an
        // order-only sync.
        requestSync()
    }

    override fun onViewCreate(contentView: View) {
        with(rootBinding) {
            btnSyncConfirm.setOnClickListener {
                // Dismissing before calling backListener means the caller acts after the dialog is
                // closed; the auto-close path ends up here too.
                dismiss()
                backListener.invoke(true)
            }
            btnSyncRetry.setOnClickListener {
                requestSync()
            }
            btnClose.setOnClickListener {
                dismiss()
                backListener.invoke(false)
            }

            // The cancelled and busy panels reuse the close and retry handlers, so they report
            // false or start a new sync the same way.
            btnSyncCancelled.setOnClickListener {
                btnClose.performClick()
            }
            btnBusyClose.setOnClickListener {
                btnClose.performClick()
            }
            btnSyncBusy.setOnClickListener {
                btnSyncRetry.performClick()
            }
        }
        // Puts the shared state at Processing(Shop) before collection starts, so the dialog does
        // not begin from whatever state the control last held.
        SyncDataModel.getSyncDataControl().updateSyncState(
            SyncDataState.Processing(
                SyncDataStep.Shop
            )
        )
        lifecycleScope.launch {
            SyncDataModel.getSyncDataControl().syncState.collectLatest {
                updateSyncState(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        syncDataObserver.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        syncDataObserver.unregister()
    }

    private fun requestSync() {
        // A retry after success cancels the pending auto-close.
        jobAutoExit = null
        startCheckTimeout()
        SyncDataModel.getSyncDataControl().updateSyncState(SyncDataState.Processing(SyncDataStep.Ready))
        SyncDataModel.getSyncDataControl().requestSync(context, false, SyncOriginType.OrderOnly)

    }

    private fun updateSyncState(state: SyncDataState) {
        // Every new state clears both jobs, and only the plain-step branch restarts the timeout,
        // so the 300 seconds count from the latest step change.
        jobAutoExit = null
        jobWaitTimeout = null
        rootBinding.apply {

            val syncing = state is SyncDataState.Processing
            llSyncIng.setVisible(syncing)
            llSyncFailed.setVisible(state is SyncDataState.Failed)
            llSyncCancelled.setVisible(state is SyncDataState.Cancelled)
            llSyncBusy.setVisible(state is SyncDataState.Busy)
            val success = state is SyncDataState.Success
            llSyncSuccess.setVisible(success)
            if (syncing) {
                val processing = state as SyncDataState.Processing
                tvPromptKeepRunning.isGone = false
                when {
                    // A step whose desc is 0 has no string to show, so the text is cleared rather
                    // than looked up.
                    processing.step.desc == 0 -> {
                        tvPromptSyncStep.text = ""
                    }
                    processing.step == SyncDataStep.WaitAfterSync -> {
                        // WaitAfterSync waits 30 seconds and WaitAfterSync2 waits 5 seconds before
                        // calling syncSuccess.
                        waitAfterSync(30, processing.step)
                    }
                    processing.step == SyncDataStep.WaitAfterSync2 -> {
                        waitAfterSync(5, processing.step)
                    }
                    else -> {
                        jobWaitAfterSync = null
                        startCheckTimeout()
                        tvPromptSyncStep.text =
                            context.getString(R.string.prompt_sync_step, context.getString(processing.step.desc))
                    }
                }
            } else if (success) {
                jobWaitAfterSync = null
                rootBinding.tvCompleteTime.text = getTimeStr()
                scheduleClose()
            } else {
                // Failed, cancelled and busy states cancel a pending wait so it cannot report
                // success afterward.
                jobWaitAfterSync = null
            }
        }
    }

    private fun waitAfterSync(sec: Int, step: SyncDataStep) {
        // The timeout was already cleared in updateSyncState and is not restarted here, so only
        // the wait delay ends this step.
        rootBinding.tvPromptKeepRunning.isGone = true
        rootBinding.tvPromptSyncStep.text = context.getString(step.desc)
        jobWaitAfterSync = lifecycleScope.launch {
            delay(sec * 1000L)
            syncDataObserver.syncDataControl.syncSuccess()
        }
    }

    private fun getTimeStr() =
        SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(Date())

    private fun startCheckTimeout() {
        jobWaitTimeout = lifecycleScope.launch {
            delay(300 * 1000L)// 5分钟
            // 超时后标记同步失败
            syncDataObserver.syncDataControl.syncFailed(null)
        }
    }

    private fun scheduleClose() {
        jobAutoExit = lifecycleScope.launch {
            delay(10 * 1000L)// 10S 后自动关闭
            // Goes through the confirm handler, so the dialog is dismissed and backListener gets
            // true.
            rootBinding.btnSyncConfirm.performClick()
        }

    }

}
