package com.evrivex.enginelib.business.bean.enumtype

/**
 * 跨屏操作类型：
 * - CLOVER 设备
 * @property type Int
 * @constructor
 */
enum class CrossDeviceTypeEnum (
    val type: Int
){
    /* Clover 账单详情 订单金额调价 */
    CLOVER_ADJUST(1),

    /* Clover 账单详情 Void */
    CLOVER_VOID(2),

    /* Clover 账单详情 退款 */
    CLOVER_REFUND(3),

    /* Clover 账单列表 批量结账 */
    CLOVER_BATCH(4),

    /* Clover 进入选择桌位、外卖/自提页面 */
    ENTER_TABLE_OR_ORDER(5),

    /* Clover 确认付款成功/失败/待付款 */
    CONFITM_PAYMENT_STATUS(6),
}
