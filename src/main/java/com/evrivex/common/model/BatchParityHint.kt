package com.evrivex.common.model

/**
 * 下载前预检命中的“批次对齐提示”。
 * - [batchTimeMillis]：目标批次时间。
 * - [snapshots]：参与比对的各终端侧单快照。
 */
data class BatchParityHint(
    val snapshots: List<DeviceBatchParitySnapshot>,
    /** 目标批次时间。 */
    val batchTimeMillis: Long
)
