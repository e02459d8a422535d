/*
 * Checks a loaded order before payment, then hands it to the payment handler through the
 * maximum-discount grant dialog. When the creator has a split, the split is attached to the order,
 * and for split type 1 the split's own goods are checked instead of the order's. Weighed goods
 * whose dishType is not 1 and whose weight is zero stop the flow with a toast.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.R
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.table.ui.TableOrderMenuFragmentSplitExt
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.ToastUtil

class PayCallback(
    private val creator: PosOrderActionsCreator,
    private val doOrderPay: (OrderBean, OrderSplitCustomerEntity?) -> Unit
) : BaseModel.Callback<OrderBean> {
    override fun onSuccess(value: OrderBean) {
        hideNormalLoading()
        // Nothing runs if the creator's context reference has been cleared.
        val context = creator.context.get() ?: return
        var goods = value.orderInfoBean.list
        var isAduit = true
        val orderSplit = creator.orderSplit
        if (orderSplit != null) {
            value.customerEntity = orderSplit
            if (creator.order.splitType == 1) {
                if (orderSplit.goodsList == null || orderSplit.goodsList.isEmpty()) {
                    ToastUtil.showToast(R.string.splite_order_has_no_food)
                    return
                }
                goods = orderSplit.goodsList
            }
            TableOrderMenuFragmentSplitExt.prepareSplitGoodsInfo(value)
            // The master status is marked for update only when the split leaves no unsplit goods:
            // 0 left gives true, 2 left gives false.
            isAduit = value.orderInfoBean.unSplitGoodsList.size == 0
        } else {
            isAduit = true
        }
        if (goods != null) {
            for (good in goods) {
                if (good.dishType != 1 && good.isWeight) {
                    // A weight that does not parse counts as 0.0, so both "0" and "abc" fall below
                    // 1.0E-8 and block payment.
                    if ((good.goodsWeight.toDoubleOrNull() ?: 0.0) < 1.0E-8) {
                        ToastUtil.showToast(R.string.tip_bill_with_weight_zero)
                        return
                    }
                }
            }
        }
        GrantDialog.Operations.maximumDiscount(context, value, false, null) { auth: GrantDialog.Authentication, dialog: GrantDialog? ->
            value.needUpdateMasterStatus = isAduit
            // The flag is set and payment runs only inside the dialog callback, after the grant
            // check; any dialog handed back goes to the creator's popup hook.
            doOrderPay(value, orderSplit)
            dialog?.let {
                creator.onShowPopupDialog?.invoke(it)
            }
        }
    }

    override fun onError(msg: String) {
        hideNormalLoading()
        ToastUtil.showToast(msg)
    }

    override fun onFailure(code: Int, msg: String) {
        hideNormalLoading()
        ToastUtil.showToast(msg)
    }

    override fun onComplete() {
        hideNormalLoading()
    }
}
