/*
 * Receives the result of saving the KDS print mode. Status 1 counts as success: the offline
 * extension entity is serialized into the cached shop settings and the label shows the mode name.
 * Any other status shows the returned message as a toast.
 */
package com.evrivex.order.setting

import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil

internal class ChooseKdsPrintModeCallback(
    private val extInfoOffline: MerchantSetExtOfflineEntity,
    private val fragment: ModeSettingFragment,
    private val mode: Int,
) : (Int, String) -> Unit {

    override fun invoke(status: Int, message: String) {
        // Loading is hidden on the calling thread, before the main-thread post runs.
        hideNormalLoading()
        MainThreadExecutor.runOnMainThread {
            if (status == 1) {
                // When no shop settings are cached, the store is skipped but the label is still
                // updated.
                GlobalDataManger.shopInfoManger.shopSettingEntity?.let {
                    it.extInfoOffline = GsonUtil.jsonToString(extInfoOffline)
                }
                fragment.tv_kds_print_set.text = KdsPrintSetDialog.getModeName(
                    fragment.requireContext(),
                    mode,
                )
            } else {
                ToastUtil.showToast(message)
            }
        }
    }
}
