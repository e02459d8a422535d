/*
 * Binds order line items into a list, using one layout per item type: single dishes or combos. For
 * single dishes, setItemView does all the work. It builds the dish name, which can be bilingual
 * and can carry a points-gift icon. It sets the tags, quantity and price, then rebuilds the
 * modifier and discount rows inside ll_order_special from freshly inflated views. The splitType
 * setter keeps isSplitByGoods in step. That flag switches quantities and prices from whole-unit
 * arithmetic on the goods quantity to fractional arithmetic on fractionNum. The cached menu
 * language, isChines and isSecondScreen choose which names and strings are shown.
 */
package com.evrivex.order.order.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.bean.order.OrderGoodsBeanExt.fractionAfterModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isRefundOrFullModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.qualityAfterModify
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.display.CartModifierQtyDisplayUi
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.table.adapter.TableOrderAdapter
import com.evrivex.order.utils.BusinessEnumGetStringManger
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.TimeUtils
import java.math.BigDecimal
import java.util.Locale

/**
 * Each row's layout comes from the item type registered in init, so every OrderListBean must
 * report FOOD_ORDER_TYPE_SINGLE or FOOD_ORDER_TYPE_COMPOSE for convert to bind it.
 */
class OrderFoodListAdapter :
    BaseMultiItemQuickAdapter<OrderListBean, BaseViewHolder>(null) {

    /**
     * Assigning a split mode also updates the private flags. For example, OrderSplitType.GOODS
     * sets both isSplit and isSplitByGoods to true, while any other non-UNSPLIT value sets only
     * isSplit.
     */
    var splitType: Int = OrderSplitType.UNSPLIT.ordinal
        set(value) {
            field = value
            isSplit = value != OrderSplitType.UNSPLIT.ordinal
            isSplitByGoods = value == OrderSplitType.GOODS.ordinal
        }
    private var isSplit: Boolean = false
    private var isSplitByGoods: Boolean = false
    /**
     * Passed unchanged to GoodsCalculator when the dish line price is computed.
     */
    var mainOrder: OrderInfoBean? = null
    /**
     * Read once when the adapter is created; later language changes reach the rows only if this
     * field is reassigned.
     */
    var isChines: Boolean = LanguageUtil.getInstance().isChines
    /**
     * When true, getLanguageText loads header strings from English resources instead of the
     * current locale.
     */
    var isSecondScreen: Boolean = false

    companion object {
        const val FOOD_ORDER_TYPE_SINGLE = 1 // 单品
        const val FOOD_ORDER_TYPE_COMPOSE = 2 // 组合品
    }

    /**
     * Registers the layout for each item type; convert relies on these same constants to dispatch.
     */
    init {
        addItemType(FOOD_ORDER_TYPE_SINGLE, R.layout.item_order_food_list_single)
        addItemType(FOOD_ORDER_TYPE_COMPOSE, R.layout.item_table_order_combo)
    }

    /**
     * Dispatches on the view type registered in init; view types with no branch here are left
     * unbound.
     */
    override fun convert(helper: BaseViewHolder, item: OrderListBean?) {
        when (helper.itemViewType) {
            FOOD_ORDER_TYPE_SINGLE -> setItemView(helper, item)
            FOOD_ORDER_TYPE_COMPOSE -> setSetView(helper, item)
        }
    }


    private fun setSetView(helper: BaseViewHolder, item: OrderListBean?) {
    }

    /**
     * Assumes item is non-null; the item!! dereferences below throw otherwise. Rows are recycled,
     * so every view touched here is explicitly reset for each item rather than relying on layout
     * defaults.
     */
    private fun setItemView(helper: BaseViewHolder, item: OrderListBean?) {
        val orderExt = item?.extInfoJson
        //获取当前菜品语言
        val currentLanguageType = CacheModel.getMenuLanguage()
        // With menu language 0, only one name is shown in tv_order_name: name2 plus skuCnName when
        // isChines and name2 is present, else name plus skuName. With language 1, the other name
        // is also written into tv_order_type. Any other language value leaves the name empty.
        val orderType = when (currentLanguageType) {
            0 -> {
                if (isChines) {
                    helper.setGone(R.id.tv_order_type, false)
                    if (!item!!.name2.isNullOrEmpty()) {
                        ("" + item.name2 + item.orderGoodsBean.skuCnName)
                    } else {
                        ("" + item.name + item.orderGoodsBean.skuName)
                    }
                } else {
                    helper.setGone(R.id.tv_order_type, false)
                    ("" + item!!.name + item.orderGoodsBean.skuName)
                }
            }
            // The primary and secondary names swap with isChines. When isChines is true but name2
            // is empty, the row falls back to name alone and tv_order_type is hidden.
            1 -> {
                if (isChines) {
                    if (!item!!.name2.isNullOrEmpty()) {
                        helper.setGone(R.id.tv_order_type, true)
                        helper.setText(
                            R.id.tv_order_type, TableOrderAdapter.setNumColorAndSize(
                                "" + item.name + item.orderGoodsBean.skuName,
                                Color.BLACK,
                                0
                            )
                        )
                        ("" + item.name2 + item.orderGoodsBean.skuCnName)
                    } else {
                        helper.setGone(R.id.tv_order_type, false)
                        ("" + item.name + item.orderGoodsBean.skuName)
                    }
                } else {
                    helper.setGone(R.id.tv_order_type, true)
                    helper.setText(
                        R.id.tv_order_type, TableOrderAdapter.setNumColorAndSize(
                            "" + item!!.name2 + item.orderGoodsBean.skuCnName,
                            Color.BLACK,
                            0
                        )
                    )
                    ("" + item.name + item.orderGoodsBean.skuName)
                }
            }
            else -> ""
        }
        //积分赠品标签
        val span = SpannableStringBuilder(orderType)
        // A positive pointsMealId adds a trailing space to the name, and that space is replaced by
        // the gift drawable through an ImageSpan.
        if ((orderExt?.pointsMealId ?: 0L) > 0) {
            ContextCompat.getDrawable(
                ActivtyInstance.getInstance().context(),
                R.drawable.ic_points_gift
            )?.apply {
                ResourcesUtils.getDimen(R.dimen.front_4px).also {
                    // Shifting both left and right edges by the same dimen keeps the icon's width
                    // while leaving a gap before it.
                    setBounds(it, 0, it + intrinsicWidth, intrinsicHeight)
                    span.append(" ")
                    span.setSpan(ImageSpan(this, ImageSpan.ALIGN_BASELINE), span.length - 1, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        setNumberPlateTag(helper, item)
        setTogoTag(helper, item)
        // indexOf returns the first equal element, so the divider is hidden only on the row whose
        // first match is the last index.
        val position = data.indexOf(item)
        helper.setGone(R.id.line, position != data.size - 1)

        // 退菜或全部修改的菜品行展示下划线
        helper.setGone(R.id.refund_line_view, false)
        // The refund underline was hidden just above so a recycled row does not keep it; it is
        // shown again only for refunded or fully modified goods.
        val goodsBean: OrderInfoBean.OrderGoodsBean = item!!.orderGoodsBean
        if (goodsBean.isRefundOrFullModified()) {
            helper.setVisible(R.id.refund_line_view, true)
        }
        helper.setText(R.id.tv_order_name, span)
        // isComboRow is false here, so the price comes from the shopping-cart calculation for
        // single dishes.
        setDishLinePriceText(helper, item, false)
        helper.getView<TextView>(R.id.tv_order_num).visibility = View.VISIBLE
        // Split-by-goods orders show the fractional share after modification; otherwise the whole
        // quantity after modification is shown.
        helper.setText(
            R.id.tv_order_num,
            if (isSplitByGoods)
                "${item.orderGoodsBean.fractionAfterModified()}"
            else
                "${item.orderGoodsBean.qualityAfterModify()}"
        )
        // 已选择的菜品，则打钩
        helper.setGone(
            R.id.iv_selected, item.isOrdered
        )
        // 开点日期的头部标签
        if (item.showFoodOrderDate) {
            // The header text combines a label with the order time; see getItemHeaderText for
            // which label wins.
            helper.setGone(R.id.tv_food_order_time, true)
            helper.getView<TextView>(R.id.tv_food_order_time).text = getItemHeaderText(item)
        } else {
            helper.setGone(R.id.tv_food_order_time, false)
        }
        val llOrderSpecial: LinearLayout = helper.getView(R.id.ll_order_special)
        // Recycled holders still contain the previous item's weight, modifier and discount views,
        // so the container is cleared before rebuilding.
        llOrderSpecial.removeAllViews()
        if (item.orderGoodsBean.isWeight) {
            val weightUnit: String = StringUtils.getWeightUnit(item.orderGoodsBean.weightUnit)
            // For example, weight 1.5 and unit price 3.99 give "* 1.5 <unit>  $3.99/<unit>", with
            // the unit text coming from StringUtils.getWeightUnit.
            val weight = "* " + item.orderGoodsBean.goodsWeight + " " + weightUnit + "  " +
                    "$" + item.orderGoodsBean.realUnitPrice + "/" + weightUnit
            llOrderSpecial.addView(createTextView(weight))
        }
        // Counts the modifier rows added so far; the divider check compares it against
        // specialTypeList, not against the list being iterated.
        var i = 0
        for (attrEntity in item.getTypeList()) {
            val specialModView = createSpecialModView(attrEntity, item)
            if (i >= item.specialTypeList.size - 1) {
                specialModView.findViewById<View>(R.id.line).visibility = View.GONE
            }
            i++
            //设置当前选中和非选中的背景色
            if (attrEntity.selected) {
                specialModView.setBackgroundColor(Color.parseColor("#ebe5de"))
                helper.getView<View>(R.id.food_info_container).setBackgroundColor(Color.parseColor("#00000000"))
            } else {
                specialModView.setBackgroundColor(Color.parseColor("#00000000"))
            }
            llOrderSpecial.addView(specialModView)
        }

        // A null discount percent is treated as 0, so no discount row is added; the percent string
        // must be numeric or the BigDecimal constructor throws.
        var foodDiscountPercentBigDecimal =
            BigDecimal(CommonUtil.checkNull(goodsBean.foodDiscountPercent, "0"))
        if (foodDiscountPercentBigDecimal > BigDecimal.ZERO) {
            //显示菜品折扣
            llOrderSpecial.addView(createDiscountView(goodsBean))
        }
    }

    /**
     * Builds the discount row under the dish. The text reads like "10% off " when there is no
     * reason and "10% off / " followed by the reason when there is one; the price shown is the
     * discount amount with a minus sign.
     */
    private fun createDiscountView(goodsBean: OrderInfoBean.OrderGoodsBean): View {
        val inflate = View.inflate(mContext, R.layout.view_food_discount, null)
        // The container's left margin is set to the same front_50px indent used for weight and
        // modifier rows, and its end margin is cleared.
        val constraintLayoutParams = inflate.findViewById<LinearLayout>(R.id.container_layout11).layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.setMargins(mContext.resources.getDimensionPixelSize(R.dimen.front_50px), 0, 0, 0)
        constraintLayoutParams.marginEnd = 0
        inflate.findViewById<LinearLayout>(R.id.container_layout11).layoutParams = constraintLayoutParams
        val discountTextView = inflate.findViewById<TextView>(R.id.discount_text_view)
        val printResourceImageView = inflate.findViewById<ImageView>(R.id.discount_reason_print_image_view)
        var discountText = "${goodsBean.foodDiscountPercent}% off "
        if (TextUtils.isEmpty(goodsBean.foodDiscountReason)) {
            printResourceImageView.visibility = View.GONE
        } else {
            discountText += "/ "
            // The print icon is shown only when a reason exists and foodDiscountPrintReason is not
            // "1".
            if (TextUtils.equals(goodsBean.foodDiscountPrintReason, "1")) {
                printResourceImageView.visibility = View.GONE
            } else {
                printResourceImageView.visibility = View.VISIBLE
            }
            val discountReasonTextView = inflate.findViewById<TextView>(R.id.discount_reason_text_view)
            discountReasonTextView.text = goodsBean.foodDiscountReason
        }
        discountTextView.text = discountText
        val discountPriceTextView = inflate.findViewById<TextView>(R.id.discount_price_text_view)

        // With no discount price, the price text keeps whatever the inflated layout holds.
        if (!TextUtils.isEmpty(goodsBean.foodDiscountPrice)) {
            // In the unsplit case, quantity 2 and a discount price of 1.50 give 3.00.
            val priceStr = if (!isSplitOrder()) "${goodsBean.quantity}".toBigDecimal().multiply(BigDecimal(CommonUtil.checkNull(goodsBean.foodDiscountPrice, "0")))
            else {
                // In the split case, 1.50 × up 1 is divided by down 3 through MathUtils.div,
                // giving a one-third share before formatting to two decimals.
                MathUtils.div(
                    BigDecimal(CommonUtil.checkNull(goodsBean.foodDiscountPrice, "0")).multiply(BigDecimal(goodsBean.fractionNum.up)),
                    BigDecimal(goodsBean.fractionNum.down)
                )
            }
            discountPriceTextView.text = "-${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2("$priceStr")}"
        }
        return inflate
    }

    /**
     * Same condition that sets isSplitByGoods in the splitType setter.
     */
    private fun isSplitOrder(): Boolean {
        return splitType == OrderSplitType.GOODS.ordinal
    }

    /**
     * 单菜/套餐主行价格：完整展示时套餐行显示菜品价格、单菜显示购物车价格；否则按单份展示价格。
     */
    private fun setDishLinePriceText(
        helper: BaseViewHolder,
        item: OrderListBean,
        isComboRow: Boolean,
    ) {
        // Under full display, single dishes show the cart line total and combo rows show
        // item.price; otherwise a per-dish price is requested with the same split flag and main
        // order.
        val displayPrice = CartModifierQtyDisplayUi.displayFull()
        if (displayPrice) {
            val lineTotal = if (isComboRow) {
                item.price
            } else {
                GoodsCalculator.getShoppingCartItemPrice(item, isSplitByGoods, mainOrder)
            }
            helper.setText(
                R.id.tv_order_price,
                ResourcesUtils.getString(R.string.money_unit) + lineTotal,
            )
        } else {
            helper.setText(
                R.id.tv_order_price,
                ResourcesUtils.getString(R.string.money_unit) +
                    GoodsCalculator.getShoppingCartLinePriceForPerDishDisplay(
                        item, isSplitByGoods, mainOrder, isComboRow,
                    ),
            )
        }
    }

    /**
     * Plain text row indented by front_50px to line up with the modifier and discount rows.
     */
    private fun createTextView(str: String): View {
        val textView = TextView(mContext)
        textView.setPadding(ResourcesUtils.getDimen(R.dimen.front_50px),0,0,0)
        textView.textSize = ResourcesUtils.getDimenSp(R.dimen.front_22sp)
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.mainTextColor))
        textView.text = str
        return textView
    }

    /**
     * Builds one modifier row. The header combines the action keyword and the modifier name, with
     * a per-unit price beside it when not in full display. Sub-modifiers are listed in
     * special_text_view, and the line total goes in tv_special_price only under full display.
     */
    private fun createSpecialModView(attrEntity: AttrEntity, order: OrderListBean): View {
        val inflateView = View.inflate(mContext, R.layout.item_order_list_special_modify, null)
        val tvSpecialName = inflateView.findViewById<TextView>(R.id.tv_special_name)
        val orderPrice = inflateView.findViewById<TextView>(R.id.tv_special_price)
        val tvSpecialNum = inflateView.findViewById<TextView>(R.id.tv_special_num)
        val constraintLayoutParams = inflateView.findViewById<LinearLayoutCompat>(R.id.container_layout11).layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.setMargins(mContext.resources.getDimensionPixelSize(R.dimen.front_50px), 0, 0, 0)
        constraintLayoutParams.marginEnd = 0
        inflateView.findViewById<LinearLayoutCompat>(R.id.container_layout11).layoutParams = constraintLayoutParams
        val orderGoodsBean = order.orderGoodsBean
        // Top-level modifiers have no parent, so the parent multiplier in getAttrNumDisplay falls
        // back to 1.
        val textNumStr = getAttrNumDisplay(attrEntity, null, orderGoodsBean)
        tvSpecialNum.text = textNumStr
        // An empty quantity string removes the column; a hidden-per-dish quantity keeps its space
        // with INVISIBLE so the columns stay aligned.
        tvSpecialNum.visibility =
            when {
                textNumStr.isEmpty() -> View.GONE
                hidePerDishQtyColumnForAttr(attrEntity, null, order.orderGoodsBean) -> View.INVISIBLE
                else -> View.VISIBLE
            }
        //加减退
        var addKeyword = BusinessEnumGetStringManger.getSpecialActionName(attrEntity)
        // A trailing space is added only to a non-empty keyword, so modifiers without an action
        // have no leading gap.
        addKeyword = if (TextUtils.isEmpty(addKeyword)) addKeyword else "$addKeyword "
        val menuLanguage = CacheModel.getMenuLanguage()
        // Language 0 shows cnName when isChines and it is non-empty, else name. Language 1
        // concatenates both names, putting the one matching isChines first. Any other language
        // gives an empty name.
        val name = when (menuLanguage) {
            0 -> {
                if (isChines) {
                    attrEntity.cnName.takeUnless { it.isNullOrEmpty() } ?: attrEntity.name
                } else {
                    attrEntity.name
                }
            }
            1 -> {
                if (isChines) {
                    if (!TextUtils.isEmpty(attrEntity.cnName)) attrEntity.cnName + attrEntity.name
                    else attrEntity.name
                } else {
                    if (!TextUtils.isEmpty(attrEntity.cnName)) attrEntity.name + attrEntity.cnName
                    else attrEntity.name
                }
            }
            else -> ""
        }
        val nameWithAddKeyword = addKeyword + name

        val tvSpecial = inflateView.findViewById<TextView>(R.id.special_text_view)

        val displayFull = CartModifierQtyDisplayUi.displayFull()
        // Running total of sub-modifier price × count, added to the modifier's own price below.
        // For example, two subs at 0.50 each, or one sub with num 2, give 1.00.
        var attrNamePrice = BigDecimal("0")
        val attrNameList = StringBuilder()
        // special_text_view is only filled when sub-modifiers exist; otherwise it keeps the
        // inflated layout's text.
        if (attrEntity.attrEntityList != null && attrEntity.attrEntityList.isNotEmpty()) {
            for (subAttr in attrEntity.attrEntityList) {
                val attrSubmoduleMoney =
                    BigDecimal(CommonUtil.checkNull(subAttr.price, "0")).multiply(BigDecimal(subAttr.num))
                //当前小计价格
                attrNamePrice = attrNamePrice.add(attrSubmoduleMoney)
                // Every sub entry, including the first, starts with "/", giving text like
                // "/2*name/name".
                attrNameList.append("/")
                // 英文加减退
                var addKeywordEN = BusinessEnumGetStringManger.getSpecialActionName(subAttr, Locale.ENGLISH)
                // 中文加减退-多语言显示
                var addKeywordCN = BusinessEnumGetStringManger.getSpecialActionName(subAttr, Locale.CHINESE)
                addKeywordEN = if (TextUtils.isEmpty(addKeywordEN)) addKeywordEN else "$addKeywordEN "
                addKeywordCN = if (TextUtils.isEmpty(addKeywordCN)) addKeywordCN else "$addKeywordCN "

                // This follows the same language rules as the parent name, but each name carries
                // its own keyword in the matching locale. In the bilingual case, both keyword+name
                // pairs appear, ordered by isChines.
                val name = when (menuLanguage) {
                    1 -> {
                        if (isChines) {
                            if (TextUtils.isEmpty(subAttr.cnName)) addKeywordEN + subAttr.name
                            else addKeywordCN + subAttr.cnName + addKeywordEN + subAttr.name
                        } else {
                            if (TextUtils.isEmpty(subAttr.cnName)) addKeywordEN + subAttr.name
                            else addKeywordEN + subAttr.name + addKeywordCN + subAttr.cnName
                        }
                    }
                    0 -> {
                        if (isChines) {
                            subAttr.cnName.takeUnless { it.isNullOrEmpty() }?.let { addKeywordCN + subAttr.cnName } ?: addKeywordEN + subAttr.name
                        } else {
                            addKeywordEN + subAttr.name
                        }
                    }
                    else -> ""
                }
                // The sub quantity is scaled by the parent's num and the goods quantity, so the
                // count printed is the total across the dish.
                val numStr = getAttrNumDisplay(subAttr, attrEntity, order.orderGoodsBean)
                if (numStr.isNotEmpty() && !hidePerDishQtyColumnForAttr(
                        subAttr,
                        attrEntity,
                        order.orderGoodsBean,
                    )
                ) {
                    attrNameList.append(numStr).append("*")
                }

                attrNameList.append(name)
                // Per-unit sub prices are written beside names only when the full-price column is
                // off, since that column already includes them.
                if (!displayFull) {
                    attrNameList.append(
                        CartModifierQtyDisplayUi.formatModifierPriceBesideName(
                            BigDecimal(CommonUtil.checkNull(subAttr.price, "0")),
                        ),
                    )
                }
            }
            tvSpecial.text = attrNameList.toString()
        }
        // Defaults used if parsing or arithmetic in the try block throws.
        var priceValue = BigDecimal.ZERO
        var priceAppend = ""
        try {
            val attrPrice = BigDecimal(CommonUtil.checkNull(attrEntity.price, "0"))
            val attrPriceSum = attrPrice.add(attrNamePrice)
            // Split orders take the share (price sum × attr.num × up) / down of the full amount.
            if (isSplitByGoods) {
                val goodsFractionNum = order.orderGoodsBean.fractionNum
                priceValue = com.evrivex.clientlib.util.MathUtils.div(
                    attrPriceSum
                        .multiply(BigDecimal(attrEntity.num))
                        .multiply(BigDecimal(goodsFractionNum.up)),
                    BigDecimal(goodsFractionNum.down)
                )
            } else {
                // For example, modifier price 1.00 plus sub total 1.00 gives 2.00; with quantity 3
                // and attr.num 1, the total is 6.00.
                priceValue = attrPriceSum.multiply(BigDecimal(order.orderGoodsBean.quantity * attrEntity.num))
            }
            // Without full display, only the modifier's own unit price is appended to its name;
            // sub prices were already placed beside each sub name.
            val belowLineExtra = if (!displayFull) {
                CartModifierQtyDisplayUi.formatModifierPriceBesideName(attrPrice)
            } else {
                ""
            }
            priceAppend = belowLineExtra
            if (displayFull) {
                orderPrice.text = CartModifierQtyDisplayUi.formatModifierPriceDisplay(priceValue)
                orderPrice.visibility = View.VISIBLE
            } else {
                orderPrice.text = ""
                orderPrice.visibility = View.GONE
            }
        } catch (e: Exception) {
            // On failure the price view stays visible but empty, and the name gets no price
            // suffix.
            orderPrice.text = ""
            orderPrice.visibility = View.VISIBLE
        }
        tvSpecialName.text = nameWithAddKeyword + priceAppend
        return inflateView
    }

    /**
     * Decides whether the per-dish quantity column is hidden for a modifier. In split-by-goods
     * mode with a known fraction, the check is made on the count as a fraction over 1; otherwise
     * it is made on the raw Long count.
     */
    private fun hidePerDishQtyColumnForAttr(
        attr: AttrEntity,
        parentAttr: AttrEntity?,
        orderGoodsBean: OrderInfoBean.OrderGoodsBean,
    ): Boolean {
        if (isSplitByGoods) {
            val goodsFractionNum = orderGoodsBean.fractionAfterModified()
            return if (goodsFractionNum == null) {
                CartModifierQtyDisplayUi.hidePerDishQtyBecauseOne(attr.num)
            } else {
                CartModifierQtyDisplayUi.hidePerDishQtyBecauseOne(
                    FractionEntity(attr.num.toInt(), 1),
                )
            }
        }
        return CartModifierQtyDisplayUi.hidePerDishQtyBecauseOne(attr.num)
    }

    /**
     * Returns the quantity text for a modifier, passing both the total across the dish and the
     * per-unit count to CartModifierQtyDisplayUi.
     */
    private fun getAttrNumDisplay(
        attr: AttrEntity,
        parentAttr: AttrEntity?,
        orderGoodsBean: OrderInfoBean.OrderGoodsBean,
    ): String {
        if (isSplitByGoods) {
            val goodsFractionNum = orderGoodsBean.fractionAfterModified()
            // With no fraction available, the raw count is used for both the total and the
            // per-unit value.
            if (goodsFractionNum == null) {
                return CartModifierQtyDisplayUi.formatLongQty(attr.num, attr.num)
            }
            // The per-unit count is turned into a fraction over 1 and chained through multiply
            // with the parent count (1 when there is no parent) and the goods fraction.
            val perAttr = FractionEntity(attr.num.toInt(), 1)
            val multipliedAttr = perAttr
                .multiply(FractionEntity(parentAttr?.num?.toInt() ?: 1, 1))
                .multiply(goodsFractionNum)
            return CartModifierQtyDisplayUi.formatFractionQty(multipliedAttr, perAttr)
        }
        // For example, attr.num 2, parent num 3 and goods quantity 4 give a total of 24 with a
        // per-unit value of 2.
        val goodsTotal = orderGoodsBean.qualityAfterModify()
        val total = attr.num * (parentAttr?.num ?: 1L) * goodsTotal
        return CartModifierQtyDisplayUi.formatLongQty(total, attr.num)
    }

    /**
     * 设置牌号
     */
    private fun setNumberPlateTag(helper: BaseViewHolder, item: OrderListBean?) {
        // A null item leaves the tag in whatever state the recycled view already had.
        if (item != null) {
            // Only weighed goods whose extInfo parses with a non-empty weightNo show "#" plus that
            // number; every other non-null item hides the tag.
            if (item.orderGoodsBean.weightEnable == 1) {
                if (item.orderGoodsBean.extInfo != null && item.orderGoodsBean.extInfo.isNotEmpty()) {
                    val extInfo: OrderItemEntity.ItemExtInfo? =
                        GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(
                            item.orderGoodsBean.extInfo,
                            OrderItemEntity.ItemExtInfo::class.java
                        )
                    if (extInfo != null) {
                        if (extInfo.weightNo.isNotEmpty()) {
                            helper.getView<View>(R.id.tv_numberplate_tag).visibility = View.VISIBLE
                            helper.setText(R.id.tv_numberplate_tag, "#" + extInfo.weightNo)
                            return
                        }
                    }
                    helper.getView<View>(R.id.tv_numberplate_tag).visibility = View.GONE
                    return
                }
            }
            helper.getView<View>(R.id.tv_numberplate_tag).visibility = View.GONE
        }
    }

    /**
     * 点餐时间标签
     */
    private fun getItemHeaderText(item: OrderListBean): String {
        // Items moved from another order get "moved" text with an optional table number, the
        // source order number, the time and an optional " by" user; this branch takes priority
        // over the others.
        if (item.orderGoodsBean.extInfo != null &&
            item.orderGoodsBean.extInfo.contains("moveFromOrderNo")
        ) {
            val json =
                GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(
                    item.orderGoodsBean.extInfo,
                    OrderItemEntity.ItemExtInfo::class.java
                )
            if (!(json.moveFromOrderNo == null || TextUtils.isEmpty(json.moveFromOrderNo))) {
                val tableNo = if (TextUtils.isEmpty(json.moveFromTableNo)) "" else json.moveFromTableNo + " "
                return getLanguageText(R.string.goods_move_text) + tableNo + "#" + json.moveFromOrderNo + ", " + TimeUtils.getUSTime(
                    item.orderGoodsBean.time
                ) + (if (!TextUtils.isEmpty(json.moveUser)) (" by " + json.moveUser) else "")
            }
        }
        // Only mealSendOperatorName is read here. An extInfo that mentions only the void operator
        // falls through to the default pay-time text.
        if (item.orderGoodsBean.extInfo != null &&
            (item.orderGoodsBean.extInfo.contains("mealSendOperatorName")
                    || item.orderGoodsBean.extInfo.contains("mealVoidOperatorName"))
        ) {
            val json = if (android.text.TextUtils.isEmpty(item.orderGoodsBean.extInfo)) OrderItemEntity.ItemExtInfo() else
                GsonUtil.fromJson(
                    item.orderGoodsBean.extInfo,
                    OrderItemEntity.ItemExtInfo::class.java
                )
            if (!android.text.TextUtils.isEmpty(json.mealSendOperatorName)) {
                // The same format string receives the operator and the time in opposite orders
                // depending on language, so each localized string's placeholders must match that
                // order.
                return if (LanguageUtil.getInstance().isChines) {
                    String.format(ResourcesUtils.getString(R.string.goods_send_operator), json.mealSendOperatorName, TimeUtils.getUSTime(item.orderGoodsBean.time))
                } else {
                    String.format(ResourcesUtils.getString(R.string.goods_send_operator), TimeUtils.getUSTime(item.orderGoodsBean.time), json.mealSendOperatorName)
                }
            }
        }
        // Default header: the localized pay label followed by the item time.
        val time = getLanguageText(R.string.goods_pay_text) + TimeUtils.getUSTime(item.orderGoodsBean.time)
        return time
    }

    /**
     * The second screen always uses English strings, whatever the device locale.
     */
    private fun getLanguageText(@StringRes language: Int): String {
        return if (isSecondScreen) {
            ResourcesUtils.getStringWithLocal(language, Locale.ENGLISH)
        } else {
            ResourcesUtils.getString(language)
        }
    }
    /**
     * Shows the shop's to-go label only when isTogo equals 1; every other case, including a null
     * item, hides it.
     */
    private fun setTogoTag(helper: BaseViewHolder, item: OrderListBean?) {
        if (item != null && item.isTogo == 1) {
            helper.getView<View>(R.id.tv_togo_tag).visibility = View.VISIBLE
            helper.setText(R.id.tv_togo_tag, GlobalDataManger.shopInfoManger.getLabelToGo())
            return
        }
        helper.getView<View>(R.id.tv_togo_tag).visibility = View.GONE
    }
}
