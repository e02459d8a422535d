/*
 * Maps order type enums to localized channel labels through ResourcesUtils; a null argument or any
 * value without its own branch gets the type_takeout label.
 */
package com.evrivex.order.utils

import com.evrivex.enginelib.business.bean.enumtype.OrderServerTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.order.R

fun getOrderTypeName(orderType: OrderTypeEnum?): String {
    return when (orderType) {
        // Both dine-in variants, with or without a table, share the table label.
        OrderTypeEnum.DINE_IN, OrderTypeEnum.DINE_IN_NOTABLE -> {
            ResourcesUtils.getString(R.string.channel_type_table)
        }

        OrderTypeEnum.PICK_UP -> {
            ResourcesUtils.getString(R.string.channel_type_pickup)
        }

        OrderTypeEnum.WALK_IN -> {
            ResourcesUtils.getString(R.string.channel_type_walkin)
        }

        OrderTypeEnum.DELIVERY -> {
            ResourcesUtils.getString(R.string.channel_type_delivery)
        }

        else -> {
            ResourcesUtils.getString(R.string.type_takeout)
        }
    }
}

fun getServerOrderTypeName(orderType: OrderServerTypeEnum?): String {
    return when (orderType) {
        // ONLINE orders get the same table label as DINE_IN.
        OrderServerTypeEnum.ONLINE ,OrderServerTypeEnum.DINE_IN-> {
            ResourcesUtils.getString(R.string.channel_type_table)
        }

        OrderServerTypeEnum.DELIVERY -> {
            ResourcesUtils.getString(R.string.channel_type_delivery)
        }

        OrderServerTypeEnum.PICK_UP -> {
            ResourcesUtils.getString(R.string.channel_type_pickup)
        }

        // Only this server-side mapping has a curbside branch.
        OrderServerTypeEnum.CURBSIDE-> {
            ResourcesUtils.getString(R.string.channel_type_carbside)
        }
        OrderServerTypeEnum.WALK_IN -> {
            ResourcesUtils.getString(R.string.channel_type_walkin)
        }

        else -> {
            ResourcesUtils.getString(R.string.type_takeout)
        }
    }
}
