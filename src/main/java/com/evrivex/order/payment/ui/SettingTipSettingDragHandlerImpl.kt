/*
 * Connects drag gestures on the tip-setting list to the RecyclerView: merges go to the supplied
 * block, and finished swaps are shown as item moves. Start, stop and merge events are logged.
 */
package com.evrivex.order.payment.ui

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.setting.adapter.TipSettingEditorAdapter
import com.evrivex.order.utils.recycleviewdrag.IDragHandler

/**
 * The adapter field is held but not read by any method here; moves are announced through the
 * RecyclerView's current adapter.
 */
class SettingTipSettingDragHandlerImpl(
    private val recyclerView: RecyclerView,
    private val adapter: TipSettingEditorAdapter,
    val block:(fromPosition: Int, toPosition: Int)->Unit
) : IDragHandler {
    companion object {
        const val TAG = "DragHandlerImpl"
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        Log.d(TAG, "onStartDrag: ")
    }

    /**
     * The block receives both positions unchanged and does the merge itself.
     */
    override fun onMergeData(fromPosition: Int, toPosition: Int) {
        Log.d("MergeHandlerImpl", "onMergeData: 合并 $fromPosition and $toPosition")
        block.invoke(fromPosition,toPosition)
    }

    override fun onBeforeSwap(fromPosition: Int, toPosition: Int) {
        // 处理交换预览（可选）
    }

    /**
     * If the RecyclerView has no adapter, the safe call skips the notification.
     */
    override fun onAfterSwap(fromPosition: Int, toPosition: Int) {
        // 实际交换完成后更新适配器
        recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Returns true for every pair of positions, so this handler always permits swapping.
     */
    override fun swapPosition(fromPosition: Int, toPosition: Int): Boolean {
        return true
    }

    override fun onStopDrag(performMerge: Boolean) {
        Log.d(TAG, "onStopDrag: 执行了合并操作 = $performMerge")
    }
    private fun notifyDataSetChanged() {
        recyclerView.post {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
