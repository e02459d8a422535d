/*
 * A selector that uses payMethodTitle as the sort key; a null title becomes the empty string and
 * sorts first.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.bean.SingleStatementBean

internal object PaymentMethodTitle:Function1<SingleStatementBean, Comparable<*>>{
    override fun invoke(it: SingleStatementBean): String {
        return it.payMethodTitle.orEmpty()
    }
}
