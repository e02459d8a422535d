/*
 * Defines the print scheme type codes, each paired with the string resource for its display label,
 * and maps a stored code back to its enum entry. The codes run 1 to 6 and then 10.
 */
package com.evrivex.order.printer

import com.evrivex.order.R

/**
 * 打印内容定义枚举
 */
enum class PrintSchemeTypeEnum( //方案类型码值
    val value: Int,
    //资源文件里的打印类型文本的id
    val resId: Int
) {
    PRINT_SCHEME_TYPE_ORDER(1, R.string.print_type_receipt),  //收据
    PRINT_SCHEME_TYPE_KITCHEN(2, R.string.print_type_kitchen),  //厨房单
    PRINT_SCHEME_TYPE_LABEL(3, R.string.print_type_label),  //标签
    PRINT_SCHEME_TYPE_TRADE_RECEIPT(4, R.string.print_type_transaction),  //交易收据
    PRINT_SCHEME_TYPE_PACKER(5, R.string.print_type_packer),  //打包单
    PRINT_SCHEME_TYPE_REPORT(6, R.string.print_type_report),  //报告单
    PRINT_SCHEME_TYPE_CASH_PAYOUT(10, R.string.print_type_cash_payout) //现金支出
}

/**
 * 根据数值获取枚举，找不到时返回收据类型
 */
fun getPrintSchemeType(type: Int?): PrintSchemeTypeEnum {
    // A linear scan over all entries; a null type never matches, so it falls through to the
    // default.
    for (printSchemeType in PrintSchemeTypeEnum.values()) {
        if (type != null && type == printSchemeType.value) {
            return printSchemeType
        }
    }
    // A null or unknown code gives the receipt type; for example, getPrintSchemeType(7) returns
    // PRINT_SCHEME_TYPE_ORDER.
    return PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER
}
