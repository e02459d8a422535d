/*
 * Gson type token for reading a JSON object as a Map<String, Boolean>.
 */
package com.evrivex.order.golobal

import com.google.gson.reflect.TypeToken

internal class NeedPayFirstMapType: TypeToken<Map<String, Boolean>>()
