/*
 * Takes a payment for an order with a card or cash method, and keeps the list of payment methods
 * the user can pick in a state flow. That list is built from default methods plus custom names
 * kept in CacheModel. initPay builds a PaymentParamModel and can pass it through an optional hook
 * first. doInitPay then checks and fills in the amounts, preparePay picks a strategy and may show
 * a customer-facing dialog, and goToPay hands the payment to a PaymentProcessor. The same
 * payDisableFlag goes into each parameter model and is checked at several steps, so disablePay
 * stops a flow at its next check.
 */
package com.evrivex.order.payment.general.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.general.model.PayActionHooks
import com.evrivex.order.payment.general.model.PayResultInfo
import com.evrivex.order.payment.general.strategy.BasePaymentStrategyImpl
import com.evrivex.order.payment.general.strategy.CardPayment
import com.evrivex.order.payment.general.strategy.OtherPayment
import com.evrivex.order.payment.general.strategy.PaymentProcessor
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.viewmodel.PaymentSubjectManger
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.evrivex.order.utils.payment.PayCardCommonUtils
import java.lang.ref.WeakReference
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 付款相关逻辑
 */
class GeneralPayViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TAG = "GeneralPayViewModel"
    }

    /**
     * 处理在真正拉起支付前的逻辑
     */
    var hookBeforeInitPay: ((PaymentParamModel, PaymentRemainResponse, () -> Unit) -> Unit)? = null

    /**
     * 创建PayPresentationDialog的过程
     */
    var createPayPresentationDialog: ((PaymentParamModel, PaymentRemainResponse) -> PayPresentationDialog?)? =
        null

    /**
     * 支付前/后的各种hook点
     */
    val hooks = PayActionHooks()

    /**
     * Held weakly so the view model does not keep the dialog alive; preparePay replaces it on each
     * payment and onCleared closes it if it still exists.
     */
    var payPresentationDialog: WeakReference<PayPresentationDialog>? = null

    /**
     * Rebuilt in preparePay for each payment; goToPay and the dialog's cancel block read this
     * field, so both act on the processor of the latest payment.
     */
    private var paymentProcessor: PaymentProcessor? = null

    /**
     * 默认支付方式
     */
    @Volatile
    var defaultMethods: List<PaymentSubjectModel> = emptyList()
        set(value) {
            // updateMethods reads both fields when it runs, not the value passed in here, so each
            // rebuild uses the fields as they stand at that moment.
            field = value
            scope.launch {
                updateMethods()
            }
        }

    /**
     * 是否支持用户自定义支付方式
     */
    @Volatile
    var supportUserMethod = false
        set(value) {
            field = value
            scope.launch {
                updateMethods()
            }
        }

    /**
     * 未捕获的异常只记录日志
     */
    val scope: CoroutineScope by lazy {
        // SupervisorJob keeps one failed rebuild from cancelling the whole scope, and the handler
        // only logs the failure; the scope is created on first use.
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            LocalLog.w(TAG, "unhandled exception", throwable)
        })
    }

    /**
     * 支付前是否检查权限
     */
    var shouldCheckPermission = true

    /**
     * 是否允许银行卡部分支付
     */
    var isAllowCardPartialPay: Boolean = true

    /**
     * Copied into each PaymentParamModel in doInitPay, so a change affects only payments started
     * afterwards.
     */
    var shouldManualPrintAfterPay = false

    /**
     * Replaced as a whole list by updateMethods, never edited in place.
     */
    val payMethods: MutableStateFlow<List<PaymentSubjectModel>> =
        MutableStateFlow(mutableListOf())

    /**
     * When true, initPay, doInitPay and preparePay return early; the same flow object goes into
     * each parameter model, so code holding a model can block or unblock payment.
     */
    val payDisableFlag: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val payModeStatus: PaymentStatus by lazy {
        CacheModel.getPaymentStatus()
    }

    /**
     * Overwritten from shop settings in initPay when settings exist; otherwise earlier values
     * stay.
     */
    private var showCardFee = false

    /**
     * Sent as cardRates only when showCardFee is true; otherwise card payments get "0".
     */
    private var cardFee = "0.04"

    /**
     * The scope is cancelled first, so no pending rebuild writes payMethods after the view model
     * is cleared.
     */
    override fun onCleared() {
        scope.cancel()
        payPresentationDialog?.get()?.close()
        super.onCleared()
    }


    /**
     * Passed to the hook, the dialog factory and the processor; doInitPay may overwrite its
     * remainingAmount with the total.
     */
    var amountData = PaymentRemainResponse()


    fun enablePay() {
        payDisableFlag.value = false
    }

    fun disablePay() {
        payDisableFlag.value = true
    }


    /**
     * 添加自定义支付方式
     * @param content 支付方式名称
     */
    fun addCustomerPayment(content: String) {
        // Trimming every character up to a space drops names made only of blanks or control
        // characters, so "   " returns without saving.
        if (content.trim {
                it <= ' '
            }.isEmpty()) {
            return
        }
        // Saving does not rebuild payMethods; the new name appears only on the next updateMethods
        // run.
        val paymentStatus = CacheModel.getPaymentStatus()
        paymentStatus.othersList.add(content)
        CacheModel.savePaymentStatus(paymentStatus)
    }

    /**
     * 删除自定义支付方式
     * @param position 支付方式位置
     */
    fun removeCustomerPayment(position: Int) {
        // Negative or too-large positions are ignored, so a stale index does nothing; the list is
        // not rebuilt here either.
        if (position >= 0 && position < CacheModel.getPaymentStatus().othersList.size) {
            CacheModel.getPaymentStatus().othersList.removeAt(position)
            CacheModel.savePaymentStatus(CacheModel.getPaymentStatus())
        }
    }

    /**
     * Synchronized so rebuilds started by both setters do not overlap; defaults come first, then
     * cached names, then the add-custom entry, so two defaults and one cached name give four
     * entries.
     */
    @Synchronized
    private fun updateMethods() {
        val result = mutableListOf<PaymentSubjectModel>()
        result.addAll(defaultMethods)
        if (supportUserMethod) {
            result.addAll(readCacheModel())
            result.add(PaymentSubjectManger.addCustomMethod)
        }

        payMethods.value = result
    }

    /**
     * Each cached name becomes a model with the same fixed type code, in cache order.
     */
    private fun readCacheModel(): List<PaymentSubjectModel> {
        return mutableListOf<PaymentSubjectModel>().apply {
            CacheModel.getPaymentStatus().othersList.forEach {
                add(
                    PaymentSubjectModel(
                        null,
                        null,
                        it,
                        "1002"
                    )
                )
            }
        }
    }

    /**
     * 初始化支付：构建支付参数model，前置规则检查，例如检查金额
     */
    fun initPay(
        item: PaymentSubjectModel,
        paymentComplete: (PayResultInfo) -> Unit
    ) {
        // Returns without calling paymentComplete, so the caller gets no result while payment is
        // disabled.
        if (payDisableFlag.value) {
            return
        }
        // Settings are read on every call, so a fee change takes effect on the next payment.
        if (GlobalDataManger.shopInfoManger.shopSettingEntity != null) {
            showCardFee =
                GlobalDataManger.shopInfoManger.shopSettingEntity!!.posTransactionFeeEnable == 1
            cardFee = GlobalDataManger.shopInfoManger.shopSettingEntity!!.posTransactionFee
        }
        // Only card and cash build a model; any other method returns here without a result.
        val paymentParamModel = if (item.isCardPayment()) {
            PaymentParamModel(
                payMethod = PayMethodEnum.CARD,
                payMethodTitle = DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                cardRates = if (showCardFee) cardFee else "0",
                isAllowPartialPay = isAllowCardPartialPay,
                payDisableFlag = payDisableFlag
            )
        } else if (item.isCashPayment()) {
            PaymentParamModel(
                payMethod = PayMethodEnum.CASH,
                payMethodTitle = DefaultPayMethod.CASH.list[0],
                payDisableFlag = payDisableFlag
            )
        } else {
            return
        }
        // When a hook is set, doInitPay runs only if the hook calls the continuation; run executes
        // only when the hook is null, because invoke returns Unit otherwise.
        hookBeforeInitPay?.invoke(paymentParamModel, amountData) {
            doInitPay(item, paymentParamModel, paymentComplete)
        } ?: run {
            doInitPay(item, paymentParamModel, paymentComplete)
        }
    }

    private fun doInitPay(
        item: PaymentSubjectModel,
        params: PaymentParamModel,
        paymentComplete: (PayResultInfo) -> Unit
    ) {
        //拿剩余未付款的金额，如果paymentParamModel未设置金额时，使用全部未付款的金额
        val payRemainAmountForParams = amountData.remainingAmount
        // An empty params.amount falls back to the remaining amount.
        val amountStr =
            params.amount.takeUnless {
                it.isEmpty()
            } ?: payRemainAmountForParams

        // For example, amount "0" with "12.50" remaining shows a toast on the main scope and
        // stops, while an unparsable remaining amount counts as zero and passes.
        if (amountStr.toBigDecimalOrNull()?.compareTo(BigDecimal.ZERO) == 0 && (
                payRemainAmountForParams.toBigDecimalOrNull() ?: BigDecimal.ZERO
            ).compareTo(BigDecimal.ZERO) > 0
        ) {
            viewModelScope.launch {
                ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            }
            return
        }

        // Checked again because the hook may have resumed later, after payment was disabled.
        if (payDisableFlag.value) {
            return
        }
        params.shouldCheckPermission = shouldCheckPermission
        params.shouldManualPrintAfterPay = shouldManualPrintAfterPay
        // An empty or zero amount becomes totalAmount; a non-empty value that does not parse is
        // kept.
        if (params.amount.isEmpty()) {
            params.amount = params.totalAmount
        } else {
            val newAmount = params.amount.toBigDecimalOrNull()
            if (newAmount?.compareTo(BigDecimal.ZERO) == 0) {
                params.amount = params.totalAmount
            }
        }
        // Changes the shared amountData, so later steps and hooks see the total when nothing
        // remained or remaining was empty.
        if (amountData.remainingAmount.isEmpty()) {
            amountData.remainingAmount = params.totalAmount
        } else {
            val newAmount = amountData.remainingAmount.toBigDecimalOrNull()
            if (newAmount?.compareTo(BigDecimal.ZERO) == 0) {
                amountData.remainingAmount = params.totalAmount
            }
        }
        preparePay(item, params, paymentComplete)
    }


    /**
     * Switch values are read again on each preparePay.
     */
    private var isShowTipScreen: Boolean = false
    private var isSelectTip: Boolean = false
    private var isSignScreen: Boolean = false

    /**
     * 准备支付：是否需要签名确定窗口====》发起支付
     */
    private fun preparePay(
        item: PaymentSubjectModel,
        params: PaymentParamModel,
        paymentComplete: (PayResultInfo) -> Unit
    ) {
        if (payDisableFlag.value) return
        // Card uses CardPayment; every other method, here only cash, uses OtherPayment.
        val tempStrategyImpl: BasePaymentStrategyImpl = when (params.payMethod) {
            PayMethodEnum.CARD -> CardPayment()
            else -> {
                OtherPayment()
            }
        }
        paymentProcessor = PaymentProcessor(tempStrategyImpl)

        isShowTipScreen = PosDataConfig.isTipAndSignMasterSwitchOn()
        isSelectTip = PosDataConfig.isSelectTipSwitchOn()
        isSignScreen = PosDataConfig.isSignScreenSwitchOn()
        /**
         * 支付时需要客显签名页
         */
        params.needCustomerSign = params.payMethod == PayMethodEnum.CARD
        /**
         * 判断是否需要展示客显页
         */
        val paymentPresentationPage = if (params.payMethod == PayMethodEnum.CARD && isShowTipScreen
            && (isSelectTip || isSignScreen)
        ) {
            createPayPresentationDialog?.invoke(params, amountData)
        } else {
            null
        }
        payPresentationDialog = paymentPresentationPage?.let { WeakReference(it) }
        payPresentationDialog?.get()?.apply {
            payPrice = params.totalAmount
            // Payment resumes only when the dialog reports the final amount, tip and tip percent;
            // a missing percent is stored as "0".
            paymentCallBlock = { amount, tip, tipPercent ->
                params.tipPercent = tipPercent ?: "0"
                params.tip = tip.toString()
                params.amount = amount
                goToPay(item, params, paymentComplete)
            }
            // Cancelling stops the card payment, clears the paying state and re-enables payment so
            // the user can try again.
            cancelPayBlock = {
                PayCardCommonUtils.cancelPay(ActivtyInstance.getInstance().context())
                paymentProcessor?.setIsPaying(false)
                enablePay()
            }
        }
        /**
         * 开始支付
         */
        if (payPresentationDialog?.get() == null) {
            // Without a dialog, a second start within 3000 ms under the same key is dropped; the
            // dialog path is not throttled here.
            if (AntiShake.check("f4Payment", 3000)) {
                return
            }
            goToPay(item, params, paymentComplete)
        } else {
            // Control passes to the dialog: goToPay runs later from its paymentCallBlock, and the
            // hook receives the dialog after apply.
            payPresentationDialog?.get()?.apply {
                apply()

                /**
                 * 给客显dialog增加hook点
                 */
                hooks.hookAddShowDialog?.invoke(this)
            }
        }
    }

    /**
     * 真正的支付过程
     */
    private fun goToPay(
        item: PaymentSubjectModel,
        params: PaymentParamModel,
        paymentComplete: (PayResultInfo) -> Unit
    ) {
        // The dialog, which may be null, and the hooks go to the processor, and its result is
        // passed straight to paymentComplete.
        paymentProcessor?.process(params, amountData, payPresentationDialog?.get(), item, hooks = hooks) {
            paymentComplete(it)
        }

    }
}
