package com.evrivex.order.utils.payment

import com.google.gson.reflect.TypeToken

/**
 * 适用于：转化json为Map<String,String> 对象
 */
class TransMapTypeToken : TypeToken<Map<String, String>>()
