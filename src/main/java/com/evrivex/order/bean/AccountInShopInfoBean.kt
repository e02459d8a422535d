package com.evrivex.order.bean

import java.io.Serializable

//商户会员在门店设置信息
data class AccountInShopInfoBean(
    val pinCode: String?, //pin码
    val pinCodeLength: Int, //pin码长度
    val level: Int            //会员等级
): Serializable
