package com.evrivex.order.member.bean

/**
 * 注册会员 请求参数 (cloud member registration).
 */
class MemberRegBean {
    var merchantId: Long? = null
    var firstName: String? = null
    var lastName: String? = null
    var mobile: String? = null
    var email: String? = null
    var birthday: String? = null
    var sex: Long? = null
    var streetAddressOne: String? = null
    var streetAddressTwo: String? = null
    var country: String? = null
    var state: String? = null
    var city: String? = null
    var zip: String? = null
}
