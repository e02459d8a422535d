/*
 * Holds one order member's contact and address fields, flagged as server or local data, and builds
 * a single comma-separated display address from them.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.util.RegexUtil

data class OrderMemberAggregation(
    val phone: String?,
    val name: String?,
    val orderNumber: Int,
    val isServerData: Boolean = false
) {
    var orderId: String? = null
    var address: String? = null
    var writeAddress: String? = null
    var country: String? = null
    var state: String? = null
    var city: String? = null
    var postalCode: String? = null
    var privateNote: String? = null

    val isLocalData: Boolean get() = !isServerData
    var userId: Int = 0

    fun getFullAddress(): String {
        if (address == null) return ""
        // Splits on ASCII or full-width commas and trims each piece, so spacing around the
        // separators is normalized.
        val addressArr: MutableList<String> =
            address!!.split("[,，]".toRegex()).map { it.trim() }
                .toMutableList()
        // Without both city and state, the parts are only rejoined, e.g. "1 Main St，Apt 2" becomes
        // "1 Main St, Apt 2".
        if (addressArr.isEmpty() || city.isNullOrEmpty() || state.isNullOrEmpty()) {
            return addressArr.joinToString(", ")
        }

        // keep the first two parts when there are many parts, or two parts both English or both Chinese
        val localAddress = if ((addressArr.size >= 5
                    || addressArr.size == 2 && RegexUtil.englishInclude(addressArr[0]) && RegexUtil.englishInclude(
                addressArr[1]
            )
                    || addressArr.size == 2 && RegexUtil.chineseInclude(addressArr[0]) && RegexUtil.chineseInclude(
                addressArr[1]
            ))
        ) {
            addressArr[0] + ", " + addressArr[1]
        } else {
            addressArr[0]
        }.trim(',', ' ')
        // With state "TX" and no postal code, this is just "TX".
        val stateAndPostalCode = "$state ${postalCode?.trim() ?: ""}".trim()
        // A null or empty country is dropped, so the result reads like "1 Main St, Austin, TX
        // 78701" or "1 Main St, Austin, TX 78701, US".
        return listOfNotNull(localAddress, city, stateAndPostalCode, country).filter { it.isNotEmpty() }
            .joinToString(", ")
    }
}
