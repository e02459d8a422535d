/*
 * Manual print callback that prints the batch summary from the two report lists together with the
 * fragment's page data and batch records.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt

/**
 * 手动打印回调
 */
internal class ManualPrintCallback(val fragment: CreditCardFragment2) :
    (List<CreditCardSummaryReportCardCompanyBean>, List<CreditCardSummaryReportCardDeviceBean>) -> Unit {
    override fun invoke(
        creditCardCompanyList: List<CreditCardSummaryReportCardCompanyBean>,
        creditCardDevicesList: List<CreditCardSummaryReportCardDeviceBean>
    ) {
        // Same call as DefaultPrintCallback, except that it uses manualOrderDataExt() and passes
        // false as the last argument. The fragment's fields are read when it is invoked.
        NewPrintManger.printBatch(
            fragment.creditCardPageData,
            fragment.batchRecords,
            creditCardCompanyList,
            creditCardDevicesList,
            PrintBusinessDataExt.manualOrderDataExt(),
            false
        )
    }
}
