/*
 * Copies a tax setting bean field by field into a new order goods tax entity, converting its
 * general, dine-in, pickup and delivery rates to floats.
 */
package com.evrivex.enginelib.calculator

import com.evrivex.enginelib.business.bean.PaymentTaxBean
import com.evrivex.enginelib.entity.OrderGoodsTaxEntity

object TaxConvertUtils {


    /**
     * 把税费设置转为订单商品税费信息
     */
    fun taxSetting2TaxInfo(data: PaymentTaxBean): OrderGoodsTaxEntity {
        val taxEntity = OrderGoodsTaxEntity()
        // A null tax id here, or a null type below, throws at the !! and stops the copy, so both
        // must be set.
        taxEntity.taxId = data.taxId!!
        taxEntity.name = data.taxName
        taxEntity.displayName = data.displayName
        taxEntity.nameKey = data.nameKey
        taxEntity.remark = data.remark
        taxEntity.type = data.type!!
        // A null rate stays null rather than becoming zero.
        taxEntity.rate = data.taxRate?.toFloat()
        taxEntity.rateDinein = data.dineInRate?.toFloat()
        taxEntity.ratePickup = data.pickupRate?.toFloat()
        taxEntity.rateDelivery = data.deliveryRate?.toFloat()
        return taxEntity
    }
}
