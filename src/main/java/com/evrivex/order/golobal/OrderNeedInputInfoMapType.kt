/*
 * Gson type token that lets a JSON object be deserialized as a Map<String, Boolean>.
 */
package com.evrivex.order.golobal

import com.google.gson.reflect.TypeToken

internal class OrderNeedInputInfoMapType: TypeToken<Map<String, Boolean>>()
