package com.evrivex.loglib.util

object BatchTimer {
    /**
     * Estimated ms for a batch. Example, 75 records: 400 + (9×10 + 10×10) + 5×11 = 645, plus
     * extra.
     */
    fun computeBatchTime(recordCount: Int, extra: Long = 0L): Long {
        // Zero or negative counts add no time, so only extra is returned.
        if (recordCount <= 0) return extra

        // ===== 第一段：前 50 件，每件 8ms =====
        val firstPart = minOf(recordCount, 50)
        var time = firstPart * 8L

        // 没有第二段
        if (recordCount <= 50) {
            return time + extra
        }

        val remaining = recordCount - 50

        // 计算“整 10 组”数量
        val blockCount = remaining / 10

        // 剩余不足 10 件
        val remainder = remaining % 10

        // ===== 第二段：批量等差数列 =====
        // 第 k 个 10 件批次（k 从1开始）每件耗时 = 8 + k
        // 总时间 = 10 * (8 * blockCount + Σk)
        val sumK = blockCount * (blockCount + 1) / 2

        val secondPart = (blockCount * 8L + sumK) * 10L
        time += secondPart

        // ===== 余数部分 =====
        if (remainder > 0) {
            // 余数等级 = blockCount + 1，每件 (8 + 等级) ms
            val level = blockCount + 1
            val rest = remainder * (8L + level)  // 8ms + level
            time += rest
        }

        return time + extra
    }
}
