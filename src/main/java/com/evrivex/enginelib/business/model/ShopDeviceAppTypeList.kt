package com.evrivex.enginelib.business.model

import com.google.gson.reflect.TypeToken

/**
 * 定义店铺设备类型列表类型
 */
internal class ShopDeviceAppTypeList : TypeToken<List<Int>>()
