/*
 * Holds one app version record with nullable strings; updateType and dialogType default to "0".
 */
package com.evrivex.order.login.model

class AppVersionModel(
    val appVersion: String?,
    val appVersionDetail: String?,
    val wgtUrl : String?,
    var appUrl: String?,
    val updateType: String? = "0",
    val dialogType: String? = "0",
    val documents: String?) {
}
