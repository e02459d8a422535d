/*
 * Gives a print case's display name. The single case whose id equals the fixed literal shows a
 * localized default name, and every other case shows its own title.
 */
package com.evrivex.order.utils

import com.evrivex.clientlib.entity.PrintCaseEntity
import com.evrivex.order.R

object PrintCaseUtils {
    /**
     * 获取方案名称
     * @param printCase 打印方案
     * @return string
     */
    fun getPrintCaseName(printCase: PrintCaseEntity): String {
        return if ("ac74da43-588c-44da-a5dc-fd3db3d90989" == printCase.printCaseId) {
            ResourcesUtils.getString(R.string.default_category_name1_text)
        } else {
            printCase.title
        }
    }
}
