/*
 * Stages of a record repair run, from idle through scanning and fixing to success, failure or
 * nothing to repair.
 */
package com.evrivex.order.order.ui.common

/**
 * 修复状态
 */
sealed class FixState {
    object Idle : FixState()
    object Querying : FixState()
    data class Scanning(val count: Int) : FixState()
    data class NoRepairableRecords(val scannedCount: Int) : FixState()
    data class Fixing(val count: Int) : FixState()
    data class Success(val fixedCount: Int) : FixState()
    data class Failed(val errorMsg: String) : FixState()
}
