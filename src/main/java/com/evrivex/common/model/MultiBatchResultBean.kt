package com.evrivex.common.model

/**
 * 多批次请求的单卡结果。
 */
data class MultiBatchResultBean(
    var success: Boolean,
    var msg: String? = "",
    var cardResult: CardResultBean? = null,
)
