/*
 * A gift card number entry screen shown inside a GiftCardRootDialog. Characters from the on-screen
 * keyboard, the scan view and hardware keys are appended to tvContent through changeContent, which
 * enables confirm once the text reaches four characters. Confirm cuts the text down to its first
 * run of digits and asks Factor4Presenter to look the card up. A hit pushes a detail fragment onto
 * the root dialog, and a miss shows an alert. The back-stack listener is added in onViewCreated
 * and removed in onDestroyView, so it only runs while the view exists.
 */
package com.evrivex.order.giftcard.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.evrivex.order.R
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.DialogGiftcardNumberBinding
import com.evrivex.order.giftcard.bean.FactorGiftDetailVO
import com.evrivex.order.giftcard.dialog.GiftCardRootDialog
import com.evrivex.order.giftcard.mvp.Factor4Presenter
import com.evrivex.order.ui.view.ScanView

class GiftCardFactor4NumberFragment : BaseLayoutFragment<DialogGiftcardNumberBinding>() {

    private val cardPresenter: Factor4Presenter by lazy {
        Factor4Presenter()
    }

    // Scanning is only enabled while this fragment is on top of the stack
    private val onBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        binding.svCode.setScanEnable(parentFragmentManager.fragments.lastOrNull() == this)
    }
    /**
     * Matches the first run of digits only, so "AB12-34" yields "12".
     */
    private val regNumber: Regex by lazy {
        "[0-9]+".toRegex()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initAction()
        parentFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released with the view, not with the fragment.
        cardPresenter.destroy()
        parentFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
    }

    private fun initView() {
        binding.llBack.isVisible = false
        binding.tvCheckBalanceTitle.isVisible = true
        binding.tvCheckBalanceTitle.text = getString(R.string.giftcard_item_factor4_recharge)
        binding.tvContent.hint = getString(R.string.gift_card_number)
        binding.tvConfirm.hint = getString(R.string.action_query)
        // Appending nothing still runs checkEnableConfirm, so confirm starts disabled before any
        // "value" argument is appended.
        changeContent("", false, false)
        arguments?.getString("value")?.let { changeContent(it, false, false) }

        initScanView()
    }

    private fun initScanView() {
        binding.svCode.let {
            it.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
            // A lone newline acts as submit, other non-blank input is appended, and blank input is
            // ignored.
            it.setOnInputOrScanListener { s, b ->
                if (s == "\n" || !TextUtils.isEmpty(s.trim())) {
                    if (s == "\n") {
                        binding.tvConfirm.performClick()
                    } else {
                        changeContent(s, false, true)
                    }
                }
            }
            it.setOnActionCallback {
                when (it) {
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                        binding.tvConfirm.performClick()
                    }
                    // DEL removes the last character instead of appending.
                    KeyEvent.KEYCODE_DEL -> {
                        changeContent("", true, true)
                    }
                }
            }
        }
    }

    private fun initAction() {
        binding.llBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.ivClose.setOnClickListener {
            (parentFragment as GiftCardRootDialog).dismiss()
        }
        binding.keyboard.setListener { c, delete ->
            changeContent(c, delete, true)
        }
        binding.tvConfirm.setOnClickListener {
            // Confirm is re-checked after trimming, so "12ab345" becomes "12", confirm is
            // disabled, and searchCard returns early; text with no digits becomes empty.
            binding.tvContent.setText(validCardNumber(binding.tvContent.text.toString()))
            checkEnableConfirm(true)
            searchCard(binding.tvContent.text.toString(), false)
        }
    }

    private fun validCardNumber(cardNumber: String): String {
        return regNumber.find(cardNumber)?.let {
            binding.tvContent.setText(it.value)
            it.value
        } ?: ""
    }

    private fun searchCard(cardNumber: String, isScanNumber: Boolean = false) {
        // Uses the same four-character threshold as checkEnableConfirm, and returns without
        // showing an alert.
        if (cardNumber.length < 4) return
        // An error or a missing detailFactorGiftVO counts as not found, and the error message is
        // preferred over the default text; only scan-started searches clear the field afterwards.
        cardPresenter.searchGiftCard(cardNumber) { data, err, type ->
            val detail = data as FactorGiftDetailVO?
            if (err != null || detail?.detailFactorGiftVO == null) {
                binding.tvAlert.isVisible = true
                binding.tvAlert.text = err?.message ?: getString(R.string.cardnumber_not_exist)
                if (isScanNumber) {
                    binding.tvContent.setText("")
                    checkEnableConfirm(false)
                }
            } else {
                val fragment = GiftCardFactor4DetailFragment(detail).also {
                    it.arguments = bundleOf("" to "")
                }
                (parentFragment as GiftCardRootDialog).start(fragment)
            }
        }
    }

    private fun changeContent(content: String, isDelete: Boolean, isClick: Boolean) {
        val s = binding.tvContent.text.toString().let {
            if (isDelete) {
                // Deleting from empty text returns before setText, so confirm state is left
                // untouched.
                if (it.isEmpty()) return else it.substring(0, it.length - 1)
            } else {
                it + content
            }
        }
        binding.tvContent.setText(s)
        checkEnableConfirm(isClick)
    }

    private fun checkEnableConfirm(isClick: Boolean) {
        // Dropping below four characters disables confirm but leaves any alert showing; reaching
        // four hides it.
        if (binding.tvContent.text.length < 4) {
            binding.tvConfirm.isEnabled = false
        } else {
            binding.tvAlert.isVisible = false
            binding.tvConfirm.isEnabled = true
        }
    }

    /**
     * Replaces the text instead of appending, and searches as a scan so that a failed lookup
     * clears the field.
     */
    private fun onScanCardCode(code: String) {
        binding.tvAlert.isVisible = false
        binding.tvContent.setText(code)
        searchCard(code, true)
    }
}
