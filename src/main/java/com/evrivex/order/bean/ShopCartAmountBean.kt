/*
 * Holds cart or order amounts as two-decimal strings defaulting to "0.00", plus a per-tax-type
 * breakdown and an optional goods item.
 */
package com.evrivex.order.bean

import com.evrivex.clientlib.entity.OrderInfoBean
import java.util.HashMap

data class ShopCartAmountBean(
        /**
         * 小计
         */
        val subTotal: String = "0.00",
        /**
         * 折扣项
         */
        val discount: String = "0.00",
        /**
         * 税费
         */
        val tax: String = "0.00",
        /**
         * 成交金额
         */
        val dealAmount: String = "0.00",
        /**
         * 商品：折扣前原成交额；订单：含服务费、小费
         */
        val totalDealAmount: String = "0.00",
        /**
         * 分税
         */
        val taxTypeMap: HashMap<Long, TaxTypeBean>? = HashMap(),
        val cGoodsBean: OrderInfoBean.OrderGoodsBean? = null
)
