/*
 * Action that asks the presenter to build summary report data from the current payment records and
 * print it through ReportPopPrintCallback.
 */
package com.evrivex.order.order.ui

internal class ReportPopPrepareAction(val fragment: CreditCardFragment2) :
    () -> Unit {
    override fun invoke() {
        fragment.presenter.prepareSummaryReportData(
            fragment.creditCardPageData.paymentRecordList,
            ReportPopPrintCallback(fragment)
        )
    }
}
