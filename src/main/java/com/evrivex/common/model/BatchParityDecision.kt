package com.evrivex.common.model

/**
 * 预检批次对齐后的决策：决定是否必须走全量异常交易补扫。
 */
sealed class BatchParityDecision {
    /**
     * 需要确认是否存在异常交易，必须走全量扫描（慢路径）。
     */
    object NeedFullAbnormalVoidScan : BatchParityDecision()

    /**
     * 与对方对齐，可快路径下载。
     */
    object FastPathAssumeParity : BatchParityDecision()
}
