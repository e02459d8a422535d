/*
 * Dialog that voids or refunds one online payment record. onViewCreate builds the form: an amount
 * prefilled with the record's refundable amount, a reason entered either as free text with
 * quick-reason chips or through a spinner filled from the model's refund reason list, and a
 * close-order checkbox whose visibility follows the observed order detail. Confirm opens a prompt,
 * checks the reason and amount, asks for a PayRefund grant, then calls doRefund. After a
 * successful refund of a completed order with a user id, it also calls doPointRefund before
 * dismissing.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.ext.getDimen
import com.evrivex.order.common.ext.setHintCompact
import com.evrivex.order.common.ext.setSize
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.dialog.BaseConfirmDialog
import com.evrivex.order.common.ui.widget.OptionEntity
import com.evrivex.order.databinding.DialogBaseConfirmBinding
import com.evrivex.order.databinding.DialogOrderRefundBinding
import com.evrivex.order.http.callback.CommonStateCallback
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.OnlinePayStatus
import com.evrivex.order.online.state.OnlineRefundType
import com.evrivex.order.online.ui.common.RefundCheckTools
import com.evrivex.order.order.ui.widget.WidgetQuickReasonInput
import com.evrivex.order.order.viewmodel.QuickReasonItemModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.ToastUtil

/**
 * isVoid sets the title, locks the amount field, and hides the paint icon and the close-order
 * checkbox.
 */
class DialogVoidRefund(
    context: Context,
    private val isVoid: Boolean,
    private val onlineDetailModel: OnlineDetailModel,
    private val paymentRecord: OrderPaymentRecord,
) : BaseConfirmDialog<DialogOrderRefundBinding>(context) {

    /**
     * Used as the dialog title, the confirm button text and the format argument of the prompt
     * strings.
     */
    private val titleText: String = if (isVoid) "Void" else context.resources.getString(R.string.order_refund)

    /**
     * Upper bound passed to RefundCheckTools.checkAmount. It is set from refundableAmount in
     * onViewCreate, and it is in the units that cents2dollar converts from.
     */
    private var maxMoney: Int = 0

    /**
     * Each pick from these is appended to the free-text reason by the listener set in
     * onViewCreate.
     */
    val quickReasonList = listOf(
        QuickReasonItemModel(R.string.change_payment),
        QuickReasonItemModel(R.string.server_issus),
        QuickReasonItemModel(R.string.guest_request),
        QuickReasonItemModel(R.string.item_issue),
        QuickReasonItemModel(R.string.quick_reason_other)
    )

    /**
     * 如果需要返回不一样的标题，可以重写此方法
     * @return String
     */
    override fun getTitle(): String {
        return titleText
    }

    /**
     * 如果需要返回不一样的弹窗大小，可以重写此方法
     * @return Size
     */
    override fun getSize(): Size {
        return Size(context.getDimen(R.dimen.front_680px), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * 弹窗视图初始化调用
     * @param contentView 内容视图
     */
    override fun onViewCreate(contentView: View) {
        val contentBinding = this.contentBinding
        contentBinding.ivPaint.setVisible(!isVoid)
        // First guess at visibility; the detailData observer below tightens it by also requiring a
        // PAY_END pay status.
        contentBinding.cbCloseOrder.setVisible(!isVoid && !paymentRecord.isFree()) // 如果是 void 状态下，隐藏掉 close order 控件按钮
        // 设置输入框描述信息
        contentBinding.etRefundReason.setHintCompact(context.getString(R.string.pli_void_refund_reason, getTitle()))
        // Caps the typed reason at 500 characters.
        contentBinding.etRefundReason.filters = arrayOf(InputFilter.LengthFilter(500))

        // 设置金额
        contentBinding.etRefundAmount.apply {
            maxMoney = paymentRecord.refundableAmount
            val moneyStr = maxMoney.cents2dollar()
            // In void mode the amount is fixed at the full refundable amount.
            isEnabled = !isVoid // 如果是 void 的情况下，金额输入框不允许编辑
            setText(moneyStr)
            // Puts the cursor after the prefilled amount.
            setSelection(moneyStr.length)
        }


        // 监听本地订单数据，控制 closeOrder 控件显示隐藏
        onlineDetailModel.detailData.observe(this) { orderDetail ->
            // Void 情况下，隐藏 closeOrder
            orderDetail?.let {
                // Runs again on every detail change. A null detail leaves the current visibility
                // as it is.
                contentBinding.cbCloseOrder.setVisible(!isVoid && it.payStatus == OnlinePayStatus.PAY_END.status &&!paymentRecord.isFree())
            }
        }

        // region 退款原因观察
        onlineDetailModel.refundReasonList.observe(this) { list ->
            if (list.isEmpty()) {
                // With no server reasons, only free text with quick chips is used, so the text box
                // is given the taller 240px height.
                contentBinding.spinnerReasonType.setVisible(false)
                contentBinding.etRefundReason.setSize(height = context.getDimen(R.dimen.front_240px))
            } else {
                val options = ArrayList<OptionEntity>().apply {
                    for (item in list) {
                        this.add(OptionEntity(item.id, item.name))
                    }
                    // The trailing "other" entry has an empty key. An empty key is what reveals
                    // the free-text box here and makes confirm read the reason from that box.
                    add(OptionEntity("", context.getString(R.string.other_reason)))
                }
                // 开启选择模式展示
                contentBinding.etRefundReason.setVisible(false)
                // In spinner mode the quick-reason chips are never shown again, and the text box
                // starts hidden because the first option is a server reason.
                contentBinding.widgetQuickReasonInput.setVisible(false)
                contentBinding.etRefundReason.setSize(height = context.getDimen(R.dimen.front_140px))
                contentBinding.spinnerReasonType.apply {
                    setVisible(true)
                    // Shows the first server reason as the initial text.
                    setText(options[0].text)
                    loadOptions(options)
                    setOnSelectChangeListener {
                        // Choosing "other" shows the text box; choosing any server reason hides
                        // it.
                        contentBinding.etRefundReason.setVisible(TextUtils.isEmpty(it.key))
                    }

                }
            }
        }
        contentBinding.widgetQuickReasonInput.initData(quickReasonList)
        contentBinding.widgetQuickReasonInput.setReasonSelectedListener(object : WidgetQuickReasonInput.OnReasonSelectedListener {
            // selectedText is a string resource id. If the box already holds non-blank text, the
            // new reason is added after a comma, e.g. "A" followed by a pick of "B" gives "A, B".
            override fun onReasonSelected(selectedText: Int) {//监听面板选中回调
                val editStr=contentBinding.etRefundReason.text
                if (editStr.trim().isNotEmpty()){
                    editStr.append(", "+context.resources.getString(selectedText))
                }else{
                    editStr.append(context.resources.getString(selectedText))
                }
            }
        })

        (rootBinding as DialogBaseConfirmBinding).btnConfirm.text = titleText
        (rootBinding as DialogBaseConfirmBinding).btnConfirm.setOnClickListener {
            // The amount is read once, when confirm is clicked, so edits made while the prompt is
            // open are not used.
            val amountText = contentBinding.etRefundAmount.text.toString()

            DialogPrompt(context, context.getString(R.string.confirm_void_refund, titleText),
                context.getString(R.string.pl_confirm_void_refund, titleText)){
                // The key is empty when nothing is selected, when "other" is chosen, or when the
                // spinner was never loaded. In those cases the reason comes from the text box;
                // otherwise the selected option's text becomes the reason and its key is sent
                // along.
                val selectRefundType = contentBinding.spinnerReasonType.getSelectOption()?.key ?: ""
                val reason = if (TextUtils.isEmpty(selectRefundType)) {
                    contentBinding.etRefundReason.text.toString()
                } else {
                    contentBinding.spinnerReasonType.getSelectOption()?.text ?: ""
                }
                // A reason made of whitespace alone does not pass this check.
                if (TextUtils.isEmpty(selectRefundType) && reason.isBlank()) {
                    ToastUtil.showToast(R.string.toast_input_refund_reason)
                    return@DialogPrompt
                }
                // If the amount fails the check against maxMoney, nothing is sent.
                if (!RefundCheckTools.checkAmount(maxMoney, amountText)) {
                    return@DialogPrompt
                }
                val isClose = contentBinding.cbCloseOrder.isChecked
                val refundType = if (isVoid) OnlineRefundType.VOID else OnlineRefundType.REFUND


                // The refund goes ahead only after a PayRefund grant, whose info is stored in
                // CacheModel before doRefund is called.
                GrantDialog.Builder(context, UserPermissionEnum.PayRefund).show2 {
                    CacheModel.resetGrantedInfo(it)
                    onlineDetailModel.doRefund(
                        context, paymentRecord, amountText, selectRefundType, reason, isClose, refundType,
                        CommonStateCallback(context, onError = {
                            dismiss()

                        }) {

                            // A point refund follows only when the detail is loaded, has a user id
                            // and the order is Completed; in every other case the dialog just
                            // closes.
                            val bean = onlineDetailModel.detailData.value
                            if (bean == null ) {
                                dismiss()
                                return@CommonStateCallback
                            }
                            if (TextUtils.isEmpty(bean.userId)) {
                                dismiss()
                                return@CommonStateCallback
                            }
                            if (bean.orderStatus != OnlineOrderStatus.Completed.status) {
                                dismiss()
                                return@CommonStateCallback
                            }
                            // When closing the order, points use the entered amount converted by
                            // dollar2cents; otherwise they use the order's whole paymentAmount.
                            val totalPoint = if (isClose) {
                                amountText.dollar2cents()
                            } else {
                                bean.paymentAmount
                            }


                            LogUtil.w("online退积分" , "totalPoint: $totalPoint closeOrder=$isClose" )
                            onlineDetailModel.doPointRefund(totalPoint.toString(), bean.userId, CommonStateCallback(context,
                                onError = {
                                    dismiss()

                                }) {
                                // The dialog closes whether the point refund succeeds or fails.
                                dismiss()
                            })
                        })
                }

            }.show()
        }
    }

    /**
     * Hides the cancel button.
     */
    override fun isHideCancelButton(): Boolean {
        return true
    }
}
