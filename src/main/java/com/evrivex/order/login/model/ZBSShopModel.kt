package com.evrivex.order.login.model

import com.evrivex.clientlib.MathRoundOffType
import java.io.Serializable

/**
 * @desc 店铺实体类
 */
data class ZBSShopModel(
    val id: String? = null,//id
    val merchantId: String? = null,//商户id
    val merchantName: String? = null,//店铺名称
    var logo: String? = null,//店铺logo
    var address: String? = null,//店铺地址
    val saleCode: String? = null,//销售码
    val timeZone: String? = null,//时区
    val timeZoneName: String? = null,//时区
    val tax: String? = null,//税
    var placeId: String? = null,//转发地址id
    var concatMobile: String? = null,//电话号码
    var businessTime: String? = null,//店铺营业时间
    var zipCode: String? = null,//zip code
    var city: String? = null,//城市
    var state: String? = null,//州
    val mid: String? = null,//mid
    var longitude: String? = null,//longitude
    var latitude: String? = null,//latitude
    val mealUpdateTime: Long? = 0L,//套餐菜更新时间时间戳
    val ownerAccount: ZBSPersonalModel? = null,//仅售货员使用[店长对象]
    val type: String? = null,//类型//仅售货员使用
    val level: String? = null,//级别//仅售货员使用
    val status: String? = null//终端状态//仅售货员使用
) : Serializable {

    companion object {
        /**
         * Kept fixed so previously serialized shops still deserialize; changing it makes reading
         * older streams throw InvalidClassException.
         */
        private const val serialVersionUID: Long = 1L
    }

    //round_up, round_down, round_even
    var roundType: MathRoundOffType? = null

    /**
     * Properties declared in the body are left out of the data class equals, hashCode, toString
     * and copy. 0 means dine-in, 1 means takeaway.
     */
    var orderingSceneType: Int? = null //下单场景 0 堂食 , 1 外卖

    var shopPinCodeLength = 4//店铺密码位数 默认4位
}
