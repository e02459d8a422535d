package com.calvotro.payment.kernel.model

/** How the card of an authorization was presented: origin (e.g. the reader type) and type ("card_present"). */
class EntryMode {
    private var origin: String? = null
    private var type: String? = null

    fun setOrigin(origin: String?) {
        this.origin = origin
    }

    fun setType(type: String?) {
        this.type = type
    }
}
