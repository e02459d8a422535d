/*
 * Turns business codes into display strings taken from Android string resources. Special-action
 * names come from an attribute's action type, mapped through getActionType and read either from
 * the default resources or from a given locale. Order type names come from comparing an int
 * against the type values of OrderTypeEnum.
 */
package com.evrivex.order.utils

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getActionType
import com.evrivex.order.R
import java.util.Locale

object BusinessEnumGetStringManger {

    /**
     * Passing a null locale makes every branch read the default resources through
     * ResourcesUtils.getString.
     */
    fun getSpecialActionName(attrEntity: AttrEntity) = getSpecialActionName(attrEntity, null)

    /**
     * A non-null locale switches each branch to getStringWithLocal for that locale. Any action
     * type outside the seven listed cases falls to the else branch and yields an empty string
     * rather than an exception.
     */
    fun getSpecialActionName(attrEntity: AttrEntity, locale: Locale?): String {
        val actionType = getActionType(attrEntity.actionType)
        return when (actionType) {
            SpecialActionTypeEnum.CHANGE -> if (locale == null) ResourcesUtils.getString(R.string.special_requirement_change) else ResourcesUtils.getStringWithLocal(R.string.special_requirement_change, locale)
            SpecialActionTypeEnum.ADD -> if (locale == null) ResourcesUtils.getString(R.string.special_requirement_add) else ResourcesUtils.getStringWithLocal(R.string.special_requirement_add, locale)
            SpecialActionTypeEnum.NO -> if (locale == null) ResourcesUtils.getString(R.string.special_requirement_no) else ResourcesUtils.getStringWithLocal(R.string.special_requirement_no, locale)
            SpecialActionTypeEnum.SIDE -> if (locale == null) ResourcesUtils.getString(R.string.special_requirement_side) else ResourcesUtils.getStringWithLocal(R.string.special_requirement_side, locale)
            SpecialActionTypeEnum.MORE -> if (locale == null) ResourcesUtils.getString(R.string.special_requirement_more) else ResourcesUtils.getStringWithLocal(R.string.special_requirement_more, locale)
            SpecialActionTypeEnum.LESS -> if (locale == null) ResourcesUtils.getString(R.string.special_requirement_less) else ResourcesUtils.getStringWithLocal(R.string.special_requirement_less, locale)
            SpecialActionTypeEnum.ONLY -> if (locale == null) ResourcesUtils.getString(R.string.special_requirement_only) else ResourcesUtils.getStringWithLocal(R.string.special_requirement_only, locale)
            else -> ""
        }
    }

    /**
     * Only DINE_IN, WALK_IN and DELIVERY are matched, so every other value, including unknown
     * ones, gets the pickup label. There is no locale overload here, so the default resources are
     * always used.
     */
    fun getOrderTypeName(orderType: Int): String {
        return if (orderType == OrderTypeEnum.DINE_IN.type) {
            ResourcesUtils.getString(R.string.channel_type_table)
        } else if (orderType == OrderTypeEnum.WALK_IN.type) {
            ResourcesUtils.getString(R.string.channel_type_walkin)
        } else if (orderType == OrderTypeEnum.DELIVERY.type) {
            ResourcesUtils.getString(R.string.channel_type_delivery)
        } else {
            ResourcesUtils.getString(R.string.channel_type_pickup)
        }
    }


}
