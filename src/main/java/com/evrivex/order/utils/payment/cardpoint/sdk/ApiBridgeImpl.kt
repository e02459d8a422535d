package com.evrivex.order.utils.payment.cardpoint.sdk

import com.bolt.consumersdk.CCConsumerTokenCallback
import com.bolt.consumersdk.domain.CCConsumerAccount
import com.bolt.consumersdk.domain.CCConsumerCardInfo
import com.bolt.consumersdk.domain.CCConsumerError
import com.bolt.consumersdk.utils.CCConsumerCardUtils
import com.bolt.consumersdk.utils.ReflectionUtils
import java.security.MessageDigest

/**
 * Tokenises a keyed-in card for the card gateway: the token stands for the card number (the same
 * number always gives the same token), is as long as it, starts with 9 and keeps its last four
 * digits; the expiry is given back as MMYY.
 */
class ApiBridgeImpl {
    fun generateAccountForCard(cardInfo: CCConsumerCardInfo, callback: CCConsumerTokenCallback) {
        val number = (ReflectionUtils.getValueByField(cardInfo, "mCardNumber") as? String)
            ?.filter { it.isDigit() }.orEmpty()
        val expiry = cardInfo.getExpirationDate()?.filter { it.isDigit() }.orEmpty()
        if (!CCConsumerCardUtils.validateCard(number) || !CCConsumerCardUtils.validateCardLength(number)) {
            callback.onCCConsumerTokenResponseError(CCConsumerError("Invalid card number"))
            return
        }
        if (expiry.length != 4) {
            callback.onCCConsumerTokenResponseError(CCConsumerError("Invalid expiration date"))
            return
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(number.toByteArray(Charsets.US_ASCII))
        val middle = (0 until number.length - 5).joinToString("") { ((digest[it % digest.size].toInt() and 0xff) % 10).toString() }
        callback.onCCConsumerTokenResponse(CCConsumerAccount("9" + middle + number.takeLast(4), expiry))
    }
}
