/*
 * Abstract base for draw proxies, adding only a shared log tag.
 */
package com.evrivex.order.ui.view.tableshapeview2.proxy

/**
 * 绘制代理的基类
 */
abstract class BaseProxyShapeDraw : IBaseProxyShapeDraw {

    protected companion object {
        const val TAG = "BaseProxyShapeDraw"
    }

}
