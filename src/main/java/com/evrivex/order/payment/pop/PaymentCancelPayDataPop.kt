/*
 * Shows a centered popup that lists payment records so the user can pick one to cancel. The
 * constructor keeps the record list, and onCreate wraps each record in an unselected
 * PaymentCancelPayDataModel and hands the list to the adapter. Tapping an item clears every flag,
 * marks that item selected and rewrites the cancel button label with its card or cash price. The
 * cancel button passes the first selected record to cancelPaymentBlock and dismisses, or shows a
 * toast when nothing is selected. The only selection state is the models' selected flag.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.databinding.PopPaymentCancelDataBinding
import com.evrivex.order.payment.adapter.PaymentCancelPayDataAdapter
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake

class PaymentCancelPayDataPop(context: Context, dataSource: List<PaymentRecordEntity>) :
    BaseCenterPopupView<PopPaymentCancelDataBinding>(context) {

    private val dataSource: List<PaymentRecordEntity>

    private var paymentAdapter: PaymentCancelPayDataAdapter = PaymentCancelPayDataAdapter()

    /**
     * The caller sets this before the button is tapped; if it is still null, a tap with a
     * selection dismisses the popup without notifying anyone.
     */
    var cancelPaymentBlock: ((PaymentRecordEntity) -> Unit?)? = null

    init {
        this.dataSource = dataSource
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_payment_cancel_data
    }

    override fun onCreate() {
        super.onCreate()
        binding.closeDialog.setOnClickListener {
            dismiss()
        }
        binding.cancelPaymentRecycleView.layoutManager = LinearLayoutManager(context)
        binding.cancelPaymentRecycleView.adapter = paymentAdapter
        // Every item starts unselected, so the button rejects a tap until an item is chosen.
        loadPaymentData()

        paymentAdapter.setOnItemClickListener { adapter, view, position ->
            selectPaymentDataAtIndex(position)
        }

        binding.cancelPayTextView.setOnClickListener {
            // When AntiShake.check reports true for this key, the tap is dropped before any
            // selection lookup.
            if (AntiShake.check("cancel_pay_text_view")) {
                return@setOnClickListener
            }
            val paymentRecordEntity = getSelectedPaymentData()
            // A null result, meaning no selected model, falls through to the toast and keeps the
            // popup open.
            paymentRecordEntity?.let {
                cancelPaymentBlock?.invoke(it)
                dismiss()
            } ?: run {
                ToastUtil.showToast(R.string.please_select_cancel_payment)
            }
        }
    }

    private fun selectPaymentDataAtIndex(index: Int) {
        // Out-of-range positions are ignored and leave the previous selection and label unchanged.
        if (index < 0 || index >= paymentAdapter.data.size) {
            return
        }
        // Clearing first keeps exactly one model selected after a tap.
        clearPaymentDataSelectStatus()
        val paymentData = paymentAdapter.data[index] as PaymentCancelPayDataModel?
        paymentData?.selected = true
        paymentAdapter.notifyDataSetChanged()
        val paymentItem = paymentAdapter.data[index] as PaymentCancelPayDataModel?
        val isCard =
            paymentItem?.paymentRecordEntity?.payMethod == PayMethodEnum.CARD.type
        binding.cancelPayTextView.text = (resources.getString(R.string.cancel_pay) +
                resources.getString(R.string.money_unit)) + PriceStringFormat.formatWithScale2(
            if (isCard) (paymentAdapter.data[index] as PaymentCancelPayDataModel?)?.paymentRecordEntity?.cardPrice
            else (paymentAdapter.data[index] as PaymentCancelPayDataModel?)?.paymentRecordEntity?.cashPrice

        )
    }

    private fun clearPaymentDataSelectStatus() {
        // An empty list has no flags to clear.
        if (paymentAdapter.data.size <= 0) {
            return
        }
        val data: List<PaymentCancelPayDataModel>? = paymentAdapter.data
        data?.forEach {
            it.selected = false
        }
    }

    /**
     * Scans in adapter order and returns the record of the first selected model, or null when none
     * is selected.
     */
    private fun getSelectedPaymentData(): PaymentRecordEntity? {
        val data: List<PaymentCancelPayDataModel>? = paymentAdapter.data
        data?.forEach {
            if (it.selected) {
                return it.paymentRecordEntity
            }
        }
        return null
    }

    private fun loadPaymentData() {
        val cancelPayDataList = ArrayList<PaymentCancelPayDataModel>()

        // Keeps the order of dataSource, one model per record, all with selected = false.
        dataSource.forEach {
            val data = PaymentCancelPayDataModel(it, false)
            cancelPayDataList.add(data)
        }
        paymentAdapter.setNewData(cancelPayDataList)
    }
}
