/*
 * Turns raw payment-method identifiers into display titles. Each function tests the input against
 * a series of method lists in a fixed order and uses the first one that contains it. The chosen
 * title is fetched from a string resource through ResourcesUtils. getCustomMethodTitle checks the
 * DefaultPayMethod lists and can force a language. getClassMethodTitle checks the PayClassMethod
 * lists and can use the print-specific string. Input that no list contains comes back unchanged,
 * and null comes back as an empty string.
 */
package com.evrivex.order.utils

import com.evrivex.order.R

object PayMethodTitleUtils {
    /**
     * 自定义支付方式 匹配设置的名称。如果没有 就直接显示支付方式。
     * inChinese 可以传 true/false 强制显示中英文
     */
    @JvmStatic
    @JvmOverloads
    fun getCustomMethodTitle(title: String?, inChinese: Boolean? = null): String {
        // when (true) runs each branch condition as a plain boolean, top to bottom. If a value
        // sits in two lists, the earlier branch decides its title.
        return when (true) {
            DefaultPayMethod.SWIPE_BANK_CARD.list.contains(title) -> {//银行卡刷卡
                // A null inChinese uses the default-locale lookup. True or false calls the
                // overload that forces the language.
                if (inChinese == null) ResourcesUtils.getString(R.string.bank_card) else ResourcesUtils.getString(
                    R.string.bank_card,
                    inChinese
                )
            }

            DefaultPayMethod.SMART_POS.list.contains(title) -> {//smart pos
                if (inChinese == null) ResourcesUtils.getString(R.string.pos) else ResourcesUtils.getString(
                    R.string.pos,
                    inChinese
                )
            }

            DefaultPayMethod.CASH.list.contains(title) -> {//现金
                if (inChinese == null) ResourcesUtils.getString(R.string.pay_mode_cash) else ResourcesUtils.getString(
                    R.string.pay_mode_cash,
                    inChinese
                )
            }

            DefaultPayMethod.PAY_BY_MEMBER.list.contains(title) -> {//余额
                if (inChinese == null) ResourcesUtils.getString(R.string.print_member_money) else ResourcesUtils.getString(
                    R.string.print_member_money,
                    inChinese
                )
            }

            DefaultPayMethod.FREE.list.contains(title) -> {//免单
                if (inChinese == null) ResourcesUtils.getString(R.string.free_order) else ResourcesUtils.getString(R.string.free_order, inChinese)
            }

            DefaultPayMethod.GIFT_CARD.list.contains(title) -> {//电子礼品卡
                if (inChinese == null) ResourcesUtils.getString(R.string.pay_mode_gift_card) else ResourcesUtils.getString(
                    R.string.pay_mode_gift_card,
                    inChinese
                )
            }

            DefaultPayMethod.GIFT_CARD.list.contains(title) -> {
                if (inChinese == null) ResourcesUtils.getString(R.string.pay_mode_gift_card) else ResourcesUtils.getString(
                    R.string.pay_mode_gift_card,
                    inChinese
                )
            }

            // This branch ignores inChinese and always uses the default-locale string.
            DefaultPayMethod.GIFT_CARD_FACTOR4.list.contains(title) -> {//Factor 4
                ResourcesUtils.getString(R.string.pay_mode_factor4)
            }

            DefaultPayMethod.OTHER.list.contains(title) -> {//其他
                if (inChinese == null) ResourcesUtils.getString(R.string.payment_method_name_other) else ResourcesUtils.getString(
                    R.string.payment_method_name_other,
                    inChinese
                )
            }

            else -> {
                // Unrecognised titles are shown as given, for example a custom method name entered
                // by the merchant. Null becomes "".
                title ?: ""
            }
        }
    }

    /**
     * Uses the same first-match lookup over PayClassMethod. isPrint switches to getPrintString for
     * receipt text and otherwise uses the on-screen string.
     */
    @JvmOverloads
    fun getClassMethodTitle(payClass: String?, isPrint: Boolean = false): String {
        return when (true) {
            PayClassMethod.PAY_BY_CASH.list.contains(payClass) -> {//现金
                if (isPrint) {
                    ResourcesUtils.getPrintString(R.string.pay_by_cash)
                } else {
                    ResourcesUtils.getString(R.string.pay_by_cash)
                }
            }

            PayClassMethod.PAY_BY_OTHER.list.contains(payClass) -> {//其他
                if (isPrint) {
                    ResourcesUtils.getPrintString(R.string.pay_mode_other)
                } else {
                    ResourcesUtils.getString(R.string.pay_mode_other)
                }
            }

            PayClassMethod.PAY_BY_MEMBER.list.contains(payClass) -> {//余额
                if (isPrint) {
                    ResourcesUtils.getPrintString(R.string.print_member_money)
                } else {
                    ResourcesUtils.getString(R.string.print_member_money)
                }
            }

            else -> {
                // Unmatched classes pass through unchanged, and null gives "".
                payClass ?: ""
            }
        }
    }
}
