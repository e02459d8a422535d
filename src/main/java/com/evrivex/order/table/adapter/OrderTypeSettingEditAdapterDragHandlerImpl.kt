/*
 * Relays drag events from the order-type settings list. Each swap is reported to the RecyclerView
 * as an item move, stopping a drag calls swapListener, and a merge passes both positions to block.
 */
package com.evrivex.order.table.adapter

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.utils.recycleviewdrag.IDragHandler

/**
 * DragHandler接口的实现类。持有该Helper类的RecyclerView、Adapter。
 *
 */
class OrderTypeSettingEditAdapterDragHandlerImpl(private val recyclerView: RecyclerView,
                                                 private val adapter: OrderTypeSettingEditAdapter,
                                                 val block:(sourcePos:Int,targetPos:Int) -> Unit,
                                                 val swapListener:() ->Unit)
    : IDragHandler {
    companion object {
        const val TAG = "DragHandlerImpl"
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        Log.d(TAG, "onStartDrag: ")


    }

    override fun onStopDrag(performMerge:Boolean) {
        Log.d(TAG, "onStopDrag: 执行了合并操作 = $performMerge")
        // This runs regardless of performMerge, so the listener is called after every drag.
        swapListener.invoke()

    }

    override fun onAfterSwap(fromPosition: Int, toPosition: Int) {
        recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Posting defers the full refresh to a later message, which avoids a notify while RecyclerView
     * is computing layout or scrolling.
     */
    private fun notifyDataSetChanged() {
        // 使用post在之后的消息循环中通知
        recyclerView.post {
            // 额外安全检查
            recyclerView.adapter ?.notifyDataSetChanged()
        }
    }

    override fun onBeforeSwap(fromPosition: Int, toPosition: Int) {

    }

    // 允许所有交换操作
    override fun swapPosition(fromPosition: Int, toPosition: Int): Boolean {
        // Returning true allows every swap, whatever the positions.
        return true
    }

    override fun onMergeData(sourcePos: Int, targetPos: Int) {
        Log.d("MergeHandlerImpl", "onMergeData: 合并 $sourcePos and $targetPos")
        block.invoke(sourcePos, targetPos)
    }
}
