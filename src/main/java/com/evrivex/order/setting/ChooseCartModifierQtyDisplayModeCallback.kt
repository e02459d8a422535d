/*
 * Completion handler for saving the cart modifier quantity display mode. On success the label
 * shows the new mode's name. On failure the config field and the label go back to the previous raw
 * value and a toast reports the error.
 */
package com.evrivex.order.setting

import com.evrivex.enginelib.entity.ShopConfigEntity
import com.evrivex.order.R
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

internal class ChooseCartModifierQtyDisplayModeCallback(
    private val fragment: ModeSettingFragment,
    private val mode: Int,
    private val cfg: ShopConfigEntity,
    private val previousRaw: Int,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // Both branches touch views, so the work is posted to the main thread whichever thread
        // reports the result.
        MainThreadExecutor.runOnMainThread {
            hideNormalLoading()
            if (e == null) {
                fragment.tv_cart_modifier_qty_display.text =
                    CartModifierQtyDisplayDialog.getModeName(fragment.requireContext(), mode)
            } else {
                // Saving failed: restore the previous mode in the config and the label
                cfg.cartModifierQtyDisplayMode = previousRaw
                fragment.tv_cart_modifier_qty_display.text = CartModifierQtyDisplayDialog.getModeName(
                    fragment.requireContext(),
                    previousRaw,
                )
                // A null or blank message falls back to the generic request-failure string.
                ToastUtil.showToast((e.message?.takeIf { it.isNotBlank() }) ?: ResourcesUtils.getString(R.string.net_request_fail))
            }
        }
    }
}
