/*
 * Adds VerticalTabLayout helpers that remove a tab view by index and mark one tab as selected by
 * setting its state flags directly.
 */
package com.evrivex.order.product.view

import android.view.ViewGroup
import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.widget.TabView

//此处不返回tab而以boolean确实是否操作成功
/**
 * remove tab at index
 * @return remove success
 */
fun VerticalTabLayout.removeTabAtCompat(index: Int): Boolean {
    if (this.tabCount <= index || index < 0) {
        return false
    }
    // The tab container is found as the parent of tab 0, and the removal works on that ViewGroup's
    // children by index.
    val parent = this.getTabAt(0)?.parent as? ViewGroup
    // check null
    if (parent == null) return false
    if (parent.childCount > index && index >= 0) {
        parent.removeViewAt(index)
        return true
    }
    return false
}

// 选中对应index的Tab
fun VerticalTabLayout.selectTabAt(index: Int) {
    // Only the tab at index is checked; an out-of-range index unchecks every tab.
    // refreshDrawableState updates the state-based backgrounds.
    for (i in 0 until tabCount) {
        val tabView: TabView? = getTabAt(i)
        tabView?.apply {
            //selected
            val afterChange = index == i
            isChecked = afterChange
            isActivated = afterChange
            isSelected = afterChange
            refreshDrawableState()
        }
    }
}
