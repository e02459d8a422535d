package com.evrivex.common.model

/**
 * 将 [DeviceParityPrecheckEntry] 分项映射为批次级对齐结果。
 */
data class BatchParityEvaluateResult(
    /** 本批参与对比的设备侧交易是否与对方 batchNum+count+amount 全量一致 */
    val allMatched: Boolean,
    val matchedDeviceSns: Set<String> = emptySet(),
    val needFullScanDeviceSns: Set<String> = emptySet(),
    val devicePrecheckEntries: List<DeviceParityPrecheckEntry> = emptyList()
)
