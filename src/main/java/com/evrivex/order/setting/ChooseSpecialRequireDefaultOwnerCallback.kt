/*
 * Handles a pick in the special-requirement default owner radio dialog. It parses the option
 * value, updates the shared config in place and starts saving it. The old value is passed to
 * SpecialRequireDefaultOwnerSaveCallback so that a failed save can restore it.
 */
package com.evrivex.order.setting

import com.evrivex.enginelib.entity.ShopConfigEntity
import com.evrivex.order.R
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.setting.dialog.SelectRadioDialog
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

internal class ChooseSpecialRequireDefaultOwnerCallback(
    private val cfg: ShopConfigEntity,
    private val fragment: ModeSettingFragment,
) : (Int, SelectRadioDialog.Option) -> Unit {
    override fun invoke(index: Int, option: SelectRadioDialog.Option) {
        val v = option.value.toInt()
        // Picking the value already set does nothing, so no request is sent.
        if (cfg.specialRequireDefaultOwner == v) return
        // Fall back to the account's shop id when the config has none
        val sid = (cfg.shopId.ifEmpty { null } ?: CacheModel.getAccountInfo().shopId).orEmpty()
        if (sid.isEmpty()) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.net_request_fail))
            return
        }
        // The old value is read before the config changes; otherwise the save callback would have
        // nothing to roll back to.
        val backup = cfg.specialRequireDefaultOwner
        cfg.shopId = sid
        cfg.specialRequireDefaultOwner = v
        showNormalLoading()
        GlobalDataManger.shopInfoManger.saveShopConfig(
            cfg,
            SpecialRequireDefaultOwnerSaveCallback(cfg, backup, fragment),
        )
    }
}
