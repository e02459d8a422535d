/*
 * Collects a gift card number from an on-screen keyboard, a scan/input view or a passed "value"
 * argument, then looks it up through the presenter. changeContent is the one path that edits the
 * shown number: it appends or drops one character, and it enables confirm only at 4 or more
 * characters. Confirm normalizes the text with RegexUtil and calls searchCard, whose callback
 * branches on numberType and on whether a card came back. The fragment must sit inside a
 * GiftCardRootDialog hosted by a BaseActivity, since both are cast directly.
 */
package com.evrivex.order.giftcard.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.evrivex.order.R
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.DialogGiftcardNumberBinding
import com.evrivex.order.giftcard.NumberType
import com.evrivex.order.giftcard.bean.GiftCardSearchVO
import com.evrivex.order.giftcard.dialog.GiftCardRootDialog
import com.evrivex.order.giftcard.mvp.GiftCardPresenter
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.utils.RegexUtil

/**
 * numberType sets the title and hint, and it decides which lookup result counts as success: an
 * existing card for BALANCE, an unknown number for every other type.
 */
class GiftCardNumberFragment(private val numberType: NumberType) :
    BaseLayoutFragment<DialogGiftcardNumberBinding>() {

    /**
     * Built on first access, which happens in searchCard, and one instance then serves every
     * lookup in this fragment.
     */
    private val cardPresenter: GiftCardPresenter by lazy {
        GiftCardPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initAction()
        // Paired with the removal in onDestroyView, so each view lifetime registers the listener
        // exactly once.
        parentFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        parentFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
    }

    private val onBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
    }

    private fun initView() {
        when (numberType) {
            NumberType.BALANCE -> {
                binding.tvCheckBalanceTitle.visibility = View.VISIBLE
                binding.tvContent.hint = getString(R.string.gift_card_number)
            }
            else -> {
                binding.tvContent.hint = getString(R.string.gift_card_number)
            }
        }
        // Empty current text plus empty content leaves the text empty, so this disables confirm
        // without showing the length alert.
        changeContent("", delete = false, click = false)
        arguments?.getString("value")?.let {
            changeContent(it, delete = false, click = false)
        }
        initScanView()
    }

    private fun initScanView() {
        binding.svCode.run {
            setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
            // The keyboard reports Enter as "\n", which is routed to confirm; blank codes are
            // ignored, and other codes are appended with click=true so the short-length alert can
            // appear.
            setOnInputOrScanListener { code, isInputCode ->
                if (code == "\n" || !TextUtils.isEmpty(code.trim())) {
                    // keyboard会回调\n,响应按钮点击
                    if (code == "\n") {
                        binding.tvConfirm.performClick()
                    } else {
                        changeContent(code, delete = false, click = true)
                    }
                }
            }
            // Only Enter, numpad Enter and Delete are handled, and any other keycode falls through
            // the when and does nothing.
            setOnActionCallback {
                // keycode event
                kotlin.run {
                    when (it) {
                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                            binding.tvConfirm.performClick()
                            return@run
                        }
                        KeyEvent.KEYCODE_DEL -> {
                            // With delete=true the content argument is ignored and the last
                            // character is removed.
                            changeContent("", true, click = true)
                            return@run
                        }
                    }
                }

            }
        }
    }

    private fun initAction() {
        binding.llBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // Dismisses the whole root dialog, whereas llBack above pops only this page.
        binding.ivClose.setOnClickListener {
            (this.parentFragment as GiftCardRootDialog).dismiss()
        }
        binding.keyboard.setListener { content, delete ->
            changeContent(content, delete, click = true)
        }
        binding.tvConfirm.setOnClickListener {
            // The validated text is written back first, so currentCardNumber re-reads it trimmed
            // and the search uses the normalized number.
            binding.tvContent.text =
                RegexUtil.validCardNumber(binding.tvContent.text.toString())
            searchCard(currentCardNumber, false)
        }
    }

    /**
     * Read from the view on every access, so it always reflects the latest edit.
     */
    private val currentCardNumber: String
        get() = binding.tvContent.text.toString().trim()

    private fun searchCard(currentCardNumber: String, isScanNumber: Boolean = false) {
        // Uses the same 4-character threshold that disables confirm in changeContent, and it
        // returns before the loading indicator is shown.
        if (currentCardNumber.length < 4) return

        (activity as BaseActivity).showLoading()
        // hideLoading runs first, so the indicator is cleared whichever branch follows.
        cardPresenter.searchGiftCard(currentCardNumber) { data, errorCode, errorMessage ->
            (activity as BaseActivity).hideLoading()
            when (data) {
                null -> {
                    when (numberType) {
                        NumberType.BALANCE -> {
                            binding.tvAlert.visibility = View.VISIBLE
                            binding.tvAlert.text = getString(R.string.cardnumber_not_exist)
                            // A scanned number is cleared so the next scan starts fresh, while
                            // typed input stays for correction.
                            if (isScanNumber) {
                                binding.tvContent.text = ""
                            }
                        }
                        else -> {
                            // The parent listens under the key numberType.name and reads the value
                            // under "number", then this page pops.
                            setFragmentResult(numberType.name, bundleOf("number" to currentCardNumber))
                            parentFragmentManager.popBackStack()
                        }
                    }
                }
                else -> {
                    when (numberType) {
                        // For a balance check, a found card replaces this page with its detail
                        // page inside the same root dialog.
                        NumberType.BALANCE -> {
                            (this.parentFragment as GiftCardRootDialog).start(
                                GiftCardDetailFragment(
                                    data as GiftCardSearchVO
                                )
                            )
                        }
                        else -> {
                            // For other types, a number that already belongs to a card is rejected
                            // and the user stays here.
                            binding.tvAlert.visibility = View.VISIBLE
                            binding.tvAlert.text = getString(R.string.cardnumber_exist)
                            if (isScanNumber) {
                                binding.tvContent.text = ""
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends content, or drops one character when delete is true, and then keeps confirm and the
     * alert in step with the length. The 25-character cap is tested on the existing text before
     * appending, so 24 characters plus a 5-character scan give 29.
     */
    private fun changeContent(content: String, delete: Boolean, click: Boolean) {
        val currentCardNumber = currentCardNumber
        val contentBuilder = when {
            delete -> {
                // Deleting from empty text returns early, which leaves the text and button state
                // unchanged.
                if (currentCardNumber.isEmpty()) return
                StringBuilder(currentCardNumber.substring(0, currentCardNumber.length - 1))
            }
            else -> {
                if (currentCardNumber.length < 25) StringBuilder(currentCardNumber + content)
                else StringBuilder(currentCardNumber)
            }
        }
        binding.tvContent.text = contentBuilder.toString()
        if (contentBuilder.length < 4) {
            // The alert appears only for user edits, so setup calls with click=false never show
            // it.
            if (click) {
                binding.tvAlert.visibility = View.VISIBLE
                binding.tvAlert.text = getString(R.string.card_number_length_alert)
            }
            binding.tvConfirm.isEnabled = false
        } else {
            binding.tvAlert.visibility = View.GONE
            binding.tvConfirm.isEnabled = true
        }
    }

    /**
     * Searches a code directly with isScanNumber=true, so a rejected number leaves the field
     * empty.
     */
    private fun onScanCardCode(code: String) {
        binding.tvContent.text = ""
        binding.tvAlert.visibility = View.GONE
        searchCard(code, true)
    }
}
