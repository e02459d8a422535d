package com.calvotro.payment.flow.model

/**
 * Data passed between the card flow's steps: the store's state, with the card brands it accepts.
 */
class StoreSnapshot(private val cards: List<String>?) {
    fun cards(): List<String>? = cards
}
