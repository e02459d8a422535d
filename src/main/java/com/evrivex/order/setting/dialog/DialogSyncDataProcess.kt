/*
 * Shows a fixed-size dialog that starts a manual sync and reflects the shared sync state in one of
 * five panels: in progress, failed, cancelled, busy or success. onCreate requests the sync, and
 * onViewCreate wires the buttons and collects the sync control's state stream, passing each state
 * to updateSyncState. A success shows the completion time and any unpublished goods count, then
 * closes the dialog after ten seconds. A SyncDataObserver is registered while the dialog is
 * attached to the window and unregistered on detach.
 */
package com.evrivex.order.setting.dialog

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
import com.evrivex.order.databinding.DialogSyncDataProcessBinding
import com.evrivex.order.setting.mvp.SyncDataObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 同步数据对话框
 */
class DialogSyncDataProcess constructor(context: Context, isSyncAll: Boolean) :
    BaseFDialog<DialogSyncDataProcessBinding>(context) {
    private val isSyncAll: Boolean
    private val syncDataObserver: SyncDataObserver by lazy {
        SyncDataObserver()
    }

    init {
        this.isSyncAll = isSyncAll
    }

    override fun getSize(): Size {
            val width = context.getDimen(R.dimen.front_800px)
            val height = context.getDimen(R.dimen.front_495px)
            return Size(width, height)
        }

    override fun createRootBinding(): DialogSyncDataProcessBinding {
        return DialogSyncDataProcessBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestSync()
    }

    override fun onViewCreate(contentView: View) {
        rootBinding.apply {
            btnSyncConfirm.setOnClickListener {
                //同意同步
                dismiss()
            }
            // The retry and busy buttons both lead to requestSync, which first resets the state to
            // Ready.
            btnSyncRetry.setOnClickListener {
                //同步失败，重试点击
                requestSync()
            }
            btnClose.setOnClickListener {
                dismiss()
            }
            // The cancelled and busy-close buttons reuse the close button's dismiss through
            // performClick.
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
        // Seeds the shared state with Processing(Shop) before collecting, so the first collected
        // value shows the progress panel rather than a state left in the shared control.
        SyncDataModel.getSyncDataControl().updateSyncState(SyncDataState.Processing(SyncDataStep.Shop))
        lifecycleScope.launch {
            // collectLatest drops an unfinished handler when a newer state arrives. The collection
            // runs in lifecycleScope, so it ends with that scope.
            SyncDataModel.getSyncDataControl().syncState.collectLatest { state ->
                updateSyncState(state)
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with the unregister in onDetachedFromWindow.
        syncDataObserver.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        syncDataObserver.unregister()
    }

    private fun requestSync() {
        // Setting Processing(Ready) first switches a retry from the failed or busy panel back to
        // the progress panel at once.
        SyncDataModel.getSyncDataControl().updateSyncState(SyncDataState.Processing(SyncDataStep.Ready))
        SyncDataModel.getSyncDataControl().requestSync(context, isSyncAll, SyncOriginType.Manual)
    }

    /**
     * 更新同步状态
     */
    private fun updateSyncState(state: SyncDataState) {
        rootBinding.apply {
            // Each of the five state types makes exactly one panel visible. Any other state type
            // hides all of them.
            llSyncIng.setVisible(state is SyncDataState.Processing)
            llSyncFailed.setVisible(state is SyncDataState.Failed)
            llSyncCancelled.setVisible(state is SyncDataState.Cancelled)
            llSyncBusy.setVisible(state is SyncDataState.Busy)
            llSyncSuccess.setVisible(state is SyncDataState.Success)

            when (state) {
                is SyncDataState.Processing -> {
                    // A desc of 0 means the step has no string resource, so the prompt is cleared
                    // instead of calling getString(0).
                    if (state.step.desc != 0) {
                        tvPromptSyncStep.text = context.getString(
                            R.string.prompt_sync_step,
                            context.getString(state.step.desc)
                        )
                    } else {
                        tvPromptSyncStep.text = ""
                    }
                }

                is SyncDataState.Success -> {
                    tvCompleteTime.text = getTimeStr()
                    state.let {
                        // A null count counts as 0. For example, null or 0 hides the line, while 3
                        // shows it with that number.
                        if ((it.unPublishGoodsCount ?: 0) > 0) {
                            tvUnsyncGoods.visibility = View.VISIBLE
                            tvUnsyncGoods.text = context.getString(
                                R.string.sync_unpublish_goods_count,
                                it.unPublishGoodsCount
                            )
                        } else {
                            tvUnsyncGoods.visibility = View.GONE
                        }
                    }
                    // Each Success state received starts its own close timer.
                    scheduleClose()
                }

                else -> {}
            }
        }
    }

    /**
     * 获取时间字符串
     */
    private fun getTimeStr(): String {
        // Month-first date with a 24-hour clock; Locale.ENGLISH keeps the output independent of
        // the device locale.
        val sdf = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH)
        return sdf.format(Date())
    }

    /**
     * 10秒后关闭对话框
     */
    private fun scheduleClose() {
        // Waits off the main thread, then switches to Main because dismiss touches views. The job
        // is cancelled if lifecycleScope ends before ten seconds.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(10 * 1000L)
            withContext(Dispatchers.Main) {
                dismiss()
            }
        }
    }
}
