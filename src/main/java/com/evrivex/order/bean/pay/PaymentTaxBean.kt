/*
 * Describes one tax rate, with separate rates for dine-in, pickup and delivery. It picks a label
 * to show and flattens the non-null fields into a map. The label comes from displayName first,
 * then a known nameKey, then the exempt flag, then taxName.
 */
package com.evrivex.order.bean.pay

import android.text.TextUtils

import com.evrivex.order.R
import com.evrivex.order.login.model.ZBSShopTaxEnumModel
import com.evrivex.order.utils.ResourcesUtils

import java.io.Serializable
import java.util.Locale

data class PaymentTaxBean (
    val taxId: Long?,//税率ID
    var taxName: String? = "",//税率名称
    var remark: String? = "",//免税时为“Tax-exempt”
    var taxEnable: Int? = 1,//是否启用 0：不启用 1：启用
    var type: Int? = 1,//税率类型
    var taxRate: Double?,
    var dineInRate: Double?,
    var pickupRate: Double?,
    var deliveryRate: Double?,
    var displayName: String? = "",//可能是多语言名称
    var nameKey: String? = "",//多语言key
    var isTaxExempt:Int = 0,//是否是商品免税标识

    ) : Serializable {
    companion object {
        private const val serialVersionUID = 2388532918120246986L
    }

    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    var taxType: ZBSShopTaxEnumModel? =null

    /**
     * Example: with displayName empty and nameKey "SalesTax", the key lowercases to "salestax" and
     * the consumption-tax string resource is returned.
     */
    fun getFormattedTaxName(): String {
        return if (!TextUtils.isEmpty(displayName)) {
            displayName!!
        } else {
            // nameKey is matched case-insensitively against the known tax keys
            when (nameKey?.lowercase(Locale.getDefault())) {
                "消费税", "salestax" -> ResourcesUtils.getString(R.string.consumption_tax_mark)
                "红酒税", "winetax" -> ResourcesUtils.getString(R.string.red_wine_tax)
                "酒水税", "alcoholtax" -> ResourcesUtils.getString(R.string.liquor_tax)
                "环保税", "environmentaltax" -> ResourcesUtils.getString(R.string.green_tax)
                else -> {
                    // Reached only when no known key matches, so the exempt label wins over
                    // taxName; a null taxName gives "".
                    if (isTaxExempt==1){
                        ResourcesUtils.getString(R.string.tax_exempt)
                    }else
                    taxName?:""
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match; a null or differently cased remark gives false.
     */
    fun isTaxFree(): Boolean {
        return "Tax-exempt" == remark
    }

    /**
     * displayName, nameKey, isTaxExempt and taxType are never written; a null field leaves its key
     * absent rather than mapped to null.
     */
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        if (taxId != null) {
            map["taxId"] = taxId
        }
        if (taxName != null) {
            map["taxName"] = taxName!!
        }
        if (remark != null) {
            map["remark"] = remark!!
        }
        if (taxEnable != null) {
            map["taxEnable"] = taxEnable!!
        }
        if (type != null) {
            map["type"] = type!!
        }
        if (taxRate != null) {
            map["taxRate"] = taxRate!!
        }
        if (dineInRate != null) {
            map["dineInRate"] = dineInRate!!
        }
        if (pickupRate != null) {
            map["pickupRate"] = pickupRate!!
        }
        if (deliveryRate != null) {
            map["deliveryRate"] = deliveryRate!!
        }
        return map
    }
}
