/*
 * Automatic print callback: when the summary report lists arrive, it prints the batch with the
 * fragment's stored page data and batch records.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt

/**
 * 默认的自动打印动作
 */
internal class DefaultPrintCallback(val fragment: CreditCardFragment2) :
    (List<CreditCardSummaryReportCardCompanyBean>, List<CreditCardSummaryReportCardDeviceBean>) -> Unit {
    override fun invoke(
        creditCardCompanyList: List<CreditCardSummaryReportCardCompanyBean>,
        creditCardDevicesList: List<CreditCardSummaryReportCardDeviceBean>
    ) {
        // The fragment's fields are read at call time, not captured earlier. This call uses
        // defaultOrderDataExt() with true, whereas ManualPrintCallback uses manualOrderDataExt()
        // with false.
        NewPrintManger.printBatch(
            fragment.creditCardPageData,
            fragment.batchRecords,
            creditCardCompanyList,
            creditCardDevicesList,
            PrintBusinessDataExt.defaultOrderDataExt(),
            true
        )
    }
}
