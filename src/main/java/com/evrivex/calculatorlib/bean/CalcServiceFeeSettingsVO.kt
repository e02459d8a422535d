package com.evrivex.calculatorlib.bean

/**
 * 服务费
 * @property id 服务费项目id
 * @property serviceFeeName 服务费名称
 * @property feeAmount 服务费金额（分）
 * @property feeRatio 服务费比例（%）
 * @property feeType 费用类型 1-固定金额  2-按比例
 * @property minCustomersNum 最小消费人数
 * @property minAmount 最小金额
 * @property isTax 是否计算税 1-是 0-否
 * @property calculationRule 计算规则 1-和桌台费一起计算  2-单独计算
 * @property orderChannel 适用订单渠道 1-堂食  2-外卖  3-自提(多选)
 * @property orderType 适用订单类型
 * @property taxIds 税率id
 */

data class CalcServiceFeeSettingsVO(
    val id: Long?,
    val serviceFeeName: String?,
    val feeType: Int?,
    val feeAmount: Int?,
    val feeRatio: Int?,
    val minCustomersNum: Int?,
    val minAmount: Int?,
    val isTax: Int?,
    val calculationRule: Int?,
    val orderChannel: List<String>?,
    val orderType: List<String>?,
    val taxIds: List<String>?,
)
