/*
 * Splits a list into batches of at most batchSize; 1200 items give 500, 500 and 200, and null
 * gives an empty list.
 */
package com.evrivex.enginelib.util

/**
 * A List chunk utils
 */
object ListBatchGroupingUtils {

    @JvmStatic
    fun <T> onListBatchGrouping(originList: List<T>?, batchSize: Int = 500): List<List<T>> {
        require(batchSize > 0) { "Batch size must be greater than 0, but was $batchSize." }
        return originList?.chunked(batchSize) ?: listOf()
    }
}
