/*
 * Collects a gift card number of up to 25 digits and hands it to onBindGiftCard when binding is
 * confirmed. cardNumberBuilder holds the current number, and input reaches it three ways: the
 * on-screen keyboardView, hardware keys through dispatchKeyEvent, and any other text change to the
 * EditText, which the watcher catches. Each path cleans its input to digits only, stores it in the
 * builder and then writes the builder back into the EditText and shows or hides the hint.
 * isProgrammaticInputText stops the watcher from reacting to that write-back. Listeners and
 * callbacks are set up when the dialog attaches to its window and released when it detaches.
 */
package com.evrivex.order.member.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.WindowManager
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogMemberBindGiftCardBinding
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake

/**
 * 绑定会员礼品卡弹窗：
 * 1) 1920 设计稿尺寸换算；
 * 2) 虚拟 shell 数字键盘录入；
 * 3) 点击外部不可关闭。
 */
class MemberBindGiftCardDialog(
    context: Context,
) : com.evrivex.order.base.BaseDialog<DialogMemberBindGiftCardBinding>(context) {

    /** 为 true 时 [cardNumberTextWatcher] 忽略回调，避免 [applyCardNumberToEditAndSelection] 递归触发逻辑。 */
    private var isProgrammaticInputText = false

    /**
     * Receives the digits-only card number on confirm, whether from the button or from an Enter
     * key; it is nulled on detach along with onCancel.
     */
    var onBindGiftCard: ((String) -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    private val cardNumberBuilder = StringBuilder()

    /**
     * The builder stays the source of truth: text the field gains outside
     * applyCardNumberToEditAndSelection is cleaned and, if it changed, pushed back into the field.
     */
    private val cardNumberTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            if (isProgrammaticInputText) {
                return
            }
            val normalized = normalizeCardNumberInput(s?.toString().orEmpty())
            // If the cleaned text matches the builder there is nothing to rewrite, so only the
            // hint is refreshed and the caret stays where it is.
            if (normalized == cardNumberBuilder.toString()) {
                refreshCardNumberHintOverlayOnly()
                return
            }
            cardNumberBuilder.clear()
            cardNumberBuilder.append(normalized)
            // For example, "12a3" typed into the field leaves "123" in the builder, and the field
            // is rewritten to "123".
            applyCardNumberToEditAndSelection()
            refreshCardNumberHintOverlayOnly()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideNavigationBar()
        // Taps outside the dialog do not dismiss it, so it closes only through cancel, close or
        // bind; the system soft keyboard stays hidden because the custom keypad replaces it.
        setCanceledOnTouchOutside(false)
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.d(TAG, "MemberBindGiftCardDialog attached")
        applyDialogWindowLayoutFrom1920Design(
            defaultWidthDesignPx = DIALOG_WIDTH_PX,
            defaultHeightDesignPx = DIALOG_HEIGHT_PX,
        )
        initAction()
        configureBindCardNumberInput()
        renderCardNumber()
        // Posted so that focus and the caret move happen after the view has been laid out in the
        // new window.
        binding.etCardNumber.post {
            focusCardNumberInputAndMoveCaretToEnd()
        }
    }

    override fun onDetachedFromWindow() {
        LogUtils.d(TAG, "MemberBindGiftCardDialog detached")
        clearViewCallbacks()
        onBindGiftCard = null
        onCancel = null
        super.onDetachedFromWindow()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are consumed here; key-up and other actions follow the default
        // path.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event)
        }
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                deleteLastChar()
                true
            }

            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_NUMPAD_ENTER,
            -> {
                // Enter binds directly, without the AntiShake check used by the bind button.
                handleBindNow()
                true
            }

            else -> {
                // unicodeChar is 0 for keys that produce no character, so those become null and
                // fall through to the default handling.
                val digit = event.unicodeChar.takeIf { it > 0 }?.toChar()
                if (digit != null && digit.isDigit()) {
                    appendCardNumber(digit.toString())
                    true
                } else {
                    super.dispatchKeyEvent(event)
                }
            }
        }
    }

    /** 重置输入并写入默认卡号（可为空）。 */
    fun setDefaultCardNumber(cardNumber: String?) {
        // Only the builder is updated here; the field shows the value at the next
        // renderCardNumber, such as the one in onAttachedToWindow. For example, " 12-34 " becomes
        // "1234", and null or blank input leaves the number empty.
        cardNumberBuilder.clear()
        cardNumber?.trim()?.takeIf { it.isNotEmpty() }?.let {
            cardNumberBuilder.append(normalizeCardNumberInput(it))
        }
    }

    private fun initAction() {
        binding.ivClose.setOnClickListener { handleCancel() }
        binding.btnCancel.setOnClickListener { handleCancel() }
        binding.btnBindNow.setOnClickListener {
            // When AntiShake.check returns true for this key, the click is dropped.
            if (AntiShake.check("member_bind_gift_card_confirm")) return@setOnClickListener
            handleBindNow()
        }
        binding.clCardNumberInput.setOnClickListener {
            focusCardNumberInputAndMoveCaretToEnd()
        }
        binding.keyboardView.onInput = { input ->
            appendCardNumber(input)
        }
        binding.keyboardView.onDelete = {
            deleteLastChar()
        }
    }

    private fun clearViewCallbacks() {
        // After the binding is gone there are no views left to detach listeners from.
        val binding = _binding ?: return
        binding.etCardNumber.removeTextChangedListener(cardNumberTextWatcher)
        binding.etCardNumber.onFocusChangeListener = null
        binding.clCardNumberInput.setOnClickListener(null)
        binding.keyboardView.onInput = null
        binding.keyboardView.onDelete = null
    }

    /** 仅保留数字并限制最大长度。 */
    private fun normalizeCardNumberInput(raw: String): String {
        val digits = raw.filter { it.isDigit() }
        // For example, 30 digits are cut to their first 25; with 25 or fewer, the digits are
        // returned unchanged.
        return if (digits.length > CARD_NUMBER_MAX_LENGTH) {
            digits.take(CARD_NUMBER_MAX_LENGTH)
        } else {
            digits
        }
    }

    /**
     * 禁用系统软键盘与长按粘贴，仅通过虚拟键盘与物理键盘
     * 向输入框写入清洗后的文本。
     */
    private fun configureBindCardNumberInput() {
        val et = binding.etCardNumber
        // With no key listener the field cannot take typed text, so dispatchKeyEvent is the only
        // route for hardware keys.
        et.keyListener = null
        et.setRawInputType(android.text.InputType.TYPE_CLASS_TEXT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            et.showSoftInputOnFocus = false
        }
        et.isCursorVisible = true
        et.isLongClickable = false
        et.isFocusable = true
        et.isFocusableInTouchMode = true
        // Removing the watcher first keeps a repeated attach from registering it twice.
        et.removeTextChangedListener(cardNumberTextWatcher)
        et.addTextChangedListener(cardNumberTextWatcher)
        // 获焦后在 post 中把光标落回末尾
        et.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                return@OnFocusChangeListener
            }
            // Posted so the caret is placed after focus handling has finished, instead of wherever
            // the tap landed.
            et.post {
                val end = et.text?.length ?: 0
                et.setSelection(end.coerceIn(0, end))
            }
        }
    }

    /** 将卡号写入输入框并把光标置于末尾；写入期间由 [isProgrammaticInputText] 屏蔽文本监听。 */
    private fun applyCardNumberToEditAndSelection() {
        val et = _binding?.etCardNumber ?: return
        val next = cardNumberBuilder.toString()
        // setText runs the watcher synchronously, so the flag is set only for the length of that
        // call.
        isProgrammaticInputText = true
        et.setText(next)
        isProgrammaticInputText = false
        val safeEnd = (et.text?.length ?: 0).coerceIn(0, et.text?.length ?: 0)
        et.setSelection(safeEnd)
    }

    /** 仅刷新占位提示，不改动输入框文本。 */
    private fun refreshCardNumberHintOverlayOnly() {
        val binding = _binding ?: return
        // The hint view is nullable in the binding; when it is absent, no hint is shown.
        val tip = binding.tvCardNumberHint ?: return
        if (cardNumberBuilder.isEmpty()) {
            tip.visibility = View.VISIBLE
            tip.text = ResourcesUtils.getString(R.string.member_bind_gift_card_hint)
        } else {
            tip.visibility = View.GONE
            tip.text = ""
        }
    }

    private fun focusCardNumberInputAndMoveCaretToEnd() {
        val et = _binding?.etCardNumber ?: return
        et.requestFocus()
        et.post {
            val end = (et.text?.length ?: 0).coerceIn(0, et.text?.length ?: 0)
            et.setSelection(end)
        }
    }

    private fun appendCardNumber(input: String) {
        if (input.isEmpty()) return
        // Appending to a full 25-digit number, or appending non-digits, cleans back to the same
        // value, and the early return skips a needless re-render.
        val next = normalizeCardNumberInput(cardNumberBuilder.toString() + input)
        if (next == cardNumberBuilder.toString()) return
        cardNumberBuilder.clear()
        cardNumberBuilder.append(next)
        renderCardNumber()
    }

    private fun deleteLastChar() {
        if (cardNumberBuilder.isEmpty()) return
        cardNumberBuilder.deleteCharAt(cardNumberBuilder.lastIndex)
        renderCardNumber()
    }

    private fun renderCardNumber() {
        applyCardNumberToEditAndSelection()
        refreshCardNumberHintOverlayOnly()
    }

    private fun handleCancel() {
        LogUtils.d(TAG, "MemberBindGiftCardDialog handleCancel")
        onCancel?.invoke()
        dismiss()
    }

    private fun handleBindNow() {
        // The builder already holds digits only, so the string is empty only when nothing has been
        // entered.
        val cardNumber = cardNumberBuilder.toString().trim()
        if (cardNumber.isEmpty()) {
            LogUtils.w(TAG, "MemberBindGiftCardDialog handleBindNow ignored because cardNumber empty")
            ToastUtil.showToast(ResourcesUtils.getString(R.string.member_bind_gift_card_empty_tip))
            return
        }
        // 日志中只保留卡号末四位
        val maskedCardNumber = cardNumber.takeLast(4).padStart(cardNumber.length, '*')
        LogUtils.d(TAG, "MemberBindGiftCardDialog handleBindNow: cardNumber=$maskedCardNumber")
        onBindGiftCard?.invoke(cardNumber)
        dismiss()
    }

    companion object {
        private const val TAG = "MemberBindGiftCard"

        /** 弹窗设计稿尺寸：800×1000px。 */
        private const val DIALOG_WIDTH_PX = 800

        private const val DIALOG_HEIGHT_PX = 1000

        /** 绑定礼品卡卡号最大长度。 */
        private const val CARD_NUMBER_MAX_LENGTH = 25
    }
}
