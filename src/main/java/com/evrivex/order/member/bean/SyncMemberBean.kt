package com.evrivex.order.member.bean

/**
 * 开台时同步顾客为会员 请求参数（user/pos/user/sync）
 */
class SyncMemberBean {
    var merchantId = 0
    var mobile: String? = null
    var username: String? = null
    var privateNote: String? = null
    var country: String? = null
    var state: String? = null
    var city: String? = null
    var zip: String? = null
    var streetAddressOne: String? = null
    var streetAddressTwo: String? = null
    var addressDistance: String? = null
}
