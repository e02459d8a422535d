/*
 * Holds mutable counters, card totals and device records for one payment batch.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.common.model.BatchParityHint

class BatchTodayInfoBean {
    /**
     * 批次时间
     */
    var batchTime: Long = 0
    var openTickets: Long = 0
    var previousTransactions:Int = 0
    var todayTransactions:Int = 0

    var totalTransactions: Int = 0
    /**
     * Starts null rather than empty, so readers need a null check.
     */
    var deviceList: List<PaymentRecordDevice>? = null
    var unTippedTransactions: Int = 0
    /**
     * Card totals are strings starting at "0", so parse them before doing arithmetic.
     */
    var totalCardCharge = "0"
    var totalCardTip = "0"
    var batchParityHint: BatchParityHint? = null

    /**
     * 刷卡设备流水
     */
    var snCountMap: Map<String, Int> = mutableMapOf()

}
