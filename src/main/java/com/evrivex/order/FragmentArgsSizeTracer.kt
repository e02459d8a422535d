/*
 * Measures the serialized size of each fragment's arguments Bundle under a FragmentManager,
 * including child managers, and reports when the total crosses a limit. traceAndReportIfNeeded
 * calls trace, which fills one shared map through traceRecursive using getBundleBytes per Bundle
 * and then sorts it. logTop prints that ranking, and the report payload reuses the same sorted
 * items. Sizes stay in bytes and become truncated kilobytes only for logs and the payload.
 */
package com.evrivex.order

import android.os.Bundle
import android.os.Parcel
import androidx.fragment.app.FragmentManager
import com.evrivex.loglib.util.LogUtils

/**
 * 检测 FragmentManager 中所有 Fragment 的 Arguments (Bundle) 大小并输出排行榜。
 *
 * 更稳妥的大小测量方式：使用 Parcel marshall 到字节后统计真实占用。
 * 注意：这会带来额外开销（会把 Bundle 转成字节数组），建议仅在 debug 或采样上报时使用。
 */
object FragmentArgsSizeTracer {

    private const val TAG = "ArgsSize"

    data class Item(val key: String, val bytes: Int)

    data class Result(
        val totalBytes: Int,
        val items: List<Item>
    )

    /**
     * 遍历当前 FragmentManager 下的所有 Fragment（包含 child fragments），统计每个 fragment 的 arguments 大小，
     * totalBytes 为所有 fragments 的 arguments 字节数总和（bytes）。
     *
     * 若 totalKB >= thresholdKB 会调用 reporter 回调。
     */
    fun traceAndReportIfNeeded(
        fm: FragmentManager,
        thresholdKB: Int = 200,
        reportTopN: Int = 15,
        reporter: ((Map<String, Any>) -> Unit)? = null
    ): Result {
        val result = trace(fm)
        logTop(result, topN = reportTopN)
        val totalKB = bytesToKB(result.totalBytes)
        /**
         * The comparison uses truncated KB, so 204,799 bytes gives 199 and stays below a threshold
         * of 200.
         */
        if (totalKB >= thresholdKB) {
            val payload = mutableMapOf<String, Any>()
            payload["fragment_arguments_total_kb"] = totalKB
            payload["fragment_arguments_total_bytes"] = result.totalBytes
            payload["threshold_kb"] = thresholdKB
            payload["fragment_arguments_topN"] = result.items
                .take(reportTopN)
                .associate { it.key to bytesToKB(it.bytes) }
            // A reporter that throws is only logged and the result is still returned; the info log
            // below runs even when reporter is null.
            try {
                reporter?.invoke(payload)
            } catch (e: Throwable) {
                LogUtils.w(TAG, "reporter invoke failed: $e")
            }
            LogUtils.i(TAG, "Reported args size, total=${totalKB}KB, topN=${reportTopN}")
        }
        return result
    }

    /**
     * 追踪并统计当前 FragmentManager 下所有 Fragment 的 arguments 大小。
     * totalBytes 为所有 fragments 的 arguments 字节数总和（bytes）。
     */
    fun trace(fm: FragmentManager): Result {
        val sizeMap = LinkedHashMap<String, Int>()
        val total = traceRecursive(fm, 0, sizeMap)
        // The map keeps insertion order and the descending sort is stable, so equal sizes keep
        // their traversal order.
        val items = sizeMap.entries.map { Item(it.key, it.value) }.sortedByDescending { it.bytes }
        return Result(total, items)
    }

    private fun traceRecursive(fm: FragmentManager, level: Int, sizeMapBytes: MutableMap<String, Int>): Int {
        var total = 0
        for (f in fm.fragments) {
            if (f == null) continue
            val args = f.arguments
            // Fragments without arguments get no item, but their children are still walked below.
            if (args != null) {
                val bytes = getBundleBytes(args)
                // A failed measurement (-1) is left out of the total but still stored, so it sorts
                // to the end.
                if (bytes > 0) total += bytes
                // The key joins the simple class name, the nesting depth (0 at the top level) and
                // the identity hash in hex; an equal key overwrites the earlier entry.
                val key = "${f.javaClass.simpleName}_L${level}_${Integer.toHexString(System.identityHashCode(f))}"
                sizeMapBytes[key] = bytes
                LogUtils.i(TAG, "[$key] args=${bytes}B keys=${safeKeySet(args)}")
            }
            // child fragment manager
            total += traceRecursive(f.childFragmentManager, level + 1, sizeMapBytes)
        }
        return total
    }

    /**
     * 使用 Parcel.marshall() 获取 Bundle 的真实字节数（更接近 IPC 的序列化占用）。
     * 注意：此方法会创建临时字节数组，可能产生额外内存分配，建议只在 debug/监控时使用。
     */
    fun getBundleBytes(bundle: Bundle): Int {
        val parcel = Parcel.obtain()
        return try {
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            bytes?.size ?: 0
        } catch (e: Throwable) {
            LogUtils.w(TAG, "getBundleBytes failed: $e")
            -1
        } finally {
            // Runs on success and on failure, so the pooled Parcel is always returned.
            parcel.recycle()
        }
    }

    fun logTop(result: Result, topN: Int = 15) {
        val totalKB = bytesToKB(result.totalBytes)
        LogUtils.i(TAG, "Fragment arguments total: ${result.totalBytes}B (${totalKB}KB)")
        result.items.take(topN).forEachIndexed { index, item ->
            LogUtils.i(TAG, "TOP${index + 1}: ${item.key} -> ${item.bytes}B (${bytesToKB(item.bytes)}KB)")
        }
    }

    /**
     * Integer division truncates, for example 1,500 bytes gives 1 KB; zero and -1 pass through
     * unchanged.
     */
    private fun bytesToKB(bytes: Int): Int = if (bytes > 0) bytes / 1024 else bytes

    private fun safeKeySet(b: Bundle): Any = try { b.keySet() } catch (t: Throwable) { "N/A" }
}
