/*
 * Pairs a chunk size with a delay time and exposes a shared default pair.
 */
package com.evrivex.order.printer

data class ChunkBean(val chunkSize: Int, val delayTime: Long) {
    companion object {
        /**
         * 20 * 1024 evaluates to 20480.
         */
        private const val DEFAULT_CHUNK_SIZE = 20 * 1024
        private const val DEFAULT_CHUNK_DELAY_TIME = 200L
        val default = ChunkBean(DEFAULT_CHUNK_SIZE, DEFAULT_CHUNK_DELAY_TIME)
    }
}
