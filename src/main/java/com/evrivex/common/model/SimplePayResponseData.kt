/*
 * Bundles a latestBatchTime value with a mutable list of SimplePaymentRecord entries.
 */
package com.evrivex.common.model

data class SimplePayResponseData(
        val latestBatchTime : Long,
        val simplePaymentRecords: MutableList<SimplePaymentRecord>)
