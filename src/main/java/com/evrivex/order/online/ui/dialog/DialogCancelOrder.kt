/*
 * Shows a dialog where the user picks why an online order is cancelled, then runs the cancel
 * through a permission prompt. onViewCreate wires the buttons and the reason list, subscribes to
 * the model's cancelReasonList and then asks the model to load it. updateView always appends a
 * local "other" entry with an empty id after the loaded reasons. Picking that entry reveals a
 * free-text field. Confirm sends either the typed text or the chosen reason's id to cancelOrder,
 * but only after GrantDialog reports a grant.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.databinding.DialogOrderCancelBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OrderCancelReason
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.adapter.OrderCancelReasonAdapter
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

/**
 * 订单取消对话框
 */
class DialogCancelOrder(
    context: Context,
    private val onlineDetailModel: OnlineDetailModel
) :
    BaseConfirmDialog<DialogOrderCancelBinding>(context) {

    /**
     * Holds the reason list and the current selection, which the confirm handler reads back
     * through getSelection.
     */
    private val reasonAdapter = OrderCancelReasonAdapter()

    override fun getTitle(): String = ResourcesUtils.getString(R.string.select_order_cancel_reason)

    override fun getSize(): Size {
            return Size(context.getDimen(R.dimen.front_536px), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun onViewCreate(contentView: View) {
        rootBinding.run {
            btnCancel.text = ResourcesUtils.getString(R.string.cancel)
            btnConfirm.text = ResourcesUtils.getString(R.string.confirm)
            btnCancel.setOnClickListener { dismiss() }
            btnConfirm.setOnClickListener {
                // A null selection means no row is checked; the toast is shown and the dialog
                // stays open.
                val selectReason = reasonAdapter.getSelection()
                if (null == selectReason) {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.toast_pl_select_cancel_reason))
                    return@setOnClickListener
                }

                // An empty id marks the appended "other" entry, so the reason text comes from
                // etCancelReason instead of the list.
                if (TextUtils.isEmpty(selectReason.id)) {
                    val reason = contentBinding.etCancelReason.text.toString()
                    if (TextUtils.isEmpty(reason)) {
                        ToastUtil.showToast("Please input reason")
                        return@setOnClickListener
                    }

                    // The cancel runs only inside the show2 callback: the granted info goes to
                    // CacheModel first, then cancelOrder is called with 2 and the typed text, then
                    // the dialog closes.
                    GrantDialog.Builder(context, UserPermissionEnum.CancelOrder).show2 {
                        CacheModel.resetGrantedInfo(it)
                        onlineDetailModel.cancelOrder(2, reason)
                        dismiss()
                    }
                } else {
                    // Same grant sequence as above, but cancelOrder gets 1 and the selected
                    // reason's id.
                    GrantDialog.Builder(context, UserPermissionEnum.CancelOrder).show2 {
                        CacheModel.resetGrantedInfo(it)
                        onlineDetailModel.cancelOrder(1, selectReason.id)
                        dismiss()
                    }
                }
            }
        }

        contentBinding.run {
            // 取消原因列表
            rvCancelReason.layoutManager = LinearLayoutManager(context)
            rvCancelReason.addVerticalDivider(
                DividerVertical(
                    context.getDimen(R.dimen.front_20px)
                )
            )
            rvCancelReason.adapter = reasonAdapter
            // The text field is visible only while the checked row has an empty id; a null
            // selection or any server reason hides it.
            reasonAdapter.setOnCheckChangeListener { _, data ->
                if (null != data && TextUtils.isEmpty(data.id)) {
                    etCancelReason.setVisible(true)
                } else {
                    etCancelReason.setVisible(false)
                }
            }
        }
        // The observer is registered before the query, so the loaded list fills the adapter, and
        // every later emission rebuilds it.
        onlineDetailModel.cancelReasonList.observe(this) {
            updateView(it)
        }
        onlineDetailModel.queryCancelReasonList()
    }

    private fun updateView(reasonList: List<OrderCancelReason>) {
        // Copies into a new list so that appending "other" leaves the model's list unchanged; for
        // example, three loaded reasons give four rows with "other" last.
        val adapterDataList = mutableListOf<OrderCancelReason>()
        adapterDataList.addAll(reasonList)
        // The otherReason getter builds a new instance on each read.
        adapterDataList.add(otherReason)
        reasonAdapter.updateData(adapterDataList)
    }

    //其他原因
    private val otherReason: OrderCancelReason
        get() =
            OrderCancelReason(
                id = "",
                name = ResourcesUtils.getString(R.string.order_cancel_other)
            )


}
