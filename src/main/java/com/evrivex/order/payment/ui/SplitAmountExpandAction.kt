/*
 * Turns split mode on, then fills the remaining-amount label and the split adapter from the
 * fragment's current amountData. That data must therefore already reflect the latest amounts when
 * this runs.
 */
package com.evrivex.order.payment.ui

import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentPayNewBinding
import com.evrivex.order.utils.ResourcesUtils

/**
 * Action: 展开分单模式，更新 UI 与适配器数据
 */
internal class SplitAmountExpandAction(
    private val fragment: OptimizedPayFragment,
    private val binding: FragmentPayNewBinding
) : () -> Unit {
    override fun invoke() {
        fragment.updateSplitAmountView(true)
        // With the card fee shown, remainingAmount 10.00 and remainingCardAmount 10.40 become
        // "10.00($10.40)" inside remain_amount; otherwise only 10.00 is shown.
        binding.tvSplitRemainAmount.text =
            ResourcesUtils.getString(
                R.string.remain_amount,
                if (fragment.showCardFee)
                    fragment.amountData.remainingAmount + "($" + fragment.amountData.remainingCardAmount + ")"
                else
                    fragment.amountData.remainingAmount
            )
        // The flag is set before setNewData, so rows built from the new list use the same card-fee
        // setting as the label.
        fragment.splitAmountAdapter.showCardFee = fragment.showCardFee
        // The split use case builds rows from amountData, the card fee, isOpf, and the
        // getOpfServiceFee result for the order's service fee list.
        fragment.splitAmountAdapter.setNewData(
            fragment.splitAmountUseCase.getSplitAmountModelList(
                fragment.amountData,
                fragment.cardFee,
                fragment.isOpf,
                CashDiscountCalculator.getOpfServiceFee(fragment.orderBean.serviceFeeList)
            )
        )
    }
}
