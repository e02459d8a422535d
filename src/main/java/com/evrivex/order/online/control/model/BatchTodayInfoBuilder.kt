/*
 * Copies the merged credit card page totals and the counts gathered by the caller into one
 * BatchTodayInfoBean, then hands it to the callback synchronously. The Ref.IntRef arguments are
 * read through .element only while the bean is built, so the caller must finish counting before
 * this is called.
 */
package com.evrivex.order.online.control.model

import com.evrivex.enginelib.business.bean.BatchTodayInfoBean
import com.evrivex.enginelib.business.bean.PaymentRecordDevice
import com.evrivex.order.online.bean.CreditCardPageData
import com.evrivex.order.order.batchparity.BatchParityPrecheck
import java.util.HashSet
import kotlin.jvm.internal.Ref

/**
 * 构建今日批次信息并回调
 */
internal fun OnlinePRModel.buildBatchTodayInfo(
    callback: (BatchTodayInfoBean) -> Unit,
    beforeTodayCount: Ref.IntRef,
    pageData: CreditCardPageData,
    batchTime: Long,
    untipCount: Ref.IntRef,
    openOrderIds: HashSet<String>,
    snCounts: Map<String, Int>,
    stationRecords: List<PaymentRecordDevice>
) {
    val info = BatchTodayInfoBean().apply {
        previousTransactions = beforeTodayCount.element
        // The today count is the total minus the records before today. For example, 10 records
        // with 3 before today gives 7.
        todayTransactions = pageData.paymentRecordList.size - beforeTodayCount.element
        totalTransactions = pageData.paymentRecordList.size
        totalCardCharge = pageData.cardPrice
        totalCardTip = pageData.tip
        this.batchTime = batchTime
        unTippedTransactions = untipCount.element
        openTickets = openOrderIds.size.toLong()
        this.snCountMap = snCounts
        deviceList = stationRecords
        // 从合并后的全量流水重算
        batchParityHint = BatchParityPrecheck.buildHintFromMergedRecords(
            pageData.paymentRecordList,
            batchTime
        )
    }

    callback.invoke(info)
}
