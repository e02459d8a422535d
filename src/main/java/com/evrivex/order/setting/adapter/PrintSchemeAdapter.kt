/*
 * Lists print schemes with their name, type and the printer they go to. The printer line and the
 * extra IP line both look up the scheme's id in the cached print-association map, and a missing
 * map counts as empty. Taps on the operate view go to the adapter's child-click listener.
 */
package com.evrivex.order.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.printer.getPrintSchemeType
import com.evrivex.order.utils.ResourcesUtils


class PrintSchemeAdapter : BaseQuickAdapter<PrintSchemeEntity, BaseViewHolder>(R.layout.item_print_scheme) {

    override fun convert(helper: BaseViewHolder, item: PrintSchemeEntity?) {
        val data = item ?: return
        helper.setText(R.id.tv_name, data.name)
            .setText(R.id.tv_type, getPrintSchemeType(data.type).resId)
            .setText(R.id.tv_print, getAssociatedPrinterDesc(data))
            .setVisible(R.id.tv_operate, PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL.value != data.type)
            .setGone(R.id.v_line, helper.adapterPosition != itemCount - 1)

        checkNotPrintSchemeUi(helper, data);

        helper.addOnClickListener(R.id.tv_operate)
    }

    private fun checkNotPrintSchemeUi(helper: BaseViewHolder, data: PrintSchemeEntity) {
        val associatedMap = CacheModel.getPrintAssociatedMap() ?: LinkedHashMap()
        val bean = associatedMap[data.id]
        // The IP line is shown only when the scheme is marked not to print on this device, and
        // then it holds the scheme's own printer IP.
        if (bean != null && bean.notPrintOnThisPos) {
            helper.setGone(R.id.tv_print_des, true)
            helper.setText(R.id.tv_print_des, data.printerIp.orEmpty());
        } else {
            helper.setGone(R.id.tv_print_des, false)
        }
    }

    /**
     * 获取关联打印描述
     */
    private fun getAssociatedPrinterDesc(data: PrintSchemeEntity): String {
        val associatedMap = CacheModel.getPrintAssociatedMap() ?: LinkedHashMap()
        val bean = associatedMap[data.id]
        // notPrintOnThisPos takes priority over useInnerPrinter; with no entry for the id, the
        // scheme's printerIp is shown, or an empty string if it is null.
        return when {
            bean != null && bean.notPrintOnThisPos -> ResourcesUtils.getString(R.string.use_not_printer2)
            bean != null && bean.useInnerPrinter -> ResourcesUtils.getString(R.string.inner_printer_1)
            else -> data.printerIp.orEmpty()
        }
    }
}
