/*
 * Carries the request fields for creating or changing a member, and every field is nullable so any
 * of them may be left unset. The companion builder fills them from a MemberDetailBean. It turns
 * the detail's date-only birthday into that date plus a fixed noon time, and it turns the detail's
 * tag objects into an array of tag ids.
 */
package com.evrivex.order.member.bean

import java.time.LocalDate

/**
 * 创建或修改用户 请求参数
 */
class MemberCreateUpdateBean {
    var username: String? = null
    var zip: String? = null
    var city: String? = null
    var country: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var merchantId: Long? = null
    var mobile: String? = null
    var note: String? = null
    var privateNote: String? = null
    var birthday: String? = null
    var sex: Long? = null
    var state: String? = null
    var streetAddressOne: String? = null
    var streetAddressTwo: String? = null
    /**
     * of() fills this from the detail's id.
     */
    var userId:Long? = null
    var tagList: Array<Long?>? = null
    /**
     * of() sets this to the same value as username.
     */
    var userName: String? = null
    /**
     * of() copies this from the detail's smsOpen.
     */
    var isOpen: Long? = null

    companion object {

        /**
         * 由用户详情构建请求参数
         */
        fun of(member: MemberDetailBean): MemberCreateUpdateBean {
            val bean = MemberCreateUpdateBean()
            val birthday = member.birthday
            // A null or empty birthday leaves bean.birthday null. Any other value must be an ISO
            // date such as yyyy-MM-dd, or LocalDate.parse throws a DateTimeParseException.
            if (!birthday.isNullOrEmpty()) {
                // For example, "1990-05-07" becomes "1990-05-07 12:00:00".
                bean.birthday = LocalDate.parse(birthday).toString() + " 12:00:00"
            }
            val array: Array<Long?>
            val list = member.userTagVOList
            // A null tag list gives an empty array instead of null, so tagList is never null after
            // of(). Null entries are dropped, and each remaining tag adds its id.
            array = if (list != null) {
                val tagId1 = list.filterNotNull().map { it.id }
                tagId1.toTypedArray()
            } else {
                emptyArray()
            }
            bean.city = member.city
            bean.country = member.country
            bean.email = member.email
            bean.isOpen = member.smsOpen
            bean.merchantId = member.merchantId
            bean.note = member.note
            bean.privateNote = member.privateNote
            bean.sex = member.sex
            bean.state = member.state
            bean.streetAddressOne = member.streetAddressOne
            bean.streetAddressTwo = member.streetAddressTwo
            bean.zip = member.zip
            bean.tagList = array
            bean.userId = member.id
            bean.userName = member.username
            bean.username = member.username
            bean.mobile = member.mobile
            bean.firstName = member.firstName
            bean.lastName = member.lastName
            return bean
        }
    }
}
