/*
 * Holds a read-only member tag whose fields all start as null.
 */
package com.evrivex.order.member.bean

class MemberTagBean {
    val tag: String? = null
    val color: String? = null
    val userId: Long? = null
    val id: Long? = null
    val merchantId: Long? = null

}
