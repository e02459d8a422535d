/*
 * Captures the Map<String, String> type so Gson can deserialize into it.
 */
package com.evrivex.order.utils.payment.codepay

import com.google.gson.reflect.TypeToken

internal class CodePayUtilsGetTransMapData1 : TypeToken<Map<String, String>>()
