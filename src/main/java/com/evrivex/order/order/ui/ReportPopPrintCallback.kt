/*
 * Print callback used by ReportPopPrepareAction. It prints the batch summary from the report lists
 * and the fragment's current data.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt

/**
 * 报表弹窗的打印回调
 */
internal class ReportPopPrintCallback(val fragment: CreditCardFragment2) :
    (List<CreditCardSummaryReportCardCompanyBean>, List<CreditCardSummaryReportCardDeviceBean>) -> Unit {
    override fun invoke(
        creditCardCompanyList: List<CreditCardSummaryReportCardCompanyBean>,
        creditCardDevicesList: List<CreditCardSummaryReportCardDeviceBean>
    ) {
        // Combines manualOrderDataExt() with true, unlike ManualPrintCallback, which passes false,
        // and DefaultPrintCallback, which uses defaultOrderDataExt().
        NewPrintManger.printBatch(
            fragment.creditCardPageData,
            fragment.batchRecords,
            creditCardCompanyList,
            creditCardDevicesList,
            PrintBusinessDataExt.manualOrderDataExt(),
            true
        )
    }
}
