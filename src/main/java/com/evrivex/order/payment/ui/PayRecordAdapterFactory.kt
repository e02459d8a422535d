/*
 * A supplier that returns a fresh PayRecordAdapter on each call and never shares one.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.adapter.PayRecordAdapter

object PayRecordAdapterFactory : () -> PayRecordAdapter {
    override fun invoke(): PayRecordAdapter {
        return PayRecordAdapter()
    }
}
