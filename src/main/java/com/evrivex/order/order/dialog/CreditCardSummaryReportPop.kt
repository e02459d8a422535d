/*
 * Shows a centered summary popup for credit card payments. When created, it hands the page's
 * payment records to the presenter, which returns a card-company list and a device list. These
 * lists are shown in two vertical RecyclerViews. OK and close dismiss the popup, and batch print
 * delegates to the host through printCallBlock.
 */
package com.evrivex.order.order.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.databinding.PopCreditCardSummaryReportBinding
import com.evrivex.order.online.bean.CreditCardPageData
import com.evrivex.order.order.adapter.CreditCardSummaryReportCardCompanyAdapter
import com.evrivex.order.order.adapter.CreditCardSummaryReportCardDeviceAdapter
import com.evrivex.order.order.mvp.OrderManagerCreditCardPresentImpl
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.oneclick.AntiShake

class CreditCardSummaryReportPop(
    context: Context,
    private var presenter: OrderManagerCreditCardPresentImpl,
    private val creditCardPageData: CreditCardPageData
) : BaseCenterPopupView<PopCreditCardSummaryReportBinding>(context) {
    /**
     * Created with the popup and attached in onCreate; initData later replaces their contents.
     */
    private var companyAdapter = CreditCardSummaryReportCardCompanyAdapter()
    private var deviceAdapter = CreditCardSummaryReportCardDeviceAdapter()

    /**
     * Set by the host to perform printing; nothing happens if left null.
     */
    var printCallBlock: (() -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        binding.okTextView.setOnClickListener {
            dismiss()
        }
        binding.closeDialog.setOnClickListener {
            dismiss()
        }
        binding.batchPrintButton.setOnClickListener {
            // The print block runs only when AntiShake.check returns false for this button's id.
            if (!AntiShake.check(binding.batchPrintButton.id)) {
                printCallBlock?.invoke()
            }
        }
        binding.rvRecordPayCompany.run {
            layoutManager = LinearLayoutManager(context)
            adapter = companyAdapter
        }

        binding.rvRecordDevices.run {
            layoutManager = LinearLayoutManager(context)
            adapter = deviceAdapter
        }

        // Runs after both adapters are attached, so the results go into lists that are already on
        // screen.
        initData()
    }

    private fun initData() {
        // The presenter builds both lists from paymentRecordList and hands them back together;
        // each setNewData call replaces that adapter's previous rows.
        presenter.prepareSummaryReportData(creditCardPageData.paymentRecordList) { creditCardCompanyList, creditCardDevicesList ->
            companyAdapter.setNewData(creditCardCompanyList as MutableList<CreditCardSummaryReportCardCompanyBean?>)
            deviceAdapter.setNewData(creditCardDevicesList as MutableList<CreditCardSummaryReportCardDeviceBean?>)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_credit_card_summary_report
    }
}
