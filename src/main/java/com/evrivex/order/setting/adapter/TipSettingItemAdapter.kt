/*
 * Fills each row of a tip settings list with a title naming its dining method and a description
 * joining its enabled tip options. convert takes both texts from getName and getDesc, and hides
 * the bottom divider only on the row equal to the list's last item.
 */
package com.evrivex.order.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.TipSettingsBeanVO
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.utils.ResourcesUtils

class TipSettingItemAdapter : BaseQuickAdapter<TipSettingsBeanVO, BaseViewHolder>(R.layout.item_tip_setting_page) {

    override fun convert(helper: BaseViewHolder, item: TipSettingsBeanVO?) {
        if (data.last() == item) {
            helper.setVisible(R.id.bottom_line,false)
        } else {
            helper.setVisible(R.id.bottom_line,true)
        }
        helper.setText(R.id.tv_name_tip, getName(item)).setText(R.id.tv_tip, getDesc(item))
    }
    private fun getName(item: TipSettingsBeanVO?): String {
        // Any orderType other than 1 or 2, including a null item, falls back to Delivery.
        var type = ChannelMethod.Delivery
        when (item?.orderType) {
            1 -> {
                type = ChannelMethod.Pickup
            }
            2 -> {
                type = ChannelMethod.Dinein
            }
        }
       return ResourcesUtils.getString(R.string.place_tip,DiningMethodsNameManager.getPosOrderDiningMethodsName(mContext,type.type,type.getName()))
    }

    private fun getDesc(item: TipSettingsBeanVO?): String {
        var stringBuilder = StringBuilder("")
        item?.tipList?.run {
            for (bean in this) {
                // Disabled options are skipped; "noTip" and "diyTip" map to fixed strings, and any
                // other name is shown as an amount.
                if (bean.isEnable) {
                    when (bean.name) {
                        "noTip" -> {
                            stringBuilder.append(ResourcesUtils.getString(R.string.no_tip))
                        }
                        "diyTip" -> {
                            stringBuilder.append(ResourcesUtils.getString(R.string.diy_tip))
                        }
                        else -> {
                            // A tipType of 1 gives a percent, e.g. name "10" becomes "10%"; any
                            // other type gets the money unit prefixed.
                            if (bean.tipType == 1
                            ) {
                                stringBuilder.append(bean.name + "%")
                            } else {
                                stringBuilder.append(ResourcesUtils.getString(R.string.money_unit) + bean.name)
                            }
                        }
                    }
                    stringBuilder.append("、")
                }
            }
        }
        // Drops the trailing separator, e.g. "10%、15%、" becomes "10%、15%"; with no enabled options
        // the result stays empty.
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        return stringBuilder.toString()
    }


}
