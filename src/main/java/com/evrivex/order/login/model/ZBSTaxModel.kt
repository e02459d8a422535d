/*
 * Holds one tax setting in nullable fields; taxType is declared in the body, so equals, hashCode,
 * copy and toString ignore it.
 */
package com.evrivex.order.login.model

data class ZBSTaxModel(
    var deliveryRate: Int? = null,
    var dineInRate: Int? = null,
    var displayName: String? = null,
    var isTaxExempt: Int? = null,
    var pickupRate: Int? = null,
    var remark: String? = null,
    var taxEnable: Int? = null,
    var taxId: String? = null,
    var taxName: String? = null,
    var taxRate: String? = null
) {
    var taxType: ZBSShopTaxEnumModel? = null
}
