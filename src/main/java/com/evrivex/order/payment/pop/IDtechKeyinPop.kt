/*
 * Keyed-in card dialog that collects a card number, an expiry date and an optional tip through an
 * on-screen keypad, then turns the card into a token through the consumer SDK bridge. Keypad
 * presses arrive in onKey, which edits whichever EditText has focus; focus changes pick the keypad
 * layout. Tip state lives in tipAmount and tipPercent, set by onTip from either a tapped preset
 * chip or TipTextWatcher as a custom amount is typed, and updateIndicator redraws the amount line
 * after each change. onEnter validates the card, blocks repeat submissions with the loading flag,
 * and reports either an error or the token and expiry through callback on the main thread.
 */
package com.evrivex.order.payment.pop

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.NumberKeyListener
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bolt.consumersdk.CCConsumerTokenCallback
import com.bolt.consumersdk.domain.CCConsumerAccount
import com.bolt.consumersdk.domain.CCConsumerCardInfo
import com.bolt.consumersdk.domain.CCConsumerError
import com.bolt.consumersdk.enums.CCConsumerMaskFormat
import com.bolt.consumersdk.utils.CCConsumerCardUtils
import com.bolt.consumersdk.utils.ReflectionUtils
import com.bolt.consumersdk.views.payment.components.ConsumerEditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.GsonUtil
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.PopIdtechKeyinBinding
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.LogUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.cardpoint.sdk.ApiBridgeImpl
import java.util.Locale

/**
 * Turns dollars into whole cents; toBigInteger drops any fraction of a cent, so 12.345 becomes
 * 1234.
 */
internal fun BigDecimal.dollarToCent(): BigInteger {
    return this.multiply(BigDecimal("100")).toBigInteger()
}

internal fun BigDecimal.centToDollar(): BigDecimal {
    // Turns cents back into dollars with two decimals, rounding up: 1234 becomes 12.34.
    return this.divide(BigDecimal("100"), 2, RoundingMode.CEILING)
}

internal fun String?.toBigDecimal():BigDecimal{
    // Null or empty gives zero; any other text is parsed by BigDecimal, which throws
    // NumberFormatException on non-numeric input.
    return if(this.isNullOrEmpty()) BigDecimal.ZERO
    else BigDecimal(this)
}

/**
 * callback receives, in order: this dialog, an error or null, the token, the expiry date, the
 * request time in seconds, the total with tip, the tip amount and the tip percent.
 */
class IDtechKeyinPop(
    context: Context,
    val payAmount: BigDecimal,
    val isTip: Boolean,
    _tipOptions: List<TipSettingsBean>? = null,
    val callback: ((IDtechKeyinPop, Throwable?, String?, String?, Float, BigDecimal, BigDecimal, BigDecimal) -> Unit)? = null
) : BaseDialog<PopIdtechKeyinBinding>(context) {

    /**
     * True while a token request is running; onEnter returns early while it is set.
     */
    private var loading = false

    /**
     * Filled from the card fields in onEnter and passed to the token request; the mask format is
     * also applied to the card number field.
     */
    private val consumerCardInfo = CCConsumerCardInfo().apply {
        setCCConsumerMaskFormat(CCConsumerMaskFormat.FIRST_LAST_FOUR)
    }

    private val tipAdapter by lazy {
        TipAdapter()
    }
    private val tipOptions by lazy {
        // Only enabled fixed presets become chips; custom and no-tip entries are dropped, and a
        // null list gives no chips.
        _tipOptions?.filter { !it.isCustom && !it.isNoTip && it.isEnable } ?: emptyList()
    }
    private var tipAmount = BigDecimal.ZERO
    private var tipPercent = BigDecimal.ZERO
    private var tipWatcher: TipTextWatcher? = null

    /**
     * The chip row needs tipping turned on and at least one preset, while the custom tip field
     * depends on isTip alone.
     */
    private val isShowTip: Boolean
        get() {
            return isTip && !tipOptions.isNullOrEmpty()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setFullscreen()
        setHideNavigationBar()
        setHideSoftInputMode()

        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The layout is chosen from the current focus, and the requestFocus below fires the card
        // field's focus listener, which chooses it again once focus exists.
        updateIndicator()
        updateKeyboard()
        initData()

        binding.etCardNumber.requestFocus()
    }

    private fun initView() {
        binding.run {
            etCardNumber.apply {
                // TYPE_NULL and no soft input keep the system keyboard away, so all input comes
                // from kvKeyboard through onKey.
                inputType = InputType.TYPE_NULL
                setShowSoftInputOnFocus(false)
                keyListener = KeyboardSupport()
                setCCConsumerMaskFormat(consumerCardInfo.getCCConsumerMaskFormat())
                // Moving focus between fields switches the keypad layout to suit the focused
                // field.
                setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        updateKeyboard()
                    }
                }
            }

            etMmyy.apply {
                inputType = InputType.TYPE_NULL
                setShowSoftInputOnFocus(false)
                keyListener = KeyboardSupport()
                setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        updateKeyboard()
                    }
                }
            }

            etTip.apply {
                setShowSoftInputOnFocus(false)
                keyListener = KeyboardSupport()
                setOnFocusChangeListener { v, hasFocus ->
                    (v.parent as? ViewGroup)?.isSelected = hasFocus
                    if (hasFocus) {
                        etTip.setSelection(etTip.text.length)
                        updateKeyboard()
                    }
                }
            }
            tipWatcher = TipTextWatcher(etTip)
            // The length filter also caps, in TipTextWatcher, how much of an insertion is taken
            // into the raw digits.
            etTip.filters = arrayOf(InputFilter.LengthFilter(9))
            etTip.addTextChangedListener(tipWatcher)

            llTipCustom.visibility = if (isTip) View.VISIBLE else View.GONE
            rvTips.visibility = if (isShowTip) View.VISIBLE else View.GONE
            rvTips.adapter = tipAdapter
            rvTips.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Adds a right gap after every chip in the horizontal row.
            rvTips.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemPosition: Int,
                    parent: RecyclerView
                ) {
                    outRect.right =
                        context.resources.getDimensionPixelSize(R.dimen.front_12px)
                }
            })

            kvKeyboard.onKeyClickListener = {
                onKey(it)
            }

            ivClose.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun initData() {
        tipAdapter.setNewData(tipOptions)
        tipAdapter.notifyDataSetChanged()

        tipAdapter.setOnItemClickListener { adapter, view, position ->
            val item = tipAdapter.getItem(position) ?: return@setOnItemClickListener
            // Exactly one option ends up selected, the tapped one, since every other index is
            // cleared.
            tipOptions.forEachIndexed { index, item ->
                item.isSelect = index == position
            }
            tipAdapter.notifyDataSetChanged()
            // The watcher is detached while the preset value is written, so the text is not read
            // as typed digits; onTip is then called directly with the preset.
            tipWatcher?.let {
                binding.etTip.removeTextChangedListener(it)
            }
            binding.etTip.setText(
                if (!item.isNoTip && (item.tipType == 1 || item.tipType == 2)) {
                    PriceStringFormat.formatWithScale2(item.tipPrice)
                } else {
                    ""
                }
            )
            tipWatcher?.let {
                binding.etTip.addTextChangedListener(it)
            }

            onTip(item)
        }
    }

    private fun updateIndicator() {
        val unit = ResourcesUtils.getString(R.string.money_unit)
        // Without a tip only the pay amount is shown; with one, payAmount 20 and tip 3 give
        // "<unit>20.00 + <unit>3.00 = <unit>23.00".
        var text =
            unit + PriceStringFormat.formatWithScale2(payAmount.toString())
        if (tipAmount > BigDecimal.ZERO) {
            text += " + " + unit + PriceStringFormat.formatWithScale2(tipAmount.toString())
            text += " = " + unit + PriceStringFormat.formatWithScale2(
                payAmount.add(tipAmount).toString()
            )
        }
        binding.tvIndicator.text = text
    }

    private fun updateKeyboard() {
        val focusView = getCurrentFocus() ?: return
        // The card-number and expiry fields are ConsumerEditText and get one layout, the tip field
        // another; the ConsumerEditText check must come first because it is also an EditText.
        if (focusView is ConsumerEditText) {
            binding.kvKeyboard.setKeyboardLayout(0, 3, 0)
        } else if (focusView is EditText) {
            binding.kvKeyboard.setKeyboardLayout(0, 1, 2)
        }
    }

    private fun onTip(tip: TipSettingsBean) {
        // A null tipPrice counts as zero.
        tipAmount = BigDecimal(CommonUtil.checkNull(tip.tipPrice, "0"))
        tipPercent = if (tip.isNoTip) {
            BigDecimal.ZERO
        } else if (tip.tipType == 1) {
            // Percent presets take the percent from the name, so a name of "15" gives 15.
            BigDecimal(CommonUtil.checkNull(tip.name, "0"))
        } else if (tip.tipType == 2) {
            // Fixed amounts derive a percent, rounded to two decimals before scaling: tip 3 on pay
            // 20 gives 3/20 = 0.15, then 15.00. Custom tips from TipTextWatcher come through this
            // branch too.
            BigDecimal(tip.tipPrice)
                .divide(payAmount, 2, RoundingMode.HALF_UP)
                .multiply(BigDecimal("100"))
        } else {
            BigDecimal.ZERO
        }
        updateIndicator()
    }

    internal fun onKey(code: String) {
        // Without a focused EditText the key is dropped after a toast.
        val editText = getCurrentFocus() as? EditText ?: run {
            ToastUtil.showToast(R.string.keyin_dialog_input_not_found)
            return
        }
        val isConsumerEditText = editText is ConsumerEditText
        val text = editText.text ?: return
        when (code) {
            "ENTER" -> {
                onEnter()
            }

            "BACKSPACE" -> {
                if (text.isNotEmpty()) {
                    if (code.uppercase(Locale.ROOT) == "C") {
                        text.clear()
                    } else {
                        text.delete(text.length - 1, text.length)
                    }
                }
            }

            "C" -> {
                text.clear()
            }

            "." -> {
                // The decimal point is ignored in card fields and allowed once elsewhere, with a
                // leading zero when the field is empty: "" becomes "0.".
                if (!isConsumerEditText) {
                    if (text.indexOf('.') < 0) {
                        text.append(if (text.isEmpty()) "0$code" else code)
                    }
                }
            }

            "0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "00" -> {
                // Card fields take digits as typed.
                if (isConsumerEditText) {
                    text.append(code)
                } else {
                    // Other fields read their text as dollars, turn it into cents and append the
                    // key: "12.34" plus "5" gives 1234 then "12345". A zero or empty field gives
                    // just the key, so "00" on an empty field shows "00".
                    val amount = text.toString().toBigDecimal().dollarToCent()
                    text.clear()
                    text.append(if (amount > BigInteger.ZERO) amount.toString() + code else code)
                }
            }
        }
        // The card number field holds the raw card number, so its content is not logged
        if (!isConsumerEditText) {
            LogUtils.log("keyin", "$text")
        }
    }

    private fun onEnter() {
        // The total is captured before the request, so both callbacks report the amounts in effect
        // at submission.
        val totalAmount = payAmount.add(tipAmount)
        binding.run {
            // Fill card data to Consumer SDK object
            etCardNumber.setCardNumberOnCardInfo(consumerCardInfo)
            etMmyy.setExpirationDateOnCardInfo(consumerCardInfo)
            // Check if Card Number is valid
            if (!etCardNumber.isCardNumberValid && etCardNumber.length() != 0) {
                etCardNumber.setError(ResourcesUtils.getString(R.string.keyin_dialog_card_not_valid))
            } else {
                etCardNumber.error = null
            }
            // Check if Expiration date is valid
            if (!etMmyy.isExpirationDateValid && etMmyy.length() != 0) {
                etMmyy.setError(ResourcesUtils.getString(R.string.keyin_dialog_date_not_valid))
            } else {
                etMmyy.error = null
            }
            // The card number is read from consumerCardInfo's field named mCardNumber by
            // reflection, and a missing or non-string value becomes "".
            val cardNumber = (ReflectionUtils.getValueByField(consumerCardInfo, "mCardNumber") as? String).run {
                if (this == null) "" else this
            }
            // Any failing check, whether card, length or expiry, shows one toast and sends no
            // request.
            if (!CCConsumerCardUtils.validateCard(cardNumber)
                || !CCConsumerCardUtils.validateCardLength(cardNumber)
                || !CCConsumerCardUtils.validateExpirationDate(
                    consumerCardInfo.getExpirationDate(),
                    consumerCardInfo.getCCConsumerExpirationDateSeparator().getFormat()
                )
            ) {
                ToastUtil.showToast(R.string.keyin_dialog_card_invalid)
                return
            }
            // The in-flight check comes after validation, so a second Enter on bad input still
            // gets the toast.
            if (loading) {
                return
            }
            loading = true
            showNormalLoading()
            // Start time for the elapsed seconds reported to callback.
            val start = SystemClock.elapsedRealtime()
            ApiBridgeImpl().generateAccountForCard(consumerCardInfo, object :
                CCConsumerTokenCallback {

                override fun onCCConsumerTokenResponseError(err: CCConsumerError) {
                    val end = SystemClock.elapsedRealtime()
                    hideNormalLoading()
                    loading = false
                    LogUtils.log("keyin", err.responseMessage)
                    // Both outcomes reach callback through MainThreadExecutor, so the caller runs
                    // on the main thread.
                    MainThreadExecutor.runOnMainThread(Runnable {
                        callback?.invoke(
                            this@IDtechKeyinPop,
                            Error(
                                err.responseMessage.let { it ?: "" }
                                    .let { if (it.isEmpty()) err.toString() else it }),
                            null,
                            null,
                            BigDecimal(end - start).divide(
                                BigDecimal(1000),
                                1,
                                RoundingMode.HALF_UP
                            ).toFloat(),
                            totalAmount,
                            tipAmount,
                            tipPercent
                        )
                    })
                }

                override fun onCCConsumerTokenResponse(res: CCConsumerAccount) {
                    val end = SystemClock.elapsedRealtime()
                    hideNormalLoading()
                    loading = false
                    LogUtils.log("keyin", GsonUtil.jsonToString(res))
                    MainThreadExecutor.runOnMainThread(Runnable {
                        // On success the error slot is null and the token and expiry date are
                        // passed.
                        callback?.invoke(
                            this@IDtechKeyinPop,
                            null,
                            res.token,
                            res.expirationDate,
                            BigDecimal(end - start).divide(
                                BigDecimal(1000),
                                1,
                                RoundingMode.HALF_UP
                            ).toFloat(),
                            totalAmount,
                            tipAmount,
                            tipPercent
                        )
                    })
                }
            })
        }

    }

    /**
     * Keeps the custom tip as a string of cent digits built up from each edit, and rewrites the
     * field as formatted dollars after every change.
     */
    inner class TipTextWatcher(val editText: EditText) : TextWatcher {
        /**
         * Digits only, read as cents: "1234" is shown as 12.34.
         */
        var rawString = StringBuilder()
            private set

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            LogUtils.log(
                "keyin",
                "$s start:$start before:$before count:$count raw:$rawString"
            )
            // On insertion only digits from the inserted range are appended, and the range end is
            // capped at the filter maximum minus one: with max 9, at most index 8.
            if (count > before) {
                val lengthFilter =
                    editText.filters.firstOrNull { it is InputFilter.LengthFilter } as? InputFilter.LengthFilter
                val endIndex = lengthFilter?.let {
                    Math.min(count + start, it.max - 1)
                } ?: (count + start)
                val inputString = s?.subSequence(start, endIndex)?.filter { it.isDigit() }?.toString() ?: ""
                rawString.append(inputString)
            } else if (count < before) {
                // Deleting one character drops the last raw digit; a larger deletion resets the
                // digits only if the field became empty, otherwise they stay as they were.
                if (before - count == 1) {
                    if (rawString.isNotEmpty()) {
                        rawString.delete(rawString.length - 1, rawString.length)
                    }
                } else if (TextUtils.isEmpty(s)) {
                    rawString = StringBuilder()
                }
            }
            LogUtils.log("keyin", "raw:" + rawString)
            updateText()
        }

        override fun afterTextChanged(s: Editable?) {
            // Each change is reported to onTip as a fixed amount, type 2, so tipPercent is derived
            // from payAmount.
            val tipPrice = rawString.toString().toBigDecimal().centToDollar()
            onTip(TipSettingsBean(true, true, false, "").apply {
                this.tipType = 2
                this.tipPrice = tipPrice.toString()
            })
        }

        private fun updateText() {
            val tipPrice = rawString.toString().toBigDecimal().centToDollar()
            editText.apply {
                // The watcher detaches itself while rewriting the text, so the rewrite does not
                // come back into onTextChanged.
                removeTextChangedListener(this@TipTextWatcher)

                // A zero tip shows an empty field; raw "5" shows 0.05.
                setText(
                    if (tipPrice > BigDecimal.ZERO) PriceStringFormat.formatWithScale2(
                        tipPrice.toString()
                    ) else ""
                )
                // Keeps the caret at the end so the next digit appends.
                setSelection(length())

                addTextChangedListener(this@TipTextWatcher)
            }
        }
    }

    /**
     * Key listener for the input fields: it reports TYPE_NULL and accepts digits only for type 0,
     * the default used for every field here, or digits and '.' for any other type.
     */
    private class KeyboardSupport(val keyboardType: Int = 0) : NumberKeyListener() {
        val digitsIntegerKeys =
            charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9')
        val digitsNumberKeys =
            charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.')

        override fun getInputType(): Int {
            return InputType.TYPE_NULL
        }

        override fun getAcceptedChars(): CharArray {
            return if (keyboardType == 0) {
                digitsIntegerKeys
            } else {
                digitsNumberKeys
            }
        }
    }

    class TipAdapter() :
        BaseQuickAdapter<TipSettingsBean, BaseViewHolder>(R.layout.item_tips_choose_for_keyin) {
        /**
         * Labels by kind: no tip, custom, a percent with its amount below it such as "15%" then
         * "($3.00)", or the money unit followed by a fixed amount.
         */
        override fun convert(helper: BaseViewHolder, item: TipSettingsBean?) {
            val label = if (item?.isNoTip == true) {
                ResourcesUtils.getString(R.string.no_tip)
            } else if (item?.isCustom == true) {
                StringUtils.toAbc(ResourcesUtils.getString(R.string.custom))
            } else if (item?.tipType == 1) {
                item.name + "%\n($" + PriceStringFormat.formatWithScale2(item.tipPrice) + ")"
            } else if (item?.tipType == 2) {
                ResourcesUtils.getString(R.string.money_unit) + item.tipPrice
            } else {
                ""
            }
            // The bean's isSelect flag drives the item's selected state, which initData sets for
            // the tapped chip.
            helper.itemView.isSelected = item?.isSelect == true
            helper.setText(R.id.tv_label, label)
        }
    }
}
