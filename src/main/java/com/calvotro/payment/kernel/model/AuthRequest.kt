package com.calvotro.payment.kernel.model

/** An online authorization of a card payment: the caller's request id, its own id, the amount and the card. */
class AuthRequest(val requestId: String?, val id: String, val amount: Long, val cardData: CardData) {
    private var tipAmount: Long? = null
    private var additionalAmount: Long? = null
    private var riskAttributes: Map<String, String>? = null
    private var metadata: Map<String, String>? = null
    private var entryMode: EntryMode? = null
    private var authOnly: Boolean = false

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
}
