/*
 * Shows one row per order type with an icon, a title and a summary of that type's enabled tips. An
 * orderType of 1 or 2 picks the pickup or dinner resources, and any other value, or a null item,
 * falls back to delivery.
 */
package com.evrivex.order.login.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBeanVO
import com.evrivex.order.utils.ResourcesUtils

class TipSettingsAdapter:BaseQuickAdapter<TipSettingsBeanVO, BaseViewHolder>(R.layout.item_settings_tip) {
    override fun convert(helper: BaseViewHolder, item: TipSettingsBeanVO?) {
        helper.setImageResource(R.id.iv_type,getImageResource(item))
            .setText(R.id.tv_name_tip,getName(item))
            .setText(R.id.tv_tip,getDesc(item))
    }

    private fun getImageResource(item: TipSettingsBeanVO?):Int{
       return when(item?.orderType){
           1-> R.drawable.ic_pickup
           2-> R.drawable.ic_dinner

           else ->{
               R.drawable.ic_delivery
           }
       }
    }

    private fun getName(item: TipSettingsBeanVO?):Int{
        return when(item?.orderType){
            1-> R.string.pickup_tip
            2-> R.string.dinner_tip
            else ->{
                R.string.delivery_tip
            }
        }
    }


    /**
     * Joins the enabled tips in list order. The names "noTip" and "diyTip" map to localized text,
     * tipType 2 shows "$" before tipPrice, and any other tip shows its name followed by "%". For
     * example, enabled tips 10 and 15 give "10%、15%".
     */
    private fun getDesc( item: TipSettingsBeanVO?):String{
        val desc = StringBuilder("")
        item?.tipList?.forEach {
            if (it.isEnable){
                if ("noTip" == it.name) {
                    desc.append(ResourcesUtils.getString(R.string.no_tip))
            }else if ("diyTip" == it.name) {
                    desc.append(ResourcesUtils.getString(R.string.diy_tip))
            }else{
                if (it.tipType==2){
                    desc.append("$"+it.tipPrice)
                }else{
                    desc.append(it.name+ "%")
                }
                }
                // A separator is added after every enabled entry, and the trailing one is removed
                // below.
                desc.append("、")
            }
        }


        // The result stays empty when the list is null or no tip is enabled, so nothing is
        // deleted.
        if (desc.isNotEmpty()) {
            desc.deleteCharAt(desc.length-1)
        }

        return desc.toString()
    }

}
