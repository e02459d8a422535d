package com.evrivex.enginelib.calculator

/**
 * ServiceFeeParams
 * @param subtotal 总商品金额
 * @param mainOrderSubTotal 主订单商品金额
 * @param discountPrice 促销优惠
 * @param couponDeductPrice 优惠券抵扣
 * @param customersNum 顾客数
 * @param originType 订单来源
 * @param orderType 订单类型
 * @param serviceFeeList 服务费列表
 * @param paymentResponse 支付信息
 * @param cashDiscount 现金折扣
 * @param cashDiscountTax 现金折扣税额
 */
data class ServiceFeeParams
(
    val subtotal:String?,
    val mainOrderSubTotal:String?,
    val discountPrice:String?,
    val couponDeductPrice:String?,
    val customersNum: Int?,
    val originType: Int?,
    val orderType:Int?,
    val serviceFeeList:String?,
    val paymentResponse: PaymentCalResponse,
    val cashDiscount: String?,
    val cashDiscountTax: String?,
)
{
    // 订单渠道：来源 1/4 -> 1，来源 0/2 -> 2，其余 -> 3
    val orderChannel: Int
        get() {
            // Every branch below reassigns this, so 0 is never returned.
            var businessType:Int = 0
            val isEatIn = ((originType == 1) || (originType == 4))
            if(isEatIn){
                businessType = 1
            }else{
                val isToGo = (originType == 0)|| (originType == 2)
                if(isToGo){
                    businessType = 2
                }else{
                    // A null originType, or any value other than 0, 1, 2 and 4, falls through to
                    // channel 3.
                    businessType = 3
                }
            }
            return businessType
        }

}
