package com.evrivex.order.googlemap.bean

/**
 * 视图区域坐标边界
 *
 * @property northeast 东北角坐标
 * @property southwest 西南角坐标
 */
data class Viewport(

    val northeast: Location,

    val southwest: Location
)
