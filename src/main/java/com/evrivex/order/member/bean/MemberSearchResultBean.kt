package com.evrivex.order.member.bean

import com.evrivex.order.googlemap.GoogleMapUtils

/**
 * 收银端按手机号或姓名搜索会员的结果（user/pos/search/...）
 */
class MemberSearchResultBean {
    var mobile: String? = null
    var username: String? = null
    var orderNum = 0
    var country: String? = null
    var state: String? = null
    var city: String? = null
    var zip: String? = null
    var streetAddressOne: String? = null
    var streetAddressTwo: String? = null
    var privateNote: String? = null

    val fullAddress: String
        get() = GoogleMapUtils.getFullAddress(streetAddressOne, streetAddressTwo, country, state, city, zip)
}
