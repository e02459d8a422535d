/*
 * Resolves display names for POS and online dining methods from the shop info manager, falling
 * back to a caller-supplied default. Each lookup takes the locale from the given context or the
 * current activity. It asks getOrderTypeStr with true for Chinese and false for English, and
 * returns defName for other languages or empty names. Online integer types are first translated to
 * POS types through getPosOrderType.
 */
package com.evrivex.order.manager

import android.content.Context
import android.text.TextUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderServerTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.utils.LanguageUtil

class DiningMethodsNameManager {
    companion object {
        /**
         * 获取 POS 订单用餐方式名
         */
        @JvmStatic
        fun getPosOrderDiningMethodsName(context: Context?, type: Int, defName: String): String {
            // A null context falls back to the current activity; the check matches any language
            // code containing "en" or "zh".
            val local = LanguageUtil.getCurrentLocale(context ?: ActivtyInstance.getInstance().current() as Context)
            var name = ""
            val enumType = type.getOrderType()
            // English is tested first; a language matching neither leaves name empty, so defName
            // is returned.
            when {
                local.language.contains("en") -> name = GlobalDataManger.getShopInfoManger().getOrderTypeStr(enumType, false)
                local.language.contains("zh") -> name = GlobalDataManger.getShopInfoManger().getOrderTypeStr(enumType, true)
            }
            return if (!TextUtils.isEmpty(name)) name else defName
        }

        /**
         * 获取线上用餐方式名
         */
        @JvmStatic
        fun getOnlineOrderDiningMethodsName(context: Context?, type: Int, defName: String): String {
            val local = LanguageUtil.getCurrentLocale(context ?: ActivtyInstance.getInstance().current() as Context)
            var name = ""
            // For example, online type 13 becomes "13", maps to OrderTypeEnum.DELIVERY.type and is
            // then converted to its enum.
            val enumType = getPosOrderType(type.toString()).getOrderType()
            when {
                local.language.contains("en") -> name = GlobalDataManger.getShopInfoManger().getOrderTypeStr(enumType, false)
                local.language.contains("zh") -> name = GlobalDataManger.getShopInfoManger().getOrderTypeStr(enumType, true)
            }
            return if (!TextUtils.isEmpty(name)) name else defName
        }

        /**
         * 获取线上用餐方式名
         */
        fun getOnlineOrderDiningMethodsName(context: Context?, type: OrderServerTypeEnum, defName: String): String {
            val local = LanguageUtil.getCurrentLocale(context ?: ActivtyInstance.getInstance().current() as Context)
            var name = ""
            when {
                local.language.contains("en") -> name = GlobalDataManger.getShopInfoManger().getOrderTypeStr(type, false)
                local.language.contains("zh") -> name = GlobalDataManger.getShopInfoManger().getOrderTypeStr(type, true)
            }
            return if (!TextUtils.isEmpty(name)) name else defName
        }

        /**
         * 将线上订单类型映射为 POS 订单类型，未知类型返回 1
         */
        private fun getPosOrderType(orderType: String): Int {
            // Several online codes share one POS type, for example "1", "14" and "7" are all
            // dine-in; an unlisted code such as "6" yields 1.
            return when (orderType) {
                "1","14","7" -> OrderTypeEnum.DINE_IN.type
                "2", "13" -> OrderTypeEnum.DELIVERY.type
                "3", "4"-> OrderTypeEnum.PICK_UP.type
                "5", "12"-> OrderTypeEnum.WALK_IN.type
                else -> 1
            }
        }
    }
}
