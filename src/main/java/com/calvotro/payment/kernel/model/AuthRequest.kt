/*
 * Holds an online authorization of a card payment: four required values fixed at construction and
 * optional settings set afterwards. Every optional field is private and has no getter in this
 * class, so outside code can only write it. Each setter just assigns its value, so a later call
 * replaces an earlier one. Optional fields stay null or false until they are set. cardData is this
 * package's CardData model.
 */
package com.calvotro.payment.kernel.model

import com.calvotro.core.api.payments.CashAdvanceCustomerIdentification
import com.calvotro.core.api.payments.TransactionSettings

/** An online authorization of a card payment: the caller's request id, its own id, the amount and the card. */
class AuthRequest(val requestId: String?, val id: String, val amount: Long, val cardData: CardData) {
    private var tipAmount: Long? = null
    private var additionalAmount: Long? = null
    private var riskAttributes: Map<String, String>? = null
    private var metadata: Map<String, String>? = null
    /**
     * EntryMode is this package's model class. Its setter takes a non-null value, so once set, it
     * cannot be cleared back to null.
     */
    private var entryMode: EntryMode? = null
    private var authOnly: Boolean = false
    private var taxAmount: Long? = null
    private var tipMode: String? = null
    private var allowOffline: Boolean = false
    private var externalReference: String? = null
    private var note: String? = null
    /**
     * The PaymentAttributes object is stored by reference, so a later updatePinPadType on it still
     * applies here.
     */
    private var paymentAttributes: PaymentAttributes? = null
    private var customerIdentification: CashAdvanceCustomerIdentification? = null
    private var cashAdvance: Boolean = false
    private var transactionSettings: TransactionSettings? = null
    private var orderId: String? = null
    /**
     * skipConfirmation is a nullable Boolean with three states (unset, true or false), unlike the
     * plain flags above, which start false.
     */
    private var skipConfirmation: Boolean? = null

    fun setTipAmount(tipAmount: Long?) {
        this.tipAmount = tipAmount
    }

    fun setAdditionalAmount(additionalAmount: Long?) {
        this.additionalAmount = additionalAmount
    }

    fun setRiskAttributes(riskAttributes: Map<String, String>?) {
        this.riskAttributes = riskAttributes
    }

    fun setMetadata(metadata: Map<String, String>?) {
        this.metadata = metadata
    }

    fun setEntryMode(entryMode: EntryMode) {
        this.entryMode = entryMode
    }

    fun setAuthOnly(authOnly: Boolean) {
        this.authOnly = authOnly
    }

    fun setTaxAmount(value: Long?) { taxAmount = value }
    fun setTipMode(value: String?) { tipMode = value }
    fun setAllowOffline(value: Boolean) { allowOffline = value }
    fun setExternalReference(value: String?) { externalReference = value }
    fun setNote(value: String?) { note = value }
    fun setPaymentAttributes(value: PaymentAttributes?) { paymentAttributes = value }
    fun setCustomerIdentification(value: CashAdvanceCustomerIdentification?) { customerIdentification = value }
    fun setCashAdvance(value: Boolean) { cashAdvance = value }
    fun setTransactionSettings(value: TransactionSettings?) { transactionSettings = value }
    fun setOrderId(value: String?) { orderId = value }
    fun setSkipConfirmation(value: Boolean?) { skipConfirmation = value }
}
