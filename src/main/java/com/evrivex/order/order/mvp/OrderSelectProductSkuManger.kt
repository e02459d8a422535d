/*
 * Builds a flat list of attribute rows from tags, one header row per tag followed by that tag's
 * attributes, plus a parallel list of category entries, then tracks a count on each attribute row
 * as the user clicks, adds or subtracts. After each count change the category total is recomputed,
 * and canAdd is set on every attribute of the same tag by comparing that total with the category's
 * maxCanAddNumber, where 1 behaves as a single-choice toggle and 0 as unlimited. loadAttrData must
 * run first, because every lookup, count and check method searches the two lists it fills;
 * setAttrData can then seed counts. checkTagAttr and checkAttrTag test totals against each tag's
 * minNum and maxNum. The order, product and sku fields are only held here and are nulled by
 * clearData.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.order.viewmodel.ProductAttrCategoryModel
import com.evrivex.order.order.viewmodel.ProductAttrModel

class OrderSelectProductSkuManger {

    // all attr data source
    private val attrDataSource: MutableList<ProductAttrModel> = mutableListOf()

    // all attr category array data source
    private val attrCategoryDataSource: MutableList<ProductAttrCategoryModel> = mutableListOf()

    // attr number
    private var attrNumber = 0

    // current order data
    var orderListBean: OrderListBean? = null

    // order sales item
    var productBean: ProductBean? = null

    // sku attr condition
    var skuEntity: SkuEntity? = null

    /**
     * Both lists and the counter are cleared first, so a repeated call replaces the data instead
     * of appending. Example: tag A with 2 attrs and tag B with 1 give rows [A header, A1, A2, B
     * header, B1], two categories with only A selected, and attrsNumber 3. An empty list leaves
     * everything empty.
     */
    fun loadAttrData(tags: List<TagEntity>) {
        attrDataSource.clear()
        attrCategoryDataSource.clear()
        attrNumber = 0

        tags.forEachIndexed { index, tag ->
            val categoryModel: ProductAttrCategoryModel = ProductAttrCategoryModel(tag.name)
            categoryModel.tagEntity = tag
            attrCategoryDataSource.add(categoryModel)

            if (index == 0) {
                categoryModel.selected = true
            }

//            set color
            when (index % 6) {
                0 -> {
                    categoryModel.color = "#FF635D"
                    categoryModel.bgColor = "#26FF635D"
                }

                1 -> {
                    categoryModel.color = "#FFAB48"
                    categoryModel.bgColor = "#26FFAB48"
                }

                2 -> {
                    categoryModel.color = "#F5CE4A"
                    categoryModel.bgColor = "#26F5CE4A"
                }

                3 -> {
                    categoryModel.color = "#83E263"
                    categoryModel.bgColor = "#2683E263"
                }

                4 -> {
                    categoryModel.color = "#4FBDFA"
                    categoryModel.bgColor = "#264FBDFA"
                }

                5 -> {
                    categoryModel.color = "#D68FE7"
                    categoryModel.bgColor = "#26D68FE7"
                }
            }

            // The header row has no attrEntity, so every finder below skips it because they
            // require attrEntity to be non-null.
            ProductAttrModel(true).apply {
                categoryName = tag.name
                tagEntity = tag
                attrDataSource.add(this)
            }
            tag.attrList.forEach {
                val attrModel: ProductAttrModel = ProductAttrModel(false)
                attrModel.categoryName = tag.name
                attrModel.attrEntity = it
                attrModel.tagEntity = tag
                attrDataSource.add(attrModel)

                attrNumber ++
            }
        }
    }

    val attrsNumber: Int get() {
        return attrNumber
    }

    /**
     * Returns the first row whose categoryName matches, which is the tag's header row since it is
     * added before the attributes. An unknown name also returns 0, the same as a match on the
     * first row.
     */
    fun getIndexInDatasourceWithCategoryName(category: String): Int {
        attrDataSource.forEachIndexed { index, productAttrModel ->
            if (productAttrModel.categoryName == category) {
                return index
            }
        }

        return 0
    }

    /**
     * Find the category data item in the data source according to item index
     * @param index Data item index
     * @return Category data item
     */
    fun getCategoryDataOfItemIndex(index: Int): ProductAttrCategoryModel? {
        // Matching is by name, so if two tags share a name the first category with that name is
        // returned; an out-of-range index gives null.
        if (index >= 0 && index < attrDataSource.size) {
            val attr = attrDataSource[index]
            attrCategoryDataSource.forEach {
                if (attr.categoryName == it.name) {
                    return it
                }
            }
        }

        return null
    }

    /**
     * Compares names, so the first category with an equal name wins; null when none matches.
     */
    fun getIndexOfCategory(item: ProductAttrCategoryModel): Int? {
        attrCategoryDataSource.forEachIndexed { index, productAttrCategoryModel ->
            if (item.name == productAttrCategoryModel.name) {
                return index
            }
        }

        return null
    }

    /**
     * Both getters hand out the manager's own lists, so later loads and count changes show through
     * any reference a caller keeps.
     */
    val allCategoryDataSource: List<ProductAttrCategoryModel> get() {
        return attrCategoryDataSource
    }

    val allDataSource: List<ProductAttrModel> get() {
        return attrDataSource
    }

    /**
     * For each entity, every attribute row with the same attrId gets number = num.toInt(); rows
     * not mentioned keep their current count. A null list returns before the category totals are
     * recomputed.
     */
    fun setAttrData(list: List<AttrEntity>?) {
        if (list == null) {
            return
        }

        list.forEach {
            this.attrDataSource.forEach { attr ->
                if (attr.attrEntity != null && it.attrId == attr.attrEntity!!.attrId) {
                    attr.number = it.num.toInt()
                }
            }
        }

        reloadCategoryData()
    }

    /**
     * Sets each category's number to the sum of its attribute counts and recomputes canAdd: all
     * true when the limit is 0, otherwise true only while the sum is below the limit. Example:
     * limit 3 and counts 1 and 2 give sum 3, so every attribute of that tag loses canAdd.
     */
    private fun reloadCategoryData() {
        attrCategoryDataSource.forEach {
            val maxCanAddNumber = it.maxCanAddNumber
            val items = findAllAttrItemsOfCategoryItem(it)
            val selectedNumber = getAllAttrItemsSelectedNumber(items)
            it.number = selectedNumber
            if (maxCanAddNumber == 0) {
                // 0-表示没有限制
                setAllAttrItemsCanAddStatus(items, true)
            } else {
                setAllAttrItemsCanAddStatus(items, selectedNumber < maxCanAddNumber)
            }
        }
    }

    /**
     * With limit 1, clicking an item at 0 zeroes all its siblings and sets it to 1, and clicking
     * an item at 1 sets it to 0; other counts are left unchanged. Otherwise a click on a counted
     * item always subtracts one, and an item at 0 gains one only while canAdd is true. An item
     * with no matching category is ignored.
     */
    fun dealItemClickEvent(item: ProductAttrModel) {
        val category = findAttrCategoryOfItem(item) ?: return
        val maxCanAddNumber = category.maxCanAddNumber
        val items = findAllAttrItemsOfSameItem(item)
        if (maxCanAddNumber == 1) {
            // 单选模式
            if (item.number == 0) {
                clearNumberOfAttrItems(items)
                item.number = 1
            } else if (item.number == 1) {
                item.number = 0
            }
        } else {
            // 其他模式
            if (!item.canAdd) {
                // 不可加
                if (item.number == 0) {
                    return
                }

                item.number -= 1
            } else {
                // 可加
                if (item.number == 0) {
                    item.number += 1
                } else {
                    item.number -= 1
                }
            }
        }

        // The total and canAdd are recomputed over the whole tag, so reaching the limit through
        // one item disables adding on all of its siblings.
        val selectedNumber = getAllAttrItemsSelectedNumber(items)
        category.number = selectedNumber
        if (maxCanAddNumber == 0) {
            // 0-表示没有限制
            setAllAttrItemsCanAddStatus(items, true)
        } else {
            setAllAttrItemsCanAddStatus(items, selectedNumber < maxCanAddNumber)
        }
    }

    /**
     * With limit 1 this delegates to the click handler, so adding to an already selected item
     * deselects it. Example: limit 2 with counts 1 and 0; adding to the second gives sum 2, so
     * every item of that tag loses canAdd.
     */
    fun dealItemAddOne(item: ProductAttrModel) {
        val category = findAttrCategoryOfItem(item) ?: return
        val maxCanAddNumber = category.maxCanAddNumber
        if (maxCanAddNumber == 1) {
            dealItemClickEvent(item)
            return
        }

        if (!item.canAdd) {
            return
        }

        val items = findAllAttrItemsOfSameItem(item)
        item.number += 1

        // reset can add status
        val selectedNumber = getAllAttrItemsSelectedNumber(items)
        if (maxCanAddNumber == 0) {
            // 0-表示没有限制
            setAllAttrItemsCanAddStatus(items, true)
        } else {
            setAllAttrItemsCanAddStatus(items, selectedNumber < maxCanAddNumber)
        }

        category.number = selectedNumber
    }

    /**
     * The zero check comes before the category lookup, so counts never go below 0 here. canAdd is
     * not consulted, so subtracting is always allowed, and it can switch canAdd back to true.
     */
    fun dealItemSubOne(item: ProductAttrModel) {
        if (item.number == 0) {
            return
        }

        val category = findAttrCategoryOfItem(item) ?: return
        val maxCanAddNumber = category.maxCanAddNumber
        val items = findAllAttrItemsOfSameItem(item)
        item.number -= 1

        // reset can add status
        val selectedNumber = getAllAttrItemsSelectedNumber(items)
        if (maxCanAddNumber == 0) {
            // 0-表示没有限制
            setAllAttrItemsCanAddStatus(items, true)
        } else {
            setAllAttrItemsCanAddStatus(items, selectedNumber < maxCanAddNumber)
        }

        category.number = selectedNumber
    }

    /**
     * Walks categories in order and reports the first one whose total is outside minNum..maxNum
     * with false, leaving the whole method at that point; if none fails, block gets (null, true).
     * Categories with no tag, with both limits 0, or with minNum above maxNum are skipped.
     * Example: min 1, max 2 and total 0 give block(category, false).
     */
    fun checkTagAttr(block: (ProductAttrCategoryModel?, Boolean) -> Unit) {
        // check all category group attr
        attrCategoryDataSource.forEach { category ->
            if (category.tagEntity == null) {
                return@forEach
            }

            if (category.tagEntity!!.maxNum == 0 && category.tagEntity!!.minNum == 0) {
                return@forEach
            }

            if (category.tagEntity!!.minNum > category.tagEntity!!.maxNum) {
                return@forEach
            }

            val items = findAllAttrItemsOfCategoryItem(category)
            val inputNumber = getAllAttrItemsSelectedNumber(items)
            if (inputNumber > category.tagEntity!!.maxNum) {
                block(category, false)
                return
            }

            if (inputNumber < category.tagEntity!!.minNum) {
                block(category, false)
                return
            }
        }
        block(null, true)
    }

    /**
     * Same limits as checkTagAttr for a single tag, but the tag is always passed back, and limits
     * of 0/0 or minNum above maxNum count as valid.
     */
    fun checkAttrTag(tagEntity: TagEntity, block: (TagEntity, Boolean) -> Unit) {
        if (tagEntity.maxNum == 0 && tagEntity.minNum == 0) {
            block(tagEntity, true)
            return
        }

        if (tagEntity.minNum > tagEntity.maxNum) {
            block(tagEntity, true)
            return
        }

        // Rows are matched by tag equality; a tag not loaded yields no rows and a total of 0, so
        // it fails whenever its minNum is above 0.
        val items = findAllAttrItemsOfTag(tagEntity)
        val inputNumber = getAllAttrItemsSelectedNumber(items)
        if (inputNumber > tagEntity.maxNum) {
            block(tagEntity, false)
            return
        }

        if (inputNumber < tagEntity.minNum) {
            block(tagEntity, false)
            return
        }

        block(tagEntity, true)
    }

    /**
     * get select data source
     */
    val userSelectedAttrsData: List<ProductAttrModel> get() {
        // Builds a new list of rows with a nonzero count, in data-source order: tag order, then
        // attribute order within each tag.
        val result: MutableList<ProductAttrModel> = mutableListOf()

        attrDataSource.forEach {
            if (it.number != 0) {
                result.add(it)
            }
        }

        return result
    }

    private fun setAllAttrItemsCanAddStatus(items: List<ProductAttrModel>, canAdd: Boolean) {
        items.forEach {
            it.canAdd = canAdd
        }
    }

    /**
     * @return 指定数组中所有数据的累加和
     */
    private fun getAllAttrItemsSelectedNumber(items: List<ProductAttrModel>): Int {
        var number = 0
        items.forEach {
            number += it.number
        }

        return number
    }

    private fun clearNumberOfAttrItems(items: List<ProductAttrModel>) {
        items.forEach {
            it.number = 0
        }
    }

    /**
     * Find all attr item data of the specified array category from the data source
     * @param categoryModel Specify the classification array
     * @return All attributes list
     */
    private fun findAllAttrItemsOfCategoryItem(categoryModel: ProductAttrCategoryModel): List<ProductAttrModel> {
        // Compares tagEntity with ==, so grouping follows the tag type's equals; header rows are
        // left out because their attrEntity is null.
        val items: MutableList<ProductAttrModel> = mutableListOf()

        attrDataSource.forEach {
            if (categoryModel.tagEntity == it.tagEntity && it.attrEntity != null) {
                items.add(it)
            }
        }

        return items
    }

    private fun findAllAttrItemsOfTag(tagEntity: TagEntity): List<ProductAttrModel> {
        val items: MutableList<ProductAttrModel> = mutableListOf()

        attrDataSource.forEach {
            if (tagEntity == it.tagEntity && it.attrEntity != null) {
                items.add(it)
            }
        }

        return items
    }

    /**
     * The clicked item's own row is included, so the totals computed from this list count it too.
     */
    private fun findAllAttrItemsOfSameItem(item: ProductAttrModel): List<ProductAttrModel> {
        val items: MutableList<ProductAttrModel> = mutableListOf()

        attrDataSource.forEach {
            if (item.tagEntity == it.tagEntity && it.attrEntity != null) {
                items.add(it)
            }
        }

        return items
    }

    /**
     * A null tag, or a tag absent from the categories, gives null, which makes the click, add and
     * subtract handlers return without changes.
     */
    private fun findAttrCategoryOfItem(item: ProductAttrModel): ProductAttrCategoryModel? {
        if (item.tagEntity == null) {
            return null
        }

        attrCategoryDataSource.forEach {
            if (it.tagEntity == item.tagEntity) {
                return it
            }
        }

        return null
    }

    /**
     * Only the three held references are reset; the attribute lists, counts and attrNumber stay
     * until the next loadAttrData.
     */
    fun clearData() {
        orderListBean = null
        productBean = null
        skuEntity = null
    }
}
