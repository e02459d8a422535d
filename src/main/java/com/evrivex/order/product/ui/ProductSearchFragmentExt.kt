/*
 * Keeps each listed product's sale status current for the cached top menu. Starting the monitor
 * launches an IO job that snapshots the adapter data on the main thread, asks MenuSaleTimeManager
 * for each item's status, and writes the statuses back on the main thread before refreshing the
 * adapter. When any item reports a next change time, the job waits for the smallest one and starts
 * itself again.
 */
package com.evrivex.order.product.ui

import androidx.lifecycle.lifecycleScope
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.mvp.model.CacheModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableList
import kotlin.jvm.JvmStatic
import kotlin.math.min

object ProductSearchFragmentExt {
    @JvmStatic
    fun ProductSearchFragment.startMenuSaleStatusMonitor() {

        // The job is kept on the fragment; each restart replaces it with the new job.
        jobUpdateMenuSaleStatus = lifecycleScope.launch(Dispatchers.IO) {
            updateMenuSaleStatus(this)
        }
    }

    @JvmStatic
    fun ProductSearchFragment.stopMenuSaleStatusMonitor() {
        jobUpdateMenuSaleStatus = null
    }

    private suspend fun ProductSearchFragment.updateMenuSaleStatus(coroutineScope: CoroutineScope) {
        val menuId = CacheModel.getTopMenuId()
        // With no top menu id, nothing is computed and no restart is scheduled.
        if (menuId.isNullOrEmpty()) {
            return
        }
        // -1 means no item reported a change time; otherwise this holds the smallest value, e.g.
        // 5000 then 3000 gives 3000.
        var delay = -1L
        // The adapter data is read on the main thread, so the IO loop walks a fixed list.
        val result = coroutineScope.async(Dispatchers.Main) {
            productAdapter.data.toImmutableList()
        }.await()
        for (item in result) {
            val m = item.menuId
            val categoryId = (item as? ProductBean)?.productBean?.categoryId ?: ""
            val product = item.goodsId
            val status = MenuSaleTimeManager.getMenuSaleStatus(m, categoryId, product)
            if (status.nextChangeTimeMillis != -1L) {
                if (delay == -1L) {
                    delay = status.nextChangeTimeMillis
                } else {
                    delay = min(delay, status.nextChangeTimeMillis)
                }
            }


            // Statuses are written on the main thread, where the adapter reads them.
            coroutineScope.launch(Dispatchers.Main) {
                item.saleStatus = status
            }

            // If the job was cancelled, this ends the loop early.
            coroutineScope.ensureActive()
        }

        coroutineScope.launch(Dispatchers.Main) {
            productAdapter?.notifyDataSetChanged()
        }
        if (delay != -1L) {
            // The smallest reported value is passed to delay, which treats it as milliseconds.
            delay(delay)
            startMenuSaleStatusMonitor()
        }
    }


}
