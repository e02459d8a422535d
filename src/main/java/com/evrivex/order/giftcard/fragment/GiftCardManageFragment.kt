package com.evrivex.order.giftcard.fragment

import android.os.Bundle
import android.view.View
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.DialogGiftcardManageBinding
import com.evrivex.order.giftcard.NumberType
import com.evrivex.order.giftcard.dialog.GiftCardRootDialog

/**
 * First screen of the gift card hub: sell a new card, check a card's balance, or recharge a
 * Factor4 card. Each choice is stacked on the hosting [GiftCardRootDialog].
 */
class GiftCardManageFragment : BaseLayoutFragment<DialogGiftcardManageBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = parentFragment as GiftCardRootDialog
        binding.ivClose.setOnClickListener { root.dismiss() }
        binding.tvNewGiftcard.setOnClickListener { root.start(NewGiftCardFragment()) }
        binding.tvCheckBalance.setOnClickListener { root.start(GiftCardNumberFragment(NumberType.BALANCE)) }
        binding.tvFactor4Recharge.setOnClickListener { root.start(GiftCardFactor4NumberFragment()) }
    }
}
