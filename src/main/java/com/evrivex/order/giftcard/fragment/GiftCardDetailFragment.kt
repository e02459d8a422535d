/*
 * Shows one gift card's details and routes its load, continue-payment and print actions. The card
 * arrives as a JSON string in the arguments and is parsed lazily on first use. onViewCreated fills
 * the labels and sets visibility first, then wires the click handlers. Later clicks branch on that
 * visibility: whether tvUnpaid and the continue panel are shown. Navigation, payment and closing
 * all go through the parent GiftCardRootDialog.
 */
package com.evrivex.order.giftcard.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.cents2dollarSignFront
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentGiftcardDetailBinding
import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.giftcard.bean.GiftCardSearchVO
import com.evrivex.order.giftcard.dialog.GiftCardRootDialog
import com.evrivex.order.printer.GiftCardPrintManger
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.oneclick.AntiShake

/**
 * 礼品卡详情页
 */
class GiftCardDetailFragment() :
    BaseLayoutFragment<FragmentGiftcardDetailBinding>() {

    // The card is kept in the arguments, so the fragment manager can rebuild this page after a
    // restore.
    constructor(data: GiftCardSearchVO) : this() {
        arguments = bundleOf("data" to GsonUtil.jsonToString(data))
    }

    /**
     * requireArguments throws if the fragment was created without arguments, and the first read
     * happens in initData.
     */
    private val data: GiftCardSearchVO by lazy {
        GsonUtil.fromJson(requireArguments().getString("data"), GiftCardSearchVO::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initAction()
    }

    private fun initData() {
        binding.tvCardnum.text = data.cardNumber
        binding.tvDate.text = TimeUtils.getUSTime(data.createTime)
        binding.tvInitAmount.text = data.purchaseAmount.cents2dollarSignFront()
        binding.tvInitBonus.text = data.bonusAmount.cents2dollarSignFront()
        binding.tvReloadAmount.text = data.subsequentPurchaseAmount.cents2dollarSignFront()
        binding.tvReloadBonus.text = data.subsequentBonusAmount.cents2dollarSignFront()
        binding.tvUsedAmount.text = data.cumulativeAmount.cents2dollarSignFront()
        binding.tvRemainAmount.text = data.remainAmount.cents2dollarSignFront()
        // This label is shown only when giftOrderVOS has entries; loadBalance and loadRest rely on
        // that.
        binding.tvUnpaid.visibility =
            if (data.giftOrderVOS.isNotEmpty()) View.VISIBLE else View.GONE
        // If either amount is above zero, both reload rows show. For example, a bonus of 0 and a
        // purchase of 500 still shows both.
        val hasSubsequents =
            (data.subsequentBonusAmount > 0 || data.subsequentPurchaseAmount > 0)
        binding.llReloadBonus.visibility = if (hasSubsequents) View.VISIBLE else View.GONE
        binding.llReloadAmount.visibility = if (hasSubsequents) View.VISIBLE else View.GONE

        // Both the paired layout and the single button lead to loadBalance; only which one is
        // shown differs.
        if (data.cardStatus == "1") {
            binding.llDouble.visibility = View.VISIBLE
            binding.tvLoadBalanceSingle.visibility = View.GONE
        } else {
            binding.llDouble.visibility = View.GONE
            binding.tvLoadBalanceSingle.visibility = View.VISIBLE
        }
        // Bundle.getBoolean returns false when the key is missing, so the default bundle from the
        // constructor hides back. Back shows only when showBack is true.
        binding.llBack.visibility = if (arguments?.getBoolean("showBack") != false) {
             View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun initAction() {
        // While the continue panel is open, back closes it and brings back the close icon instead
        // of popping the page.
        binding.llBack.setOnClickListener {
            if (binding.clContinue.isVisible) {
                showContinue(false)
            } else {
                parentFragmentManager.popBackStack()
            }
        }
        binding.ivClose.setOnClickListener {
            (parentFragment as GiftCardRootDialog).dismiss()
        }
        binding.tvLoadBalance.setOnClickListener {
            loadBalance()
        }
        binding.tvContinueLoading.setOnClickListener {
            loadRest()
        }

        //单个状态点击事件
        binding.tvLoadBalanceSingle.setOnClickListener {
            loadBalance()
        }
        //未付款的点击事件
        binding.tvUnpaid.setOnClickListener {
            loadRest()
        }
        binding.tvPrint.setOnClickListener {
            // If AntiShake.check returns true, this click is dropped, so repeated taps don't print
            // twice.
            if (AntiShake.check("tvPrint")) return@setOnClickListener
            printGiftCardInfo()
        }
    }
    private fun printGiftCardInfo(){
        // Only the card id is filled in, and the order id is fixed to "0" for this print.
        var giftCard: GiftCard =
            GiftCard(
                "",
                "",
                "",
                data.id
            )
        giftCard.giftCardOrderId = "0"
        val listData= mutableListOf<String>()
        listData.add("8")
        GiftCardPrintManger.printGiftTicket(giftCard, listData)
    }
    /**
     * The remaining balance is sent in dollars. last() needs a non-empty giftOrderVOS, which holds
     * here because both callers are reachable only when tvUnpaid is visible.
     */
    private fun loadRest() {
        val giftCard: GiftCard = GiftCard(
            data.cardNumber,
            data.remainAmount.cents2dollar(),
            "",
            data.id,
            cardStatus = data.cardStatus

        )
        (parentFragment as GiftCardRootDialog).goPay(
            giftCard, 3,
            data.giftOrderVOS.last().id.toString()
        )
    }

    private fun loadBalance() {

        // With unpaid orders, this opens the continue panel and forces back visible, since back is
        // the way to close the panel.
        if (binding.tvUnpaid.isVisible) {
            binding.llBack.visibility = View.VISIBLE
            showContinue(true)
        } else {
            // The card number is read from the label set in initData, which holds data.cardNumber.
            val fragment = NewGiftCardFragment().apply {
                arguments = bundleOf(
                    "cardNumber" to this@GiftCardDetailFragment.binding.tvCardnum.text,
                    "cardId" to data.id,
                    "cardStatus" to data.cardStatus
                )
            }
            (parentFragment as GiftCardRootDialog).start(fragment)
        }
    }

    /**
     * The close icon is hidden while the panel is open and shown again when it closes.
     */
    private fun showContinue(isShow: Boolean) {
        binding.clContinue.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.ivClose.visibility = if (isShow) View.GONE else View.VISIBLE

    }
}
