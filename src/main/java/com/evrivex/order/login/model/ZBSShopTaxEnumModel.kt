package com.evrivex.order.login.model

/**
 * @desc 税类型
 */
enum class ZBSShopTaxEnumModel(val taxId: Long, val taxName: String) {
    /**
     * Ordinal follows declaration order and starts at 0, while taxId starts at 1.
     */
    XIAO_FEN_TAX(1, "消费税"),//消费税
    JIU_SHUI_TAX(2, "酒水税"),//酒水税
    HONG_JIU_TAX(3, "红酒税"),//红酒税
    HUAN_BAO_TAX(4, "环保税")//环保税
}
