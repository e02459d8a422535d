package com.evrivex.enginelib.business.model

import com.google.gson.reflect.TypeToken

/**
 * 定义语言数据类型
 */
internal class LanguageDetailsType :
    TypeToken<List<String>>()
