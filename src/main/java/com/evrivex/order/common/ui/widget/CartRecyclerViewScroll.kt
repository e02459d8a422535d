/*
 * Scrolls a cart RecyclerView by the smallest amount needed to bring a target row into view. If
 * the row has no laid-out view yet, it scrolls to that position and re-posts itself until the
 * retry limit is reached. A row that fits inside the padded viewport is revealed in full. A taller
 * row has its top pinned to the content top; for ATTR selections the pinned point is the tagged
 * attribute sub-view instead. Anchor keys come from TableOrderAdapter.cartAttrScrollAnchorKey, so
 * the adapter must tag views under R.id.cart_attr_scroll_anchor with the same keys.
 */
package com.evrivex.order.common.ui.widget

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.table.adapter.CartSelectedInfo
import com.evrivex.order.table.adapter.CartSelectedType
import com.evrivex.order.table.adapter.TableOrderAdapter

/**
 * 购物车 RecyclerView 滚动到目标行后的定位逻辑。
 * 属性区锚点对齐父项顶端（[R.id.cart_attr_scroll_anchor]）；
 * 目标行尚未布局时用 post 与 [retry] 重试，最多 [MAX_LAYOUT_RETRY] 次。
 */
object CartRecyclerViewScroll {

    /** 布局未就绪时最多 post 重试的次数，避免无限 post */
    private const val MAX_LAYOUT_RETRY = 4

    @JvmStatic
    fun applyToRecyclerView(
        rv: RecyclerView,
        position: Int,
        selectedInfo: CartSelectedInfo,
        retry: Int = 0
    ) {
        // Each guard returns silently without scrolling; only a LinearLayoutManager is handled.
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        val adapter = rv.adapter ?: return
        if (position !in 0 until adapter.itemCount) return
        if (!rv.isAttachedToWindow) return
        val paddingTop = rv.paddingTop
        val paddingBottom = rv.paddingBottom
        val contentTop = paddingTop
        val contentBottom = rv.height - paddingBottom
        // Example: height 1000, paddingTop 40, paddingBottom 60 gives a content band of 40..940
        // and a length of 900.
        val visibleContentLen = contentBottom - contentTop
        if (visibleContentLen <= 0) return

        // Holds the row's View, which is null while that position has no laid-out child.
        val adapterPosition = lm.findViewByPosition(position)
        if (adapterPosition == null) {
            // Calls with retry 0 to 3 scroll and post again, and the call with retry 4 gives up,
            // so there are at most four posts.
            if (retry >= MAX_LAYOUT_RETRY) return
            lm.scrollToPosition(position)
            rv.post { applyToRecyclerView(rv, position, selectedInfo, retry + 1) }
            return
        }

        val referenceHeight = adapterPosition.height
        val hasAttrAnchor = anchorOffsetInItemIfFound(adapterPosition, selectedInfo) != null
        // Item top plus the anchor's offset inside it. Example: top -300 and offset 500 give 200.
        // Without an anchor this is simply the item top.
        val desiredTopInRv = adapterPosition.top + (anchorOffsetInItemIfFound(adapterPosition, selectedInfo) ?: 0)

        // Example: bottom 1000 with contentBottom 940 scrolls by 60, so the bottom lands on the
        // padded edge.
        if (referenceHeight <= visibleContentLen) {
            if (adapterPosition.top >= contentTop && adapterPosition.bottom <= contentBottom) return
            when {
                adapterPosition.top < contentTop ->
                    rv.scrollBy(0, adapterPosition.top - contentTop)
                adapterPosition.bottom > contentBottom ->
                    rv.scrollBy(0, adapterPosition.bottom - contentBottom)
            }
            return
        }

        // The row is taller than the viewport, so only a top above contentTop is corrected. A top
        // already lower in the viewport is left where it is.
        when (selectedInfo.type) {
            CartSelectedType.ATTR -> {
                if (hasAttrAnchor) {
                    if (desiredTopInRv >= contentTop) return
                    // Example: desiredTop 10 and contentTop 40 give delta -30, which moves the
                    // content down 30 px so the anchor sits at 40.
                    val delta = desiredTopInRv - contentTop
                    if (delta != 0) rv.scrollBy(0, delta)
                } else {
                    if (adapterPosition.top >= contentTop) return
                    val delta = adapterPosition.top - contentTop
                    if (delta != 0) rv.scrollBy(0, delta)
                }
            }
            CartSelectedType.ITEM,
            CartSelectedType.DIVIDER,
            null -> {
                if (adapterPosition.top >= contentTop) return
                val delta = adapterPosition.top - contentTop
                if (delta != 0) rv.scrollBy(0, delta)
            }
        }
    }

    /**
     * 返回属性行在 [itemView] 内的高度偏移；未找到对应锚点时返回 null（回退为 item.top）。
     */
    private fun anchorOffsetInItemIfFound(itemView: View, info: CartSelectedInfo): Int? {
        // Non-ATTR selections, or ATTR selections without attrEntity, have no anchor.
        if (info.type != CartSelectedType.ATTR || info.attrEntity == null) return null
        val expectKey = expectedAnchorKey(info) ?: return null
        val rowTagged = findDescendantWithAnchorTag(itemView, expectKey) ?: return null
        return topWithinAncestor(rowTagged, itemView)
    }

    private fun expectedAnchorKey(info: CartSelectedInfo): String? {
        val attr = info.attrEntity ?: return null
        val sub = info.subAttrEntity
        return if (sub != null) {
            // With a sub-attribute the key is built from (attr, sub). Otherwise the attribute
            // itself goes in the second slot, with null first.
            TableOrderAdapter.cartAttrScrollAnchorKey(attr, sub)
        } else {
            TableOrderAdapter.cartAttrScrollAnchorKey(null, attr)
        }
    }

    /**
     * Depth-first and pre-order: the root is checked before its children, and the first match
     * wins. The tag is compared with equals.
     */
    private fun findDescendantWithAnchorTag(root: View, key: String): View? {
        if (root.getTag(R.id.cart_attr_scroll_anchor) == key) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findDescendantWithAnchorTag(root.getChildAt(i), key)?.let { return it }
            }
        }
        return null
    }

    /**
     * [start] 沿 parent 链累加 [View.getTop] 直到 [ancestor]；供 item 内偏移量求和。
     */
    private fun topWithinAncestor(start: View, ancestor: View): Int {
        // The ancestor's own top is not added. Example: a row with top 30 inside a container with
        // top 120 inside the item gives 150. If the ancestor is never reached, the sum runs up to
        // the root.
        var sum = 0
        var v: View? = start
        while (v != null) {
            if (v === ancestor) return sum
            sum += v.top
            v = v.parent as? View
        }
        return sum
    }

}
