/*
 * Declares a Retrofit endpoint that POSTs a merchant id as a query parameter and returns a call
 * yielding an OrderSortBean.
 */
package com.evrivex.enginelib.network

import com.evrivex.enginelib.business.bean.OrderSortBean

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @description retrofit 接口文件  获取取餐编号
 */
interface IndependentHttpApi {
    @POST("api/cashierorder/app/commodity/1.1/pos/order/sort")
    fun getOrderNo(@Query("merchantId") merchantId: String): Call<OrderSortBean>

}
