package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.bean.kds.KdsPrintRangeFilter
import com.google.gson.reflect.TypeToken

/**
 * 定义kds打印小票范围列表类型
 */
internal class KdsPrintRangesTypeList :
    TypeToken<List<KdsPrintRangeFilter.Range.Item>>()
