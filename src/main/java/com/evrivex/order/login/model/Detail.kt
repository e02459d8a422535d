/*
 * Describes one app build record; every field, including size and upload time, is a nullable
 * string.
 */
package com.evrivex.order.login.model

data class Detail(
    val appName: String?,
    val appSize: String?,
    val appType: String?,
    val appUrl: String?,
    val appVersion: String?,
    val id: String?,
    val platform: String?,
    val updateDesc: String?,
    val updateType: String?,
    val uploadTime: String?,
    val wgtUrl: String?
)
