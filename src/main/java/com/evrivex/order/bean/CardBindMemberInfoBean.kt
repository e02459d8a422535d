/*
 * Holds a card's binding flag, last digits, type and creation time.
 */
package com.evrivex.order.bean

data class CardBindMemberInfoBean(
    val bindingEnable: Int,  //绑定关系（是否绑定）
    val cardLastNum: String,     //卡后四位
    val cardType: String,        //卡类型
    val createTime: String,    //创建时间
)
