/*
 * Asks for the ModifyServiceCharge permission through a grant dialog before changing a service
 * fee. The title shows the requested percentage and amount, the content shows the order id and
 * total price, and the created view is registered with the fragment. The fee is written to the
 * order view model only inside the dialog's show callback. invoke itself always returns null.
 */
package com.evrivex.order.payment.ui

import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.ResourcesUtils

class ServiceFeeGrantAction(
    private val fragment: OptimizedPayFragment,
    private val serviceFeeItem: ServiceFeeItem
) : (Int, String, String) -> Boolean? {

    override fun invoke(
        serviceFeeIndex: Int,
        amount: String,
        percentage: String
    ): Boolean? {

        GrantDialog.Builder.newInstance(fragment._mActivity, UserPermissionEnum.ModifyServiceCharge)
            .setTitle(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_service_chaegr_format),
                    percentage,
                    amount
                )
            )
            .setContent(
                String.format(
                    ResourcesUtils.getString(
                        R.string.grant_content_format1,
                        fragment.orderBean.oid,
                        fragment.orderBean.totalPriceStr
                    )
                )
            )
            .onCreated {
                fragment.addBaseShowView(it)
            }
            .show {
                // serviceFeeId!! throws if the item has no id. The index, amount and percentage
                // pass through unchanged.
                fragment.orderViewModel
                    .setServiceFee(
                        serviceFeeItem.serviceFeeId!!,
                        serviceFeeIndex,
                        amount,
                        percentage
                    )
            }

        return null
    }
}
