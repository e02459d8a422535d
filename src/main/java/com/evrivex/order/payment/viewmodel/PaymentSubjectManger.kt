/*
 * Builds the lists of payment choices that the payment screens show, each list as a fresh mutable
 * list assembled from fixed built-in entries, custom entries rebuilt from CacheModel's othersList,
 * and a trailing "Other" entry. The built-in PaymentSubjectModel objects live in this singleton
 * and are reused by every list returned, so setting cashDiscount on the cash entry changes it for
 * later lists too. addCustomerPayment and removeCustomerPayment edit the cached othersList, and
 * the next list built reflects those edits.
 */
package com.evrivex.order.payment.viewmodel

import android.text.TextUtils
import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager

/**
 * 支付方式处理工具类
 *
 * */
object PaymentSubjectManger {

    private val cardPaymentIcon = R.drawable.iv_card_payment_subject
    private val creditCardName = R.string.credit_card

    private val cashPaymentIcon = R.drawable.iv_cash_payment
    private val cashName = R.string.pay_mode_cash

    /**
     * 礼品卡的默认支付方式
     */
    private val giftCardPayDefaultPayments = mutableListOf<PaymentSubjectModel>()
        .apply {
            // The type strings used here are the codes that PaymentSubjectModel's is* checks
            // compare against, so a new code here also needs a matching check there.
            add(PaymentSubjectModel(cardPaymentIcon, creditCardName, customerName = "", type = "1"))
            add(PaymentSubjectModel(cashPaymentIcon, cashName, customerName = "", type = "2"))
        }

    /**
     * 默认支付方式
     * */
    private val defaultPayments = mutableListOf<PaymentSubjectModel>()
        .apply {
            add(PaymentSubjectModel(cardPaymentIcon, creditCardName, customerName = "", type = "1"))
            add(PaymentSubjectModel(cashPaymentIcon, cashName, customerName = "", type = "2"))
            add(PaymentSubjectModel(R.drawable.iv_gift_card_payment, R.string.pay_mode_gift_card, customerName = "", type = "4"))
            add(PaymentSubjectModel(R.drawable.iv_conponu_payment, R.string.coupon_code_pay, customerName = "", type = "3001"))
        }

    /**
     * One shared instance that getFactor4UsuallyPaymentSubjects inserts only when the shop setting
     * enables it.
     */
    private val factor4Payment = PaymentSubjectModel(R.drawable.icon_factor4, R.string.pay_mode_factor4, customerName = "", type = "5")

    private val keyinPayment = PaymentSubjectModel(R.drawable.iv_keyin_payment, R.string.pay_mode_keyin, customerName = "", type = "6")
    /**
     * 测试用支付方式
     * */
    private val defaultTestPayments = mutableListOf<PaymentSubjectModel>()
        .apply {
            add(PaymentSubjectModel(cardPaymentIcon, R.string.credit_card_approvd, customerName = "", type = "1", TEST = true))
        }

    /**
     * All three entries share type "2001" and differ only by their name resource.
     */
    private val tripartitePayments = mutableListOf<PaymentSubjectModel>()
        .apply {
            add(PaymentSubjectModel(name = R.string.UberEats, customerName = "", type = "2001"))
            add(PaymentSubjectModel(name = R.string.DoorDash, customerName = "", type = "2001"))
            add(PaymentSubjectModel(name = R.string.Grubhub, customerName = "", type = "2001"))
        }

    /**
     * 添加自定义支付方式入口
     * */
    val addCustomMethod by lazy {
        // A separate instance from the entry in otherPayments, created on first access and then
        // reused.
        PaymentSubjectModel(name = R.string.Other, customerName = "", type = "1001")
    }

    /**
     * 其他支付方式
     * */
    private val otherPayments = mutableListOf<PaymentSubjectModel>()
        .apply {
            add(PaymentSubjectModel(name = R.string.Other, customerName = "", type = "1001"))
        }

    /**
     * Rebuilt from the cache on every call, so entries added or removed through this object show
     * up in the next list without any refresh step.
     */
    private fun getUserAddPayments(): List<PaymentSubjectModel> {
        return readCacheModel()
    }

    /**
     * 礼品卡面额支付时的支付方式
     * */
    fun getGiftCardUsuallyPaymentSubjects(): List<PaymentSubjectModel> {
        // A new list is returned each time, so callers can reorder or remove items without
        // touching the shared templates, although the items themselves are the shared objects.
        return mutableListOf<PaymentSubjectModel>()
            .apply {
                addAll(giftCardPayDefaultPayments)
                addAll(getUserAddPayments())
                addAll(otherPayments)
            }
    }

    /**
     * 常用支付方式，开启factor4时插入factor4支付，读卡器连接时插入手动输卡支付
     * */
    fun getFactor4UsuallyPaymentSubjects(cashDiscountType: Int,
                                         serviceFeeListStr: String?): List<PaymentSubjectModel> {
        return mutableListOf<PaymentSubjectModel>()
            .apply {
                addAll(defaultPayments)
                val shopSettingEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
                if (shopSettingEntity?.isF4Enable == 1) {
                    // Index 3 places it before the coupon entry, giving card, cash, gift card,
                    // factor4, coupon.
                    add(3, factor4Payment)
                }
                if (IDTechDeviceManager.isConnect()) {
                    // With factor4 present, size is 5 and key-in goes to index 4, just before
                    // coupon. Without it, size is 4 and index 4 appends key-in after coupon. The
                    // coerceAtMost call keeps the index within bounds.
                    add(4.coerceAtMost(size), keyinPayment)
                }
                addAll(getUserAddPayments())
                addAll(otherPayments)
                // Runs last so that it searches the fully assembled list.
                addCashDiscountFooter(this, cashDiscountType, serviceFeeListStr)
            }
    }

    /**
     * 给现金支付方式设置或清除现金折扣
     * */
    private fun addCashDiscountFooter(paymentSubjectModels: MutableList<PaymentSubjectModel>,
                                      cashDiscountType: Int,
                                      serviceFeeListStr: String?) {
        // Only the first entry with type "2" is changed, and if the list has no cash entry, both
        // branches do nothing.
        val model = paymentSubjectModels.firstOrNull { it.type == "2" }
        // A type of 0 skips the calculator and clears the discount.
        if (cashDiscountType != 0 && CashDiscountCalculator.isCashDiscountEnable(
                cashDiscountType,
                serviceFeeListStr)
        ) {
            model?.cashDiscount = CashDiscountCalculator.getCashDiscountPercent()
        } else {
            model?.cashDiscount = null
        }
    }

    /**
     * factor4充值支付方式
     * */
    fun getFactor4RechargePaymentSubjects(): List<PaymentSubjectModel> {
        return mutableListOf<PaymentSubjectModel>()
            .apply {
                addAll(factor4RechargePayDefaultPayments)
            }
    }

    /**
     * 常用支付方式
     * */
    fun getUsuallyPaymentSubjects(): List<PaymentSubjectModel> {
        return mutableListOf<PaymentSubjectModel>()
            .apply {
                addAll(defaultPayments)
                addAll(getUserAddPayments())
                addAll(otherPayments)
                // Passing 0 clears any discount left on the shared cash object by an earlier
                // getFactor4UsuallyPaymentSubjects call, so this list never shows a stale
                // discount.
                addCashDiscountFooter(this, 0, null)
            }
    }

    fun getTripartitePaymentSubjects(): List<PaymentSubjectModel> {
        return mutableListOf<PaymentSubjectModel>()
            .apply {
                addAll(specialPayments)
                addAll(tripartitePayments)
                // Reuses the usual list, so the order is complete, then the delivery platforms,
                // then the usual entries including custom ones and "Other", and the cash discount
                // is cleared on the way.
                addAll(getUsuallyPaymentSubjects())
            }
    }

    /**
     * Factor4充值的默认支付方式
     * */
    private val factor4RechargePayDefaultPayments = mutableListOf<PaymentSubjectModel>()
        .apply {
            add(PaymentSubjectModel(cardPaymentIcon, creditCardName, customerName = "", type = "1"))
            add(PaymentSubjectModel(cashPaymentIcon, cashName, customerName = "", type = "2"))
        }

    /**
     * 特殊支付方式
     * */
    private val specialPayments = mutableListOf<PaymentSubjectModel>()
        .apply {
            add(PaymentSubjectModel(R.drawable.iv_complete, R.string.pay_complete1, customerName = "", type = "3"))
        }

    /**
     * 自定义支付列表
     * */
    private fun readCacheModel(): MutableList<PaymentSubjectModel> {
        // Custom entries carry only the stored text and type "1002", with no icon or name
        // resource, so display code has to use customerName for them.
        return mutableListOf<PaymentSubjectModel>()
            .apply {
                CacheModel.getPaymentStatus()
                    .othersList
                    .forEach { customPayment ->
                        add(
                            PaymentSubjectModel(
                                customerName = customPayment,
                                type = "1002"
                            )
                        )
                    }
            }
    }


    /**
     * 添加自定义支付方式
     * @param content
     * */
    fun addCustomerPayment(content: String) {
        // The predicate trims every character up to and including space, so input made only of
        // spaces or control characters is ignored.
        val startTrim = TextUtils.isEmpty(content.trim { it <= ' ' })
        if (startTrim) return
        val paymentStatus = CacheModel.getPaymentStatus()
        // The original untrimmed text is stored, and the same text can be added more than once.
        paymentStatus.othersList.add(content)
        CacheModel.savePaymentStatus(paymentStatus)
    }

    /**
     * 删除自定义支付方式
     * @param position
     * */
    fun removeCustomerPayment(position: Int) {
        // Out-of-range positions are ignored. Valid positions are indexes into othersList, in the
        // same order that readCacheModel lists the custom entries.
        if (position < 0 || position >= CacheModel.getPaymentStatus().othersList.size) {
            return
        }
        CacheModel.getPaymentStatus().othersList.removeAt(position)
        CacheModel.savePaymentStatus(CacheModel.getPaymentStatus())
    }


}
