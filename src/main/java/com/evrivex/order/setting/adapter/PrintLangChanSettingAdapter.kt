/*
 * Binds each option as a radio button, with its checked state taken from isChecked and its label
 * from desc; a null item shows unchecked.
 */
package com.evrivex.order.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.setting.bean.PrintLangChanSettingWrapBean


class PrintLangChanSettingAdapter<T> :
    BaseQuickAdapter<PrintLangChanSettingWrapBean<T>, BaseViewHolder>(R.layout.item_setting_print_lang_chan) {

    override fun convert(helper: BaseViewHolder, item: PrintLangChanSettingWrapBean<T>?) {
        helper.setChecked(R.id.rb, item?.isChecked ?: false)
        helper.setText(R.id.rb, item?.desc)
    }

}
