/*
 * Builds two lists from special-requirement tags: a flat list where each tag's title row is
 * followed by its attribute rows, and a list of category tabs. loadData must run first. The lookup
 * methods then link the two lists through the category name, so a tab maps to its title row and a
 * row maps back to its tab. The getters hand out the backing lists themselves.
 */
package com.evrivex.order.product.mvp

import com.evrivex.clientlib.entity.TagEntity

class SpecialRequirementManger{

    /**
     * 全部的数据源
     */
    private val dataSource: MutableList<SpecialRequirementModel> = mutableListOf()

    /**
     * 分类数据源
     */
    private val categoryDataSource: MutableList<SpecialRequirementCategoryModel> = mutableListOf()

    /**
     * 根据特殊要求标签，构造数据源
     */
    fun loadData(tags: List<TagEntity>) {
        // Clearing both lists lets repeated calls rebuild from scratch instead of appending
        // duplicates.
        dataSource.clear()
        categoryDataSource.clear()
        var i = 0
        for (tag in tags) {
            val name1 = tag.name
            val punctuation = SpecialRequirementCategoryModel(name1)
            punctuation.tagEntity = tag
            categoryDataSource.add(punctuation)
            // Only the first tab starts selected.
            if (i == 0) {
                punctuation.selected = true
            }
            // Colours cycle every six categories, so the seventh tag (i = 6) gets the same red as
            // the first. Each bgColor is the same colour with alpha 0x26 prepended, a translucent
            // version of it.
            when (i % 6) {
                0 -> {
                    punctuation.color = "#FF635D"
                    punctuation.bgColor = "#26FF635D"
                }
                1 -> {
                    punctuation.color = "#FFAB48"
                    punctuation.bgColor = "#26FFAB48"
                }
                2 -> {
                    punctuation.color = "#F5CE4A"
                    punctuation.bgColor = "#26F5CE4A"
                }
                3 -> {
                    punctuation.color = "#83E263"
                    punctuation.bgColor = "#2683E263"
                }
                4 -> {
                    punctuation.color = "#4FBDFA"
                    punctuation.bgColor = "#264FBDFA"
                }
                5 -> {
                    punctuation.color = "#D68FE7"
                    punctuation.bgColor = "#26D68FE7"
                }
            }
            val name = tag.name
            // Title row for the category, with an empty price. Its attributes follow it directly,
            // so a title's index marks where that category's rows begin.
            val punctuation1 = SpecialRequirementModel(true, name, "")
            punctuation1.categoryName = tag.name
            punctuation1.tagEntity = tag
            dataSource.add(punctuation1)
            for (attr in tag.attrList) {
                val name2 = attr.name
                val price = attr.price
                val model = SpecialRequirementModel(false, name2, price)
                model.categoryName = tag.name
                model.attrEntity = attr
                dataSource.add(model)
            }
            i++
        }
    }

    val allCategoryDataSource: MutableList<SpecialRequirementCategoryModel> get() {
        return this.categoryDataSource
    }

    val allDataSource: MutableList<SpecialRequirementModel> get() {
        return this.dataSource
    }

    /**
     * 获取某个分类，在数据源中的index
     */
    fun getIndexInDatasourceWithCategoryName(category: String): Int {
        // Returns the index of the first row whose categoryName matches, which is the title row.
        // An unknown name yields 0, the same as the first category.
        var index = 0
        for (i in 0 until dataSource.size) {
            val model = dataSource[i]
            if (model.categoryName == category) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * 根据数据源中的位置，得到对应的分类数据
     */
    fun getCategoryDataOfItemIndex(index: Int): SpecialRequirementCategoryModel? {
        // Out-of-range positions, including any position in an empty list, give null.
        if (index < 0 || index >= dataSource.size) {
            return null
        }
        val model = dataSource[index]
        for (catetoryModel in categoryDataSource) {
            // Matching is by name, so tags sharing a name all resolve to the first such tab.
            if (model.categoryName == catetoryModel.name) {
                return catetoryModel
            }
        }
        return null
    }

    /**
     * Returns the position of the tab with an equal name, or null if there is none. A different
     * instance with the same name still matches.
     */
    fun getIndexOfCategory(item: SpecialRequirementCategoryModel): Int? {
        var index = 0
        for (model:SpecialRequirementCategoryModel in categoryDataSource) {
            if (item.name == model.name) {
                return index
            }
            index++
        }
        return null
    }
}
