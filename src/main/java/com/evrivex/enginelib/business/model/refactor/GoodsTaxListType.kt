package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.entity.OrderGoodsTaxEntity
import com.google.gson.reflect.TypeToken

/**
 * Gson TypeToken：解析订单商品税费列表
 */
private class GoodsTaxListType : TypeToken<List<OrderGoodsTaxEntity>>()
