/*
 * Hands the report parameters to page script as a JSON string, and returns "{}" until a
 * ReportParams has been set.
 */
package com.evrivex.order.statement.ui

import android.webkit.JavascriptInterface

import com.google.gson.Gson

class JsBridge {
    var argument: ReportParams? = null

    @JavascriptInterface
    fun getParams(): String {
        return argument?.let {
            val gson = Gson()
            val jsonString = gson.toJson(it)
            return@let jsonString
        } ?: "{}"
    }
}
