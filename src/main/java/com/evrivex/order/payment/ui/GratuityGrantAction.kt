/*
 * Asks for AdjustGratuity permission through a grant dialog before the tip is changed. The title
 * formats the percentage and amount into a resource string. The content shows the order id and
 * total price. Once created, the dialog is handed to the fragment through addBaseShowView. The tip
 * itself is set only when the show callback fires.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.ResourcesUtils

/**
 * Action: 弹出小费授权弹窗
 */
internal class GratuityGrantAction(
    private val fragment: OptimizedPayFragment
) : (Int, String, String) -> Boolean {
    /**
     * Always returns false; setGTip runs only from the grant dialog's show callback.
     */
    override fun invoke(gratuityType: Int, amount: String, percentage: String): Boolean {
        // setGTip receives 1 - gratuityType, so type 0 is passed as 1, type 1 as 0, and any other
        // value such as 2 as -1.
        GrantDialog.Builder.newInstance(
            fragment._mActivity, UserPermissionEnum.AdjustGratuity
        )
            .setTitle(java.lang.String.format(ResourcesUtils.getString(R.string.grant_title_gratuity_format), percentage, amount))
            .setContent(
                java.lang.String.format(
                    ResourcesUtils.getString(R.string.grant_content_format1, fragment.orderBean.oid, fragment.orderBean.totalPriceStr)
                )
            )
            .onCreated { dialog -> fragment.addBaseShowView(dialog) }
            .show { _ ->
                fragment.setGTip(
                    1 - gratuityType,
                    amount,
                    percentage
                )
            }
        return false
    }
}
