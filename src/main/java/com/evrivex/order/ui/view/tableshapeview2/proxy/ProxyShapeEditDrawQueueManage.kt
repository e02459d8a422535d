/*
 * Keeps edit-mode draw proxies in a map keyed by string. The constructor registers the drag-anchor
 * proxy, getProxy looks one up by key, and onRelease releases every proxy and drops them all.
 */
package com.evrivex.order.ui.view.tableshapeview2.proxy

import com.evrivex.order.ui.view.tableshapeview2.proxy.edit.ProxyEditShapeDragAnchorDraw

/**
 * 编辑时的绘制代理队列管理
 */
class ProxyShapeEditDrawQueueManage {

    companion object {
        @JvmStatic
        val DRAG_SHAPE_ANCHOR = "drag_shape_anchor"
    }

    /**
     * 按key保存的编辑绘制代理
     */
    private val mProxyEditShapeDrawQueue: MutableMap<String, IBaseProxyShapeDraw> = mutableMapOf()

    init {
        mProxyEditShapeDrawQueue[DRAG_SHAPE_ANCHOR] = ProxyEditShapeDragAnchorDraw()
    }

    fun getProxy(key: String): IBaseProxyShapeDraw? {
        return mProxyEditShapeDrawQueue[key]
    }

    fun onRelease() {
        mProxyEditShapeDrawQueue.forEach { _, mIBaseProxyShapeDraw ->
            mIBaseProxyShapeDraw.release()
        }
        // After this clear, getProxy returns null for every key, because nothing refills the map.
        mProxyEditShapeDrawQueue.clear()
    }
}
