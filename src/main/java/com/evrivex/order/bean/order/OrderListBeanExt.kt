/*
 * Extension helpers for OrderListBean lines. They split a line into a copy, decide whether an edit
 * needs a new line, and manage the modifier tags, categories and attribute models, enforcing
 * per-tag quantity limits. updateTags builds modTags from the current sku's tag list. updateModels
 * then rebuilds modCategoryModels and modAttrModels (keyed by tagId) from those tags, reusing
 * existing models. The add, increment, subtract and delete helpers look up those models and the
 * tag min/max values, and checkHasFullMatched re-evaluates whether required tags are satisfied.
 * Tag refresh, model rebuild and both auto-open checks do nothing unless enableNewMode is on.
 */
package com.evrivex.order.bean.order

import android.os.SystemClock
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.clientlib.entity.isAutoOpenModifierEnabled
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.event.SpecialRequirementEvent
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.order.viewmodel.ProductAttrCategoryModel
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

object OrderListBeanExt {

    /**
     * 拆分出一个新的行，商品信息深拷贝，数量为 num
     */
    @JvmStatic
    @JvmOverloads
    fun OrderListBean.splitToNew(num: Int = 1): OrderListBean {
        val bean = OrderListBean()
        bean.setOrderProductBean(orderProductBean?.deepClone())
        // The goods half is handled by OrderGoodsBeanExt's own splitToNew, which applies num;
        // with(...) only brings that extension into scope.
        bean.setOrderGoodsBean(with(OrderGoodsBeanExt) { this@splitToNew.orderGoodsBean.splitToNew(num) })
        return bean
    }

    /**
     * 修改时是否需要拆分出新的行
     * @param flagChangeAttr 是否修改了属性
     * @param flagChangeSku 是否修改了规格
     * @return 是否需要 clone
     */
    @JvmStatic
    @JvmOverloads
    fun OrderListBean.shouldCloneForModify(flagChangeAttr: Boolean = false, flagChangeSku: Boolean = false): Boolean {
        //必须 clone的标志：
        //  已下单的情况下总是需要新增OPID行
        //  未下单情况下修改了属性/规格：
        //  ————只一杯的不需要新增OPID，都自身改属性即可
        //  ————有多杯且已满足必选项则新增OPID行

        return when {
            // An ordered line always clones, whatever flags are passed.
            isOrdered() -> true

            flagChangeAttr || flagChangeSku -> {
                // A quantity-1 line is edited in place; for example num 3 with every required tag
                // satisfied returns true, so the edit goes to a new line. The default
                // focusUnmatched=false means no event is posted here.
                num > 1 && with(Modifier) { this@shouldCloneForModify.checkHasFullMatched() }
            }

            else -> false
        }
    }

    /**
     * OrderListBean 中的修改类
     */
    object Modifier {

        @JvmStatic
        fun enableNewMode(): Boolean {
            // New mode is on only when this setting equals exactly 1; every enableNewMode gate
            // depends on it.
            return SettingManger.getBusinessWithMenuPosition() == 1
        }

        // 清空修改器相关的状态与缓存
        @JvmStatic
        fun OrderListBean.clear() {
            // Resetting to 0 lets the next updateModels stamp a fresh elapsedRealtime value.
            flagModShown = 0L
            shouldForceShowModifier = false
            enableAutoSwitchModifierCat = false
            flagUnmatchTag = null
            modTags.clear()
            modCategoryModels.clear()
            modAttrModels.clear()
        }

        // 规格开启自动弹出时，是否需要弹出修改器面板
        @JvmStatic
        fun shouldPostSkuAutoOpenModifierPanel(orderListBean: OrderListBean): Boolean {
            if (!enableNewMode()) return false
            if (orderListBean.isRefund()) return false
            // Lines that already carry a non-empty oPId never auto-open the panel.
            if (!orderListBean.orderGoodsBean?.oPId.isNullOrEmpty()) return false
            if (orderListBean.hasShownModifierForThisLine) return false
            val skuEntity = orderListBean.skuEntity ?: return false
            if (!skuEntity.isAutoOpenModifierEnabled()) return false
            if (!orderListBean.hasModifier()) return false
            // The panel auto-opens only when requirements are already fully met; the default call
            // posts no event.
            if (!orderListBean.checkHasFullMatched()) return false
            return true
        }

        // 规格开启自动弹出时，是否需要刷新修改器模型
        @JvmStatic
        fun shouldUpdateModelsForSkuAutoOpen(orderListBean: OrderListBean): Boolean {
            if (!enableNewMode()) return false
            val skuEntity = orderListBean.skuEntity ?: return false
            return skuEntity.isAutoOpenModifierEnabled() && orderListBean.hasModifier()
        }

        // 商品变更后同步菜单id，并根据 skuId 重新匹配规格
        @JvmStatic
        fun OrderListBean.updateWithProductChanged() {
            val goodsBean = orderGoodsBean
            val product = orderProductBean as? ProductBean
            // The menu id is copied only when topMenuId is non-empty and the product is a
            // ProductBean; otherwise the product's menu id is left as is.
            if (!orderGoodsBean?.topMenuId.isNullOrEmpty() && null != product) {
                product.setMenuId(orderGoodsBean?.topMenuId)
            }
            // skuEntity becomes null when there is no skuId or product, and also when no sku in
            // the product's list has that skuId.
            skuEntity = if (null != goodsBean && !goodsBean.skuId.isNullOrEmpty() && null != product) {
                product.productBean?.skuList?.firstOrNull { it.skuId == goodsBean.skuId }
            } else {
                null
            }
        }

        /**
         * 刷新修改标签/类别/属性相关的缓存数据
         * @param reuseFrom 可复用已有模型的来源
         */
        @JvmStatic
        @JvmOverloads
        fun OrderListBean.updateModels(reuseFrom: OrderListBean? = this) {
            // When reuseFrom is another line, its category and attribute models (with their UI
            // state) are carried over to this line.
            if (!enableNewMode()) return

            // Tags are refreshed first because every model below is built from modTags.
            updateTags()
            if (!hasModifier()) {
                modCategoryModels.clear()
                modAttrModels.clear()
                return
            }

            // An existing stamp on reuseFrom wins; otherwise a new one is taken only while
            // flagModShown is still 0, so repeated calls keep the first time.
            if (null != reuseFrom && reuseFrom.flagModShown != 0L) {
                flagModShown = reuseFrom.flagModShown
            }
            if (flagModShown == 0L) {
                flagModShown = SystemClock.elapsedRealtime()
            }

            // Snapshots are copied before the clear below, because with the default reuseFrom ==
            // this, clearing first would discard the models meant for reuse.
            var modCategoryModels = reuseFrom?.modCategoryModels?.toMutableList()
            var modAttrModels = reuseFrom?.modAttrModels?.values?.flatten()?.toMutableList()

            this.modCategoryModels.clear()
            this.modAttrModels.clear()
            // A category is reused when its tagEntity has the same tagId; otherwise a new one
            // named after the tag is created.
            modTags.forEach { tag ->
                val category = modCategoryModels?.firstOrNull { it.tagEntity?.tagId == tag.tagId }
                    ?: ProductAttrCategoryModel(tag.name)

                category.tagEntity = tag
                this.modCategoryModels.add(category)

                // Attribute models are grouped per tagId; getOrPut creates the list the first time
                // a tag is seen.
                val resultModels = this.modAttrModels.getOrPut(tag.tagId, defaultValue = { arrayListOf() })
                // An old model is reused only when both tagId and attrId match; otherwise a fresh
                // ProductAttrModel(false) is made.
                tag.attrList.forEach { attr ->
                    val model = (modAttrModels?.firstOrNull { it.tagEntity?.tagId == attr.tagId && it.attrEntity?.attrId == attr.attrId }
                        ?: ProductAttrModel(false))

                    model.categoryName = tag.name
                    model.attrEntity = attr
                    model.tagEntity = tag
                    resultModels.add(model)
                }
            }
        }

        /**
         * 检查是否满足必填/必选项目
         * @receiver OrderListBean 要检查的商品
         * @param focusUnmatched 未满足必填/必选时是否关注
         * @return 是否全满足
         */
        @JvmStatic
        @JvmOverloads
        fun OrderListBean.checkHasFullMatched(focusUnmatched: Boolean = false): Boolean {
            // No unmatched tag is reported when orderGoodsBean is null, or the line is ordered,
            // refunded or has no modifier; otherwise the first tag failing checkCategoryHasMatch
            // is used.
            val unmatchTag: TagEntity? = orderGoodsBean?.let {
                when {
                    isOrdered() -> null

                    isRefund() -> null

                    !hasModifier() -> null

                    else -> {
                        // 校验必选属性
                        modTags.firstOrNull { tag -> !checkCategoryHasMatch(tag) }
                    }
                }
            }

            // Only in this mode is flagUnmatchTag overwritten, including being cleared to null.
            // The show event goes, after a 1 ms main-thread delay, to the current activity's
            // scoped EventBus.
            if (focusUnmatched) {
                flagUnmatchTag = unmatchTag
                if (null != unmatchTag) {
                    MainThreadExecutor.runOnMainThreadDelayed(1L) {
                        EventBusActivityScope.getDefault(ActivityManager.getInstance().currentActivity())
                            .post(SpecialRequirementEvent.SpecialRequirementShowEvent(this@checkHasFullMatched, selectedAttrEntity()))
                    }
                }
            }

            // True whenever no unmatched tag was found, including every skip case above.
            return null == unmatchTag
        }

        @JvmStatic
        fun OrderListBean.checkCategoryHasMatch(tagEntity: TagEntity?): Boolean {
            if (null == tagEntity) return true

            // When maxNum is below minNum there is no upper bound: min 2, max 1 becomes max
            // Int.MAX_VALUE, so only "at least 2" applies.
            val maxNumber = tagEntity.maxNum.let { if (tagEntity.minNum > it) Int.MAX_VALUE else it }
            val minNumber = tagEntity.minNum

            // Both limits at 0 means the tag is unrestricted and always matches.
            if (maxNumber == 0 && minNumber == 0) return true

            // Sums num over non-special attributes of this tag; with min 1, max 3, entries of num
            // 2 and 1 give 3 and pass, while 2 and 2 give 4 and fail.
            val categoryAttrNumber = orderGoodsBean?.attrEntityList
                ?.filter { !it.isSpecialRequirement && it.tagId == tagEntity.tagId }?.sumOf { it.num } ?: 0L

            return categoryAttrNumber <= maxNumber && categoryAttrNumber >= minNumber
        }

        /**
         * 属性是否已添加
         */
        @JvmStatic
        fun OrderListBean.hasOrderAttr(attr: AttrEntity): Boolean {
            // Matches by attrId, so any entry with the same id counts, not only this instance.
            return typeList.any { it.attrId == attr.attrId }
        }

        @JvmStatic
        fun OrderListBean.getAttrNumber(attr: AttrEntity?): Int {
            if (null == attr) return 0
            // Adds the num of every entry sharing the attrId, as Long, then narrows to Int.
            return typeList.sumOf { if (it.attrId == attr.attrId) it.num else 0L }.toInt()
        }

        // 是否可以添加属性
        @JvmStatic
        fun OrderListBean.canAddAttr(attr: AttrEntity): Boolean {
            // 未加载过标签数据或属性未关联标签时，先刷新标签
            if (modTags.isEmpty() || attr.tagId.isNullOrEmpty())
                updateTags()

            // An attribute with no built model, for example one whose tagId is still unknown,
            // cannot be added.
            val model = attr.tagId?.let { modAttrModels[it] }
                ?.firstOrNull { it.attrEntity?.attrId == attr.attrId } ?: return false
            val canMultipleAdd = model.canMultipleAdd()
            val maxNumber = getMaxTagNumber(model)

            // 可多次添加或尚未添加该属性时，校验同标签数量上限
            if ((canMultipleAdd && maxNumber != 1) || !hasOrderAttr(attr)) {
                // 是否达到同标签数量上限
                if (hasReachAttrCategoryLimit(model.tagEntity)) {
                    // With a limit of 1, adding is still allowed while the tag has an existing
                    // entry, mirroring addAttr, which swaps that entry out; the error shows only
                    // when none exists.
                    when (maxNumber) {
                        1 -> {
                            typeList.firstOrNull { it.tagId == attr.tagId }?:let {
                                val msg = ResourcesUtils.getString(R.string.the_maximum_order_quantity_has_been_reached)
                                model.showError = true
                                ToastUtil.showToast(msg)
                                return false
                            }
                        }

                        else -> {
                            val msg = ResourcesUtils.getString(R.string.the_maximum_order_quantity_has_been_reached)
                            model.showError = true
                            ToastUtil.showToast(msg)
                            return false
                        }
                    }
                }
            }
            // Reaching here means addAttr would either insert, replace or toggle off.
            return true
        }

        // 添加属性
        // 上限为1且已达上限时，用新属性替换同标签下已有的属性
        @JvmStatic
        fun OrderListBean.addAttr(attr: AttrEntity): Boolean {
            if (modTags.isEmpty() || attr.tagId.isNullOrEmpty())
                updateTags()

            val model = attr.tagId?.let { modAttrModels[it] }
                ?.firstOrNull { it.attrEntity?.attrId == attr.attrId } ?: return false
            val canMultipleAdd = model.canMultipleAdd()
            val maxNumber = getMaxTagNumber(model)

            // A second tap on a non-repeatable or limit-1 attribute takes 1 from the existing
            // entry (found by attrId) instead of adding. An entry at num 1 drops to 0 and is
            // removed; false is returned.
            if ((!canMultipleAdd || maxNumber == 1) && hasOrderAttr(attr)) {
                // 已添加且不可多次添加时，减去已有属性
                val replaced = typeList.first { it.attrId == attr.attrId }
                subtractAttr(replaced, 1)
                return false
            }

            // 是否达到同标签数量上限
            if (hasReachAttrCategoryLimit(model.tagEntity)) {
                when (maxNumber) {
                    // At the limit with max 1, the tag's first entry is reduced by 1 so the new
                    // attribute replaces it; subtractAttr also re-runs checkHasFullMatched.
                    1 -> typeList.firstOrNull { it.tagId == attr.tagId }?.let {
                        subtractAttr(it, 1)
                    } ?: let {
                        val msg = ResourcesUtils.getString(R.string.the_maximum_order_quantity_has_been_reached)
                        model.showError = true
                        ToastUtil.showToast(msg)
                        return false
                    }

                    else -> {
                        val msg = ResourcesUtils.getString(R.string.the_maximum_order_quantity_has_been_reached)
                        model.showError = true
                        ToastUtil.showToast(msg)
                        return false
                    }
                }
            }

            // Each entry gets an itemId once, only if it has none yet.
            if (attr.itemId.isNullOrEmpty())
                attr.itemId = CommonUtil.createId()
            // Clears any earlier limit error on the model after a successful add.
            model.showError = false

            // 按排序规则插入属性
            val orderAttrs = typeList
            // Inserted at its sorted position rather than appended.
            OrderGoodsSortHelper.insertAttr(orderAttrs, attr)
            typeList = orderAttrs
            return true
        }

        // 移除属性
        @JvmStatic
        fun OrderListBean.deleteAttr(attr: AttrEntity) {
            if (modTags.isEmpty() || attr.tagId.isNullOrEmpty())
                updateTags()

            // Removal is by identity, so an equal-looking copy of an entry is not removed.
            if (orderGoodsBean?.attrEntityList?.removeIf { it === attr } == true) {
                checkHasFullMatched()
            }
        }

        // 是否可以多次添加
        @JvmStatic
        fun OrderListBean.canMultipleAdd(attr: AttrEntity): Boolean {
            if (modTags.isEmpty() || attr.tagId.isNullOrEmpty())
                updateTags()
            // Only a multipleEnable of exactly 0 forbids repeats; an unknown tag yields null,
            // which is not 0, so it allows them.
            return modTags.firstOrNull { it.tagId == attr.tagId }?.multipleEnable != 0
        }

        /**
         * 属性可增加总数量上限
         * @param excludeOtherOrdered 是否扣除同标签下已添加的数量
         */
        @JvmStatic
        fun OrderListBean.getMaxTagNumber(attr: AttrEntity, excludeOtherOrdered: Boolean = false): Int {
            if (modTags.isEmpty() || attr.tagId.isNullOrEmpty())
                updateTags()

            // When no model is built, a temporary one that carries just the tag still lets the
            // limit come from the tag.
            val model = attr.tagId?.let { modAttrModels[it] }
                ?.firstOrNull { it.attrEntity?.attrId == attr.attrId }
                ?: ProductAttrModel().apply {
                    tagEntity = modTags.firstOrNull { it.tagId == attr.tagId }
                }

            val maxNumber = getMaxTagNumber(model)
            // The attribute itself is passed as exclude and counted as 0, so for max 5 with 3 from
            // other entries in the tag the result is 2.
            return if (excludeOtherOrdered) maxNumber - getAttrCategoryNumber(model.tagEntity, attr) else maxNumber
        }

        @JvmStatic
        fun getMaxTagNumber(tag: TagEntity): Int {
            val model = ProductAttrModel()
            model.tagEntity = tag
            return getMaxTagNumber(model)
        }

        /**
         * No model means no limit.
         */
        fun getMaxTagNumber(model: ProductAttrModel?): Int {
            return model?.maxTagNumber ?: Int.MAX_VALUE
        }

        // 增加属性数量
        @JvmStatic
        fun OrderListBean.incrementAttr(attr: AttrEntity, num: Int): Boolean {
            if (modTags.isEmpty() || attr.tagId.isNullOrEmpty())
                updateTags()

            val model = attr.tagId?.let { modAttrModels[it] }
                ?.firstOrNull { it.attrEntity?.attrId == attr.attrId }
                ?: ProductAttrModel().apply {
                    tagEntity = modTags.firstOrNull { it.tagId == attr.tagId }
                }
            val maxNum = getMaxTagNumber(model)

            // 小于上限直接增加属性数量，更新视图
            if (model.canMultipleAdd()
                && (attr.num + num).let { getAttrCategoryNumber(model.tagEntity, attr, it) } <= maxNum
            ) {
                attr.num += num
                return true
            }

            // Also reached when the tag forbids repeats, not only when the limit is exceeded.
            model.showError = true
            ToastUtil.showToast(ResourcesUtils.getString(R.string.the_maximum_order_quantity_has_been_reached))
            return false
        }

        // 缩减属性数量
        @JvmStatic
        fun OrderListBean.subtractAttr(attr: AttrEntity, num: Int, checkMatch: Boolean = true) {
            if (modTags.isEmpty() || attr.tagId.isNullOrEmpty())
                updateTags()

            attr.run {
                // num is reduced first and may go below zero; removal below happens only for an
                // entry found in typeList.
                this.num -= num

                if (this.num < 1) {

                    // Found by identity; if this exact instance is not in typeList, nothing is
                    // removed even though its num has already dropped.
                    var attrIndex = typeList.indexOfFirst { it === attr }
                    if (attrIndex != -1) {
                        typeList.removeAt(attrIndex)
                        if (attr.selected) { // 若移除的是选中项，则选择前一属性为选中状态
                            // Selection moves to the previous entry; removing index 0 gives
                            // getOrNull(-1) = null, so nothing becomes selected.
                            typeList.getOrNull(attrIndex - 1)?.selected = true
                        }
                    }
                }
            }

            // Callers that make several changes in a row can pass false and check once at the end.
            if(checkMatch)
                checkHasFullMatched()
        }

        // 是否已达到标签数量上限
        //  exclude： 计算时该属性按 countExcludeNum 计数
        @JvmStatic
        fun OrderListBean.hasReachAttrCategoryLimit(
            tagEntity: TagEntity?,
            exclude: AttrEntity? = null,
            countExcludeNum: Long? = null
        ): Boolean {
            if (null == tagEntity) return false

            // Uses the tag's raw maxNum, while callers' maxNumber comes from model.maxTagNumber.
            val maxNumber = tagEntity.maxNum
            val minNumber = tagEntity.minNum

            // 数量限制无限制，可以添加多个
            if ((maxNumber == 0 && minNumber == 0)) {
                return false
            }

            // 最小数量大于最大数量时不限制上限
            if (minNumber > maxNumber) {
                // This mirrors checkCategoryHasMatch, where min > max means no upper bound.
                return false
            }

            // 校验是否已达最大数量
            return getAttrCategoryNumber(tagEntity, exclude, countExcludeNum) >= maxNumber
        }

        // 获取当前所有属性某一类别的数量之和
        //  exclude： 计算时该属性按 countExcludeNum 计数
        @JvmStatic
        fun OrderListBean.getAttrCategoryNumber(tagEntity: TagEntity?, exclude: AttrEntity? = null, countExcludeNum: Long? = null): Int {
            if (null == tagEntity) return 0

            return typeList.sumOf {
                when {
                    // exclude is matched by identity before the tag test and counted as
                    // countExcludeNum, or 0 when that is null.
                    it === exclude -> countExcludeNum ?: 0L
                    it.tagId == tagEntity.tagId -> it.num
                    else -> 0L
                }
            }.toInt()
        }

        // 根据当前规格刷新标签组
        //  并为未关联标签的属性补全所属标签的id
        @JvmStatic
        fun OrderListBean.updateTags() {
            if (!enableNewMode()) return

            // Without a sku or its tag list, modTags is cleared, which makes hasModifier-driven
            // logic treat the line as having no tags.
            val sku = skuEntity ?: run {
                modTags.clear()
                return
            }

            if (sku.tagEntityList.isNullOrEmpty()) {
                modTags.clear()
                return
            }

            // 获取该规格的标签组和标签
            modTags = ProductPresenterImpl.getInstance().formatTagToProduct(sku.tagEntityList)

            // 为每个相应的属性赋值标签id，从而未加载标签时可以直接调用该属性获取对应的标签对象
            if (modTags.isEmpty()) return

            for (orderAttr in typeList) {
                // Special requirements and entries that already carry a tagId are left alone.
                if (orderAttr.isSpecialRequirement || !orderAttr.tagId.isNullOrEmpty()) continue
                // Gets the first tag whose attrList holds the attrId; when none does, tagId stays
                // empty, so later callers' isNullOrEmpty check runs updateTags again.
                orderAttr.tagId = modTags.firstOrNull { tag -> tag.attrList?.any { it.attrId == orderAttr.attrId } == true }?.tagId.orEmpty()
            }
        }
    }
}
