package com.evrivex.order.product.mvp

import android.text.TextUtils

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.isActionTypeFree
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.order.viewmodel.ProductAttrCategoryModel
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.product.adapter.FoodModifySpecialFoodInfoModel

import java.math.RoundingMode

/**
 * Keeps one dish as a flat list: row 0 is the food row, then each modifier row followed by its
 * special rows. Children point to their owner through parentInfoModel. List order is the display
 * order and also the order the totals and getAttrEntityList walk.
 */
class FoodModifySpecialRequirementOfFoodInfoManger {

    var dataSource: MutableList<FoodModifySpecialFoodInfoModel> = ArrayList()

    // 加载数据
    fun loadData(productBean: ProductBean, skuEntity: SkuEntity?, attrList: List<AttrEntity>?, foodDiscount: String?, foodCount: Int, isTogo: Int) {
        // Replaces any earlier state.
        dataSource.clear()
        this.productBean = productBean
        this.skuEntity = skuEntity

        // 菜信息
        val food = FoodModifySpecialFoodInfoModel()
        food.isFoodInfo = true
        food.foodProduct = productBean
        food.skuEntity = skuEntity
        // The food row starts focused, so focus-based actions have a target.
        food.isSelected = true
        food.foodNumber = foodCount
        // A null discount becomes "0" so that later toBigDecimal calls can parse it.
        food.foodDiscountPrice = CommonUtil.checkNull(foodDiscount, "0")
        food.togo = isTogo
        dataSource.add(food)

        if (attrList != null) {
            // 修饰信息
            for (attrEntity in attrList) {
                val modify = FoodModifySpecialFoodInfoModel()
                modify.isModifyInfo = true
                // Modifiers are owned by the food row and specials by their modifier.
                // getSignalAttrDatas and removal depend on these links.
                modify.parentInfoModel = food
                val attrModel = ProductAttrModel()
                attrModel.attrEntity = attrEntity
                attrModel.number = attrEntity.num.toInt()
                modify.attrEntityModel = attrModel
                dataSource.add(modify)

                // 修饰下的特殊要求信息
                if (attrEntity.attrEntityList != null) {
                    for (special in attrEntity.attrEntityList) {
                        val info = FoodModifySpecialFoodInfoModel()
                        info.isSpecialInfo = true
                        info.parentInfoModel = modify
                        val attrModelSpecial = ProductAttrModel()
                        attrModelSpecial.attrEntity = special
                        attrModelSpecial.number = special.num.toInt()
                        info.attrEntityModel = attrModelSpecial
                        dataSource.add(info)
                    }
                }
            }
        }
        resetModelUILine()
    }

    // 标签id重置
    fun setAttrTagId(tags: List<TagEntity>?) {
        if (tags == null) return

        // Only modifier rows get tags; special rows are left untouched.
        for (model in dataSource) {
            if (model.isModifyInfo) {
                val attrModel = model.attrEntityModel ?: continue
                val attrEntity = attrModel.attrEntity ?: continue
                // TextUtils.isEmpty covers both null and empty. Only then is tagId filled from a
                // tag whose attrList contains the attr. If several tags contain it, the last one
                // wins, and the same holds for tagEntity below.
                if (TextUtils.isEmpty(attrEntity.tagId)) {
                    for (tagEntity in tags) {
                        for (attr in tagEntity.attrList) {
                            if (attr.attrId == attrEntity.attrId) {
                                attrEntity.tagId = tagEntity.tagId
                            }
                        }
                    }
                }

                // 给修饰绑定所属的标签
                for (tagEntity in tags) {
                    for (attr in tagEntity.attrList) {
                        if (attr.attrId == attrEntity.attrId) {
                            model.attrEntityModel?.tagEntity = tagEntity
                        }
                    }
                }
            }
        }
    }

    // 清除所有选择状态
    fun clearAllSelectStatus() {
        for (model in dataSource) {
            model.isSelected = false
        }
    }

    // 聚焦某项
    fun focusPosition(index: Int) {
        // Clears first, so an out-of-range index leaves nothing selected.
        clearAllSelectStatus()
        if (index < 0 || index >= dataSource.size) return
        dataSource[index].isSelected = true
    }

    // 查找焦点位置的输入item
    fun findFocusItem(): FoodModifySpecialFoodInfoModel? {
        for (model in dataSource) {
            if (model.isSelected) {
                return model
            }
        }
        return null
    }

    // 根据焦点获取菜的修饰开头有效item
    private fun findFocusFoodModItem(): FoodModifySpecialFoodInfoModel? {
        for (model in dataSource) {
            // Returns the first selected row. A focused special resolves to its owner.
            if (model.isSelected.not()) continue
            if (model.isSpecialInfo) {
                if (model.parentInfoModel != null) return model.parentInfoModel
                return null
            }
            return model
        }
        return null
    }

    /**
     * 判断焦点是否修在这个菜上，如果在直接使用焦点item，否则走倒序方式找到
     */
    private fun findLastAttrItem(attrModel: ProductAttrModel): FoodModifySpecialFoodInfoModel? {
        val foodMod = findFocusFoodModItem()
        // Prefers the focused group when it holds this attr; otherwise takes the last row with the
        // same attrId.
        if (foodMod != null && foodMod.attrEntityModel?.attrId == attrModel.attrId) return foodMod

        dataSource.asReversed().forEach {
            if (it.attrEntityModel?.attrId == attrModel.attrId) return it
        }
        return null
    }

    /**
     * 倒序查找同个修饰的其他item
     * 要求：同个修饰
     */
    private fun findPreFocusSameAttrItem(focusItem: FoodModifySpecialFoodInfoModel): FoodModifySpecialFoodInfoModel? {
        dataSource.asReversed().forEach {
            if (it != focusItem && it.attrEntityModel?.attrId == focusItem.attrEntityModel?.attrId) {
                return it
            }
        }
        return null
    }

    /**
     * 升选中项
     * 1.特殊要求，与同级的上一项交换
     * 2.修饰，连同其特殊要求整体上移
     */
    fun upFocusItem() {
        val focusItem = findFocusItem() ?: return
        if (focusItem.isFoodInfo) return
        // 特殊要求上移
        if (focusItem.itemType == 2) {
            focusItem.parentInfoModel ?: return
            val signalDatas = getSignalAttrDatas(focusItem.parentInfoModel!!)
            val currentIndex = signalDatas.indexOf(focusItem)
            if (currentIndex == -1) return
            if (currentIndex == 1) return
            val up = signalDatas[currentIndex - 1]
            signalDatas[currentIndex - 1] = focusItem
            signalDatas[currentIndex] = up
            // 找到parent的位置
            val parentIndex = dataSource.indexOf(focusItem.parentInfoModel!!)
            dataSource.removeAll(signalDatas)
            if (parentIndex >= dataSource.size) {
                dataSource.addAll(signalDatas)
            } else {
                dataSource.addAll(parentIndex, signalDatas)
            }
        }

        // 修饰上移
        if (focusItem.itemType == 1) {
            focusItem.parentInfoModel ?: return
            val signalDatas = getSignalAttrDatas(focusItem)
            val currentIndex = dataSource.indexOf(focusItem)
            if (currentIndex == -1) return
            if (currentIndex == 1) return
            var upParent = dataSource[currentIndex - 1]
            if (upParent.itemType == 2) upParent = upParent.parentInfoModel!!
            val targetIndex = dataSource.indexOf(upParent)
            dataSource.removeAll(signalDatas)
            dataSource.addAll(targetIndex, signalDatas)
        }

        resetModelUILine()
    }

    // 获取参数item的所有信息数据
    fun getSignalAttrDatas(item: FoodModifySpecialFoodInfoModel): MutableList<FoodModifySpecialFoodInfoModel> {
        val signalDatas = ArrayList<FoodModifySpecialFoodInfoModel>()
        signalDatas.add(item)
        for (model in dataSource) {
            if (model.parentInfoModel == item) {
                signalDatas.add(model)
            }
        }
        return signalDatas
    }

    /**
     * 降选中项
     * 1.特殊要求直接下移 与下一个特殊要求或者修饰交换
     * 2.修饰则要查找下个修饰，交换所有关联数据
     */
    fun downFocusItem() {
        val focus = findFocusItem() ?: return
        if (focus.isFoodInfo) return

        // Same snapshot swap as in upFocusItem, but with the next sibling. The last child has no
        // next sibling and stays put.
        if (focus.itemType == 2) {
            focus.parentInfoModel ?: return
            val signalDatas = getSignalAttrDatas(focus.parentInfoModel!!)
            val currentIndex = signalDatas.indexOf(focus)
            if (currentIndex == -1) return
            if (currentIndex + 1 >= signalDatas.size) return
            val down = signalDatas[currentIndex + 1]
            signalDatas[currentIndex + 1] = focus
            signalDatas[currentIndex] = down
            // 找到parent的位置
            val parentIndex = dataSource.indexOf(focus.parentInfoModel!!)
            dataSource.removeAll(signalDatas)
            if (parentIndex >= dataSource.size) {
                dataSource.addAll(signalDatas)
            } else {
                dataSource.addAll(parentIndex, signalDatas)
            }
        }

        // Moving a modifier down works by moving the next modifier's group up above the focused
        // group, using the same climb as upFocusItem. Example: [food, M1, S1, M2, S2] with M1
        // focused moves [M2, S2] to index 1, giving [food, M2, S2, M1, S1]. Focus stays on M1.
        if (focus.itemType == 1) {
            focus.parentInfoModel ?: return
            val currentIndex = dataSource.indexOf(focus)
            if (currentIndex == -1) return
            val focusNextAttr = findAttrAfterIndex(currentIndex) ?: return
            focusNextAttr.parentInfoModel ?: return
            // 获取当前要移动的下面的所有关联信息
            val signalDatas = getSignalAttrDatas(focusNextAttr)
            val currentIndexAttr = dataSource.indexOf(focusNextAttr)
            if (currentIndexAttr == -1) return
            if (currentIndexAttr == 1) return
            var upParent = dataSource[currentIndexAttr - 1]
            // 找到上一级parent的修饰index
            if (upParent.itemType == 2) upParent = upParent.parentInfoModel!!
            // 目标位置
            val targetIndex = dataSource.indexOf(upParent)
            // 移动占位
            dataSource.removeAll(signalDatas)
            dataSource.addAll(targetIndex, signalDatas)
        }

        resetModelUILine()
    }

    // 查找后面的修饰item
    private fun findAttrAfterIndex(index: Int): FoodModifySpecialFoodInfoModel? {
        if (index >= dataSource.size) return null
        for (item in index + 1 until dataSource.size) {
            if (dataSource[item].itemType == 1) {
                return dataSource[item]
            }
        }
        return null
    }

    // 查找后面的修饰item
    private fun findNextAttrOfFood(focusItem: FoodModifySpecialFoodInfoModel): FoodModifySpecialFoodInfoModel? {
        val index = dataSource.indexOf(focusItem)
        if (index < 0 || index >= dataSource.size) return null
        for (item in index + 1 until dataSource.size) {
            if (dataSource[item].isModifyInfo) {
                return dataSource[item]
            }
        }
        return null
    }

    var productBean: ProductBean? = null
    var skuEntity: SkuEntity? = null

    /**
     * Matches by attrId on any row, including the focused row itself.
     */
    private fun hasOrderAttr(attrModel: ProductAttrModel): Boolean {
        if (attrModel.attrEntity == null) return false
        for (item in dataSource) {
            if (item.attrEntityModel == null) continue
            if (item.attrEntityModel?.attrEntity == null) continue
            if (item.attrEntityModel!!.attrEntity!!.attrId == attrModel.attrEntity!!.attrId) return true
        }
        return false
    }

    /**
     * 查找同个标签的已选择修饰
     */
    fun findHasSelectAttrOfTagId(tagId: String?): MutableList<FoodModifySpecialFoodInfoModel> {
        // A null tagId matches nothing.
        if (tagId == null) return ArrayList<FoodModifySpecialFoodInfoModel>()
        val ans = mutableListOf<FoodModifySpecialFoodInfoModel>()
        for (item in dataSource) {
            if (item.attrEntityModel == null) continue
            if (item.attrEntityModel?.attrEntity == null) continue
            if (item.attrEntityModel?.attrEntity?.tagId == tagId) ans.add(item)
        }
        return ans
    }

    // 菜添加 修饰
    fun addAttrToFood(attrEntityModel: ProductAttrModel, actionType: SpecialActionTypeEnum) {
        val focusItem = findFocusItem() ?: return
        // 已经达到属性上限情况下，只有属性组上限为1时才可用替换
        if (hasReachAttrCategoryLimit(attrEntityModel) && attrEntityModel.maxCanSelect != 1) {
            attrEntityModel.showError = true
            return
        }
        val has = hasOrderAttr(attrEntityModel)
        val canMutAdd = attrEntityModel.canMultipleAdd()
        if (has && !canMutAdd) {
            attrEntityModel.showError = true
            return
        }

        // 直接替换同属性组的
        if (attrEntityModel.maxCanSelect == 1) {
            // Removes every row with the same tagId, together with its children, before inserting.
            // If the focused row is among them, indexOf below returns -1 and the new row is
            // appended.
            val hasSelectAttrOfTagId = findHasSelectAttrOfTagId(attrEntityModel.attrEntity?.tagId)
            if (hasSelectAttrOfTagId.isNotEmpty()) {
                for (item in hasSelectAttrOfTagId) {
                    deleteItemFromDatasource(item)
                }
            }
        }

        // copy一个新的属性实体
        val copyAttrModel = attrEntityModel.copy()
        val modifyItem = FoodModifySpecialFoodInfoModel()
        modifyItem.isNewAdd = true
        modifyItem.isModifyInfo = true
        modifyItem.attrEntityModel = copyAttrModel
        // 创建一个新的菜修饰，属性操作类型和价格覆盖
        copyAttrModel.attrEntity?.actionType = actionType.type
        if (actionType.isActionTypeFree()) {
            copyAttrModel.attrEntity?.price = "0"
        }
        copyAttrModel.number = 1
        // 清除之前的焦点,定位到新的修饰上
        clearAllSelectStatus()
        modifyItem.isSelected = true
        // New modifiers are owned by the food row, like loaded ones.
        modifyItem.parentInfoModel = dataSource[0]

        // 作为一个菜修饰插入最尾部/最后的特殊要求/下一个菜修饰上一个
        val currentIndex = dataSource.indexOf(focusItem)
        // 插入尾部
        if (currentIndex == dataSource.size - 1) {
            dataSource.add(modifyItem)
            resetModelUILine()
            return
        }
        // 插入第一位
        if (currentIndex == 0) {
            // With focus on the food row, the new modifier goes first, ahead of existing ones.
            dataSource.add(1, modifyItem)
            resetModelUILine()
            return
        }
        // 找到下一个此焦点的下一个修饰,插入下一个修饰前面
        val nextAttr = findNextAttrOfFood(focusItem)
        // 插入到尾部
        if (nextAttr == null) {
            dataSource.add(modifyItem)
            resetModelUILine()
            return
        }
        val attrIndex = dataSource.indexOf(nextAttr)
        // Otherwise it goes before the next modifier after the focus, which is after the focused
        // group's specials, so a group is never split.
        dataSource.add(attrIndex, modifyItem)
        resetModelUILine()
    }

    // 查询焦点item的数量，没有焦点返回null
    fun getFocusItemNumber(): Int? {
        val focusItem = findFocusItem() ?: return null
        if (focusItem.isFoodInfo) {
            return focusItem.foodNumber
        }
        return if (focusItem.attrEntityModel == null) 0 else focusItem.attrEntityModel!!.number
    }


    // 焦点item是否能设置此数量
    // 称重菜不限制，其他菜返回库存内的数量(Int.MAX_VALUE表示不限)
    // 属性能直接获取属性最大值，统一处理
    fun canSetFocusNumber(number: Int?): Int {
        // 移除item情况,返回0
        if (number == null) return 0
        // Returns the number that may be set, not a yes or no. No focus means no cap.
        val focusItem = findFocusItem() ?: return Int.MAX_VALUE
        if (focusItem.isFoodInfo) {
            if (focusItem.isWeightFood) return Int.MAX_VALUE // 称重菜
            if (focusItem.skuEntity == null) return Int.MAX_VALUE
            // With status 3 the sku's stock count caps the food number; other statuses are
            // unlimited.
            if (focusItem.skuEntity!!.status.toInt() == 3) {
                return focusItem.skuEntity!!.fetchStockNum().toInt()
            }
            return Int.MAX_VALUE
        }
        // 获取修饰的限信息
        if (focusItem.attrEntityModel == null) return Int.MAX_VALUE
        val beDissociation = focusItem.attrEntityModel!!.canMultipleAdd()
        // The focused row is itself in dataSource, so hasOrderAttr is true for it. An attr that
        // can't be added multiple times is therefore capped at 1.
        if (hasOrderAttr(focusItem.attrEntityModel!!) && beDissociation.not()) return 1 // 已存在且不支持多选，直接设置为1
        // 计算已经存在的数量
        val existCount = hasReachAttrCategoryCount(focusItem.attrEntityModel!!) - focusItem.attrEntityModel!!.number
        // existCount leaves out the focused row's own number, so the new value replaces that
        // number instead of adding to it. Example: group max 5 and group total 4, of which the
        // focus holds 2. existCount is 2, and asking for 4 returns 3.
        val max = attrCategoryMaxNum(focusItem.attrEntityModel!!)
        return if (existCount + number > max) max - existCount else number
    }

    // 设置焦点item的number值
    fun setFocusNumber(number: Int?) {
        if (number == null) return
        // 找到焦点item，查询其属性
        val focusItem = findFocusItem() ?: return
        if (focusItem.isFoodInfo) {
            if (focusItem.isWeightFood) return
            // A food count of zero or less resets to 1. A count above foodsNumOfSku is ignored,
            // not clamped.
            if (number <= 0) {
                focusItem.foodNumber = 1
                return
            }
            val productOrder = focusItem.foodProduct as OrderProductBean<GoodsEntity>
            val skuId = focusItem.skuEntity?.skuId
            val foodsNumOfSku = OrderProductExt.foodsNumOfSku(productOrder, skuId)
            val compared = number.toBigDecimal().compareTo(foodsNumOfSku)
            if (compared > 0) return
            focusItem.foodNumber = number
            return
        }

        // 属性改为0，执行移除
        if (number == 0) {
            // The index is read before removal, so index - 1 still points at the row before the
            // removed group.
            val index = focusItemIndex(focusItem)
            deleteItemFromDatasource(focusItem)
            focusIndex(index - 1)
        }

        // 获取当前需要设置的数量，判断当前属性上限，都到达则直接返回
        if (focusItem.attrEntityModel == null) return
        val beDissociation = focusItem.attrEntityModel!!.canMultipleAdd()
        // Same self-match as in canSetFocusNumber: an attr that can't be added multiple times
        // keeps its number here.
        if (hasOrderAttr(focusItem.attrEntityModel!!) && beDissociation.not()) return
        val existCount = hasReachAttrCategoryCount(focusItem.attrEntityModel!!) - focusItem.attrEntityModel!!.number
        val maxNum = attrCategoryMaxNum(focusItem.attrEntityModel!!)
        // Over the group limit, the number is clamped to what is left instead of being rejected.
        if (existCount + number > maxNum) {
            focusItem.attrEntityModel!!.number = maxNum - existCount
            return
        }
        focusItem.attrEntityModel!!.number = number
    }

    fun focusItemCanAddIfHasNumber(number: Int?): Boolean {
        if (number == null) return true
        val focusItem = findFocusItem() ?: return true
        // 是菜能直接添加
        if (focusItem.isFoodInfo) {
            if (focusItem.isWeightFood) return true
            return true
        }
        // 获取当前需要设置的数量，判断当前属性上限，都到达则直接返回
        if (focusItem.attrEntityModel == null) return true
        val beDissociation = focusItem.attrEntityModel!!.canMultipleAdd()
        if (hasOrderAttr(focusItem.attrEntityModel!!) && beDissociation.not()) return false
        val existCount = hasReachAttrCategoryCount(focusItem.attrEntityModel!!) - focusItem.attrEntityModel!!.number
        val maxNum = attrCategoryMaxNum(focusItem.attrEntityModel!!)
        // Strict less-than: this is true only if at least one more unit fits after setting number.
        // Example: max 5, others 2 and number 3 give 5, which is not below 5, so the result is
        // false.
        return existCount + number < maxNum
    }

    fun focusItemCanAdd(): Boolean {
        val focusItem = findFocusItem() ?: return false

        // 是菜判断库存
        if (focusItem.isFoodInfo) {
            if (focusItem.isWeightFood) return false // 称重菜
            if (focusItem.skuEntity == null) return true
            if (focusItem.skuEntity!!.status.toInt() == 3) {
                // Only status 3 is stock-limited. The count must stay below the stock for one more
                // unit to fit.
                return focusItem.foodNumber < focusItem.skuEntity!!.fetchStockNum().toInt()
            }
            return true
        }

        if (focusItem.attrEntityModel == null) return false

        // 已经到达属性组限制就直接不能添加
        if (hasReachAttrCategoryLimit(focusItem.attrEntityModel!!)) return false

        val has = hasOrderAttr(focusItem.attrEntityModel!!)
        val canMutAdd = focusItem.attrEntityModel!!.canMultipleAdd()
        return has.not() || canMutAdd
    }

    // 状态添加修饰
    fun addOneFoodMod(attrModel: ProductAttrModel): Int {
        val focusOfAttr = findLastAttrItem(attrModel) ?: return -1
        return addOneMod(focusOfAttr)
    }

    // 焦点item添加修饰
    fun addOne(): Int {
        // 找到焦点item，查询其属性
        val focusItem = findFocusItem() ?: return -1
        return addOneMod(focusItem)
    }

    /**
     * Return codes: 0 means handled, also when the food row is already at foodsNumOfSku and
     * nothing changes. -1 means no attr model, 2 means the group limit is reached, and 3 means the
     * attr is already present and can't be added again. Focus moves to the incremented row.
     */
    private fun addOneMod(focusItem: FoodModifySpecialFoodInfoModel): Int {
        // 菜直接+1 判断是否到达库存
        if (focusItem.isFoodInfo) {
            if (focusItem.isWeightFood) return 0 // 称重菜
            val productOrder = focusItem.foodProduct as OrderProductBean<GoodsEntity>
            val skuId = focusItem.skuEntity?.skuId
            val foodsNumOfSku = OrderProductExt.foodsNumOfSku(productOrder, skuId)
            val compared = (focusItem.foodNumber + 1).toBigDecimal().compareTo(foodsNumOfSku)
            if (compared > 0) return 0
            focusItem.foodNumber = focusItem.foodNumber + 1
            return 0
        }

        // 获取此修饰属性的信息，判断属性是否到达上限，是否到达菜限制，如果是直接错误提示
        if (focusItem.attrEntityModel == null) return -1
        if (hasReachAttrCategoryLimit(focusItem.attrEntityModel!!)) return 2
        val has = hasOrderAttr(focusItem.attrEntityModel!!)
        val canMutAdd = focusItem.attrEntityModel!!.canMultipleAdd()
        if (has && !canMutAdd) return 3
        focusItem.attrEntityModel?.let { attrEntityModel ->
            attrEntityModel.number += 1
        }
        // 重置焦点位置
        val currentFocus = findFocusItem()
        currentFocus?.isSelected = false
        focusItem.isSelected = true
        return 0
    }

    // 焦点item-1修饰
    fun subOne() {
        // 找到焦点item，查询其属性
        val focusItem = findFocusItem() ?: return
        subOne(focusItem, false)
    }

    fun subOneFoodMod(attrModel: ProductAttrModel) {
        val focusOfAttr = findLastAttrItem(attrModel) ?: return
        subOne(focusOfAttr, true)
    }

    // 删除和减一 [focusSameAttr] 焦点跳转属性
    private fun subOne(subItem: FoodModifySpecialFoodInfoModel, focusSameAttr: Boolean) {
        // 菜直接-1，最少保留1份
        if (subItem.isFoodInfo) {
            if (subItem.isWeightFood) return // 称重菜
            // The food count never drops below 1.
            if (subItem.foodNumber <= 1) {
            } else {
                subItem.foodNumber = subItem.foodNumber - 1
            }
            return
        }
        // deletedItem is false when there is no attr model, so such rows are only refocused.
        val deletedItem = subItem.attrEntityModel?.let { attrEntityModel ->
            attrEntityModel.number -= 1
            attrEntityModel.number == 0
        } ?: false

        if (deletedItem) {
            // 移除了焦点到上一下或者上设置项，简单点直接焦点到上一项
            val addItem = getSubItemOfItem(subItem)
            addItem.add(subItem)
            // Read before removal. Since children follow their owner, currentIndex - 1 still names
            // the row before the removed group.
            val currentIndex = focusItemIndex(subItem)
            dataSource.removeAll(addItem)

            var targetFocusIndex = currentIndex - 1
            // 存在焦点定位到相同属性
            if (focusSameAttr) {
                findPreFocusSameAttrItem(subItem)?.apply {
                    targetFocusIndex = dataSource.indexOf(this)
                }
            }
            focusIndex(targetFocusIndex)
        } else {
            focusIndex(dataSource.indexOf(subItem))
        }
    }

    // 聚焦到index

    private fun focusIndex(index: Int) {
        // An out-of-range index falls back to row 0 without clearing other selections. This needs
        // a non-empty list.
        if (index < 0 || index >= dataSource.size) {
            dataSource[0].isSelected = true
            return
        }
        clearAllSelectStatus()
        dataSource[index].isSelected = true
    }

    // 查找焦点对象index，-1表示查询不到
    private fun focusItemIndex(item: FoodModifySpecialFoodInfoModel): Int {
        var index = -1
        for (i in dataSource) {
            index++
            if (i == item) return index
        }
        return -1
    }

    // 移除item为整的对象
    private fun deleteItemFromDatasource(item: FoodModifySpecialFoodInfoModel) {
        // Removes the item and its direct children. Specials are direct children of a modifier, so
        // a modifier goes with its whole group.
        val addItem = getSubItemOfItem(item)
        addItem.add(item)
        dataSource.removeAll(addItem)
    }

    // 获取此的所有子类
    private fun getSubItemOfItem(item: FoodModifySpecialFoodInfoModel): MutableList<FoodModifySpecialFoodInfoModel> {
        val subItems = mutableListOf<FoodModifySpecialFoodInfoModel>()
        for (i in dataSource) {
            if (i.parentInfoModel == item) {
                subItems.add(i)
            }
        }
        return subItems
    }

    // 添加自定义属性
    fun addCustomerAttr(attr: AttrEntity) {
        val model = SpecialRequirementModel()
        model.attrEntity = attr
        addSpecialToFocus(model, SpecialActionTypeEnum.NO_ACTION)
    }

    // 添加特殊要求到焦点上, 提供属性组枚举类
    // 在特殊要求之下，焦点在菜不添加
    // 添加到最后的一个特殊要求之下,焦点为修饰，添加到修饰之下,添加第一个修饰处
    fun addSpecialToFocus(model: SpecialRequirementModel, actionType: SpecialActionTypeEnum) {
        if (model.attrEntity == null) return
        val productItem = dataSource.getOrNull(0) ?: return
        // 0 独立 1隶属第一个修饰
        val owner = GlobalDataManger.shopInfoManger.shopConfig.specialRequireDefaultOwner == 0
        val specialItem = FoodModifySpecialFoodInfoModel()
        specialItem.isSpecialInfo = true
        // Deep clone, so the actionType and price changes below don't reach the passed model's
        // entity.
        val copyAttr = DeepCloneUtils.clone(model.attrEntity!!, AttrEntity::class.java)
        copyAttr.actionType = actionType.type
        if (actionType.isActionTypeFree()) {
            copyAttr.price = "0"
        }
        specialItem.attrEntityModel = ProductAttrModel().apply {
            number = 1
            attrEntity = copyAttr
        }
        // Focus is read before clearing, because the insert position depends on it.
        val focusItem = findFocusItem()
        clearAllSelectStatus()
        specialItem.isSelected = true
        // 独立
        if (owner) {
            // Independent specials are owned by the food row and appended at the end.
            specialItem.parentInfoModel = productItem
            dataSource.add(specialItem)
            resetModelUILine()
            return
        }

        // 没有焦点情况直接添加到第一个菜项
        if (focusItem == null) {
            specialItem.parentInfoModel = productItem
            dataSource.add(specialItem)
            resetModelUILine()
            return
        }

        // 焦点在菜直接插入第二位
        if (focusItem.isFoodInfo) {
            specialItem.parentInfoModel = productItem
            // Index 1 puts the special right under the food row, ahead of the modifiers.
            dataSource.add(1, specialItem)
            resetModelUILine()
            return
        }
        // 修饰将插入到修饰之后
        if (focusItem.isModifyInfo) {
            // Inserted directly after the modifier, so it comes before that modifier's earlier
            // specials.
            specialItem.parentInfoModel = focusItem
            val focusIndex = dataSource.indexOf(focusItem)
            if (focusIndex == dataSource.size - 1) {
                dataSource.add(specialItem)
            } else {
                dataSource.add(focusIndex + 1, specialItem)
            }
            resetModelUILine()
            return
        }
        // 特殊则绑定到同级修饰下,父失效了则绑定到第一个菜
        if (focusItem.isSpecialInfo) {
            // Inserted right after the focused special under the same owner, or under the food row
            // when that owner is null.
            specialItem.parentInfoModel = focusItem.parentInfoModel ?: productItem
            val focusIndex = dataSource.indexOf(focusItem)
            if (focusIndex == dataSource.size - 1) {
                dataSource.add(specialItem)
            } else {
                dataSource.add(focusIndex + 1, specialItem)
            }
            resetModelUILine()
            return
        }
    }

    // type=0改价清0，type=1追加，type=2追减，type=3直接设置
    fun addPriceToFocus(type: Int, price: String?) {
        val focusItem = findFocusItem() ?: return

        // Types outside 0 to 3 change nothing, and so does an empty price for types 1 to 3.
        if (type == 0) {
            focusItem.price = "0"
            return
        }

        if (type == 1) {
            if (TextUtils.isEmpty(price)) return
            focusItem.addPrice(price!!)
            return
        }

        if (type == 2) {
            if (TextUtils.isEmpty(price)) return
            focusItem.addPrice("-$price")
            return
        }

        if (type == 3) {
            if (TextUtils.isEmpty(price)) return
            focusItem.price = price!!
            return
        }

    }


    // 获取同个属性的所有添加的数量，用于显示属性的显示状态
    fun getAttrNumber(attrModel: ProductAttrModel): Int {
        var number = 0
        for (item in dataSource) {
            // Sums the numbers of all modifier rows with this attrId, since the same attr may
            // appear in several rows.
            if (item.isModifyInfo) {
                item.attrEntityModel?.attrEntity?.let { attrEntity ->
                    attrModel.attrEntity?.let {
                        if (attrEntity.attrId == it.attrId) {
                            number += item.attrEntityModel!!.number
                        }
                    }

                }
            }
        }
        return number
    }

    /**
     * 判断属性组是否到达限定,属性组有上限情况下，重新选上限属性，才可替换
     * true 表示已经到达限制
     */
    private fun hasReachAttrCategoryLimit(attrModel: ProductAttrModel): Boolean {
        // A group whose max and min are both 0, or whose min exceeds max, is unlimited. Rows of
        // every kind with the same tagId are counted, weighted by their number. Example: max 2
        // with two rows of that tag at number 1 each gives 2, so the limit is reached.
        attrModel.tagEntity ?: return false
        val max = attrModel.tagEntity?.maxNum
        val min = attrModel.tagEntity?.minNum
        if (max == 0 && min == 0) return false  // 属性组上限为0表示不限,或者属性组上限小于属性组下限，也认定属性组不限制
        if (min!! > max!!) return false
        var count = 0
        dataSource.forEach {
            it.attrEntityModel?.attrEntity?.let { attrEntity ->
                if (attrEntity.tagId == attrModel.tagEntity?.tagId) {
                    count += it.attrEntityModel!!.number
                }
            }
        }
        return count >= max
    }

    // 查询到达的数量，有则大于0，无则等于0
    private fun hasReachAttrCategoryCount(attrModel: ProductAttrModel): Int {
        // Returns 0 for unlimited groups, so the existCount that callers derive becomes minus the
        // focused row's own number.
        attrModel.tagEntity ?: return 0
        val max = attrModel.tagEntity?.maxNum
        val min = attrModel.tagEntity?.minNum
        if (max == 0 && min == 0) return 0 // 属性组上限为0表示不限,或者属性组上限小于属性组下限，也认定属性组不限制
        if (min!! > max!!) return 0

        var count = 0
        dataSource.forEach {
            it.attrEntityModel?.attrEntity?.let { attrEntity ->
                if (attrEntity.tagId == attrModel.tagEntity?.tagId) {
                    count += it.attrEntityModel!!.number
                }
            }
        }
        return count
    }

    // 属性组数量限制
    private fun attrCategoryMaxNum(attrModel: ProductAttrModel): Int {
        attrModel.tagEntity ?: return Int.MAX_VALUE
        val max = attrModel.tagEntity?.maxNum
        // Only max 0 maps to no limit. Unlike the checks above, a min above max still returns max
        // here.
        if (max == 0) return Int.MAX_VALUE
        return max!!
    }

    // 判断属性组是否符合上下限，符合要求返回true
    fun checkAttrCategoryHasMatch(attrModel: ProductAttrModel): Boolean {
        attrModel.tagEntity ?: return true
        var max = attrModel.tagEntity!!.maxNum
        val min = attrModel.tagEntity!!.minNum
        if (max == 0 && min == 0) return true
        // 下限大于上限时，上限视为不限
        if (min > max) max = Int.MAX_VALUE
        var count = 0
        dataSource.forEach {
            it.attrEntityModel?.attrEntity?.let { attrEntity ->
                if (attrEntity.tagId == attrModel.tagEntity?.tagId) {
                    count += it.attrEntityModel!!.number
                }
            }
        }
        // The min still applies when the upper bound is lifted. Example: min 1, max 3 and no rows
        // of the tag give false.
        if (count > max) return false
        return count >= min
    }

    // 返回某个属性组的添加的对象数量,用于新规则标题展示
    fun getAttrCategoryNumber(category: ProductAttrCategoryModel): Int {
        // Only modifier rows count here, while the limit checks also count special rows with the
        // same tagId.
        var number = 0
        for (item in dataSource) {
            if (item.isModifyInfo) {
                item.attrEntityModel?.attrEntity?.let { attrEntity ->
                    category.tagEntity?.let {
                        if (attrEntity.tagId == it.tagId) {
                            number += item.attrEntityModel!!.number
                        }
                    }

                }
            }
        }
        return number
    }

    // 返回某个添加属性组的添加的对象数量,用于新规则标题展示
    fun getAttrCategoryNumber(attrModel: ProductAttrModel): Int {
        var number = 0
        for (item in dataSource) {
            if (item.isModifyInfo) {
                item.attrEntityModel?.attrEntity?.let { attrEntity ->
                    attrModel.tagEntity?.let {
                        if (attrEntity.tagId == it.tagId) {
                            number += item.attrEntityModel!!.number
                        }
                    }
                }
            }
        }
        return number
    }

    private fun resetModelUILine() {
        // A lone row gets only a bottom line. Otherwise modifiers start with a top line, specials
        // get no lines, and only the last row gets a bottom line.
        if (dataSource.size == 0) return
        if (dataSource.size == 1) {
            dataSource[0].showTopLine = false
            dataSource[0].showBottomLine = true
            return
        }

        dataSource[0].showBottomLine = false
        var index = 0
        for (m in dataSource) {
            if (m.itemType == 1) {
                m.showTopLine = true
                m.showBottomLine = false
            } else if (m.itemType == 2) {
                m.showTopLine = false
                m.showBottomLine = false
            }
            if (index == dataSource.size - 1) m.showBottomLine = true
            index += 1
        }
    }

    // 设置菜优惠金额
    fun setFoodPrice(price: String) {
        if (dataSource.isEmpty()) return
        val singleAmount = getAmountOfOneFoodWithoutModifyAndSpecial()
        val currentPrice = price.toBigDecimal()
        // Stores the discount, not the price. With sku price 20 and price 15, "5" is stored; a
        // price above the sku price stores a negative discount. toBigDecimal throws on a
        // non-numeric price.
        val prefixPrice = singleAmount.toBigDecimal().subtract(currentPrice)
        dataSource[0].foodDiscountPrice = prefixPrice.toString()
    }

    // 菜外带 0 未设置 1 外带
    fun setTogo(togo: Int) {
        if (dataSource.isEmpty()) return
        dataSource[0].togo = togo
    }

    // 菜外带 0 未设置 1 外带
    fun getTogo(): Int {
        if (dataSource.isEmpty()) return 0
        return dataSource[0].togo
    }

    // 获取单份总价
    fun getSingleAmount(foodDiscountPercent: String?): String {
        if (dataSource.isEmpty()) return "0"
        if (dataSource[0].isFoodInfo.not()) return "0"
        // A zero count would divide by zero below.
        if (dataSource[0].foodNumber == 0) return "0"
        // divide with a RoundingMode keeps the scale of the total. For example, "10.00" over 3
        // gives 3.33 with HALF_EVEN.
        var singleInfoTotal =
            getAmount().toBigDecimal().divide(dataSource[0].foodNumber.toBigDecimal(), RoundingMode.HALF_EVEN)
        if (foodDiscountPercent != null) {
            val afterDiscount = GoodsCalculator.calFoodDiscountPrice(singleInfoTotal, foodDiscountPercent)
            singleInfoTotal = singleInfoTotal.subtract(afterDiscount)
        }
        return singleInfoTotal.toString()
    }

    // 获取总价
    fun getAmount(): String {
        if (dataSource.isEmpty()) return "0"
        if (dataSource[0].isFoodInfo.not()) return "0"
        val isWeightItem = dataSource[0].isWeightFood
        // Weight food returns its amount without discount or count.
        if (isWeightItem) return getWeightFoodAmount()
        val count = dataSource[0].foodNumber
        val singleInfoTotal = getAmountOfOne()
        val discount = CommonUtil.checkNull(dataSource[0].foodDiscountPrice, "0").toBigDecimal()
        // A discount above one portion gives "0". Otherwise the result is one portion minus the
        // discount, times the count: 12 minus 2, times 3, gives 30.
        val compareResult = discount.compareTo(singleInfoTotal.toBigDecimal())
        if (compareResult == 1) return "0"
        val suffixPrice = singleInfoTotal.toBigDecimal().subtract(discount)
        return suffixPrice.multiply(count.toBigDecimal()).toString()
    }

    // 单份菜加优惠的总价
    fun getAmountOfOnePlusDiscount(): String {
        val singleAmount = getAmountOfOneFoodWithoutModifyAndSpecial()
        // Needs a non-empty list. Only the sku price is used, without modifiers.
        val discount = CommonUtil.checkNull(dataSource[0].foodDiscountPrice, "0").toBigDecimal()
        return singleAmount.toBigDecimal().subtract(discount).toString()
    }

    // 菜本身价格
    fun getAmountOfOneFoodWithoutModifyAndSpecial(): String {
        if (dataSource.isEmpty()) return "0"
        val productData = dataSource[0]
        productData.skuEntity ?: return "0"
        return CommonUtil.checkNull(productData.skuEntity!!.price, "0")
    }

    // 菜本身原价
    fun getOriginPrice(): String {
        if (dataSource.isEmpty()) return "0"
        val productData = dataSource[0]
        productData.skuEntity ?: return "0"
        return CommonUtil.checkNull(productData.skuEntity!!.originPrice, "0")
    }

    // 获取称重菜的单份总价
    fun getWeightFoodAmount(): String {
        // 方法是找出 菜的总价 每个属性总价求和
        // 1.获取到菜的总价，计算菜的总价
        // 2.后续修饰下的是修饰，修饰结尾是特殊要求
        // 3.最终因为是独立作为修改还是绑定下面，结尾是修饰else做修饰计算每个的特殊要求
        var amount = "0".toBigDecimal()

        // Each modifier adds (sum of special price times special number, plus its own price) times
        // its number. Example: modifier price 2 and number 2, with one special of price 1 and
        // number 3, gives (3 + 2) * 2 = 10. Rows that are neither the food row nor itemType 1 add
        // nothing by themselves; they count only inside an itemType 1 row's group.
        dataSource.forEach { item ->
            if (item.isFoodInfo) {
                if (item.skuEntity != null) {
                    // The food row contributes totalFoodPrice here rather than the sku price.
                    val totalFoodPrice = item.totalFoodPrice
                    amount = totalFoodPrice.toBigDecimal().add(amount)
                }
                return@forEach
            }

            // 修饰
            if (item.itemType == 1) {
                val signalAttrDatas = getSignalAttrDatas(item)
                // 开头一定是修饰
                if (signalAttrDatas.isEmpty()) return@forEach
                val headerItem = signalAttrDatas[0]
                if (headerItem.attrEntityModel == null || headerItem.attrEntityModel!!.attrEntity == null) return@forEach
                var price = "0".toBigDecimal()
                for (index in 1 until signalAttrDatas.size) {
                    val specialItem = signalAttrDatas[index]
                    if (specialItem.attrEntityModel == null || specialItem.attrEntityModel!!.attrEntity == null) continue
                    val specialPrice = CommonUtil.checkNull(specialItem.attrEntityModel!!.attrEntity!!.price, "0")
                        .toBigDecimal().multiply(specialItem.attrEntityModel!!.number.toBigDecimal())
                    price = price.add(specialPrice)
                }
                // 修饰本身也有价格
                price = price.add(
                    CommonUtil.checkNull(headerItem.attrEntityModel!!.attrEntity!!.price, "0").toBigDecimal()
                )
                // 乘数量
                price = price.multiply(headerItem.attrEntityModel!!.number.toBigDecimal())
                // 总价
                amount = amount.add(price)
            }
        }
        return amount.toString()
    }

    /**
     * 获取菜加修饰加特殊要求的价格
     * 如果有数量，数量为一不变
     */
    fun getAmountOfOne(): String {
        if (dataSource.isEmpty()) return "0"
        if (dataSource[0].isWeightFood) return getWeightFoodAmount()

        var amount = "0".toBigDecimal()
        // Same sum as getWeightFoodAmount, but the food row contributes its sku price and the food
        // count is not applied.
        dataSource.forEach { item ->
            if (item.isFoodInfo) {
                if (item.skuEntity != null) {
                    amount = CommonUtil.checkNull(item.skuEntity!!.price, "0").toBigDecimal().add(amount)
                }
                return@forEach
            }

            // 修饰
            if (item.itemType == 1) {
                val signalAttrDatas = getSignalAttrDatas(item)
                // 开头一定是修饰
                if (signalAttrDatas.isEmpty()) return@forEach
                val headerItem = signalAttrDatas[0]
                if (headerItem.attrEntityModel == null || headerItem.attrEntityModel!!.attrEntity == null) return@forEach
                var price = "0".toBigDecimal()
                for (index in 1 until signalAttrDatas.size) {
                    val specialItem = signalAttrDatas[index]
                    if (specialItem.attrEntityModel == null || specialItem.attrEntityModel!!.attrEntity == null) continue
                    val specialPrice = CommonUtil.checkNull(specialItem.attrEntityModel!!.attrEntity!!.price, "0")
                        .toBigDecimal().multiply(specialItem.attrEntityModel!!.number.toBigDecimal())
                    price = price.add(specialPrice)
                }
                // 修饰本身也有价格
                price = price.add(
                    CommonUtil.checkNull(headerItem.attrEntityModel!!.attrEntity!!.price, "0").toBigDecimal()
                )
                // 乘数量
                price = price.multiply(headerItem.attrEntityModel!!.number.toBigDecimal())
                // 总价
                amount = amount.add(price)
            }
        }
        return amount.toString()
    }

    // 获取修饰的总价
    fun getAmountOfModify(model: FoodModifySpecialFoodInfoModel): String {
        // Each special contributes its totalSpecialPrice. The result is "" rather than "0" when
        // the modifier or any special lacks an entity.
        val signalAttrDatas = getSignalAttrDatas(model)
        // 开头一定是修饰
        if (signalAttrDatas.isEmpty()) return ""
        val headerItem = signalAttrDatas[0]
        if (headerItem.attrEntityModel == null || headerItem.attrEntityModel!!.attrEntity == null) return ""
        var price = "0".toBigDecimal()
        for (index in 1 until signalAttrDatas.size) {
            val specialItem = signalAttrDatas[index]
            if (specialItem.attrEntityModel == null || specialItem.attrEntityModel!!.attrEntity == null) return ""
            val singleSpecialItem = CommonUtil.checkNull(specialItem.totalSpecialPrice, "0").toBigDecimal()
            price = price.add(singleSpecialItem)
        }
        // 修饰本身也有价格
        price = price.add(
            CommonUtil.checkNull(headerItem.attrEntityModel!!.attrEntity!!.price, "0").toBigDecimal()
        )
        // 乘数量
        price = price.multiply(headerItem.attrEntityModel!!.number.toBigDecimal())
        return price.toString()
    }

    fun getFoodNumber(): Int {
        if (dataSource.isEmpty()) return 0
        return dataSource[0].foodNumber
    }

    fun getDiscount(): String {
        if (dataSource.isEmpty()) return "0"
        return dataSource[0].foodDiscountPrice
    }

    // 获取属性实体，修饰下的特殊要求放入修饰的attrEntityList
    fun getAttrEntityList(): List<AttrEntity> {
        val attrList = mutableListOf<AttrEntity>()
        for (item in dataSource) {
            // The food row and itemType 2 rows are skipped. An itemType 2 row appears only inside
            // the group of a non-food owner.
            if (item.isFoodInfo || item.itemType == 2) continue
            val itemSignalAttrDatas = getSignalAttrDatas(item)
            // 开头一定是修饰
            if (itemSignalAttrDatas.isEmpty()) continue
            val headerItem = itemSignalAttrDatas[0]
            if (headerItem.attrEntityModel == null || headerItem.attrEntityModel!!.attrEntity == null) continue
            val attrEntity = headerItem.attrEntityModel!!.attrEntity!!
            // Writes the current numbers back into the rows' entities in place. attrEntityList is
            // rebuilt from the current children, so reordering and removal are reflected.
            attrEntity.num = headerItem.attrEntityModel!!.number
            // 特殊值
            attrEntity.attrEntityList = mutableListOf()
            if (itemSignalAttrDatas.size > 1) {
                val specials = mutableListOf<AttrEntity>()
                for (index in 1 until itemSignalAttrDatas.size) {
                    val specialItem = itemSignalAttrDatas[index]
                    if (specialItem.attrEntityModel == null || specialItem.attrEntityModel!!.attrEntity == null) continue
                    val singleSpecialItem = specialItem.attrEntityModel!!.attrEntity!!
                    singleSpecialItem.num = specialItem.attrEntityModel!!.number
                    specials.add(singleSpecialItem)
                }
                attrEntity.attrEntityList = specials
            }
            attrList.add(attrEntity)
        }
        return attrList
    }
}
