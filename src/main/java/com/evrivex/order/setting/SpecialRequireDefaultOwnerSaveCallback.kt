/*
 * Completion handler for saving the special-requirement default owner. On the main thread, a
 * failure restores the backed-up value, shows a toast and reloads the shop config before the label
 * is refreshed. Success refreshes the label at once.
 */
package com.evrivex.order.setting

import com.evrivex.enginelib.entity.ShopConfigEntity
import com.evrivex.order.R
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

internal class SpecialRequireDefaultOwnerSaveCallback(
    private val cfg: ShopConfigEntity,
    private val backup: Int,
    private val fragment: ModeSettingFragment,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        hideNormalLoading()
        MainThreadExecutor.runOnMainThread {
            if (e != null) {
                // Saving failed: restore the previous value and reload the config before refreshing the label
                cfg.specialRequireDefaultOwner = backup
                // A null message falls back to the generic request-failure string. A blank message
                // is shown as it is.
                ToastUtil.showToast(e.message ?: ResourcesUtils.getString(R.string.net_request_fail))
                GlobalDataManger.shopInfoManger
                    .loadShopConfig(RefreshSpecialRequireDefaultOwnerLabelCallback(fragment))
            } else {
                fragment.refreshSpecialRequireDefaultOwnerLabel()
            }
        }
    }
}
