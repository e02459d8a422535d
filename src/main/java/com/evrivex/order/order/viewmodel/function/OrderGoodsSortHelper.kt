/*
 * Keeps order goods and their attributes in display order using sortable numeric keys, so an
 * inserted item can slot between its neighbours without renumbering everything. Goods use
 * sortPrimary, then sortSecondary; attributes use a single sortIndex. An insert adds the item to
 * the list first and then derives its key from the items now beside it. It halves the gap where
 * one exists and otherwise renumbers only the crowded group. All methods change the passed lists
 * and beans in place.
 */
package com.evrivex.order.order.viewmodel.function

import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.adapter.goodsUniqueId

object OrderGoodsSortHelper {

    /**
     * Wide spacing leaves room for many midpoint inserts before a renumber is needed.
     */
    const val PRIMARY_STEP = 10_000
    const val SECONDARY_STEP = 1_000

    /**
    规则：
    1. 所有商品加入后一直排序生效
    2. 按当前就选中的排列，如果都没有选中，放到末尾处
     */
    fun initSortIndexIfNeeded(goodsList: List<OrderInfoBean.OrderGoodsBean>) {
        // A single zero in either key renumbers the whole list, attributes too: three goods become
        // 10000, 20000 and 30000, each with secondary 1000.
        if (goodsList.isEmpty() || goodsList.none { it.sortPrimary == 0 || it.sortSecondary == 0 }) return
        var currentPrimary = PRIMARY_STEP
        goodsList.forEach { good ->
            good.sortPrimary = currentPrimary
            good.sortSecondary = SECONDARY_STEP
            currentPrimary += PRIMARY_STEP

            good.attrEntityList?.let { initAttrSortIndexIfNeeded(it) }

        }
    }

    /**
     * 获取插入的位置
     * 如果有选中的商品
     * 1 插入在选中的下一个
     * 2 如果选中的是有前部分经商品，插入的是应该是当前编的对应的商品之后
     * 没有选中的，插入在末尾
     */
    fun insertGoods(
        goodsList: MutableList<OrderInfoBean.OrderGoodsBean>,
        goods: OrderInfoBean.OrderGoodsBean,
        selectedPosition: Int,
        isSelectedDivider: Boolean = false,
    ): Int {
        val selectedItem = goodsList.getOrNull(selectedPosition)
        // A negative selection appends; otherwise the item goes right after the selected one.
        var insertPosition = if (selectedPosition < 0) goodsList.size else selectedPosition + 1
        var refItem = selectedItem

        // 商家修改后的商品有对应insert后的位置
        if (!goods.isRefund()) {
            val modifyOriginOrderedId = goods.modifyOriginOrderedId
            if (modifyOriginOrderedId!=null) {
                // A merchant-modified item goes right after the item whose unique id matches its
                // origin, overriding the selected position.
                val index = goodsList.indexOfFirst { it.goodsUniqueId() == modifyOriginOrderedId }
                if (index > -1) {
                    insertPosition = index + 1
                    val refGood = goodsList[index]
                    // 如果分隔符在前部分商，那insert的参考点，应该相应的前置商品才对
                    if (refItem != null && !refItem.isWithDivider && refGood.isWithDivider) {
                        refItem = refGood
                    }
                }
            }
        }

        insertGoodsAtPosition(goodsList, goods, insertPosition)
        //insert 位置的分隔符的移到后部分商品
        if (refItem?.isWithDivider == true && !isSelectedDivider) {
            refItem.isWithDivider = false
            goods.isWithDivider = true
        }

        return insertPosition
    }

    fun insertGoodsAtPosition(
        goodsList: MutableList<OrderInfoBean.OrderGoodsBean>,
        goods: OrderInfoBean.OrderGoodsBean,
        position: Int,
    ) {
        goodsList.add(position, goods)
        val previous = position - 1
        val next = position + 1
        // Neighbours are read after the add, so they sit on either side of the new item.
        fillSortIndex(goods, previous, next, goodsList)
    }

    private fun fillSortIndex(
        goodsBean: OrderInfoBean.OrderGoodsBean,
        pre: Int,
        next: Int,
        list: List<OrderInfoBean.OrderGoodsBean>,
    ) {

        val beanBefore = list.getOrNull(pre)
        val beanAfter = list.getOrNull(next)

        // For example, primaries 10000 and 20000 give 15000/1000; 10000/1000 followed by 10001
        // gives 10000/2000; 10000/1000 followed by 10000/2000 gives 10000/1500.
        when {
            beanBefore == null -> {
                goodsBean.sortPrimary = PRIMARY_STEP
                goodsBean.sortSecondary = SECONDARY_STEP
            }

            beanAfter == null -> {
                goodsBean.sortPrimary = beanBefore.sortPrimary + PRIMARY_STEP
                goodsBean.sortSecondary = SECONDARY_STEP
            }

            beanAfter.sortPrimary - beanBefore.sortPrimary > 1 -> {
                goodsBean.sortPrimary = (beanBefore.sortPrimary + beanAfter.sortPrimary) / 2
                goodsBean.sortSecondary = SECONDARY_STEP
            }

            beanAfter.sortPrimary > beanBefore.sortPrimary -> {
                goodsBean.sortPrimary = beanBefore.sortPrimary
                goodsBean.sortSecondary = beanBefore.sortSecondary + SECONDARY_STEP
            }

            // Reached when the next item's primary isn't larger, normally because both neighbours
            // share a primary.
            beanAfter.sortSecondary - beanBefore.sortSecondary > 1 -> {
                goodsBean.sortPrimary = beanBefore.sortPrimary
                goodsBean.sortSecondary = (beanBefore.sortSecondary + beanAfter.sortSecondary) / 2
            }

            else -> {
                // 新商品归入前一个商品的主序号，再统一重排次序号
                goodsBean.sortPrimary = beanBefore.sortPrimary
                // The primary is set before this call so that the group renumbering (1000, 2000,
                // ... in list order) includes the new item.
                reorderSecondary(list, beanBefore.sortPrimary)
            }
        }
    }

    private fun reorderSecondary(list: List<OrderInfoBean.OrderGoodsBean>, primary: Int) {
        list.filter { it.sortPrimary == primary }.forEachIndexed { index, item ->
            item.sortSecondary = (index + 1) * SECONDARY_STEP
        }
    }

    /************************************    属性层 插入逻辑 **********************************************/


    fun initAttrSortIndexIfNeeded(attrList: List<AttrEntity>) {
        if (attrList.none { it.sortIndex == 0 }) {
            return
        }
        reorderAttrSortIndex(attrList)
    }

    /**
     * 已经选中的属性在一起，没有选中的属性组合，插入到最后面
     */
    fun insertAttr(attrList: MutableList<AttrEntity>, attrEntity: AttrEntity): Int {
        val index = attrList.indexOfFirst { it.selected }
        // insertIndex is 0, and preAttr null, only when the list was empty.
        val insertIndex = if (index < 0) attrList.size else index + 1
        attrList.add(insertIndex, attrEntity)

        val preIndex = insertIndex - 1
        val nextIndex = insertIndex + 1

        val preAttr = attrList.getOrNull(preIndex)
        val nextAttr = attrList.getOrNull(nextIndex)

        when {
            preAttr == null -> {
                attrEntity.sortIndex = SECONDARY_STEP
            }

            nextAttr == null -> {
                attrEntity.sortIndex = preAttr.sortIndex + SECONDARY_STEP
            }

            // For example, 1000 and 2000 give 1500; with no gap left, the whole list is
            // renumbered, new entry included.
            nextAttr.sortIndex - preAttr.sortIndex > 1 -> {
                attrEntity.sortIndex = (preAttr.sortIndex + nextAttr.sortIndex) / 2
            }

            else -> {
                reorderAttrSortIndex(attrList)
            }
        }

        return insertIndex
    }

    private fun reorderAttrSortIndex(attrList: List<AttrEntity>?) {
        attrList?.forEachIndexed { index, item ->
            item.sortIndex = (index + 1) * SECONDARY_STEP
            val subAttrs = item.attrEntityList
            // Nested attributes are renumbered only if one of them still holds zero.
            if (!subAttrs.isNullOrEmpty()) initAttrSortIndexIfNeeded(subAttrs)
        }
    }

    /**
     * 移除后，下一个选中商品的位置
     */
    fun computeNextSelectedIndex(list: List<*>, deletedIndex: Int): Int {
        // Takes the list after removal: deleting the last of four items gives 2, and an emptied
        // list gives -1.
        return when {
            deletedIndex in list.indices ->  deletedIndex // 原位置
            deletedIndex - 1 in list.indices ->  deletedIndex - 1 // 向前取
            else -> -1 // 没有可用选项
        }
    }

    /**
     * Move 之后调整位置属性
     */
    fun reorderAfterMoveIfNeeded(
        goodList: MutableList<OrderInfoBean.OrderGoodsBean>,
        numInsertOnHead: Int,
    ) {
        if (numInsertOnHead <= 0) return

        // Moved head items adopt the primary of the first item after them; if there is none, the
        // whole list is renumbered.
        val referencePrimary = goodList.getOrNull(numInsertOnHead)?.sortPrimary

        if (referencePrimary == null) {
            var currentPrimary = PRIMARY_STEP
            goodList.forEach {
                it.sortPrimary = currentPrimary
                it.sortSecondary = SECONDARY_STEP
                currentPrimary += PRIMARY_STEP
            }
            return
        }

        // For example, two moved items ahead of c(10000/1000), d(10000/2000) and e(20000) get
        // 10000/1000 and 10000/2000, c and d shift to 3000 and 4000, and e is untouched.
        var currentSecondary = SECONDARY_STEP
        for (i in goodList.indices) {
            val it = goodList[i]
            if (i < numInsertOnHead) {
                it.sortPrimary = referencePrimary
                it.sortSecondary = currentSecondary
            } else {
                if (it.sortPrimary != referencePrimary) break
                it.sortSecondary = currentSecondary
            }
            currentSecondary += SECONDARY_STEP
        }
    }

    // 扩展方法：仅表达使用和更新逻辑
    fun OrderInfoBean.OrderGoodsBean.useAndGeneratePrimary(primary: Int): Int {
        // Returns primary plus 10000, the next primary for a caller assigning them in sequence.
        sortPrimary = primary
        return primary+ 1000 * 10
    }

}
