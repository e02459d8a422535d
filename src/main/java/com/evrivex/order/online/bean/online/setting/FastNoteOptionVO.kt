/*
 * A named note option carrying an id, a sort value and a nullable creation-time string.
 */
package com.evrivex.order.online.bean.online.setting

data class FastNoteOptionVO(
    val createTime: String?,
    val id: Int,
    val name: String?,
    val sort: Int
)
