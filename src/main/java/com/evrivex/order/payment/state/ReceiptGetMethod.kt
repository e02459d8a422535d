/*
 * Defines how a customer can receive a receipt, each option with an integer type code and an empty
 * desc. The title is looked up from string resources in the current locale, and titleEnglish looks
 * up the same string in English. The icon maps each option to a drawable id.
 */
package com.evrivex.order.payment.state

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils
import java.util.Locale

enum class ReceiptGetMethod(val type: Int, val desc: String) {
    SMS(1, ""), Email(2, ""), Print(3, ""), Dont(4, "");
    /**
     * A getter with no stored value, so the string is looked up again on every read.
     */
    val title: String
        get() = when (this) {
            SMS -> ResourcesUtils.getString(R.string.pay_step_receipt_method_sms)
            Email -> ResourcesUtils.getString(R.string.pay_step_receipt_method_email)
            Print -> ResourcesUtils.getString(R.string.pay_step_receipt_method_print)
            Dont -> ResourcesUtils.getString(R.string.pay_step_receipt_method_dont)
            else -> ""
        }
    /**
     * Uses the same string ids as title but forces Locale.ENGLISH.
     */
    val titleEnglish: String
        get() = when (this) {
            SMS -> ResourcesUtils.getStringWithLocal(R.string.pay_step_receipt_method_sms, Locale.ENGLISH)
            Email -> ResourcesUtils.getStringWithLocal(R.string.pay_step_receipt_method_email, Locale.ENGLISH)
            Print -> ResourcesUtils.getStringWithLocal(R.string.pay_step_receipt_method_print, Locale.ENGLISH)
            Dont -> ResourcesUtils.getStringWithLocal(R.string.pay_step_receipt_method_dont, Locale.ENGLISH)
            else -> ""
        }
    /**
     * Returns a drawable resource id.
     */
    val icon: Int
        get() = when (this) {
            SMS -> R.drawable.iv_receipt_sms
            Email -> R.drawable.iv_receipt_email
            Print -> R.drawable.iv_receipt_printer
            Dont -> R.drawable.iv_receipt_cancel
            else -> 0
        }
}
