/*
 * Holds one entry of a payment list, meaning an optional icon and name resource, free text for
 * custom entries, a type code, and a cash discount that PaymentSubjectManger sets or clears on the
 * cash entry. The is* methods classify an entry by comparing its type with fixed code strings.
 */
package com.evrivex.order.payment.viewmodel

import android.text.TextUtils
import com.evrivex.order.utils.PayMethodTitleUtils

/**
 * 支付方式模型
 *
 * */
class PaymentSubjectModel(var icon: Int? = null,
                          var name: Int? = null,
                          var customerName: String? = null,
                          var type: String? = null,
                          var TEST: Boolean? = false,
                          var cashDiscount: String? = null
) {

    /**
     * TEST is nullable, and null counts as false.
     */
    fun isTEST(): Boolean {
        return TEST == true
    }

    fun isOtherPayment(): Boolean {
        // Each of these checks returns false when type is null. Otherwise it is a plain string
        // equality against its code, for example "1001" for the "Other" entry.
        return type?.let {
            return@let if (TextUtils.equals(type, "1001")) {
                true
            } else {
                false
            }
        } ?: false
    }

    fun isCardPayment(): Boolean {
        return type?.let {
            return@let if (TextUtils.equals(type, "1")) {
                true
            } else {
                false
            }
        } ?: false
    }

    fun isCouponPayment(): Boolean {
        return type?.let {
            return@let if (TextUtils.equals(type, "3001")) {
                true
            } else {
                false
            }
        } ?: false
    }

    fun isCashPayment(): Boolean {
        return type?.let {
            return@let if (TextUtils.equals(type, "2")) {
                true
            } else {
                false
            }
        } ?: false
    }

    fun isGiftCardPayment(): Boolean {
        return type?.let {
            return@let if (TextUtils.equals(type, "4")) {
                true
            } else {
                false
            }
        } ?: false
    }

    fun isFactor4GiftCardPayment(): Boolean {
        return type?.let {
            return@let if (TextUtils.equals(type, "5")) {
                true
            } else {
                false
            }
        } ?: false
    }

    fun isKeyinPayment(): Boolean {
        // Gives the same result as the longer checks, because == on a null String? is simply
        // false.
        return type == "6"
    }

    fun isCustomerAddedPayment(): Boolean {
        return type?.let {
            return@let if (TextUtils.equals(type, "1002")) {
                true
            } else {
                false
            }
        } ?: false
    }

    fun isTripartitePlatformPayment(): Boolean {
        return type?.let {
            return@let if (TextUtils.equals(type, "2001")) {
                true
            } else {
                false
            }
        } ?: false
    }

    fun getRealPaymentName(): String? {
        // Prefers the title looked up for the stored text and falls back to the raw customerName
        // when the lookup is empty. It may return null when customerName is null.
        return PayMethodTitleUtils.getCustomMethodTitle(customerName).let {
            if (TextUtils.isEmpty(it)) {
                customerName
            } else {
                it
            }
        }
    }

}
