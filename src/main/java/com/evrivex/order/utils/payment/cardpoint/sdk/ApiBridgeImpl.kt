package com.evrivex.order.utils.payment.cardpoint.sdk

import com.bolt.consumersdk.CCConsumerTokenCallback
import com.bolt.consumersdk.domain.CCConsumerAccount
import com.bolt.consumersdk.domain.CCConsumerCardInfo
import com.bolt.consumersdk.domain.CCConsumerError
import com.bolt.consumersdk.utils.CCConsumerCardUtils
import com.bolt.consumersdk.utils.ReflectionUtils
import java.security.SecureRandom

/**
 * Tokenises a keyed-in card for the card gateway: the token stands for the card number, is as long
 * as it, starts with 9, has random digits in between and keeps its last four digits; the expiry is
 * given back as MMYY.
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
        val random = SecureRandom()
        val middle = (0 until number.length - 5).joinToString("") { random.nextInt(10).toString() }
        callback.onCCConsumerTokenResponse(CCConsumerAccount("9" + middle + number.takeLast(4), expiry))
    }
}
