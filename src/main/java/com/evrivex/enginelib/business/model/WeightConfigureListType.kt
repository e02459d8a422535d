package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.entity.WeightConfigureEntity
import com.google.gson.reflect.TypeToken

/**
 * 定义Shop的WeightConfigure数据类型
 */
internal class WeightConfigureListType :
    TypeToken<List<WeightConfigureEntity>>()
