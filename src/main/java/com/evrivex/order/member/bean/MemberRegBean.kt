/*
 * Holds the fields of a member registration request as nullable properties, each null until the
 * form sets it.
 */
package com.evrivex.order.member.bean

/**
 * 收银端注册会员 请求参数（user/member/reg/pos）
 */
class MemberRegBean {
    var merchantId: Long? = null
    var mobile: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    /** yyyy-MM-dd in the form; sent as "yyyy-MM-dd 12:00:00" */
    var birthday: String? = null
    /**
     * A numeric code of the same Long type as the member detail's sex field.
     */
    var sex: Long? = null
    var streetAddressOne: String? = null
    var streetAddressTwo: String? = null
    var country: String? = null
    var state: String? = null
    var city: String? = null
    var zip: String? = null
}
