package com.evrivex.calculatorlib.bean

/**
 * 算单的输入模型
 */
data class CalcOrderInput(
    val splitType: Int, //统一分单方式
    val isFreeTax: Boolean, //是否免税
    /** 是否堂食 */
    val isDineIn: Boolean,
    val dingStyle: String?, //订单类型：堂食/外卖
    val discountMethod: Short?, //折扣计算方式 1-正折；2-反折
    var discountPrice: String?, //折扣金额
    val couponDeductPrice: String?, //优惠券抵扣金额，优惠券面额
    val discountPercentage: String?, //折扣百分比%
    val pickFee:String?,
    val deliveryFee: String?, //外卖运费
    val convFee: String?, //外卖服务费
    val tipGMethod: Int, //小费完成方式
    val tipGPercentage: String?, //小费百分比%
    val tipGPrice: String?, //小费金额
    val cashDiscount: String?, //钞票折让金额
    val cashDiscountTax: String?, //钞票折让税金
    val cashDiscountGtip: String?, //钞票折让小费
    val pointDeductPrice: String?, //现金/刷卡时积分抵扣金额
    // 其他费用
    val serviceFeeList: List<CalcServiceFeeItem>?,
    //商品列表
    val goods: List<CalcGoodsBean>?,
    val totalPrice: String?,
    var mainOrderSubTotal: String?,//整单商品折扣前subtotal=主单价格+红底菜品价格
    val customerNumber: Int,
    val originType: Int, // 订单来源
    val type: Int, // 订单类型
    var isSplit: Boolean,
    val originPrice: String?,
) {
    // 订单来源 0/2 -> 2，1/4 -> 1，其他 -> 3
    fun getOrderChannel(): Int {
        // The result is always 1, 2 or 3. Any originType not listed, including negative or new
        // values, falls through to 3 instead of failing.
        return when (originType) {
            // 0 and 2 share a branch, so the returned channel cannot tell them apart.
            0,
            2 -> 2
            // 3 is not listed here, so it falls through to the else branch.
            1,
            4 -> 1
            else -> 3
        }
    }


}
