/*
 * Shows and drives the download-order sync for the startDate to endDate range in a dialog. On
 * creation it resets the shared sync control to Ready and requests a sync. Once the view exists,
 * it sets the state to Processing(Shop) and collects the control's syncState flow. Each emitted
 * state shows exactly one panel. DownloadOrderObserver stays registered only while the dialog is
 * attached to a window. On success the dialog runs successCallback, shows the completion time and
 * closes itself later.
 */
package com.evrivex.order.order.ui.dialog

import android.content.Context
import android.os.Bundle
import android.util.Size
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.evrivex.enginelib.business.SyncDataModel
import com.evrivex.enginelib.business.SyncDataState
import com.evrivex.enginelib.business.SyncDataStep
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.order.R
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.dialog.BaseFDialog
import com.evrivex.order.databinding.DialogDownloadOrderProcessBinding
import com.evrivex.order.order.mvp.DownloadOrderObserver
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * 下载订单时的
 * 执行相关流程的过程弹窗
 */
class DialogSyncDownOrderProcess(
    context: Context,
    val startDate: Long,
    val endDate: Long
) : BaseFDialog<DialogDownloadOrderProcessBinding>(context) {

    /**
     * Built lazily on the first register call in onAttachedToWindow, and paired with unregister in
     * onDetachedFromWindow.
     */
    private val syncDataObserver by lazy {
        DownloadOrderObserver()
    }

    /**
     * Runs in updateSyncState each time a Success state is handled, before the completion views
     * are filled.
     */
    var successCallback: (() -> Unit)? = null

    override fun getSize(): Size {
            return Size(
                context.getDimen(R.dimen.front_800px),
                context.getDimen(R.dimen.front_495px)
            )
        }

    override fun createRootBinding(): DialogDownloadOrderProcessBinding {
        return DialogDownloadOrderProcessBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestSync()
    }

    override fun onViewCreate(contentView: View) {
        rootBinding.btnSyncConfirm.setOnClickListener {
            dismiss()
        }
        rootBinding.btnSyncRetry.setOnClickListener {
            requestSync()
        }
        rootBinding.btnClose.setOnClickListener {
            dismiss()
        }
        // The cancelled, busy-close and busy-retry buttons forward to btnClose or btnSyncRetry
        // through performClick, so changing those two listeners changes all of them.
        rootBinding.btnSyncCancelled.setOnClickListener {
            rootBinding.btnClose.performClick()
        }
        rootBinding.btnBusyClose.setOnClickListener {
            rootBinding.btnClose.performClick()
        }
        rootBinding.btnSyncBusy.setOnClickListener {
            rootBinding.btnSyncRetry.performClick()
        }
        // Sets the shared state to Processing before collecting, so the collector starts from the
        // progress panel rather than from a result an earlier sync left behind.
        SyncDataModel.getSyncDataControl().updateSyncState(SyncDataState.Processing(SyncDataStep.Shop))
        lifecycleScope.launch {
            // collectLatest drops unfinished work for an older state when a newer one arrives;
            // updateSyncState does not suspend, so each call runs to completion.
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
        // Setting Ready first brings back the progress panel, both on first creation and when
        // retrying from the failed or busy panel.
        SyncDataModel.getSyncDataControl().updateSyncState(SyncDataState.Processing(SyncDataStep.Ready))
        SyncDataModel.getSyncDataControl().requestSync(
            context,
            false,
            SyncOriginType.DownloadOrder,
            startDate,
            endDate
        )
    }

    fun updateSyncState(state: SyncDataState) {
        // For the five handled state types exactly one panel is visible; any other state type
        // hides all of them.
        rootBinding.llSyncIng.setVisible(state is SyncDataState.Processing)
        rootBinding.llSyncFailed.setVisible(state is SyncDataState.Failed)
        rootBinding.llSyncCancelled.setVisible(state is SyncDataState.Cancelled)
        rootBinding.llSyncBusy.setVisible(state is SyncDataState.Busy)
        rootBinding.llSyncSuccess.setVisible(state is SyncDataState.Success)
        when (state) {
            is SyncDataState.Processing -> {
                // The step text is always the up-order step, whatever step the Processing state
                // carries.
                rootBinding.tvPromptSyncStep.text = ResourcesUtils.getString(
                    R.string.prompt_sync_step,
                    ResourcesUtils.getString(R.string.sync_step_up_order)
                )
                rootBinding.tvPromptKeepRunning.text =
                    ResourcesUtils.getString(
                        R.string.prompt_download_order_ing,
                        TimeUtils.getUSTimeYMD(startDate)
                    )
            }

            is SyncDataState.Success -> {
                successCallback?.invoke()
                rootBinding.tvCompleteTime.text = getTimeStr()
                // A null count counts as zero, so the unsynced-goods line is hidden.
                if ((state.unPublishGoodsCount ?: 0) > 0) {
                    rootBinding.tvUnsyncGoods.visibility = View.VISIBLE
                    rootBinding.tvUnsyncGoods.text = context.getString(
                        R.string.sync_unpublish_goods_count,
                        state.unPublishGoodsCount
                    )
                } else {
                    rootBinding.tvUnsyncGoods.visibility = View.GONE
                }
                scheduleClose()
            }

            else -> {}
        }
    }

    private fun getTimeStr(): String {
        val date = Date()
        // Formats the current local time as month/day/year and 24-hour time, with English locale.
        val outputSdf = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH)
        return outputSdf.format(date)
    }

    // Closes the dialog automatically 10 seconds after a successful sync
    private fun scheduleClose() {
        // Each Success state schedules its own close. Because the job runs in lifecycleScope, it
        // is cancelled if the lifecycle ends first. The delay runs on IO, then dismiss is called
        // on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(10 * 1000)
            withContext(Dispatchers.Main) {
                dismiss()
            }
        }
    }

}
