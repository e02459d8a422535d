/*
 * Collects a card number, an amount and an optional bonus inside GiftCardRootDialog, then either
 * finishes without payment or hands a GiftCard to the payment step. Without arguments it creates a
 * new card, and the number comes from a keyboard fragment or the scanner. With arguments it loads
 * balance onto the card in cardNumber, cardId and cardStatus, and the number cannot be changed.
 * The text views themselves hold the values, with a leading "$" that substring(1) strips again.
 * Keyboard fragments report back through fragment results, and every change re-checks whether Next
 * is enabled.
 */
package com.evrivex.order.giftcard.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentNewGiftcardBinding
import com.evrivex.order.giftcard.NumberType
import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.giftcard.dialog.GiftCardRootDialog
import com.evrivex.order.giftcard.mvp.GiftCardPresenter
import com.evrivex.order.payment.mvp.GiftCardPayPresenter
import com.evrivex.order.utils.RegexUtil
import java.math.BigDecimal

class NewGiftCardFragment : BaseLayoutFragment<FragmentNewGiftcardBinding>() {
    private val payPresenter by lazy { GiftCardPayPresenter() }
    private val cardPresenter by lazy { GiftCardPresenter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initAction()
    }

    private fun initData() {
        // With arguments this screen loads balance onto an existing card
        arguments?.let {
            binding.tvTitle.text = getString(R.string.load_balance)
            binding.tvCardNumber.text = it.getString("cardNumber") ?: ""
            binding.svCode.setScanEnable(false)
        }
        updateNextButtonState()
    }

    private fun initAction() {
        binding.llBack.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.ivClose.setOnClickListener { (parentFragment as GiftCardRootDialog).dismiss() }
        binding.tvCancel.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.tv100.setOnClickListener { setSelect(it) }
        binding.tv50.setOnClickListener { setSelect(it) }
        binding.tv20.setOnClickListener { setSelect(it) }
        binding.tvOther.setOnClickListener {
            val fragment = GiftcardMoneyKeyboardFragment(NumberType.AMOUNT)
            // Only a custom amount already entered is passed on; for "$35" the keyboard receives
            // "35".
            if (binding.tvOther.text.toString() != getString(R.string.Other)) {
                fragment.arguments = bundleOf("value" to binding.tvOther.text.toString().substring(1))
            }
            (parentFragment as GiftCardRootDialog).start(fragment)
        }
        binding.tvCardNumber.setOnClickListener {
            // The card number is fixed when loading balance onto an existing card.
            if (arguments != null) return@setOnClickListener
            val fragment = GiftCardNumberFragment(NumberType.CARDNUMBER)
            fragment.arguments = bundleOf("value" to binding.tvCardNumber.text.toString())
            (parentFragment as GiftCardRootDialog).start(fragment)
        }
        binding.tvBonus.setOnClickListener {
            val fragment = GiftcardMoneyKeyboardFragment(NumberType.BONUS)
            // tvBonus stays empty until a bonus is entered, so emptiness means no bonus.
            if (this.binding.tvBonus.text.isNotEmpty()) {
                fragment.arguments = bundleOf("value" to binding.tvBonus.text.toString().substring(1))
            }
            (parentFragment as GiftCardRootDialog).start(fragment)
        }
        // The keyboards return "number" without "$"; the prefix is added here so getBonus and
        // getAmount can strip it again.
        setFragmentResultListener("CARDNUMBER") { _, bundle ->
            binding.tvCardNumber.text = bundle.getString("number")
            // Clears the lock-failure alert that doNext shows, since a new number has been chosen.
            binding.tvAlert.visibility = View.GONE
            updateNextButtonState()
        }
        setFragmentResultListener("BONUS") { _, bundle ->
            binding.tvBonus.text = "$" + bundle.getString("number")
            updateNextButtonState()
        }
        setFragmentResultListener("AMOUNT") { _, bundle ->
            binding.tvOther.text = "$" + bundle.getString("number")
            // Makes tvOther the only selected amount, so getAmount reads the custom value.
            setSelect(binding.tvOther)
            updateNextButtonState()
        }
        binding.tvNext.setOnClickListener { doNext() }
        binding.svCode.setOnScanListener { code -> onScanCardCode(code) }
    }

    private fun doNext() {
        val card = GiftCard(
            binding.tvCardNumber.text.toString(),
            getAmount(),
            getBonus(),
            arguments?.getString("cardId"),
            cardStatus = arguments?.getString("cardStatus")
        )
        // A zero amount skips payment: a new card is created, or the existing card is loaded,
        // directly through the dialog.
        if (BigDecimal(CommonUtil.checkNull(card.amount, "0")) <= BigDecimal("0")) {
            if (arguments == null)
                (parentFragment as GiftCardRootDialog).createCardNoPay(card)
            else
                (parentFragment as GiftCardRootDialog).loadNoPay(card)
        } else {
            // A new card's number is locked before payment. Only a true lock result continues with
            // mode 1, with cardStatus set to "0". Otherwise tvAlert is shown and the user stays
            // here. Loading uses mode 2 and keeps the cardStatus from arguments.
            if (arguments == null) {
                (activity as BaseActivity).showLoading()
                payPresenter.giftCardNumberLock(binding.tvCardNumber.text.toString()) { any, _, _ ->
                    (activity as BaseActivity).hideLoading()
                    if (any as Boolean) {
                        card.cardStatus = "0"
                        (parentFragment as GiftCardRootDialog).goPay(card, 1)
                        binding.tvAlert.visibility = View.GONE
                    } else {
                        binding.tvAlert.visibility = View.VISIBLE
                    }
                }
            } else {
                (parentFragment as GiftCardRootDialog).goPay(card, 2)
            }
        }
    }

    /**
     * Returns the bonus without "$", or "" when none was entered.
     */
    private fun getBonus(): String {
        return if (binding.tvBonus.text.isEmpty()) "" else binding.tvBonus.text.toString().substring(1)
    }

    /**
     * Reads the amount from the selected button; setSelect keeps at most one selected. "" means
     * nothing is chosen, which keeps Next disabled.
     */
    private fun getAmount(): String {
        return when {
            binding.tv100.isSelected -> "100"
            binding.tv50.isSelected -> "50"
            binding.tv20.isSelected -> "20"
            binding.tvOther.isSelected -> binding.tvOther.text.toString().substring(1)
            else -> ""
        }
    }

    private fun updateNextButtonState() {
        if (binding.tvCardNumber.text.isEmpty() || getAmount().isEmpty()) {
            binding.tvNext.isEnabled = false
            return
        }
        // A zero amount is only allowed together with a non-zero bonus
        binding.tvNext.isEnabled = when {
            getAmount().toDouble() != 0.0 -> true
            binding.tvBonus.text.isNotEmpty() -> binding.tvBonus.text.substring(1, binding.tvBonus.text.length).toDouble() != 0.0
            else -> binding.tvBonus.text.isNotEmpty()
        }
    }

    /**
     * Clears every amount button first so only the clicked one stays selected. A null view just
     * clears the selection without re-checking Next.
     */
    private fun setSelect(view: View?) {
        binding.tv100.isSelected = false
        binding.tv50.isSelected = false
        binding.tv20.isSelected = false
        binding.tvOther.isSelected = false
        view?.let {
            view.isSelected = true
            updateNextButtonState()
        }
    }

    private fun onScanCardCode(code: String) {
        // The value from validCardNumber is what gets searched and shown, not the raw scan.
        val value = RegexUtil.validCardNumber(code)
        // A scanned number is kept only when no existing card is found. Otherwise the field is
        // cleared and the cardnumber_exist toast is shown.
        searchCard(value) { result ->
            if (result) {
                binding.tvCardNumber.text = value
            } else {
                binding.tvCardNumber.text = ""
                Toast.makeText(context, R.string.cardnumber_exist, Toast.LENGTH_SHORT).show()
            }
            updateNextButtonState()
        }
    }

    private fun searchCard(cardNumber: String, callback: (Boolean) -> Unit) {
        (activity as BaseActivity).showLoading()
        cardPresenter.searchGiftCard(cardNumber) { any, _, _ ->
            (activity as BaseActivity).hideLoading()
            // A null search result means no card exists with that number, so the callback gets
            // true.
            callback(any == null)
        }
    }
}
