/*
 * Lists every payment record of the order in a read-only dialog whose single button only closes
 * it. Each time the model's order detail changes, the list is rebuilt. From a row the user can
 * open DialogVoidRefund, which gets the same detail model, the chosen record and whether it is a
 * void or a refund.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.graphics.Color
import android.util.Size
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.common.util.DimensionTools
import com.evrivex.order.databinding.DialogSimpleListBinding
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.ui.adapter.OrderPaymentRecordAdapter
import com.evrivex.order.utils.ResourcesUtils

class DialogPaymentRecordList(context: Context, private val detailModel: OnlineDetailModel) :
    BaseConfirmDialog<DialogSimpleListBinding>(context) {

    override fun getTitle(): String {
        return "Void/Refund"
    }

    /**
     * Width comes from a fixed dimension resource, while the height follows the screen at 70
     * percent.
     */
    override fun getSize(): Size {
        return Size(
            ResourcesUtils.getDimen(R.dimen.front_1240px),
            (DimensionTools.getScreenHeight() * 0.7f).toInt()
        )
    }

    override fun isHideCancelButton() = true

    override fun onViewCreate(contentView: View) {
        with(contentBinding.rvPaymentList) {
            layoutManager = LinearLayoutManager(context)
            addVerticalDivider(DividerVertical(1, color = Color.LTGRAY, isConOrientation = true))
        }
        rootBinding.btnConfirm.setOnClickListener {
            dismiss()
        }
        detailModel.detailData.observe(this) { orderDetail ->
            orderDetail?.let {
                updateUI(it)
            }
        }
    }

    private fun updateUI(orderDetail: OnlineOrderDetail) {
        // A new adapter is built on every detail emission, so the void/refund listener has to be
        // attached again each time inside also.
        contentBinding.rvPaymentList.adapter = OrderPaymentRecordAdapter(orderDetail.paymentVOS)
            .also { adapter ->
                adapter.onVoidRefundListener = { paymentRecord, isVoidPayment ->
                    DialogVoidRefund(context, isVoidPayment, detailModel, paymentRecord).show()
                }
            }
    }
}
