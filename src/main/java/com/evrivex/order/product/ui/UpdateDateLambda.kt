/*
 * Applies loaded categories to the fragment, keeping only those where hasCanSellFood() holds, then
 * fills categories and products, restarts sale-status monitoring and clears the loading flag.
 */
package com.evrivex.order.product.ui

import com.evrivex.order.bean.order.CategoryBean

import okhttp3.internal.filterList

class UpdateDateLambda(private val categoryBeans: List<CategoryBean>?, private val fragment: GoodsPagerFragment) {
    suspend operator fun invoke() {
        val temp = categoryBeans?.filterList { hasCanSellFood() }
        // A null input and an empty filtered result are treated the same way.
        fragment.setEmptyViewText(temp == null || temp.isEmpty())
        fragment.loadCategories(temp?.map { categoryBean -> categoryBean.categoryEntity })
        fragment.loadProducts(temp)
        fragment.groupScrollHelper?.updateDate()
        fragment.startMenuSaleStatusMonitor()
        fragment.isLoadingAfterKindChanged = false
    }
}
