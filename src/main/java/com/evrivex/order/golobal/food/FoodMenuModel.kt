/*
 * Links one top menu ID to its mutable list of categories, which starts empty.
 */
package com.evrivex.order.golobal.food

import com.evrivex.clientlib.entity.CategoryEntity

class FoodMenuModel(val topMenuId : String) {
    var categoryBeans: MutableList<CategoryEntity> = ArrayList()
}
