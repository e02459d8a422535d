/*
 * Contract for draw proxies: render a table shape bean onto a canvas, and free whatever the proxy
 * holds.
 */
package com.evrivex.order.ui.view.tableshapeview2.proxy

import android.graphics.Canvas
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean

/**
 * 绘制代理的方法
 */
interface IBaseProxyShapeDraw {
    fun draw(canvas: Canvas, tableShapeBean: TableShapeBean)
    fun release()
}
