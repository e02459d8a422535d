/*
 * Opens a DrawerLayout's end drawer, optionally first replacing the content of its second child,
 * or of that child's first child, with the given view.
 */
package com.evrivex.order.common.ext

import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/*
 * 外部DrawerLayout
 * @params view 注册的view
 */
fun DrawerLayout.showEnd(view: View? = null) {
    if (view == null) {
        switchEnd()
        return
    }
    (getChildAt(1) as? ViewGroup)?.apply {
        removeAllViews()
        addView(view)
        // Opening is posted to the view's queue so it runs after the content swap.
        post { switchEnd() }
    }
}

/*
 * 在为DrawerLayout 子节点情况下
 * 用于复用关联DrawerLayout 的一个子节点
 * @params view 注册的view,若无传，则直接打开抽屉
 */
fun DrawerLayout.showChildEnd(view: View? = null) {
    if (view == null) {
        switchEnd()
        return
    }
    ((getChildAt(1) as? ViewGroup)?.getChildAt(0) as? ViewGroup)?.apply {
        removeAllViews()
        // A view still attached elsewhere is detached first, because addView throws for a child
        // that already has a parent.
        view.parent?.run {
            (this as ViewGroup).removeView(view)
        }
        addView(view)
        post { switchEnd() }
    }
}

/**
 * 打开右侧DrawerLayout
 */
fun DrawerLayout.switchEnd() {
    openDrawer(GravityCompat.END)
}
