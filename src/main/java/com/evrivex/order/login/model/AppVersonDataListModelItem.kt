/*
 * Pairs an app type with its nullable list of Detail entries.
 */
package com.evrivex.order.login.model

data class AppVersonDataListModelItem(
    val appType: String?,
    val detailList: List<Detail>?
)
