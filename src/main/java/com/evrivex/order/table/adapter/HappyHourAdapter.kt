/*
 * Shows each happy hour setting's name in the current language.
 */
package com.evrivex.order.table.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.entity.HappyHourSettingEntity
import com.evrivex.order.R
import com.evrivex.order.utils.LanguageUtil

class HappyHourAdapter :
    BaseQuickAdapter<HappyHourSettingEntity, BaseViewHolder>(R.layout.item_happy_hour) {
    override fun convert(holder: BaseViewHolder, item: HappyHourSettingEntity?) {
        // Chinese locales use zhName. An empty or null result falls back to enName, and to "" when
        // that is null too, so a null item shows empty text.
        val isChinese = LanguageUtil.currentLocale.language == "zh"
        val activityName = if (isChinese) {
            item?.zhName
        } else {
            item?.enName
        }.let {
            if (it.isNullOrEmpty()) item?.enName ?: ""
            else it
        }
        holder.setText(R.id.tv_activity, activityName)
    }
}
