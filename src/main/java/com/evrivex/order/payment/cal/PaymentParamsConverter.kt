/*
 * Builds a PaymentCalParams from three payment record shapes, always in the same positional order:
 * card price, cash price, tip, refundable amount, card fee.
 */
package com.evrivex.order.payment.cal

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.online.bean.OrderPaymentRecord

object PaymentParamsConverter {
    @JvmStatic
    fun convert(entity: PaymentRecordEntity?): PaymentCalParams {
        // A null entity yields null for every field except the refundable amount, which falls back
        // to "0".
        return PaymentCalParams(
            entity?.cardPrice,
            entity?.cashPrice,
            entity?.tipPrice,
            entity?.canRefundPrice ?: "0",
            entity?.cardFee
        )
    }

    @JvmStatic
    fun convert(entity: OrderPaymentRecord): PaymentCalParams {
        // Every amount on this record goes through cents2dollar before it is passed on.
        return PaymentCalParams(
            entity.cardPrice.cents2dollar(),
            entity.cashPrice.cents2dollar(),
            entity.tip.cents2dollar(),
            entity.refundableAmount.cents2dollar(),
            entity.cardFee.cents2dollar()
        )
    }

    @JvmStatic
    fun convert(entity: MultiplePayDTO): PaymentCalParams {
        // These DTO values are passed on unchanged, with no conversion.
        return PaymentCalParams(
            entity.cardPrice,
            entity.cashPrice,
            entity.tip,
            entity.refundableAmount,
            entity.cardFee
        )
    }
}
