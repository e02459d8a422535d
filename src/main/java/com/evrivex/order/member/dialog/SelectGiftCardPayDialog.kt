/*
 * Shows a dialog where the user enters a gift card number or a mobile number, runs a query, and
 * confirms one card from the results. All input paths write into inputBuilder, which is the single
 * source of truth: the custom keypad, hardware keys, the text watcher and setInputContent. Each
 * path normalizes the keyword for the current mode, and renderInput then pushes it into the
 * EditText. The caller sets the callbacks, answers onQuery by calling setGiftCards, and brackets
 * its confirm work with setConfirmProcessing. Detaching clears every view listener and all three
 * callbacks, so they must be set again before the dialog is reused.
 */
package com.evrivex.order.member.dialog

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogSelectGiftCardPayBinding
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.oneclick.AntiShake

class SelectGiftCardPayDialog(context: Context) : BaseDialog<DialogSelectGiftCardPayBinding>(context) {

    enum class InputMode {
        CARD_NO,
        MOBILE
    }

    data class GiftCardDisplayItem(
        val giftCardId: String,
        val cardNo: String,
        val remainAmount: String,
        val totalAmount: String,
        val expireDate: String
    )

    /**
     * Receives cards.getOrNull(selectedCardIndex), so it gets null when nothing is selected.
     */
    var onConfirm: ((GiftCardDisplayItem?) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    /**
     * Receives the current mode and the trimmed keyword, which may be empty; this dialog does not
     * check its length.
     */
    var onQuery: ((InputMode, String) -> Unit)? = null

    private var inputMode: InputMode = InputMode.CARD_NO
    private val inputBuilder = StringBuilder()
    private val cardAdapter = GiftCardDisplayAdapter()
    private val cards = mutableListOf<GiftCardDisplayItem>()
    /**
     * -1 means no selection. Confirm is enabled only while this index is inside cards.indices.
     */
    private var selectedCardIndex = -1

    /**
     * While true, the confirm button stays disabled even with a valid selection, so the caller
     * must reset it after its confirm work finishes.
     */
    private var isConfirmProcessing = false

    /**
     * 输入框内容变化时按当前模式规范化并回写 inputBuilder。
     */
    private val giftCardKeywordTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Programmatic setText is skipped through the flag. Any other edit is normalized and
        // written back, so in CARD_NO mode the text "12a3" becomes "123". If normalization changes
        // nothing, only the hint is refreshed, which avoids a needless setText loop.
        override fun afterTextChanged(s: Editable?) {
            if (isProgrammaticInputText) return
            val normalized = normalizeKeywordInput(s?.toString().orEmpty())
            if (normalized == inputBuilder.toString()) {
                refreshInputHintOverlayOnly()
                return
            }
            inputBuilder.clear()
            inputBuilder.append(normalized)
            applyInputTextToEditAndSelection()
            refreshInputHintOverlayOnly()
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setHideNavigationBar()
        setCanceledOnTouchOutside(false)
        // The system keyboard stays hidden and the layout is not resized, because the on-screen
        // keypad in keyboardView supplies input.
        window?.setSoftInputMode(
            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.d(TAG, "SelectGiftCardPayDialog attached")
        // The window size is set before the views are wired, using the design pixel constants from
        // the companion object.
        applyDialogWindowLayoutFrom1920Design(
            defaultWidthDesignPx = DEFAULT_DIALOG_WIDTH_PX,
            defaultHeightDesignPx = DEFAULT_DIALOG_HEIGHT_PX
        )
        // This runs on every attach, so listeners removed in clearViewCallbacks are registered
        // again if the dialog is shown again.
        initViews()
        initAction()
        renderMode()
        renderInput()
        updateResultPanel()
        // Posted so focus and caret placement happen after the view is laid out.
        binding.tvInputValue.post {
            focusKeywordInputAndMoveCaretToEnd()
        }
    }

    override fun onDetachedFromWindow() {
        LogUtils.d(TAG, "SelectGiftCardPayDialog detached")
        // Listeners and callbacks are released before super, so late view events cannot reach a
        // caller that has gone away.
        clearViewCallbacks()
        onConfirm = null
        onCancel = null
        onQuery = null
        super.onDetachedFromWindow()
    }

    /**
     * 拦截硬件回车、数字键与退格。
     */
    override fun dispatchKeyEvent(event: android.view.KeyEvent): Boolean {
        // Only key-down events are consumed; key-up and other actions go to the default handling.
        if (event.action != android.view.KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event)
        }
        val keyCode = event.keyCode
        if (keyCode == android.view.KeyEvent.KEYCODE_ENTER ||
            keyCode == android.view.KeyEvent.KEYCODE_NUMPAD_ENTER
        ) {
            // 回车仅触发「搜索」，不触发「确定」。
            handleQuery()
            return true
        }
        // Backspace is consumed even when the input is empty, and then nothing changes.
        if (keyCode == android.view.KeyEvent.KEYCODE_DEL) {
            deleteLastChar()
            return true
        }
        // unicodeChar is 0 for keys that do not print. Non-digit characters fall through to super
        // unchanged.
        val unicodeChar = event.unicodeChar
        if (unicodeChar > 0) {
            val c = unicodeChar.toChar()
            if (c.isDigit()) {
                appendInput(c.toString())
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * 预填输入框内容。
     */
    fun setInputContent(content: String?) {
        // Normalization uses the current inputMode, so call setInputMode first if the mode
        // differs. For example, 22 digits in MOBILE mode are cut to 20.
        inputBuilder.clear()
        val raw = content?.trim().orEmpty()
        if (raw.isNotEmpty()) {
            inputBuilder.append(normalizeKeywordInput(raw))
        }
        renderInput()
    }

    fun setInputMode(mode: InputMode) {
        // inputMode is assigned before renderMode. The radio listener triggered by the
        // programmatic check then sees the same mode and keeps the text, while a user mode switch
        // clears it.
        inputMode = mode
        normalizeInputForCurrentMode()
        renderMode()
        renderInput()
        focusKeywordInputAndMoveCaretToEnd()
    }

    fun setGiftCards(list: List<GiftCardDisplayItem>) {
        cards.clear()
        cards.addAll(list)
        // The first card is preselected so confirm is usable at once. An empty list leaves nothing
        // selected.
        selectedCardIndex = if (cards.isNotEmpty()) 0 else -1
        cardAdapter.setNewData(cards)
        updateResultPanel()
        updateConfirmEnabled()
    }

    fun setConfirmProcessing(processing: Boolean) {
        isConfirmProcessing = processing
        updateConfirmEnabled()
    }

    private fun initViews() {
        configureGiftCardKeywordInput()
        binding.rvCards.adapter = cardAdapter
        // Out-of-range positions are ignored. A full refresh is used because both the old and the
        // new item must repaint their selected state.
        cardAdapter.setOnItemClickListener { _, _, position ->
            if (position < 0 || position >= cards.size) return@setOnItemClickListener
            selectedCardIndex = position
            cardAdapter.notifyDataSetChanged()
            updateConfirmEnabled()
        }
    }

    private fun initAction() {
        binding.ivClose.setOnClickListener { handleCancel() }
        binding.btnCancel.setOnClickListener { handleCancel() }
        binding.btnConfirm.setOnClickListener {
            if (AntiShake.check("select_gift_card_pay_confirm")) return@setOnClickListener
            handleConfirm()
        }
        binding.btnQuery.setOnClickListener {
            if (AntiShake.check("select_gift_card_pay_query")) return@setOnClickListener
            handleQuery()
        }
        binding.clInputContainer.setOnClickListener {
            focusKeywordInputAndMoveCaretToEnd()
        }
        binding.rgInputMode.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == View.NO_ID) {
                return@setOnCheckedChangeListener
            }
            val nextMode = when (checkedId) {
                R.id.rb_card_no -> InputMode.CARD_NO
                R.id.rb_mobile -> InputMode.MOBILE
                else -> return@setOnCheckedChangeListener
            }
            // Text is cleared only on a real mode change, so a number typed for one mode is not
            // carried into the other.
            if (nextMode != inputMode) {
                inputBuilder.clear()
            }
            inputMode = nextMode
            normalizeInputForCurrentMode()
            renderInput()
            focusKeywordInputAndMoveCaretToEnd()
        }
        binding.keyboardView.onInput = { appendInput(it) }
        binding.keyboardView.onDelete = { deleteLastChar() }
    }

    private fun clearViewCallbacks() {
        // Binding may already be released, so nothing is touched then.
        if (_binding == null) return
        binding.rgInputMode.setOnCheckedChangeListener(null)
        binding.clInputContainer.setOnClickListener(null)
        binding.tvInputValue.removeTextChangedListener(giftCardKeywordTextWatcher)
        binding.tvInputValue.onFocusChangeListener = null
        binding.keyboardView.onInput = null
        binding.keyboardView.onDelete = null
        binding.rvCards.adapter = null
    }

    /** 异步回调入口：仅当弹窗仍有效且在显示时返回 true。 */
    fun canHandleAsyncCallback(): Boolean {
        // Callers should check this before applying query results, because the dialog may have
        // been dismissed while the request was running.
        val valid = _binding != null && isShowing && isValid()
        if (!valid) {
            LogUtils.w(TAG, "SelectGiftCardPayDialog ignore async callback because dialog invalid")
        }
        return valid
    }

    private fun normalizeInputForCurrentMode() {
        val normalized = normalizeKeywordInput(inputBuilder.toString())
        if (normalized == inputBuilder.toString()) return
        inputBuilder.clear()
        inputBuilder.append(normalized)
    }

    /**
     * Both modes keep digits only. They differ only in maximum length: 25 for card numbers and 20
     * for mobile numbers.
     */
    private fun normalizeKeywordInput(raw: String): String {
        return when (inputMode) {
            InputMode.CARD_NO -> raw.filter { it.isDigit() }.take(KEYWORD_GIFT_CARD_NUMBER_MAX_LENGTH)
            InputMode.MOBILE -> raw.filter { it.isDigit() }.take(KEYWORD_MOBILE_MAX_LENGTH)
        }
    }

    private fun appendInput(input: String) {
        if (input.isEmpty()) return
        val nextRaw = inputBuilder.toString() + input
        val normalized = normalizeKeywordInput(nextRaw)
        // When the input is at the limit, for example 25 digits in CARD_NO, an extra digit is cut
        // off again. The result then equals the current text and no re-render happens.
        if (normalized == inputBuilder.toString()) return
        inputBuilder.clear()
        inputBuilder.append(normalized)
        renderInput()
    }

    private fun deleteLastChar() {
        if (inputBuilder.isEmpty()) return
        inputBuilder.deleteCharAt(inputBuilder.lastIndex)
        renderInput()
    }

    private fun renderMode() {
        if (_binding == null) return
        when (inputMode) {
            InputMode.CARD_NO -> {
                // The radio is checked only when needed, to avoid firing the checked-change
                // listener again.
                if (!binding.rbCardNo.isChecked) {
                    binding.rbCardNo.isChecked = true
                }
            }
            InputMode.MOBILE -> {
                if (!binding.rbMobile.isChecked) {
                    binding.rbMobile.isChecked = true
                }
            }
        }
    }

    private fun renderInput() {
        applyInputTextToEditAndSelection()
        refreshInputHintOverlayOnly()
    }

    /**
     * 将 inputBuilder 写入输入框并把光标移到末尾。
     */
    private fun applyInputTextToEditAndSelection() {
        if (_binding == null) return
        val edit = binding.tvInputValue
        val target = inputBuilder.toString()
        // setText calls the TextWatcher synchronously, so the flag set around it makes
        // afterTextChanged ignore this write.
        isProgrammaticInputText = true
        edit.setText(target)
        isProgrammaticInputText = false
        val len = edit.text?.length ?: 0
        // The caret is placed at the end of the text just written.
        edit.setSelection(len.coerceIn(0, len))
    }

    /**
     * 提示覆盖层只更新占位文案与空态可见性，不得参与 EditText 的 setText/setSelection 回路。
     */
    private fun refreshInputHintOverlayOnly() {
        if (_binding == null) return
        val hint = binding.tvInputHint
        // The placeholder follows the mode and is shown only while inputBuilder is empty.
        if (inputBuilder.isEmpty()) {
            hint.visibility = android.view.View.VISIBLE
            hint.setText(
                if (inputMode == InputMode.CARD_NO) {
                    ResourcesUtils.getString(R.string.gift_card_number)
                } else {
                    ResourcesUtils.getString(R.string.member_grid_head_mobile)
                }
            )
        } else {
            hint.visibility = android.view.View.GONE
            hint.setText("")
        }
    }

    /**
     * 程序化 setText 后避免 TextWatcher 反向写回 Editable。
     */
    private var isProgrammaticInputText: Boolean = false

    /**
     * 请求输入框焦点并把光标移到末尾。
     */
    private fun focusKeywordInputAndMoveCaretToEnd() {
        if (_binding == null) return
        val edit = binding.tvInputValue
        edit.requestFocus()
        // Selection is posted so that it runs after the focus change has been handled.
        edit.post {
            val end = edit.text?.length?:0
            edit.setSelection(end.coerceIn(0, end))
        }
    }

    /**
     * 只读输入框：禁用系统软键盘，由自定义数字键盘输入；保留光标。
     */
    private fun configureGiftCardKeywordInput() {
        val edit = binding.tvInputValue
        // Without a key listener the EditText accepts no direct typing, so dispatchKeyEvent and
        // the keypad are the only entry points. The cursor stays visible.
        edit.keyListener = null
        edit.setRawInputType(android.text.InputType.TYPE_CLASS_TEXT)
        // showSoftInputOnFocus exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edit.showSoftInputOnFocus = false
        }
        edit.isCursorVisible = true
        edit.isLongClickable = false
        edit.isFocusable = true
        edit.isFocusableInTouchMode = true

        // The watcher is removed before it is added, so repeated attaches do not register it
        // twice.
        edit.removeTextChangedListener(giftCardKeywordTextWatcher)
        edit.addTextChangedListener(giftCardKeywordTextWatcher)

        // Each time the field gains focus, the caret returns to the end, so appended digits always
        // appear after it.
        edit.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                edit.post {
                    val end = edit.text?.length?:0
                    edit.setSelection(end.coerceIn(0, end))
                }
            }
        }
    }

    /**
     * 结果区域：空列表显示空态；有卡片时隐藏空态并显示列表。
     */
    private fun updateResultPanel() {
        if (_binding == null) return
        if (cards.isEmpty()) {
            binding.rvCards.visibility = android.view.View.GONE
            binding.llGiftCardListEmptyView.visibility = android.view.View.VISIBLE
        } else {
            binding.rvCards.visibility = android.view.View.VISIBLE
            binding.llGiftCardListEmptyView.visibility = android.view.View.GONE
        }
    }

    private fun updateConfirmEnabled() {
        // Safe to call before the binding exists or after it is released; the button simply is not
        // touched then.
        _binding?.btnConfirm?.isEnabled = selectedCardIndex in cards.indices && !isConfirmProcessing
    }

    /** 用当前输入触发与「搜索」按钮相同的查询回调。 */
    fun triggerQueryFromCurrentInput(): Boolean {
        val cb = onQuery ?: return false
        val text = inputBuilder.toString().trim()
        LogUtils.d(
            TAG,
            "SelectGiftCardPayDialog triggerQueryFromCurrentInput: mode=${inputMode}, keyword=$text"
        )
        cb.invoke(inputMode, text)
        return true
    }

    private fun handleQuery() {
        LogUtils.d(
            TAG,
            "SelectGiftCardPayDialog handleQuery: mode=${inputMode}, keyword=${inputBuilder.toString().trim()}"
        )
        onQuery?.invoke(inputMode, inputBuilder.toString().trim())
    }

    private fun handleConfirm() {
        // getOrNull turns index -1 into null instead of throwing.
        val selectedCard = cards.getOrNull(selectedCardIndex)
        LogUtils.d(TAG, "SelectGiftCardPayDialog handleConfirm: selectedCardNo=${selectedCard?.cardNo.orEmpty()}")
        onConfirm?.invoke(selectedCard)
    }

    private fun handleCancel() {
        LogUtils.d(TAG, "SelectGiftCardPayDialog handleCancel")
        // onCancel runs before dismiss, because dismissing detaches the window and nulls the
        // callbacks.
        onCancel?.invoke()
        dismiss()
    }

    private inner class GiftCardDisplayAdapter : BaseQuickAdapter<GiftCardDisplayItem, BaseViewHolder>(R.layout.item_select_gift_card_pay_card) {
        override fun convert(helper: BaseViewHolder, item: GiftCardDisplayItem) {
            val pos = helper.adapterPosition
            // Both the item view and cl_root get the selected state from selectedCardIndex, so any
            // change to the selection needs a refresh.
            helper.itemView.isSelected = pos == selectedCardIndex
            helper.itemView.findViewById<android.view.View>(R.id.cl_root).isSelected = pos == selectedCardIndex
            helper.setText(R.id.tv_card_no, "No.${item.cardNo}")
            // The amounts are shown with a literal "$" prefix and are not formatted.
            helper.setText(R.id.tv_balance_value, "$${item.remainAmount}")
            helper.setText(R.id.tv_total_value, "$${item.totalAmount}")
            helper.setText(R.id.tv_expire_value, item.expireDate)
        }
    }

    companion object {
        private const val TAG = "MemberBindGiftCard"
        /**
         * Maximum digit counts that normalizeKeywordInput keeps for each mode.
         */
        private const val KEYWORD_MOBILE_MAX_LENGTH = 20
        private const val KEYWORD_GIFT_CARD_NUMBER_MAX_LENGTH = 25
        private const val DEFAULT_DIALOG_WIDTH_PX = 1526
        private const val DEFAULT_DIALOG_HEIGHT_PX = 920
    }
}
