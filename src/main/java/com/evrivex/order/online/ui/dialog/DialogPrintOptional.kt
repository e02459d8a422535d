/*
 * Lets the user choose which print schemes to print for an order and sends the selected scheme ids
 * to the order's detail model. The model comes from a per-order singleton, and its observed order
 * detail triggers loading the print scheme list into the adapter. The confirm button stays
 * disabled until at least one scheme is checked. Choosing any kitchen, packer or label scheme
 * first requires a ReprintKitchen permission grant; other choices print at once, and the dialog
 * closes after printing is requested.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.common.util.DimensionTools
import com.evrivex.order.databinding.DialogPrintOrderBinding
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.adapter.PrintInfoListAdapter
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.ui.dialog.GrantDialog

class DialogPrintOptional(context: Context, private val orderId: String) :
    BaseConfirmDialog<DialogPrintOrderBinding>(context) {

    /**
     * Enables confirm only while the checked list is non-empty, so an empty selection can never be
     * printed.
     */
    internal val printAdapter = PrintInfoListAdapter().apply {
        setOnCheckChangeListener {
            rootBinding.btnConfirm.isEnabled = it.isNotEmpty()
        }
    }
    private val detailModel = OnlineDetailModel.getSingleton(orderId)

    override fun getSize(): Size {
        // Scales a 680 px width on a 1920 px screen: for example, a 1280 px wide screen gives 1280
        // * 680 / 1920 = 453 after truncation.
        val width = (DimensionTools.getScreenWidth() * 680.0f / 1920).toInt()
        return Size(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getTitle(): String {
        return context.getString(R.string.print_select_type)
    }

    override fun isHideCancelButton() = true

    override fun onViewCreate(contentView: View) {
        with(contentBinding.rvPrintInfo) {
            layoutManager = LinearLayoutManager(this@DialogPrintOptional.context)
            val verticalSpace = this@DialogPrintOptional.context.getDimen(R.dimen.front_20px)
            addVerticalDivider(DividerVertical(verticalSpace))
            adapter = printAdapter
        }

        with(rootBinding.btnConfirm) {
            // Starts disabled because nothing is checked yet; only the adapter's check listener
            // turns it on.
            isEnabled = false
            setText(R.string.print_start)
            setOnClickListener {
                // Kitchen, packer and label tickets require a permission grant to reprint
                val needPinAuth = listOf(
                    PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value,
                    PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER.value, PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL.value
                )
                val printList = printAdapter.getSelection()
                val ticketTypeSelection = printList.map { it.type }
                val printSchemeIds = printList.map { it.id }
                // Example: a selection holding the kitchen type plus a type outside the list gives
                // a non-empty intersection, so the grant dialog is shown first.
                if (needPinAuth.intersect(ticketTypeSelection).isNotEmpty()) {
                    GrantDialog.Builder.newInstance(
                        ActivtyInstance.getInstance().current() as Context,
                        UserPermissionEnum.ReprintKitchen
                    ).show {
                        // Printing and dismissing happen only in the grant callback, so nothing
                        // prints unless the grant succeeds.
                        detailModel.printOrderDetail(printSchemeIds)
                        dismiss()
                    }
                } else {
                    detailModel.printOrderDetail(printSchemeIds)
                    dismiss()
                }

            }
        }
        // Each non-null detail emission reloads the print scheme list for the order's type and
        // channel, with the channel passed as a string.
        detailModel.detailData.observe(this) { orderDetail ->
            orderDetail?.run {
                detailModel.getPrintInfoList(
                    orderType, 0, autoFilter = true,
                    autoFilterIp = true,
                    orderChannel = "$orderChannel"
                ) {
                    printAdapter.updateData(it)
                }
            }
        }
    }
}
