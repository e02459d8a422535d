/*
 * Wraps a RecyclerView in the loading/empty container it extends, and switches that container's
 * state from the adapter's item count. setAdapter registers a private data observer on each new
 * adapter, so every change, insert or remove re-runs checkEmpty. The first adapter goes through
 * checkLoading instead. Taps outside item views are forwarded to the inner list, and cart scroll
 * requests are merged into one posted runnable.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.table.adapter.CartSelectedInfo

class SmartListView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
        VgLoadingEmpty(context, attributeSet) {

    companion object {
        private const val TAG = "SmartListView"
    }

    /**
     * The init block forces this before onClickWithoutItemView has been initialised, so the list
     * starts with null here. Later values reach it through that property's setter.
     */
    private val rvList by lazy {
        CustomRecyclerView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            onClickWithoutItemView = this@SmartListView.onClickWithoutItemView
        }
    }

    init {
        setContentView(rvList)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        rvList.apply {
            val oldAdapter = getAdapter()
            // Unregistering first keeps one observer per adapter. Passing the same adapter again
            // would otherwise register the observer twice, which RecyclerView's observable rejects
            // with an exception.
            oldAdapter?.unregisterAdapterDataObserver(adapterObserver)
            adapter.registerAdapterDataObserver(adapterObserver)
            setAdapter(adapter)
            // A first adapter with zero items is treated as still loading, while a replacement
            // adapter with zero items is shown as empty.
            if (oldAdapter == null) checkLoading() else checkEmpty()
        }
    }

    fun setLayoutManager(layout: RecyclerView.LayoutManager) {
        rvList.layoutManager = layout
    }

    var onClickWithoutItemView: ((View) -> Unit)? = null
        set(value) {
            field = value
            rvList.onClickWithoutItemView = value
        }

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            checkEmpty()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            checkEmpty()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkEmpty()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkEmpty()
        }
    }

    private fun checkEmpty() {
        val adapter = rvList.adapter ?: return
        if (adapter.itemCount == 0) {
            updateUIState(VUIState.EMPTY)
        } else {
            updateUIState(VUIState.CONTENT)
        }
    }

    private fun checkLoading() {
        val adapter = rvList.adapter ?: return
        if (adapter.itemCount == 0) {
            updateUIState(VUIState.LOADING)
        } else {
            updateUIState(VUIState.CONTENT)
        }
    }

    /**
     * -1 means no scroll is pending; the runnable resets both fields before it acts.
     */
    private var pendingCartScrollPosition: Int = -1
    private var pendingCartScrollInfo: CartSelectedInfo? = null

    private val cartScrollRunnable = Runnable {
        val position = pendingCartScrollPosition
        val info = pendingCartScrollInfo
        pendingCartScrollPosition = -1
        pendingCartScrollInfo = null
        if (position >= 0 && info != null && rvList.isAttachedToWindow) {
            CartRecyclerViewScroll.applyToRecyclerView(rvList, position, info, 0)
        }
    }

    fun scrollCartSelectionToVisible(position: Int, selectedInfo: CartSelectedInfo?) {
        if (position < 0 || selectedInfo == null) return
        // Drops any request that has not run yet, so when several calls land before the posted
        // runnable runs, only the last position and info are scrolled to.
        rvList.removeCallbacks(cartScrollRunnable)
        pendingCartScrollPosition = position
        pendingCartScrollInfo = selectedInfo
        rvList.post(cartScrollRunnable)
    }
}
