/*
 * Wraps the click listener already set on a view and on all its descendants so a shared callback
 * runs first and the original listener after it.
 */
package com.evrivex.order.utils

import android.view.View
import android.view.ViewGroup

object ViewOnClickConfig {
    @JvmStatic
    fun hookAllClicks(root: View, onAnyClick: (View) -> Unit) {
        // 遞迴掛載所有後代
        if (root is ViewGroup) {
            // Children are wrapped before the root.
            for (i in 0 until root.childCount) {
                hookAllClicks(root.getChildAt(i), onAnyClick)
            }
        }
        // 讀取原始 OnClickListener，然後包一層
        try {
            val miField = View::class.java.getDeclaredField("mListenerInfo")
            miField.isAccessible = true
            val li = miField.get(root) ?: return
            val onField = li.javaClass.getDeclaredField("mOnClickListener")
            onField.isAccessible = true
            // Views with no listener info or no click listener are left alone; any reflection
            // exception likewise leaves the view unwrapped.
            val orig = onField.get(li) as? View.OnClickListener ?: return
            onField.set(li, View.OnClickListener { v ->
                onAnyClick(v)     // 1) 先通知 onAnyClick
                orig.onClick(v)   // 2) 執行原本行為（不改變功能）
            })
        } catch (_: Exception) { /* 安靜忽略反射失敗 */ }
    }
}
