/*
 * Stores one order as JSON in shared preferences and parses it back into an OrderBean with Gson.
 * Each call to cacheOrderData replaces the previously cached order, since both methods use the
 * same single key.
 */
package com.evrivex.order.order.util

import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.data.JsonTools
import com.evrivex.order.utils.SharedPreferencesUtil
import com.google.gson.reflect.TypeToken

object OrderCacheHelper {
    /**
     * This is the only key used, so the cache never holds more than the latest order.
     */
    private const val KEY_CACHE_ORDER = "key_cache_order"

    fun cacheOrderData(orderBean: OrderBean) {
        SharedPreferencesUtil.saveObject(
            BaseApplication.getAppContext(),
            KEY_CACHE_ORDER,
            JsonTools.toJson(orderBean),
        )
    }

    fun getOrderData(): OrderBean {
        return GsonUtil.fromJson<OrderBean>(
            SharedPreferencesUtil.get(
                BaseApplication.getAppContext(),
                KEY_CACHE_ORDER,
                String::class.java
            ) as String,
            object : TypeToken<OrderBean>() {}.type
        )
    }
}
