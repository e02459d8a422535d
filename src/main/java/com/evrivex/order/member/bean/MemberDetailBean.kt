/*
 * Carries one member's details as nullable properties that start null. Any field that is never set
 * stays null. Readers must check each property, including the tag and card lists, whose entries
 * may themselves be null.
 */
package com.evrivex.order.member.bean

import com.evrivex.order.bean.CardBindMemberInfoBean

/**
 * 会员详情（user/detail）
 */
class MemberDetailBean {
    var id: Long? = null
    var merchantId: Long? = null
    var username: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var mobile: String? = null
    var email: String? = null
    /** yyyy-MM-dd */
    var birthday: String? = null
    var sex: Long? = null
    var streetAddressOne: String? = null
    var streetAddressTwo: String? = null
    var country: String? = null
    var state: String? = null
    var city: String? = null
    var zip: String? = null
    var note: String? = null
    var privateNote: String? = null
    var smsOpen: Long? = null
    /**
     * Both the list and each of its entries may be null.
     */
    var userTagVOList: List<MemberTagBean?>? = null
    var posOrganizationUserCardDetailVOList: List<CardBindMemberInfoBean?>? = null
}
