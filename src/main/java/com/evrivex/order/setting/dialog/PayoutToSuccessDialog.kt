/*
 * Shows a payout recipient and an amount in a dialog fragment, and reports which of its two
 * buttons was pressed. The caller fills payoutTo and payoutAmount, usually through setValue,
 * before the view is created, because initView copies them into the text views only once, in
 * onViewCreated. Each button dismisses the dialog and then calls clickBlock with 0 for print or 1
 * for confirm.
 */
package com.evrivex.order.setting.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.common.data.cents2dollarString
import com.evrivex.order.databinding.DialogPayoutToSuccessBinding

class PayoutToSuccessDialog : NormalDialogFragment() {

    private var _binding: DialogPayoutToSuccessBinding? = null
    /**
     * The !! throws if read while _binding is null, so this is only usable after initBinding has
     * run.
     */
    private val binding get() = _binding!!
    var clickBlock: ((position: Int) -> Unit)? = null

    var payoutTo: String = ""
    /**
     * Passed through cents2dollarString before display, with a "$" put in front.
     */
    var payoutAmount: String = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_payout_to_success
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogPayoutToSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClick()
    }

    private fun initView() {
        binding.tvValuePayoutTo.text = payoutTo
        binding.tvValueAmount.text = "$" + payoutAmount.cents2dollarString()
    }

    private fun initClick() {
        // Dismissing comes before the callback, so clickBlock runs while the dialog is already
        // closing.
        binding.btnPrint.setOnClickListener {
            dismiss()
            clickBlock?.invoke(0)
        }

        binding.btnConfirm.setOnClickListener {
            dismiss()
            clickBlock?.invoke(1)
        }
    }

    /**
     * Changes made after onViewCreated are not shown, since the text is not refreshed later.
     */
    fun setValue(payoutTo: String, payoutAmount: String) {
        this.payoutTo = payoutTo
        this.payoutAmount = payoutAmount
    }

    /**
     * Fragment.isVisible is true only while the fragment is added, not hidden, and its view is
     * attached and visible.
     */
    fun isShow(): Boolean {
        return this.isVisible
    }

}
