/*
 * Shows a cash payment screen where a keypad and a scanner build one digit string read as cents,
 * displayed as an amount with two decimals. Alongside it, the remaining cash and card amounts are
 * shown for the whole order or the current split. The host wires behaviour through beforeInput,
 * checkOrderCompletedCallback and freeOrderCallBack, and pushes amounts through the update
 * methods. The two single-amount updates store their value even without a view, so initView can
 * render it later. A free-order popup checks the typed amount and either flags it or invokes
 * freeOrderCallBack.
 */
package com.evrivex.order.payment.ui.paymethod

import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.databinding.PayMethodCashBinding
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.pop.PaymentFreeOrderPop
import com.evrivex.order.payment.pop.defaultConfig
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.ui.view.ScanView
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import java.math.BigDecimal

class CashPayFragment : NoBackFragment() {

    private var _binding: PayMethodCashBinding? = null
    /**
     * _binding is set only between initBinding and onDestroyView, and binding throws outside that
     * window. That is why updateRemainingAmount, updateRemainingCardAmount, clearInputPriceData
     * and hideFreeOperation check _binding first.
     */
    private val binding get() = _binding!!

    // 默认显示免单按钮
    var showFreeOperation: Boolean? = true

    // 默认不显示银行卡手续费
    var showCardFee: Boolean? = false

    /**
     * Asked before keypad and scanner input; returning false blocks it, and when unset both input
     * paths proceed.
     */
    var beforeInput: (() -> Boolean)? = null
    /**
     * Reached from the free-order popup only when the typed amount is above zero.
     */
    var freeOrderCallBack: (() -> Unit)? = null
    /**
     * A true result marks the order as finished, so keypad entries, scans, delete and the popup
     * action are all ignored.
     */
    var checkOrderCompletedCallback: (() -> Boolean)? = null
    /**
     * Latest remaining cash amount as a decimal string, kept so initView can show values that
     * arrived before the view existed.
     */
    private var remainingAmount: String = "0.00"

    /**
     * Card counterpart of remainingAmount, shown with the credit card label in parentheses.
     */
    private var remainingCardAmount: String = "0.00"

    override fun getLayoutResource(): Int {
        return R.layout.pay_method_cash
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = PayMethodCashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, update calls only store values until a new view is created.
        _binding = null
    }

    /**
     * Stores first so the value survives a missing view, then renders it with the money unit and
     * two-decimal formatting.
     */
    fun updateRemainingAmount(amount: String) {
        remainingAmount = amount
        if (_binding == null) {
            return
        }
        binding.tvAmountRemaining.text =
            ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                remainingAmount
            )
    }

    /**
     * Same as updateRemainingAmount for the card line, with the credit card label appended after
     * the number.
     */
    fun updateRemainingCardAmount(amount: String) {
        remainingCardAmount = amount
        if (_binding == null) {
            return
        }
        binding.tvAmountCardRemaining.text =
            ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                remainingCardAmount
            ) + " (" + ResourcesUtils.getString(
                R.string.credit_card
            ) + ")"
    }

    /**
     * With more than one split it shows the current split's remainders and the position as
     * index/count, for example 2/3. Otherwise it shows the whole-order remainders and hides the
     * indicator. It reads binding without a check, so a live view is required.
     */
    fun updateRemainAmountData(amountData: PaymentRemainResponse) {
        if (amountData.splitCount > 1) {
            this.remainingAmount = amountData.splitRemainingAmount
            this.remainingCardAmount = amountData.splitRemainingCardAmount
            binding.tvSplitIndex.visibility = View.VISIBLE
            binding.tvSplitIndex.text =
                amountData.splitIndex.toString() + "/" + amountData.splitCount
        } else {
            this.remainingAmount = amountData.remainingAmount
            this.remainingCardAmount = amountData.remainingCardAmount
            binding.tvSplitIndex.visibility = View.GONE
        }
        binding.tvAmountCardRemaining.text =
            ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                remainingCardAmount
            ) + " (" + ResourcesUtils.getString(
                R.string.credit_card
            ) + ")"

        binding.tvAmountRemaining.text =
            ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                remainingAmount
            )
        // 如果需要手续费，则都要显示
        if (CashDiscountCalculator.isCashDiscountEnable(amountData.cashDiscountType,amountData.serviceFeeList)){
            // This method only ever makes both lines visible and never hides them; hiding happens
            // only in initView.
            binding.tvAmountCardRemaining.visibility = View.VISIBLE
            binding.tvAmountRemaining.visibility = View.VISIBLE
        }
    }

    /**
     * Renders stored amounts, applies showCardFee and showFreeOperation, and installs the keypad,
     * popup and scanner handlers; both flags are read only here.
     */
    override fun initView() {
        binding.tvAmountRemaining?.let {
            it.text =
                context?.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                    remainingAmount
                )
        }
        // This first card text is unformatted; it is rewritten with two decimals only when
        // showCardFee is true, and hidden otherwise.
        binding.tvAmountCardRemaining?.let {
            it.text =
                context?.getString(R.string.money_unit) + remainingCardAmount + " (" + ResourcesUtils.getString(
                    R.string.credit_card
                ) + ")"
        }

        // Only an explicit true shows the card line; false or null hides it.
        if (showCardFee == true) {
            binding.tvAmountCardRemaining?.let {
                it.visibility = View.VISIBLE
            }
            binding.tvAmountCardRemaining?.let {
                it.text =
                    context?.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                        remainingCardAmount
                    ) + " (" + ResourcesUtils.getString(
                        R.string.credit_card
                    ) + ")"
            }
        } else {
            binding.tvAmountCardRemaining?.let {
                it.visibility = View.GONE
            }
        }

        binding.keyboardView.willInputBlock = { input: String ->
            beforeInput?.invoke() ?: true
        }
        // The completion check runs first, so a finished order ignores keys; otherwise any warning
        // is cleared and the keypad's string is shown as passed.
        binding.keyboardView.inputBlock = inputBlock@{ input: String ->

            if (checkOrderCompletedCallback?.invoke() == true) {
                return@inputBlock
            }

            clearUiNoteMsg()

            binding.inputTextView.text = input
        }

        binding.operationTextView.setOnClickListener {
            // Opens the free-order popup at the button, shifted left and down by dimension
            // resources and without a shadow.
            XPopup.Builder(context)
                .defaultConfig()
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .offsetX(-resources.getDimensionPixelSize(R.dimen.front_20px))
                .offsetY(resources.getDimensionPixelSize(R.dimen.front_10px))
                .atView(it)
                .asCustom(context?.let {
                    PaymentFreeOrderPop(it) {

                        if (checkOrderCompletedCallback?.invoke() == true) {
                            return@PaymentFreeOrderPop
                        }

                        var result = binding.inputTextView.text.toString()
                        // An amount at or below zero shows the note and warning border instead;
                        // only a positive amount reaches freeOrderCallBack.
                        var isZero =
                            BigDecimal(CommonUtil.checkNull(result, "0")).compareTo(BigDecimal("0")) <= 0

                        if (isZero) {
                            binding.freeNoteTextView.visibility = View.VISIBLE
                            binding.inputTextContainer.background =
                                AppCompatResources.getDrawable(
                                    requireContext(),
                                    R.drawable.corner10_border2_ff9994
                                )
                        } else {
                            freeOrderCallBack?.invoke()
                        }
                    }
                }).show()

        }

        // Only an explicit false hides the button; null keeps it.
        if (showFreeOperation == false) {
            hideFreeOperation()
        }

        initScanView()
    }

    override fun initPresenter() {}

    override fun initData() {}


    /**
     * Reads the keypad digits as cents, for example "1250" / 100 = 12.5, then formats to two
     * decimals. Any failure, such as an empty or non-numeric result, returns an empty string.
     */
    fun getNeedPayPrice(): String {
        return try {
            var price = binding.keyboardView.result

            price = BigDecimal(price).divide(BigDecimal("100")).toString()
            PriceStringFormat.formatWithScale2(price)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns quietly when the view is gone; otherwise resets the keypad's stored digits and the
     * displayed text together.
     */
    fun clearInputPriceData() {
        if (_binding == null) {
            return
        }
        if (binding.keyboardView == null) {
            return
        }
        binding.keyboardView.clearInputData()
        binding.inputTextView.text = ""
    }

    /**
     * Hides the free-order warning and restores the normal border; every accepted entry calls
     * this, so a warning lasts only until the next input. requireContext throws if the fragment is
     * detached.
     */
    fun clearUiNoteMsg() {
        binding.freeNoteTextView.visibility = View.GONE
        binding.inputTextContainer.background =
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.corner10_border2_2e8eff
            )
    }

    fun hideFreeOperation() {
        // Uses the nullable binding, so calling it without a view does nothing.
        _binding?.operationTextView?.visibility = View.GONE
    }

    /**
     * Scans and the delete key edit the keypad's own result string, so all input paths share one
     * cents value.
     */
    private fun initScanView() {
        val scanView = binding.svCode
        scanView.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        // A scan is dropped silently unless input is allowed, the order is not complete and the
        // data is non-empty digits.
        scanView.setOnScanListener { data: String ->
            if (beforeInput?.invoke() == false) {
                return@setOnScanListener
            }

            if (checkOrderCompletedCallback?.invoke() == true) {
                return@setOnScanListener
            }

            if (TextUtils.isEmpty(data)) {
                return@setOnScanListener
            }

            // 判断是数字
            if (!TextUtils.isDigitsOnly(data)) {
                return@setOnScanListener
            }

            var result = binding.keyboardView.result

            // 如果超过了最大值要限制掉
            val over = BigDecimal(CommonUtil.checkNull(result, "0") + data)
                .compareTo(BigDecimal("99999999")) > 0
            if (over) {
                return@setOnScanListener
            }

            // 添加数字
            result += data
            binding.keyboardView.result = result

            // The digits are cents, so "1250" becomes 12.5, shown formatted to two decimals.
            var price =
                BigDecimal(CommonUtil.checkNull(result, "0")).divide(BigDecimal("100"))

            clearUiNoteMsg()

            binding.inputTextView.text = PriceStringFormat.formatWithScale2(price.toString())
        }
        // Only the delete key code changes anything; other codes stop after the checks.
        scanView.setOnActionCallback { actionCode: Int? ->
            if (beforeInput?.invoke() == false) {
                return@setOnActionCallback
            }

            if (checkOrderCompletedCallback?.invoke() == true) {
                return@setOnActionCallback
            }

            if (actionCode == KeyEvent.KEYCODE_DEL) {
                var result = binding.keyboardView.result
                // 删除一个数字
                if (result.isNotEmpty()) {
                    // Drops the last cent digit, for example "1250" becomes "125", shown as 1.25.
                    result = result.substring(0, result.length - 1)
                }
                if (result.isEmpty()) {
                    result = ""
                }
                binding.keyboardView.result = result
                var price =
                    BigDecimal(CommonUtil.checkNull(result, "0")).divide(BigDecimal("100"))

                clearUiNoteMsg()

                binding.inputTextView.text =
                    PriceStringFormat.formatWithScale2(price.toString())
            }
        }
    }
}
