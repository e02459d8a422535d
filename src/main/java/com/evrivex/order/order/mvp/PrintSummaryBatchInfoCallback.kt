/*
 * Copies the card company and device summary lists into the bean inside the shared Ref. Whoever
 * created the Ref sees the new lists after invoke returns.
 */
package com.evrivex.order.order.mvp

import com.evrivex.order.order.viewmodel.CreditCardPrintBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean
import kotlin.jvm.internal.Ref

/**
 * 打印summary report回调
 */
class PrintSummaryBatchInfoCallback(
    private val printInfoBean: Ref.ObjectRef<CreditCardPrintBean>
) : (List<CreditCardSummaryReportCardCompanyBean>, List<CreditCardSummaryReportCardDeviceBean>) -> Unit {

    override fun invoke(
        creditCardCompanyList: List<CreditCardSummaryReportCardCompanyBean>,
        creditCardDevicesList: List<CreditCardSummaryReportCardDeviceBean>
    ) {
        // The element must be non-null beforehand, and earlier list values are overwritten, not
        // merged.
        printInfoBean.element.companyList = creditCardCompanyList
        printInfoBean.element.devicesList = creditCardDevicesList
    }
}
