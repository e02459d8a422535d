/*
 * Looks for a goods item inside one top-level menu, loading that menu's categories on demand. It
 * reads the cached categories from GlobalDataManger.foodManger; when missing or empty it suspends
 * on loadMenuData and rereads the cache. It then scans the categories in order and returns menu,
 * category and matching row as a three-element array for the first category whose goodsList holds
 * the goods id. Null means the menu stayed empty, loading failed, or nothing matched.
 */
package com.evrivex.order.product.ui

import android.util.Log
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.order.golobal.GlobalDataManger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * GoodsPagerFragment
 *
 */
suspend fun GoodsPagerFragment.searchWithinMenu(focusPreTag: String, goods: OrderInfoBean.OrderGoodsBean, menu: TopMenuEntity): Array<Any?>? {
    Log.d(TAG, "focusGoods load menu[$focusPreTag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name} -> ${menu.categoryId} ${menu.name}")
    // The reread after loadMenuData counts on loading having filled the cache; an empty load
    // result skips the reread.
    val list = try {
        GlobalDataManger.foodManger.getFoodCategoryDataSourceOfMenu(menu.categoryId)?.takeIf { it.isNotEmpty() } ?: let {
            if (loadMenuData(menu.categoryId).isNullOrEmpty()) null else {
                GlobalDataManger.foodManger.getFoodCategoryDataSourceOfMenu(menu.categoryId)?.takeIf { it.isNotEmpty() }
            }
        } ?: let {
            Log.d(TAG, "focusGoods load menu empty[$focusPreTag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name} -> ${menu.categoryId} ${menu.name}")
            return null
        }
    } catch (err: Throwable) {
        // Cancellation is not logged; it is rethrown to the caller.
        if (err is CancellationException) throw err
        if (err !is CancellationException) {
            Log.d(TAG, "focusGoods load menu error[$focusPreTag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name} -> ${menu.categoryId} ${menu.name}", err)
        }
        // Any other load error is logged and reported as not found.
        return null
    }
    Log.d(TAG, "focusGoods loaded menu[$focusPreTag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name} -> ${menu.categoryId} ${menu.name}")

    list.forEach {
        // Cancellation is checked per category and per row, so a long scan stops promptly once the
        // caller's job is cancelled.
        coroutineContext.ensureActive()
        // toList copies goodsList before scanning; the first row with the same goodsId wins.
        val row = it?.goodsList?.toList()?.firstNotNullOfOrNull { row ->
            coroutineContext.ensureActive()
            if (row.goodsId == goods.goodsId) row else null
        }
        if (row != null) {
            Log.d(TAG, "focusGoods found[$focusPreTag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name} -> ${menu.categoryId} ${menu.name} => ${it?.categoryId} ${it?.name}")
            return arrayOf(menu, it, row)
        }
    }
    // A cancelled job throws here instead of returning null.
    coroutineContext.ensureActive()
    return null
}
