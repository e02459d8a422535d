/*
 * Caches top menus and, per menu ID, the categories loaded for each menu.
 * loadFoodCategoryDataSourceOfMenu either replaces a known menu's categories in place or appends a
 * new FoodMenuModel, and lookups scan that list by ID. updateGoodsEntity swaps an edited goods
 * item into every category with its category ID. clearAllLoadFlag empties both caches, so hasLoad
 * and hasLoadOfMenu report false until the data is reloaded.
 */
package com.evrivex.order.golobal.food

import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.enginelib.entity.TopMenuEntity

class FoodManger {
    companion object {
        const val TAG = "FoodManger"
    }

    //所有的顶部菜单
    private var foodMenusDataSource: List<TopMenuEntity> = emptyList()

    //所有的分类
    private var foodCategoryDataSourceOfMenu: MutableList<FoodMenuModel> = ArrayList()

    //所有的商品
    val allFoods: List<FoodMenuModel>
        get() = foodCategoryDataSourceOfMenu

    fun loadFoodMenuDataSource(list: List<TopMenuEntity>?) {
        // A null list is stored as empty, so hasLoad then reports false.
        foodMenusDataSource = list ?: emptyList()
    }

    fun getFoodMenuDataSource(): List<TopMenuEntity> {
        return foodMenusDataSource
    }

    val hasLoad: Boolean
        get() = foodMenusDataSource.isNotEmpty()

    fun clearAllLoadFlag() {
        foodMenusDataSource = emptyList()
        // A new list is assigned rather than cleared, so a list already returned by allFoods keeps
        // its old contents.
        foodCategoryDataSourceOfMenu = ArrayList()
    }

    fun loadFoodCategoryDataSourceOfMenu(menuId: String, categoryBeans: List<CategoryEntity>) {
        val foodMenuModel: FoodMenuModel? = findMenuModelById(menuId)
        if (foodMenuModel != null) {
            // Clearing and refilling keeps the same list object, so references from
            // getFoodCategoryDataSourceOfMenu see the new categories.
            foodMenuModel.categoryBeans.clear()
            foodMenuModel.categoryBeans.addAll(categoryBeans)
        } else {
            val foodMenuModel: FoodMenuModel = FoodMenuModel(menuId)
            foodMenuModel.categoryBeans = categoryBeans.toMutableList()
            foodCategoryDataSourceOfMenu.add(foodMenuModel)
        }
    }

    fun getFoodCategoryDataSourceOfMenu(menuId: String): List<CategoryEntity?>? {
        val foodMenuModel: FoodMenuModel? = findMenuModelById(menuId)
        return foodMenuModel?.categoryBeans
    }

    fun hasLoadOfMenu(menuId: String): Boolean {
        val foodMenuModel: FoodMenuModel = findMenuModelById(menuId) ?: return false
        // A menu loaded with an empty category list counts as not loaded.
        return foodMenuModel.categoryBeans.isNotEmpty()
    }

    private fun findMenuModelById(menuId: String): FoodMenuModel? {
        if (foodCategoryDataSourceOfMenu.isEmpty()) {
            return null
        }
        for (foodMenuModel: FoodMenuModel? in foodCategoryDataSourceOfMenu) {
            if (menuId == foodMenuModel?.topMenuId) {
                return foodMenuModel
            }
        }
        return null
    }

    fun updateGoodsEntity(goodsEntity: GoodsEntity?) {
        if (goodsEntity == null) return
        for (foodMenuModel: FoodMenuModel? in foodCategoryDataSourceOfMenu) {
            for (categoryEntity: CategoryEntity in foodMenuModel!!.categoryBeans) {
                if (categoryEntity.categoryId == goodsEntity.categoryId) {
                    val size = categoryEntity.goodsList.size
                    for (i in 0 until size) {
                        // Only the first goods item with a matching ID in each category is
                        // replaced, but every category sharing the category ID is updated.
                        if (categoryEntity.goodsList.get(i).goodsId == goodsEntity.goodsId) {
                            categoryEntity.goodsList.set(i, goodsEntity)
                            break
                        }
                    }

                }
            }
        }
    }
}
