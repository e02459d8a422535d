package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.business.bean.OrderInfoBean

/**
 * splitType 2 means split by amount; 1 means split by goods.
 */
fun OrderInfoBean.isSplitByAmount() = splitType == 2
