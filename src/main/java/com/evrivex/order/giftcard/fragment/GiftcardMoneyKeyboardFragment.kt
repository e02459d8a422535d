/*
 * Takes a gift card purchase amount or bonus as raw cents: the keyboard widget holds the digits,
 * and tvContent shows them divided by 100 with two decimals. Digits come from the keyboard
 * callback, from digit-only scan codes appended to the raw digits, and from Delete key events.
 * Confirm returns tvContent's text under "number" via setFragmentResult keyed by numberType.name,
 * then pops back.
 */
package com.evrivex.order.giftcard.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentGiftcardMoneyKeyboardBinding
import com.evrivex.order.giftcard.NumberType
import com.evrivex.order.giftcard.dialog.GiftCardRootDialog
import com.evrivex.order.ui.view.ScanView
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

class GiftcardMoneyKeyboardFragment(
    private val numberType: NumberType
) : BaseLayoutFragment<FragmentGiftcardMoneyKeyboardBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initAction runs first so the TextWatcher is in place before initView prefills tvContent,
        // which lets a prefilled value enable confirm.
        initAction()
        initView()
    }

    private fun initView() {
        if (numberType == NumberType.AMOUNT) {
            binding.tvContent.hint = getString(R.string.giftcard_purchase_amount)
        } else {
            binding.tvContent.hint = getString(R.string.giftcard_bonus)
        }
        arguments?.getString("value")?.let {
            binding.tvContent.text = it
            // The keyboard keeps raw cents, so "12.50" becomes "1250".
            binding.keyboard.setKeyBoardInput(it.replace(".", ""))
        }
        initScanView()
    }

    private fun initScanView() {
        binding.svCode.run {
            setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
            setOnScanListener {
                // Empty and non-digit scan codes are ignored.
                if (TextUtils.isEmpty(it)) return@setOnScanListener
                if (TextUtils.isDigitsOnly(it)) {
                    val contentBuilder = StringBuilder(binding.keyboard.getContent())
                    // The candidate is the current digits followed by the scan, for example "1250"
                    // and "00" give 125000 cents, and anything above 99999999 is dropped
                    // unchanged.
                    val newBigDecimal = BigDecimal(CommonUtil.checkNull(contentBuilder.toString(), "0") + it)
                    if (newBigDecimal > BigDecimal("99999999")) return@setOnScanListener
                    contentBuilder.append(it)
                    binding.keyboard.setKeyBoardInput(contentBuilder.toString())
                    // Dividing by 100 always terminates, so divide without a rounding mode cannot
                    // throw, and 125000 displays as 1250.
                    binding.tvContent.text = PriceStringFormat.formatWithScale2(
                        BigDecimal(CommonUtil.checkNull(contentBuilder.toString(), "0"))
                            .divide(BigDecimal("100")).toString()
                    )
                }
            }
            setOnActionCallback {
                when (it) {
                    KeyEvent.KEYCODE_DEL -> {
                        val contentBuilder = StringBuilder(binding.keyboard.getContent())
                        // Non-empty digits lose their last one, so "1250" becomes "125" and shows
                        // 1.25, while empty content becomes "0".
                        when {
                            contentBuilder.isNotEmpty() -> {
                                contentBuilder.deleteCharAt(contentBuilder.lastIndex)
                            }
                            else -> {
                                contentBuilder.clear()
                                contentBuilder.append("0")
                            }
                        }
                        binding.keyboard.setKeyBoardInput(contentBuilder.toString())
                        binding.tvContent.text = PriceStringFormat.formatWithScale2(
                            BigDecimal(CommonUtil.checkNull(contentBuilder.toString(), "0"))
                                .divide(BigDecimal("100")).toString()
                        )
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
            (this.parentFragment as GiftCardRootDialog).dismiss()
        }
        // Keyboard presses show the widget's own formatted price directly.
        binding.keyboard.inputPriceCallBack = { price ->
            binding.tvContent.text = price
        }
        binding.tvConfirm.setOnClickListener {
            // The formatted display text is returned, not the raw cents.
            setFragmentResult(numberType.name, bundleOf("number" to binding.tvContent.text.toString()))
            parentFragmentManager.popBackStack()
        }
        binding.tvContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Confirm is enabled for any non-empty text, whatever its value.
                    binding.tvConfirm.isEnabled = it.isNotEmpty() && it.length > 0
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

}
