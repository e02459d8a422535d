/*
 * Starts a card payment for the stored payment subject through the fragment's toPay, using the
 * first swipe bank card method and the three callback strings.
 */
package com.evrivex.order.online.ui

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.utils.DefaultPayMethod
import kotlin.Unit

internal class PaymentSubjectLambda(private val fragment: OnlinePayFragment,private val item: PaymentSubjectModel
) : Function3<String?, String?, String?, Unit> {
    override fun invoke(p1: String?,
                        p2: String?,
                        tipStr: String?) {
        // All three strings must be non-null; a null one throws a NullPointerException before
        // toPay runs.
        fragment.toPay(
            item,
            PayMethodEnum.CARD,
            DefaultPayMethod.SWIPE_BANK_CARD.list[0],
            p1!!, p2!!, tipStr!!, true, null, null, true
        )
    }
}
