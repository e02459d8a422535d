/*
 * Serializes the food stock list to JSON once, logs it, then posts it to the batch endpoint on the
 * IO scheduler and logs the server message or the error with the same JSON. The call returns at
 * once without waiting for the response.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.entity.log.FoodLogInfo
import com.evrivex.enginelib.network.RetrofitManager
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

object HttpRemoteRequestModel {

    fun updateFoodStock(foods: List<FoodStockModel>) {
        val json = Gson().toJson(foods)
        FoodLogInfo(
            content = json,
            details = "客户端设置估清，同步到server"
        ).upload()
        RetrofitManager.getInstance().httpApi
            .mealSpecificationBatch(
                RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    json
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Success and failure each log one entry, so every call uploads two log records.
                FoodLogInfo(
                    content = json,
                    details = "客户端设置估清，同步到server成功:${it.msg}"
                ).upload()
            }, {
                FoodLogInfo(
                    content = json,
                    details = "客户端设置估清，同步到server失败$it"
                ).upload()
            })
    }
}
