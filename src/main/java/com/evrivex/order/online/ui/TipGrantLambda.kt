/*
 * Asks for AdjustTip permission through a GrantDialog before the tip is changed. The dialog title
 * shows the tip text and type, and its content shows the order number and cash price. Once
 * permission is granted, a tip above the shop's set limit needs a second AdjustTipLimit grant
 * before the detail model's tip is updated. A tip within the limit is updated right away.
 */
package com.evrivex.order.online.ui

import android.content.Context
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.ResourcesUtils

/**
 * 调整小费前的授权对话框
 */
internal class TipGrantLambda(
    private val fragment: OnlinePayFragment
) : Function3<Int?, String?, String?, Boolean> {
    /**
     * tipValue is not used; only tipType and tipStr reach the dialogs and the update.
     */
    override fun invoke(tipValue: Int?, tipType: String?, tipStr: String?): Boolean {
        // Both reads need onlineOrderDetail to be set; if it is null, the call throws before any
        // dialog is shown.
        val orderNo = fragment.onlineOrderDetail!!.orderSn
        val orderPrice = fragment.onlineOrderDetail!!.cashPriceStrWithoutUnit
        // The show callback runs only after permission is granted. A null tipStr is checked
        // against the limit as "0", but both updateGTip calls still need tipType and tipStr to be
        // non-null. The limit dialog title falls back to "0" when no card tip percent is set.
        GrantDialog.Builder(
            fragment._mActivity as Context,
            *arrayOf(UserPermissionEnum.AdjustTip)
        ).setTitle(
            String.format(
                ResourcesUtils.getString(R.string.grant_title_tip_format),
                tipStr,
                tipType
            )
        ).setContent(
            String.format(
                ResourcesUtils.getString(
                    R.string.grant_content_format1,
                    orderNo,
                    orderPrice
                )
            )
        ).show {
            //判断小费是否超过设定值
            if (GlobalDataManger.getShopInfoManger()
                    .checkTipMoreThanSet(tipStr ?: "0")
            ) {
                // 超过限制时需要额外授权
                GrantDialog.Builder(
                    fragment.context,
                    *arrayOf(UserPermissionEnum.AdjustTipLimit)
                ).setTitle(
                    ResourcesUtils.getString(
                        R.string.grant_title_tip_limit_format,
                        GlobalDataManger.getShopInfoManger()
                            .shopSettingEntity?.cardTipAndGratuityVO?.cardTipPercent
                            ?: "0"
                    )
                ).show {
                    //更新小费
                    fragment.detailModel.updateGTip(tipType!!, tipStr!!)
                }
            } else {
                //更新小费
                fragment.detailModel.updateGTip(tipType!!, tipStr!!)
            }
        }
        // Always false, because the outcome is decided later inside the dialog callbacks.
        return false
    }
}
