package com.evrivex.order.order.mvp

import com.evrivex.common.model.MultiBatchResultBean
import com.google.gson.reflect.TypeToken

/**
 * 批量返回对象类型转换
 */
class BatchListTypeToken : TypeToken<List<MultiBatchResultBean>>()
