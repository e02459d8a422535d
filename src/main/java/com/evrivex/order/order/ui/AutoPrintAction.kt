/*
 * Action that can print the summary report first and then always reloads the credit card records.
 */
package com.evrivex.order.order.ui

/**
 * 自动打印汇总报表后刷新记录的动作
 */
internal class AutoPrintAction(
    val autoPrint: Boolean,
    val fragment: CreditCardFragment2,
) : () -> Unit {
    override fun invoke() {
        // When autoPrint is false, only the refresh runs. Otherwise the current payment records go
        // to the presenter, with DefaultPrintCallback as its callback.
        if (autoPrint) {
            fragment.presenter.prepareSummaryReportData(
                fragment.creditCardPageData.paymentRecordList,
                DefaultPrintCallback(fragment)
            )
        }
        // 刷新数据
        fragment.requestRecord()
    }
}
