/*
 * Sets a chosen user as both the order's user and back user, doing nothing when the id is missing.
 */
package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils

import com.evrivex.order.bean.order.OrderBean

import kotlin.jvm.functions.Function2

internal class VoidOrderUserUpdate(
    private val orderBean: OrderBean
) : Function2<@ParameterName("userId") String?, @ParameterName("userName") String?, Unit> {

    override fun invoke(userId: String?, userName: String?) {
        // Null or empty ids return here, so the !! below cannot throw.
        if (TextUtils.isEmpty(userId)) {
            return
        }

        orderBean.orderInfoBean.apply {
            this.userId = userId!!
            this.username = userName ?: ""
            backUserId = userId
            backUsername = userName ?: ""
        }
    }
}
