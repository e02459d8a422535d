/*
 * Shows a popup of seven report rows the user can toggle, and hands their choices to
 * printCallBlock when the print button is pressed. Each row's state lives in a private Boolean and
 * at a fixed index, 0 to 6, of the selection from CacheModel.getComprehensivePrintSelect. initData
 * copies the cached values into the Booleans. Each row click flips its Boolean, writes it back at
 * the same index and saves the whole selection, and updateSelectStatus then redraws that row's
 * check icon. The cache indices and the callback parameters follow the same row order: sales
 * overview, paid type, dining style, credit card type, card swiping device, cash, unpaid.
 */
package com.evrivex.order.statement.ui

import android.content.Context
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.databinding.ComprehensivePrintPopBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.pop.BaseAttachPopView
import java.util.BitSet

/**
 * 综合打印
 */
class ComprehensivePrintPop(
    context: Context
) : BaseAttachPopView<ComprehensivePrintPopBinding>(context) {

    /**销售综述 */
    private var salesOverviewSelected: Boolean = false

    /**收款方式 */
    private var statementPaidTypeSelected: Boolean = false

    /**用餐方式 */
    private var diningStyleSelected: Boolean = false

    /**信用卡类别 */
    private var creditCardTypeSelected: Boolean = false

    /**刷卡设备报表 */
    private var statementCardSwipingDeviceReportSelect: Boolean = false

    /**现金清点报表 */
    private var statementCashReportSelected: Boolean = false

    /** 未付账单报表*/
    private var statementUnpaidReportSelected: Boolean = false

    /**
     * (销售综述,收款方式,用餐方式,信用卡类别,刷卡设备报表,现金清点报表,未付账单报表)
     */
    var printCallBlock: ((Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean) -> Unit)? = null

    /**
     * Loads each flag from its cache index and redraws the matching row, so the popup opens
     * showing the last saved choices. Each assignment must come before its updateSelectStatus
     * call, because that method reads the field to choose the icon.
     */
    private fun initData() {
        val comprehensivePrintSelect = CacheModel.getComprehensivePrintSelect()
        salesOverviewSelected = comprehensivePrintSelect.get(0)
        updateSelectStatus(binding.salesOverviewContainer)

        statementPaidTypeSelected = comprehensivePrintSelect.get(1)
        updateSelectStatus(binding.statementPaidTypeContainer)

        diningStyleSelected = comprehensivePrintSelect.get(2)
        updateSelectStatus(binding.diningStyleContainer)

        creditCardTypeSelected = comprehensivePrintSelect.get(3)
        updateSelectStatus(binding.creditCardTypeContainer)

        statementCardSwipingDeviceReportSelect = comprehensivePrintSelect.get(4)
        updateSelectStatus(binding.statementCardSwipingDeviceReportContainer)

        statementCashReportSelected = comprehensivePrintSelect.get(5)
        updateSelectStatus(binding.statementCashReportContainer)

        statementUnpaidReportSelected = comprehensivePrintSelect.get(6)
        updateSelectStatus(binding.statementUnpaidReportContainer)
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before any listener is attached, so every icon matches the cache before the first
        // click.
        initData()
        // This separately fetched selection is shared by all the click handlers. Each handler sets
        // only its own index and then saves the whole object, so a toggle is saved when clicked,
        // not on confirm, even if the popup is closed without printing.
        val comprehensivePrintSelect = CacheModel.getComprehensivePrintSelect()
        binding.apply {
            salesOverviewContainer.setOnClickListener {
                // The steps are flip, store at index 0, save, then redraw, and the redraw reads
                // the flipped field. Every row below follows the same steps with its own index;
                // for example, the unpaid report row uses index 6.
                salesOverviewSelected = !salesOverviewSelected
                comprehensivePrintSelect.set(0, salesOverviewSelected)
                CacheModel.saveComprehensivePrintSelect(comprehensivePrintSelect)
                updateSelectStatus(salesOverviewContainer)
            }
            statementPaidTypeContainer.setOnClickListener {
                statementPaidTypeSelected = !statementPaidTypeSelected
                comprehensivePrintSelect.set(1, statementPaidTypeSelected)
                CacheModel.saveComprehensivePrintSelect(comprehensivePrintSelect)
                updateSelectStatus(statementPaidTypeContainer)
            }
            diningStyleContainer.setOnClickListener {
                diningStyleSelected = !diningStyleSelected
                comprehensivePrintSelect.set(2, diningStyleSelected)
                CacheModel.saveComprehensivePrintSelect(comprehensivePrintSelect)
                updateSelectStatus(diningStyleContainer)
            }
            creditCardTypeContainer.setOnClickListener {
                creditCardTypeSelected = !creditCardTypeSelected
                comprehensivePrintSelect.set(3, creditCardTypeSelected)
                CacheModel.saveComprehensivePrintSelect(comprehensivePrintSelect)
                updateSelectStatus(creditCardTypeContainer)
            }
            statementCardSwipingDeviceReportContainer.setOnClickListener {
                statementCardSwipingDeviceReportSelect = !statementCardSwipingDeviceReportSelect
                comprehensivePrintSelect.set(4, statementCardSwipingDeviceReportSelect)
                CacheModel.saveComprehensivePrintSelect(comprehensivePrintSelect)
                updateSelectStatus(statementCardSwipingDeviceReportContainer)
            }
            statementCashReportContainer.setOnClickListener {
                statementCashReportSelected = !statementCashReportSelected
                comprehensivePrintSelect.set(5, statementCashReportSelected)
                CacheModel.saveComprehensivePrintSelect(comprehensivePrintSelect)
                updateSelectStatus(statementCashReportContainer)
            }
            statementUnpaidReportContainer.setOnClickListener {
                statementUnpaidReportSelected = !statementUnpaidReportSelected
                comprehensivePrintSelect.set(6, statementUnpaidReportSelected)
                CacheModel.saveComprehensivePrintSelect(comprehensivePrintSelect)
                updateSelectStatus(statementUnpaidReportContainer)
            }
            // Passes the seven flags in cache index order; if no callback is set, the button only
            // closes the popup.
            printConfirmButton.setOnClickListener {
                printCallBlock?.invoke(
                    salesOverviewSelected,
                    statementPaidTypeSelected,
                    diningStyleSelected,
                    creditCardTypeSelected,
                    statementCardSwipingDeviceReportSelect,
                    statementCashReportSelected,
                    statementUnpaidReportSelected
                )
                // Dismissal comes after the callback, so the callback runs while the popup is
                // still showing.
                dismiss()
            }
        }
    }

    /**
     * Picks the row by its view id and sets its check icon from the matching flag. An id with no
     * branch changes nothing, so a new row needs a branch here as well as its own index in the
     * cache and the callback.
     */
    private fun updateSelectStatus(view: View) {
        when (view.id) {
            // Branches are listed alphabetically by id, not in row order. Each row's image view
            // number is its cache index plus one, e.g. credit card type, index 3, drives
            // selectedImageView4; sales overview uses the unnumbered selectedImageView.
            R.id.credit_card_type_container -> {
                if (creditCardTypeSelected) {
                    binding.selectedImageView4.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_has_select)
                    )
                } else {
                    binding.selectedImageView4.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_no_select)
                    )
                }
            }
            R.id.dining_style_container -> {
                if (diningStyleSelected) {
                    binding.selectedImageView3.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_has_select)
                    )
                } else {
                    binding.selectedImageView3.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_no_select)
                    )
                }
            }
            R.id.sales_overview_container -> {
                if (salesOverviewSelected) {
                    binding.selectedImageView.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_has_select)
                    )
                } else {
                    binding.selectedImageView.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_no_select)
                    )
                }
            }
            R.id.statement_card_swiping_device_report_container -> {
                if (statementCardSwipingDeviceReportSelect) {
                    binding.selectedImageView5.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_has_select)
                    )
                } else {
                    binding.selectedImageView5.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_no_select)
                    )
                }
            }
            R.id.statement_cash_report_container -> {
                if (statementCashReportSelected) {
                    binding.selectedImageView6.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_has_select)
                    )
                } else {
                    binding.selectedImageView6.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_no_select)
                    )
                }
            }
            R.id.statement_paid_type_container -> {
                if (statementPaidTypeSelected) {
                    binding.selectedImageView2.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_has_select)
                    )
                } else {
                    binding.selectedImageView2.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_no_select)
                    )
                }
            }
            // Index 6, the last parameter of the callback.
            R.id.statement_unpaid_report_container -> {
                if (statementUnpaidReportSelected) {
                    binding.selectedImageView7.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_has_select)
                    )
                } else {
                    binding.selectedImageView7.setImageDrawable(
                        context.getDrawable(R.drawable.iv_select_icon_no_select)
                    )
                }
            }
        }
    }

    /**
     * Supplies the layout that the view binding is generated from; its container ids are the ones
     * updateSelectStatus switches on.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.comprehensive_print_pop
    }
}
