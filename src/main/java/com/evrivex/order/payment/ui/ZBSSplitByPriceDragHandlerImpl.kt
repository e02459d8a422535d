package com.evrivex.order.payment.ui

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.payment.adapter.SplitByPriceShareEquallyPriceAdapter
import com.evrivex.order.utils.recycleviewdrag.IDragHandler

/**
 * Connects drag gestures on the split-by-price list to the RecyclerView, sending merges to the
 * supplied block and showing finished swaps as item moves. It matches the tip-setting handler
 * except that it refuses swaps.
 */
class ZBSSplitByPriceDragHandlerImpl(
    private val recyclerView: RecyclerView,
    private val adapter: SplitByPriceShareEquallyPriceAdapter,
    val block:(fromPosition: Int, toPosition: Int)->Unit
) : IDragHandler {
    companion object {
        const val TAG = "DragHandlerImpl"
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        Log.d(TAG, "onStartDrag: ")
    }

    /**
     * Merging is left entirely to the block, which gets the dragged and target positions.
     */
    override fun onMergeData(fromPosition: Int, toPosition: Int) {
        Log.d("MergeHandlerImpl", "onMergeData: 合并 $fromPosition and $toPosition")
        block.invoke(fromPosition,toPosition)
    }

    override fun onBeforeSwap(fromPosition: Int, toPosition: Int) {
        // 处理交换预览（可选）
    }

    /**
     * The move is announced only when the RecyclerView has an adapter.
     */
    override fun onAfterSwap(fromPosition: Int, toPosition: Int) {
        // 实际交换完成后更新适配器
        recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Returns false for every pair of positions, unlike the tip-setting handler, which returns
     * true.
     */
    override fun swapPosition(fromPosition: Int, toPosition: Int): Boolean {
        return false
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
