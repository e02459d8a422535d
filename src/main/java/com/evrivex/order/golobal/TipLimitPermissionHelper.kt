/*
 * Turns a preset or custom tip into a percentage of the order amount and checks it against the
 * shop's tip limit. Callers work out the percent with one of the two compute methods and pass it
 * to runWithTipLimitPermissionIfNeeded. When the limit is exceeded, that method holds back the
 * caller's next step until a grant dialog for the AdjustTipLimit permission completes.
 */
package com.evrivex.order.golobal

import android.content.Context
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.R
import java.math.BigDecimal
import java.math.RoundingMode

object TipLimitPermissionHelper {

    /**
     * A disabled, no-tip or custom preset yields zero, so only fixed presets are checked here.
     * Type 1 parses the percent straight from name. Type 2 converts the dollar tipPrice: 3 on a
     * base of 20 gives 3 × 100 / 20 = 15.00, rounded half-up to two places.
     */
    fun computePresetTipPercentForLimitCheck(tipBean: TipSettingsBean, baseOrderAmount: String): BigDecimal {
        return if (!tipBean.isEnable || tipBean.isNoTip || tipBean.isCustom) {
            BigDecimal.ZERO
        } else {
            val baseAmount = BigDecimal(CommonUtil.checkNull(baseOrderAmount, "0"))
            if (tipBean.tipType == 1) {
                BigDecimal(tipBean.name)
            } else if (tipBean.tipType == 2 && baseAmount.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal(tipBean.tipPrice)
                    .multiply(BigDecimal("100"))
                    .divide(baseAmount, 2, RoundingMode.HALF_UP)
            } else {
                BigDecimal.ZERO
            }
        }
    }

    fun computeCustomTipPercentForLimitCheck(tipDollarAmount: String, baseOrderAmount: String): BigDecimal {
        val baseAmount = BigDecimal(CommonUtil.checkNull(baseOrderAmount, "0"))
        // A zero or negative base returns zero instead of dividing, so the check passes. For
        // example, 2.50 on 30 gives 8.33.
        if (baseAmount.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO
        }
        return BigDecimal(CommonUtil.checkNull(tipDollarAmount, "0"))
            .multiply(BigDecimal("100"))
            .divide(baseAmount, 2, RoundingMode.HALF_UP)
    }

    fun exceedsTipPercentLimit(tipPercentDecimal: BigDecimal): Boolean {
        return GlobalDataManger.getShopInfoManger().checkTipMoreThanSet(tipPercentDecimal.toString())
    }

    fun tipLimitGrantDialogTitle(): String {
        val cardTipPercent = GlobalDataManger.getShopInfoManger().shopSettingEntity?.cardTipAndGratuityVO?.cardTipPercent ?: "0"
        return ResourcesUtils.getString(R.string.grant_title_tip_limit_format, cardTipPercent)
    }

    fun runWithTipLimitPermissionIfNeeded(
        context: Context,
        tipPercentForLimitCheck: BigDecimal,
        onCreate: ((GrantDialog) -> Unit)? = null,
        onProceed: () -> Unit
    ) {
        // Within the limit, onProceed runs at once in this call; otherwise it runs only from the
        // dialog's show callback.
        if (!exceedsTipPercentLimit(tipPercentForLimitCheck)) {
            onProceed()
            return
        }
        GrantDialog.Builder(context, *arrayOf(UserPermissionEnum.AdjustTipLimit))
            .setTitle(tipLimitGrantDialogTitle())
            .onCreated { dialog -> onCreate?.invoke(dialog) }
            .show { _ -> onProceed() }
    }
}
