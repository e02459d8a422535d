package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

//自动补全
data class AutocompleteResponse(
    val predictions: MutableList<Prediction>?,
    val status: String,
    @SerializedName("info_messages") val infoMessages: List<String>?,
    @SerializedName("error_message")val errorMessage: String?
)
