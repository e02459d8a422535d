package com.calvotro.payment.charge.mapper

import com.calvotro.core.api.payments.CashAdvanceCustomerIdentification
import com.calvotro.payment.app.support.PaymentConverter
import com.calvotro.payment.charge.util.PaymentMapper
import com.calvotro.payment.kernel.TransactionKind
import com.calvotro.sdk.v3.payment.client.model.ChargeType
import com.calvotro.sdk.v3.payment.client.model.EntryMode

/**
 * Maps a charge request's values to the reader's and the authorization's terms.
 */
object ChargeRequestMapper {
    fun toTransactionKind(type: ChargeType?): TransactionKind = PaymentMapper.toTransactionKind(type)

    fun toEntryModes(flags: Int?): List<EntryMode> = PaymentMapper.toEntryTypes(flags)

    /** The tip mode named by the request; none when blank. */
    fun toTipMode(mode: String?): String? = mode?.takeIf { it.isNotBlank() }

    fun toCustomerIdentification(fields: Map<String, String>): CashAdvanceCustomerIdentification =
        CashAdvanceCustomerIdentification(PaymentConverter.toCustomerIdentification(fields))
}
