package com.evrivex.order.printer

/**
 * 通过 TypeToken 解决泛型擦除问题
 */
class OnPrintCompletedParamsTypeToken : com.google.gson.reflect.TypeToken<Map<String, String>>()
